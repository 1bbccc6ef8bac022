package cl.cgs.rce.gui.util;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

/**
 * Orden de las tablas del reporte.
 */
public final class SortTable {

    private SortTable() {
    }

    /**
     * Ordena la tabla de mayor a menor por la columna dada; la tabla debe tener su row sorter.
     */
    public static void sortTable(JTable table, int column) {
        RowSorter<?> sorter = table.getRowSorter();
        if (sorter == null) {
            // A table without a sorter gets one created automatically, so the call also works on
            // tables built without one.
            table.setAutoCreateRowSorter(true);
            sorter = table.getRowSorter();
        }
        List<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>();
        // There is only one key, so any earlier sort on other columns is dropped.
        keys.add(new RowSorter.SortKey(column, SortOrder.DESCENDING));
        sorter.setSortKeys(keys);
    }
}
