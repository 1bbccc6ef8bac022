/*
 * Read-only view of plant time indicators: calendar, possible, available and usage time, per-type
 * failure counts and times, failure-cost-performance time and MC totals.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;

/**
 * Interface para la implementacion de indicadores básicos de planta
 *
 */
public interface IBasicIndicators {
	public double getCalendarTime();
	public double getPossibleTime();
	public double getAvailTime();
	public double getUsageTime();
	public double getCount(FailureType evType);
	public double getTime(FailureType evType);
	public double getFailureCostPerformanceTime();
	public double getCountMc();
	public double getTimeMc();
	
	
	/**
	 * A second set of the same times, labelled nominal.
	 */
	public double getPossibleTimeNominal();
	public double getAvailTimeNominal();
	public double getAvailTimeMcNominal();
	public double getUsageTimeNominal();
	public double getFailureCostPerformanceTimeNominal();
}
