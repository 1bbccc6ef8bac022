/*
 * Builds a line chart of mean-time indicators per historic interval for a list of subsystems, with
 * one dataset per entry of listIndicators and an optional goal line. The constructor stores its
 * inputs and runs initChart, which first turns the ordered intervals into category points and then
 * builds each indicator dataset in list order at the matching plot slot. The second indicator's
 * dataset is drawn against a second range axis, and the goal, if any, takes the slot after the
 * last indicator. While building datasets it also records each subsystem's accumulated value per
 * indicator, which getMapSsToAcc exposes after construction.
 */
package cl.cgs.rac.ui.chart;

import cl.cgs.rmes.calculators.statisticshist.MeanTimesHistIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.ide.goals.Goal;
import cl.cgs.rmes.ide.goals.exceptions.GoalNotSetForPeriodException;
import cl.cgs.rmes.ide.reports.chart.MeanTimesAccContainer;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodManager;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.plugins.calculator.PluginPeriodValue;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.chart.UtilitiesChart;
import cl.cgs.rmes.utilities.components.jfree.utils.RmesXPoint;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

public class RacChartMeanTimesChart {

	//Chart y plot
	JFreeChart chart;
	CategoryPlot plot;
	private DefaultCategoryDataset datasetGoals;
	private final PluginCalculatorPeriodData periodicData;
	private final List<Subsystem> listSs;
	private final IIntervalCutter intervalCutter;
	private final IInterval interval;
	private final Goal goal;
	private final String titleChart;
	private final List<Integer> listIndicators;

	/**
	 * Filled by createDataSet with one container per subsystem, reused across indicators so each
	 * indicator's accumulated value lands in the same container.
	 */
	private Map<Subsystem, MeanTimesAccContainer> mapSsToAcc = 
				new HashMap<Subsystem, MeanTimesAccContainer>();
	
	private List<RmesXPoint> points;
	private IInterval [] intvArray;
	
	public RacChartMeanTimesChart(PluginCalculatorPeriodData periodicData,
					List<Subsystem> listSs, IIntervalCutter ic, Goal goal,
					String title, List<Integer> listIndicators){
		
		this.periodicData = periodicData;
		this.listSs = listSs;
		this.intervalCutter = ic;
		this.interval = intervalCutter.getFullInterval();
		this.goal = goal;
		this.titleChart = title;
		this.listIndicators = listIndicators;
		initChart();
		
	}

	private void initChart() {
		
		//Chart and plot
		plot = new CategoryPlot();
		points = new ArrayList<RmesXPoint>();
		
		//Foreach Interval -> generate XPoint
		intvArray = periodicData.getOrdererIntervalsArray();
		for(int i = 0; i<intvArray.length; i++){
			
			RmesXPoint point = new RmesXPoint(i, DateFormatRmes.getInstance().formatIntervalOnlyDateFormatB(intvArray[i]));
			points.add(point);
			
		}
		
		CategoryAxis domainAxis = UtilitiesChart.createDomainAxisCategory(Keys.Fecha);
		UtilitiesChart.spinDomainAxisLabels(domainAxis, 25);
		
		// The two axis labels come from the first two entries of listIndicators, so the list must
		// hold at least two entries or getMTTName(1) fails on listIndicators.get(1).
		NumberAxis rangeMTBFAxis = UtilitiesChart.createNumberAxis(this.getMTTName(0)+"[Hrs]", false, 0);
		NumberAxis rangeMTTRAxis = UtilitiesChart.createNumberAxis(this.getMTTName(1)+"[Hrs]", false, 0);
		
		plot.setDomainAxis(domainAxis);
		plot.setRangeAxis(0, rangeMTBFAxis);
		plot.setRangeAxis(1, rangeMTTRAxis);
		
		//Create DataSets
		for(int i = 0; i < listIndicators.size(); i++){
			createDataSet(listIndicators.get(i), i);
		}
		
		//Goal DataSet
		if(goal != null){
		
			createDatasetGoals();
			
			if(datasetGoals != null){

				LineAndShapeRenderer rendererGoal = new LineAndShapeRenderer();
				UtilitiesChart.setRendererLineSettingsDefault(datasetGoals, rendererGoal);
				rendererGoal.setBaseItemLabelGenerator(new 
		                 StandardCategoryItemLabelGenerator("{2}", RmesNumberFormat.getDecimalFormat(2)));
				rendererGoal.setSeriesPaint(0, Color.black);
				
				// The goal uses slot listIndicators.size(), right after the indicator slots; with
				// two indicators it is slot 2.
				plot.setDataset(listIndicators.size(), datasetGoals);
				plot.setRenderer(listIndicators.size(), rendererGoal);
				
			}
			
		}
		
		// Maps dataset slot 1 to axis 1; slot 0 and the goal slot have no mapping here and are
		// drawn against axis 0.
		plot.mapDatasetToRangeAxis(1, 1);
		
		chart = new JFreeChart(plot);
		
		chart.setTitle(titleChart);
		chart.setBackgroundPaint(Color.white);
			
	}
	
