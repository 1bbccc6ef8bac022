/*
 * Time units in the order createInterval applies them (months, days, hours, minutes, seconds),
 * each tied to the Calendar field it adds to and to Keys entries for its singular and plural
 * labels.
 */
package cl.cgs.rmes.ide.periods.intervalcreator.model;

import cl.cgs.rmes.utilities.Keys;

import java.util.Calendar;

public enum TimeMessureType {
	MONTHS("Mes", "Meses", Calendar.MONTH), DAYS("Dia", "Dias", Calendar.DAY_OF_YEAR), HOURS("Hora", "Horas", Calendar.HOUR_OF_DAY), MINUTES("Minuto", "Minutos", Calendar.MINUTE), SECONDS("Segundo", "Segundos", Calendar.SECOND);
	
	private final String singular; 
	private final String plural;
	private final int calendarType; 
	
	TimeMessureType(String singular, String plural, int calendarType) {
		this.singular = singular;
		this.plural = plural;
		this.calendarType = calendarType;
	}
	
	public int getCalendarType() {
		return calendarType;
	}
	
	public String singular() {
		return Keys.get(singular);
	}
	
	public String plural() {
		return Keys.get(plural);
	}
	
	/**
	 * Gives the plural label.
	 */
	@Override
	public String toString() {
		return Keys.get(plural);
	}
}
