/*
 * Calendar component with fixed settings: the week starts on day 2 in java.util.Calendar
 * numbering, and the locale is built from Utilities.getString of "es" and "ES". The no-argument
 * constructor opens on the current date.
 */
package cl.cgs.rmes.utilities.components;

import cl.cgs.rmes.resources.Utilities;

import com.imagine.component.calendar.CalendarComponent;

import java.util.Date;
import java.util.Locale;

public class RmesCalendarComponent extends CalendarComponent {

	// //////////////////////////////////////////////////////////
	// atributos
	// //////////////////////////////////////////////////////////

	private final Locale userLocale;

	// //////////////////////////////////////////////////////////
	// constructores y métodos de la clase
	// //////////////////////////////////////////////////////////

	public RmesCalendarComponent() {
		// new Date() is the current moment, so the calendar opens on today.
		this(new Date());
	}

	public RmesCalendarComponent(Date date) {
		super(date);
		userLocale = new Locale(Utilities.getString("es"), Utilities.getString("ES"));
		// la semana comienza el lunes
		setCalendarProperty(CalendarComponent.FIRST_DAY_OF_WEEK, 2);
		setCalendarProperty(CalendarComponent.LOCALE, userLocale);
	}

}
