/*
 * Checks that two imported tuples describe the same event, field by field, and throws an
 * IITCheckerException naming the first field that differs. Callers get the shared instance from
 * getInstance, which creates it on first use, then call check. check hands the order comparison to
 * checkOrders, which ignores the order of items in the lists.
 */
package cl.cgs.rmes.imported.filter;

import cl.cgs.rmes.imported.Tuple;

import java.util.Arrays;

public class IITChecker {

    private IITChecker() {
    }
    private static IITChecker instance;

    public static IITChecker getInstance() {
        if (instance == null) {
            instance = new IITChecker();
        }
        return instance;
    }

    /**
     * The checks run in this order: start date, duration, tuple type, nickname, order list,
     * system-detention flag. Only the first mismatch is reported. Double.compare treats NaN as
     * equal to NaN and treats 0.0 and -0.0 as different.
     */
    public void check(Tuple iit1, Tuple iit2) throws IITCheckerException {
        if (iit1.getFromAsDate().compareTo(iit2.getFromAsDate()) != 0) {
            throw new IITCheckerException("Fechas distintas: " + iit1.getFromAsDate() + " <> " + iit2.getFromAsDate());
        }
        if (Double.compare(iit1.getDuration(), iit2.getDuration()) != 0) {
            throw new IITCheckerException("Duraciones distintas: " + iit1.getDuration() + " <> " + iit2.getDuration());
        }
        if (!iit1.getTupleType().equals( (iit2.getTupleType())))
            throw new IITCheckerException("TupleType's distintos: " + iit1.getTupleType() + " <> " + iit2.getTupleType());
        if (iit1.getNickTuple().compareTo(iit2.getNickTuple()) != 0)
            throw new IITCheckerException("Nicknames distintos: " + iit1.getNickTuple() + " <> " + iit2.getNickTuple());
        if (!checkOrders(iit1,iit2))
            throw new IITCheckerException("Order's distintos: " + iit1.getOrder() + " <> " + iit2.getOrder());
        if (iit1.getSystemDetention() != iit2.getSystemDetention())
            throw new IITCheckerException("Det.Sistema distintos: " + iit1.getSystemDetention() + " <> " + iit2.getSystemDetention());
    }

    /**
     * Both strings are split on commas and sorted, then compared position by position. So "A,B"
     * matches "B,A" but not "A,A,B". Nothing is trimmed, so "A, B" differs from "A,B".
     */
    private static boolean checkOrders(Tuple iit1, Tuple iit2) {
        String[] order1 = iit1.getOrder().split(",");
        String[] order2 = iit2.getOrder().split(",");
        if (order1.length != order2.length) {
           return false;
        }
        Arrays.sort(order1);
        Arrays.sort(order2);
        for (int i=0; i<order1.length; i++) {
            String s1 = order1[i];
            String s2 = order2[i];
            if (s1.compareTo(s2) != 0)
                return false;
        }
        return true;
    }
}
