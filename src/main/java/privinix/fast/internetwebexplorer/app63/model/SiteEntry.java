package privinix.fast.internetwebexplorer.app63.model;

/**
 * A site shown in the lists: its name, its URL and the resource id of its image.
 */
public class SiteEntry {
    private final String name;
    private final String url;
    private final int image;

    public SiteEntry(String name, String url, int image) {
        this.name = name;
        this.url = url;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getImage() {
        return image;
    }
}
