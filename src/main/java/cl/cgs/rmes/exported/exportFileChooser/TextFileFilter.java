/*
 * File filter for the txt extension; its description is looked up through Keys.get2.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import cl.cgs.rmes.utilities.Keys;

public class TextFileFilter extends MesFileFilter {

    private static TextFileFilter instance;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static TextFileFilter getInstance() {
        instance = instance == null ? new TextFileFilter() : instance;
        return instance;
    }

    public TextFileFilter() {
        super();
        this.extension = "txt";
        this.description = Keys.get2("Archivo de texto plano");
    }
}
