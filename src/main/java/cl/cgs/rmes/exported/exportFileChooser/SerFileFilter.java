/*
 * File filter for the ser extension with a localized description.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import cl.cgs.rmes.resources.Utilities;

public class SerFileFilter extends MesFileFilter {

    private static SerFileFilter instance;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static SerFileFilter getInstance() {
        instance = instance == null ? new SerFileFilter() : instance;
        return instance;
    }

    public SerFileFilter() {
        super();
        this.extension = "ser";
        this.description = Utilities.getString("Archivo_Persistencia_OEE");
    }
}
