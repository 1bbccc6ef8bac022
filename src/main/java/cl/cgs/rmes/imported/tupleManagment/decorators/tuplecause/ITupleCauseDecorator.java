/*
 * Turns a tuple cause into a display name and an id string.
 */
package cl.cgs.rmes.imported.tupleManagment.decorators.tuplecause;

import cl.cgs.rmes.imported.tupleManagment.TupleTypeCause;

public interface ITupleCauseDecorator {
    public String getCauseName(TupleTypeCause tt);
    public String getCauseId(TupleTypeCause tt);
}
