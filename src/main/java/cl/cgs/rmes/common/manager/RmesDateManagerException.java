/*
 * Unchecked exception holding only a message, so callers need not declare it.
 */
package cl.cgs.rmes.common.manager;

public final class RmesDateManagerException extends RuntimeException {

    public RmesDateManagerException(String msg) {
        super(msg);
    }
}
