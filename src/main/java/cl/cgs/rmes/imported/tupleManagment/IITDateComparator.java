/*
 * Lazily created shared comparator that orders tuples by start date, earliest first, for sorting
 * lists whose first and last entries are read as the date span.
 */
package cl.cgs.rmes.imported.tupleManagment;

import cl.cgs.rmes.imported.Tuple;

import java.util.Comparator;

public class IITDateComparator implements Comparator<Tuple> {

    private static IITDateComparator instance;

    private IITDateComparator() {
    }

    public static IITDateComparator getInstance() {
        if (instance == null) {
            instance = new IITDateComparator();
        }
        return instance;
    }

    @Override
    public int compare(Tuple o1, Tuple o2) {
        return o1.getFromAsDate().compareTo(o2.getFromAsDate());
    }
}
