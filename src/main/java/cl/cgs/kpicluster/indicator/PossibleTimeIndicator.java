/*
 * Exposes the possible time from a metric's operative support data as a non-percentual time
 * indicator, symbol TP, via one lazily built shared instance that KpiClusterKpis lists third among
 * its basic time indicators.
 */
package cl.cgs.kpicluster.indicator;

import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public class PossibleTimeIndicator extends AIndicator
{
	public static PossibleTimeIndicator instance;
	
	public static PossibleTimeIndicator getInstance()
	{
		instance = instance==null ? new PossibleTimeIndicator() : instance;
		return instance;
	}
	
	private PossibleTimeIndicator()
	{
		name = Keys.get("Tiempo_Posible");
		fullname = Keys.get("Tiempo_Posible");
		symbol = "TP";
		percentual = false;
	}

	
	@Override
	public double getValue(IMetric metric)
	{
		return metric.getMetricSupportOperative().getPossibleTime();
	}
	
	public int getIndex()
	{
		// Fixed -1, as in the calendar and available time indicators.
		return -1;
	}

	public String getDescriptorName()
	{
		return getClass().getName();
	}
}
