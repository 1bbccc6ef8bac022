/*
 * Exposes the calendar time held in a metric's operative support data as a non-percentual time
 * indicator, symbol TC, through one lazily built instance; KpiClusterKpis lists it first among its
 * basic time indicators.
 */
package cl.cgs.kpicluster.indicator;

import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public class CalendarTimeIndicator extends AIndicator
{
	public static CalendarTimeIndicator instance;
	
	public static CalendarTimeIndicator getInstance()
	{
		// Only the first call constructs it.
		instance = instance==null ? new CalendarTimeIndicator() : instance;
		return instance;
	}
	
	private CalendarTimeIndicator()
	{
		name = Keys.get("Tiempo_Calendario");
		fullname = Keys.get("Tiempo_Calendario");
		symbol = "TC";
		percentual = false;
	}

	
	@Override
	public double getValue(IMetric metric)
	{
		return metric.getMetricSupportOperative().getCalendarTime();
	}
	
	public int getIndex()
	{
		return -1;
	}

	public String getDescriptorName()
	{
		return getClass().getName();
	}
}
