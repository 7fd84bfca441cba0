/*
 * RecyclerView adapter that shows SiteEntry objects in single_item rows, with the first letter of
 * each name capitalized and the image loaded through Picasso. Clicks on a row are forwarded, with
 * the adapter position, to an optional listener.
 */
package privinix.fast.internetwebexplorer.app63.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import privinix.fast.internetwebexplorer.app63.R;
import privinix.fast.internetwebexplorer.app63.model.SiteEntry;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ClickableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every element must be a SiteEntry, since onBindViewHolder casts without checking.
     */
    List<Object> items;
    Context context;

    private OnItemClickListener listener;

    public ClickableAdapter(Context context, List<Object> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_item, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;

        SiteEntry entry = (SiteEntry) items.get(i);
        // Only the first character is upper-cased, so "youTube" becomes "YouTube"; names must be
        // non-empty, because substring(0, 1) throws on an empty string.
        itemViewHolder.title.setText(entry.getName().substring(0, 1).toUpperCase() + entry.getName().substring(1));
        Picasso.get().load(entry.getImage()).into(itemViewHolder.image);
    }

    /**
     * Inner class, so each click reads whatever listener the adapter holds at that moment.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        TextView title;

        public ItemViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.txt);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Passes getAdapterPosition() as pos to the listener.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }
}
