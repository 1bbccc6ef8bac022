package cl.cgs.rmes.utilities.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

/**
 * Ordena una tabla por una columna con su ordenador de filas (se crea uno si no tiene).
 */
public final class SortTable {

    private SortTable() {
    }

    /**
     * Orden ascendente por la columna
     */
    public static void sortTable(JTable table, int column) {
        sort(table, column, SortOrder.ASCENDING);
    }

    /**
     * Orden descendente por la columna
     */
    public static void sortTableDecending(JTable table, int column) {
        sort(table, column, SortOrder.DESCENDING);
    }

    private static void sort(JTable table, int column, SortOrder order) {
        // A sorter the table already has is kept, along with its comparators and filters.
        if (table.getRowSorter() == null) {
            table.setRowSorter(new TableRowSorter<>(table.getModel()));
        }
        List<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>();
        // Only one key is set, so any earlier sort on other columns is replaced. The column is a
        // model index.
        keys.add(new RowSorter.SortKey(column, order));
        table.getRowSorter().setSortKeys(keys);
    }
}
