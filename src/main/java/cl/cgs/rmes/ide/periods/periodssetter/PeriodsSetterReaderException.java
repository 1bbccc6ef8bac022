/*
 * Checked exception that carries a user-facing message together with its cause.
 */
package cl.cgs.rmes.ide.periods.periodssetter;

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
