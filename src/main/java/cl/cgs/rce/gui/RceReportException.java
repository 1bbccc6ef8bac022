/*
 * Checked exception for report errors that keeps its message in a separate field so getUserMessage
 * can return it for display to the user.
 */
package cl.cgs.rce.gui;

public class RceReportException extends Exception {

    private String userMessage;

    public RceReportException(String userMessage) {
        super(userMessage);
        this.userMessage = userMessage;
    }

    public RceReportException(String userMessage, Throwable thrwbl) {
        super(userMessage, thrwbl);
        this.userMessage = userMessage;
    }

    public String getUserMessage() {
        return userMessage;
    }
}
