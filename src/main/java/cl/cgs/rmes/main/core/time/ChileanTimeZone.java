/*
 * Custom TimeZone whose offset is -3 hours inside daylight time and -4 hours otherwise. Daylight
 * time is decided only by comparing a date against two fixed instants built in the constructor.
 * getRawOffset always reports -4 hours.
 */
package cl.cgs.rmes.main.core.time;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class ChileanTimeZone extends TimeZone {

	/**
	 * Each array holds one instant, and inDaylightTime reads only element 0.
	 */
	Date[] retraso;
	Date[] adelanto;
	int hora = 60 * 60 * 1000;

	public ChileanTimeZone() {
		retraso = new Date[1];
		adelanto = new Date[1];
		retraso[0] = new GregorianCalendar(2014, 03, 26, 00, 00, 00).getTime();
		adelanto[0] = new GregorianCalendar(2014, 8, 7, 00, 00, 00).getTime();
	}

	public String getID() {
		return "CGS/Chile";
	}

	public int getDSTSavings() {
		return super.getDSTSavings();
	}

	public String getDisplayName(boolean daylight, int style, Locale locale) {
		return "CGS";
	}

	/**
	 * Rebuilds the instant from the date fields plus the milliseconds in this zone, then returns
	 * -3h or -4h according to inDaylightTime.
	 */
	public int getOffset(int era, int year, int month, int day, int dayOfWeek, int milliseconds) {
		Calendar calendar = new GregorianCalendar(year, month, day);
		calendar.setTimeZone(this);
		calendar.add(Calendar.MILLISECOND, milliseconds);
		Date actual = calendar.getTime();
		if (inDaylightTime(actual)) {
			return -3 * hora;
		} else {
			return -4 * hora;
		}
	}

	public void setRawOffset(int offsetMillis) {
	}

	public int getRawOffset() {
		return -4 * hora;
	}

	public boolean useDaylightTime() {
		return true;
	}

	/**
	 * Dates before the first instant or after the second count as daylight time. Dates between
	 * them, or equal to either instant, do not.
	 */
	public boolean inDaylightTime(Date date) {
		if (date.before(retraso[0])) {
			return true;
		} else if (date.after(adelanto[0])) {
			return true;
		} else if (date.after(retraso[0]) && date.before(adelanto[0])) {
			return false;
		}
		return false;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getCanonicalName());
		sb.append("[");
		sb.append("id=");
		sb.append(getID());
		sb.append(",offset=");
		sb.append(getRawOffset());
		sb.append(",dstSavings=");
		sb.append(getDSTSavings());
		sb.append(",useDaylight=");
		sb.append(useDaylightTime());
		sb.append("]");
		return sb.toString();
	}
}
