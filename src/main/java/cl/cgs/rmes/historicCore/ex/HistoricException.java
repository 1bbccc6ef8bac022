/*
 * Checked exception for historic-core errors; getMessage reports a private message field that the
 * message-taking constructors overwrite.
 */
package cl.cgs.rmes.historicCore.ex;

public class HistoricException extends Exception {

    private String message = "Excepcion Historica";

    public HistoricException(String message) {
        super(message);
        this.message = message;
    }

    public HistoricException(String message, Throwable ex) {
        super(message, ex);
        this.message = message;
    }

    /**
     * With only a cause, message keeps its default text.
     */
    public HistoricException(Throwable ex) {
        super(ex);
    }

    /**
     * @return the message
     */
    @Override
    public String getMessage() {
        return message;
    }
}
