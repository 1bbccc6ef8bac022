/*
 * Unchecked exception that carries only a message, with no cause attached.
 */
package cl.cgs.rmes.utilities.historic;

public class TupleTypeRuntimeException extends RuntimeException{
    public TupleTypeRuntimeException(String msg) {
        super(msg);
    }
}
