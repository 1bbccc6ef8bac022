/*
 * Swing panel that shows the hours and count Pareto charts in two bottom tabs. The constructor
 * only lays out an empty tabbed pane; updateForm does all the work. It clears the tabs, propagates
 * a new propagator over the input's interval, computes the Pareto data for the input's failure
 * types, builds both charts for ssList and adds a tab for each. The chart getters return the
 * charts from the last successful updateForm, and null before one has run.
 */
package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.ui.pareto.UIChartDataParetoChart;
import cl.cgs.rmes.utilities.chart.ui.pareto.UIChartDataParetoChartData;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Pareto de detenciones (horas y cantidad) de una lista de subsistemas, separando cada barra por
 * tipo de falla, en el intervalo y con los tipos de la entrada.
 */
public class ParetoReportPanel extends JPanel {

    private static final PluginLogger LOG = PluginServices.getLogger(ParetoReportPanel.class);
    private final ParetoReportPanelInput input;
    /**
     * Decides which subsystems appear in the charts. This class never reads
     * input.getSelectedSubsystems.
     */
    private final List<Subsystem> ssList;
    /**
     * Kept as fields so the getters expose the charts. After a failed update they keep the
     * previous values even though the tabs are empty.
     */
    private MesChart paretoChartHours;
    private MesChart paretoChartCount;
    private JTabbedPane tabbed;

    public ParetoReportPanel(ParetoReportPanelInput input, List<Subsystem> ssList) {
        this.input = input;
        this.ssList = ssList;
        setLayout(new BorderLayout());
        tabbed = new JTabbedPane(JTabbedPane.BOTTOM);
        add(tabbed, BorderLayout.CENTER);
    }

    /**
     * Propaga la cadena en el intervalo de la entrada, calcula el pareto de cada subsistema y
     * dibuja los graficos de horas y de cantidad.
     */
    public void updateForm() {
        // Clearing first keeps repeated calls from piling up tabs. It also leaves the pane empty
        // if the calculation below fails.
        tabbed.removeAll();
        Chain chain = input.getChain();
        IInterval interval = input.getInterval();
        // pftToSelected must already be set on the input before this call.
        Set<FailureType> types = ParetoUtils.getSelectedFailureTypes(input.getPftToSelected());
        try {
            // A fresh propagator is always built here, unlike the plot service, which can reuse
            // one passed in.
            ISsPropagator propagator = PropagatorFactory.createPropagator();
            propagator.propagate(chain.getRootSubsystem(), interval);
            Map<Subsystem, ParetoData> ssToPareto = ParetoDetentionCalculator.calculate(propagator, chain, interval, types);
            UIChartDataParetoChartData data = new UIChartDataParetoChartData(ssList, ssToPareto, interval,
                    ParetoUtils.getSelectedTupleTypes(types));
            // Limit -1 and chart index 0 match the plot service with no in_limitSs and in_useNick
            // false.
            paretoChartHours = new UIChartDataParetoChart(data, ParetoType.HOURS, -1).getMesChartAt(0);
            paretoChartCount = new UIChartDataParetoChart(data, ParetoType.COUNT, -1).getMesChartAt(0);
            // getWindowAncestor returns null while the panel is not yet inside a window, as when
            // createPanel calls updateForm.
            tabbed.addTab(Keys.Horas, new MesChartPanel(SwingUtilities.getWindowAncestor(this), paretoChartHours));
            tabbed.addTab(Keys.Cantidad, new MesChartPanel(SwingUtilities.getWindowAncestor(this), paretoChartCount));
        } catch (PropagationException | VisitException ex) {
            LOG.error("Error al calcular el pareto", ex);
            Utilities.showError(this, Keys.get("Error_de_calculo"));
        }
    }

    public MesChart getParetoChartHours() {
        return paretoChartHours;
    }

    public MesChart getParetoChartCount() {
        return paretoChartCount;
    }
}
