/*
 * Builds a JFreeChart category chart of mean-time indicators for a list of subsystems over the
 * ordered intervals of the given period data, with an optional goal series. The constructor takes
 * the cutter's full interval and calls createChart. createChart sets the category axis and two
 * range axes, MTBF at index 0 and MTTR at index 1. It then lets createDataSets add one dataset per
 * indicator and createDatasetGoals append the goal series. Both helpers advance the shared slot
 * counter series, so the goal renderer is attached only after the goal dataset has moved it.
 */
package cl.cgs.rce.ui.chart;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.ide.goals.Goal;
import cl.cgs.rmes.ide.goals.exceptions.GoalNotSetForPeriodException;
import cl.cgs.rmes.ide.reports.chart.MeanTimesAccContainer;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodManager;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.plugins.calculator.PluginPeriodValue;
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
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.DefaultCategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.DefaultCategoryDataset;

public class RceMeanTimesChartNoMes
{
    private final PluginCalculatorPeriodData periodicData;

    private List<Subsystem> listSs = new ArrayList<>();

    private DefaultCategoryDataset datasetGoals;
    private final IInterval interval;

    private final IIntervalCutter intervalCutter;
    private final Goal goal;
    private final String titleChart;
    private final List<Integer> listIndicators;
    /**
     * Per subsystem, a container of accumulated indicator values filled in createDataSets, one
     * entry per indicator processed.
     */
    private final Map<Subsystem, MeanTimesAccContainer> mapSsToAcc = new HashMap<>();

    JFreeChart chart;
    CategoryPlot plot;
    /**
     * Next free dataset/renderer slot on the plot; starts at 0 and grows by one for each indicator
     * dataset.
     */
    int series = 0;
    private List<RmesXPoint> points;

    public RceMeanTimesChartNoMes(PluginCalculatorPeriodData periodicData,
            List<Subsystem> listSs, IIntervalCutter ic, Goal goal, String title, List<Integer> listIndicators)
    {
        this.periodicData = periodicData;
        this.listSs = listSs;
        this.intervalCutter = ic;
        this.interval = intervalCutter.getFullInterval();
        this.goal = goal;
        this.titleChart = title;
        this.listIndicators = listIndicators;
        createChart();
    }

    private void createChart()
    {
        plot = new CategoryPlot();
        CategoryAxis domainAxis = new CategoryAxis(Keys.Fecha);
        UtilitiesChart.spinDomainAxisLabels(domainAxis,25);

        NumberAxis rangeAxisMTTR = UtilitiesChart.createNumberAxis(Keys.MTTR + " " + "[Hrs]", false, 2);
        NumberAxis rangeAxisMTBF = UtilitiesChart.createNumberAxis(Keys.MTBF + " " + "[Hrs]", false, 2);

        plot.setDomainAxis(domainAxis);
        plot.setRangeAxis(0, rangeAxisMTBF);
        plot.setRangeAxis(1, rangeAxisMTTR);
        createDataSets();
        // After createDatasetGoals, series already names the slot holding the goal dataset, so the
        // renderer here goes on that same slot. It draws black shapes only, with no connecting
        // lines.
        if (goal != null)
        {
            createDatasetGoals();
            if (datasetGoals != null)
            {
                LineAndShapeRenderer lineRenderer = new LineAndShapeRenderer(false, true);
                lineRenderer.setSeriesPaint(0, Color.BLACK);
                lineRenderer.setBaseItemLabelsVisible(true);
                plot.setRenderer(series, lineRenderer);
            }
        }
        // FORWARD draws datasets in index order, so the bars at slot 0 are painted first and the
        // lines appear on top of them.
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
        chart = new JFreeChart(plot);
        chart.setBackgroundPaint(Color.white);
    }

