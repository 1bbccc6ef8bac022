/*
 * Provides the detention Pareto calculator on the historic toolbar in two ways: an interactive
 * panel and a "plot" service. The panel path fills a ParetoReportPanelInput with the root's
 * children, the root's data interval and every failure type, then has ParetoReportPanel compute
 * and draw. The service path reads the same inputs from a parameter map and runs the same steps:
 * propagate if needed, compute per-subsystem ParetoData with ParetoDetentionCalculator, wrap it in
 * chart data, and render the hours and count charts.
 */
package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.calculators.CalculatorPlugin;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.IPluginServiceFunction;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.plugins.PluginServiceProvider;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.ui.pareto.UIChartDataParetoChart;
import cl.cgs.rmes.utilities.chart.ui.pareto.UIChartDataParetoChartData;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.List;

import javax.swing.JPanel;

/**
 * Plugin de pareto de detenciones (horas y cantidad por subsistema y tipo de falla). Servicio
 * "plot": con in_propagator (opcional, se propaga la cadena si falta), in_chain, in_interval,
 * in_filters (tipos de falla; null son todos), in_listSs, in_limitSs e in_useNick entrega los
 * graficos out_chartHours y out_chartCount, o out_errormsg.
 */
public class ParetoPlugin extends CalculatorPlugin {

    /**
     * Returned by getKey as the plugin's identifier.
     */
    public static final String KEY = "mes.pareto";

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public String getName() {
        return Keys.get("Pareto");
    }

    @Override
    public String getToolbarLocation() {
        return PluginInterface.HIST;
    }

    /**
     * Pareto de los hijos de la raiz en el intervalo de datos de la cadena, con todos los tipos.
     */
    @Override
    protected JPanel createPanel(Window window, Chain chain) {
        ParetoReportPanelInput input = new ParetoReportPanelInput(chain);
        input.setInterval(Utilities.getDataIntervalOrDefault(chain.getRootSubsystem()));
        input.setPftToSelected(ParetoUtils.getPtfToSelectedAll());
        // The same child list serves as the input's selection and as the panel's ssList; the panel
        // charts ssList.
        input.setSelectedSubsystems(chain.getRootSubsystem().getChilds());
        ParetoReportPanel panel = new ParetoReportPanel(input, chain.getRootSubsystem().getChilds());
        // The constructor only adds an empty tabbed pane, so without this call the returned panel
        // would show no charts.
        panel.updateForm();
        return panel;
    }

    @Override
    public IPluginService getPluginService() {
        PluginServiceProvider provider = new PluginServiceProvider();
        // Each call builds a new provider holding the single "plot" service, which delegates to
        // the static plot.
        provider.addService("plot", new IPluginServiceFunction() {
            @Override
            public Map<String, Object> serve(Map<String, Object> params) {
                return plot(params);
            }
        });
        return provider;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> plot(Map<String, Object> params) {
        Map<String, Object> result = new HashMap<>();
        try {
            Chain chain = (Chain) params.get("in_chain");
            IInterval interval = (IInterval) params.get("in_interval");
            List<Subsystem> listSs = (List<Subsystem>) params.get("in_listSs");
            Set<FailureType> types = (Set<FailureType>) params.get("in_filters");
            // A null filter means every failure type, as in createPanel.
            if (types == null) {
                types = ParetoUtils.getSelectedFailureTypes(ParetoUtils.getPtfToSelectedAll());
            }
            // Absent means -1, the same limit ParetoReportPanel always uses.
            int limit = params.get("in_limitSs") != null ? (Integer) params.get("in_limitSs") : -1;
            // Only Boolean.TRUE turns this on; null or any other value gives false.
            boolean useNick = Boolean.TRUE.equals(params.get("in_useNick"));
            ISsPropagator propagator = (ISsPropagator) params.get("in_propagator");
            // A propagator supplied by the caller is used as is, so it must already be propagated
            // over this interval. Only a newly created one is propagated here.
            if (propagator == null) {
                propagator = PropagatorFactory.createPropagator();
                propagator.propagate(chain.getRootSubsystem(), interval);
            }
            Map<Subsystem, ParetoData> ssToPareto = ParetoDetentionCalculator.calculate(propagator, chain, interval, types);
            UIChartDataParetoChartData data = new UIChartDataParetoChartData(listSs, ssToPareto, interval,
                    ParetoUtils.getSelectedTupleTypes(types));
            // Chart index 1 is used when nicknames are requested, otherwise 0, the index the panel
            // always shows.
            int card = useNick ? 1 : 0;
            result.put("out_chartHours", new UIChartDataParetoChart(data, ParetoType.HOURS, limit).getMesChartAt(card));
            result.put("out_chartCount", new UIChartDataParetoChart(data, ParetoType.COUNT, limit).getMesChartAt(card));
        } catch (PropagationException | VisitException | RuntimeException ex) {
            // Exceptions without a message, such as many NullPointerExceptions, fall back to
            // toString so the caller still gets text.
            result.put("out_errormsg", ex.getMessage() != null ? ex.getMessage() : ex.toString());
        }
        return result;
    }
}
