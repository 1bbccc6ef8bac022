package cl.cgs.rmesdata.transform.exception;

/**
 * Se lanza cuando dos detenciones de un mismo equipo se traslapan.
 */
public class OverlapException extends Exception {

    /**
     * Only a message is kept here. No cause is chained to this exception.
     */
    public OverlapException(String message) {
        super(message);
    }
}
