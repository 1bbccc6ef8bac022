/*
 * Save dialog offering only pdf files; it adds a pdf filter and selects a second, separately built
 * one.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import java.awt.Component;

public class MesSavePDFFileChooser extends MesSaveFileChooser {

    public MesSavePDFFileChooser(Component parent) {
        super(parent);
        
        addFileFilter(FileFilterFactory.getPdfFilter());
        setSelectedFilter(FileFilterFactory.getPdfFilter());
    }
}
