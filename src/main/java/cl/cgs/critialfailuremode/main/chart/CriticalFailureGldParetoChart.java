/*
 * Builds a three-series Pareto chart from a list of critical failure modes, using each mode's
 * GLD017 value. Bars show each value on a plain axis, and two lines on a percentage axis show its
 * share of the total and the running cumulative share. Only modes whose getCfmObject is a
 * CfmGLD017 are included; all others are skipped in both the total and every series. The total
 * must be summed before the series are built, because both line series divide by it. Points follow
 * the order of the list, which the code never sorts.
 */
package cl.cgs.critialfailuremode.main.chart;

import cl.cgs.critialfailuremode.gui.risk.CfmGLD017;
import cl.cgs.critialfailuremode.gui.risk.CfmObjectI;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.ide.common.importedDataPanel.MesBarPainter;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.LabelCutter;

import java.awt.BasicStroke;
import java.util.List;

import org.jfree.chart.renderer.category.BarRenderer;

public class CriticalFailureGldParetoChart{

	private MesChart 			chart; 
	private MesCategoryDataset 	dataSetBars;
	private MesCategoryDataset 	dataSetAcc;
	private MesCategoryDataset 	dataSetRel;
	private List<CriticalFailureMode> listFm;
	
	/**
	 * Sum of the included GLD017 values. It is computed once by the constructor, and a second call
	 * to calculateTotalGLD would double it.
	 */
	private double totalGLD = 0;

	public CriticalFailureGldParetoChart(List<CriticalFailureMode> listFailureModes, boolean logoBg) {
		this.listFm = listFailureModes;
		// Must come before createChart, because the cumulative and relative series divide by
		// totalGLD.
		calculateTotalGLD();
		this.chart = createChart(logoBg);
	}
	
	public MesChart getChart() {
		return this.chart;
	}
	
	private void calculateTotalGLD() {
		
		for (CriticalFailureMode fm : this.listFm) {
			CfmObjectI cfmObject = fm.getCfmObject();
			
			if (cfmObject instanceof CfmGLD017) {
				CfmGLD017 gldObj = (CfmGLD017) cfmObject; 
				double gld = gldObj.getValueAsDouble();
				this.totalGLD += gld;
			}
		}
	}

	/**
	 * The percentage axis and its two line datasets are added first, then the GLD axis with the
	 * bar dataset. Each get(0) assumes its create*Series method added exactly one series.
	 */
	private MesCategoryChart createChart(boolean logoBg) {
		MesCategoryChart mesChart = new MesCategoryChart(logoBg);
		
		mesChart.applyArialChartTheme();
		mesChart.setTitle(Utilities.getString("Impacto_del_equipo_al_negocio,_segun_GLD"));
		mesChart.setDomainTitle(Utilities.getString("Modos_de_Falla"));
		
		//-------------------------AXES--------------------------//
		MesNumberAxis axisAcc = MesAxisFactory.createPorcentualAxis(0);
		mesChart.addRangeAxis(axisAcc, "%");
		//acumulado
		createAccSeries();
		MesCategoryRendererI rendererAcc = MesCategoryRendererFactory.createDefaultLineAndShapeRenderer();
		MesSeriesI serieAcc = dataSetAcc.getSeries().get(0);
		serieAcc.setColor(MesColorFactory.getGold());
		rendererAcc.getRenderer().setSeriesStroke(0, new BasicStroke(3));
		mesChart.addDataset(axisAcc, dataSetAcc, rendererAcc);
		//relativo
		createRelativeSeries();
		MesCategoryRendererI rendererRel = MesCategoryRendererFactory.createDefaultLineAndShapeRenderer();
		MesSeriesI serieRel = dataSetRel.getSeries().get(0);
		serieRel.setColor(MesColorFactory.getAzurite());
		rendererRel.getRenderer().setSeriesStroke(0, new BasicStroke(3));
		mesChart.addDataset(axisAcc, dataSetRel, rendererRel);
		
		MesNumberAxis axisGLD = MesAxisFactory.createDefaultAxis();
		mesChart.addRangeAxis(axisGLD, Utilities.getString("GLD017") );
		
		//GLD
		createGldSeries();
		MesCategoryRendererI renderer = MesCategoryRendererFactory.createBarRenderer();
		MesSeriesI dataSetBarSerie = dataSetBars.getSeries().get(0);
		dataSetBarSerie.setColor(MesColorFactory.getOrangeColor());
		mesChart.addDataset(axisGLD, dataSetBars, renderer); //ultimo
		
		mesChart.setMaximumCategoryLabelLines(2);
		
		// This cast requires createBarRenderer to wrap a JFreeChart BarRenderer. The custom
		// painter and disabled shadow apply only to the GLD bars.
		BarRenderer rendererTmp = (BarRenderer) renderer.getRenderer();
		rendererTmp.setBarPainter(new MesBarPainter());
		rendererTmp.setShadowVisible(false); // sombra
		return mesChart;
	}
	
