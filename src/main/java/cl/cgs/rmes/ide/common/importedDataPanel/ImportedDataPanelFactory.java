/*
 * Static factory that builds an ImportedDataPanel for a window and subsystem and returns it as a
 * ComunicablePanel.
 */
package cl.cgs.rmes.ide.common.importedDataPanel;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.common.pattern.ComunicablePanel;

import java.awt.Window;

public class ImportedDataPanelFactory {

    // UTILITY CLASS
    private ImportedDataPanelFactory() {
    }

    public static ComunicablePanel create(Window parent, Subsystem ss) {
        return new ImportedDataPanel(parent, ss);
    }
}
