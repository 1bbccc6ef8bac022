/*
 * Sums daily real and goal production, held in date-keyed maps, over an interval or a list of
 * intervals, then derives the difference and two ratios from those totals. Either calculate or
 * calculateAccumulated must run before the getters; until then every getter returns null. Each run
 * overwrites the totals, the interval and its bounds. The public ByIntervalList methods set only
 * one total and leave the derived values as they were.
 */
package cl.cgs.production.ui.model;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ProductionMetric {

	private static transient PluginLogger logger = PluginServices.getLogger(ProductionMetric.class);

	private IInterval interval;
	private Date from;
	private Date to;
	private Double metaProductionValue;
	private Double realProductionValue;
	private Double productionPlanDifference;
	private Double productionAccomplishmentPercentage;
	private Double ratioData;

	private Map<Date, Double> realProduction;
	private Map<Date, Double> metaProduction;
	private List<Date> orderedRealProductionDates;
	private List<Date> orderedMetaProductionDates;


	/**
	 * The maps are kept by reference, and days are looked up by exact Date equality.
	 */
	public ProductionMetric(Map<Date, Double> realProduction, Map<Date, Double> metaProduction){
		this.realProduction = realProduction;
		orderedRealProductionDates = new ArrayList<Date>(this.realProduction.keySet());
		Collections.sort(orderedRealProductionDates);

		this.metaProduction = metaProduction;
		orderedMetaProductionDates = new ArrayList<Date>(this.metaProduction.keySet());
		Collections.sort(orderedMetaProductionDates);
	}

	public void calculate(IInterval interval) {
	
		this.interval = interval;

		from = interval.getFromAsDate();
		to = interval.getToAsDate();

		// Both totals must be set before the three derived steps, which unbox them.
		metaProductionValue = calculateMetaProducion(from, to);
		realProductionValue = calculateRealProduction(from, to);
		calculatePlanDifference();
		calculateAccomplishmentPercentage();
		calculateRatio();
	}

	public void calculateAccumulated(HistoricCalendarPanel calendarPanel) {

		//Calculate accumulated data from historic calendar panel
		try {

			// If a CalendarException is thrown, it is logged and the remaining steps are skipped,
			// so fields not yet reassigned keep their values from the previous run.
			List<HistoricPeriodData> calendarDataList = calendarPanel.createPeriodsDataList();
			interval = calendarPanel.getSimpleInterval();
			from = interval.getFromAsDate();
			to = interval.getToAsDate();

			calculateAccumulatedMetaProducion(calendarDataList);
			calculateAccumulatedRealProduction(calendarDataList);
			calculatePlanDifference();
			calculateAccomplishmentPercentage();
			calculateRatio();

		} catch(CalendarException ex){
			logger.error("Error", ex);
		}
	}

	private double calculateMetaProducion(Date from, Date to){
		// Walks day by day from 'from', inclusive, up to 'to', exclusive, adding the map's value
		// for each day; days missing from the map add nothing. A key counts only if it equals
		// 'from' plus whole days, so from day D to day D+3 sums D, D+1 and D+2.
		Calendar start = Calendar.getInstance();
		start.setTime(from);
		Calendar end   = Calendar.getInstance();
		end.setTime(to);
		double value = 0;
		Date day = start.getTime();

		while (start.compareTo(end) < 0) {
			if(metaProduction.get(day)!=null){
				value += metaProduction.get(day).doubleValue();
			}
			start.add(Calendar.DAY_OF_YEAR, 1);
			day = start.getTime();
		}

		return value;
		
	}
	
	/**
	 * Same walk as the goal sum, with the same bounds and exact-key rule, but over the real
	 * production map.
	 */
	private double calculateRealProduction(Date from, Date to){
		Calendar start = Calendar.getInstance();
		start.setTime(from);
		Calendar end   = Calendar.getInstance();
		end.setTime(to);
		double value = 0;
		Date day = start.getTime();

		while (start.compareTo(end) < 0) {
			if(realProduction.get(day)!=null){
				value += realProduction.get(day).doubleValue();
			}
			start.add(Calendar.DAY_OF_YEAR, 1);
			day = start.getTime();
		}

		return value;
		
	}

	/**
	 * Adds the per-interval sums, so an empty list gives 0 and a day covered by two intervals
	 * counts twice. Only the goal total is stored.
	 */
	public double calculateAccumulatedMetaProducionByIntervalList(List<IInterval> listIntervals){
		int totalPeriods = listIntervals.size();
		double value=0;
		for(int j=0;j<totalPeriods;j++){
			IInterval intervalTemp = listIntervals.get(j);

			value += calculateMetaProducion(intervalTemp.getFromAsDate(),intervalTemp.getToAsDate());
		}
		metaProductionValue = value;
		return metaProductionValue;
		
	}
	/**
	 * Each calendar period contributes its interval to the goal sum.
	 */
	private void calculateAccumulatedMetaProducion(List<HistoricPeriodData> calendarDataList){
		List<IInterval> listIntervals = new ArrayList<IInterval>();
		for (HistoricPeriodData historicPeriodData : calendarDataList) {
			listIntervals.add(historicPeriodData.getInterval());
		}
		calculateAccumulatedMetaProducionByIntervalList(listIntervals);
	}
	
	/**
	 * Works like the goal version, so an empty list gives 0 and overlapping days count twice; only
	 * the real total is stored.
	 */
	public double calculateAccumulatedRealProductionByIntervalList(List<IInterval> listIntervals){
		int totalPeriods = listIntervals.size();
		double value = 0;
		for(int j=0;j<totalPeriods;j++){
			IInterval intervalTemp = listIntervals.get(j);
			value += calculateRealProduction(intervalTemp.getFromAsDate(),intervalTemp.getToAsDate());
		}
		realProductionValue = new Double(value);
		return realProductionValue;
	}
	
	private void calculateAccumulatedRealProduction(List<HistoricPeriodData> calendarDataList){
		List<IInterval> listIntervals = new ArrayList<IInterval>();
		for (HistoricPeriodData historicPeriodData : calendarDataList) {
			listIntervals.add(historicPeriodData.getInterval());
		}
		calculateAccumulatedRealProductionByIntervalList(listIntervals);
	}

	private void calculatePlanDifference(){
		// A positive result means real exceeded goal; real 90 against goal 100 gives -10.
		productionPlanDifference = realProductionValue - metaProductionValue;
	}

	private void calculateRatio(){
		// Plain division: a zero goal gives Infinity, or NaN when real is also 0.
		ratioData = realProductionValue/metaProductionValue;
	}

	private void calculateAccomplishmentPercentage(){
		// Real 90 against goal 100 gives 0.9, a fraction rather than a value multiplied by 100; a
		// zero goal gives NaN.
		productionAccomplishmentPercentage = 0.0;
		if(metaProductionValue.doubleValue() != 0.0){
			productionAccomplishmentPercentage = realProductionValue/metaProductionValue;
		}else{
			productionAccomplishmentPercentage = Double.NaN;
		}
	}

	public Double getMetaProductionValue(){
		return metaProductionValue;
	}

	public Double getRealProductionValue(){
		return realProductionValue;
	}

	public Double getProductionPlanDifference(){
		return productionPlanDifference;
	}

	public Double getProductionAccomplishmentPercentage(){
		return productionAccomplishmentPercentage;
	}

	public Date getFrom(){
		return from;
	}

	public Date getTo(){
		return to;
	}

	public Double getRatio(){
		return ratioData;
	}

	public IInterval getInterval() {
		return interval;
	}

}
