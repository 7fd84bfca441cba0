package privinix.fast.internetwebexplorer.app63.model;

/**
 * A site of the shopping category.
 */
public class ShoppingItem extends SiteEntry {
    public ShoppingItem(String name, String url, int image) {
        super(name, url, image);
    }
}
