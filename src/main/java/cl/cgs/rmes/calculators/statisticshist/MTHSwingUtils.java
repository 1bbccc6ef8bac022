/*
 * Holds a shared empty border and toolbar icons as constants; the icons are loaded through
 * IconLoader once, when the class is first used.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.resources.iconLoader.IconLoader;

import javax.swing.Icon;
import javax.swing.border.EmptyBorder;

public final class MTHSwingUtils {

    /**
     * EmptyBorder takes top, left, bottom, right, so this gives no top gap and 5 pixels on the
     * other three sides.
     */
    public static final EmptyBorder BORDER = new EmptyBorder(0, 5, 5, 5);
    public static final Icon ICON_SEARCH = IconLoader.load("/icons/16x16/search.png");
    public static final Icon ICON_CHECK = IconLoader.load("/icons/check.png");
    public static final Icon ICON_UNCHECK = IconLoader.load("/icons/uncheck.png");
    public static final Icon ICON_SETTINGS = IconLoader.load("/icons/settings.png");
    public static final Icon ICON_UPDATE = IconLoader.load("/icons/refresh.png");
    public static final Icon ICON_SAVE = IconLoader.load("/icons/save.png");
}
