/*
 * Turns a productivity table model into an area chart per period. The constructor reads the model
 * once into four series and datasets: availability, utilization, productivity, and a constant
 * unavailability band. getChart then stacks these on one plot: the band and the two percentage
 * areas on a percentage axis, and productivity as a line on a second axis. It builds a fresh chart
 * from the stored datasets on every call.
 */
package cl.cgs.production.ui.chart;

import cl.cgs.production.ui.ProductionUtils;
import cl.cgs.production.ui.model.ProductivityTableModel;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.text.DecimalFormat;

import javax.swing.ImageIcon;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.AreaRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;

/**
 * Se encarga de generar el grafico y los datos a utilizar en el mismo.
 *
 */
public class ProductivityChart {

    private String unitSymbol;
    private String units;
    private MesCategorySeries seriesAvail;
    private MesCategorySeries seriesUnavail;
    private MesCategorySeries seriesUsage;
    private MesCategorySeries seriesProductivity;
    private MesCategoryDataset datasetAvail;
    private MesCategoryDataset datasetUnavail;
    private MesCategoryDataset datasetUsage;
    private MesCategoryDataset datasetProductivity;
    private ProductivityTableModel model;
    private Chain chain;

    public ProductivityChart(ProductivityTableModel model, Chain chain) {
        this.model = model;
        this.chain = chain;
        // The unit symbol comes from the chain, and only the productivity labels use it, as units
        // per hour; symbol u gives [u/h].
        this.unitSymbol = ProductionUtils.getUnitSymbol(chain);
        this.units = "[" + unitSymbol + "]";
        this.seriesAvail = new MesCategorySeries(Utilities.getString("Disponibilidad_[%]"));
        this.seriesUnavail = new MesCategorySeries(Utilities.getString("Indisponibilidad_[%]"));
        this.seriesUsage = new MesCategorySeries(Utilities.getString("Utilizacion_[%]"));
        this.seriesProductivity = new MesCategorySeries(Utilities.getString("Productividad") + " [" + unitSymbol + "/h]");
        this.datasetAvail = new MesCategoryDataset(Utilities.getString("Disponibilidad_[%]"));
        this.datasetUnavail = new MesCategoryDataset(Utilities.getString("Indisponibilidad_[%]"));
        this.datasetUsage = new MesCategoryDataset(Utilities.getString("Utilizacion_[%]"));
        this.datasetProductivity = new MesCategoryDataset(Utilities.getString("Productividad") + " [" + unitSymbol + "/h]");

        generateData();
    }

    /**
     * crea los datasets para generar el grafico
     */
    private void generateData() {

        // Columns from 2 onward are periods named by their header; model rows 0, 1 and 2 hold
        // availability, utilization and productivity, each cast to Double.
        for (int t = 2; t < this.model.getColumnCount(); t++) {
            seriesAvail.add(model.getColumnName(t), (Double) model.getValueAt(0, t));
            seriesUsage.add(model.getColumnName(t), (Double) model.getValueAt(1, t));
            seriesProductivity.add(model.getColumnName(t), (Double) model.getValueAt(2, t));
            // Unavailability is a constant 1.0 (100%) per period; the availability area drawn over
            // it leaves the band showing mainly above availability, so 0.85 availability exposes
            // 85% to 100%.
            seriesUnavail.add(model.getColumnName(t), 1.0);
        }

        seriesAvail.setColor(Color.blue);
        seriesUsage.setColor(Color.red);
        seriesProductivity.setColor(Color.green);
        seriesUnavail.setColor(Color.yellow);

        this.datasetAvail.addSeries(seriesAvail);
        this.datasetUsage.addSeries(seriesUsage);
        this.datasetProductivity.addSeries(seriesProductivity);
        this.datasetUnavail.addSeries(seriesUnavail);
    }

