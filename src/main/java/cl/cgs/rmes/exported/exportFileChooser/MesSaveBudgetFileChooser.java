/*
 * Save dialog offering only budget files; it adds one budget filter and sets a second, separately
 * built budget filter as selected.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import java.awt.Component;

public class MesSaveBudgetFileChooser extends MesSaveFileChooser {

    public MesSaveBudgetFileChooser(Component parent) {
        super(parent);
        addFileFilter(FileFilterFactory.getBudgetFilter());
        setSelectedFilter(FileFilterFactory.getBudgetFilter());
    }
    
    
}
