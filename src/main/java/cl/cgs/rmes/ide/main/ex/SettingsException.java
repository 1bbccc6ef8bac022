/*
 * Checked exception that reports a settings property with a malformed value. Its message joins a
 * fixed localized prefix, the property name and an optional detail text.
 */
package cl.cgs.rmes.ide.main.ex;

import cl.cgs.rmes.utilities.Keys;

public class SettingsException extends Exception {
    private String property;
    private String message;
    
    public SettingsException(String property) {
        super();
        this.property = property;
        this.message = "";
    }
    
    public SettingsException(String property, String message) {
       this.property = property;
       this.message = message;
    }
    
    /**
     * With the one-argument constructor the detail is empty, so the text ends right after the
     * property name and its period.
     */
    public String getMessage() {
        return Keys.Propiedad_con_formato_erroneo + ": " + property + ". " +message;
    }
    
   
}
