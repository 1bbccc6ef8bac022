package cl.cgs.production.ui.chart;

import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.service.PluginServicesUtils;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

public class ProductionOeeGenerator {

    private static final PluginLogger log = PluginServices.getLogger(ProductionOeeGenerator.class);

    public ProductionOeeGenerator() {
    }


    /**
     * Factory, se encarga de rescatar el reporte OEE con el nuevo calculador.
     *
     * @param window
     * @param chain
     * @param ss
     * @param interval
     * @param oeeReport
     */
    public JPanel getReport(Window window, Chain chain, Subsystem ss, IInterval interval, EffectivenessReport oeeReport) {
        // OEE REPORT
        // llamada al plugin

        JPanel panel = null;

        // The lookup returns null rather than throwing when the OEE plugin is absent; that case is
        // handled below.
        IPluginService ps = PluginServicesUtils.getPluginServiceNoEx("mes.oee.report");

        if (ps != null) {
            Map<String, Object> params = new HashMap<>();

            // hago bypass de la ui por el SS Seleccionado.
            params.put("selectedSS", ss);
            params.put("chain", chain);
            params.put("interval", interval);
            params.put("window", window);
            params.put("selectedReport", oeeReport);
            Map<String, Object> result = ps.serve("calculateRf", params);

            // The caller receives null either when the plugin is missing or when the result has no
            // panel under this key.
            panel = (JPanel) result.get("oeeReportPanelRf");

        } else {
            log.error("Plugin OEE no encontrado");
        }

        return panel;

    }
}
