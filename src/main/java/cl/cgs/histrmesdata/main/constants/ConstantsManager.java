/*
 * Looks up the column names, widths and cell managers for the four reports at indices 0 to 3 in
 * their constants interfaces. Any other index, including 4 and 5 from IHRMDConstants, returns
 * null, so callers must check for null. The three arrays for one index line up by position.
 */
package cl.cgs.histrmesdata.main.constants;

import cl.cgs.rmes.ide.cell.manager.ICellManager;

public class ConstantsManager {
    public static final int INDEX_ORDER = 0;
    public static final int INDEX_MAINTENANCE_TIME = 1;
    public static final int INDEX_DETENTION_TYPE = 2;
    public static final int INDEX_DETENTION_SYSTEM = 3;

    /**
     * For example, index 2 gives the eight TypeDetentionConstants names, and getColWidths(2) and
     * getColManager(2) give eight entries in the same order.
     */
    public static String[] getColNames(int index) {
        switch (index) {
            case INDEX_ORDER:
                return OrderDetentionConstants.COL_NAMES;
            case INDEX_MAINTENANCE_TIME:
                return MantTimeConstants.COL_NAMES;
            case INDEX_DETENTION_TYPE:
                return TypeDetentionConstants.COL_NAMES;
            case INDEX_DETENTION_SYSTEM:
                return SystemDetentionConstants.COL_NAMES;
            default:
                return null;
        }

    }

    public static int[] getColWidths(int index) {
        switch (index) {
            case INDEX_ORDER:
                return OrderDetentionConstants.COL_WIDTHS;
            case INDEX_MAINTENANCE_TIME:
                return MantTimeConstants.COL_WIDTHS;
            case INDEX_DETENTION_TYPE:
                return TypeDetentionConstants.COL_WIDTHS;
            case INDEX_DETENTION_SYSTEM:
                return SystemDetentionConstants.COL_WIDTHS;
            default:
                return null;
        }
    }

    /**
     * The static arrays are returned as they are, so any change to an element is seen by every
     * other caller.
     */
    public static ICellManager[] getColManager(int index) {
        switch (index) {
            case INDEX_ORDER:
                return OrderDetentionConstants.COL_MANAGERS;
            case INDEX_MAINTENANCE_TIME:
                return MantTimeConstants.COL_MANAGERS;
            case INDEX_DETENTION_TYPE:
                return TypeDetentionConstants.COL_MANAGERS;
            case INDEX_DETENTION_SYSTEM:
                return SystemDetentionConstants.COL_MANAGERS;
            default:
                return null;
        }
    }
}
