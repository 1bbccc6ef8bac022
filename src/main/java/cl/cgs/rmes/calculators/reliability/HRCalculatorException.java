/*
 * Exception that carries a user-facing message, optionally with its cause; HRCalculator throws it
 * when propagation fails.
 */
package cl.cgs.rmes.calculators.reliability;

public class HRCalculatorException extends Exception {

    private final String userMsg;

    public HRCalculatorException(String userMsg) {
        super(userMsg);
        this.userMsg = userMsg;
    }

    public HRCalculatorException(String userMsg, Throwable t) {
        super(userMsg,t);
        this.userMsg = userMsg;
    }

    public String getUserMsg() {
        return userMsg;
    }

}
