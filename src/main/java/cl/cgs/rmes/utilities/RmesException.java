/*
 * Checked exception carrying a message and, optionally, the cause behind it.
 */
package cl.cgs.rmes.utilities;

public class RmesException extends Exception {

    
    public RmesException(String msg) {
        super(msg);
    }
    
    public RmesException(String msg, Throwable t) {
        super(msg, t);
    }
    
}
