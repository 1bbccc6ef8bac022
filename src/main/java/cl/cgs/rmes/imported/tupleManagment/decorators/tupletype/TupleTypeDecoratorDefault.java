/*
 * Gives the default rendering of tuple types. The screen name joins the event's name to a
 * programmed or unprogrammed key. The export and screen strings are the type code, with the cause
 * id added for an MC type. getType maps the type flags to ten short codes in a fixed order and
 * falls back to an empty string. The codes are protected so subclasses can override only getType
 * and reuse them.
 */
package cl.cgs.rmes.imported.tupleManagment.decorators.tupletype;

import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.imported.tupleManagment.TupleTypeState;
import cl.cgs.rmes.imported.tupleManagment.decorators.tuplecause.ITupleCauseDecorator;
import cl.cgs.rmes.imported.tupleManagment.decorators.tuplecause.TupleCauseDecoratorFactory;
import cl.cgs.rmes.utilities.Keys;

public class TupleTypeDecoratorDefault implements ITupleTypeDecorator {

    protected static final String MC   = "MC";
    protected static final String MP   = "MP";
    protected static final String DO   = "DO";
    protected static final String DONP = "DONP";
    protected static final String PPP  = "PPP";
    protected static final String DCE  = "DCE";
    protected static final String DDL  = "DDL";
    protected static final String MPO  = "MPO";
    protected static final String DNC  = "DNC";
    protected static final String PPR  = "PPR";

    public TupleTypeDecoratorDefault() {
    }

    @Override
    public String getScreenName(TupleType tupleType) {
        // Any state other than TupleTypeState.PROGRAMED counts as unprogrammed, including a null
        // state, because == is false there.
        String isProgrammedString =
            tupleType.getState() == TupleTypeState.PROGRAMED ? Keys.Programada :
            Keys.No_Programada;

        // The event is dereferenced, so a type with no event throws; otherwise the result is the
        // event name, one space, then the key text.
        return tupleType.getEvent().getName() + " " + isProgrammedString; //$NON-NLS-1$
    }

    @Override
    public String getScreenString(TupleType tt) {
        return getExportString(tt);
    }

    @Override
    public String getExportString(TupleType tt) {
        // The decorator comes from the factory on every call, so the cause id form can change with
        // the runtime check.
        ITupleCauseDecorator decorator = TupleCauseDecoratorFactory.getDecorator();
        if (tt.isMc()) {
            // The cause id is appended directly, e.g. MC plus cause id 7 gives MC7.
            return getType(tt) + decorator.getCauseId(tt.getCause());
        } else {
            return getType(tt);
        }
    }

    @Override
    public String getType(TupleType tt) {

        // The first true flag decides the code, so MC takes precedence over every later flag and
        // the order of these checks must be kept.
        if (tt.isMc()) {
            return MC;
        } else if (tt.isMp()) {
            return MP;
        } else if (tt.isDo()) {
            return DO;
        } else if (tt.isDonp()) {
            return DONP;
        } else if (tt.isPPP()) {
            return PPP;
        } else if (tt.isDCE()) {
            return DCE;
        } else if (tt.isDDL()) {
            return DDL;
        } else if (tt.isMPO()) {
            return MPO;
        } else if (tt.isDNC()) {
            return DNC;
        } else if (tt.isPPR()) {
            return PPR;
        } else {
            // No matching flag gives an empty code, which getExportString then returns as is.
            return ""; //$NON-NLS-1$
        }
    }
}
