/*
 * Checked exception that carries a message and the underlying cause.
 */
package cl.garvonix.odb.serial;

public class ODBObjectStreamException extends Exception {
    
    public ODBObjectStreamException(String msg, Throwable t) {
        super(msg, t);
    }
}
