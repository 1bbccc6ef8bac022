/*
 * Unchecked exception whose message names a row index that the caller cannot handle.
 */
package cl.cgs.rmes.utilities.exception;

public class RowNotSupportedException extends RuntimeException {

    public RowNotSupportedException(int row) {
        super("Fila no soportada: " + row);
    }
    
}
