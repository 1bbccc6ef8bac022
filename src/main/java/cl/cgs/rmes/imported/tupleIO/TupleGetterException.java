/*
 * Carries the Conflict that explains why a tuple field could not be read, plus optional extra
 * text.
 */
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.imported.tupleManagment.repository.gui.conflict.Conflict;

public class TupleGetterException extends Exception {

    private Conflict conflict;
    private String info = "";

    public TupleGetterException(Conflict conflict) {
        this.conflict = conflict;
        info = "";
    }

    public TupleGetterException(Conflict conflict, String info) {
        this.conflict = conflict;
        this.info = info;
    }

    public Conflict getConflict() {
        return conflict;
    }

    @Override
    public String getMessage() {
        // Joins the conflict's message and info with no separator between them; a null conflict
        // throws NullPointerException.
        return conflict.getConflictMsg() + info;
    }
}
