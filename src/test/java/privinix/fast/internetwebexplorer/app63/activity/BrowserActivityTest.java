/*
 * Tests the browser screen through its launch intent, home panel, address bar, tab menu and back
 * key. Tabs live in TabManager's static state, and destroying the screen closes every tab. For
 * that reason end() tears the screen down after each test, so every test starts counting from one
 * tab. WebView calls are checked through Robolectric's ShadowWebView, which records loads, reloads
 * and back steps instead of running a page.
 */
package privinix.fast.internetwebexplorer.app63.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import privinix.fast.internetwebexplorer.app63.MyApplication;
import privinix.fast.internetwebexplorer.app63.R;
import privinix.fast.internetwebexplorer.app63.browser.TabManager;
import privinix.fast.internetwebexplorer.app63.database.FavouriteDatabase;
import privinix.fast.internetwebexplorer.app63.view.BrowserWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static privinix.fast.internetwebexplorer.app63.Settle.settle;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    /**
     * Kept so end() can destroy the screen; a test that destroys the screen itself sets this to
     * null.
     */
    private ActivityController<BrowserActivity> screen;

    @Before
    public void providers() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void end() {
        if (screen != null) {
            // Without destroy, the tabs would stay in TabManager and carry into the next test.
            screen.pause().stop().destroy();
        }
    }

    /**
     * setup runs create, start and resume; settle then lets the posted work finish.
     */
    private BrowserActivity start(Intent intent) {
        screen = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        settle();
        return screen.get();
    }

    /**
     * The shown tab is the only child of page_area, because a tab that is switched away from is
     * detached from it.
     */
    private static BrowserWindow shown(BrowserActivity activity) {
        return (BrowserWindow) ((android.view.ViewGroup) activity.findViewById(R.id.page_area)).getChildAt(0);
    }

    @Test
    public void launcherStartsTheBrowserWithOneBlankTabAndTheHomePanel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry must be BrowserActivity, and the application class must be
        // MyApplication.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(BrowserActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(app instanceof MyApplication);

        BrowserActivity activity = start(launch);
        // A start with no url gives exactly one tab, which is shown with the home panel over it.
        assertEquals(1, TabManager.getTabCount());
        assertSame(TabManager.getTab(0), shown(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_panel).getVisibility());
    }

    @Test
    public void homeOpensEachScreenAndTheStoredFavourites() {
        // Seeded before start so the home panel's favourite list reads it when the screen is
        // created.
        new FavouriteDatabase(RuntimeEnvironment.getApplication()).addFavourite("amazon", R.drawable.site_amazon, "https://www.amazon.com");
        BrowserActivity activity = start(new Intent());

        int[] buttons = {R.id.home_news_sports, R.id.home_shopping, R.id.home_social};
        String[] types = {"NewsSports", "Shopping", "Social"};
        // Each home button starts AllSiteList with its own category in type_sites.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(AllSiteList.class.getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getStringExtra("type_sites"));
        }
        activity.findViewById(R.id.home_favourites).performClick();
        assertEquals(AddFavouriteSite.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        RecyclerView favourites = activity.findViewById(R.id.favourite_list);
        View cell = favourites.getChildAt(0);
        // The stored key amazon is shown as Amazon.
        assertEquals("Amazon", ((TextView) cell.findViewById(R.id.txt)).getText().toString());
        // A click on a favourite loads it in the shown tab and hides the home panel.
        cell.performClick();
        assertEquals("https://www.amazon.com", shadowOf(shown(activity)).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.home_panel).getVisibility());
    }

    @Test
    public void loadsTheGivenAndTypedUrlAndShowsProgressAndTitle() {
        BrowserActivity activity = start(new Intent().putExtra("url_opens", "https://www.example.com/"));
        BrowserWindow tab = shown(activity);
        ShadowWebView page = shadowOf(tab);
        assertEquals("https://www.example.com/", page.getLastLoadedUrl());

        EditText address = activity.findViewById(R.id.address_bar);
        address.setText("example.org");
        address.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://example.org/", page.getLastLoadedUrl());

        // Calls the tab's chrome client as a page would, to check the progress bar and the tab
        // label.
        page.getWebChromeClient().onProgressChanged(tab, 40);
        assertEquals(40, ((ProgressBar) activity.findViewById(R.id.progress_bar)).getProgress());
        page.getWebChromeClient().onReceivedTitle(tab, "Example Domain");
        assertEquals("Example Domain", ((TextView) tab.getAlbumView()).getText().toString());

        // Reload acts on the shown tab's WebView, exactly once.
        shadowOf(activity).clickMenuItem(R.id.reload);
        assertEquals(1, page.getReloadInvocations());
    }

    @Test
    public void tabsOpenSwitchCloseAndEndWithTheScreen() {
        BrowserActivity activity = start(new Intent());
        BrowserWindow first = shown(activity);

        // A new tab replaces the old one in page_area, and the old WebView is paused.
        shadowOf(activity).clickMenuItem(R.id.new_tab);
        BrowserWindow second = shown(activity);
        assertEquals(2, TabManager.getTabCount());
        assertTrue(second != first && first.getParent() == null);
        assertTrue(shadowOf(first).wasOnPauseCalled());

        // Clicking a tab's label switches to that tab.
        first.getAlbumView().performClick();
        assertSame(first, shown(activity));
        assertTrue(second.getParent() == null);

        // Closing the shown tab destroys it and shows the one that remains.
        shadowOf(activity).clickMenuItem(R.id.close_tab);
        assertEquals(1, TabManager.getTabCount());
        assertSame(second, shown(activity));
        assertTrue(shadowOf(first).wasDestroyCalled());

        // Closing the last tab leaves a fresh tab in its place, so the count stays at 1.
        shadowOf(activity).clickMenuItem(R.id.close_tab);
        assertEquals(1, TabManager.getTabCount());
        assertTrue(shown(activity) != second);

        // Destroying the screen closes all tabs; screen is cleared so that end() does not destroy
        // it twice.
        screen.pause().stop().destroy();
        screen = null;
        assertEquals(0, TabManager.getTabCount());
        assertTrue(shadowOf(second).wasDestroyCalled());
    }

    @Test
    public void backGoesThroughHistoryThenToTheGridThePageCameFrom() {
        // where and types record the grid that opened the page.
        BrowserActivity activity = start(new Intent().putExtra("url_opens", "https://www.etsy.com")
                .putExtra("where", "AllSites").putExtra("types", "Shopping"));
        ShadowWebView page = shadowOf(shown(activity));
        // With history left, back steps the WebView back and the screen stays open.
        page.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // With no history left, back starts the grid of the recorded type.
        page.setCanGoBack(false);
        activity.onBackPressed();
        Intent grid = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllSiteList.class.getName(), grid.getComponent().getClassName());
        assertEquals("Shopping", grid.getStringExtra("type_sites"));

        // A new intent without where clears the recorded grid, so back now finishes the screen.
        activity.onNewIntent(new Intent());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
