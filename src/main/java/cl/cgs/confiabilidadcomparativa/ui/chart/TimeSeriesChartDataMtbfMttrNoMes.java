/*
 * Builds a JFreeChart category chart of two indicators per interval and per selected subsystem.
 * The second indicator in the ordered list is drawn as bars on the left axis, and the third as a
 * line mapped to a secondary axis; both axes are labelled in hours. The constructor stores the
 * inputs and the ordered intervals, then initValues creates the category points, the axes and the
 * datasets. setDataset relies on points and plot, which only exist after initValues has created
 * them. getChart returns the result.
 */
package cl.cgs.confiabilidadcomparativa.ui.chart;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.chart.UtilitiesChart;
import cl.cgs.rmes.utilities.chart.timeseries.DefaultTimeSeriesChartData;
import cl.cgs.rmes.utilities.components.jfree.utils.RmesXPoint;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPosition;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.text.TextBlockAnchor;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.TextAnchor;

public class TimeSeriesChartDataMtbfMttrNoMes {

	private final static PluginLogger log = PluginServices.getLogger(TimeSeriesChartDataMtbfMttrNoMes.class);
	private JFreeChart chart;
	private CategoryPlot plot;
	private DefaultTimeSeriesChartData chartData;
	private List<PluginIndicator> pluginIndicatorList;
	private String metricPeriodName;
	private PluginCalculatorPeriodData pluginData;
	private List<IInterval> intvList;
	private List<RmesXPoint> points;
	/**
	 * Maps each indicator to its selected subsystems; if an indicator has no entry, its dataset is
	 * left empty.
	 */
	private final Map<PluginIndicator, List<Subsystem>> piToSubsystems;

	public TimeSeriesChartDataMtbfMttrNoMes(DefaultTimeSeriesChartData chartData,
			PluginCalculatorPeriodData pluginData, String metricPeriodName) {
		this.chartData = chartData;
		this.metricPeriodName = metricPeriodName;
		this.pluginIndicatorList = chartData.getIndicators().getOrderIndicators();
		this.piToSubsystems = chartData.getSelectedSubsystems();
		this.pluginData = pluginData;
		this.intvList = pluginData.getOrdererIntervals();
		initValues();

	}

	private void initValues() {
		plot = new CategoryPlot();

		points = new ArrayList<>();
		// Each interval becomes a category point at index i, and setDataset pairs values with the
		// point at that same index.
		for (int i = 0; i < intvList.size(); i++) {
			points.add(new RmesXPoint(i, DateFormatRmes.getInstance().formatIntervalOnlyDateFormatB(intvList.get(i))));
		}
		CategoryAxis domainAxis = new CategoryAxis(Keys.Periodos + " (" + this.metricPeriodName + ")");

		CategoryLabelPosition pos = new CategoryLabelPosition(RectangleAnchor.CENTER, TextBlockAnchor.BOTTOM_CENTER);
		CategoryLabelPositions catpos = (CategoryLabelPositions.replaceBottomPosition(CategoryLabelPositions.STANDARD,
				pos));
		domainAxis.setCategoryLabelPositions(catpos);

		// Sets the labels to rotate upward at 45 degrees; being applied last, this is the label
		// setting the axis keeps.
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);

		NumberAxis AxisMTBRBars = UtilitiesChart.createNumberAxis(Keys.MTBF + "[H]", false, 2);
		NumberAxis AxisMTTRLines = UtilitiesChart.createNumberAxis(Keys.MTTR + "[H]", false, 2);

		plot.setDomainAxis(domainAxis);

		// Axis 0 carries the bar values; axis 1 is the secondary axis that dataset 1 is mapped to
		// further down.
		plot.setRangeAxis(0, AxisMTBRBars);
		plot.setRangeAxis(1, AxisMTTRLines);

		// Indicator 1 goes into dataset 0 and indicator 2 into dataset 1, so the ordered list
		// needs at least three entries.
		setDataset(pluginIndicatorList.get(1), 0);

		setDataset(pluginIndicatorList.get(2), 1);

		// Bars are labelled with their value to two decimals and are capped at 10% of the
		// available width. Series 0 gets colour 0.
		BarRenderer availBarRenderer = new BarRenderer();
		availBarRenderer.setSeriesPaint(0, MesColorFactory.getMesColor(0));
		availBarRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}",
				RmesNumberFormat.getDecimalFormat(2)));
		availBarRenderer.setMaximumBarWidth(0.1d);
		availBarRenderer.setShadowVisible(false);
		availBarRenderer.setAutoPopulateSeriesShape(false);
		availBarRenderer.setBarPainter(new StandardBarPainter());
		availBarRenderer.setSeriesPositiveItemLabelPosition(0,
				new ItemLabelPosition(ItemLabelAnchor.CENTER, TextAnchor.TOP_CENTER));

		// Draws a 3 px line without shapes; the colour index is 7 or 1 depending on the active
		// flavour from MainConfig.
		LineAndShapeRenderer usageRenderer = new LineAndShapeRenderer(true, false);
		usageRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}",
				RmesNumberFormat.getPercentualDecimalFormat(2)));
		usageRenderer.setSeriesStroke(0, new java.awt.BasicStroke(3f));
		int indexColor = MainConfig.getInstance().getActualFlavor().isEscondida() ? 7 : 1;
		usageRenderer.setSeriesPaint(0,
				MesColorFactory.getMesColor(indexColor));

		plot.setRenderer(0, availBarRenderer);
		plot.setRenderer(1, usageRenderer);
		// FORWARD paints dataset 0 first, so the line is drawn over the bars.
		plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
		// MTTR dataset is drawn against the secondary range axis
		plot.mapDatasetToRangeAxis(1, 1);
		chart = new JFreeChart(plot);
		chart.setTitle(Keys.MTBF + " - " + Keys.MTTR);
		chart.addSubtitle(new org.jfree.chart.title.TextTitle(chartData.getSubtitle()));
		chart.setBackgroundPaint(Color.white);
	}

	/**
	 * Creates a new dataset with one column per interval, then replaces whatever was stored at
	 * this index. For example, 1 subsystem and 4 intervals give 4 values in one series.
	 */
	private void setDataset(PluginIndicator pi, int index) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		List<Subsystem> ssList = piToSubsystems.get(pi);
		if(ssList != null && !ssList.isEmpty()){
			for (Subsystem ss : ssList) {
				for (int j = 0; j < intvList.size(); j++) {
					double value = pluginData.getValue(ss, pi, intvList.get(j));
					// Series key is the indicator name, extended with the subsystem when several
					// subsystems are selected so each one keeps its own series.
					String seriesKey = ssList.size() > 1 ? pi.getName() + " - " + ss : pi.getName();
					// In the multi-subsystem key, the subsystem is joined through its string
					// conversion rather than getName. Values sharing a key and column replace
					// earlier ones.
					dataset.addValue(value, seriesKey, (Comparable) points.get(j));
					
				}
			}
		}
		plot.setDataset(index, dataset);

	}

	/**
	 * Returns the chart built during construction; each call gives the same instance.
	 */
	public JFreeChart getChart() {
		return chart;
	}

}
