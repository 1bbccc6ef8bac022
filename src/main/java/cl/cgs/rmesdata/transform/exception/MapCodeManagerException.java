package cl.cgs.rmesdata.transform.exception;

/**
 * Se lanza cuando falla la importacion o exportacion de la tabla de mapeo de codigos; el mensaje
 * ya viene internacionalizado.
 */
public class MapCodeManagerException extends Exception {

    private final String i18nMsg;

    /**
     * The same text becomes the exception message, so getMessage and getI18NMessage always return
     * the same string.
     */
    public MapCodeManagerException(String i18nMsg) {
        super(i18nMsg);
        this.i18nMsg = i18nMsg;
    }

    /**
     * @return el mensaje internacionalizado de la excepcion.
     */
    public String getI18NMessage() {
        return i18nMsg;
    }
}
