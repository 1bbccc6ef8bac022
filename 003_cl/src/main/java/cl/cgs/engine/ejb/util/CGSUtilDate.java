/*
 * Provides date parsing and calendar arithmetic as a local stateless EJB. The constructor builds
 * every SimpleDateFormat field from the pattern constants, splitting each comma-separated full
 * pattern into a date part and an hour part, so the format fields are usable only after
 * construction. parseOnlyDate chains the date-only formats from most to least preferred. getToday
 * and getDateXMonthsFromDate work on fresh Calendar instances in the default time zone and share
 * no state with the formats.
 */
package cl.cgs.engine.ejb.util;

import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class CGSUtilDate {
        private static final transient ILogger LOG = new LoggerWrapper(CGSUtilDate.class);
        // Creacion de DateFormats estáticos para el uso de diferentes
        // formatos de fecha.
        public static final String fullStringFormatA = "dd-MM-yyyy, HH:mm:ss";
        public static final String fullStringFormatB = "dd/MM/yyyy, HH:mm:ss";
        public static final String fullStringFormatC = "dd-MM-yyyy, HH:mm";
        public static final String fullStringFormatD = "dd/MM/yyyy, HH:mm";
        public static final String simpleStringFormatB = "dd/MM/yyyy";
        public static final String simpleHourFormat = "HH:mm:ss";
        public static final String debugFormat = "ddMMyyyy HHmmss";
        // DateFormats
        public SimpleDateFormat fullDateFormatA;
        /**
         * Each instance holds its own SimpleDateFormat objects, which keep parse state between
         * calls; the container gives a stateless bean instance to one call at a time.
         */
        public SimpleDateFormat dateDateFormatA;
        public SimpleDateFormat hourDateFormatA;
        public SimpleDateFormat fullDateFormatB;
        public SimpleDateFormat dateDateFormatB;
        public SimpleDateFormat hourDateFormatB;
        public SimpleDateFormat fullDateFormatC;
        public SimpleDateFormat dateDateFormatC;
        public SimpleDateFormat hourDateFormatC;
        public SimpleDateFormat fullDateFormatD;
        public SimpleDateFormat dateDateFormatD;
        public SimpleDateFormat hourDateFormatD;
        public SimpleDateFormat fullSimpleFormat;
        public SimpleDateFormat dateSimpleFormat;
        public SimpleDateFormat hourSimpleFormat;
        // DateFormats backwards
        public SimpleDateFormat fullSimpleFormatBackwards;
        /**
         * Month comes before day in these patterns, and parseOnlyDate reaches them only as its
         * last fallback.
         */
        public SimpleDateFormat dateSimpleFormatBackwards;
        public SimpleDateFormat hourSimpleFormatBackwards;
        // Debug DateFormat
        public SimpleDateFormat sdfDebug;

        public CGSUtilDate() {
                // Sets a JVM-wide system property each time an instance is created, so it reaches
                // every component in the process, not only this bean.
                System.setProperty("user.timezone", "GMT-0:00");
                // Obtencion de los formatos disponibles
                // (fecha y fecha hora)
                StringTokenizer stA = new StringTokenizer(fullStringFormatA, ",");
                StringTokenizer stB = new StringTokenizer(fullStringFormatB, ",");
                StringTokenizer stC = new StringTokenizer(fullStringFormatC, ",");
                StringTokenizer stD = new StringTokenizer(fullStringFormatD, ",");
                // Obtencion de los formatos para las fechas disponibles
                String dateFormatA = stA.nextToken();
                String dateFormatB = stB.nextToken();
                String dateFormatC = stC.nextToken();
                String dateFormatD = stD.nextToken();
                // Obtencion de los formatos para las horas disponibles
                String hourFormatA = stA.nextToken();
                String hourFormatB = stB.nextToken();
                String hourFormatC = stC.nextToken();
                String hourFormatD = stD.nextToken();
                // Creacion de SimpleDateFormat
                fullDateFormatA = (SimpleDateFormat) SimpleDateFormat.getInstance();
                fullDateFormatB = (SimpleDateFormat) SimpleDateFormat.getInstance();
                fullDateFormatC = (SimpleDateFormat) SimpleDateFormat.getInstance();
                fullDateFormatD = (SimpleDateFormat) SimpleDateFormat.getInstance();
                dateDateFormatA = (SimpleDateFormat) SimpleDateFormat.getInstance();
                dateDateFormatB = (SimpleDateFormat) SimpleDateFormat.getInstance();
                dateDateFormatC = (SimpleDateFormat) SimpleDateFormat.getInstance();
                dateDateFormatD = (SimpleDateFormat) SimpleDateFormat.getInstance();
                hourDateFormatA = (SimpleDateFormat) SimpleDateFormat.getInstance();
                hourDateFormatB = (SimpleDateFormat) SimpleDateFormat.getInstance();
                hourDateFormatC = (SimpleDateFormat) SimpleDateFormat.getInstance();
                hourDateFormatD = (SimpleDateFormat) SimpleDateFormat.getInstance();
                // Aplicar Patrón
                fullDateFormatA.applyPattern(fullStringFormatA);
                fullDateFormatB.applyPattern(fullStringFormatB);
                fullDateFormatC.applyPattern(fullStringFormatC);
                fullDateFormatD.applyPattern(fullStringFormatD);
                // Patrón de Fechas
                dateDateFormatA.applyPattern(dateFormatA);
                dateDateFormatB.applyPattern(dateFormatB);
                dateDateFormatC.applyPattern(dateFormatC);
                dateDateFormatD.applyPattern(dateFormatD);
                // Patrón de horas
                hourDateFormatA.applyPattern(hourFormatA);
                hourDateFormatB.applyPattern(hourFormatB);
                hourDateFormatC.applyPattern(hourFormatC);
                hourDateFormatD.applyPattern(hourFormatD);
                // Unlike the A to D patterns, this one separates date and time with a space, not a
                // comma.
                String fullFormatSimple = "dd/MM/yyyy HH:mm:ss";
                fullSimpleFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
                dateSimpleFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
                hourSimpleFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
                fullSimpleFormat.applyPattern(fullFormatSimple);
                dateSimpleFormat.applyPattern(simpleStringFormatB);
                hourSimpleFormat.applyPattern(simpleHourFormat);
                // Invertidos
                String dateFormatSimpleBackwards = "MM/dd/yyyy";
                String hourFormatSimpleBackwards = "HH:mm:ss";
                String fullFormatSimpleBackwards = dateFormatSimpleBackwards + " " + hourFormatSimpleBackwards;
                fullSimpleFormatBackwards = (SimpleDateFormat) SimpleDateFormat.getInstance();
                dateSimpleFormatBackwards = (SimpleDateFormat) SimpleDateFormat.getInstance();
                hourSimpleFormatBackwards = (SimpleDateFormat) SimpleDateFormat.getInstance();
                fullSimpleFormatBackwards.applyPattern(fullFormatSimpleBackwards);
                dateSimpleFormatBackwards.applyPattern(dateFormatSimpleBackwards);
                hourSimpleFormatBackwards.applyPattern(hourFormatSimpleBackwards);
                // debugging format
                sdfDebug = (SimpleDateFormat) SimpleDateFormat.getInstance();
                sdfDebug.applyPattern(debugFormat);
        }

        /**
         * Tries each date format in turn and moves on only when the previous one throws
         * ParseException; if all of them fail, the exception from dateSimpleFormatBackwards is
         * thrown. DateFormat.parse(String) need not consume the whole input, and the formats are
         * lenient. As a result, "05-03-2021, 10:00" returns 5 March 2021 at midnight from the
         * first attempt, and "32-01-2021" rolls over to 1 February. "05/03/2021" fails A, then
         * matches B as 5 March.
         */
        public Date parseOnlyDate(String onlyDate) throws ParseException {
                Date date;
                try {
                        date = dateDateFormatA.parse(onlyDate);
                } catch (ParseException ex) {
                        try {
                                date = dateDateFormatB.parse(onlyDate);
                        } catch (ParseException ex1) {
                                try {
                                        date = dateDateFormatC.parse(onlyDate);
                                } catch (ParseException ex2) {
                                        try {
                                                date = dateDateFormatD.parse(onlyDate);
                                        } catch (ParseException ex3) {
                                                try {
                                                        date = this.dateSimpleFormat.parse(onlyDate);
                                                } catch (ParseException ex4) {
                                                        date = this.dateSimpleFormatBackwards.parse(onlyDate);
                                                }
                                        }
                                }
                        }
                }
                return date;
        }

        /**
         * Starts from the current instant in the default time zone and overwrites only the time
         * fields, keeping today's date. Calendar is lenient by default, so out-of-range values
         * roll over: getToday(25, 0, 0) gives 01:00:00 tomorrow.
         */
        public Date getToday(int hours, int minute, int seconds) {
                Calendar calendar = Calendar.getInstance();                
                calendar.set(Calendar.HOUR_OF_DAY, hours);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, seconds);
                calendar.set(Calendar.MILLISECOND, 0);
                return calendar.getTime();
        }
        
        /**
         * Adds the given number of months; a negative count goes back. Calendar.add clamps the day
         * to the length of the target month, so 31 March with -1 gives 28 or 29 February, and the
         * time of day is kept.
         */
        public Date getDateXMonthsFromDate(Date time, int mothsToBack) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(time);
                calendar.add(Calendar.MONTH, mothsToBack);
                return calendar.getTime();
        }
}
