package cl.cgs.rmesdata.transform.exception;

/**
 * Se lanza cuando no se puede iniciar la extraccion de datos (por ejemplo, sin fuentes activas).
 */
public class ExtractDataException extends Exception {

    /**
     * Only a message is kept here. No cause is chained, so the underlying stack trace is not
     * carried.
     */
    public ExtractDataException(String message) {
        super(message);
    }
}
