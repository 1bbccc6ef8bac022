/*
 * Builds a JFreeChart category chart for one subsystem. It shows availability per interval as
 * bars, with optional effective-usage and goal lines on one shared percentage axis. The
 * constructor stores its inputs and calls initValues. initValues turns the ordered intervals of
 * the input's historic plugin data into date-labelled points, then asks the createDataset* helpers
 * for each series and pairs each dataset with a renderer at a running plot index. The helpers read
 * the fields points and intvArray, so initValues fills those first; getChart then returns the
 * finished chart.
 */
package cl.cgs.rce.ui.chart;

import cl.cgs.rce.gui.RceInputData;
import cl.cgs.rce.gui.RceUiData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.ide.goals.Goal;
import cl.cgs.rmes.ide.goals.exceptions.GoalNotSetForPeriodException;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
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
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPosition;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.text.TextBlockAnchor;
import org.jfree.ui.RectangleAnchor;

public class RceChartAvailNoMes
{
    private static final PluginLogger log = PluginServices.getLogger(RceChartAvailNoMes.class);
    private final Subsystem ss;
    private final String title;
    private final RceInputData rid;
    private final boolean plotGoals;
    private final boolean plotUsage;

    private JFreeChart chart;
    private CategoryPlot plot;
    /**
     * Category keys shared by every dataset: one RmesXPoint per ordered interval, holding its
     * position and a date-only label, so all series line up on the same x positions.
     */
    private List<RmesXPoint> points;
    /**
     * Ordered intervals from the input's historic plugin data; their order fixes the left-to-right
     * order of the categories.
     */
    private IInterval[] intvArray;

    /**
     * The whole chart is built during construction through initValues, so getChart has a chart as
     * soon as the object exists.
     */
    public RceChartAvailNoMes(Subsystem ss, String title, boolean plotUsage,
            RceInputData rid, boolean plotGoals)
    {
        this.ss = ss;
        this.title = title;
        this.plotUsage = plotUsage;
        this.rid = rid;
        this.plotGoals = plotGoals;
        initValues();
    }

