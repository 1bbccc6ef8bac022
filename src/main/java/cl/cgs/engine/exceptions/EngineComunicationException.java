package cl.cgs.engine.exceptions;

/**
 * Falla de comunicación con el servidor del motor (contexto JNDI o lookup del EJB remoto).
 */
public class EngineComunicationException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Checked, so callers must handle it; its message comes from the cause.
     */
    public EngineComunicationException(Throwable cause) {
        super(cause);
    }
}
