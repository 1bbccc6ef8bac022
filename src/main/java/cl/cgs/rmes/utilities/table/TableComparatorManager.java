package cl.cgs.rmes.utilities.table;

import java.util.Comparator;

/**
 * Supplies one comparator per model column index; configureRowSorter asks for every column from 0
 * to the model's column count.
 */
public interface TableComparatorManager {
    /**
     *
     * @param column
     * @return comparator para columna dada como argumento
     */
    Comparator getComparator(int column);
}
