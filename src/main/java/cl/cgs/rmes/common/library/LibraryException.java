package cl.cgs.rmes.common.library;

import cl.cgs.rmes.utilities.Keys;

/**
 * LibraryException es una muy simple excepcion donde los mensajes pueden ser
 * internacionalizados.
 */
public class LibraryException extends Exception {

    /**
     * i18nMsg es el mensaje mostrado.
     */
    private String i18nMsg;

    /**
     * Uses the generic library error text as the message and keeps t as the cause.
     */
    public LibraryException(Throwable t) {
        this(Keys.get("Error_de_Biblioteca"), t);
    }

    public LibraryException(String i18nMsg) {
        this(i18nMsg, null);
    }

    /**
     * Constructor de la clase.
     * 
     * @param i18nMsg Mensaje internacionalizado.
     * @param t Throwable, posible causa de la excepcion.
     */
    public LibraryException(String i18nMsg, Throwable t) {
        super(i18nMsg, t);
        this.i18nMsg = i18nMsg;
    }

    /**
     * Returns the stored text, which matches the message passed to the superclass.
     */
    @Override
    public String getMessage() {
        return i18nMsg;
    }

    /**
     * 
     * @return Cadena internacionalizada con el mensaje de la excepcion.
     */
    public String getI18NMessage() {
        return i18nMsg;
    }

}
