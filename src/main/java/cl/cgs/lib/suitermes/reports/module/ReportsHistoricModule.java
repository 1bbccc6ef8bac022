package cl.cgs.lib.suitermes.reports.module;

import cl.cgs.lib.suitermes.reports.gui.ReportConstants;

/**
 * Módulo de reportes históricos (KPI de desempeño de activos y producción).
 */
public class ReportsHistoricModule extends ReportsModule {

    public ReportsHistoricModule() {
        // The id is this module's key in ModuleMainController.
        super("cl.cgs.mreportshistoric", ReportConstants.HISTORIC);
    }
}
