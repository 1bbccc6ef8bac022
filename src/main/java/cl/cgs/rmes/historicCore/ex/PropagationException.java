package cl.cgs.rmes.historicCore.ex;

/**
 * Excepci&oacute;n lanzada cuando falla la propagaci&oacute;n de los datos hist&oacute;ricos por el
 * &aacute;rbol de la planta.
 */
public class PropagationException extends Exception {

    /**
     * These mirror the Exception constructors: message, message with cause, or cause alone.
     */
    public PropagationException(String message) {
        super(message);
    }

    public PropagationException(String message, Throwable ex) {
        super(message, ex);
    }

    public PropagationException(Throwable ex) {
        super(ex);
    }
}
