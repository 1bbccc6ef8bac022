/*
 * Gives a cause a display name that accepts a null cause and reports every instrumental cause
 * under one localized label; the id is passed through unchanged.
 */
package cl.cgs.rmes.imported.tupleManagment.decorators.tuplecause;

import cl.cgs.rmes.imported.tupleManagment.TupleTypeCause;
import cl.cgs.rmes.resources.Utilities;

public class TupleCauseDecoratorSiderar implements ITupleCauseDecorator {
    @Override
    public String getCauseName(TupleTypeCause ttc) {
        // A null cause gets the not-applicable label instead of failing, but getCauseId below
        // still dereferences its argument.
        if (ttc == null) {
            return Utilities.getString("No_Aplica/Desconocido");//$NON-NLS-1$
        }
        // This check comes before the long name, so an instrumental cause never shows its own
        // name.
        if (ttc.isInstrumental()) {
            return Utilities.getString("Instrumentacion");//$NON-NLS-1$
        }
        return ttc.getLongName();
    }

    @Override
    public String getCauseId(TupleTypeCause ttc) {
        return ttc.getId();
    }
}
