/*
 * Describes a recurring failure mode as a count of occurrences per calendar period plus a duration
 * per occurrence, and turns that into total hours for an interval. It persists as a flat element
 * with four attributes and restores a default for each one that is missing.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

public class OeeFailureMode implements ODBPersistent
{
	/**
	 * Shared marker with a null metric and negative values; getTotalHours rejects it by name.
	 */
	public static OeeFailureMode HISTORIC = 
			new OeeFailureMode("historic", -1, (OeeFailureModeMetricType)null, -1.0);  
	
	private String name;
	private int count;
	private OeeFailureModeMetricType metric;
	private double durInHours;
	
	public OeeFailureMode()
	{
	}
	
	/**
	 * Defaults to once per month, one hour each time.
	 */
	public OeeFailureMode(String name)
	{
		this(name, 1, OeeFailureModeMetricType.MONTH, 1);
	}

	public OeeFailureMode(String name, int count, OeeFailureModeMetricType metric, double durInHours)
	{
		this.name = name;
		this.count = count;
		this.metric = metric;
		this.durInHours = durInHours;
	}
	
	public String getName()
	{
		return name;
	}
	

	public void setName(String name)
	{
		this.name = name;
	}
	

	public int getCount()
	{
		return count;
	}
	

	public void setCount(int count)
	{
		this.count = count;
	}
	

	public OeeFailureModeMetricType getMetric()
	{
		return metric;
	}
	

	public void setMetric(OeeFailureModeMetricType metric)
	{
		this.metric = metric;
	}
	

	public double getDurInHours()
	{
		return durInHours;
	}
	

	public void setDurInHours(double durInHours)
	{
		this.durInHours = durInHours;
	}

	/**
	 * Obtiene el tiempo total, en Horas. Es decir, multiplica
	 * el tiempo que dura una vez el modo de falla (durInHours), 
	 * por el numero de veces que se cumple este para un IInterval.
	 *  
	 */	
	public double getTotalHours(IInterval interval)
	{
		// The check is on the name, so any mode named "historic" is rejected, not just HISTORIC. A
		// null name, as left by the no-argument constructor until restore runs, throws
		// NullPointerException.
		if (name.compareTo("historic") == 0)
			throw new RuntimeException("Metodo no aplicable para Modo de Falla Historico");
		
		// The interval is counted in units of the metric's Calendar field, then multiplied out.
		double metricCount = IntervalUtilities.getCount(interval, metric.getCalendarField());
	
		return count * metricCount  * durInHours;
	}	

	public double getTotalHours(IInterval interval, double metricCount)
	{
		if (name.compareTo("historic") == 0)
			throw new RuntimeException("Metodo no aplicable para Modo de Falla Historico");
		
		// Example: count 2, metricCount 4 and 3 hours per occurrence give 24 hours.
		return count * metricCount  * durInHours;
	}	

	public OeeFailureMode duplicate()
	{
		OeeFailureMode duplicate = new OeeFailureMode();
		duplicate.name = name;
		duplicate.count = count;
		duplicate.metric = metric;
		duplicate.durInHours = durInHours;
		
		return duplicate;		
	}

	public ODBElement persist(ODBContext ctx) throws ODBException
	{
		ODBElement e = ctx.createElement(getDescriptorName());
		
		e.setAttribute("name", name);
		e.setAttribute("count", count);
		// Stores the enum constant name, not the localized display name, so saved data does not
		// depend on the language.
		e.setAttribute("metricName", metric.name());
		e.setAttribute("durInHours", durInHours);		
		
		return e;
	}

	public String getDescriptorName()
	{
		return "POSFailureMode";
	}

	public void restore(ODBElement e, ODBContext ctx) throws ODBException
	{
		name = e.getAttribute("name", "");
		count = e.getAttributeAsInt("count", 1);
		// persist escribe "metricName"; "metric" se mantiene como respaldo
		String metricName = e.getAttribute("metricName",
				e.getAttribute("metric", OeeFailureModeMetricType.MONTH.name()));
		// valueOf throws IllegalArgumentException for a stored name that is not a constant.
		metric = OeeFailureModeMetricType.valueOf(metricName);
		durInHours = e.getAttributeAsDouble("durInHours", 1);
	}
}
