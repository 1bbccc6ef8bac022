/*
 * Renders a tuple type four ways: a readable screen name, a screen code, an export code and a bare
 * type code.
 */
package cl.cgs.rmes.imported.tupleManagment.decorators.tupletype;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

public interface ITupleTypeDecorator {
    public String getScreenName(TupleType tt);
    public String getScreenString(TupleType tt);
    public String getExportString(TupleType tt);
    public String getType(TupleType tt);
}
