/*
 * Builds a category bar chart of critical subsystems on one percentage axis, comparing
 * unavailability, incidence and consequence for each subsystem. The constructor drops virtual
 * subsystems from the list, indexes risk blocks by subsystem, then builds the chart once; getChart
 * only returns it. createChart fills two datasets through three helpers that share the dataset
 * fields. One dataset holds unavailability and then incidence, the other holds consequence, and
 * each is drawn by its own bar renderer.
 */
package cl.cgs.critialfailuremode.main.chart;

import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.table.models.VirtualSubsystemsRow;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.ide.common.importedDataPanel.MesBarPainter;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.plugins.riskblock.RiskBlock;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.renderer.category.BarRenderer;

public class CriticalFailureIncidenceConsequenceUnavailabilityChart {

	private final MesChart chart;
	private final PluginCalculatorPeriodData periodicData;
	/**
	 * This is the same list object the caller passed, so the removals in the constructor also
	 * change the caller's list.
	 */
	private final List<Subsystem> listSs;
	/**
	 * Filled before createChart runs, because the incidence and consequence loops look up every
	 * subsystem here.
	 */
	private Map<Subsystem, RiskBlock> mapSsToRiskBlock;
	/**
	 * Series 0 is unavailability and series 1 is incidence, in the order createChart builds them.
	 */
	private MesCategoryDataset dataset;
	private MesCategoryDataset datasetConsecuenciaIndisponibilidad;

	private CriticalFailureManager manager;

	public CriticalFailureIncidenceConsequenceUnavailabilityChart(
			PluginCalculatorPeriodData periodicData, List<Subsystem> listSs,
			List<RiskBlock> listRiskBlocks,boolean logoBg,
			CriticalFailureManager manager) {
		this.periodicData = periodicData;
		this.listSs = listSs;
		this.manager = manager;
		// Virtual subsystems are removed so they get no category in the chart.
		for(VirtualSubsystemsRow row : manager.getListVirtualSs()){
			Subsystem ss = row.getSs();
			if(this.listSs.contains(ss)){
				this.listSs.remove(ss);
			}
		}
		// The map must exist before createChart, because its incidence and consequence loops read
		// it.
		initMapSsToRiskBlock(listRiskBlocks);
		chart= createChart(logoBg);
	}

	
	

	private void initMapSsToRiskBlock(List<RiskBlock> listRiskBlocks) {
		mapSsToRiskBlock=new HashMap<>();
		for(RiskBlock block:listRiskBlocks){
			// A later block for the same subsystem replaces the earlier one.
			this.mapSsToRiskBlock.put(block.getSubsystem(), block);
		}
	}


	public MesChart getChart() {
		return chart;
	}

