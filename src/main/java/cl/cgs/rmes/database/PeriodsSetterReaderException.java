/*
 * Checked exception keeping a user-facing message, which is also the exception message, together
 * with its cause.
 */
package cl.cgs.rmes.database;

public class PeriodsSetterReaderException extends Exception {

    private String userMsg;

    public PeriodsSetterReaderException(String userMsg, Throwable t) {
        super(userMsg, t);
        this.userMsg = userMsg;
    }

    public String getUserMsg() {
        return userMsg;
    }
}
