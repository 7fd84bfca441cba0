package privinix.fast.internetwebexplorer.app63.browser;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * An interface to define the actions we want to support from within our tabs.
 */
public interface BrowserController {
    /**
     * Attaches the given tab to this controller; detachTab is its counterpart. Implementations
     * receive tabs as BrowserTab and can pause or resume them through that interface.
     */
    void attachTab(BrowserTab tab);
    
    /**
     * Detaches the given tab.
     * 
     * @param tab The tab to detach.
     */
    void detachTab(BrowserTab tab);
    
    /**
     * Loads the given URL.
     * 
     * @param url The URL to load.
     */
    void loadUrl(String url);
    
    /**
     * Called when progress is made regarding the content loading.
     * 
     * @param progress The progress of the content loading in percent.
     */
    void setProgress(int progress);
    
    /**
     * Shows a custom view on top of the current layout.
     * 
     * @param view     The custom view to display.
     * @param callback The callback for when the custom view is hidden again.
     */
    void showCustomView(View view, WebChromeClient.CustomViewCallback callback);
    
    /**
     * Hides the custom view layer again.
     * 
     * @return True if there was an existing custom view before.
     */
    boolean hideCustomView();
    
    /**
     * Shows the context menu.
     */
    void showContextMenu();
    
    /**
     * Opens the file chooser for the given callback.
     * @param uploadFile The file chooser callback.
     */
    void showFileChooser(ValueCallback<Uri[]> uploadFile);
    
    /**
     * Reloads the current content.
     */
    void reload();

}
