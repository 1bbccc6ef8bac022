/*
 * Checked exception for historic date handling whose getMessage returns its own private message
 * field instead of the detail message Throwable keeps.
 */
package cl.cgs.rmes.historicCore.ex;

/**
 * DateManagerException.java
 *
 * Excepción personalizada lanzada desde el manejo de fechas históricas.
 *
 */
public class DateManagerException extends Exception {

    private String message = "Excepcion en Manejo de Fechas Historicas";

    public DateManagerException(String message) {
        super(message);
        this.message = message;
    }

    public DateManagerException(String message, Throwable ex) {
        super(message, ex);
        this.message = message;
    }

    /**
     * This constructor leaves message at its default text, so getMessage ignores the cause's
     * description.
     */
    public DateManagerException(Throwable ex) {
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
