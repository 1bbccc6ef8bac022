package cl.cgs.rmes.resources.iconLoader;

/**
 * Gives the {@link IconManager} of each icon size: 0 for the small icons of menus and trees
 * (16x16) and 1 for the large icons of toolbars and the Suite (26x26).
 */
public class IconManagerFactory {

    /**
     * Both managers are built once when the class loads and shared by every caller; the size code
     * is the index into this array.
     */
    private static final IconManager[] MANAGERS = {new IconManager("16x16"), new IconManager("26x26")};

    /**
     * The small icons' manager, the same as getIconManager(0).
     */
    public static IconManager getIconManager() {
        return getIconManager(0);
    }

    /**
     * @param size 0 for 16x16 icons, 1 for 26x26 icons; any other value throws
     * ArrayIndexOutOfBoundsException
     */
    public static IconManager getIconManager(int size) {
        return MANAGERS[size];
    }
}
