/*
 * Fixes the hand cursor for ListenerMouseChangeCursorOverTable, so the pointer becomes a hand over
 * the given columns; null rows means every row of those columns.
 */
package cl.cgs.rmes.utilities.listeners.mouse;

import java.awt.Cursor;

import javax.swing.JTable;

public class ListenerMouseChangeCursorHandOverTable extends ListenerMouseChangeCursorOverTable {
        
    public ListenerMouseChangeCursorHandOverTable(JTable table, int[] cols) {
        this(table, cols, null);    
    }    
    
    public ListenerMouseChangeCursorHandOverTable(JTable table, int[] cols, int[] rows) {
        super(table, cols, rows, Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));    
    }        
}
