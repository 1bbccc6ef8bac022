/*
 * Opens the reports window for the probabilistic report type, using the launch flow that
 * ReportsModule provides.
 */
package cl.cgs.lib.suitermes.reports.module;

import cl.cgs.lib.suitermes.reports.gui.ReportConstants;

/**
 * Módulo de reportes probabilísticos (análisis RAM).
 */
public class ReportsProbabilisticModule extends ReportsModule {

    public ReportsProbabilisticModule() {
        super("cl.cgs.mreportsprobabilistic", ReportConstants.PROBABILISTIC);
    }
}
