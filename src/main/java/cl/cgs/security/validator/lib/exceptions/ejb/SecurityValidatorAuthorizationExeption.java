/*
 * Checked exception that the remote validator methods declare for authorization failures, with
 * constructors for a message, a cause, or both.
 */
package cl.cgs.security.validator.lib.exceptions.ejb;

public class SecurityValidatorAuthorizationExeption extends Exception {

    public SecurityValidatorAuthorizationExeption(final String message) {
      super(message);
    }

    public SecurityValidatorAuthorizationExeption(final Throwable th) {
        super(th);
    }

    public SecurityValidatorAuthorizationExeption(final String message, final Throwable th) {
        super(message, th);
    }
}
