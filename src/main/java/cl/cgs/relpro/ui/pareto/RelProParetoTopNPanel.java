/*
 * For each subsystem in the context's pareto list, builds a failure-mode pareto chart from the
 * hours accumulated in RelProParetoSystemicReportData, plus three RelProMeanTimesChart pairs: MTBF
 * with MTTR, MTBS with MTTI, and MTBOW with MTTOW. Each subsystem gets its own titled two-column
 * grid, stacked vertically. The charts are also kept in a list and a map in subsystem order, so
 * report code can reuse them.
 */
package cl.cgs.relpro.ui.pareto;

import cl.cgs.relpro.RelProUtilities;
import cl.cgs.relpro.model.RelProContext;
import cl.cgs.relpro.ui.RelProMeanTimesChart;
import cl.cgs.rmes.calculators.statisticshist.MeanTimesHistRelProIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

/**
 * Los N equipos de mayor pérdida del pareto sistémico: para cada uno, su pareto de modos de falla
 * (horas equivalentes de los tipos de consecuencia seleccionados) y sus tiempos medios por
 * período.
 */
@SuppressWarnings("serial")
public class RelProParetoTopNPanel extends JPanel {

    /** Pares de indicadores de {@link MeanTimesHistRelProIndicators} de cada gráfico. */
    private static final int[][] MEAN_TIME_PAIRS = {
        {MeanTimesHistRelProIndicators.MTBF_INDEX, MeanTimesHistRelProIndicators.MTTR_INDEX},
        {MeanTimesHistRelProIndicators.MTBS_INDEX, MeanTimesHistRelProIndicators.MTTI_INDEX},
        {MeanTimesHistRelProIndicators.MTBOW_INDEX, MeanTimesHistRelProIndicators.MTTOW_INDEX}
    };

    private final List<JFreeChart> paretoChartList = new ArrayList<JFreeChart>();
    /**
     * A LinkedHashMap keeps insertion order, which is the pareto list order that getMeanTimeCharts
     * documents even though its return type is HashMap.
     */
    private final LinkedHashMap<Subsystem, List<RelProMeanTimesChart>> meanTimeCharts = new LinkedHashMap<Subsystem, List<RelProMeanTimesChart>>();

    public RelProParetoTopNPanel(RelProContext context) {
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        if (context.getData() == null) {
            return;
        }
        // Entries from getListParetoFMData take precedence; the systemic list only fills
        // subsystems not yet present, so the first list wins when a subsystem appears in both.
        // Lookups rely on Subsystem equality and hashing.
        Map<Subsystem, RelProParetoSystemicReportData> fmData = new HashMap<Subsystem, RelProParetoSystemicReportData>();
        for (RelProParetoSystemicReportData d : context.getData().getListParetoFMData()) {
            fmData.put(d.getSubsystem(), d);
        }
        for (RelProParetoSystemicReportData d : context.getData().getParetoSystemicDataList()) {
            if (!fmData.containsKey(d.getSubsystem())) {
                fmData.put(d.getSubsystem(), d);
            }
        }
        PluginCalculatorPeriodData meanTimesData = context.getMeanTimesData();
        for (Subsystem ss : context.getParetoSsList()) {
            List<String> names = new ArrayList<String>();
            List<Double> hours = new ArrayList<Double>();
            RelProParetoSystemicReportData d = fmData.get(ss);
            // A subsystem with no accumulated data still gets a pareto chart, built from empty
            // name and hour lists.
            if (d != null) {
                for (Map.Entry<String, Double> e : d.getFailureModeHours().entrySet()) {
                    names.add(e.getKey());
                    hours.add(e.getValue());
                }
            }
            JFreeChart pareto = RelProUtilities.createParetoChart(Keys.Pareto + " " + Keys.Modos_de_Falla, ss.getName(),
                    Keys.Horas, names, hours, 10);
            paretoChartList.add(pareto);

            List<RelProMeanTimesChart> charts = new ArrayList<RelProMeanTimesChart>();
            // Without mean-times data, the subsystem's grid holds only its pareto chart and its
            // map entry is an empty list.
            if (meanTimesData != null) {
                for (int[] pair : MEAN_TIME_PAIRS) {
                    charts.add(new RelProMeanTimesChart(meanTimesData, ss, pair[0], pair[1]));
                }
            }
            meanTimeCharts.put(ss, charts);

            // With all charts present, the pareto chart and the first mean-times chart share the
            // first row of the two columns, and the other two charts fill the second row.
            JPanel panelSs = new JPanel(new GridLayout(0, 2, 5, 5));
            panelSs.setBorder(BorderFactory.createTitledBorder(ss.getName()));
            panelSs.add(chartPanel(pareto));
            for (RelProMeanTimesChart mt : charts) {
                panelSs.add(chartPanel(mt.getChart()));
            }
            add(panelSs);
        }
    }

    private static ChartPanel chartPanel(JFreeChart chart) {
        ChartPanel panel = new ChartPanel(chart);
        panel.setPreferredSize(new Dimension(480, 320));
        return panel;
    }

    /**
     * Paretos de modos de falla, en el orden de los equipos del pareto top N.
     */
    public List<JFreeChart> getParetoChartList() {
        return paretoChartList;
    }

    /**
     * Gráficos de tiempos medios de cada equipo, en el orden del pareto top N.
     */
    public HashMap<Subsystem, List<RelProMeanTimesChart>> getMeanTimeCharts() {
        return meanTimeCharts;
    }
}
