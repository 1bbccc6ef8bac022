/*
 * Signals that two compared values differ, optionally tagged with a position that is shown ahead
 * of the message.
 */
package cl.cgs.rmes.utilities.checkers;

public class CheckException extends Exception {

    private String position;
    private String message;

    public CheckException(String message) {
        super(message);
        this.message = message;
    }

    void setPosition(String pos) {
        this.position = pos;
    }

    @Override
    public String getMessage() {
        // For example, position "3" and message "x" give "(3) x".
        String prefix = position != null ? "(" + position + ") " : "";
        return prefix + message;
    }
}
