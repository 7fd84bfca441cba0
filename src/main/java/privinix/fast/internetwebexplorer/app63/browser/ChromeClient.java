package privinix.fast.internetwebexplorer.app63.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import privinix.fast.internetwebexplorer.app63.utils.LocationHelper;
import privinix.fast.internetwebexplorer.app63.view.BrowserWindow;

/**
 * A simple web chrome client that opens links of new windows in an external
 * view and forwards other events to the browser.
 */
public class ChromeClient extends WebChromeClient {
    private final BrowserWindow browser;
    
    /**
     * Constructor for the chrome client.
     * 
     * @param browser The browser this client was created for.
     */
    public ChromeClient(BrowserWindow browser) {
        this.browser = browser;
    }
    
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
            boolean isUserGesture, Message resultMsg) {
        // Holds the link URL from the last hit test, or null when the touch was not on a link.
        String url = view.getHitTestResult().getExtra();
        // Windows opened without a link target have no URL to show
        if (url == null) {
            return false;
        }
        Context context = view.getContext();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles the URL, so the link is not opened.
        }
        // Returning false tells the WebView that no window was created, so the message is never
        // sent. The link opens only in whichever app handles ACTION_VIEW, if any.
        return false;
    }
    
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        Log.e("check_location", "yes");
        // The browser's context must be an Activity, or this cast throws ClassCastException.
        final Activity activity = (Activity) browser.getContext();
        new AlertDialog.Builder(activity)
                .setMessage(origin + " wants to use your location.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LocationHelper.requestLocation(activity);
                        // Each dialog outcome invokes the callback exactly once. With retain set
                        // to false the choice is not remembered, so the origin is asked again on
                        // its next request.
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Covers a back press or a touch outside the dialog, so the request is
                        // never left unanswered.
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
    
    @Override
    public void onHideCustomView() {
        // The controller removes its custom view layer before the default handling runs.
        browser.getBrowserController().hideCustomView();
        
        super.onHideCustomView();
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        browser.updateProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        browser.updateTitle(title);
    }
    
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        browser.getBrowserController().showCustomView(view, callback);
        
        super.onShowCustomView(view, callback);
    }
    
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadFile,
            FileChooserParams fileChooserParams) {
        browser.getBrowserController().showFileChooser(uploadFile);
        // Returning true takes ownership of uploadFile. It must get exactly one onReceiveValue
        // call, with null on cancel, or the WebView will not open another chooser.
        return true;
    }
}