    /**
     * Builds a new chart on every call; the icon resource must be present on the classpath.
     */
    public JFreeChart getChart() {
        ImageIcon rmes = new ImageIcon(ProductivityChart.class.getResource("/icons/rmes.png"));

        
        //CHART
        JFreeChart chart = ChartFactory.createAreaChart(
                Utilities.getString("Productividad"), // chart title
                Utilities.getString("Periodos"), // domain axis label
                Utilities.getString("Cumplimiento_[%]"), // range axis label
                datasetUnavail.getJFreeChartDataset(), // data
                PlotOrientation.VERTICAL, // orientation
                true, // include legend
                true, // tooltips
                false // urls
                );

        //PLOT
        CategoryPlot plot = chart.getCategoryPlot();

        //DOMAIN
        CategoryAxis domainAxis = new CategoryAxis();
        // Labels rotate 45 degrees, and a zero category margin lets adjacent areas join without
        // gaps.
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        domainAxis.setCategoryMargin(0.0);
        plot.setDomainAxis(domainAxis);

        //RANGES AND DATASETS
        //percentual range/axis
        NumberAxis percentualRangeAxis = new NumberAxis(Keys.Disponibilidad +
                " - " + Keys.Utilizacion + "[%]");
        // Values are fractions shown as percent, so 0.95 appears as 95.0%; because zero is
        // excluded, the axis range fits the data.
        percentualRangeAxis.setNumberFormatOverride(new DecimalFormat("0.0%"));
        percentualRangeAxis.setAutoRangeIncludesZero(false);
        plot.setRangeAxis(0, percentualRangeAxis);

        //number range/axis
        NumberAxis numberRangeAxis = new NumberAxis(Utilities.getString("Productividad"));
        numberRangeAxis.setAutoRangeIncludesZero(false);
        plot.setRangeAxis(1, numberRangeAxis);

        // 70% opacity lets overlapping areas show through one another.
        plot.setForegroundAlpha(0.70f);

        plot.setRangeGridlinePaint(new Color(142, 82, 136));
        plot.setDomainGridlinesVisible(false);

        GradientPaint paint = new GradientPaint(0f, 0f, new Color(200, 200, 200), 0f, 0f, Color.WHITE);
        plot.setBackgroundPaint(paint);

        // The image is drawn at 5% opacity as a faint background.
        plot.setBackgroundImage(rmes.getImage());
        plot.setBackgroundImageAlpha(0.05f);
        
        chart.setBackgroundPaint(Color.WHITE);
        chart.addSubtitle(new TextTitle(this.chain.getRootSubsystem().getName()));
        
        //RENDERER
        CategoryItemRenderer rendererUnavail = plot.getRenderer();
        // This renderer, created by createAreaChart, draws dataset 0, the unavailability band.
        rendererUnavail.setSeriesPaint(0, Color.yellow);


        // Availability and utilization share percentage axis 0, while productivity, on a different
        // scale, is mapped to axis 1.
        plot.setDataset(1, datasetAvail.getJFreeChartDataset());
        CategoryItemRenderer rendererAvail = new AreaRenderer();
        rendererAvail.setSeriesPaint(0, Color.red);
        plot.setRenderer(1, rendererAvail);
        plot.mapDatasetToRangeAxis(1, 0);

        plot.setDataset(2, datasetUsage.getJFreeChartDataset());
        CategoryItemRenderer rendererUsage = new AreaRenderer();
        rendererUsage.setSeriesPaint(0, Color.blue);
        plot.setRenderer(2, rendererUsage);
        plot.mapDatasetToRangeAxis(2, 0);


        plot.setDataset(3, datasetProductivity.getJFreeChartDataset());
        CategoryItemRenderer rendererProductivity = new LineAndShapeRenderer(true, false);
        rendererProductivity.setSeriesPaint(0, Color.black);
        rendererProductivity.setSeriesStroke(0, new BasicStroke(3));
        plot.setRenderer(3, rendererProductivity);
        plot.mapDatasetToRangeAxis(3, 1);

        // FORWARD paints dataset 0 first, so the yellow band lies beneath the availability and
        // utilization areas and the productivity line is drawn on top.
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);


        return chart;
    }
}
