/*
 * Attribute name keys for a tuple type: its maintenance event id, programed flag and cause id.
 */
package cl.cgs.rmes.imported.tupleManagment;

public interface IAttributesTupleType {

    public static final String TUPLE_TYPE_MAINTENANCE_EVENT_ID = "tupleTypeMaintenanceEventID";
    public static final String PROGRAMED = "programed";
    public static final String TUPLE_CAUSE_ID = "tupleCauseId";
}
