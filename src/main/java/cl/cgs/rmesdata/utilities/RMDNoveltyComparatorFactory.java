package cl.cgs.rmesdata.utilities;

import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.novelty.RMDNovelty;

import java.util.Comparator;
import java.util.Date;

/**
 * Builds comparators for sorting novelties by a single field key.
 */
public class RMDNoveltyComparatorFactory {

    /**
     * A comparator for the field with that key: dates by time, the cost by value, the flags with
     * false first and the texts alphabetically (nulls first). An unknown key returns null, so
     * callers must check before sorting.
     */
    public static Comparator<IRMDNovelty> getComparator(String fieldKey) {
        // The lambdas below capture this index, so a comparator always reads the same column.
        final int index = RMDNovelty.getIndexFromKey(fieldKey);
        if (index < 0) {
            return null;
        }
        if (index == RMDNovelty.INDEX_FECHA_INICIO) {
            return (n1, n2) -> compare(n1.getFechaInicio(), n2.getFechaInicio());
        }
        if (index == RMDNovelty.INDEX_FECHA_ULTIMA_MOD) {
            return (n1, n2) -> compare(n1.getFechaUltimaMod(), n2.getFechaUltimaMod());
        }
        if (index == RMDNovelty.INDEX_COSTO) {
            return (n1, n2) -> compare(n1.getCosto(), n2.getCosto());
        }
        return (n1, n2) -> {
            Object v1 = n1.getColumnValueAt(index);
            Object v2 = n2.getColumnValueAt(index);
            // If one side is a Boolean, the other must be a Boolean or null, or the cast throws
            // ClassCastException. False sorts before true.
            if (v1 instanceof Boolean || v2 instanceof Boolean) {
                return compare((Boolean) v1, (Boolean) v2);
            }
            // Other values compare by their text, so numbers sort as strings: "10" comes before
            // "9".
            return compare(v1 == null ? null : v1.toString(), v2 == null ? null : v2.toString());
        };
    }

    /**
     * Null sorts before any value, and two nulls are equal.
     */
    private static <T extends Comparable<T>> int compare(T v1, T v2) {
        if (v1 == null) {
            return v2 == null ? 0 : -1;
        }
        return v2 == null ? 1 : v1.compareTo(v2);
    }
}
