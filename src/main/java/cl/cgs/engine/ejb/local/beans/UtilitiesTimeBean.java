/*
 * Stateless bean that sets the JVM default time zone when created and parses a date string,
 * keeping its day part and replacing its time with a given time of day.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.main.core.time.TimeZoneFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.ejb.Stateless;

/**
 * Utilidades de formato a fechas
 */
@Stateless
public class UtilitiesTimeBean {

    private static final transient LoggerWrapper LOG = new LoggerWrapper(UtilitiesTimeBean.class);

    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

    /**
     * TimeZone.setDefault changes the default for the whole JVM, not just this bean, on every
     * instantiation.
     */
    public UtilitiesTimeBean() {
        TimeZone.setDefault(TimeZoneFactory.getTimeZone());
    }

    /**
     * Takes the text before the first space of date and joins it with horaFin under dd-MM-yyyy
     * HH:mm:ss. For example, "DD-MM-YYYY 08:00:00" with "23:59:59" gives that day at 23:59:59. A
     * parse failure is logged, and null is returned.
     */
    public Date parse(String date, String horaFin) {

        String[] stringDate = date.split(" ");

        try {
            Date parsedDate = formatter.parse(stringDate[0] + " " + horaFin);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsedDate);
            return calendar.getTime();
        } catch (ParseException ex) {
            LOG.error(ex);
            return null;
        }
    }

}