	public JFreeChart getChart(){
		
		return chart;
		
	}
	
	/**
	 * indicator is used three ways: as an index into the ordered indicator array, as the key into
	 * each subsystem's period manager, and as the slot in the accumulation container.
	 */
	private void createDataSet(int indicator, int index){
		
		PluginIndicator[] piArray = periodicData.getOrdererIndicatorsArray();
		Map<Subsystem, PluginCalculatorPeriodManager> ssToPcpm = periodicData.getSubsystemToDataMap();

		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		
		PluginIndicator pi = piArray[indicator];
		
		//Foreach Subsystem
		for (Subsystem ss : listSs) {
			
			PluginCalculatorPeriodManager pcpm = ssToPcpm.get(ss);
			// Every subsystem in listSs must have an entry in the subsystem-to-data map, since
			// pcpm is used without a null check.
			PluginPeriodValue ppv = pcpm.get(indicator);

			MeanTimesAccContainer accContainer = this.mapSsToAcc.get(ss);

			if(accContainer == null)
				accContainer = new MeanTimesAccContainer();
			
			accContainer.setValue(indicator, ppv.getAcumValue());
			
			//Foreach Interval
			for(int intvIndex = 0; intvIndex<intvArray.length; intvIndex++){
				
				// Values are read by interval position, matching points.get(intvIndex), so the
				// period value must hold data for every interval in intvArray.
				double value = ppv.getData(intvIndex);
				dataset.addValue(value, ss.getName()+" ("+pi.getName()+")", points.get(intvIndex));
				
			}
			
			this.mapSsToAcc.put(ss, accContainer);
		
		}

		LineAndShapeRenderer renderer = new LineAndShapeRenderer();
		
		// Only series 0, the first subsystem in listSs, gets the indicator's plot color; further
		// subsystems keep the renderer's default paints.
		Color color = MeanTimesHistIndicators.getInstance().getPlotColor(pi, false);
		renderer.setSeriesPaint(0,color);
		renderer.setBaseItemLabelGenerator(new 
	                  StandardCategoryItemLabelGenerator("{2}", RmesNumberFormat.getDecimalFormat(2)));
		UtilitiesChart.setRendererLineSettingsDefault(dataset, renderer);
		
		plot.setDataset(index, dataset);
		plot.setRenderer(index, renderer);
		
	}
	
	/**
	 * The goal series is labeled with the first indicator in listIndicators. Its values come from
	 * the interval cutter's list while the categories come from points by the same position, so
	 * the cutter must not list more intervals than points holds. On a missing goal it shows an
	 * error dialog with no parent window.
	 */
	private void createDatasetGoals() {
		
		try{
			
			PluginIndicator[] piArray = periodicData.getOrdererIndicatorsArray();
			int index = listIndicators.get(0);
			PluginIndicator indicator = piArray[index]; 
			
			datasetGoals = new DefaultCategoryDataset();

			int i = 0;
			
			for(IInterval intrval : intervalCutter.getIntervalList()){
			
				double value = goal.getGoalValue(intrval);
				
				datasetGoals.addValue(value, Keys.get("Meta")+" - "+goal.getName()+" ("+indicator.getName()+")", points.get(i));
				i++;
	
			}
		
		}catch(GoalNotSetForPeriodException ex){
			
			Utilities.showError(null, ex.getMessage()+" "+Utilities.getString("No_se_graficaran_las_metas"));
			
		}
		
	}

	public Map<Subsystem, MeanTimesAccContainer> getMapSsToAcc() {
		return mapSsToAcc;
	}

	/**
	 * Returns the matching key constant when the indicator at position i of listIndicators has one
	 * of the five known mean-time names, and "-" otherwise, so an unknown indicator gives an axis
	 * label of "-[Hrs]".
	 */
	private String getMTTName(int i){
		
		PluginIndicator[] piArray = periodicData.getOrdererIndicatorsArray();
		int index = listIndicators.get(i);
		PluginIndicator indicator = piArray[index]; 

		if(indicator.getName().equals(Keys.MTBF))
			return Keys.MTBF;
		else if(indicator.getName().equals(Keys.MTTR))
			return Keys.MTTR;
		else if(indicator.getName().equals(Keys.MTBS))
			return Keys.MTBS;
		else if(indicator.getName().equals(Keys.MTTI))
			return Keys.MTTI;
		else if(indicator.getName().equals(Keys.MTBF_TUM))
			return Keys.MTBF_TUM;
		
		return "-";
		
	}
	
}
