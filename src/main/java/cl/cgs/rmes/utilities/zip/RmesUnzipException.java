/*
 * Checked exception for extraction failures, keeping a message and the underlying cause.
 */
package cl.cgs.rmes.utilities.zip;

public class RmesUnzipException extends Exception {

    public RmesUnzipException(String msg, Throwable t) {
        super(msg, t);
    }
}
