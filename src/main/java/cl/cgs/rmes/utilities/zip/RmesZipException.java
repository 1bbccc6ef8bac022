/*
 * Checked exception for compression failures, keeping a message and the underlying cause.
 */
package cl.cgs.rmes.utilities.zip;

public class RmesZipException extends Exception {

    public RmesZipException(String msg, Throwable t) {
        super(msg, t);
    }

}
