/*
 * Builds the same stacked MC/MP/MPO bar chart from plain JFreeChart classes and returns a
 * ChartPanel whose popup menu gains series, legend, axis and options dialogs. createChart creates
 * the plot and its axes first, because createDataset stores its dataset into that plot. Series
 * colours are assigned by position, which works because createDataset adds rows in the order MP,
 * MC, MPO. The panel, chart, plot and dataset fields are replaced on every call, so an instance
 * keeps only the latest chart's parts.
 */
package cl.cgs.mixmaintenance.ide.chart;

import cl.cgs.rmes.calculators.mixmaint.MixMainIndicators;
import cl.cgs.rmes.calculators.mixmaint.ui.MixInputData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.chart.UtilitiesChart;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelAxisDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelLegendMenu;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelOptionsDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelSeriesDialogAction;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPosition;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.text.TextBlockAnchor;
import org.jfree.ui.RectangleAnchor;

public class MixChartCreatorNoMes {

    /**
     * Overwritten by each createChart call; plot must be set before createDataset runs.
     */
    private ChartPanel chartPanel;
    private JFreeChart chart;
    private CategoryPlot plot;
    private DefaultCategoryDataset dataset;
    //Colors 
    private Color COLOR_MC = new Color(27, 87, 183);
    private Color COLOR_MP = new Color(0, 151, 3);
    private Color COLOR_MPO = new Color(201, 16, 0);

