/*
 * File filter for the xml extension with a localized description.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import cl.cgs.rmes.resources.Utilities;

public class XmlFileFilter extends MesFileFilter {

    private static XmlFileFilter instance;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static XmlFileFilter getInstance() {
        instance = instance == null ? new XmlFileFilter() : instance;
        return instance;
    }

    public XmlFileFilter() {
        super();
        this.extension = "xml";
        this.description = Utilities.getString("Archivo_XML");
    }
}
