/*
 * Checked exception that carries a message and, optionally, the underlying cause that triggered
 * it.
 */
package cl.cgs.rmes.utilities.exception;

public class RmesException extends Exception {

    public RmesException(String msg) {
        super(msg);
    }

    public RmesException(String msg, Throwable cause) {
        super(msg, cause);
    }

}
