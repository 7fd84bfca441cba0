/*
 * RecyclerView adapter that shows a list of mixed objects, using the single_item layout for each
 * row. The mode and category strings fixed at construction decide which model class each item is
 * cast to before its name and image are bound. Images load through Picasso. Row clicks are passed
 * to an optional listener along with the adapter position.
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
import privinix.fast.internetwebexplorer.app63.model.FoodTravelSite;
import privinix.fast.internetwebexplorer.app63.model.SearchItem;
import privinix.fast.internetwebexplorer.app63.model.ShoppingItem;
import privinix.fast.internetwebexplorer.app63.model.SocialItem;

import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is held by reference, and its size is the item count; every element must match the
     * type chosen by mode and category, or the cast in onBindViewHolder throws ClassCastException.
     */
    private List<Object> items;
    private Context context;
    private String category;
    /**
     * When mode is "Searched", every item is read as a SearchItem whatever the category; mode and
     * category must be non-null, since equals is called on them.
     */
    private String mode;

    private OnItemClickListener listener;

    public CategoryAdapter(Context context, List<Object> items, String category, String mode) {
        this.items = items;
        this.context = context;
        this.category = category;
        this.mode = mode;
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

        // Search results take precedence; otherwise the category decides the item type
        if (mode.equals("Searched")) {
            SearchItem item = (SearchItem) items.get(i);
            itemViewHolder.title.setText(item.getName());
            Picasso.get().load(item.getImage()).into(itemViewHolder.image);
        } else {
            // NewsSports items are FoodTravelSite objects, Shopping items are ShoppingItem
            // objects, and Social items are SocialItem objects.
            if (category.equals("NewsSports")) {
                FoodTravelSite site = (FoodTravelSite) items.get(i);
                itemViewHolder.title.setText(site.getName());
                Picasso.get().load(site.getImage()).into(itemViewHolder.image);
            } else if (category.equals("Shopping")) {
                ShoppingItem site = (ShoppingItem) items.get(i);
                itemViewHolder.title.setText(site.getName());
                Picasso.get().load(site.getImage()).into(itemViewHolder.image);
            } else if (category.equals("Social")) {
                SocialItem site = (SocialItem) items.get(i);
                itemViewHolder.title.setText(site.getName());
                Picasso.get().load(site.getImage()).into(itemViewHolder.image);
            }
        }
    }

    /**
     * Being an inner class, the holder reads the adapter's listener at click time, so a listener
     * set after the rows are bound still receives clicks.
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
            // Clicks are ignored until a listener is set. Otherwise getAdapterPosition() is passed on as pos.
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * pos is the holder's adapter position when the click happens.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }
}
