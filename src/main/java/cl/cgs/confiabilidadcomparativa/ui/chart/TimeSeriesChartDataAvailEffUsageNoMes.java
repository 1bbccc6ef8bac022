/*
 * Builds a JFreeChart category chart that shows, for each interval of the period data, the values
 * of two indicators for each selected subsystem. The first indicator in the ordered list is drawn
 * as bars and the fourth as a line, and both use one range axis labelled in [%]. The constructor
 * stores the inputs and the ordered intervals, then initValues builds the interval categories, the
 * axes and the datasets before the renderers. setDataset reads both points and plot, so it can
 * only run after initValues has created them. getChart hands back the finished chart.
 */
package cl.cgs.confiabilidadcomparativa.ui.chart;

import cl.cgs.rmes.calculators.confiabiolidadcomparativa.ConfiabilidadComparativaIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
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

public class TimeSeriesChartDataAvailEffUsageNoMes {

	private final static PluginLogger log = PluginServices.getLogger(TimeSeriesChartDataAvailEffUsageNoMes.class);
	JFreeChart chart;

	CategoryPlot plot;
	private DefaultTimeSeriesChartData chartData;
	private List<PluginIndicator> pluginIndicatorList;
	private final String separator = Utilities.getString("A-U-UE-separator");
	/**
	 * Supplies the plot symbol appended to each subsystem name, so series keys differ per
	 * indicator.
	 */
	private final ConfiabilidadComparativaIndicators confComparativaInstance = ConfiabilidadComparativaIndicators.getInstance();
	private String metricPeriodName;
	/**
	 * Maps each indicator to its selected subsystems; an indicator missing from the map produces
	 * an empty dataset.
	 */
	private Map<PluginIndicator, List<Subsystem>> piToSubsystems;

	private PluginCalculatorPeriodData pluginData;
	private List<IInterval> intvList;
	private List<RmesXPoint> points;

	/**
	 * The whole chart is built eagerly here, and the interval order from getOrdererIntervals fixes
	 * the category order on the domain axis.
	 */
	public TimeSeriesChartDataAvailEffUsageNoMes(DefaultTimeSeriesChartData chartData,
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
		// One category point per interval, labelled with the formatted interval; its index i is
		// the same position j that setDataset uses to look up the value.
		for (int i = 0; i < intvList.size(); i++) {
			points.add(new RmesXPoint(i, DateFormatRmes.getInstance().formatIntervalOnlyDateFormatB(intvList.get(i))));
		}
		CategoryAxis domainAxis = new CategoryAxis(Keys.Periodos + " (" + this.metricPeriodName + ")");

		CategoryLabelPosition pos = new CategoryLabelPosition(RectangleAnchor.CENTER, TextBlockAnchor.BOTTOM_CENTER);
		CategoryLabelPositions catpos = (CategoryLabelPositions.replaceBottomPosition(CategoryLabelPositions.STANDARD,
				pos));
		domainAxis.setCategoryLabelPositions(catpos);

		// Rotates the period labels upward at 45 degrees; because this call comes last, it is the
		// label setting the axis keeps.
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);

		NumberAxis numberAxisBars = UtilitiesChart
				.createNumberAxis(Keys.Disponibilidad + "/" + Keys.get("Utilizacion_Efectiva") + "[%]", true, 2);

		plot.setDomainAxis(domainAxis);

		plot.setRangeAxis(numberAxisBars);

		// Indicator 0 goes into dataset 0 (bars) and indicator 3 into dataset 1 (line), so the
		// ordered list must hold at least four indicators or get throws IndexOutOfBoundsException.
		setDataset(pluginIndicatorList.get(0), 0);

		setDataset(pluginIndicatorList.get(3), 1);

		// Renderer for dataset 0: each bar is labelled with its value ({2}) to two decimals, and
		// the bar width is capped at 10% of the available space. Only series 0 gets an explicit
		// colour.
		BarRenderer availBarRenderer = new BarRenderer();
		availBarRenderer.setSeriesPaint(0, MesColorFactory.getMesColor(0));
		availBarRenderer.setBaseItemLabelGenerator(
				new StandardCategoryItemLabelGenerator("{2}", RmesNumberFormat.getDecimalFormat(2)));
		availBarRenderer.setMaximumBarWidth(0.1d);
		availBarRenderer.setShadowVisible(false);
		availBarRenderer.setAutoPopulateSeriesShape(false);
		availBarRenderer.setBarPainter(new StandardBarPainter());
		availBarRenderer.setSeriesPositiveItemLabelPosition(0,
				new ItemLabelPosition(ItemLabelAnchor.CENTER, TextAnchor.TOP_CENTER));

		// Draws lines without shapes, 3 px wide. Labels use a percentage format, and the line
		// colour index is 7 or 1 depending on the active flavour.
		LineAndShapeRenderer usageRenderer = new LineAndShapeRenderer(true, false);
		usageRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", RmesNumberFormat.getPercentualDecimalFormat(2)));
		usageRenderer.setSeriesStroke(0, new java.awt.BasicStroke(3f));
		int indexColor = MainConfig.getInstance().getActualFlavor().isEscondida() ? 7 : 1;
		usageRenderer.setSeriesPaint(0, MesColorFactory.getMesColor(indexColor));

		plot.setRenderer(0, availBarRenderer);
		plot.setRenderer(1, usageRenderer);
		// FORWARD draws dataset 0 before dataset 1, so the line is painted over the bars. With no
		// axis mapping, both datasets use range axis 0.
		plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
		chart = new JFreeChart(plot);
		chart.setTitle(Keys.Disponibilidad + " " + Keys.get("y") + " " + Keys.get("Utilizacion_Efectiva") + " "
				+ Keys.get("Sistemicas"));
		chart.addSubtitle(new org.jfree.chart.title.TextTitle(chartData.getSubtitle()));
		chart.setBackgroundPaint(Color.white);
	}

	/**
	 * Rebuilds the dataset at the given index from scratch. There is one series per subsystem and
	 * one column per interval, so 2 subsystems and 3 intervals give 6 values in 2 series. The
	 * dataset is set even when it is empty.
	 */
	private void setDataset(PluginIndicator pi, int index) {

		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		List<Subsystem> ssList = piToSubsystems.get(pi);
		if (ssList != null && !ssList.isEmpty()) {
			for (Subsystem ss : ssList) {
				for (int j = 0; j < intvList.size(); j++) {
					double value = pluginData.getValue(ss, pi, intvList.get(j));
					// If two subsystems share a name, their keys collide, and the later value
					// replaces the earlier one in the same row and column.
					dataset.addValue(value, ss.getName() + confComparativaInstance.getPlotSymbol(pi), (Comparable) points.get(j));
				}
			}
		}
		plot.setDataset(index, dataset);
	}

	/**
	 * Returns the same chart instance that the constructor built.
	 */
	public JFreeChart getChart() {
		return chart;
	}

}