	private MesCategoryChart createChart(boolean logoBg) {
		MesCategoryChart mesChart = new MesCategoryChart(logoBg);
		
		mesChart.setMaximumCategoryLabelLines(2);
		
		mesChart.setTitle(Utilities.getString("Equipos_criticos"));
		mesChart.setDomainTitle(Keys.Descripcion);
		mesChart.addSubtitle(Utilities.getString("Indisponibilidad_vs_Consecuencia_vs_Incidencia"));

		MesNumberAxis axisPorcentual = MesAxisFactory
				.createPorcentualAxis(0);
		mesChart.addRangeAxis(axisPorcentual, Utilities.getString("Incidencia/Consecuencia/Indisponibilidad")
				+ " [%]");
		mesChart.applyArialChartTheme();

		// Order matters here: createDataSetIndisponibilidad creates dataset, and
		// createDataSetIncidencia then appends its series to it as series 1.
		createDataSetIndisponibilidad();

		createDataSetIncidencia();
		createDataSetConsecuencia();

		
		MesCategoryRendererI rendererDisp = MesCategoryRendererFactory
				.createBarRenderer();
		MesCategoryRendererI renderConsecIndisp = MesCategoryRendererFactory
				.createBarRenderer();

		// Fixed colors overwrite the series colors, except under the excluded flavor, where the
		// colors set in the helpers are kept.
		if(MainConfig.getInstance().getActualFlavor()!=Flavor.Escondida){
			Color colorConsecIndis = new Color(0,143,50);
			Color colorDisponibilidad = new Color(25,122,226);
			Color colorConsecuencia = new Color(255,146,0);


			datasetConsecuenciaIndisponibilidad.getSeries().get(0).setColor(colorConsecIndis);
			dataset.getSeries().get(0).setColor(colorDisponibilidad);
			dataset.getSeries().get(1).setColor(colorConsecuencia);
		}

		
		//Se agrega el dataset de indidsponibilidad
		mesChart.addDataset(axisPorcentual, dataset, rendererDisp);
		//Se agrega el dataset de consecuencia
		mesChart.addDataset(axisPorcentual, datasetConsecuenciaIndisponibilidad, renderConsecIndisp);

	
		// Both renderers come from createBarRenderer, so the wrapped renderer is cast to
		// BarRenderer to set the painter and the shadow.
		BarRenderer barRenderConsecIndisp = (BarRenderer) renderConsecIndisp
				.getRenderer();
		barRenderConsecIndisp.setBarPainter(new MesBarPainter());
		barRenderConsecIndisp.setShadowVisible(true);

		
		BarRenderer barRendererDisp = (BarRenderer) rendererDisp
				.getRenderer();
		barRendererDisp.setBarPainter(new MesBarPainter());
		barRendererDisp.setShadowVisible(true);


		return mesChart;
	}

	private void createDataSetIndisponibilidad() {
		List<PluginIndicator> ordererIndicators = periodicData
				.getOrdererIndicators();
		// Only the first ordered indicator is used, and an empty indicator list makes get(0)
		// throw.
		PluginIndicator pindicator = ordererIndicators.get(0);

		dataset = new MesCategoryDataset(pindicator.getName());

		MesCategorySeries serie = new MesCategorySeries(Keys.Indisponibilidad
				+ "[%]");

		for (Subsystem ss : listSs) {
			double value = periodicData.getAcumValue(ss, pindicator);
			// Unavailability is one minus the accumulated value, so 0.92 gives 0.08.
			double accValue = 1 - value;
			serie.add(ss.getName(), accValue);
		}

		dataset.addSeries(serie);

	}

	private void createDataSetIncidencia() {

		MesCategorySeries serie = new MesCategorySeries(Utilities.getString("Incidencia")+ "[%]");

		serie.setColor(MesColorFactory.CHARCOAL);

		for (Subsystem ss : listSs) {
			// Every subsystem in listSs needs a risk block in the map, otherwise block is null and
			// the next line throws.
			RiskBlock block = this.mapSsToRiskBlock.get(ss);		
			double incidencePercentual = block.getIncidencePercentual();
			serie.add(ss.getName(), incidencePercentual);
		}

		dataset.addSeries(serie);
	}

	private void createDataSetConsecuencia() {

		List<PluginIndicator> ordererIndicators = periodicData
				.getOrdererIndicators();
		PluginIndicator pindicator = ordererIndicators.get(0);

		datasetConsecuenciaIndisponibilidad = new MesCategoryDataset("Consecuencia");

		MesCategorySeries serie = new MesCategorySeries("Consecuencia[%]");

		serie.setColor(MesColorFactory.getAzurite());

		for (Subsystem ss : listSs) {
			double accValue = periodicData.getAcumValue(ss, pindicator);
			RiskBlock block = this.mapSsToRiskBlock.get(ss);
			double incidencePercentual = block.getIncidencePercentual();
			double disponibilidad = accValue;
			// Consequence is incidence divided by the accumulated value, capped at 1.0. For
			// example, 0.3 over 0.6 gives 0.5, while 0.5 over 0.4 gives 1.25 and is stored as 1.0;
			// a zero accumulated value with positive incidence gives infinity, which is also
			// clamped to 1.0.
			double consequence = incidencePercentual / disponibilidad;
			consequence = (consequence > 1.0) ? 1.0: consequence;
			serie.add(ss.getName(), consequence);
		}

		datasetConsecuenciaIndisponibilidad.addSeries(serie);

	}

	

}
