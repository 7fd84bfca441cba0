package privinix.fast.internetwebexplorer.app63.utils;

import android.app.Activity;

/**
 * The running browser screen, which DownloadHandler checks before it starts a download.
 */
public class ActivityHolder {
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        ActivityHolder.activity = activity;
    }
}
