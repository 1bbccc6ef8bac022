/*
 * Holds shared date and time pattern constants and one formatter built from the combined pattern.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.historicCore.indicator.IIndicator;

import java.text.SimpleDateFormat;

public final class RmesGoalManagerUtils {

	public static final String DATE_FORMAT_STR = "dd-MM-yyyy";
	public static final String TIMEFORMAT_STR = "HH:mm:ss";
	public static final String FULL_FORMAT_STR = DATE_FORMAT_STR + " " + TIMEFORMAT_STR;
	
	/**
	 * One instance shared by every user of this class, parsing and formatting with the full
	 * pattern.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(FULL_FORMAT_STR);
	
	public static IIndicator[] getAllKpis() {
		return null;
	}
	
}
