/*
 * Opens a failure-mode chart dialog by calling the "srv_plot_fm" service of the "mes.failuremodes"
 * plugin. getReport checks the equipment list, takes the chain from its first element, packs the
 * inputs into a parameter map, calls the service, sets the divider on the returned hours panel and
 * returns the dialog. A PluginException is logged and gives null, while the
 * IllegalArgumentException for an empty list is not caught and reaches the caller.
 */
package cl.cgs.mixmaintenance.ide.chart;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.chart.ui.UIChartDialog;
import cl.cgs.rmes.utilities.chart.ui.UIChartPanel;

import java.awt.Window;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixFailureModeChart {
    
    private static transient PluginLogger log = PluginServices.getLogger(MixFailureModeChart.class);

    public static UIChartDialog getReport(int limit, List<Subsystem> eqList,
        IInterval interval, Window window) {

        try {

            PluginCentral pc = PluginCentral.getInstance();

            Plugin plugin = pc.getPlugin("mes.failuremodes");
            PluginInterface pi = plugin.getInstance();

            IPluginService pluginService = pi.getPluginService();

            // The plugin is looked up before this check, so a plugin failure is reported even when
            // the list is empty.
            if (eqList == null || eqList.isEmpty()) {
                throw new IllegalArgumentException("Lista de equipos nula o vacia");
            }
            // la cadena se obtiene del primer equipo
            Chain chain = Utilities.findChain(eqList.get(0));

            Map<String, Object> parameters = new HashMap<>();

            parameters.put("in_ss_list", eqList);
            parameters.put("in_from", interval.getFromAsDate());
            parameters.put("in_to", interval.getToAsDate());
            parameters.put("in_chain", chain);
            parameters.put("listFilters", Utilities.getMcMpTupleTypes());

            // The caller's limit is passed as is.
            parameters.put("limitFmCount", limit);
            parameters.put("useNicknames", false);
            parameters.put("parentDialog", window);

            parameters.put("0_no_indexado_1_indexado", 1);

            Map<String, Object> result = pluginService.serve("srv_plot_fm", parameters);

            // The casts throw ClassCastException if the service returns other types; a missing key
            // yields null, and uiChart is then dereferenced.
            UIChartPanel uiChart = (UIChartPanel) result.get("out_uichartdialog_hours");
            UIChartDialog uiChartDialog = (UIChartDialog) result.get("out_uichartdialog");

            // The hours panel and the returned dialog come from the same result map, and this call
            // sets the divider before the dialog is handed back.
            uiChart.setDividerLocation(800);

            return uiChartDialog;

        } catch (PluginException ex) {
            log.error(ex);
            return null;
        }
    }
}
