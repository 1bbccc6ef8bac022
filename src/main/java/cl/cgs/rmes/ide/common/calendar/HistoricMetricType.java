/*
 * Enumerates the period units day, week, month and year, each with a translated display name and
 * the Calendar field that getEndDate advances.
 */
package cl.cgs.rmes.ide.common.calendar;

import cl.cgs.rmes.resources.Utilities;

import java.util.Calendar;
import java.util.Date;

public enum HistoricMetricType {
	DAY(Utilities.getString("Dia"), Calendar.DAY_OF_YEAR), 
	WEEK(Utilities.getString("Semana"), Calendar.WEEK_OF_YEAR), 
	MONTH(Utilities.getString("Mes"), Calendar.MONTH), 
	/**
	 * Display names are looked up once, when the enum class is initialized.
	 */
	YEAR(Utilities.getString("Anho"), Calendar.YEAR);

	private String name;
	private int calendarType;

	private HistoricMetricType(String name, int calendarType) {
		this.name = name;
		this.calendarType = calendarType;
	}

	public String getName() {
		return name;
	}

	public int getCalendarType() {
		return calendarType;
	}
	
	/**
	 * Calendar.add moves beginDate by n units of the field, so a negative n moves it backwards.
	 * For example, WEEK with n = 2 adds 14 days.
	 */
	public Date getEndDate(Date beginDate, int n){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(beginDate);
		calendar.add(calendarType, n);
		
		return calendar.getTime();
	}

	@Override
	public String toString() {
		return name;
	}
}
