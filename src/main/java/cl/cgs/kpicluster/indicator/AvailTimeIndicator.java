/*
 * Reads the available time from a metric's operative support data and exposes it as a
 * non-percentual time indicator with symbol TA, through one lazily built shared instance.
 */
package cl.cgs.kpicluster.indicator;

import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public class AvailTimeIndicator extends AIndicator
{
	public static AvailTimeIndicator instance;
	
	public static AvailTimeIndicator getInstance()
	{
		// Built on the first call only; every later call returns that same object.
		instance = instance==null ? new AvailTimeIndicator() : instance;
		return instance;
	}
	
	private AvailTimeIndicator()
	{
		name = Keys.get("Tiempo_Disponible");
		fullname = Keys.get("Tiempo_Disponible");
		symbol = "TA";
		percentual = false;
	}

	
	@Override
	public double getValue(IMetric metric)
	{
		return metric.getMetricSupportOperative().getAvailTime();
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
