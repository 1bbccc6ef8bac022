/*
 * Save dialog offering only xml files; it adds an xml filter and selects a second, separately
 * built one.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import java.awt.Component;

public class MesSaveProjectXmlFileChooser extends MesSaveFileChooser{

    public MesSaveProjectXmlFileChooser(Component parent) {
        super(parent);
        addFileFilter(FileFilterFactory.getXmlFilter());
        setSelectedFilter(FileFilterFactory.getXmlFilter());
    }
}