    private void createDataSets()
    {
        PluginIndicator[] piArray = periodicData.getOrdererIndicatorsArray();
        IInterval[] intvArray = periodicData.getOrdererIntervalsArray();
        points = new ArrayList<>();
        for (int i = 0; i < intvArray.length; i++)
        {
            points.add(new RmesXPoint(i, DateFormatRmes.getInstance().formatIntervalOnlyDateFormatB(intvArray[i])));
        }
        Map<Subsystem, PluginCalculatorPeriodManager> ssToPcpm = periodicData.getSubsystemToDataMap();
        // Walks indicator positions from 0 up to listIndicators.size() inclusive, skipping 1; only
        // the size of listIndicators is read here, not its entries. With three entries, indicators
        // 0, 2 and 3 become datasets at slots 0, 1 and 2.
        for (int indicator = 0; indicator <= listIndicators.size(); indicator++)
        {

            if(indicator == 1) {
                continue;
            }
            PluginIndicator pi = piArray[indicator];
            DefaultCategoryDataset dataset = new DefaultCategoryDataset();
            for (Subsystem ss : listSs)
            {
                // Each listed subsystem needs an entry in the period data map, and that entry
                // needs a value for this indicator position.
                PluginCalculatorPeriodManager pcpm = ssToPcpm.get(ss);
                PluginPeriodValue ppv = pcpm.get(indicator);
                // The container is kept across indicators, so one subsystem gathers the
                // accumulated value of each indicator under its position.
                MeanTimesAccContainer accContainer = mapSsToAcc.get(ss);
                if (accContainer == null)
                {
                    accContainer = new MeanTimesAccContainer();
                }
                accContainer.setValue(indicator, ppv.getAcumValue());
                for (int intvIndex = 0; intvIndex < intvArray.length; intvIndex++)
                {
                    double value = ppv.getData(intvIndex);
                    dataset.addValue(value, ss.getName() + " (" + pi.getName() + ")", (Comparable) points.get(intvIndex));
                }
                mapSsToAcc.put(ss, accContainer);
            }
            // Indicator 0 is drawn as bars against the MTBF axis, the default range axis 0. Every
            // other indicator becomes a thick line mapped to the MTTR axis at index 1.
            if (indicator == 0)
            {
                BarRenderer barRenderer = new BarRenderer();
                barRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}",
                    RmesNumberFormat.getDecimalFormat(2)));
                barRenderer.setSeriesItemLabelsVisible(0, true);
                barRenderer.setMaximumBarWidth(0.15);
                barRenderer.setShadowVisible(false);
                barRenderer.setAutoPopulateSeriesShape(false);
                barRenderer.setBarPainter(new StandardBarPainter());
                barRenderer.setSeriesPaint(0, MesColorFactory.getMesColor(0));
                barRenderer.setBaseItemLabelsVisible(Boolean.TRUE);
                plot.setRenderer(series, barRenderer);
            }
            else
            {
                DefaultCategoryItemRenderer renderer = new DefaultCategoryItemRenderer();
                // The chosen colour, 1, or 7 under one configured flavor, is applied to series 0
                // only.
                int indexColor = MainConfig.getInstance().getActualFlavor().isEscondida() ? 7 : (1);
                Color color = MesColorFactory.getMesColor(indexColor);
                // DefaultCategoryItemRenderer extends LineAndShapeRenderer in JFreeChart, so these
                // casts hold.
                UtilitiesChart.setRendererLineSettingsDefault(dataset, (LineAndShapeRenderer) renderer);
                ((LineAndShapeRenderer) renderer).setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}",
                    RmesNumberFormat.getDecimalFormat(2)));
                ((LineAndShapeRenderer) renderer).setSeriesPaint(0, color);
                ((LineAndShapeRenderer) renderer).setSeriesStroke(0, new BasicStroke(3f));
                plot.setRenderer(series, renderer);
                plot.mapDatasetToRangeAxis(series, 1);
            }
            plot.setDataset(series, dataset);
            series++;
        }

    }

    /**
     * Builds the goal series over the cutter's interval list, keyed by the same points, so that
     * list must be no longer than points. The slot counter is advanced before the dataset is set.
     * When a period has no goal, an error dialog is shown and neither series nor the plot's
     * datasets change.
     */
    private void createDatasetGoals()
    {
        try
        {
            datasetGoals = new DefaultCategoryDataset();
            int i = 0;
            for (IInterval intrval : intervalCutter.getIntervalList())
            {
                double value = goal.getGoalValue(intrval);
                datasetGoals.addValue(value, goal.getName() + " (M)", (Comparable) points.get(i));
                i++;
            }
            series++;
            plot.setDataset(series, datasetGoals);
        }

        catch (GoalNotSetForPeriodException ex)
        {
            Utilities.showError(null, ex.getMessage() + " " + Utilities.getString("No_se_graficaran_las_metas"));
        }

    }

    public JFreeChart getChart()
    {
        return chart;
    }

}