    public ChartPanel createChart(PluginCalculatorSimpleData pluginData, List<? extends Subsystem> ssList,
            boolean useNames, boolean hoursType, int limit, MixInputData mid, Window parent) {
        List<? extends Subsystem> cuttedSsList = limitSS(ssList, limit);
        String typeStr = hoursType ? Keys.get("Horas") : Keys.get("Cantidad");

        // set up domain axis
        plot = new CategoryPlot();

        // A new domain axis carrying the subsystems label, configured from scratch instead of
        // taken from a chart wrapper.
        CategoryAxis domainAxis = new CategoryAxis(Keys.get("Subsistemas"));
        CategoryLabelPosition pos = new CategoryLabelPosition(RectangleAnchor.CENTER, TextBlockAnchor.BOTTOM_CENTER);
        CategoryLabelPositions catpos = CategoryLabelPositions.replaceBottomPosition(CategoryLabelPositions.STANDARD, pos);
        domainAxis.setCategoryLabelPositions(catpos);
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        UtilitiesChart.spinDomainAxisLabels(domainAxis, 25.0);
        domainAxis.setTickLabelFont(new java.awt.Font("Sans-serif", Font.PLAIN, 12));

        // set up range axis      
        NumberAxis rangeAxis = UtilitiesChart.createNumberAxis(typeStr, mid.usePercentual(),2);

        // order the axes (domain, then range)
        plot.setDomainAxis(domainAxis);
        // The plot and its axes exist before createDataset, which calls plot.setDataset on this
        // plot.
        plot.setRangeAxis(rangeAxis);

        // prepare dataset
        this.createDataset(pluginData, cuttedSsList, useNames, hoursType, mid);

        // set up the renderer
        BarRenderer renderer = new StackedBarRenderer(mid.usePercentual());

        // The StackedBarRenderer constructor flag turns on JFreeChart's render-as-percentages
        // mode, so in percentual mode each stack is drawn relative to its category total.
        // StandardBarPainter paints flat bars without a gradient.
        renderer.setBarPainter(new StandardBarPainter());
        renderer.setShadowVisible(false);
        renderer.setAutoPopulateSeriesShape(false);
        renderer.setDrawBarOutline(false);
        renderer.setMaximumBarWidth(.15);
        renderer.setBaseItemLabelsVisible(true);

        // Item labels keep one decimal, while axis ticks use zero decimals.
        if (mid.usePercentual()) {
            renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}",
                    RmesNumberFormat.getPercentualDecimalFormat(1)));
            rangeAxis.setNumberFormatOverride(RmesNumberFormat.getPercentualDecimalFormat(0));
            renderer.setBaseItemLabelPaint(Color.WHITE);
        } else {
            renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}",
                    RmesNumberFormat.getDecimalFormat(1)));
            rangeAxis.setNumberFormatOverride(RmesNumberFormat.getDecimalFormat(0));
            renderer.setBaseItemLabelPaint(Color.WHITE);
        }
        // i tracks the next series index in insertion order; for example with MP off and MC and
        // MPO on, MC gets index 0 and MPO gets index 1.
        int i = 0;
         
        if(mid.isMpSelected()){
            renderer.setSeriesPaint(i, COLOR_MP);
            i++;
        }
        
        if(mid.isMcSelected()){
            renderer.setSeriesPaint(i, COLOR_MC);
            i++;
        }
        
        if(mid.isMpoSelected()){
            renderer.setSeriesPaint(i, COLOR_MPO);
        }
        
        plot.setRenderer(renderer);
        // FORWARD draws dataset index 0 first.
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);

        chart = new JFreeChart(plot);

        chart.setTitle(factoryName(mid) + " " + typeStr);

        // The subtitle always uses the full name, whatever useNames says, and an empty list gets
        // the multiple-selection text.
        chart.addSubtitle(new TextTitle(cuttedSsList.size() == 1
                ? (cuttedSsList.get(0)).getName() : Keys.get("Seleccion_de_multiples_equipos")));

        // The background is white, set right after the title and subtitle.
        chart.setBackgroundPaint(Color.white);

        chartPanel = new ChartPanel(chart);

        // Extends the panel's default context menu, with separators setting the added entries
        // apart.
        JPopupMenu popupMenuNameCount = chartPanel.getPopupMenu();
        popupMenuNameCount.add(new JSeparator());
        popupMenuNameCount.add(new RmesChartPanelSeriesDialogAction(parent, chart));
        popupMenuNameCount.add(new RmesChartPanelLegendMenu(chart));
        popupMenuNameCount.add(new RmesChartPanelAxisDialogAction(parent, chart));
        popupMenuNameCount.add(new JSeparator());
        popupMenuNameCount.add(new RmesChartPanelOptionsDialogAction(parent, chart));

        return chartPanel;
    }

    /**
     * Fills the dataset field with one row per selected indicator and one column per subsystem
     * label, then attaches it to the plot. DefaultCategoryDataset.addValue overwrites an existing
     * row and column pair, so two subsystems with the same label end up with the last value only.
     * Each subsystem and every indicator read must be present in the data, or unboxing null throws
     * NullPointerException.
     */
    private void createDataset(PluginCalculatorSimpleData pluginData, List<? extends Subsystem> ssList,
            boolean useNames, boolean hoursType, MixInputData mid) {
        
        dataset = new DefaultCategoryDataset();
        Map<Subsystem, Map<PluginIndicator, Double>> map = pluginData.getData();

        for (Subsystem ss : ssList) {
            Map<PluginIndicator, Double> data = map.get(ss);
            String name = useNames ? ss.getName() : ss.getNickname();
            // Same four-way choice as the Mes version: hours versus counts, then share versus
            // absolute value.
            double mp = hoursType ? (mid.usePercentual()
                    ? data.get(MixMainIndicators.PER_MP_HOURS) : data.get(MixMainIndicators.HOURS_MP))
                    : (mid.usePercentual() ? data.get(MixMainIndicators.PER_MP_COUNT) : data.get(MixMainIndicators.COUNT_MP));
            double mc = hoursType ? (mid.usePercentual()
                    ? data.get(MixMainIndicators.PER_MC_HOURS) : data.get(MixMainIndicators.HOURS_MC))
                    : (mid.usePercentual() ? data.get(MixMainIndicators.PER_MC_COUNT) : data.get(MixMainIndicators.COUNT_MC));
            double mpo = hoursType ? (mid.usePercentual()
                    ? data.get(MixMainIndicators.PER_MPO_HOURS) : data.get(MixMainIndicators.HOURS_MPO))
                    : (mid.usePercentual() ? data.get(MixMainIndicators.PER_MPO_COUNT) : data.get(MixMainIndicators.COUNT_MPO));
            
            // Rows are first created in the order MP, MC, MPO, which is the order createChart
            // relies on for its colour indices.
            if (mid.isMpSelected()) {
                dataset.addValue(mp, Utilities.getString("MP"), name);
            }
            if (mid.isMcSelected()) {
                dataset.addValue(mc, Utilities.getString("MC"), name);
            }

            if (mid.isMpoSelected()) {
                dataset.addValue(mpo, Utilities.getString("MPO"), name);
            }
        }

        // Uses the plot field, so createChart must have created the plot before calling this.
        plot.setDataset(dataset);
    }

    /**
     * Same rules as in MixChartCreator: -1 or a limit beyond the size returns the original list,
     * otherwise the first limit entries.
     */
    private List<? extends Subsystem> limitSS(List<? extends Subsystem> ssList, int limit) {
        List<Subsystem> newList = new ArrayList<>();
        if (limit == -1) {
            return ssList;
        }

        if (limit > ssList.size()) {
            return ssList;
        }

        for (int i = 0; i < limit; i++) {
            Subsystem subsystem = ssList.get(i);
            newList.add(subsystem);
        }

        return newList;
    }

    /**
     * Same mapping as in MixChartCreator, falling back to an empty string when no count and flag
     * case matches.
     */
    private String factoryName(MixInputData mid) {

        String outString = "";

        if (mid.getSelectedIndicators().getIndicatorSelectedCount() == 1) {
            if (mid.isMcSelected()) {
                return Utilities.getString("Mix_MC");
            }

            if (mid.isMpSelected()) {
                return Utilities.getString("Mix_MP");
            }

            if (mid.isMpoSelected()) {
                return Utilities.getString("Mix_MPO");
            }
        }

        if (mid.getSelectedIndicators().getIndicatorSelectedCount() == 2) {
            if (mid.isMcSelected() && mid.isMpSelected()) {
                return Utilities.getString("Mix_MC/MP");
            }

            if (mid.isMcSelected() && mid.isMpoSelected()) {
                return Utilities.getString("Mix_MC/MPO");
            }

            if (mid.isMpSelected() && mid.isMpoSelected()) {
                return Utilities.getString("Mix_MP/MPO");
            }
        }

        if (mid.getSelectedIndicators().getIndicatorSelectedCount() == 3) {
            return Utilities.getString("Mix_MC/MP/MPO");
        }

        return outString;
    }
}
