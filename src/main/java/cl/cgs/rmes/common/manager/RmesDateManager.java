package cl.cgs.rmes.common.manager;

import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * RmesDate is seconds since 01/01/2000 00:00:00 GMT held in an int; Integer.MIN_VALUE is reserved
 * as null.
 */
public final class RmesDateManager {

    private static final String BASE_STRING = "01/01/2000 00:00:00";
    private static final String BASE_FORMAT = "dd/MM/yyyy HH:mm:ss";
    private static final String BASE_TIMEZONE = "GMT";
    private static final int BASE = 0;
    private static final int SIZE = Integer.MAX_VALUE;
    public static final int NULL = Integer.MIN_VALUE; // valor evaluado para representar null
    private static final long BASE_LONG = 946684800000L; // 01/01/2000 00:00:00 GMT
    private static final long SIZE_LONG = 2147483647000l;

    /**
     * Date to Int entrega un numero que representa el instante en tiempo UNIX
     * cronologico respecto a la base BASE_STRING con precision de segundos. Un
     * magnitud de la forma 1333000000 s ~ 42 años.
     *
     * Fuera del rango valido entrega un valor fijo maximo o minimo.
     *
     * @param date
     * @return
     */
    public static int toDateInt(Date date) {
        return toDateInt(date.getTime());
    }

    /**
     * Date to Int entrega un numero que representa el instante en tiempo UNIX
     * cronologico respecto a la base BASE_STRING con precision de segundos. Un
     * magnitud de la forma 1333000000 s ~ 42 años.
     *
     * @param dateLong Un long GMT, ya sea System.currentTimeInMillis() o
     * date.getTime()
     * @return
     */
    public static int toDateInt(long dateLong) {
        if (isValid(dateLong)) {   // si la fecha esta dentro del intervalo valido
            // Example: BASE_LONG + 12345000 ms gives 12345, which is 03:25:45 on the base day.
            return (int) ((dateLong - BASE_LONG) / 1000);
        } else {
            System.err.println("Fecha no soportada: " + DateFormatRmes.getInstance().format(new Date(dateLong)));
            // asignar maximo o minimo
            if (dateLong > BASE_LONG + SIZE_LONG) { // si el dateLong es mayor que el maximo  
                // Out-of-range dates clamp to plus or minus 1200798847, not to Integer.MAX_VALUE,
                // so clamped values never equal NULL.
                return 1200798847;
            } else { // si estoy por debajo
                return -1200798847;
            }

        }
    }

    /**
     * Entrega el "millis" de una fecha correspondiente al RmesDate como int. Ej
     * 12345 -> 01/01/2000 03:25:45 GMT
     *
     * @param rmesDate
     * @return
     */
    public static long toDateLong(int rmesDate) {
        // The long cast comes before multiplying so that large ints do not overflow, e.g.
        // 2147483647 * 1000.
        return (long) rmesDate * 1000 + BASE_LONG;
    }

    /**
     * Retorna una fecha RmesDate dado un int de RmesDate.
     *
     * @param rmesDate
     * @return
     */
    public static Date toDate(int rmesDate) {
        if (!isNull(rmesDate)) {
            Calendar c = Calendar.getInstance();
            c.setTimeZone(TimeZone.getTimeZone(BASE_TIMEZONE));
            c.setTimeInMillis(toDateLong(rmesDate));
            return c.getTime();
        } else {
            return null;
        }
    }

    /**
     * Entrega el minimo posible de una fecha valida en rmes como long:
     * -1200798847000.
     *
     * @return
     */
    public static long getMinLong() {
        // 946684800000 - 2147483647000 = -1200798847000 ms, the lowest valid instant.
        return BASE_LONG - (long) SIZE * 1000;
    }

    public static boolean isNull(int rmesDate) {
        return rmesDate == NULL;
    }

    /**
     * Imprime el long de la fecha base.
     */
    private static void printBaseLong() {
        SimpleDateFormat fmt = new SimpleDateFormat(BASE_FORMAT);
        fmt.setTimeZone(TimeZone.getTimeZone(BASE_TIMEZONE));
        Date baseDate;
        try {
            baseDate = fmt.parse(BASE_STRING);
        } catch (ParseException ex) {
            baseDate = null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(baseDate);
        System.out.println("BASE LONG: " + c.getTime().getTime());
    }

    /**
     * Imprime una tabla con los valores null, minimo, base y maximo.
     */
    public static void printResume() {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone(BASE_TIMEZONE));

        SimpleDateFormat fmt = new SimpleDateFormat(BASE_FORMAT);
        fmt.setTimeZone(TimeZone.getTimeZone(BASE_TIMEZONE));

        System.out.println("fecha GMT \t\t java GMT [ms] \t\t rmes GMT [s]");
        System.out.println("===============================================================");

        long rmesDate;
        long millis;

        // null
        System.out.println("null\t\t\t" + (long) NULL * 1000 + "\t\t" + NULL);

        // minimo
        rmesDate = -1200798847L * 1000;
        c.setTimeInMillis(rmesDate);
        millis = c.getTime().getTime();
        System.out.println(fmt.format(c.getTime()) + "\t" + millis + "\t\t" + (millis - BASE_LONG) / 1000);

        // base
        rmesDate = 946684800L * 1000;
        c.setTimeInMillis(rmesDate);
        millis = c.getTime().getTime();
        System.out.println(fmt.format(c.getTime()) + "\t " + millis + "\t\t " + (millis - BASE_LONG) / 1000);


        // maximo
        rmesDate = 3094168447L * 1000;
        c.setTimeInMillis(rmesDate);
        millis = c.getTime().getTime();
        System.out.println(fmt.format(c.getTime()) + "\t " + millis + "\t\t " + (millis - BASE_LONG) / 1000);

    }

    /**
     * Plain int addition with no range or NULL check; adding to NULL gives a real-looking date.
     */
    public static int addTimeToDate(int date, double hours) {
        int dur = DurationUtil.hoursToSecs(hours);
        return date + dur;
    }

    public static int today() {
        return toDateInt(System.currentTimeMillis());
    }

    public static boolean isValid(long dateLong) {
        // The valid range is symmetric around BASE_LONG: plus or minus SIZE seconds, in ms.
        return getMinLong() <= dateLong && dateLong <= getMinLong() + 2 * (long) SIZE * 1000;
    }

    public static String toStr(int date) {
        return DateFormatRmes.getInstance().format(toDate(date));
    }

    public static String toStr(int from, int to) {
        DateFormatRmes df = DateFormatRmes.getInstance();
        return df.format(toDate(from)) + " - " + df.format(toDate(to));
    }

    public static double durInSecs(int from, int to) {
        // Returns a difference in seconds; it does not check for NULL.
        return to - from;
    }

    public static double durInHours(int from, int to) {
        return DurationUtil.getSecsToHours(to - from);
    }

    public static void main(String[] args) {
        Date date = RmesDateManager.toDate(509407422);
        System.out.println(date);
    }
}
