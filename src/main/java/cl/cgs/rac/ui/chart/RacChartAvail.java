/*
 * Builds a line chart of one subsystem's indicator values per historic interval. It always draws
 * an availability line and, when enabled, adds a usage line and a goal line taken from the
 * context's goal. The constructor stores its arguments and runs initChart once, so the chart is
 * complete before getChart is called. initChart first turns the context's ordered intervals into
 * category points, and the dataset builders then read those points and the interval array by
 * position, so both must be filled before any dataset is built.
 */
package cl.cgs.rac.ui.chart;

import cl.cgs.rac.ui.RacContext;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.ide.goals.Goal;
import cl.cgs.rmes.ide.goals.exceptions.GoalNotSetForPeriodException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.chart.UtilitiesChart;
import cl.cgs.rmes.utilities.components.jfree.utils.RmesXPoint;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

public class RacChartAvail {

	private static final PluginLogger log = PluginServices.getLogger(RacChartAvail.class); 
	

	private JFreeChart chart;
	private CategoryPlot plot;
	
	private final String title;
	private final Subsystem ss;
	private final RacContext context;
	private final boolean plotUsage;
	private final boolean plotGoals;
	
	/**
	 * points.get(k) is the category for intvArray[k]; both come from the same loop, so they always
	 * have the same length.
	 */
	private List<RmesXPoint> points;
	private IInterval [] intvArray;
	
	
	public RacChartAvail(Subsystem ss, String title, boolean plotUsage, RacContext context, boolean plotGoals){

		this.title = title;
		this.ss = ss;
		this.context = context;
		this.plotUsage = plotUsage;
		this.plotGoals = plotGoals; 
		
		initChart();
		
	}
	
	private void initChart(){

		//Chart and plot
		plot = new CategoryPlot();
		points = new ArrayList<RmesXPoint>();
		
		//Foreach Interval -> generate XPoint
		intvArray = context.getPluginDataHistAuue().getOrdererIntervalsArray();
		// Each interval becomes point (index, formatted date), so three intervals give points 0, 1
		// and 2 in the array's order.
		for(int i = 0; i<intvArray.length; i++){
			
			RmesXPoint point = new RmesXPoint(i, DateFormatRmes.getInstance().formatIntervalOnlyDateFormatB(intvArray[i]));
			points.add(point);
			
		}
		
		CategoryAxis domainAxis = UtilitiesChart.createDomainAxisCategory(Keys.Fecha);
		UtilitiesChart.spinDomainAxisLabels(domainAxis, 25);
		
		NumberAxis rangeAxis = UtilitiesChart.createNumberAxis(title + " " + Keys.get("[%]"), true, 0);
		
		plot.setDomainAxis(domainAxis);
		plot.setRangeAxis(rangeAxis);		
		
		// Slot counter for datasets and renderers: availability always takes slot 0, usage takes
		// the next slot when plotUsage is set, and the goal takes whatever slot follows, so
		// without usage the goal lands in slot 1.
		int i = 0;
		
		//Dataset and Renderer Disponibilidad
		DefaultCategoryDataset datasetAvail = createDatasetDisponibilidad(ss);	
		plot.setDataset(i, datasetAvail);
			LineAndShapeRenderer renderAvail = new LineAndShapeRenderer();
				UtilitiesChart.setRendererLineSettingsDefault(datasetAvail, renderAvail);
				renderAvail.setBaseItemLabelGenerator(new 
                        StandardCategoryItemLabelGenerator("{2}", RmesNumberFormat.getPercentualDecimalFormat(2)));
				renderAvail.setSeriesPaint(0, Color.red);	
		plot.setRenderer(i, renderAvail);
		i++;
		
		//Dataset and Renderer Usage
		if(plotUsage){
			DefaultCategoryDataset datasetUsage = createDataSetUtilizacion(ss);
			plot.setDataset(i, datasetUsage);
				LineAndShapeRenderer renderUsage = new LineAndShapeRenderer();
				UtilitiesChart.setRendererLineSettingsDefault(datasetUsage, renderUsage);
				renderUsage.setBaseItemLabelGenerator(new 
                        StandardCategoryItemLabelGenerator("{2}", RmesNumberFormat.getPercentualDecimalFormat(2)));
				renderUsage.setSeriesPaint(0, Color.blue);
			plot.setRenderer(i, renderUsage);
			i++;
		}
		
		//Dataset and Renderer Goal
		if(plotGoals && context.getGoalAvail() != null ){
			
			DefaultCategoryDataset datasetGoals = createDatasetGoals();
			
			// createDatasetGoals returns null when the goal has no value for some period, and the
			// chart is then drawn without a goal line.
			if(datasetGoals != null){
			
				plot.setDataset(i, datasetGoals);
					LineAndShapeRenderer renderGoals = new LineAndShapeRenderer();
					UtilitiesChart.setRendererLineSettingsDefault(datasetGoals, renderGoals);
					renderGoals.setBaseItemLabelGenerator(new 
                            StandardCategoryItemLabelGenerator("{2}", RmesNumberFormat.getPercentualDecimalFormat(2)));
					renderGoals.setSeriesPaint(0, Color.black);		
				plot.setRenderer(i, renderGoals);
				
			}
			
		}

		//JFreeChart
		chart = new JFreeChart(plot);
		chart.setTitle(title);
		chart.setBackgroundPaint(Color.white);

	}
	
