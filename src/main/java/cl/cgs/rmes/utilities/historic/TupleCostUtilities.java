/*
 * Prints one cost tuple as a single console line for inspection.
 */
package cl.cgs.rmes.utilities.historic;

import cl.cgs.rmes.imported.tupleManagment.TupleCost;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

public class TupleCostUtilities {

    /**
     * The line holds the date in simple format, the cost through the shared number formatter, then
     * the nick and the order, separated by spaces.
     */
    public static void printCostTuple(TupleCost cTuple) {
        String dateString, costString, nickString, orderString;
        dateString = DateFormatRmes.getInstance().formatSimple(cTuple.getDate());
        costString = RmesNumberFormat.format(cTuple.getCost());
        nickString = cTuple.getNick();
        orderString = cTuple.getOrder();
        System.out.println(" "+dateString + "  " +"  "+ costString + "  " + nickString + "  " + orderString);
    }

}
