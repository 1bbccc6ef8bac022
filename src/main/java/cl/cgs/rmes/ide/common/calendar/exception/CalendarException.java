/*
 * Checked exception for calendar errors: one constructor takes a ready message, the other builds a
 * localized invalid-range message that shows both dates as day/month/two-digit year.
 */
package cl.cgs.rmes.ide.common.calendar.exception;

import cl.cgs.rmes.resources.Utilities;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarException  extends Exception{
    
    private final static SimpleDateFormat simpleFormat = new SimpleDateFormat("dd/MM/yy");

    public CalendarException(Date start, Date stop) {
        super(
            Utilities.getString("Rango_de_fechas_incorrectas") + ": " +
            Utilities.getString("Desde") + " " + simpleFormat.format(start) +
            " " + Utilities.getString("Hasta") + " " + simpleFormat.format(stop));
    }

    public CalendarException(String userMsg){
        super(userMsg);
    }
}
