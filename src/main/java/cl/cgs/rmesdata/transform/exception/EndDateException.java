package cl.cgs.rmesdata.transform.exception;

/**
 * Se lanza cuando una fecha de termino o un campo de falla de una detencion no es valido.
 */
public class EndDateException extends Exception {

    /**
     * The message is passed on unchanged, so getMessage returns exactly this text.
     */
    public EndDateException(String message) {
        super(message);
    }
}
