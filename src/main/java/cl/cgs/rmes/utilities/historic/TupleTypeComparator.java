/*
 * Lazily created shared comparator that orders TupleType values by their natural compareTo
 * ordering.
 */
package cl.cgs.rmes.utilities.historic;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

import java.util.Comparator;

public final class TupleTypeComparator implements Comparator<TupleType> {

    private static TupleTypeComparator instance;

    private TupleTypeComparator() {}

    public static TupleTypeComparator getInstance() {
        // The first call stores the instance and later calls reuse it. The comparator holds no
        // state.
        instance = instance == null ? new TupleTypeComparator() : instance;
        return instance;
    }

    @Override
    public int compare(TupleType o1, TupleType o2) {
        return o1.compareTo(o2);
    }

}
