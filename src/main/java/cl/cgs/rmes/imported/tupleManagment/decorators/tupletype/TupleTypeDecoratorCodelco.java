/*
 * Renders tuple types with localized labels and short codes. getScreenName picks a label by
 * testing the type's flags in a fixed order. getExportString builds the code from getType and, for
 * an MC type, adds the cause id from whichever cause decorator the factory returns at that moment.
 * getScreenString reuses the export form. Only the MC, MP, DO and DONP codes exist here, so any
 * other type gets an empty code.
 */
package cl.cgs.rmes.imported.tupleManagment.decorators.tupletype;

import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.imported.tupleManagment.decorators.tuplecause.ITupleCauseDecorator;
import cl.cgs.rmes.imported.tupleManagment.decorators.tuplecause.TupleCauseDecoratorFactory;
import cl.cgs.rmes.resources.Utilities;

import org.apache.log4j.Logger;

public class TupleTypeDecoratorCodelco implements ITupleTypeDecorator {
    private static transient Logger logger =
        Logger.getLogger(TupleTypeDecoratorCodelco.class);

    private static final String MC   = "MC";
    private static final String MP   = "MP";
    private static final String DO   = "DO";
    private static final String DONP = "DONP";

    @Override
    public String getScreenName(TupleType tt) {
        // The flags are tested in order, and the first true one chooses the label, so a type with
        // several flags set gets the earliest match; a type with none falls through to the
        // not-applicable key.
        if (tt.isMce()) {
            return Utilities.getString("Correctiva_Electrica");//$NON-NLS-1$
        } else if (tt.isMci()) {
            return Utilities.getString("Correctiva_Instrumental");//$NON-NLS-1$
        } else if (tt.isMcm()) {
            return Utilities.getString("Correctiva_Mecanica");//$NON-NLS-1$
        } else if (tt.isMp()) {
            return Utilities.getString("Preventiva");//$NON-NLS-1$
        } else if (tt.isDo()) {
            return Utilities.getString("Operacional");//$NON-NLS-1$
        } else if (tt.isDonp()) {
            return Utilities.getString("Operacional_NP");//$NON-NLS-1$
        } else {
            return Utilities.getString("No_Aplica/Desconocido_");//$NON-NLS-1$
        }
    }

    @Override
    public String getScreenString(TupleType tt) {
        return getExportString(tt);
    }

    @Override
    public String getExportString(TupleType tt) {
        // The cause decorator is fetched fresh on each call, so the cause id format follows the
        // factory's runtime check at export time.
        ITupleCauseDecorator decorator = TupleCauseDecoratorFactory.getDecorator();
        if (tt.isMc()) {
            // The cause id is joined with no separator, so code MC and cause id 3 give MC3; a null
            // cause reaches getCauseId, which dereferences it in both shown cause decorators.
            return getType(tt) + decorator.getCauseId(tt.getCause());
        } else {
            return getType(tt);
        }
    }

    @Override
    public String getType(TupleType tt) {
        if (tt.isMc()) {
            return MC;
        } else if (tt.isMp()) {
            return MP;
        } else if (tt.isDo()) {
            return DO;
        } else if (tt.isDonp()) {
            return DONP;
        } else {
            // With an empty code, getExportString also returns an empty string for such a type.
            return ""; //$NON-NLS-1$
        }
    }
}
