/*
 * Builds a category line chart whose X axis has one category per interval, with two datasets drawn
 * on separate Y axes: percentage series on axis 0 and numeric series on axis 1. The constructor
 * sets the layout and then builds the axes, plot, chart, panel and popup menu once. Each
 * updateForm call clears both datasets and rebuilds them from the context. It splits the series by
 * isPercentual and gives each series a renderer index equal to its position in its own list. The
 * first update that gets past the null check stretches both axes' upper bounds by 10%.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.chart.UtilitiesChart;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelAxisDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelLegendMenu;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelOptionsDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelSeriesDialogAction;
import cl.cgs.rmes.utilities.components.jfree.utils.ComparableInterval;

import java.awt.Color;
import java.awt.Window;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Plot chart panel.
 */
public class AUUEPanelPlotChartView extends JPanel {

    /**
     * Label pattern "{2}" shows the item value, here with two decimals; numeric series use it, and
     * their labels start hidden.
     */
    private static final StandardCategoryItemLabelGenerator GENERATOR = new StandardCategoryItemLabelGenerator(
            "{2}",
            new DecimalFormat("#0.00")
            );

    /**
     * Percent format multiplies by 100, so a stored 0.1234 shows as 12.34%; percentage series use
     * it.
     */
    private static final StandardCategoryItemLabelGenerator GENERATORPERT = new StandardCategoryItemLabelGenerator(
            "{2}",
            new DecimalFormat("#0.00%")
            );

    /** Parent Context. */
    private AUUEContext context;

    /** Plot Chart */
    private JFreeChart chart;
    /** Plot Panel. */
    private ChartPanel chartPanel;
    /** Percentage Plot Data. */
    private DefaultCategoryDataset dataset;
    /** Numeric Plot data. */
    private DefaultCategoryDataset datasetNum;
    /** %itage renderer. (non-persistent) */
    private LineAndShapeRenderer renderer;
    /** num. serie renderer (non-persistent) */
    private LineAndShapeRenderer rendererNum;
    /** Interval names for the X-Axis. */
    private ComparableInterval[] xRange;
    /** Plot itself */
    private CategoryPlot plot;

    /** Range extension made. */
    private boolean rangeExtended = false;

    /** chart panel options */
    RmesChartPanelOptionsDialogAction options;

    /**
     * Constructor.
     * @param context context to get data
     */
    public AUUEPanelPlotChartView(AUUEContext context) {
        // The context is stored first because updateForm reads intervals, series, values and
        // colours from it.
        this.context = context;
        // The box layout is set before initValues adds the chart panel to this component.
        initComponents();
        initValues();
    }

    /**
     * Init values.
     */
    private void initValues() {

        /* DATA - NON persistent */
        dataset = new DefaultCategoryDataset();
        datasetNum = new DefaultCategoryDataset();

        /* AXIS */
        CategoryAxis xAxis = new CategoryAxis();
        // Rotates the interval labels 45 degrees upward so long interval names fit.
        xAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);

        NumberAxis yAxis = new NumberAxis();
        // Zero is not forced into the range, so values such as 0.90 to 0.95 fill the axis.
        yAxis.setAutoRangeIncludesZero(false);
        // Axis 0 holds fractions shown as percentages, for example 0.5 as 50.00%.
        yAxis.setNumberFormatOverride(new DecimalFormat("#0.00%"));

        NumberAxis yNumAxis = new NumberAxis();
        yNumAxis.setAutoRangeIncludesZero(false);
        yNumAxis.setNumberFormatOverride(new DecimalFormat("#0.00"));

        /* RENDERER - NON persistent */
        renderer = new LineAndShapeRenderer();
        rendererNum = new LineAndShapeRenderer();

        /* PLOT */
        plot = new CategoryPlot();
        plot.setDomainAxis(xAxis);
        plot.setRangeAxis(0, yAxis);
        plot.setRangeAxis(1, yNumAxis);

        plot.setDataset(0, dataset);
        plot.setDataset(1, datasetNum);

        plot.setRenderer(0,renderer);
        plot.setRenderer(1,rendererNum);

