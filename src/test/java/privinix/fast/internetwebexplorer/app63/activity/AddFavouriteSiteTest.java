/*
 * Drives the favourite-site editor against the app's FavouriteDatabase. The screen lists twelve
 * fixed sites, and each tick mirrors whether that site's row is stored; ticking a row inserts or
 * deletes it. Tests seed and read the same database through store and reopen the screen to see the
 * state come back from storage. They also filter the list through the toolbar's search view.
 */
package privinix.fast.internetwebexplorer.app63.activity;

import android.database.Cursor;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import privinix.fast.internetwebexplorer.app63.R;
import privinix.fast.internetwebexplorer.app63.database.FavouriteDatabase;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static privinix.fast.internetwebexplorer.app63.Settle.settle;

/**
 * h2000dp makes the screen tall enough for all twelve rows to be laid out, so child indexes equal
 * list positions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AddFavouriteSiteTest {
    /**
     * Built on the same application as the activity, so it reads and writes the rows the screen
     * uses.
     */
    private final FavouriteDatabase store = new FavouriteDatabase(RuntimeEnvironment.getApplication());

    @Before
    public void providers() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * settle lets the database read and the image loads post back before any row is read.
     */
    private static AddFavouriteSite open() {
        AddFavouriteSite editor = Robolectric.buildActivity(AddFavouriteSite.class).setup().get();
        settle();
        return editor;
    }

    private static RecyclerView list(AddFavouriteSite editor) {
        return editor.findViewById(R.id.list_FavRecycler);
    }

    /** Each row as its name, with "+" after it when its box is ticked. */
    private static List<String> rows(AddFavouriteSite editor) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list(editor).getChildCount(); i++) {
            View row = list(editor).getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.title_text)).getText()
                    + (((CheckBox) row.findViewById(R.id.checkbox)).isChecked() ? "+" : ""));
        }
        return rows;
    }

    /**
     * The index counts laid-out rows, so in a filtered list it is the position among the matches.
     */
    private static void tick(AddFavouriteSite editor, int row) {
        list(editor).getChildAt(row).findViewById(R.id.checkbox).performClick();
    }

    /**
     * Count of stored rows under that name, 0 or 1 in these tests; the cursor is closed on return.
     */
    private int stored(String name) {
        try (Cursor row = store.findFavourite(name)) {
            return row.getCount();
        }
    }

    @Test
    public void everySiteIsListedWithItsStoredStateAndATickTogglesIt() {
        store.addFavourite("etsy", R.drawable.site_etsy, "https://www.etsy.com");
        AddFavouriteSite editor = open();
        assertEquals(List.of("TripAdvisor", "Booking", "Allrecipes", "Airbnb", "Amazon", "EBay", "Etsy+",
                "AliExpress", "Facebook", "Twitter", "Instagram", "Reddit"), rows(editor));

        // Row 4 is Amazon, unticked, so the tick stores it; row 6 is Etsy, ticked, so the tick
        // removes it.
        tick(editor, 4);
        tick(editor, 6);
        assertEquals(0, stored("etsy"));
        try (Cursor row = store.findFavourite("amazon")) {
            row.moveToFirst();
            // A tick stores the site's drawable id and address along with its name.
            assertEquals(R.drawable.site_amazon, row.getInt(row.getColumnIndexOrThrow("image")));
            assertEquals("https://www.amazon.com", row.getString(row.getColumnIndexOrThrow("url")));
        }
        // Each fresh screen reads the ticks back from the database.
        assertEquals("Amazon+", rows(open()).get(4));
        assertEquals("Etsy", rows(open()).get(6));
    }

    @Test
    public void searchListsMatchesWhoseTicksStoreAndCollapseShowsAllOnce() {
        AddFavouriteSite editor = open();
        MenuItem search = ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search_bar);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("book", true);
        settle();
        // Matching ignores case, so book finds both Booking and Facebook.
        assertEquals(List.of("Booking", "Facebook"), rows(editor));
        // Row 1 of the filtered list is Facebook, so this tick stores facebook.
        tick(editor, 1);
        assertEquals(1, stored("facebook"));
        ((SearchView) search.getActionView()).setQuery("nothing", true);
        settle();
        assertEquals(List.of(), rows(editor));

        search.collapseActionView();
        settle();
        // Collapsing restores exactly the twelve sites, with no earlier matches left over.
        assertEquals(12, list(editor).getAdapter().getItemCount());
        // Facebook keeps the tick that was made while the list was filtered.
        assertEquals("Facebook+", rows(editor).get(8));
    }

    @Test
    public void theBannerIsHiddenWhenItFails() {
        AddFavouriteSite editor = open();
        // Expects the banner to be gone after settle, once its ad load has failed.
        assertEquals(View.GONE, editor.findViewById(R.id.fb_banner).getVisibility());
    }
}
