package privinix.fast.internetwebexplorer.app63.model;

/**
 * A site found by a search, named in lower case.
 */
public class SearchItem extends SiteEntry {
    public SearchItem(String name, String url, int image) {
        super(name, url, image);
    }
}
