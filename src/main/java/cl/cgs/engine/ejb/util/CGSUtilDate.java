/*
 * Builds a set of day-first and month-first date formatters and offers helpers that parse a
 * date-only string and compute dates through Calendar. The constructor must run before parsing,
 * because it derives every formatter's pattern from the string constants and decides which
 * formatters are strict. The formatters are mutable per-instance fields, and SimpleDateFormat is
 * not thread-safe, so each bean instance keeps its own set. The Calendar helpers work in the JVM
 * default time zone and zero the milliseconds whenever they set a time of day.
 */
package cl.cgs.engine.ejb.util;

import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class CGSUtilDate {
	private static final transient ILogger LOG = new LoggerWrapper(CGSUtilDate.class);

	/**
	 * The constructor splits each full pattern at its comma. The date piece feeds the
	 * dateDateFormat field of the same letter, and the remainder, leading space included, feeds
	 * the hourDateFormat field.
	 */
	public static final String fullStringFormatA = "dd-MM-yyyy, HH:mm:ss";
	public static final String fullStringFormatB = "dd/MM/yyyy, HH:mm:ss";
	public static final String fullStringFormatC = "dd-MM-yyyy, HH:mm";
	public static final String fullStringFormatD = "dd/MM/yyyy, HH:mm";
	public static final String simpleStringFormatB = "dd/MM/yyyy";
	public static final String simpleHourFormat = "HH:mm:ss";
	public static final String debugFormat = "ddMMyyyy HHmmss";

	/**
	 * The letters A to D match the full pattern constants of the same letter. Only the
	 * fullDateFormat fields use the whole pattern.
	 */
	public SimpleDateFormat fullDateFormatA;
	public SimpleDateFormat dateDateFormatA;
	public SimpleDateFormat hourDateFormatA;

	public SimpleDateFormat fullDateFormatB;
	public SimpleDateFormat dateDateFormatB;
	public SimpleDateFormat hourDateFormatB;

	public SimpleDateFormat fullDateFormatC;
	public SimpleDateFormat dateDateFormatC;
	public SimpleDateFormat hourDateFormatC;

	public SimpleDateFormat fullDateFormatD;
	public SimpleDateFormat dateDateFormatD;
	public SimpleDateFormat hourDateFormatD;

	/**
	 * These are built from simpleStringFormatB and simpleHourFormat joined by a space, so their
	 * date piece has the same dd/MM/yyyy pattern as formats B and D.
	 */
	public SimpleDateFormat fullSimpleFormat;
	public SimpleDateFormat dateSimpleFormat;
	public SimpleDateFormat hourSimpleFormat;

	/**
	 * These use the same layout with month and day swapped, for example 12/25/2020 23:59:59.
	 */
	public SimpleDateFormat fullSimpleFormatBackwards;
	public SimpleDateFormat dateSimpleFormatBackwards;
	public SimpleDateFormat hourSimpleFormatBackwards;

	public SimpleDateFormat sdfDebug;

	public CGSUtilDate() {

		// This sets a JVM-wide system property, so every piece of code in the process can see it,
		// not just this bean.
		System.setProperty("user.timezone", "GMT-0:00");
		// StringTokenizer keeps the space after the comma. For example, hourFormatA becomes "
		// HH:mm:ss", so that formatter prints a leading space.
		StringTokenizer stA = new StringTokenizer(fullStringFormatA, ",");
		StringTokenizer stB = new StringTokenizer(fullStringFormatB, ",");
		StringTokenizer stC = new StringTokenizer(fullStringFormatC, ",");
		StringTokenizer stD = new StringTokenizer(fullStringFormatD, ",");

		String dateFormatA = stA.nextToken();
		String dateFormatB = stB.nextToken();
		String dateFormatC = stC.nextToken();
		String dateFormatD = stD.nextToken();

		String hourFormatA = stA.nextToken();
		String hourFormatB = stB.nextToken();
		String hourFormatC = stC.nextToken();
		String hourFormatD = stD.nextToken();

		// getInstance returns a default-locale formatter. The applyPattern calls below replace its
		// pattern, but the locale's symbols stay.
		fullDateFormatA = (SimpleDateFormat) SimpleDateFormat.getInstance();
		fullDateFormatB = (SimpleDateFormat) SimpleDateFormat.getInstance();
		fullDateFormatC = (SimpleDateFormat) SimpleDateFormat.getInstance();
		fullDateFormatD = (SimpleDateFormat) SimpleDateFormat.getInstance();

		dateDateFormatA = (SimpleDateFormat) SimpleDateFormat.getInstance();
		dateDateFormatB = (SimpleDateFormat) SimpleDateFormat.getInstance();
		dateDateFormatC = (SimpleDateFormat) SimpleDateFormat.getInstance();
		dateDateFormatD = (SimpleDateFormat) SimpleDateFormat.getInstance();

		hourDateFormatA = (SimpleDateFormat) SimpleDateFormat.getInstance();
		hourDateFormatB = (SimpleDateFormat) SimpleDateFormat.getInstance();
		hourDateFormatC = (SimpleDateFormat) SimpleDateFormat.getInstance();
		hourDateFormatD = (SimpleDateFormat) SimpleDateFormat.getInstance();

		fullDateFormatA.applyPattern(fullStringFormatA);
		fullDateFormatB.applyPattern(fullStringFormatB);
		fullDateFormatC.applyPattern(fullStringFormatC);
		fullDateFormatD.applyPattern(fullStringFormatD);

		dateDateFormatA.applyPattern(dateFormatA);
		dateDateFormatB.applyPattern(dateFormatB);
		dateDateFormatC.applyPattern(dateFormatC);
		dateDateFormatD.applyPattern(dateFormatD);
		// Only the slash date formatters are strict. A and C stay lenient, so 31-02-2020 parses
		// through A and rolls over to 2 March 2020.
		dateDateFormatB.setLenient(false);
		dateDateFormatD.setLenient(false);

		hourDateFormatA.applyPattern(hourFormatA);
		hourDateFormatB.applyPattern(hourFormatB);
		hourDateFormatC.applyPattern(hourFormatC);
		hourDateFormatD.applyPattern(hourFormatD);

		String fullFormatSimple = simpleStringFormatB + " " + simpleHourFormat;

		fullSimpleFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
		dateSimpleFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
		hourSimpleFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();

		fullSimpleFormat.applyPattern(fullFormatSimple);
		dateSimpleFormat.applyPattern(simpleStringFormatB);
		dateSimpleFormat.setLenient(false);
		hourSimpleFormat.applyPattern(simpleHourFormat);

		String dateFormatSimpleBackwards = "MM/dd/yyyy";
		String hourFormatSimpleBackwards = simpleHourFormat;
		String fullFormatSimpleBackwards = dateFormatSimpleBackwards + " " + hourFormatSimpleBackwards;

		fullSimpleFormatBackwards = (SimpleDateFormat) SimpleDateFormat.getInstance();
		dateSimpleFormatBackwards = (SimpleDateFormat) SimpleDateFormat.getInstance();
		hourSimpleFormatBackwards = (SimpleDateFormat) SimpleDateFormat.getInstance();

		fullSimpleFormatBackwards.applyPattern(fullFormatSimpleBackwards);
		dateSimpleFormatBackwards.applyPattern(dateFormatSimpleBackwards);
		hourSimpleFormatBackwards.applyPattern(hourFormatSimpleBackwards);

		// This is a digits-only pattern with no separators, for example 05032021 143000.
		sdfDebug = (SimpleDateFormat) SimpleDateFormat.getInstance();
		sdfDebug.applyPattern(debugFormat);
	}

	// Tries the date part of formats A to D in turn, then dd/MM/yyyy and MM/dd/yyyy.
	public Date parseOnlyDate(String onlyDate) throws ParseException {

		Date date;
		try {
			// parse(String) reads from the start and ignores trailing text, so 01-02-2020, 10:00
			// succeeds here with the time dropped. The yyyy pattern takes the year literally, so a
			// two-digit year such as 20 means year 20.
			date = dateDateFormatA.parse(onlyDate);
		} catch (ParseException ex) {
			try {
				// The day-first slash patterns are strict, so an out-of-range field fails here
				// and the input goes on to the MM/dd/yyyy fallback.
				date = dateDateFormatB.parse(onlyDate);
			} catch (ParseException ex1) {
				try {
					// C and D share the date pieces of A and B, so these two steps repeat the
					// earlier patterns.
					date = dateDateFormatC.parse(onlyDate);
				} catch (ParseException ex2) {
					try {
						date = dateDateFormatD.parse(onlyDate);
					} catch (ParseException ex3) {
						try {
							// This is dd/MM/yyyy again, and strict. For 12/25/2020, every attempt
							// up to here fails on month 25, and the lenient MM/dd/yyyy step then
							// gives 25 December 2020.
							date = dateSimpleFormat.parse(onlyDate);
						} catch (ParseException ex4) {
							// Nothing catches a failure here, so when every pattern fails the
							// caller receives this last ParseException.
							date = dateSimpleFormatBackwards.parse(onlyDate);
						}
					}
				}
			}
		}

		return date;
	}

	public Date getToday(int hours, int minute, int seconds) {
		// The calendar starts from the current instant in the default time zone. Calendar is
		// lenient, so hours set to 25 gives 01:00 on the next day.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hours);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, seconds);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	public Date getDateXMonthsFromDate(Date time, int monthsToBack) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(time);
		// A negative count moves back in time. When the target month is shorter, the day is
		// clamped, so 31 January plus 1 gives the last day of February.
		calendar.add(Calendar.MONTH, monthsToBack);
		return calendar.getTime();
	}

	/**
	 * 
	 * @param day
	 *            1 - 31
	 * @param month
	 *            0 - 11
	 * @param hours
	 *            0 - 23
	 */
	public static Date getDate(int day, int month, int year, int hours, int minute, int seconds) {
		// The lenient Calendar resolves all fields together at getTime, so getDate(31, 1, 2021, 0,
		// 0, 0) yields 3 March 2021.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.HOUR_OF_DAY, hours);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, seconds);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}
}
