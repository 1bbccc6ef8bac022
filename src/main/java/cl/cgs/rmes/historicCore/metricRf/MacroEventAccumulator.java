/*
 * Sums equivalent durations, macroevent and event counts and failure ranges for each failure type,
 * then derives availability, usage and related times from the accumulated calendar time. Arrays
 * are indexed by FailureType ordinal. process and accumulate add into those arrays and into
 * calendarTime. calculate must run after them: it reads those totals, rebuilds the MC totals from
 * the types whose isMc is true, and subtracts configured type sets from calendarTime. persist and
 * restore write and read every field of the object through an ODB element under fixed attribute
 * names.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.ConfigurationConstants;
import cl.cgs.rmes.properties.ConfigurationMetric;
import cl.cgs.rmes.properties.ConfigurationMetricTypes;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MacroEventAccumulator implements MetricPersistent, ConfigurationConstants
{
	private static final transient PluginLogger LOG = PluginServices.getLogger(MacroEventAccumulator.class);
	/**
	 * Equivalent duration per failure type, one slot per FailureType ordinal; calculate subtracts
	 * these from calendarTime.
	 */
	protected double eqTime[];
	/**
	 * Sum of eqTime over the types whose isMc is true. Only calculate, setEqTimeMc and restore set
	 * it, and calculateTime reads it for the "MC" key.
	 */
	private double eqTimeMc;
	/**
	 * Macroevent count per FailureType ordinal, summed from each processed macroevent or merged
	 * support.
	 */
	protected int countMacroEvent[];
	protected int countMacroEventMc;
	protected int countEvent[];
	protected int countEventMc;
	/**
	 * One range object per failure type; calculate merges the MC types' ranges into
	 * rangeCounterMc.
	 */
	private FailureEventRanged[] rangeCounter;
	private FailureEventRanged rangeCounterMc;
	/**
	 * Total hours added by addCalendarTime and accumulate, starting at the field default 0; it is
	 * the base from which calculateTime subtracts.
	 */
	protected double calendarTime;
	protected double effCalendarTime; //metrica("metric.types.effcalendar").values
	protected double possibleTime; //metrica("metric.types.possible").values
	protected double availTimeMecanica; //metrica("metric.types.avail.mecanica").values
	protected double availTimeFisica; //metrica("metric.types.avail.fisica").values
	protected double availTime; //metrica("metric.types.avail").values
	protected double availTimeMc; //possibleTime - getEqTimeMc()
	protected double operativeTime; //metrica("metric.types.opetime").values
	protected double usageTime; //metrica("metric.types.usage").values
	protected double performanceTime; //metrica("metric.types.performance").values

	/**
	 * Starts every sum at zero, with a fresh range object for each failure type plus one for MC.
	 */
	public MacroEventAccumulator()
	{
		int nTypes = FailureType.values().length;

		eqTime = new double[nTypes];

		effCalendarTime = 0;
		possibleTime = 0;
		availTimeMecanica = 0;
		availTimeFisica = 0;
		availTime = 0;
		availTimeMc = 0;
		operativeTime = 0;
		usageTime = 0;
		performanceTime = 0;

		countMacroEvent = new int[nTypes];
		countEvent = new int[nTypes];
		rangeCounter = new FailureEventRanged[nTypes];

		for(int index = 0; index < nTypes; index++)
		{
			eqTime[index] = 0;
			rangeCounter[index] = new FailureEventRanged();
			countMacroEvent[index] = 0;
			countEvent[index] = 0;
		}
		
		rangeCounterMc = new FailureEventRanged();
	}

	/**
	 * Same as the no-argument constructor, except that the range objects come from the given
	 * cache.
	 */
	public MacroEventAccumulator(FailureEventRangedCache failureEventRangedCache)
	{
		int nTypes = FailureType.values().length;

		eqTime = new double[nTypes];

		effCalendarTime = 0;
		possibleTime = 0;
		availTimeMecanica = 0;
		availTimeFisica = 0;
		availTime = 0;
		availTimeMc = 0;
		operativeTime = 0;
		usageTime = 0;
		performanceTime = 0;

		countMacroEvent = new int[nTypes];
		countEvent = new int[nTypes];
		rangeCounter = new FailureEventRanged[nTypes];

		for(int index = 0; index < nTypes; index++)
		{
			eqTime[index] = 0;
			rangeCounter[index] = failureEventRangedCache.getNewFailureEventRanged();
			countMacroEvent[index] = 0;
			countEvent[index] = 0;
		}

		rangeCounterMc = failureEventRangedCache.getNewFailureEventRanged();
	}


	/**
	 * Every time that calculate derives starts from calendarTime, so all hours should be added
	 * before calculate runs.
	 */
	void addCalendarTime(final double durInHours)
	{
		calendarTime += durInHours;
	}

	/*
	 * Acumula los metricos de un macroevento.
	 */
	public void process(final MacroEvent event)
	{
		// Adds each per-type value of the event into the slot with the same index, so MacroEvent's
		// indexes must follow FailureType ordinals.
		int n = FailureType.values().length;

		for(int index = 0; index < n; index++)
		{
			eqTime[index] += event.getEqvDur(index);
			rangeCounter[index].accumulate(event.getRangeCounter(index));
			countMacroEvent[index] += event.getMacroEventCount(index);
			countEvent[index] += event.getEventCount(index);
		}
		
		// MC counts are kept outside the arrays; eqTimeMc is not touched here and is rebuilt by
		// calculate.
		countMacroEventMc += event.getMacroEventCountMc();
		countEventMc += event.getCountBySubeventMc();
	}
	
	/*
	 * Realiza los calculos finales que se basan en los metricos acumulados.
	 */
	public void calculate(final ConfigurationMetric cm)
	{
		// Reset first so that calling calculate again does not double-count eqTimeMc or the MC ranges.
		eqTimeMc = 0;
		rangeCounterMc = new FailureEventRanged();
		
		// MC totals are sums over the types flagged isMc; for example, two such types with 1.5 and
		// 2 hours give eqTimeMc 3.5.
		FailureType[] values = FailureType.values();
		
		for(FailureType ft : values)
		{
			if(ft.isMc())
			{
				eqTimeMc += getEqTime(ft);
				// rangeCounterMc is reset above, so each call to calculate adds the MC ranges to it
				// once.
				rangeCounterMc.accumulate(getRange(ft));
			}
		}

		ConfigurationMetricTypes mp = cm.getConfigurationMetricTypes();

		// Each metric is calendarTime minus the eqTime of every type named in its configured set.
		// Any name other than "MC" that is not a FailureType constant makes valueOf throw
		// IllegalArgumentException.
		effCalendarTime = calculateTime(mp.getTypes("metric.types.effcalendar").getValues());
		possibleTime  = calculateTime(mp.getTypes("metric.types.possible").getValues());
		availTimeMecanica  = calculateTime(mp.getTypes("metric.types.avail.mecanica").getValues());
		availTimeFisica  = calculateTime(mp.getTypes("metric.types.avail.fisica").getValues());
		availTime  = calculateTime(mp.getTypes("metric.types.avail").getValues());
		operativeTime  = calculateTime(mp.getTypes("metric.types.opetime").getValues());
		usageTime  = calculateTime(mp.getTypes("metric.types.usage").getValues());
		performanceTime  = calculateTime(mp.getTypes("metric.types.performance").getValues());
		// Reads possibleTime before the negative check below, so the result can be negative here;
		// correctTime clamps it afterwards.
		availTimeMc = possibleTime - getEqTimeMc();

		// A negative possible time under one second counts as rounding: -0.0002 h is 0.72 s and
		// becomes 0, while -0.001 h is 3.6 s and throws.
		if(possibleTime < 0)
		{
			if(checkErrorInHourTime(possibleTime))
			{
				RuntimeException ex = new RuntimeException("Ha ocurrido un problema calculando el tiempo posible. Existe un delta mayor que 1 segundo en el error permitido del c\u00e1lculo. Contactar con soporte.");
				throw ex;
			}
			else possibleTime = 0;
		}

		// The other derived times are clamped to zero when negative, without the one-second
		// tolerance applied to possibleTime.
		availTimeMecanica = correctTime(availTimeMecanica, "availTimeMeca");
		availTimeFisica = correctTime(availTimeFisica, "availTimeFis");
		availTime = correctTime(availTime, "availTime");
		availTimeMc = correctTime(availTimeMc, "availTimeMc");
		operativeTime = correctTime(operativeTime, "operationTime");
		usageTime = correctTime(usageTime, "usageTime");
		performanceTime = correctTime(performanceTime, "performanceTime");
	}

	/*
	 * Resta al tiempo calendario los tiempos equivalentes de cada tipo involucrado en la metrica.
	 */
	private double calculateTime(final Set<String> types)
	{
		// Example: calendarTime 24, with a set holding "MC" (eqTimeMc 3) and one type at 1.5
		// hours, gives 19.5. An empty set returns calendarTime unchanged.
		double time = calendarTime;

		for(String type : types) time -= getEqTime(type);

		return time;
	}

	/**
	 * Raises negatives to 0 and leaves other values as they are; name does not affect the result.
	 */
	private double correctTime(double time, final String name)
	{
		if(time < 0) 
		{
			time = 0;
		}
		return time;
	}
	
	/**
	 * Converts hours to seconds, so the threshold is 1/3600 h; true means the magnitude is at
	 * least one second.
	 */
	private boolean checkErrorInHourTime(final double time)
	{
		double value = time;
		value = Math.abs(value);
		double seconds = value * (double) 3600;
		return seconds >= 1d;
		
	}

	/*
	 * Retorna el tiempo equivalente acumulado para el tipo especificado.
	 */
	public double getEqTime(final FailureType ft)
	{
		return eqTime[ft.ordinal()];
	}

	/*
	 * Retorna el tiempo equivalente acumulado para el tipo especificado.
	 */
	public double getEqTime(final String type)
	{
		// "MC" selects the aggregate that calculate builds, so before calculate this returns 0 or
		// whatever setEqTimeMc or restore stored. Any other string must match a FailureType
		// constant name exactly.
		if(type.equals("MC")) return eqTimeMc;
		else return getEqTime(FailureType.valueOf(type));
	}
	
	public double getEqTimeMc()
	{
		return eqTimeMc;
	}
	
	/*
	 * Retorna el FailureEventRanged para un tipo.
	 */
	public FailureEventRanged getRange(final FailureType ft)
	{
		// Returns the stored range object itself, so changes made by callers act on this
		// accumulator.
		return rangeCounter[ft.ordinal()];
	}

	/*
	 * Retorna la cuenta de macroeventos acumulada.
	 */
	public double getMacroEventCount(final FailureType ft)
	{
		// Counts are kept as ints but returned as double.
		return countMacroEvent[ft.ordinal()];
	}
	
	public double getMacroEventCountMc()
	{
		return countMacroEventMc;
	}

	/*
	 * Retorna la cuenta de eventos acumulada.
	 */
	public double getEventCount(final FailureType ft)
	{
		return countEvent[ft.ordinal()];
	}
	
	public double getEventCountMc()
	{
		return countEventMc;
	}
	
	/**
	 * Merges another metric support by adding its calendarTime, per-type equivalent times and both
	 * kinds of count. MC equivalent time is left for calculate to rebuild.
	 */
	void accumulate(final IMetricSupport ms)
	{
		calendarTime += ms.getCalendarTime();

		int n = FailureType.values().length;
		
		for(int index = 0; index < n; index++)
		{
			// Maps the index back to the constant at the same position, so slot index and
			// ft.ordinal() always match.
			FailureType ft = FailureType.values()[index];
			eqTime[index] += ms.getEqTime(ft);
			
			countMacroEvent[index] += ms.getMacroEventCount(ft);
			countEvent[index] += ms.getEventCount(ft);
		}
		
		countMacroEventMc += ms.getMacroEventCountMc();
		// countEventMc is increased by the other support's event MC count.
		countEventMc += ms.getEventCountMc();
	}


	/**
	 * Overwrites the slot instead of adding to it, unlike process and accumulate.
	 */
	public void setEqTime(final FailureType ft, final double value)
	{
		int index = ft.ordinal();
		eqTime[index] = value;
	}
	
	public void setMacroEventCount(final FailureType ft, final int value)
	{
		int index = ft.ordinal();
		countMacroEvent[index] = value;
	}
	
	public void setEqTimeMc(final double value)
	{
		this.eqTimeMc = value;
	}
	
	public void setMacroEventCountMc(final int value)
	{
		this.countMacroEventMc = value;
	}
	
	public double getCalendarTime()
	{
		return calendarTime;
	}

	public double getEffCalendarTime()
	{
		return effCalendarTime;
	}

	public double getPossibleTime()
	{
		return possibleTime;
	}

	public double getAvailTimeMecanica()
	{
		return availTimeMecanica;
	}

	public double getAvailTimeFisica()
	{
		return availTimeFisica;
	}

	public double getAvailTime()
	{
		return availTime;
	}

	public double getAvailTimeMc()
	{
		return availTimeMc;
	}

	public double getOperativeTime()
	{
		return operativeTime;
	}

	public double getUsageTime()
	{
		return usageTime;
	}

	public double getPerformanceTime()
	{
		return performanceTime;
	}

	/**
	 * Has the same effect as setMacroEventCountMc.
	 */
	public void setCountMacroEventMc(int countMacroEventMc)
	{
		this.countMacroEventMc = countMacroEventMc;
	}
	

	public void setCalendarTime(double calendarTime)
	{
		this.calendarTime = calendarTime;
	}
	

	public void setEffCalendarTime(double effCalendarTime)
	{
		this.effCalendarTime = effCalendarTime;
	}
	

	public void setPossibleTime(double possibleTime)
	{
		this.possibleTime = possibleTime;
	}
	

	public void setAvailTime(double availTime)
	{
		this.availTime = availTime;
	}
	

	public void setAvailTimeMc(double availTimeMc)
	{
		this.availTimeMc = availTimeMc;
	}

	public void setAvailTimeMeca(double availTimeMeca)
	{
		this.availTimeMecanica = availTimeMeca;
	}

	public void setUsageTime(double usageTime)
	{
		this.usageTime = usageTime;
	}

	/**
	 * Holds MC ranges only after calculate has merged them. calculate replaces this object on
	 * every call, so a reference taken earlier is not the one it fills.
	 */
	public FailureEventRanged getRangeMc()
	{
		return rangeCounterMc;
	}

	@Override
	public ODBElement persist(final ODBContext ctx) throws ODBException
	{
		// The element type is the runtime class name, so a subclass is persisted under its own
		// name.
		ODBElement e = ctx.createElement(getDescriptorName());

		// Arrays are stored as groups of boxed items and ranges as references. operativeTime is
		// stored under "operationTime", the same key that restore reads.
		e.addGroup("eqTime", "item", toListDbl(eqTime), ctx, Double.class);
		e.setAttribute("eqTimeMc", eqTimeMc);
		e.addGroup("countMacroEvent", "item", toListInt(countMacroEvent), ctx, Integer.class);
		e.setAttribute("countMacroEventMc", countMacroEventMc);
		e.addGroup("countEvent", "item", toListInt(countEvent), ctx, Integer.class);
		e.setAttribute("countEventMc", countEventMc);
		e.addReferencesGroup("rangeCounter", "item", toListRange(rangeCounter), ctx);
		e.setReference("rangeCounterMc", rangeCounterMc, ctx);
		
		e.setAttribute("calendarTime", calendarTime);
		e.setAttribute("effCalendarTime", effCalendarTime);
		e.setAttribute("possibleTime", possibleTime);
		e.setAttribute("availTimeMecanica", availTimeMecanica);
		e.setAttribute("availTimeFisica", availTimeFisica);
		e.setAttribute("availTime", availTime);
		e.setAttribute("availTimeMc", availTimeMc);
		e.setAttribute("operationTime", operativeTime);
		e.setAttribute("usageTime", usageTime);
		e.setAttribute("performanceTime", performanceTime);

		return e;
	}
	
	private List<Double> toListDbl(double values[])
	{
		List<Double> list = new ArrayList<Double>(); 
		for(Double value : values)list.add(value);
		return list;
	}
	
	private List<Integer> toListInt(int values[])
	{
		List<Integer> list = new ArrayList<Integer>(); 
		for(Integer value : values)list.add(value);
		return list;
	}
	
	private List<FailureEventRanged> toListRange(FailureEventRanged rangeCounter[])
	{
		List<FailureEventRanged> list = new ArrayList<FailureEventRanged>(); 
		for(FailureEventRanged value : rangeCounter)list.add(value);
		return list;
	}

	@Override
	public String getDescriptorName()
	{
		return getClass().getName();
	}

	@Override
	public void restore(final ODBElement e, final ODBContext ctx) throws ODBException
	{
		// Array sizes come from the stored groups, not from FailureType, and each array is
		// replaced instead of being filled in place. Scalar attributes that are absent read as 0.
		List<Double> listDbl = new ArrayList<Double>();
		e.getGroup("eqTime", listDbl, Double.class);
		eqTime = toArrayDbl(listDbl);
		eqTimeMc = e.getAttributeAsDouble("eqTimeMc", 0);
		List<Integer> listInt01 = new ArrayList<Integer>();
		e.getGroup("countMacroEvent", listInt01, Integer.class);
		countMacroEvent = toArrayInt(listInt01);
		countMacroEventMc = e.getAttributeAsInt("countMacroEventMc", 0);
		List<Integer> listInt02 = new ArrayList<Integer>();
		e.getGroup("countEvent", listInt02, Integer.class);
		countEvent = toArrayInt(listInt02);
		countEventMc = e.getAttributeAsInt("countEventMc", 0);
		List<FailureEventRanged> listRange = new ArrayList<FailureEventRanged>();
		e.getReferencesGroup("rangeCounter", listRange, ctx);
		rangeCounter = toArrayRange(listRange);
		rangeCounterMc = (FailureEventRanged) e.getReference("rangeCounterMc", ctx, true);
		
		calendarTime = e.getAttributeAsDouble("calendarTime", 0);
		effCalendarTime = e.getAttributeAsDouble("effCalendarTime", 0);
		possibleTime = e.getAttributeAsDouble("possibleTime", 0);
		availTimeMecanica = e.getAttributeAsDouble("availTimeMecanica", 0);
		availTimeFisica = e.getAttributeAsDouble("availTimeFisica", 0);
		availTime = e.getAttributeAsDouble("availTime", 0);
		availTimeMc = e.getAttributeAsDouble("availTimeMc", 0);
		operativeTime = e.getAttributeAsDouble("operationTime", 0);
		usageTime = e.getAttributeAsDouble("usageTime", 0);
		performanceTime = e.getAttributeAsDouble("performanceTime", 0);
	}
	
	/**
	 * Unboxes the items in list order, so position i holds the i-th stored item.
	 */
	private double[] toArrayDbl(List<Double> values)
	{
		double[] array = new double[values.size()];
		int i = 0;
		for(Double value : values)array[i++] = value;
		return array;
	}
	
	private int[] toArrayInt(List<Integer> values)
	{
		int[] array = new int[values.size()];
		int i = 0;
		for(Integer value : values)array[i++] = value;
		return array;
	}
	
	private FailureEventRanged[] toArrayRange(List<FailureEventRanged> values)
	{
		FailureEventRanged[] array = new FailureEventRanged[values.size()];
		int i = 0;
		for(FailureEventRanged value : values)array[i++] = value;
		return array;
	}
}