    private void initValues()
    {
        RceUiData rceUiData = rid.getRceUiData();
        boolean showPoints = true;
        // Points must exist before any dataset is built, since every createDataset* helper looks
        // up its category keys here by position.
        this.points = new ArrayList<>();
        this.intvArray = rid.getPluginDataHistAuue().getOrdererIntervalsArray();
        for (int i = 0; i < intvArray.length; i++)
        {
            RmesXPoint point = new RmesXPoint(i,
                    DateFormatRmes.getInstance().formatIntervalOnlyDateFormatB(intvArray[i]));
            points.add(point);
        }
        plot = new CategoryPlot();
        String titleUsage = "";
        if (plotUsage)
        {
            titleUsage = "/" + Utilities.getString("Utilizacion_Efectiva");
        }

        CategoryAxis domainAxis = new CategoryAxis(Keys.Fecha);
        // Only the bottom label position is replaced, anchored at the category centre and the
        // text's bottom centre; the other edges keep the standard positions.
        CategoryLabelPosition pos = new CategoryLabelPosition(RectangleAnchor.CENTER,
                TextBlockAnchor.BOTTOM_CENTER);
        CategoryLabelPositions catpos = CategoryLabelPositions
                .replaceBottomPosition(CategoryLabelPositions.STANDARD, pos);
        domainAxis.setCategoryLabelPositions(catpos);
        UtilitiesChart.spinDomainAxisLabels(domainAxis, 25);
        NumberAxis rangeAvailUsageAxis = UtilitiesChart.createNumberAxis(Keys.get("Disponibilidad/Utilizacion_Efectiva") + " " + Keys.get("[%]"), true, 2);
        plot.setDomainAxis(domainAxis);
        plot.setRangeAxis(rangeAvailUsageAxis);

        // Running dataset/renderer slot: each optional series takes the next free slot and
        // advances it. With usage and both goals plotted, usage gets 0, the availability goal 1,
        // the usage goal 2 and the availability bars 3; with none of them, the bars get 0.
        int i = 0;
        if (plotUsage)
        {
            DefaultCategoryDataset datasetUsage = createDataSetUtilizacion(ss, rid);
            // Lines are drawn without shape markers (lines on, shapes off).
            LineAndShapeRenderer usageRenderer = new LineAndShapeRenderer(true, false);
            // Line colours are taken by index i + 1, leaving colour 0 to the bars; under one
            // configured flavor the usage line takes colour 7 instead.
            int indexColor = MainConfig.getInstance().getActualFlavor().isEscondida() ? 7 : (i + 1);
            usageRenderer.setSeriesPaint(0, MesColorFactory.getMesColor(indexColor));
            usageRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}",
                    RmesNumberFormat.getPercentualDecimalFormat(2)));
            usageRenderer.setSeriesStroke(0, new BasicStroke(3f));
            plot.setDataset(i, datasetUsage);
            plot.setRenderer(i, usageRenderer);
            i++;
        }

        // A goal series is added only when goals are requested and that goal exists. If its helper
        // returns null because the goal lacks a value for some period, the series is skipped and i
        // is not advanced, so later series move down one slot and take that colour.
        if (plotGoals && rceUiData.getGoalAvailSys() != null)
        {
            DefaultCategoryDataset datasetGoalsAvail = createDatasetGoalsAvail(rid);
            if(datasetGoalsAvail != null)
            {
                LineAndShapeRenderer goalAvailRenderer = new LineAndShapeRenderer(true, false);
                goalAvailRenderer.setSeriesPaint(0, MesColorFactory.getMesColor(i + 1));
                goalAvailRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}",
                        RmesNumberFormat.getPercentualDecimalFormat(2)));
                goalAvailRenderer.setSeriesStroke(0, new BasicStroke(3f));
                plot.setDataset(i, datasetGoalsAvail);
                plot.setRenderer(i, goalAvailRenderer);
                i++;
            }
        }
        if (plotGoals && rceUiData.getGoalUsageSys() != null)
        {
            DefaultCategoryDataset datasetGoalsUsage = createDatasetGoalsUsage(rid);
            if(datasetGoalsUsage != null)
            {
                LineAndShapeRenderer goalUsageRenderer = new LineAndShapeRenderer(true, false);
                goalUsageRenderer.setSeriesPaint(0, MesColorFactory.getMesColor(i + 1));
                goalUsageRenderer.setSeriesStroke(0, new BasicStroke(3f));
                plot.setDataset(i, datasetGoalsUsage);
                plot.setRenderer(i, goalUsageRenderer);
                i++;
            }
        }
        // The availability bars always take the last slot. The plot has no explicit rendering
        // order, so it draws higher indices first and the bars sit behind the lines.
        DefaultCategoryDataset datasetAvail = createDatasetDisponibilidad(ss, rid);
        plot.setDataset(i, datasetAvail);
        BarRenderer barRenderer = new BarRenderer();
        barRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}",
                RmesNumberFormat.getPercentualDecimalFormat(2)));
        barRenderer.setSeriesItemLabelsVisible(0, true);
        // Caps each bar at 10% of the available axis space, so a short interval list does not
        // produce very wide bars.
        barRenderer.setMaximumBarWidth(0.10);
        barRenderer.setShadowVisible(false);
        barRenderer.setAutoPopulateSeriesShape(false);
        barRenderer.setBarPainter(new StandardBarPainter());
        barRenderer.setSeriesPaint(0, MesColorFactory.getMesColor(0));
        barRenderer.setBaseItemLabelsVisible(Boolean.TRUE);
        plot.setRenderer(i, barRenderer);
        chart = new JFreeChart(plot);
        chart.setTitle(title);
        chart.setBackgroundPaint(Color.WHITE);

    }

    public JFreeChart getChart()
    {
        return chart;
    }

    private DefaultCategoryDataset createDatasetDisponibilidad(Subsystem ss, RceInputData rid)
    {
        PluginCalculatorPeriodData pluginData = rid.getPluginDataHistAuue();
        PluginIndicator[] ordererIndicators = pluginData.getOrdererIndicatorsArray();
        // Position 0 of the ordered indicators is read as availability here and position 2 as
        // usage in createDataSetUtilizacion, so the plugin data must keep its indicators in that
        // order.
        PluginIndicator pindicator = ordererIndicators[0]; //availability
        DefaultCategoryDataset datasetAvail = new DefaultCategoryDataset();
        int i = 0;
        // One value per ordered interval, keyed by the point at the same position; the series name
        // is the subsystem name plus the localized "(A)" string.
        for (IInterval intrval : intvArray)
        {
            Double value = pluginData.getValue(ss, pindicator, intrval);
            datasetAvail.addValue(value, ss.getName() + " " + Utilities.getString("(A)"), (Comparable) points.get(i));
            i++;
        }
        return datasetAvail;
    }

    private DefaultCategoryDataset createDataSetUtilizacion(Subsystem ss, RceInputData rid)
    {
        PluginCalculatorPeriodData pluginData = rid.getPluginDataHistAuue();
        PluginIndicator[] ordererIndicators = pluginData.getOrdererIndicatorsArray();
        PluginIndicator pindicator = ordererIndicators[2]; //usage
        DefaultCategoryDataset datasetUsage = new DefaultCategoryDataset();
        int i = 0;
        for (IInterval intrval : intvArray)
        {
            // A null value is passed on as is; the dataset accepts null, so that interval shows no
            // point.
            Double value = pluginData.getValue(ss, pindicator, intrval);

            datasetUsage.addValue(value, ss.getName() + " " + Utilities.getString("(UE)"), (Comparable) points.get(i));
            i++;
        }
        return datasetUsage;
    }

    /**
     * The goal line follows the interval cutter's list rather than intvArray; points.get(i)
     * requires that list to be no longer than intvArray. If the goal has no value for any
     * interval, the exception is logged and null is returned, dropping the values already added.
     */
    private DefaultCategoryDataset createDatasetGoalsAvail(RceInputData rid)
    {
        try
        {
            RceUiData rceUiData = rid.getRceUiData();
            Goal goalAvailSystemic = rceUiData.getGoalAvailSys();
            IIntervalCutter ic = rceUiData.getIntervalCutter();
            DefaultCategoryDataset datasetGoals = new DefaultCategoryDataset();
            int i = 0;
            for (IInterval intrval : ic.getIntervalList())
            {
                double value = goalAvailSystemic.getGoalValue(intrval);
                datasetGoals.addValue(value, goalAvailSystemic.getName() + " (M)", (Comparable) points.get(i));
                i++;
            }
            return datasetGoals;
        }
        catch (GoalNotSetForPeriodException ex)
        {
            log.error("Error", ex);
        }
        return null;

    }

    /**
     * Same steps as createDatasetGoalsAvail, for the usage goal; a null result again means the
     * goal lacked a value for some interval.
     */
    private DefaultCategoryDataset createDatasetGoalsUsage(RceInputData rid)
    {
        try
        {
            RceUiData rceUiData = rid.getRceUiData();
            Goal goalUsageSystemic = rceUiData.getGoalUsageSys();
            IIntervalCutter ic = rceUiData.getIntervalCutter();
            DefaultCategoryDataset datasetGoals = new DefaultCategoryDataset();
            int i = 0;
            for (IInterval intrval : ic.getIntervalList())
            {
                double value = goalUsageSystemic.getGoalValue(intrval);
                datasetGoals.addValue(value, goalUsageSystemic.getName() + " (M)", (Comparable) points.get(i));
                i++;
            }
            return datasetGoals;
        }
        catch (GoalNotSetForPeriodException ex)
        {
            log.error("Error", ex);
        }
        return null;
    }

}
