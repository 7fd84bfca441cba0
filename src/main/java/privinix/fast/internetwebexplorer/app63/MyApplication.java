/*
 * Application subclass that initializes the Audience Network ads SDK when the app process is
 * created.
 */
package privinix.fast.internetwebexplorer.app63;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        AudienceNetworkAds.initialize(this);
    }
}
