/*
 * Builds and lays out the charts for one equipment subsystem: the failure-mode pareto charts over
 * the full interval, plus MTBF, MTTR and availability line charts drawn from the per-period beans.
 * The charts are kept in fields, so report code can reuse them through the getters after the panel
 * has shown them in a two-column grid.
 */
package cl.cgs.relpro.ui.optionalReports;

import cl.cgs.relpro.RelProUtilities;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

/**
 * Gráficos de un equipo de un anexo opcional (equipos críticos o malos actores): paretos de modos
 * de falla por horas y por cantidad, MTBF y MTTR por período, y la disponibilidad por período.
 */
@SuppressWarnings("serial")
public class RelProOptionalChartsPanel extends JPanel {

    private final Subsystem subsystem;
    private final JFreeChart[] paretos;
    private final List<JFreeChart> meanTCharts = new ArrayList<JFreeChart>();
    private final JFreeChart availChart;

    public RelProOptionalChartsPanel(Chain chain, Subsystem subsystem, List<RelProOptionalIndicatorsBean> beans,
            List<HistoricPeriodData> periods, IInterval interval) {
        this.subsystem = subsystem;
        // The pareto charts cover the whole interval passed in, not the individual periods.
        paretos = RelProUtilities.createFmParetoCharts(subsystem, interval, chain, Utilities.getMcTupleTypes(), 10);
        // Beans and periods are paired by position and cut to the shorter list; an empty bean list
        // gives line charts with no categories.
        int n = Math.min(periods.size(), beans.size());
        String[] names = new String[n];
        // Each array has a single row because each line chart carries one series.
        double[][] avail = new double[1][n];
        double[][] mtbf = new double[1][n];
        double[][] mttr = new double[1][n];
        for (int i = 0; i < n; i++) {
            names[i] = periods.get(i).getName();
            avail[0][i] = beans.get(i).getAvail();
            mtbf[0][i] = beans.get(i).getMtbf();
            mttr[0][i] = beans.get(i).getMttr();
        }
        meanTCharts.add(RelProUtilities.createLineChart(Keys.MTBF, subsystem.getName(), Keys.MTBF + " [Hrs]", names,
                new String[]{Keys.MTBF}, mtbf, false));
        meanTCharts.add(RelProUtilities.createLineChart(Keys.MTTR, subsystem.getName(), Keys.MTTR + " [Hrs]", names,
                new String[]{Keys.MTTR}, mttr, false));
        availChart = RelProUtilities.createLineChart(Keys.Disponibilidad, subsystem.getName(), "[%]", names,
                new String[]{Keys.Disponibilidad}, avail, true);

        // Zero rows with two columns lets the grid grow as many rows as needed, filled in the
        // order paretos, MTBF, MTTR, availability.
        setLayout(new GridLayout(0, 2, 5, 5));
        setBorder(BorderFactory.createTitledBorder(subsystem.getName()));
        for (JFreeChart chart : paretos) {
            add(chartPanel(chart));
        }
        for (JFreeChart chart : meanTCharts) {
            add(chartPanel(chart));
        }
        add(chartPanel(availChart));
    }

    private static ChartPanel chartPanel(JFreeChart chart) {
        ChartPanel panel = new ChartPanel(chart);
        // Every chart cell asks for the same 480 by 320 pixel preferred size.
        panel.setPreferredSize(new Dimension(480, 320));
        return panel;
    }

    /**
     * Pareto de modos de falla por horas (0) y por cantidad (1).
     */
    public JFreeChart[] getParetos() {
        return paretos;
    }

    /**
     * MTBF y MTTR por período.
     */
    public List<JFreeChart> getMeanTCharts() {
        return meanTCharts;
    }

    public JFreeChart getAvailChart() {
        return availChart;
    }

    public String getSubSystenName() {
        return subsystem.getName();
    }

    public Subsystem getSubsystem() {
        return subsystem;
    }
}
