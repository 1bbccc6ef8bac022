package cl.cgs.rmesdata.transform.exception;

/**
 * Se lanza cuando los campos a extraer desde la fuente de datos no estan correctamente configurados.
 */
public class FieldSourceException extends Exception {

    /**
     * Only a message is kept here. No cause is chained, so callers see just this text.
     */
    public FieldSourceException(String message) {
        super(message);
    }
}
