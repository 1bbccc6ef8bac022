/*
 * Registers the historical failure-mode report as a calculator plugin at the HIST toolbar location
 * and offers it as a service. Each createPanel call gives a new FailureModePanel its own
 * FailureModeContext. The srv_plot_fm service runs the same FailureModesCalculateTask the panel
 * uses, on the calling thread, and turns the failure-mode pareto into an hours chart and a count
 * chart. Both charts are returned as panels and also inside one dialog.
 */
package cl.cgs.rmes.calculators.failuremodes;

import cl.cgs.rmes.calculators.CalculatorPlugin;
import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.IPluginServiceFunction;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.plugins.PluginServiceProvider;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.ui.UIChartDialog;
import cl.cgs.rmes.utilities.chart.ui.UIChartPanel;
import cl.cgs.rmes.utilities.chart.ui.UIChartSplitterData;
import cl.cgs.rmes.utilities.chart.ui.failuremode.FailureModeChart;
import cl.cgs.rmes.utilities.chart.ui.failuremode.FailureModeChartData;
import cl.cgs.rmes.utilities.chart.ui.failuremode.FailureModeType;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;

/**
 * Plugin del reporte historico de modos de falla. Servicio "srv_plot_fm": con in_from, in_to,
 * in_ss_list, in_chain, listFilters (tipos de tupla), limitFmCount, parentDialog,
 * "0_no_indexado_1_indexado" e in_title (opcional) entrega los paretos de modos de falla de los
 * equipos bajo los subsistemas: out_uichartdialog_hours y out_uichartdialog_count (paneles) y
 * out_uichartdialog (dialogo con ambos).
 */
public class FailureModesPlugin extends CalculatorPlugin {

    /**
     * The identifier returned by getKey.
     */
    public static final String KEY = "mes.failuremodes";

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public String getName() {
        return Keys.get("Modos_de_Falla");
    }

    @Override
    public String getToolbarLocation() {
        return PluginInterface.HIST;
    }

    @Override
    protected JPanel createPanel(Window window, Chain chain) {
        return new FailureModePanel(window, new FailureModeContext(chain));
    }

    @Override
    public IPluginService getPluginService() {
        PluginServiceProvider provider = new PluginServiceProvider();
        // Registered under srv_plot_fm. The function only forwards the parameter map to plotFm.
        provider.addService("srv_plot_fm", new IPluginServiceFunction() {
            @Override
            public Map<String, Object> serve(Map<String, Object> params) {
                return plotFm(params);
            }
        });
        return provider;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> plotFm(Map<String, Object> params) {
        // The casts expect the documented types. Missing from, to, chain or types values are
        // passed on as null, but in_ss_list is iterated and so must be present.
        Date from = (Date) params.get("in_from");
        Date to = (Date) params.get("in_to");
        Chain chain = (Chain) params.get("in_chain");
        List<Subsystem> ssList = (List<Subsystem>) params.get("in_ss_list");
        Set<TupleType> types = (Set<TupleType>) params.get("listFilters");
        // A missing limit becomes -1 and a missing index flag becomes 0. Both go unchanged to
        // FailureModeChart.
        int limit = params.get("limitFmCount") != null ? (Integer) params.get("limitFmCount") : -1;
        int card = params.get("0_no_indexado_1_indexado") != null ? (Integer) params.get("0_no_indexado_1_indexado") : 0;
        Window parent = (Window) params.get("parentDialog");
        String title = params.get("in_title") != null ? (String) params.get("in_title") : Keys.get("Pareto_Modos_de_Falla");

        // Equipment is collected and de-duplicated the same way FailureModePanel does it.
        Set<Subsystem> eqSet = new LinkedHashSet<>();
        for (Subsystem ss : ssList) {
            addEquipments(eqSet, ss);
        }
        FailureModesCalculateTask task = new FailureModesCalculateTask(new ArrayList<>(eqSet), from, to, chain, types);
        // run executes the task on the calling thread, so its lists are filled before they are
        // read below.
        task.run();
        // Only the failure-mode list is charted.
        List<FmParetoData> list = task.getFmParetoDataList();
        // The subtitle names the subsystem only when exactly one was passed, even if it expands to
        // many equipment.
        String subtitle = ssList.size() == 1 ? ssList.get(0).getName() : Keys.get("Seleccion_de_multiples_equipos");
        FailureModeChartData data = new FailureModeChartData(list, from, to, subtitle);
        // Both charts share one data object and differ only in type, hours or count.
        FailureModeChart chartHours = new FailureModeChart(data, title, FailureModeType.HOURS, limit, card);
        FailureModeChart chartCount = new FailureModeChart(data, title, FailureModeType.COUNT, limit, card);

        Map<String, Object> result = new HashMap<>();
        result.put("out_uichartdialog_hours", new UIChartPanel(parent, chartHours, false, null));
        result.put("out_uichartdialog_count", new UIChartPanel(parent, chartCount, false, null));
        // The dialog is built with both charts but is not shown here.
        result.put("out_uichartdialog", new UIChartDialog(parent, title, (UIChartSplitterData) null, chartHours, chartCount));
        return result;
    }

    /**
     * Equipment nodes are added as they are, and other nodes recurse into their children.
     */
    private static void addEquipments(Set<Subsystem> eqSet, Subsystem node) {
        if (node.isEquipment()) {
            eqSet.add(node);
        } else {
            for (Subsystem child : node.getChilds()) {
                addEquipments(eqSet, child);
            }
        }
    }
}
