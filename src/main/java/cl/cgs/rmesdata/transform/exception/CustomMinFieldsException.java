package cl.cgs.rmesdata.transform.exception;

/**
 * Se lanza cuando un registro no posee los campos minimos configurados por el usuario.
 */
public class CustomMinFieldsException extends Exception {

    /**
     * Checked exception, so callers must catch it or declare it.
     */
    public CustomMinFieldsException(String message) {
        super(message);
    }
}
