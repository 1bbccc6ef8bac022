/*
 * Holds the key names of the interval filter settings and converts interval values into hours or
 * milliseconds. A numeric unit code says whether the value is given in hours, minutes or seconds.
 * The boolean helper reads flags that are stored as numbers.
 */
package cl.cgs.rmesdata.transform.core.manager;

public class FilterManager {
	//Keys
	public static final String KEY_INTV_GROUP = "IntervalGroup";
	public static final String KEY_INTV_GROUP_UNIT = "IntervalGroupUNIT";	
	public static final String KEY_INTV_FILTER_FROM = "IntervalFilterFROM";
	public static final String KEY_INTV_FILTER_TO = "IntervalFilterTO";
	public static final String KEY_INTV_FILTER_UNIT = "IntervalFilterUNIT";
        //KEY
	public static final String KEY_INTV_YELLOW_FROM = "IntervalYellow_FROM";
	public static final String KEY_INTV_YELLOW_TO = "IntervalYellow_TO";
	public static final String KEY_INTV_YELLOW_UNIT = "IntervalYellow_UNIT";
	//KEY
	public static final String KEY_INTV_RED_FROM = "IntervalRed_FROM";
	public static final String KEY_INTV_RED_TO = "IntervalRed_TO";
	public static final String KEY_INTV_RED_UNIT = "IntervalRed_UNIT";
     
	public static Double getHoursFromDouble(Double value, Double unit) {
		Double returnedValue = null;
		// The unit arrives as a Double and is rounded, so 1.6 selects hours (2). A null unit fails
		// on unboxing.
		int unitInt = (int) Math.round(unit);
		switch (unitInt) {
		case 2:// hour
			returnedValue = value;
			break;
		case 1:// minute
			returnedValue = value/60;
			break;
		case 0:// second
			returnedValue = value/3600;
			break;
		}
		// Any unit other than 0, 1 or 2 returns null. For example, 90 with unit 1 gives 90 / 60 =
		// 1.5 hours.
		return returnedValue;
	}
	
	public static double getMillsFromDouble(Double value, Double unit) {
		long returnedValue = Long.MIN_VALUE;
		int unitInt = (int) Math.round(unit);
		switch (unitInt) {
		case 2:// hour
			// The cast to long drops any fraction of a millisecond. For example, 1.5 hours gives
			// 1.5 * 3600 * 1000 = 5400000.
			returnedValue = (long)(value*3600*1000);
			break;
		case 1:// minute
			returnedValue = (long)(value*60*1000);
			break;
		case 0:// second
			returnedValue = (long)(value*1000);
			break;
		}
		// An unmatched unit returns Long.MIN_VALUE, widened to double.
		return returnedValue;
	}

	
	/**
	 * Boolean options are stored among the filters as 1 (on) or 0 (off); a missing value is off.
	 */
	public static boolean getBooleanFromDouble(Double value) {
		return value != null && value != 0;
	}
}
