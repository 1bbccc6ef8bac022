/*
 * Opens the reports window for the custom report type, using the launch flow in ReportsModule.
 */
package cl.cgs.lib.suitermes.reports.module;

import cl.cgs.lib.suitermes.reports.gui.ReportConstants;

/**
 * Módulo de reportes automáticos personalizados.
 */
public class ReportsCustomModule extends ReportsModule {

    public ReportsCustomModule() {
        super("cl.cgs.mreportscustom", ReportConstants.CUSTOM);
    }
}
