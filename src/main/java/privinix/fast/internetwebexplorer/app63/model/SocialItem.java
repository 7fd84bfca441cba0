package privinix.fast.internetwebexplorer.app63.model;

/**
 * A site of the social category.
 */
public class SocialItem extends SiteEntry {
    public SocialItem(String name, String url, int image) {
        super(name, url, image);
    }
}
