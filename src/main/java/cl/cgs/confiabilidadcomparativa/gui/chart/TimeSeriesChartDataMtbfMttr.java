/*
 * Builds an MTBF - MTTR category chart in two forms from the plugin data of a
 * DefaultTimeSeriesChartData: one with "from - to" period labels on the domain axis and one with
 * period numbers 1..n. The constructor sets the inherited fields before building the charts,
 * because createChart reads intvList, xpointList, piToSubsystems and pluginData through
 * getDataset. MTTR lines and MTBF bars each get their own hour axis, taken by position from the
 * shared ConfiabilidadComparativaIndicators instance. Every range axis is then switched to
 * auto-range.
 */
package cl.cgs.confiabilidadcomparativa.gui.chart;

import cl.cgs.rmes.calculators.confiabiolidadcomparativa.ConfiabilidadComparativaIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.chartThemes.axis.IMesAxis;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;

import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;

@Deprecated
public class TimeSeriesChartDataMtbfMttr extends AbstractTimeSeriesChartData {

	private static final PluginLogger log = PluginServices
	        .getLogger(TimeSeriesChartDataMtbfMttr.class);
	private DefaultTimeSeriesChartData chartData;
	private List<PluginIndicator> pluginIndicatorList;
	private String metricPeriodName;

	public TimeSeriesChartDataMtbfMttr(DefaultTimeSeriesChartData chartData,
	        boolean logoBg, String metricPeriodName) {
		this.chartData = chartData;
		piToSubsystems = chartData.getSelectedSubsystems();
		this.metricPeriodName = metricPeriodName;
		pluginData = chartData.getPluginData();
		pluginIndicatorList = pluginData.getOrdererIndicators();
		intvList = pluginData.getOrdererIntervals();
		// The points must exist before createChart, because non-indexed datasets use them as
		// categories.
		xpointList = createXPointsNoIndex();
		noIndexMesChart = createChart(false, logoBg);
		indexMesChart = createChart(true, logoBg);
		String prdsName = Utilities.getString("Periodo");
		String prdsValue = Utilities.getString("Valor");
		// The same rows back both tables, so nameTableList and nickTableList each hold one
		// equivalent period table.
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
	 * Makes one PeriodPoint per interval, labelled "from - to" and numbered from 1. An empty
	 * interval list gives no points and therefore empty series.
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
		mesChart.setTitle(Keys.MTBF + " - " + Keys.MTTR);
		mesChart.setDomainTitle(Utilities.getString("Periodos")+" (" + metricPeriodName + ")");
		mesChart.applyArialChartTheme();
		if (!indexed) {
			mesChart.spinDomainAxisLabels();
		}
		 //OJO INDICES HARCODEADOS!!
		MesNumberAxis axis_mtbf = ConfiabilidadComparativaIndicators
                .getInstance().getAxis(1);
		// Axis 1 of the shared instance is used for MTBF and axis 2 for MTTR, and both axis labels
		// end in "[H]".
		MesNumberAxis axis_mttr = ConfiabilidadComparativaIndicators
		        .getInstance().getAxis(2);
		mesChart.addRangeAxis(axis_mtbf, Keys.MTBF + ""+"[H]");
		mesChart.addRangeAxis(axis_mttr, Keys.MTTR + ""+"[H]");
		// MTTR is read from position 2 and MTBF from position 1 of the ordered indicators, so
		// fewer than three indicators makes get throw IndexOutOfBoundsException.
		PluginIndicator piMttr = pluginIndicatorList.get(2);
		MesCategoryDataset mttrDataset = getDataset(piMttr, indexed);
		// A null dataset means no subsystem is selected for MTTR. Null or empty datasets are only
		// logged, and the MTTR axis is left without data.
		if (mttrDataset != null && mttrDataset.getSeriesCount() != 0) {
			int seriesCount=mttrDataset.getSeriesCount();
			Color[] colors=new Color[seriesCount];
			// Lines take getMesColorInverse by series index while the MTBF bars take getMesColor,
			// and each line gets a stroke 3 units wide.
			for (int i = 0; i < seriesCount; i++) {
				colors[i]=MesColorFactory.getMesColorInverse(i);	
			}
			MesCategoryRendererI rendererMttr=MesCategoryRendererFactory.createMultipleLineAndShapeRenderer(colors);
			CategoryItemRenderer categoryRenderer=rendererMttr.getRenderer();
			for (int i = 0; i < seriesCount; i++) {
				categoryRenderer.setSeriesStroke(i, new BasicStroke(3f));
			}
			mesChart.addDataset(axis_mttr, mttrDataset, rendererMttr);
		} else {
			log.info("Sin data set para utilización efectiva");
		}
		PluginIndicator piMtbf = pluginIndicatorList.get(1);
		MesCategoryDataset mtbfDataset = getDataset(piMtbf, indexed);
		if (mtbfDataset != null && mtbfDataset.getSeriesCount() != 0) {
			MesCategoryRendererI rendererMtbf = MesCategoryRendererFactory
			        .createBarRenderer();
			// The renderer, cast to BarRenderer, gets MesBarPainter and no shadow. Series colors
			// are then set on the series objects by index.
			BarRenderer renderer = (BarRenderer) rendererMtbf.getRenderer();
			renderer.setBarPainter(new MesBarPainter());
			renderer.setShadowVisible(false);
			List<MesSeriesI> mtbfSerieList = mtbfDataset.getSeries();
			int i = 0;
			for (MesSeriesI serie : mtbfSerieList) {
				serie.setColor(MesColorFactory.getMesColor(i));
				i++;
			}
			mesChart.addDataset(axis_mtbf, mtbfDataset, rendererMtbf);
		} else {
			log.info("Sin data set para utilización efectiva");
		}
		List<IMesAxis> rangeList = mesChart.getRangeAxisList();
		// This runs after both datasets are added, so the forced auto-range applies to every range
		// axis the chart holds at that point, including an axis left without data.
		for (IMesAxis iMesAxis : rangeList) {
			// FORZAR AUTO-RANGE EN TODOS LOS EJES
			iMesAxis.getAxis().setAutoRange(true);
		}
		return mesChart;
	}

	/**
	 * Returns null when no subsystem is mapped to the indicator. Otherwise it builds one series
	 * per subsystem, named by the subsystem name plus the indicator's plot symbol, with one
	 * pluginData value per interval. Each value is keyed by Integer j + 1 when indexed or by the
	 * interval's PeriodPoint otherwise; for two intervals the indexed keys are 1 and 2.
	 */
	private MesCategoryDataset getDataset(PluginIndicator pi, boolean indexed) {
		MesCategoryDataset dataset = null;
		List<Subsystem> ssList = piToSubsystems.get(pi);
		if (ssList != null && !ssList.isEmpty()) {
			dataset = new MesCategoryDataset(pi.getName());
			ConfiabilidadComparativaIndicators cci=ConfiabilidadComparativaIndicators.getInstance();
			for (Subsystem ss : ssList) {
				MesCategorySeries serie = new MesCategorySeries(ss.getName()+cci.getPlotSymbol(pi));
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
		return Keys.REPORTE_MTBF_MTTR;
	}

	/**
	 * The header and the title both return the same key.
	 */
	public String getReportTitle() {
		return Keys.REPORTE_MTBF_MTTR;
	}

	public String getReportSubtitle() {
		return "";
	}

	/**
	 * The report dates come from the wrapped chart data rather than from the interval list.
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
