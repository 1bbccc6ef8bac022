/*
 * Orders tuples by start time. At the same instant, system-detention tuples come before the
 * others, and after that the tuple type's own ordering decides. One shared instance is created on
 * first use.
 */
package cl.cgs.rmes.imported.filter;

import cl.cgs.rmes.imported.Tuple;

import java.util.Comparator;

public class IITComparator implements Comparator<Tuple> {

    private IITComparator() {
    }
    private static IITComparator instance;

    public static IITComparator getInstance() {
        if (instance == null) {
            instance = new IITComparator();
        }
        return instance;
    }

    public int compare(Tuple t1, Tuple t2) {
        long diff = t1.getFromAsDate().getTime() - t2.getFromAsDate().getTime();
        if (diff == 0) {
            int val1 = 0, val2 = 0;
            if (t1.getSystemDetention()) {
                val1 = 0;
            } else {
                val1 = 1;
            }
            if (t2.getSystemDetention()) {
                val2 = 0;
            } else {
                val2 = 1;
            }
            // Example: if t1 is a system detention (val1 0) and t2 is not (val2 1), the result is
            // -1, so t1 sorts first.
            int diffVal = (val1 - val2);
            if (diffVal == 0) {                
                val1 =  t1.getTupleType().compareTo(t2.getTupleType());
                return val1;
            }
            return diffVal;
        }
        return diff > 0 ? 1 : -1;
    }
}
