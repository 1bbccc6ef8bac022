/*
 * File filter for the json extension; unlike most filters here, its description comes from
 * Keys.get2.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import cl.cgs.rmes.utilities.Keys;

public class JsonFileFilter extends MesFileFilter {

    private static JsonFileFilter instance;

    /**
     * Lazily creates a single shared instance and then reuses it.
     */
    public static JsonFileFilter getInstance() {
        instance = instance == null ? new JsonFileFilter() : instance;
        return instance;
    }

    public JsonFileFilter() {
        super();
        this.extension = "json";
        this.description = Keys.get2("Archivo JSON");
    }
}
