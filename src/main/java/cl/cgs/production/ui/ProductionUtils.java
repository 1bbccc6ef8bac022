/*
 * Static helpers that rekey production data by each date's adjusted working-day start and read the
 * configured production unit.
 */
package cl.cgs.production.ui;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.WorkingDayUtilities;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @hidden
Utilidades de plugin 
 *
 */
public final class ProductionUtils {
	
	/**
	 * Returns a new HashMap and leaves the input as is; when two input dates adjust to the same
	 * start, whichever is visited last wins, and HashMap iteration order is unspecified.
	 */
	public static Map<Date, Double> normalizeProductionDates(Map<Date, Double> map) {
		Map<Date, Double> normalized = new HashMap<Date, Double>();
		for (Date date : map.keySet()) {
			double value = map.get(date).doubleValue();
			date = WorkingDayUtilities.adjustStartDate(date);
			normalized.put(date, value);
		}
		return normalized;
	}

	public static String getUnitSymbol(Chain chain) {
		return Configuration.getInstance().getConfigurationGeneral().getProductionUnit();
	}

}
