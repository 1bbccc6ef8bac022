/*
 * Unchecked exception whose message names a column index that the caller cannot handle.
 */
package cl.cgs.rmes.utilities.exception;

public class ColumnNotSupportedException extends RuntimeException {

    public ColumnNotSupportedException(int col) {
        super("Columna no soportada: " + col);
    }

}
