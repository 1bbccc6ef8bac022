/*
 * Checked exception for failures while reading tuples, optionally wrapping the underlying cause.
 */
package cl.cgs.rmes.imported.tupleManagment;

public class TupleReaderException extends Exception {
    
    public TupleReaderException(String message) {
        super(message);
    }
    
    public TupleReaderException(String message, Throwable t) {
        super(message, t);
    }
}
