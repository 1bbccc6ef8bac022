/*
 * Checks that two TupleCost records agree on date, nickname, cost and order, in that sequence, and
 * throws TCCheckerException describing the first field that differs. Returning normally means
 * every field matched. A single shared instance is obtained through getInstance.
 */
package cl.cgs.rmes.imported.tupleManagment;

import java.util.Arrays;

public class TCChecker {


    private static TCChecker instance;

    private TCChecker()
    {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TCChecker getInstance()
    {
        if (instance == null)
            instance = new TCChecker();
        return instance;
    }

    /**
     * Date, nick and order must be non-null on both arguments, since each is dereferenced. Costs
     * go through Double.compare, under which NaN matches NaN but 0.0 and -0.0 differ.
     */
    public void check(TupleCost tc1, TupleCost tc2) throws TCCheckerException
    {
        if (tc1.getDate().compareTo(tc2.getDate()) != 0)
        {
            throw new TCCheckerException("Fechas distintas: " + tc1.getDate() + " <> " + tc2.getDate() );
        }
        if (tc1.getNick().compareTo(tc2.getNick()) != 0)
        {
            throw new TCCheckerException("Nicknames distintos: " + tc1.getNick() + " <> " + tc2.getNick() );
        }
        if (Double.compare(tc1.getCost(),tc2.getCost()) != 0)
        {
            throw new TCCheckerException("Costos distintos: " + tc1.getCost() + " <> " + tc2.getCost() );
        }
        if (!checkOrders(tc1, tc2))
        {
            throw new TCCheckerException("Order's distintos: " + tc1.getOrder() + " <> " + tc2.getOrder() );
        }
    }

    // Compares the ';'-separated order lists ignoring their sequence
    private static boolean checkOrders(TupleCost tc1, TupleCost tc2) {
        // String.split drops trailing empty pieces, so "a;b;" and "a;b" give the same list.
        // Example: "2;1" and "1;2" both sort to [1, 2] and match.
        String[] order1 = tc1.getOrder().split(";");
        String[] order2 = tc2.getOrder().split(";");
        if (order1.length != order2.length)
            return false;
        // Sorting in place is fine because the arrays are fresh from split and touch neither
        // TupleCost.
        Arrays.sort(order1);
        Arrays.sort(order2);
        for (int i = 0; i < order1.length; i++) {
            String s1 = order1[i];
            String s2 = order2[i];
            if (s1.compareTo(s2) != 0)
                return false;
        }
        return true;
    }

}
