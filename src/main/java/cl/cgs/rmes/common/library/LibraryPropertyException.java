/*
 * Checked exception that records which property failed along with a localized message. getMessage
 * and getI18NMessage both return that message, and the cause-only constructor uses a generic
 * property-error text.
 */
package cl.cgs.rmes.common.library;

import cl.cgs.rmes.utilities.Keys;

public class LibraryPropertyException extends Exception {

    private String i18nMsg;
    private LibraryProperty property;

    public LibraryPropertyException(LibraryProperty property, Throwable t) {
        this(property, Keys.get("Error_de_propiedad"), t);
    }

    public LibraryPropertyException(LibraryProperty property, String i18nMsg) {
        this(property, i18nMsg, null);
    }

    /**
     * Both shorter constructors end here, and the cause may be null.
     */
    public LibraryPropertyException(LibraryProperty property, String i18nMsg, Throwable t) {
        super(i18nMsg, t);
        this.i18nMsg = i18nMsg;
        this.property = property;
    }

    public LibraryProperty getProperty() {
        return property;
    }

    @Override
    public String getMessage() {
        return i18nMsg;
    }

    public String getI18NMessage() {
        return i18nMsg;
    }
}
