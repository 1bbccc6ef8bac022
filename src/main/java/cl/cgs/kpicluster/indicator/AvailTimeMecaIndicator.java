/*
 * Exposes the mechanical available time of a metric's operative support data as a non-percentual
 * time indicator, symbol TAM, shared through one lazily built instance that KpiClusterKpis lists
 * fifth among its basic time indicators.
 */
package cl.cgs.kpicluster.indicator;

import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public class AvailTimeMecaIndicator extends AIndicator
{
	public static AvailTimeMecaIndicator instance;
	
	public static AvailTimeMecaIndicator getInstance()
	{
		instance = instance==null ? new AvailTimeMecaIndicator() : instance;
		return instance;
	}
	
	private AvailTimeMecaIndicator()
	{
		// Name and full name are read from the same key.
		name = Keys.get("Tiempo_Disponible_Mecanico");
		fullname = Keys.get("Tiempo_Disponible_Mecanico");
		symbol = "TAM";
		percentual = false;
	}

	
	@Override
	public double getValue(IMetric metric)
	{
		return metric.getMetricSupportOperative().getAvailTimeMecanica();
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
