/*
 * Overrides only getType: MC and MP become BL and PL, and the six parent-only codes now map to an
 * empty string. The inherited export string therefore gives BL followed by the cause id for an MC
 * type.
 */
package cl.cgs.rmes.imported.tupleManagment.decorators.tupletype;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

@Deprecated
public class TupleTypeDecoratorXstrata extends TupleTypeDecoratorDefault {
    private static final String MC_XSTRATA = "BL";
    private static final String MP_XSTRATA = "PL";

    public TupleTypeDecoratorXstrata() {
    }

    @Override
    public String getType(TupleType tt) {

        if (tt.isMc()) {
            return MC_XSTRATA;
        } else if (tt.isMp()) {
            return MP_XSTRATA;
        } else if (tt.isDo()) {
            return DO;
        } else if (tt.isDonp()) {
            return DONP;
        } else {
            return ""; //$NON-NLS-1$
        }
    }
}