	/**
	 * con base en la lista de modos se crea una serie GLD.
	 */
	private void createGldSeries() {
		
		// Each bar's category key is the mode name after LabelCutter.cut, the same key used by the
		// two line series.
		dataSetBars = new MesCategoryDataset(Utilities.getString("GLD017"));
		MesCategorySeries serie = new MesCategorySeries(Utilities.getString("GLD017"));
		
		
		for (CriticalFailureMode fm : this.listFm) {
			CfmObjectI cfmObject = fm.getCfmObject();
			
			if (cfmObject instanceof CfmGLD017) {
				CfmGLD017 gldObj = (CfmGLD017) cfmObject; 
				double gld017 = gldObj.getValueAsDouble();
				serie.add(LabelCutter.cut(fm.getName()), gld017);
			}
			
		}
		
		dataSetBars.addSeries(serie);
	}
	
	/**
	 * con base en la lista de modos se crea una serie Acumulados (%) respecto al GLD de todos (totalGLD). 
	 */
	private void createAccSeries() {
		// Running total divided by the overall total. For values 50, 30 and 20 (total 100), the
		// points are 0.5, 0.8 and 1.0. If every value is 0, each point is 0/0, which gives NaN.
		double accValue = 0;
		dataSetAcc = new MesCategoryDataset(Utilities.getString("Acumulado"));
		MesCategorySeries serie = new MesCategorySeries(Utilities.getString("Acumulado"));
		for (CriticalFailureMode fm : this.listFm) {
			
			CfmObjectI cfmObject = fm.getCfmObject();
			
			if (cfmObject instanceof CfmGLD017) {
				CfmGLD017 gldObj = (CfmGLD017) cfmObject; 
				double gld = gldObj.getValueAsDouble();
				accValue += gld;
				serie.add(LabelCutter.cut(fm.getName()), accValue / this.totalGLD);
			}
		}
		
		dataSetAcc.addSeries(serie);
	}
	
	/**
	 * con base en la lista de modos se crea una serie Relativos (%) respecto al GLD de todos (totalGLD). 
	 */
	private void createRelativeSeries() {
		dataSetRel = new MesCategoryDataset(Utilities.getString("Relativo"));
		MesCategorySeries serie = new MesCategorySeries(Utilities.getString("Relativo"));
		for (CriticalFailureMode fm : this.listFm) {
			
			CfmObjectI cfmObject = fm.getCfmObject();
			
			if (cfmObject instanceof CfmGLD017) {
				CfmGLD017 gldObj = (CfmGLD017) cfmObject; 
				double gld = gldObj.getValueAsDouble();
				
				// Each mode's own share. With the same 50, 30 and 20, the points are 0.5, 0.3 and
				// 0.2, which add up to 1.
				serie.add(LabelCutter.cut(fm.getName()), gld / this.totalGLD);
			}
		}
		
		dataSetRel.addSeries(serie);
	}

	
	
	
}
