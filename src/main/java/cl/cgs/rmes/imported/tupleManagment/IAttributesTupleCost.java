/*
 * Attribute name keys for a tuple cost record: date, cost, nick and order.
 */
package cl.cgs.rmes.imported.tupleManagment;

public interface IAttributesTupleCost {

    public static final String DATE = "date";
    public static final String COST = "cost";
    public static final String NICK = "nick";
    public static final String ORDER = "order";
}
