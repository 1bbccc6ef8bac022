/*
 * Static helpers for the metric types wizard: filtering stored types against the allowed list,
 * looking up the configured type set for a formula row, and building LaTeX-style formula strings
 * that show how times and counts are combined. Both mean-times builders assemble the same ordered
 * type list: MC first when the category has it, then the basic types, then the selected optional
 * ones. They differ only in the numerator and in the optional "+1".
 */
package cl.cgs.rmes.ide.main.settings.metric;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;
import cl.cgs.rmes.historicCore.metricRf.MetricSupportBaseTime;
import cl.cgs.rmes.properties.ConfigurationConstants;
import cl.cgs.rmes.properties.ConfigurationMetricOperation;
import cl.cgs.rmes.properties.ConfigurationMetricTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TypesWizardUtils implements ConfigurationConstants
{
	/**
	 * Returns a new set holding the members of toprocess that also appear in base; for example,
	 * base [X, Y] and toprocess {Y, Z} give {Y}. Neither input is changed, and an empty toprocess
	 * gives an empty set.
	 */
	static Set<String> intersect(List<String> base, Set<String> toprocess)
	{
		Set<String> intersection = new HashSet<>();
		
		for (String addtype : toprocess)
		{
			if (base.contains(addtype))
			{
				intersection.add(addtype);
			}
		}
		
		return intersection;
	}
	
	public static Set<String> getTypesForFormula(
		ConfigurationMetricTypes cmt,
		int index)
	{
		// Maps a formula row index from 0 to 7 to its configuration key; any other index throws.
		switch (index)
		{
		case 0:
			{
				return cmt.getTypes("metric.types.effcalendar").getValues();
			}
		case 1:
			{
				return cmt.getTypes("metric.types.possible").getValues();
			}
		case 2:
			{
				return cmt.getTypes("metric.types.avail.mecanica").getValues();
			}
		case 3:
			{
				return cmt.getTypes("metric.types.avail.fisica").getValues();
			}
		case 4:
			{
				return cmt.getTypes("metric.types.avail").getValues();
			}
		case 5:
			{
				return cmt.getTypes("metric.types.opetime").getValues();
			}
		case 6:
			{
				return cmt.getTypes("metric.types.usage").getValues();
			}
		case 7:
			{
				return cmt.getTypes("metric.types.performance").getValues();
			}
		default:
			{
				throw new RuntimeException("Fila no soportada: " + index);
			}
		}
	}
	
	// Builds "T_{name} = T_{C} - T_{A} - T_{B} ..." with the types in priority order
	public static String getPerformanceTimeFormula(
		String timeShortName,
		Set<String> typesForFormula)
	{
		List<String> types = new ArrayList<>(typesForFormula);
		
		// Sorted by type priority so the subtracted terms come out in a fixed order rather than in
		// set order.
		Collections.sort(types, TypesWizardSorter.getInstance());
		
		StringBuilder sb = new StringBuilder();
		
		if (!types.isEmpty())
		{
			sb.append("T_{").append(timeShortName).append("} = T_{C} - ");
			
			for (String type : types)
			{
				sb.append("T_{").append(type).append("}");
				sb.append(" - ");
			}
			
			// Removes the trailing " - " left after the last term; for example, name P with types
			// {X, Y} sorted as X, Y gives "T_{P} = T_{C} - T_{X} - T_{Y}".
			sb.delete(sb.length() - 3, sb.length());
		}
		else
		{
			// With no types, the time equals calendar time alone.
			sb.append("T_{").append(timeShortName).append("} = T_{C}");
		}
		
		return sb.toString();
	}
	
	public static String getMttFormula(
		MeanTimesCategory category,
		Set<String> selectedOptTypes)
	{
		// The order of this list fixes the order of terms in both sums; for example, an MC
		// category with no basic types and a selected optional X gives "S =
		// \frac{T_{MC}+T_{X}}{N_{MC}+N_{X}}", where S is the category's symbol.
		List<String> types = new ArrayList<>();
		
		if (category.isMc())
		{
			types.add("MC");
		}
		
		FailureType[] basicTypes = category.getBasicTypes();
		
		for (FailureType ft : basicTypes)
		{
			types.add(ft.name());
		}
		
		FailureType[] optTypes = category.getOptTypes();
		
		for (FailureType ft : optTypes)
		{
			// An optional type of the category appears only when the user has selected it.
			if (selectedOptTypes.contains(ft.name()))
			{
				types.add(ft.name());
			}
		}
		
		String shortName = category.getMttSymbol();
		
		StringBuilder sb = new StringBuilder();
		
		sb.append(shortName).append(" = \\frac{");
		
		for (String t : types)
		{
			sb.append("T_{").append(t).append("}").append("+");
		}
		
		// Drops the "+" written after the last term.
		sb.deleteCharAt(sb.length() - 1);
		sb.append("}{");
		
		for (String t : types)
		{
			sb.append("N_{").append(t).append("}").append("+");
		}
		
		sb.deleteCharAt(sb.length() - 1);
		sb.append("}");
		
		return sb.toString();
	}
	
	// Numerator is the configured base time; "+1" is added to the denominator when correction is enabled
	public static String getMtbFormula(
		MeanTimesCategory category,
		Set<String> selectedOptTypes,
		ConfigurationMetricOperation cmo)
	{
		FailureType[] basicTypes = category.getBasicTypes();
		
		List<String> types = new ArrayList<>();
		
		if (category.isMc())
		{
			types.add("MC");
		}
		
		for (FailureType ft : basicTypes)
		{
			types.add(ft.name());
		}
		
		FailureType[] optTypes = category.getOptTypes();
		
		for (FailureType ft : optTypes)
		{
			if (selectedOptTypes.contains(ft.name()))
			{
				types.add(ft.name());
			}
		}
		
		String shortName = category.getMtbSymbol();
		
		StringBuilder sb = new StringBuilder();
		
		sb.append(shortName).append(" = \\frac{");
		// The numerator depends only on the configured base time, not on the types.
		sb.append(getNumerator(types, cmo));
		sb.append("}{");
		
		for (String t : types)
		{
			sb.append("N_{").append(t).append("}").append("+");
		}
		
		// Drops the last "+" before the optional correction is added; for example, types [MC] with
		// a HOROMETER base and correction on give "S = \frac{T_{U}}{N_{MC}+1}".
		sb.deleteCharAt(sb.length() - 1);
		
		if (cmo.getMtbCorrection(category))
		{
			sb.append("+1");
		}
		
		sb.append("}");
		
		return sb.toString();
	}
	
	/**
	 * Maps the configured base time to its symbol; any other value, including null, throws.
	 */
	private static String getNumerator(List<String> types,
		ConfigurationMetricOperation cmo)
	{
		MetricSupportBaseTime shape = cmo.getMetricBaseTime();
		
		if (shape == MetricSupportBaseTime.HOROMETER)
		{
			return "T_{U}";
		}
		else if (shape == MetricSupportBaseTime.AVAILTIME)
		{
			return "T_{D}";
		}
		else if (shape == MetricSupportBaseTime.EFFCALENDAR)
		{
			return "T_{CE}";
		}
		else if (shape == MetricSupportBaseTime.CALENDAR)
		{
			return "T_{C}";
		}
		else
		{
			throw new RuntimeException("Opcion no soportada: " + shape);
		}
	}
}
