package cl.cgs.relpro.ui;

/**
 * Error del cálculo o de la construcción del reporte de confiabilidad y producción.
 */
@SuppressWarnings("serial")
public class RelProException extends Exception {

    public RelProException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying error as the cause.
     */
    public RelProException(String message, Throwable cause) {
        super(message, cause);
    }
}
