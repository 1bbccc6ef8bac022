/*
 * Builds an availability / effective-utilization category chart in two forms from the plugin data
 * held by a DefaultTimeSeriesChartData: one with "from - to" period labels on the domain axis and
 * one with period numbers 1..n. The constructor fills the inherited fields in a fixed order,
 * because createXPointsNoIndex reads intvList and createChart reads piToSubsystems, pluginData and
 * xpointList through getDataset. In each chart, effective-utilization lines and availability bars
 * share one percentage axis, and their indicators are taken by position from the ordered indicator
 * list. The report getters return fixed keys or the dates of the wrapped chart data.
 */
package cl.cgs.confiabilidadcomparativa.gui.chart;

import cl.cgs.rmes.calculators.confiabiolidadcomparativa.ConfiabilidadComparativaIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.ide.common.importedDataPanel.MesBarPainter;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.PeriodPoint;
import cl.cgs.rmes.utilities.chart.timeseries.AbstractTimeSeriesChartData;
import cl.cgs.rmes.utilities.chart.timeseries.DefaultTimeSeriesChartData;
import cl.cgs.rmes.utilities.chart.ui.UISimpleRow;
import cl.cgs.rmes.utilities.chart.ui.UISimpleTableModel;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;

import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;

@Deprecated
public class TimeSeriesChartDataAvailEffUsage extends AbstractTimeSeriesChartData {

	private static final PluginLogger log = PluginServices
	        .getLogger(TimeSeriesChartDataAvailEffUsage.class);
	private DefaultTimeSeriesChartData chartData;
	private List<PluginIndicator> pluginIndicatorList;
	private final String separator = Utilities
	        .getString("A-U-UE-separator");
	private final ConfiabilidadComparativaIndicators confComparativaInstance = ConfiabilidadComparativaIndicators
	        .getInstance();
	private String metricPeriodName;

	public TimeSeriesChartDataAvailEffUsage(DefaultTimeSeriesChartData chartData, boolean logoBg, String metricPeriodName){
		this.chartData = chartData;
	    piToSubsystems = chartData.getSelectedSubsystems();
	    this.metricPeriodName = metricPeriodName;
	    pluginData = chartData.getPluginData();
	    pluginIndicatorList = pluginData.getOrdererIndicators();
	    intvList = pluginData.getOrdererIntervals();
	    // This must run after intvList is set and before createChart, because the non-indexed
	    // datasets use these points as categories.
	    xpointList = createXPointsNoIndex();
	    noIndexMesChart = createChart(false, logoBg);
	    indexMesChart = createChart(true, logoBg);
	    String prdsName = Utilities.getString("Periodo");
	    String prdsValue = Utilities.getString("Valor");
	    // Both tables are built over the same period rows and headers, so nameTableList and
	    // nickTableList each get a list holding one identical table.
	    List<UISimpleRow> periodsRows = getPeriodsRows();
	    JTable prdsNameTable = new JTable(new UISimpleTableModel(periodsRows,
	            prdsName, prdsValue));
	    JTable prdsNickTable = new JTable(new UISimpleTableModel(periodsRows,
	            prdsName, prdsValue));
	    nameTableList = new ArrayList<JTable>();
	    nameTableList.add(prdsNameTable);
	    nickTableList = new ArrayList<JTable>();
	    nickTableList.add(prdsNickTable);
	}

	/**
	 * Makes one category per interval, labelled "from - to" with dates formatted by
	 * formatOnlyDateFormatA and numbered from 1. For example, the third interval becomes a
	 * PeriodPoint with ordinal 3. An empty interval list gives an empty list.
	 */
	private List<PeriodPoint> createXPointsNoIndex() {
		DateFormatRmes df = DateFormatRmes.getInstance();
		List<PeriodPoint> xpoints = new ArrayList<PeriodPoint>();
		for (int j = 0; j < intvList.size(); j++) {
			String fromStr = df
			        .formatOnlyDateFormatA(intvList.get(j)
			                .getFromAsDate());
			String toStr = df.formatOnlyDateFormatA(intvList
			        .get(j).getToAsDate());
			String pName = fromStr + " - " + toStr;
			xpoints.add(new PeriodPoint(pName, j + 1));
		}
		return xpoints;
	}