        // Dataset 0 maps to axis 0 and dataset 1 to axis 1, so percentages and plain numbers each
        // get their own scale.
        plot.mapDatasetToRangeAxis(0, 0);
        plot.mapDatasetToRangeAxis(1, 1);

        /* CHART */
        chart = new JFreeChart(plot);
        chart.setBackgroundPaint(Color.WHITE);
        chart.setTitle(Keys.get("Grafico"));
        chart.getLegend().setVisible(false);

        /* PANEL */
        chartPanel = new ChartPanel(chart);
        chartPanel.setBackground(Color.WHITE);
        // When the panel is larger than 1920x1080, JFreeChart draws at that size and scales the
        // image.
        chartPanel.setMaximumDrawWidth(1920);
        chartPanel.setMaximumDrawHeight(1080);
        Window window = UtilitiesGUI.findWindow(this);
        JPopupMenu popupChart= chartPanel.getPopupMenu();
        popupChart.add(new JSeparator());
        popupChart.add(new RmesChartPanelLegendMenu(chart));
        popupChart.add(
                new RmesChartPanelSeriesDialogAction(window,  chart, true, false, true, false));
        popupChart.add(new RmesChartPanelAxisDialogAction(window, chart));
        popupChart.add(new JSeparator());
        // Kept in a field so getOptions can expose the same action that sits in the popup menu.
        options = new RmesChartPanelOptionsDialogAction(window, chart);
        options.setUpdateLineNumbersValidation(true);
        popupChart.add(options);
        add(chartPanel);
    }

    /**
     * Updates form from context.
     */
    public void updateForm() {
        // Clears the previous data and per-series strokes and paints before the rebuild; paints
        // and shapes are set again for each series below.
        dataset.clear();
        datasetNum.clear();
        renderer.clearSeriesPaints(true);
        renderer.clearSeriesStrokes(true);
        rendererNum.clearSeriesStrokes(true);
        // Prepare Series Selection data
        if(context.getPluginCalculatorPeriodData() == null) {
            return;
        }

        final int n = context.getIntervals().size();

        // build X-ranges
        xRange = new ComparableInterval[n];
        // Categories follow the context's interval order; index i here matches the index passed to
        // getPlotValue.
        for(int i=0;i<n;i++) {
            IInterval interval = context.getIntervals().get(i);
            xRange[i] = new ComparableInterval(interval);

        }

        List<AUUEPlotSerie> seriesPer = new ArrayList<AUUEPlotSerie>();
        List<AUUEPlotSerie> seriesNum = new ArrayList<AUUEPlotSerie>();
        AUUEPlotSerie serie;
        // The position in seriesPer or seriesNum becomes the series index in that list's renderer,
        // so the two renderers count independently.
        for(int i=0;i<context.getSeries().size();i++) {
            serie = context.getSeries().get(i);
            if(serie.isPercentual())
                seriesPer.add(serie);
            else
                seriesNum.add(serie);
        }


        for(int i=0;i<seriesPer.size();i++) {
            serie = seriesPer.get(i);
            addPercentualSerie(i, serie);
        }

        for(int i=0;i<seriesNum.size();i++) {
            serie = seriesNum.get(i);
            addNumericalSerie(i, serie);
        }

        // Extend the range
        if(!rangeExtended) {
            double upperBoundNumber = plot.getRangeAxis(0).getUpperBound();
            double upperBoundPert = plot.getRangeAxis(1).getUpperBound();
            plot.getRangeAxis(0).setUpperBound(upperBoundNumber * 1.1);
            plot.getRangeAxis(1).setUpperBound(upperBoundPert * 1.1);
            rangeExtended = true;
        }

    }

    /**
	 * @param serie
	 */
	private void addPercentualSerie(int serieIndex, AUUEPlotSerie serie) {
		// Adds one value per interval; a missing value becomes 0, so gaps plot as zero. xRange
		// must already be built by updateForm.
		final int n = context.getIntervals().size();
        for(int i=0;i<n;i++){
        	Double value =  context.getPlotValue(serie, i);
        	value = value==null?0:value;
        	dataset.addValue(value, serie, xRange[i]);

        }
        renderer.setSeriesPaint(serieIndex, context.getSerieColor(serie));
        renderer.setSeriesVisible(serieIndex, true);
        renderer.setSeriesVisibleInLegend(serieIndex, true);
        // Labels are formatted as percentages but stay hidden unless turned on later.
        renderer.setSeriesItemLabelGenerator(serieIndex, GENERATORPERT);
        renderer.setSeriesItemLabelsVisible(serieIndex, false);
        // serie types: 0 = line, 1 = point, 2 = tendency
        if(serie.getType() == AUUEPlotSerie.VALUE) {
        	// VALUE series get circle markers at each point.
        	renderer.setSeriesShape(serieIndex, UtilitiesChart.CIRCLE);
        } else if(serie.getType()  == AUUEPlotSerie.TENDENCY) {
        	renderer.setSeriesStroke(serieIndex, UtilitiesChart.TENDENCY_STROKE);
        	renderer.setSeriesShape(serieIndex, UtilitiesChart.DOT);
        	// A tendency line takes the colour of the VALUE series with the same subsystem, KPI
        	// index, symbol and percentual flag. It stores that colour for itself in the context,
        	// so the trend matches its value line.
        	AUUEPlotSerie valueSerie = new AUUEPlotSerie(serie.getSubsystem(),
        			serie.getKpiIndex(),
        			serie.getKpiSymbol(),
        			AUUEPlotSerie.VALUE,
        			serie.isPercentual());
        	Color valueColor = context.getSerieColor(valueSerie);
        	context.setSerieColor(serie, valueColor);
        	renderer.setSeriesPaint(serieIndex, valueColor);
        } else if(serie.getType() == AUUEPlotSerie.GOAL) {
        	// GOAL series draw with small dot markers.
        	renderer.setSeriesShape(serieIndex, UtilitiesChart.DOT);
        }
	}

	/**
	 * Mirrors addPercentualSerie for the numeric dataset and rendererNum, using the two-decimal
	 * label generator.
	 */
	private void addNumericalSerie(int serieIndex, AUUEPlotSerie serie) {
		final int n = context.getIntervals().size();
        for(int i=0;i<n;i++){
        	Double value =  context.getPlotValue(serie, i);
        	value = value==null?0:value;
        	datasetNum.addValue(value, serie, xRange[i]);

        }
        rendererNum.setSeriesPaint(serieIndex, context.getSerieColor(serie));
        rendererNum.setSeriesVisible(serieIndex, true);
        rendererNum.setSeriesVisibleInLegend(serieIndex, true);
        rendererNum.setSeriesItemLabelGenerator(serieIndex, GENERATOR);
        rendererNum.setSeriesItemLabelsVisible(serieIndex, false);
        if(serie.getType() == AUUEPlotSerie.VALUE) {
        	rendererNum.setSeriesShape(serieIndex, UtilitiesChart.CIRCLE);
        } else if(serie.getType()  == AUUEPlotSerie.TENDENCY) {
        	rendererNum.setSeriesStroke(serieIndex, UtilitiesChart.TENDENCY_STROKE);
        	rendererNum.setSeriesShape(serieIndex, UtilitiesChart.DOT);
        	AUUEPlotSerie valueSerie = new AUUEPlotSerie(serie.getSubsystem(),
        			serie.getKpiIndex(),
        			serie.getKpiSymbol(),
        			AUUEPlotSerie.VALUE,
        			serie.isPercentual());
        	Color valueColor =  context.getSerieColor(valueSerie);
        	context.setSerieColor(serie, valueColor);
        	rendererNum.setSeriesPaint(serieIndex, valueColor);
        } else if(serie.getType() == AUUEPlotSerie.GOAL) {
        	rendererNum.setSeriesShape(serieIndex, UtilitiesChart.DOT);
        }
	}

	 /**
     * Gets chart.
     * @return Chart
     */
    public JFreeChart getChart() {
        return chart;
    }


    /**
     * Gets chart options dialog action.
     * @return options
     */
    public RmesChartPanelOptionsDialogAction getOptions() {
		return options;
	}

    /**
     * Inits components.
     */
    private void initComponents() {
        // A horizontal box layout lets the single chart panel take the component's space.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
    }
}
