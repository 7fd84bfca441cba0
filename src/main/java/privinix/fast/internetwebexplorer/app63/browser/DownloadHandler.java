package privinix.fast.internetwebexplorer.app63.browser;

import android.app.Activity;
import android.content.Context;
import android.webkit.DownloadListener;
import privinix.fast.internetwebexplorer.app63.utils.ActivityHolder;
import privinix.fast.internetwebexplorer.app63.utils.DownloadHelper;

/**
 * A basic implementation of a DownloadListener that hands the download
 * information to the download helper.
 */
public class DownloadHandler implements DownloadListener {
    private final Context context;
    
    /**
     * Constructor for the download handler.
     * 
     * @param context The Context of this handler.
     */
    public DownloadHandler(Context context) {
        // This context is the one handed to DownloadHelper for every download started here.
        this.context = context;
    }
    
    /**
     * Only url, contentDisposition and mimetype are passed on; the user agent and content length
     * are not used.
     */
    @Override
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength) {
        if (ActivityHolder.getActivity() instanceof Activity) {
            DownloadHelper.startDownload(context, url, contentDisposition, mimetype);
        }
    }
}
