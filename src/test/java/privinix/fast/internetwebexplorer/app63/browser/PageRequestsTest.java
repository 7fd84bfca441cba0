/*
 * Tests how the browser answers a page's requests: link long-press, new windows, location prompts,
 * full-screen video, file picking and downloads. start() opens BrowserActivity and keeps its first
 * tab along with the WebChromeClient the app set on it. Each test then calls that client or the
 * tab's listeners as a page would. The shadow below lets the long-press path read the pressed link
 * from the hit test that onLink sets. end() destroys the screen so that its tabs do not carry into
 * the next test.
 */
package privinix.fast.internetwebexplorer.app63.browser;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import privinix.fast.internetwebexplorer.app63.R;
import privinix.fast.internetwebexplorer.app63.activity.BrowserActivity;
import privinix.fast.internetwebexplorer.app63.view.BrowserWindow;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static privinix.fast.internetwebexplorer.app63.Settle.settle;

/**
 * What a page asks of the browser, through the WebView callbacks of a tab in a started screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageRequestsTest.FocusedLinkWebView.class)
public class PageRequestsTest {
    /**
     * Robolectric's WebView answers requestFocusNodeHref as a page does: the focused link's URL,
     * under "url", sent to the message's target.
     */
    @Implements(WebView.class)
    public static class FocusedLinkWebView extends ShadowWebView {
        /**
         * Puts the hit-test extra that onLink set under url; sendToTarget delivers the message to
         * the Handler the app built it with.
         */
        @Implementation
        protected void requestFocusNodeHref(Message msg) {
            msg.getData().putString("url", getHitTestResult().getExtra());
            msg.sendToTarget();
        }
    }

    /**
     * Set in start() before each test: the screen's controller, the activity, its first tab and
     * that tab's chrome client.
     */
    private ActivityController<BrowserActivity> screen;
    private BrowserActivity activity;
    private BrowserWindow tab;
    private WebChromeClient chrome;

    @Before
    public void start() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        screen = Robolectric.buildActivity(BrowserActivity.class).setup();
        settle();
        activity = screen.get();
        tab = (BrowserWindow) TabManager.getTab(0);
        chrome = shadowOf(tab).getWebChromeClient();
    }

    @After
    public void end() {
        screen.pause().stop().destroy();
    }

    private void onLink(WebView page, String url) {
        // SRC_ANCHOR_TYPE marks the hit as a plain link, with the url as its extra.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, url));
    }

    @Test
    public void longPressOnALinkOpensItInANewTab() {
        onLink(tab, "https://www.example.com/next");
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent. settle moves the looper 1.5 s, well past the long-press
        // delay, so the long press fires.
        tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        settle();

        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // A link gives a menu with one item, which opens it in a new tab.
        assertEquals(1, menu.getListView().getCount());
        assertEquals(activity.getString(R.string.open_in_new_tab), menu.getListView().getItemAtPosition(0).toString());
        shadowOf(menu.getListView()).performItemClick(0);
        settle();

        // The link opens as tab 1 and is shown, while the first tab is detached.
        assertEquals(2, TabManager.getTabCount());
        BrowserWindow opened = (BrowserWindow) TabManager.getTab(1);
        assertTrue(opened.getParent() != null && tab.getParent() == null);
        assertEquals("https://www.example.com/next", shadowOf(opened).getLastLoadedUrl());
    }

    @Test
    public void aNewWindowOfALinkGoesToAnOutsideApp() {
        // Multiple windows must be on, or the WebView never calls onCreateWindow.
        assertTrue(tab.getSettings().supportMultipleWindows());
        onLink(tab, "https://www.example.com/popup");
        // false means no WebView is made; the link under the pointer goes to another app as an
        // ACTION_VIEW intent.
        assertFalse(chrome.onCreateWindow(tab, false, true, null));
        Intent view = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://www.example.com/popup"), view.getData());

        // With activity checks on, an intent that no app can take throws
        // ActivityNotFoundException. The call still returns false, so that failure does not escape
        // onCreateWindow.
        shadowOf(activity.getApplication()).checkActivities(true);
        onLink(tab, "unknown-scheme:popup");
        assertFalse(chrome.onCreateWindow(tab, false, true, null));
    }

    @Test
    public void locationPromptAnswersTheOriginOncePerChoice() {
        List<Boolean> answers = new ArrayList<>();
        // Allowing the prompt answers true for the origin and then asks for fine location
        // permission.
        chrome.onGeolocationPermissionsShowPrompt("https://maps.example.com", (origin, allow, retain) -> answers.add(allow));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        chrome.onGeolocationPermissionsShowPrompt("https://maps.example.com", (origin, allow, retain) -> answers.add(allow));
        // Deny and cancel both answer false. Each prompt answers exactly once, which gives three
        // answers in order.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        chrome.onGeolocationPermissionsShowPrompt("https://maps.example.com", (origin, allow, retain) -> answers.add(allow));
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        settle();
        assertEquals(List.of(true, false, false), answers);
    }

    @Test
    public void fullScreenViewCoversThePageUntilBack() {
        View video = new View(activity);
        boolean[] hidden = {false};
        // The full-screen view goes into fullscreen_layer over the page, and the layer is made
        // visible.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        ViewGroup layer = activity.findViewById(R.id.fullscreen_layer);
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertEquals(video, layer.getChildAt(0));

        shadowOf(tab).setCanGoBack(true);
        // Back leaves full screen first: the callback runs and the layer is emptied and hidden.
        // The page does not go back, even though it could.
        activity.onBackPressed();
        assertTrue(hidden[0]);
        assertEquals(View.GONE, layer.getVisibility());
        assertEquals(0, layer.getChildCount());
        assertEquals(0, shadowOf(tab).getGoBackInvocations());
    }

    @Test
    public void fileChooserHandsThePickedFilesOrNullToThePage() {
        List<Uri[]> results = new ArrayList<>();
        // Returning true takes charge of the callback, and the picker is started for result as a
        // chooser.
        assertTrue(chrome.onShowFileChooser(tab, results::add, null));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri file = Uri.parse("content://files/photo.jpg");
        // OK with data hands the page an array holding the one picked Uri.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));

        chrome.onShowFileChooser(tab, results::add, null);
        // Cancel hands the page null; each request is answered exactly once.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, results.size());
        assertArrayEquals(new Uri[]{file}, results.get(0));
        assertNull(results.get(1));
    }

    @Test
    public void downloadIsQueuedWithTheDownloadManager() {
        // The file name comes from Content-Disposition, not from the url's last segment, which has
        // no extension.
        shadowOf(tab).getDownloadListener().onDownloadStart("https://www.example.com/files/report", "agent",
                "attachment; filename=\"report.pdf\"", "application/pdf", 1024);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // One request is queued per download.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(Uri.parse("https://www.example.com/files/report"), shadowOf(request).getUri());
        assertEquals("report.pdf", shadowOf(request).getTitle().toString());
        // The file is saved in a Download directory under the name taken from the header.
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/Download/report.pdf"));
    }
}
