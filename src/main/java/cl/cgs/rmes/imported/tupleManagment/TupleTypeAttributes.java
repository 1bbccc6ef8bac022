/*
 * Holds an event, a state and a cause set separately, and resolves them into a TupleType only when
 * getTupleType is called.
 */
package cl.cgs.rmes.imported.tupleManagment;

public class TupleTypeAttributes {

    // ATRIBUTOS --------------------------------------------------------------
    private TupleTypeEvent event;
    private TupleTypeState state;
    private TupleTypeCause cause;

    // GETTERS & SETTERS ------------------------------------------------------
    public TupleTypeEvent getEvent() {
        return event;
    }

    public void setEvent(TupleTypeEvent event) {
        this.event = event;
    }

    public TupleTypeState getState() {
        return state;
    }

    public void setState(TupleTypeState state) {
        this.state = state;
    }

    public TupleTypeCause getCause() {
        return cause;
    }

    public void setCause(TupleTypeCause cause) {
        this.cause = cause;
    }

    public TupleType getTupleType() {
        // The cause matters only for MAINTENANCE with NON_PROGRAMED. Combinations that
        // TupleType.get does not map return null.
        return TupleType.get(event, state, cause);
    }
}
