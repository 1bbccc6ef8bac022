package cl.cgs.engine.exceptions;

/**
 * Excepción de tiempo de ejecución lanzada por los calculadores de reportes del motor.
 */
public class ReportRunTimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Only wraps a cause; the message then comes from the cause's toString().
     */
    public ReportRunTimeException(Throwable cause) {
        super(cause);
    }
}
