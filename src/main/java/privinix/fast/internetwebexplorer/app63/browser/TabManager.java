package privinix.fast.internetwebexplorer.app63.browser;

import java.util.LinkedList;
import java.util.List;
import privinix.fast.internetwebexplorer.app63.view.BrowserWindow;

/**
 * Manages the tabs of the browser.
 */
public class TabManager {
    /**
     * Shared by all callers for the whole process. List order is tab order, so positions are the
     * tab indices.
     */
    private static final List<BrowserTab> tabs = new LinkedList<BrowserTab>();
    
    /**
     * Retrieves the browser tab at the specified index.
     * 
     * @param index The index of the tab.
     * 
     * @return The requested BrowserTab.
     */
    public static BrowserTab getTab(int index) {
        return tabs.get(index);
    }
    
    /**
     * Destroys all existing browser tabs.
     */
    public static synchronized void destroyAll() {
        // Every registered tab must be a BrowserWindow, or this cast throws ClassCastException.
        for (BrowserTab tab : tabs) {
            ((BrowserWindow) tab).destroy();
        }
        
        // Cleared only after the loop, since removing inside the for-each would throw
        // ConcurrentModificationException.
        tabs.clear();
    }
    
    /**
     * Adds a new tab to the tab manager.
     * 
     * @param tab The tab to be added.
     */
    public static synchronized void addTab(BrowserTab tab) {
        tabs.add(tab);
    }
    
    /**
     * Adds a new tab at the specified position.
     * 
     * @param tab   The BrowserTab to be added.
     * @param index The index to add the tab at.
     */
    public static synchronized void addTabAt(BrowserTab tab, int index) {
        // Index must be between 0 and the tab count, else IndexOutOfBoundsException. Tabs at or
        // after it shift up by one.
        tabs.add(index, tab);
    }
    
    /**
     * Returns the index of the given tab.
     * 
     * @param tab The tab to look up.
     * 
     * @return The index of the tab, or -1 if it is not registered.
     */
    public static int indexOfTab(BrowserTab tab) {
        return tabs.indexOf(tab);
    }
    
    /**
     * Returns a list of all available tabs.
     * 
     * @return A list of all available tabs.
     */
    public static List<BrowserTab> getTabs() {
        // This is the live backing list, not a copy, so changes made through it alter the managed
        // tabs.
        return tabs;
    }
    
    /**
     * Returns the number of registered tabs.
     * 
     * @return The number of registered tabs.
     */
    public static int getTabCount() {
        return tabs.size();
    }
    
    /**
     * Destroys the underlying web view of the tab and removes the tab from
     * the tab management.
     * 
     * @param tab The tab to remove.
     */
    public static synchronized void removeTab(BrowserTab tab) {
        ((BrowserWindow) tab).destroy();
        // The tab is destroyed before removal. A tab that is not registered is still destroyed,
        // and the list stays unchanged.
        tabs.remove(tab);
    }

}