	public JFreeChart getChart(){
		
		return chart;
		
	}

	/**
	 * Reads the indicator at position 0 of the ordered indicator array and adds one value per
	 * interval, keyed by the subsystem name plus the "(A)" label and by the point at the same
	 * position.
	 */
	private DefaultCategoryDataset createDatasetDisponibilidad(Subsystem ss){

		PluginCalculatorPeriodData pluginData = context.getPluginDataHistAuue();
		PluginIndicator [] ordererIndicators = pluginData.getOrdererIndicatorsArray();
		PluginIndicator pindicator = ordererIndicators[0];//AVAIL

		DefaultCategoryDataset datasetAvail = new DefaultCategoryDataset();

		int i = 0;
		for(IInterval intrval : intvArray){

			Double value = pluginData.getValue(ss, pindicator, intrval);
			datasetAvail.addValue(value, ss.getName()+" " + Keys.get("(A)"), points.get(i));
			
			i++;

		}

		return datasetAvail;
		
	}

	private DefaultCategoryDataset createDataSetUtilizacion(Subsystem ss) {
		
		PluginCalculatorPeriodData pluginData = context.getPluginDataHistAuue();
		PluginIndicator [] ordererIndicators = pluginData.getOrdererIndicatorsArray();
		// Usage is taken from position 2 of the same ordered array, so the array must hold at
		// least three indicators when plotUsage is set.
		PluginIndicator pindicator = ordererIndicators[2];//USAGE
		
		DefaultCategoryDataset datasetUsage = new DefaultCategoryDataset();

		int i = 0;
		for(IInterval intrval : intvArray){

			double value = pluginData.getValue(ss, pindicator, intrval);
			datasetUsage.addValue(value, ss.getName()+" "+Utilities.getString("(UE)"), points.get(i));
			i++;
			
		}
		
		return datasetUsage;
		
	}

	/**
	 * Unlike the other datasets, the goal points come from the interval cutter's list rather than
	 * from intvArray, and each point is built anew from its position and formatted date; the
	 * series name is the goal's name plus " (M)".
	 */
	private DefaultCategoryDataset createDatasetGoals(){
		
		try{
		
			Goal goalAvail = context.getGoalAvail();
			IIntervalCutter ic = context.getIntervalCutter();

			DefaultCategoryDataset datasetGoals = new DefaultCategoryDataset();

	        int i = 0;
			for(IInterval intrval : ic.getIntervalList()){

				String intervalStr = DateFormatRmes.getInstance().formatIntervalOnlyDateFormatB(intrval);
				
				double value = goalAvail.getGoalValue(intrval);
				RmesXPoint point = new RmesXPoint(i ,intervalStr);
				
				datasetGoals.addValue(value,  goalAvail.getName()+" (M)", point);
				
				i++;
	
			}
	
			return datasetGoals;
		
		}
		catch(GoalNotSetForPeriodException ex){
			
			log.error("Error",ex);
			
		}

		return null;
		
	}

}
