/*
 * Exposes the usage time from a metric's operative support data as a non-percentual time
 * indicator, symbol TU, via one lazily built shared instance that KpiClusterKpis lists sixth and
 * last among its basic time indicators.
 */
package cl.cgs.kpicluster.indicator;

import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public class UsageTimeIndicator extends AIndicator
{
	public static UsageTimeIndicator instance;
	
	public static UsageTimeIndicator getInstance()
	{
		instance = instance==null ? new UsageTimeIndicator() : instance;
		return instance;
	}
	
	private UsageTimeIndicator()
	{
		name = Keys.get("Tiempo_Utilizable");
		fullname = Keys.get("Tiempo_Utilizable");
		symbol = "TU";
		percentual = false;
	}

	
	@Override
	public double getValue(IMetric metric)
	{
		return metric.getMetricSupportOperative().getUsageTime();
	}
	
	public int getIndex()
	{
		// Fixed 3000, unlike the -1 returned by the other indicators in this package.
		return 3000;
	}

	public String getDescriptorName()
	{
		return getClass().getName();
	}
}
