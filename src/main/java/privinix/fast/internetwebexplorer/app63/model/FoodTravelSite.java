package privinix.fast.internetwebexplorer.app63.model;

/**
 * A site of the food and travel category.
 */
public class FoodTravelSite extends SiteEntry {
    public FoodTravelSite(String name, String url, int image) {
        super(name, url, image);
    }
}
