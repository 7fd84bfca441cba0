package privinix.fast.internetwebexplorer.app63.utils;

import android.app.Activity;

/**
 * The activity that DownloadHandler checks before it starts a download; none is held.
 */
public class ActivityHolder {
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }
}
