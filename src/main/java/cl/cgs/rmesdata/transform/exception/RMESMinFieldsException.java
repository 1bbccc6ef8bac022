package cl.cgs.rmesdata.transform.exception;

/**
 * Se lanza cuando una detencion no posee los campos minimos requeridos por RMES.
 */
public class RMESMinFieldsException extends Exception {

    /**
     * Only a message is kept here. No cause is chained to this exception.
     */
    public RMESMinFieldsException(String message) {
        super(message);
    }
}
