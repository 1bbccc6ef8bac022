/*
 * Per-interval accumulator that combines the event-processing callbacks with persistence. It holds
 * calendar, available, usage and performance times, per-FailureType equivalent times, counts and
 * ranges, and mean times per category. accumulate merges another support into this one.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.properties.ConfigurationMetric;

public interface IMetricSupport extends IEventProcessor, MetricPersistent
{
	ConfigurationMetric getConfigurationMetric();

	/**
	 * Intervals are fed through addInterval; failures arrive through the inherited IEventProcessor
	 * methods.
	 */
	void addInterval(IInterval interval_);

	double get(String indicadorName);

	double getCalendarTime();

	double getEfectiveCalendarTime();

	double getPossibleTime();

	double getAvailTimeMecanica();
	double getAvailTimeFisica();
	double getAvailTime();

	double getAvailTimeMc();

	double getOperativeTime();

	double getUsageTime();

	/**
	 * Usage time with the unplanned stops (ACCIDENTS) that the usage definition subtracts added
	 * back.
	 */
	double getUsageNoAccidentsTime();

	/**
	 * Usage time with the planned works (WORKS) that the usage definition subtracts added back.
	 */
	double getUsageNoWorksTime();

	double getPerformanceTime();

	/**
	 * Each per-type query has a companion ending in Mc that reports the aggregate for the Mc
	 * group.
	 */
	double getEqTime(FailureType type);

	double getEqTimeMc();

	double getMacroEventCount(FailureType type);

	double getMacroEventCountMc();

	double getEventCount(FailureType type);

	double getEventCountMc();

	double getMicroEventCount(FailureType type);

	double getMicroEventCountMc();

	FailureEventRanged getRange(FailureType type);

	FailureEventRanged getRangeMc();

	void calculate();

	void accumulate(IMetricSupport ms_);

	/**
	 * Same per-category mean-time queries as IMetric, answered at the support level.
	 */
	double getMtb(MeanTimesCategory type);
	double getMtt(MeanTimesCategory type);
	double getTime(MeanTimesCategory type);
	double getCount(MeanTimesCategory type);

	MacroEventAccumulator getEventAccumOper();
}
