/*
 * Checked exception for repository-building failures, carrying a message and optionally the
 * underlying cause.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.ui;

public class RmesRepositoryMakerException extends Exception {

    public RmesRepositoryMakerException(String message) {
        super(message);
    }

    public RmesRepositoryMakerException(String message, Throwable cause) {
        super(message, cause);
    }
}
