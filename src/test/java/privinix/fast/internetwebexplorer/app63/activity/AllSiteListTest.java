/*
 * Drives the category grid, which is started with a type_sites extra. Each type gives a title and
 * a list of site names from a string array, laid out in four columns. Search through the toolbar
 * narrows the grid. A click starts BrowserActivity with the site's address and the grid it came
 * from, and back returns to the browser.
 */
package privinix.fast.internetwebexplorer.app63.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import privinix.fast.internetwebexplorer.app63.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static privinix.fast.internetwebexplorer.app63.Settle.settle;

@RunWith(RobolectricTestRunner.class)
public class AllSiteListTest {
    @Before
    public void providers() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * The extra chooses the category; settle lets images and the ad request post back before the
     * grid is read.
     */
    private static AllSiteList open(String type) {
        AllSiteList grid = Robolectric.buildActivity(AllSiteList.class,
                new Intent().putExtra("type_sites", type)).setup().get();
        settle();
        return grid;
    }

    /**
     * Names of the laid-out cells in screen order, taken from each cell's txt view.
     */
    private static List<String> names(AllSiteList grid) {
        RecyclerView list = grid.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt)).getText().toString());
        }
        return names;
    }

    @Test
    public void eachCategoryShowsItsTitleAndEverySiteInFourColumns() {
        String[] types = {"NewsSports", "Shopping", "Social"};
        // NewsSports maps to the food and travel title and array, as the screen has it.
        String[] titles = {"Foods & Travel Apps", "Shopping Apps", "Social Apps"};
        int[] arrays = {R.array.food_travel_title, R.array.shopping_name, R.array.social_name};
        for (int i = 0; i < types.length; i++) {
            AllSiteList grid = open(types[i]);
            assertEquals(titles[i], grid.getTitle().toString());
            RecyclerView list = grid.findViewById(R.id.recyclerView);
            assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
            // The grid shows every entry of the category's array, in array order.
            assertEquals(Arrays.asList(grid.getResources().getStringArray(arrays[i])), names(grid));
            // The first cell has its icon set.
            assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.img)).getDrawable());
        }
    }

    @Test
    public void searchKeepsMatchesAndCollapseRestoresTheCategoryOnce() {
        AllSiteList grid = open("Shopping");
        MenuItem search = ((Toolbar) grid.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search_bar);
        search.expandActionView();
        SearchView field = (SearchView) search.getActionView();

        field.setQuery("e", true);
        settle();
        // Search results use lowercase names and keep array order; amazon has no e, so three sites
        // remain.
        assertEquals(Arrays.asList("ebay", "etsy", "aliexpress"), names(grid));
        field.setQuery("nothing", true);
        settle();
        assertEquals(List.of(), names(grid));

        // There is a single match, so child 0 is Etsy.
        field.setQuery("ets", true);
        settle();
        ((RecyclerView) grid.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertEquals("https://www.etsy.com", shadowOf(grid).getNextStartedActivity().getStringExtra("url_opens"));

        search.collapseActionView();
        settle();
        // Collapse brings back the display names, with each site listed once.
        assertEquals(Arrays.asList("Amazon", "eBay", "Etsy", "AliExpress"), names(grid));
    }

    @Test
    public void aClickOpensTheSiteInTheBrowserAndBackReturnsThere() {
        AllSiteList grid = open("Social");
        ((RecyclerView) grid.findViewById(R.id.recyclerView)).getChildAt(3).performClick();
        Intent site = shadowOf(grid).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("https://www.reddit.com", site.getStringExtra("url_opens"));
        // where and types tell the browser which grid to return to on back.
        assertEquals("AllSites", site.getStringExtra("where"));
        assertEquals("Social", site.getStringExtra("types"));

        // Back leaves the grid for the browser and finishes it, so no grid stays under the
        // browser.
        grid.onBackPressed();
        assertEquals(BrowserActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        assertTrue(grid.isFinishing());
    }

    @Test
    public void theNativeAdContainerIsHiddenWhenTheAdFails() {
        AllSiteList grid = open("NewsSports");
        // Expects the native ad area to be gone after settle, once its load has failed.
        assertEquals(View.GONE, grid.findViewById(R.id.linear_native_container).getVisibility());
    }
}
