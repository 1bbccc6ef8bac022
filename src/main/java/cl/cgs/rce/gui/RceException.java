/*
 * Checked exception that keeps its message in a separate field so getUserMessage can return it for
 * display to the user.
 */
package cl.cgs.rce.gui;

public class RceException extends Exception {

    private String userMsg;

    public RceException(String userMessage) {
        super(userMessage);
        userMsg = userMessage;
    }

    public RceException(String userMessage, Throwable thrwbl) {
        super(userMessage,thrwbl);
        userMsg = userMessage;
    }

    public String getUserMessage() {
        return userMsg;
    }

}
