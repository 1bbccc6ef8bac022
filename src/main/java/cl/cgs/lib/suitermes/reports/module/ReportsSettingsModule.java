package cl.cgs.lib.suitermes.reports.module;

import cl.cgs.lib.suitermes.reports.gui.ReportConstants;

/**
 * Módulo de reportes de configuración y ajustes del sistema.
 */
public class ReportsSettingsModule extends ReportsModule {

    public ReportsSettingsModule() {
        // The id is this module's key in ModuleMainController.
        super("cl.cgs.settings", ReportConstants.SETTINGS);
    }
}
