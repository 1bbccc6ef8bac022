/*
 * Checked exception that carries a user-facing message, kept apart from the superclass message and
 * returned by getUserMsg.
 */
package cl.cgs.rmes.calculators.missiontime;

public class MTCalculatorException extends Exception {

    private final String userMsg;

    public MTCalculatorException(String userMsg) {
        super(userMsg);
        this.userMsg = userMsg;
    }

    public MTCalculatorException(String userMsg, Throwable t) {
        super(userMsg, t);
        this.userMsg = userMsg;
    }

    public String getUserMsg() {
        return userMsg;
    }
}
