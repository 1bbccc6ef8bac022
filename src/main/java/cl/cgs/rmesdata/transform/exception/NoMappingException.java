package cl.cgs.rmesdata.transform.exception;

/**
 * Se lanza cuando los codigos de equipo de una fuente no tienen correspondencia (mapeo) con RMES.
 */
public class NoMappingException extends Exception {

    /**
     * Only a message is kept here. No cause is chained to this exception.
     */
    public NoMappingException(String message) {
        super(message);
    }
}
