/*
 * Save dialog offering only opm files; it adds an opm filter and selects a second, separately
 * built one.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import java.awt.Component;

public class MesSaveOPMFileChooser extends MesSaveFileChooser{

    public MesSaveOPMFileChooser(Component parent) {
        super(parent);
        
        addFileFilter(FileFilterFactory.getOpmFilter());
        setSelectedFilter(FileFilterFactory.getOpmFilter());
    }
}
