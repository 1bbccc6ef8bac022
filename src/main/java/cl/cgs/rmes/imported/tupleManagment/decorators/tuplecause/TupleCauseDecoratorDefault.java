/*
 * Passes a cause's long name and id straight through with no null check, so a null cause throws a
 * NullPointerException in either method.
 */
package cl.cgs.rmes.imported.tupleManagment.decorators.tuplecause;

import cl.cgs.rmes.imported.tupleManagment.TupleTypeCause;

public class TupleCauseDecoratorDefault implements ITupleCauseDecorator {
    @Override
    public String getCauseName(TupleTypeCause ttc) {
        return ttc.getLongName();
    }

    @Override
    public String getCauseId(TupleTypeCause ttc) {
        return ttc.getId();
    }
}
