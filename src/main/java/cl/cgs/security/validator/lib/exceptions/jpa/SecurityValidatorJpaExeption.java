/*
 * Checked exception that carries a message, a wrapped cause, or both, separate from the
 * authorization exception.
 */
package cl.cgs.security.validator.lib.exceptions.jpa;

public class SecurityValidatorJpaExeption extends Exception {

    public SecurityValidatorJpaExeption(final String message) {
      super(message);
    }

    public SecurityValidatorJpaExeption(final Throwable th) {
        super(th);
    }

    public SecurityValidatorJpaExeption(final String message, final Throwable th) {
        super(message, th);
    }


}
