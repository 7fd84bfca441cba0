package privinix.fast.internetwebexplorer.app63.service;

/**
 * Holds the Audience Network placement ids that the screens request their ads with.
 */
public class AdConfigHolder {
    private static AdConfigHolder instance;

    // The publisher's placement ids, as the Audience Network dashboard gives them.
    private final String nativeAdId = "YOUR_NATIVE_PLACEMENT_ID";
    private final String bannerAdId = "YOUR_BANNER_PLACEMENT_ID";

    public static synchronized AdConfigHolder getInstance() {
        if (instance == null) {
            instance = new AdConfigHolder();
        }
        return instance;
    }

    public String getNativeAdId() {
        return nativeAdId;
    }

    public String getBannerAdId() {
        return bannerAdId;
    }
}
