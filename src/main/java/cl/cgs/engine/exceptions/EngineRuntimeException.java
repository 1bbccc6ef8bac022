package cl.cgs.engine.exceptions;

/**
 * Excepción de tiempo de ejecución del motor RMES; viaja al cliente remoto con su mensaje.
 */
public class EngineRuntimeException extends RuntimeException {

    /**
     * A fixed value lets client and server deserialize each other's instances without a version
     * mismatch.
     */
    private static final long serialVersionUID = 1L;

    public EngineRuntimeException(String message) {
        super(message);
    }

    public EngineRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public EngineRuntimeException(Throwable cause) {
        super(cause);
    }
}
