/*
 * Static helpers for the mission-time screens: default start-up, run-time and next-stop dates,
 * truncation of dates to whole minutes, date and number formatting, and a check that the three
 * times are in order. The default builders return arrays ordered by the LPUT, RT and NDT index
 * constants, and every date they create is truncated first.
 */
package cl.cgs.rmes.calculators.missiontime;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MTUtils {

    //Formato para las fechas
    public static final String MT_DATE_PATTERN = "dd-MM-yyyy, HH:mm:ss";
    //Constantes de orden
    public static final int LPUT = 0;
    public static final int RT = 1;
    public static final int NDT = 2;

    //Para mensajes de error
    public static void throwMTE(boolean condition, String msg) throws MTException {
        if (condition) {
            throw new MTException(msg);
        }
    }

    public static void throwMTRE(boolean condition, String msg) {
        if (condition) {
            throw new MTRuntimeException(msg);
        }
    }

    //En caso de ser equipo
    public static Date[] getDefaults(Subsystem subsystem) {
        if (subsystem instanceof Equipment) {
            Date lputDefault = subsystem.getLastTuplePowerUp();
            if (lputDefault == null) {
                lputDefault = correct(new Date());
                lputDefault = MTUtils.addDaysToDate(lputDefault, -2);
            }
            Date rtDefault = correct(new Date());
            if (lputDefault.getTime() > rtDefault.getTime()) {
                lputDefault = MTUtils.addDaysToDate(rtDefault, -2);
            }
            Date ndtDefault = MTUtils.addDaysToDate(rtDefault, 2);
            return new Date[]{lputDefault, rtDefault, ndtDefault};
        } else {
            return getDefaults();
        }
    }

    //En caso de no ser equipo
    public static Date[] getDefaults() {
        Date rtDefault = correct(new Date());
        Date lputDefault = MTUtils.addDaysToDate(rtDefault, -2);
        Date ndtDefault = MTUtils.addDaysToDate(rtDefault, 2);
        return new Date[]{lputDefault, rtDefault, ndtDefault};
    }

    //Corrige las fechas, poniendo los segundos y mili segundos a 0
    public static Date correct(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        correct(c);
        return c.getTime();
    }

    public static void correct(Calendar c) {
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    public static String formatDate(Date date) {
        // A new formatter is built on each call and uses the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(MT_DATE_PATTERN);
        return sdf.format(date);
    }

    public static Date addDaysToDate(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        correct(c);
        // Adding days of the year rolls over months and years, and a negative count moves the date
        // back.
        c.add(Calendar.DAY_OF_YEAR, days);
        return c.getTime();
    }

    //Funcion de formato de doubles
    public static String formatDbl(int decimals, double value) {
        // Uses the default locale, so grouping and decimal marks vary, e.g. (2, 1234.5) gives
        // "1,234.50" in an English locale.
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        df.setMinimumFractionDigits(decimals);
        df.setMaximumFractionDigits(decimals);
        return df.format(value);
    }

    //Formato porcentual con dos decimales
    public static String formatDblPer(int decimals, double value) {
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        // The fixed pattern multiplies by 100 and keeps two decimals, e.g. 0.1234 gives "12.34%".
        df.applyPattern("#0.00%");
        return df.format(value);
    }

    //Chequea el orden de los tiempos
    public static void checkTimes(Date lput, Date rt, Date ndt) throws MTException {
        MTUtils.throwMTE(lput.getTime() > rt.getTime(), Keys.get("Puesta_en_Marcha_despues_del_Tiempo_Corrido"));
        MTUtils.throwMTE(rt.getTime() > ndt.getTime(), Keys.get("Tiempo_Corrido_despues_de_Proxima_Detencion"));
    }
}
