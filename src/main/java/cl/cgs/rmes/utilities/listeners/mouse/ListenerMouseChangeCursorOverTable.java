package cl.cgs.rmes.utilities.listeners.mouse;

import cl.cgs.rmes.utilities.Keys;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JTable;

/**
 * Cambia el cursor cuando se pasa por sobre ciertas columnas de la table cuando
 * la fila es seleccionable.
 */
public class ListenerMouseChangeCursorOverTable extends MouseAdapter {

    private final JTable table;
    private final int[] cols;
    private final int[] rows;
    private final Cursor cursor;

    /**
     * Constructor.
     *
     * @param table La table donde se detecta el cursor.
     * @param cols Las columnas donde se detecta el cursor y se cambia.
     * @param cursor El cursor que cambiara.
     */
    public ListenerMouseChangeCursorOverTable(JTable table, int[] cols, Cursor cursor) {
        this(table, cols, null, cursor);
    }

    /**
     * Constructor.
     *
     * @param table La table donde se detecta el cursor.
     * @param cols Las columnas donde se detecta el cursor y se cambia.
     * @param cursor El cursor que cambiara.
     */
    public ListenerMouseChangeCursorOverTable(JTable table, int[] cols, int[] rows, Cursor cursor) {
        // Rows may be null, meaning any row; cols must have at least one entry.
        if (table == null || cols == null || cols.length == 0) {
            throw new RuntimeException("ListenerMouseChangeCursorOverTable: " + Keys.get("Parametros nulos!") + " table: " + table + " cols: " + Arrays.toString(cols) + " rows: " + Arrays.toString(rows));
        }
        this.table = table;
        this.cols = cols;
        this.rows = rows;
        this.cursor = cursor;

    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // Outside the table the view index is -1; a row index of -1 is kept as is, not converted.
        int colView = table.columnAtPoint(e.getPoint());
        int rowView = table.rowAtPoint(e.getPoint());
        // Indexes are converted to model space, so cols and rows hold model indexes and still
        // match after the user sorts or moves columns.
        int col = table.convertColumnIndexToModel(colView);
        int row = rowView < 0 ? -1 : table.convertRowIndexToModel(rowView);
        if (this.checkColumn(col, row)) {
            table.setCursor(cursor);
        } else {
            table.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * True when the column is listed and either rows is null or the row is also listed.
     */
    private boolean checkColumn(int col, int row) {
        for (int c : cols) {
            if (c == col) {                
                if (rows != null) {
                    for (int r : rows) {
                        if (r == row) {
                            return true;
                        }
                    }
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }
}
