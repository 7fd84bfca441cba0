package privinix.fast.internetwebexplorer.app63.browser;

import android.view.View;

/**
 * Represents a browser tab and comes with the necessary methods to interact
 * with it from a controller.
 */
public interface BrowserTab {
    /**
     * Getter for the album view of this tab.
     * 
     * @return The album view.
     */
    View getAlbumView();
    
    /**
     * Pauses this tab.
     */
    void pause();
    
    /**
     * Resumes this tab.
     */
    void resume();
    
}
