/*
 * Exposes the effective calendar time of a metric's operative support data as a non-percentual
 * time indicator, symbol TCE, through one lazily built instance that KpiClusterKpis lists second
 * among its basic time indicators.
 */
package cl.cgs.kpicluster.indicator;

import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public class EffCalendarTimeIndicator extends AIndicator
{
	public static EffCalendarTimeIndicator instance;
	
	public static EffCalendarTimeIndicator getInstance()
	{
		instance = instance==null ? new EffCalendarTimeIndicator() : instance;
		return instance;
	}
	
	private EffCalendarTimeIndicator()
	{
		name = Keys.get("Tiempo_Calendario_Efectivo");
		fullname = Keys.get("Tiempo_Calendario_Efectivo");
		symbol = "TCE";
		percentual = false;
	}

	
	@Override
	public double getValue(IMetric metric)
	{
		// Passed through as returned, without rescaling.
		return metric.getMetricSupportOperative().getEfectiveCalendarTime();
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
