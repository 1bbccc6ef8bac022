/*
 * Orders tuples only by start date, using Date.compareTo. Tuples that start at the same instant
 * compare equal, so a stable sort keeps them in their input order.
 */
package cl.cgs.rmes.imported.filter;

import cl.cgs.rmes.imported.Tuple;

import java.util.Comparator;

public class IITDateComparator implements Comparator<Tuple> {

    private IITDateComparator() {
    }
    private static IITDateComparator instance;

    public static IITDateComparator getInstance() {
        if (instance == null) {
            instance = new IITDateComparator();
        }
        return instance;
    }

    public int compare(Tuple t1, Tuple t2) {
        return (t1.getFromAsDate().compareTo(t2.getFromAsDate()));
    }
}
