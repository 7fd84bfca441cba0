package privinix.fast.internetwebexplorer.app63.browser;

import android.view.GestureDetector;
import android.view.MotionEvent;
import privinix.fast.internetwebexplorer.app63.view.BrowserWindow;

/**
 * A simple gesture handler that is attached to the browser in order to display
 * a context menu on long presses.
 */
public class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    private final BrowserWindow browser;
    
    /**
     * Starts true so a long press works before any show-press has been seen.
     */
    private boolean longPressAllowed = true;
    
    /**
     * Constructor that initializes the new gesture handler for the given
     * browser.
     * 
     * @param browser The browser this handler was created for.
     */
    public GestureHandler(BrowserWindow browser) {
        this.browser = browser;
    }
    
    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // If the user performs a double tap we don't want to display the
        // context menu
        longPressAllowed = false;
        // Returning false leaves the double-tap event unconsumed.
        return false;
    }
    
    @Override
    public void onLongPress(MotionEvent e) {
        // The flag is reset on each show-press and cleared by any double-tap event in between, so
        // a long press during a double tap opens no menu.
        if (longPressAllowed)
            browser.openContextMenu();
    }
    
    @Override
    public void onShowPress(MotionEvent e) {
        // We can safely assume that we can always perform a long press as long
        // as we don't receive another double-tap event
        longPressAllowed = true;
    }
}
