package privinix.fast.internetwebexplorer.app63.browser;

import android.os.Handler;
import android.os.Message;
import privinix.fast.internetwebexplorer.app63.view.BrowserWindow;

/**
 * Passes URLs received in messages to the browser controller for loading.
 */
public class UrlHandler extends Handler {
    private final BrowserWindow browser;
    
    /**
     * Constructor for the Handler class.
     * 
     * @param browser The browser to associate this UrlHandler with.
     */
    public UrlHandler(BrowserWindow browser) {
        // The implicit Handler() constructor binds to the creating thread's Looper, so
        // handleMessage runs on that thread.
        this.browser = browser;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        // Senders must put the URL under the "url" key of the message data. If it is absent, null
        // is passed to loadUrl.
        browser.getBrowserController().loadUrl(msg.getData().getString("url"));
    }

}
