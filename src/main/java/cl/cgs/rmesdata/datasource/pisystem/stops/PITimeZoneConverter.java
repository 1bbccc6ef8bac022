package cl.cgs.rmesdata.datasource.pisystem.stops;

import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Convierte fechas entre la hora local ("real") y la hora en que los servidores de datos (PI y
 * el almacen) guardan sus fechas. La zona horaria de los servidores se configura con la propiedad
 * "rmes.SERVER_TIME_ZONE" (por ejemplo "UTC" o "GMT-4"); sin ella los servidores usan la hora
 * local y las fechas no cambian.
 */
public class PITimeZoneConverter {

    public static final String SERVER_TIME_ZONE = "SERVER_TIME_ZONE";

    /**
     * Read on every call, so a changed property applies at once. A null or blank id keeps the JVM
     * default zone, and an id that TimeZone does not recognise yields GMT.
     */
    private static TimeZone getServerTimeZone() {
        String id = RMDPropertiesManager.getValue(0, SERVER_TIME_ZONE);
        return (id == null || id.trim().isEmpty()) ? TimeZone.getDefault() : TimeZone.getTimeZone(id.trim());
    }

    /**
     * Same wall-clock time in the server's time zone: 10:00 local becomes the instant at which the
     * server's clock reads 10:00 local-time-equivalent. A null date stays null.
     */
    public static Date convertToServer(Date date) {
        if (date == null) {
            return null;
        }
        // Both offsets are taken at the input instant. Example: local GMT-4 and server UTC give
        // server minus local = +4 h, so 10:00 local becomes an instant that prints 14:00 in local
        // time.
        long local = TimeZone.getDefault().getOffset(date.getTime());
        long server = getServerTimeZone().getOffset(date.getTime());
        return new Date(date.getTime() + server - local);
    }

    /**
     * Inverse of convertToServer. A null date stays null.
     */
    public static Date convertToReal(Date date) {
        if (date == null) {
            return null;
        }
        long local = TimeZone.getDefault().getOffset(date.getTime());
        long server = getServerTimeZone().getOffset(date.getTime());
        return new Date(date.getTime() - server + local);
    }

    /**
     * Local date text (in the given pattern) as server date text; unparseable text is returned as
     * it came.
     */
    public static String getDateConvertedToServer(String date, String pattern) {
        // A new SimpleDateFormat per call, since instances keep mutable state. Parsing and
        // formatting both use the JVM default zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            // parse may stop before the end of the text, so trailing characters after a valid date
            // are dropped from the result.
            return format.format(convertToServer(format.parse(date)));
        } catch (ParseException ex) {
            return date;
        }
    }

    /**
     * Server date text (in the given pattern) as local date text; unparseable text is returned as
     * it came.
     */
    public static String getDateConvertedToReal(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            return format.format(convertToReal(format.parse(date)));
        } catch (ParseException ex) {
            return date;
        }
    }

    /**
     * PI dates are read and written as the same wall-clock text: the date is checked against the
     * pattern and returned in that pattern; unparseable text is returned as it came.
     */
    public static String getPiDateConvertedToServer(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            return format.format(format.parse(date));
        } catch (ParseException ex) {
            return date;
        }
    }
}
