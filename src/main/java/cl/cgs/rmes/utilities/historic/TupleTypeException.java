/*
 * Checked exception that carries only a message, with no cause.
 */
package cl.cgs.rmes.utilities.historic;

public class TupleTypeException extends Exception{
    
    public TupleTypeException(String msg) {
        super(msg);
    }
    
}
