package cl.cgs.rmesdata.transform.exception;

/**
 * Se lanza cuando no existe un catalogo (SIMOCA) con el cual mapear los datos.
 */
public class NoCatalogueException extends Exception {

    /**
     * Only a message is kept here. No cause is chained to this exception.
     */
    public NoCatalogueException(String message) {
        super(message);
    }
}
