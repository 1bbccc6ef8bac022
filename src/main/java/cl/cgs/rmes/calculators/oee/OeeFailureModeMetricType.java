/*
 * Lists the periods a failure-mode count can refer to. Each pairs a localized label with the
 * Calendar field used to count those periods in an interval.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.resources.Utilities;

import java.util.Calendar;

public enum OeeFailureModeMetricType
{
	YEAR(0, Utilities.getString("Anho"), Calendar.YEAR),
	MONTH(1, Utilities.getString("Mes"), Calendar.MONTH),
	WEEK(2, Utilities.getString("Semana"), Calendar.WEEK_OF_YEAR),
	DAY(3, Utilities.getString("Dia"), Calendar.DAY_OF_YEAR);
		
	private int index;
	private String name;
	private int calendarField;
	
	OeeFailureModeMetricType(int index, String name, int calendarField)
	{
		this.index = index;
		this.name = name;
		this.calendarField = calendarField;
	}
	
	public int getIndex()
	{
		return index;
	}
	
	public String getName()
	{
		return name;
	}

	public int getCalendarField()
	{
		return calendarField;
	}
	
	@Override
	public String toString()
	{
		// Returns the localized label, which the dialog's combo box displays; persistence uses
		// name() instead.
		return name;
	}
}
