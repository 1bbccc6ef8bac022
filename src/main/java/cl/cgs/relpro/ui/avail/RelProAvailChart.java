/*
 * Builds a three-series percentage line chart of availability, usage and running coefficient, with
 * one point per main-period and sub-period name, using RelProUtilities.createLineChart.
 */
package cl.cgs.relpro.ui.avail;

import cl.cgs.relpro.RelProUtilities;
import cl.cgs.relpro.model.RelProContext;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

/**
 * Disponibilidad, utilización y coeficiente de marcha del subsistema por período y sub-período.
 */
public class RelProAvailChart {

    private final JFreeChart chart;

    public RelProAvailChart(RelProContext context, List<RelProAvailUsageBean> beans) {
        String[] names = RelProUtilities.getAllPeriodNames(context.getMainPeriods(), context.getSubPeriods());
        // Only as many points as both the names and the beans provide are plotted; with 5 names
        // and 4 beans, the copy below drops the fifth name. Rows 0 to 2 of values must follow the
        // order of the series names passed to createLineChart.
        int n = Math.min(names.length, beans.size());
        double[][] values = new double[3][n];
        for (int i = 0; i < n; i++) {
            RelProAvailUsageBean bean = beans.get(i);
            values[0][i] = bean.getAvail();
            values[1][i] = bean.getUsage();
            values[2][i] = bean.getCoef();
        }
        String[] categories = new String[n];
        System.arraycopy(names, 0, categories, 0, n);
        chart = RelProUtilities.createLineChart(
                Keys.get("Disponibilidad") + ", " + Keys.get("Utilizacion") + ", " + Keys.get("Coeficiente_de_Marcha"),
                context.getSsSelected().getName(), "[%]", categories,
                new String[]{Keys.get("Disponibilidad"), Keys.get("Utilizacion"), Keys.get("Coeficiente_de_Marcha")},
                values, true);
    }

    public JFreeChart getChart() {
        return chart;
    }

    public ChartPanel createChartPanel() {
        return new ChartPanel(chart);
    }
}
