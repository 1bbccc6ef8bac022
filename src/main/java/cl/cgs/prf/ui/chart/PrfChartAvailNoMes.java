/*
 * Builds a JFreeChart category plot of per-interval values for each listed subsystem that has
 * period data: bars for availability and, when plotUsage is set, lines for effective usage, plus
 * an optional goal line. All the work happens in the constructor; getChart and getMapSsToData only
 * return the results. While filling the datasets it also stores each subsystem's accumulated
 * availability and effective usage in a PrfAccContainer.
 */
package cl.cgs.prf.ui.chart;

import cl.cgs.prf.model.PrfAccContainer;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.ide.goals.Goal;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.chart.UtilitiesChart;
import cl.cgs.rmes.utilities.components.jfree.utils.RmesXPoint;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Gráfico de la flota por intervalo: barras de disponibilidad de cada equipo y, si se pide, líneas
 * de su utilización efectiva; con una meta agrega la línea de la meta. Deja los valores
 * acumulados de cada equipo.
 */
public class PrfChartAvailNoMes {

    /** Posición de los indicadores en los datos AUUE. */
    private static final int AVAIL = 0;
    /**
     * Index 1 of the ordered indicator array is not read here.
     */
    private static final int EFF_USAGE = 2;

    private final PluginCalculatorPeriodData pluginData;
    private final List<Subsystem> ssList;
    private final IIntervalCutter intervalCutter;
    private final Goal goal;
    private final boolean plotUsage;
    /**
     * One entry per subsystem with data; subsystems missing from the period data get no entry.
     */
    private final Map<Subsystem, PrfAccContainer> mapSsToData = new HashMap<>();
    /**
     * One category key per interval, shared by the bar, usage and goal datasets so their values
     * line up on the same x positions.
     */
    private final List<RmesXPoint> points = new ArrayList<>();
    private JFreeChart chart;

    public PrfChartAvailNoMes(PluginCalculatorPeriodData pluginData, List<Subsystem> ssList, IIntervalCutter ic, Goal goal,
            boolean plotUsage, String title) {
        this.pluginData = pluginData;
        this.ssList = ssList;
        this.intervalCutter = ic;
        this.goal = goal;
        this.plotUsage = plotUsage;
        createChart(title);
    }

    private void createChart(String title) {
        // Category i is the i-th ordered interval labelled with its date; for example, three
        // intervals give points 0, 1 and 2.
        IInterval[] intvArray = pluginData.getOrdererIntervalsArray();
        for (int i = 0; i < intvArray.length; i++) {
            points.add(new RmesXPoint(i, DateFormatRmes.getInstance().formatIntervalOnlyDateFormatB(intvArray[i])));
        }
        PluginIndicator[] indicators = pluginData.getOrdererIndicatorsArray();
        DefaultCategoryDataset datasetAvail = new DefaultCategoryDataset();
        DefaultCategoryDataset datasetUsage = new DefaultCategoryDataset();
        for (Subsystem ss : ssList) {
            // Subsystems without data in the period map are skipped entirely: no bars, no lines
            // and no accumulated entry.
            if (pluginData.getSubsystemToDataMap().get(ss) == null) {
                continue;
            }
            for (int i = 0; i < intvArray.length; i++) {
                // Series keys are the subsystem name plus an (A) or (UE) tag, so each subsystem
                // gets one availability series and one usage series.
                datasetAvail.addValue(pluginData.getValue(ss, indicators[AVAIL], i), ss.getName() + " "
                        + Utilities.getString("(A)"), points.get(i));
                datasetUsage.addValue(pluginData.getValue(ss, indicators[EFF_USAGE], i), ss.getName() + " "
                        + Utilities.getString("(UE)"), points.get(i));
            }
            // The accumulated values cover the whole period rather than a single interval.
            PrfAccContainer acc = new PrfAccContainer();
            acc.setAvail(pluginData.getAcumValue(ss, indicators[AVAIL]));
            acc.setUsage(pluginData.getAcumValue(ss, indicators[EFF_USAGE]));
            mapSsToData.put(ss, acc);
        }

        CategoryPlot plot = new CategoryPlot();
        CategoryAxis domainAxis = new CategoryAxis(Keys.Fecha);
        // Tilts the date labels so long interval labels fit under the axis.
        UtilitiesChart.spinDomainAxisLabels(domainAxis, 25);
        NumberAxis rangeAxis = UtilitiesChart.createNumberAxis(Keys.get("Disponibilidad/Utilizacion_Efectiva") + " "
                + Keys.get("[%]"), true, 2);
        plot.setDomainAxis(domainAxis);
        plot.setRangeAxis(rangeAxis);

        // Datasets take increasing indices: usage if requested, then the goal if present, then the
        // bars last. So the bars sit at index 0, 1 or 2; with usage and a goal both on, they are
        // at index 2.
        int index = 0;
        if (plotUsage) {
            LineAndShapeRenderer usageRenderer = new LineAndShapeRenderer(true, true);
            // Line points are labelled with their value ({2}) as a percentage with two decimals.
            usageRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}",
                    RmesNumberFormat.getPercentualDecimalFormat(2)));
            plot.setDataset(index, datasetUsage);
            plot.setRenderer(index, usageRenderer);
            index++;
        }
        if (goal != null) {
            DefaultCategoryDataset datasetGoal = new DefaultCategoryDataset();
            // Goal values come from the cutter's interval list, not from the period data; the loop
            // stops at the shorter of the two lists so it never indexes past the points.
            List<IInterval> intervals = intervalCutter.getIntervalList();
            for (int i = 0; i < intervals.size() && i < points.size(); i++) {
                // The (M) tag sets the goal series apart from the subsystem series.
                datasetGoal.addValue(goal.getGoalValue(intervals.get(i)), goal.getName() + " (M)", points.get(i));
            }
            // A line without shapes, black and 3 units wide, so the goal stands out from the
            // coloured bars.
            LineAndShapeRenderer goalRenderer = new LineAndShapeRenderer(true, false);
            goalRenderer.setSeriesPaint(0, Color.BLACK);
            goalRenderer.setSeriesStroke(0, new BasicStroke(3f));
            plot.setDataset(index, datasetGoal);
            plot.setRenderer(index, goalRenderer);
            index++;
        }
        BarRenderer barRenderer = new BarRenderer();
        barRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}",
                RmesNumberFormat.getPercentualDecimalFormat(2)));
        barRenderer.setBaseItemLabelsVisible(true);
        barRenderer.setShadowVisible(false);
        barRenderer.setBarPainter(new StandardBarPainter());
        // Each bar series gets the palette colour for its row index, so colours follow the order
        // in which subsystems were added.
        for (int s = 0; s < datasetAvail.getRowCount(); s++) {
            barRenderer.setSeriesPaint(s, MesColorFactory.getMesColor(s));
        }
        plot.setDataset(index, datasetAvail);
        plot.setRenderer(index, barRenderer);

        chart = new JFreeChart(plot);
        chart.setTitle(title);
        chart.setBackgroundPaint(Color.WHITE);
    }

    public JFreeChart getChart() {
        return chart;
    }

    /**
     * Disponibilidad y utilización efectiva acumuladas de cada equipo con datos.
     */
    public Map<Subsystem, PrfAccContainer> getMapSsToData() {
        return mapSsToData;
    }
}
