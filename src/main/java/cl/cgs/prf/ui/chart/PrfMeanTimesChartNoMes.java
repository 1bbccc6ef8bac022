/*
 * Builds a category bar chart with one series for each pair of requested indicator and subsystem
 * that has data, one category per ordered interval, and an optional goal line on top. Indicators
 * are given as positions in the period data's ordered indicator array. The percentual flag
 * switches the axis unit and the bar label format between percent and hours. The chart is built
 * once in the constructor and getChart returns it.
 */
package cl.cgs.prf.ui.chart;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.ide.goals.Goal;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.chart.UtilitiesChart;
import cl.cgs.rmes.utilities.components.jfree.utils.RmesXPoint;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Gráfico de tiempos medios de la flota por intervalo: barras de cada indicador pedido (por su
 * posición en los datos) para cada equipo y la línea de la meta, si hay.
 */
public class PrfMeanTimesChartNoMes {

    private final PluginCalculatorPeriodData periodicData;
    private final List<Subsystem> ssList;
    private final IIntervalCutter intervalCutter;
    private final Goal goal;
    /**
     * Positions in the ordered indicator array; each position both names the series and is passed
     * as the indicator to getValue.
     */
    private final List<Integer> listIndicators;
    /** Si los valores son porcentajes (eje y etiquetas). */
    private final boolean percentual;
    private JFreeChart chart;

    public PrfMeanTimesChartNoMes(PluginCalculatorPeriodData periodicData, List<Subsystem> ssList, IIntervalCutter ic,
            Goal goal, String title, List<Integer> listIndicators, boolean percentual) {
        this.periodicData = periodicData;
        this.ssList = ssList;
        this.intervalCutter = ic;
        this.goal = goal;
        this.listIndicators = listIndicators;
        this.percentual = percentual;
        createChart(title);
    }

    private void createChart(String title) {
        IInterval[] intvArray = periodicData.getOrdererIntervalsArray();
        // One category per interval, kept local because only this method needs it.
        List<RmesXPoint> points = new ArrayList<>();
        for (int i = 0; i < intvArray.length; i++) {
            points.add(new RmesXPoint(i, DateFormatRmes.getInstance().formatIntervalOnlyDateFormatB(intvArray[i])));
        }
        PluginIndicator[] piArray = periodicData.getOrdererIndicatorsArray();
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        // Series are added grouped by indicator, then by subsystem; for example, indicators a and
        // b with subsystems X and Y give X(a), Y(a), X(b), Y(b), which also fixes their colour
        // order.
        for (int indicator : listIndicators) {
            PluginIndicator pi = piArray[indicator];
            for (Subsystem ss : ssList) {
                // Subsystems without data in the period map add no series.
                if (periodicData.getSubsystemToDataMap().get(ss) == null) {
                    continue;
                }
                for (int i = 0; i < intvArray.length; i++) {
                    // The key combines subsystem and indicator names, so one subsystem under two
                    // indicators gives two separate series.
                    dataset.addValue(periodicData.getValue(ss, indicator, i), ss.getName() + " (" + pi.getName() + ")",
                            points.get(i));
                }
            }
        }
        CategoryPlot plot = new CategoryPlot();
        CategoryAxis domainAxis = new CategoryAxis(Keys.Fecha);
        UtilitiesChart.spinDomainAxisLabels(domainAxis, 25);
        // The axis label is the title with a [%] or [Hrs] suffix.
        NumberAxis rangeAxis = UtilitiesChart.createNumberAxis(title + (percentual ? " [%]" : " [Hrs]"), percentual, 2);
        plot.setDomainAxis(domainAxis);
        plot.setRangeAxis(rangeAxis);

        BarRenderer barRenderer = new BarRenderer();
        barRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}",
                percentual ? RmesNumberFormat.getPercentualDecimalFormat(2) : RmesNumberFormat.getDecimalFormat(2)));
        barRenderer.setBaseItemLabelsVisible(true);
        barRenderer.setShadowVisible(false);
        barRenderer.setBarPainter(new StandardBarPainter());
        // Colours follow the row index, so the same position in the series order always gets the
        // same palette colour.
        for (int s = 0; s < dataset.getRowCount(); s++) {
            barRenderer.setSeriesPaint(s, MesColorFactory.getMesColor(s));
        }
        // Bars are dataset 0 and the goal, if any, is dataset 1.
        plot.setDataset(0, dataset);
        plot.setRenderer(0, barRenderer);

        if (goal != null) {
            DefaultCategoryDataset datasetGoal = new DefaultCategoryDataset();
            List<IInterval> intervals = intervalCutter.getIntervalList();
            // Bounded by both lists so a cutter with more intervals than points never indexes past
            // the categories.
            for (int i = 0; i < intervals.size() && i < points.size(); i++) {
                datasetGoal.addValue(goal.getGoalValue(intervals.get(i)), goal.getName() + " (M)", points.get(i));
            }
            LineAndShapeRenderer goalRenderer = new LineAndShapeRenderer(true, false);
            goalRenderer.setSeriesPaint(0, Color.BLACK);
            goalRenderer.setSeriesStroke(0, new BasicStroke(3f));
            plot.setDataset(1, datasetGoal);
            plot.setRenderer(1, goalRenderer);
        }
        // FORWARD draws dataset 0 first and dataset 1 after it, so the goal line is painted over
        // the bars.
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
        chart = new JFreeChart(plot);
        chart.setTitle(title);
        chart.setBackgroundPaint(Color.WHITE);
    }

    public JFreeChart getChart() {
        return chart;
    }
}
