/*
 * File filter for the html extension with a localized description.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import cl.cgs.rmes.resources.Utilities;

public class HtmlFileFilter extends MesFileFilter {

    private static HtmlFileFilter instance;

    /**
     * Returns one lazily created shared instance, built on the first call and reused after that.
     */
    public static HtmlFileFilter getInstance() {
        instance = instance == null ? new HtmlFileFilter() : instance;
        return instance;
    }

    public HtmlFileFilter() {
        super();
        this.extension = "html";
        this.description = Utilities.getString("Archivo_HTML");
    }
}
