/*
 * RecyclerView adapter that shows favourite rows, each with an image, a capitalized title and a
 * checkbox. When mode is "Search" the items are read as SearchItem, and otherwise as SiteEntry.
 * Each bind looks up the lowercased name in FavouriteDatabase to set the checkbox. Each click on a
 * checkbox queries the table again and adds or deletes that name, so the checkbox follows the
 * stored state.
 */
package privinix.fast.internetwebexplorer.app63.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import privinix.fast.internetwebexplorer.app63.R;
import privinix.fast.internetwebexplorer.app63.model.SearchItem;
import privinix.fast.internetwebexplorer.app63.model.SiteEntry;
import privinix.fast.internetwebexplorer.app63.database.FavouriteDatabase;

import com.squareup.picasso.Picasso;

import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.FavouriteViewHolder> {

    Context context;
    /**
     * Shared by all rows and replaced on each bind; the click listeners read this field when they
     * run, so they use the helper from the latest bind.
     */
    FavouriteDatabase dbHelper;
    /**
     * Reused for every query and closed right after its count is read.
     */
    Cursor cursor;
    List<Object> items;
    String mode;

    public FavouriteAdapter(List<Object> items, Context context, String mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final FavouriteViewHolder holder, int position) {

        // Mode "Search" reads items as SearchItem; any other mode reads them as SiteEntry.
        if (mode.equals("Search")) {
            final SearchItem item = (SearchItem) items.get(position);
            Picasso.get().load(item.getImage()).into(holder.image);
            holder.title.setText(item.getName().substring(0, 1).toUpperCase() + item.getName().substring(1));

            dbHelper = new FavouriteDatabase(context);
            // The key is the lowercased name, so "Google" and "google" refer to the same stored
            // favourite.
            cursor = dbHelper.findFavourite(item.getName().toLowerCase());

            // The box is checked exactly when at least one row matches the name.
            if (cursor.getCount() > 0) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            cursor.close();

            // Toggles the entry in the favourites table
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Queries again at click time rather than reading the checkbox; for example,
                    // an unsaved name is added with its image and URL and the box becomes checked,
                    // and a second click deletes it and clears the box.
                    cursor = dbHelper.findFavourite(item.getName().toLowerCase());
                    if (cursor.getCount() > 0) {
                        dbHelper.deleteFavourite(item.getName().toLowerCase());
                        holder.checkBox.setChecked(false);
                    } else {
                        dbHelper.addFavourite(item.getName().toLowerCase(), item.getImage(), item.getUrl());
                        holder.checkBox.setChecked(true);
                    }
                    cursor.close();
                }
            });
        } else {
            // Every item must be a SiteEntry in this branch, or the cast throws
            // ClassCastException.
            final SiteEntry entry = (SiteEntry) items.get(position);
            Picasso.get().load(entry.getImage()).into(holder.image);
            // The name must be non-empty, because substring(0, 1) throws on an empty string.
            holder.title.setText(entry.getName().substring(0, 1).toUpperCase() + entry.getName().substring(1));

            dbHelper = new FavouriteDatabase(context);
            cursor = dbHelper.findFavourite(entry.getName().toLowerCase());

            if (cursor.getCount() > 0) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            cursor.close();

            // Toggles the entry in the favourites table
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same toggle as in the search branch, keyed by the entry's lowercased name
                    // and storing its image and URL.
                    cursor = dbHelper.findFavourite(entry.getName().toLowerCase());
                    if (cursor.getCount() > 0) {
                        dbHelper.deleteFavourite(entry.getName().toLowerCase());
                        holder.checkBox.setChecked(false);
                    } else {
                        dbHelper.addFavourite(entry.getName().toLowerCase(), entry.getImage(), entry.getUrl());
                        holder.checkBox.setChecked(true);
                    }
                    cursor.close();
                }
            });
        }


    }

    @Override
    public FavouriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the item_favourite layout, which must contain app_img, title_text and checkbox
        // for the holder's lookups.
        View view = LayoutInflater.from(context).inflate(R.layout.item_favourite, parent, false);
        return new FavouriteViewHolder(view);
    }

    /**
     * Looks up the three views once when the row is created, so each bind only updates their
     * contents.
     */
    public class FavouriteViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        CheckBox checkBox;

        public FavouriteViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.app_img);
            title = itemView.findViewById(R.id.title_text);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }
}