	private MesCategoryChart createChart(boolean indexed, boolean logoBg) {
	    MesCategoryChart mesChart = new MesCategoryChart(logoBg);
	    String chartTitle = Keys.Disponibilidad + "/"
	            + Keys.Utilizacion_Efectiva;
	    mesChart.setTitle(chartTitle);
	    mesChart.setDomainTitle(Utilities.getString("Periodos") + " ("
	            + metricPeriodName + ")");
	    mesChart.applyArialChartTheme();
	    // Only the period-label variant rotates its domain labels, because its categories are full
	    // date-range strings rather than short numbers.
	    if (!indexed) {
	        mesChart.spinDomainAxisLabels();
	    }
	    // OJO INDICE FIJO!!
	    MesNumberAxis axis_avail = confComparativaInstance.getAxis(0);
	    // The single range axis is labelled with the chart title plus "[%]" and receives both
	    // datasets below.
	    mesChart.addRangeAxis(axis_avail, chartTitle + "[%]");
	    // Effective utilization is read from position 3 of the ordered indicators, so a list with
	    // fewer than four entries throws IndexOutOfBoundsException here.
	    PluginIndicator piEffUsage = pluginIndicatorList.get(3);
	    MesCategoryDataset effUsageDataset = getDataset(piEffUsage, indexed);
	    // A null dataset means no subsystem is selected for this indicator. In that case, and for
	    // an empty dataset, the lines are skipped and only a log entry is written.
	    if (effUsageDataset != null && effUsageDataset.getSeriesCount() != 0) {
	        int seriesCount = effUsageDataset.getSeriesCount();
	        Color[] colors = new Color[seriesCount];
	        for (int i = 0; i < seriesCount; i++) {
	            // Line series take colors from getMesColorInverse by series index, while the
	            // availability bars below take getMesColor, so series i of the two indicators are
	            // colored by different calls.
	            colors[i] = MesColorFactory.getMesColorInverse(i);
	        }
	        MesCategoryRendererI rendererEffUsage = MesCategoryRendererFactory
	                .createMultipleLineAndShapeRenderer(colors);
	        CategoryItemRenderer categoryRenderer = rendererEffUsage
	                .getRenderer();
	        for (int i = 0; i < seriesCount; i++) {
	            categoryRenderer.setSeriesStroke(i,
	                    new BasicStroke(3f));
	        }
	        mesChart.addDataset(axis_avail, effUsageDataset, rendererEffUsage);
	    } else {
	        log.info("Sin data set para utilización efectiva");
	    }
	    CustomBarPainter painter = new CustomBarPainter();
	    // setDefaultBarPainter is static in JFreeChart, so it changes the painter of every
	    // BarRenderer created afterwards in the application, not only in this chart. The
	    // availability renderer below sets its own painter explicitly.
	    BarRenderer.setDefaultBarPainter(painter);
	    BarRenderer renderer = new BarRenderer();
	    renderer.setShadowVisible(false);
	    renderer
	            .setBaseToolTipGenerator(new StandardCategoryToolTipGenerator());
	    Color primaryColor = Color.red;
	    Color secondaryColor = new Color(232, 80, 0);
	    GradientPaint gpLeft = new GradientPaint(5f, 5f, primaryColor,
	            10f, 5f, secondaryColor, true);
	    GradientPaint gpRight = new GradientPaint(5f, 5f, primaryColor,
	            5f, 10f, secondaryColor, true);
	    GradientPaint gpDownSlant = new GradientPaint(5f, 10f, primaryColor,
	            10f, 5f, secondaryColor, true);
	    GradientPaint gpUpSlant = new GradientPaint(5f, 5f, primaryColor,
	            3f, 3f, secondaryColor, true);
	    renderer.setSeriesPaint(0, gpUpSlant);
	    renderer.setGradientPaintTransformer(null);
	    renderer.setMaximumBarWidth(0.15);
	    // Obtiene serie de disponibilidad y agrega al eje de disponibilidad /
	    // utilizacion
	    // efectiva
	    PluginIndicator piAvail = pluginIndicatorList.get(0);
	    // Availability comes from position 0 of the ordered indicators. It is drawn as bars on the
	    // same axis as the lines and is added after them.
	    MesCategoryDataset availDataset = getDataset(piAvail, indexed);
	    if (availDataset != null && availDataset.getSeriesCount() != 0) {
	        MesCategoryRendererI rendererAvail = MesCategoryRendererFactory
	                .createBarRenderer();
	        BarRenderer rendererAvai = (BarRenderer) rendererAvail
	                .getRenderer();
	        rendererAvai.setBarPainter(new MesBarPainter());
	        rendererAvai.setDrawBarOutline(true);
	        rendererAvai.setShadowVisible(false);
	        List<MesSeriesI> availSerieList = availDataset.getSeries();
	        int i = 0;
	        for (MesSeriesI serie : availSerieList) {
	            // Colors are set on the series themselves, by their position in the dataset,
	            // before the dataset is added to the chart.
	            serie.setColor(MesColorFactory.getMesColor(i));
	            i++;
	        }
	        mesChart.addDataset(axis_avail, availDataset, rendererAvail);
	    } else {
	        log.info("Sin data set para disponibilidad");
	    }
	    return mesChart;
	}

	/**
	 * Returns null when no subsystem is mapped to the indicator. Otherwise it builds one series
	 * per subsystem, named by the subsystem name plus the indicator's plot symbol, with one
	 * pluginData value per interval. Each value is keyed by the Integer j + 1 when indexed and by
	 * the matching PeriodPoint otherwise; with three intervals the indexed keys are 1, 2 and 3.
	 */
	private MesCategoryDataset getDataset(PluginIndicator pi, boolean indexed) {
		MesCategoryDataset dataset = null;
		List<Subsystem> ssList = piToSubsystems.get(pi);
		if (ssList != null && !ssList.isEmpty()) {
			dataset = new MesCategoryDataset(pi.getName());
			for (Subsystem ss : ssList) {

				MesCategorySeries serie = new MesCategorySeries(ss.getName()+confComparativaInstance.getPlotSymbol(pi));
				for (int j = 0; j < intvList.size(); j++) {
					Comparable xPoint = (indexed) ? new Integer(j + 1)
					        : xpointList.get(j);
					IInterval intv = intvList.get(j);
					double value = pluginData.getValue(ss, pi, intv);
					serie.add(xPoint, value);
				}
				dataset.addSeries(serie);
			}
		}
		return dataset;
	}

	public String getReportHeader() {
		return Keys.REPORTE_AUUE_EFF_USAGE;
	}

	public String getReportTitle() {
		return Utilities.getString("Reporte_AUUE_Eff_Usage");
	}

	public String getReportSubtitle() {
		return "";
	}

	/**
	 * The report period is the wrapped chart data's range, not something derived from the interval
	 * list.
	 */
	public Date getReportFrom() {
		return chartData.getFrom();
	}

	public Date getReportTo() {
		return chartData.getTo();
	}

	public String getTitle() {
        return "";
    }

}
