package privinix.fast.internetwebexplorer.app63.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import privinix.fast.internetwebexplorer.app63.R;
import privinix.fast.internetwebexplorer.app63.browser.BrowserController;
import privinix.fast.internetwebexplorer.app63.browser.BrowserTab;
import privinix.fast.internetwebexplorer.app63.browser.ChromeClient;
import privinix.fast.internetwebexplorer.app63.browser.DownloadHandler;
import privinix.fast.internetwebexplorer.app63.browser.GestureHandler;

/**
 * A web view that is one tab of the browser, inside the activity that is its context.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BrowserWindow extends WebView implements BrowserTab {
    private final BrowserController controller;
    private final GestureDetector gestureDetector;
    private final TextView albumView;

    public BrowserWindow(Context context, BrowserController controller) {
        super(context);
        this.controller = controller;

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        // Lets a page ask for new windows, so that ChromeClient.onCreateWindow is called
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        setWebViewClient(new WebViewClient());
        setWebChromeClient(new ChromeClient(this));
        setDownloadListener(new DownloadHandler(context));
        gestureDetector = new GestureDetector(context, new GestureHandler(this));

        albumView = new TextView(context);
        albumView.setText(R.string.new_tab);
        albumView.setPadding(16, 8, 16, 8);
        albumView.setOnClickListener(view -> controller.attachTab(this));
    }

    public BrowserController getBrowserController() {
        return controller;
    }

    public void updateProgress(int progress) {
        controller.setProgress(progress);
    }

    public void updateTitle(String title) {
        albumView.setText(title);
    }

    public void openContextMenu() {
        controller.showContextMenu();
    }

    @Override
    public View getAlbumView() {
        return albumView;
    }

    @Override
    public void pause() {
        onPause();
    }

    @Override
    public void resume() {
        onResume();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
