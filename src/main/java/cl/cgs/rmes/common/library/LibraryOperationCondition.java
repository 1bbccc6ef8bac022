package cl.cgs.rmes.common.library;

import cl.cgs.rmes.utilities.Keys;

/**
 * Condici&oacute;n de operaci&oacute;n de un equipo (exigencia a la que trabaja), usada para
 * ajustar las tasas de falla de la librer&iacute;a. Se guarda por name(); renombrar una constante
 * impide leer archivos anteriores.
 */
public enum LibraryOperationCondition {

    LOW("Baja"),
    MEDIUM("Media"),
    HIGH("Alta");

    private String key;

    private LibraryOperationCondition(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        // toString returns the Keys lookup of the label, not the constant name, so storage must
        // use name().
        return Keys.get(key);
    }
}
