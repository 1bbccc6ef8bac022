/*
 * Eight compass resize directions, each paired with a distinct integer code from 100 to 107 and
 * the matching predefined AWT resize cursor, plus NULL with code 0 and no cursor.
 */
package cl.cgs.rmes.display;

import java.awt.Cursor;

public enum Direction {

    S(100, Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR)),
    N(101, Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR)),
    E(102, Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR)),
    W(103, Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR)),
    NW(104, Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR)),
    NE(105, Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR)),
    SW(106, Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR)),
    SE(107, Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR)),
    /**
     * Its getCursor returns null, so callers applying the cursor must handle that case.
     */
    NULL(0, null);

    private int direction;
    private Cursor cursor;

    Direction(final int direction, final Cursor cursor) {
        this.direction = direction;
        this.cursor = cursor;
    }

    public Cursor getCursor() {
        return cursor;
    }
}
