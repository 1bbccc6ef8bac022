/*
 * Checked exception for a CSV row whose field count matches no known type; its message is the key
 * text followed by the offending count.
 */
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.utilities.Keys;

public class UnknowCsvTypeException extends Exception {

    private int badFieldCount;

    public UnknowCsvTypeException(int badFieldCount) {
        super(Keys.Cantidad_de_campos_no_valida + ": " + badFieldCount);
        this.badFieldCount = badFieldCount;
    }

    @Override
    public String getMessage() {
        return Keys.Cantidad_de_campos_no_valida + ": " + badFieldCount;
    }
}
