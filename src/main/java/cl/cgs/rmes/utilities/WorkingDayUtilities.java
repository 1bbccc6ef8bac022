/*
 * Moves dates to a working-day boundary time read from the Configuration singleton's WorkdayTime.
 * adjustStartDate and adjustFinalDate keep the calendar day and replace the time of day, while
 * adjustFinalDateRefactor also moves forward one day. Each call reads the configuration again, so
 * changes to WorkdayTime apply on the next call. Calendar.getInstance uses the default time zone
 * and locale, so results depend on the host settings.
 */
package cl.cgs.rmes.utilities;

import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.properties.values.WorkdayTime;

import java.util.Calendar;
import java.util.Date;

public class WorkingDayUtilities {

    /**
     * Fixed working-day length in hours. It is a constant, not a value read from configuration
     * like the boundary times.
     */
    public static final int WORKING_DAY_HOURS = 24;

    public static Date adjustStartDate(Date from){
        return adjust(from, WorkingDayUtilities.getStartWorkingDayHour(), WorkingDayUtilities.getStartWorkingDayMinute(), WorkingDayUtilities.getStartWorkingDaySecond());
    }

    public static Date adjustFinalDate(Date to){
        return adjust(to, WorkingDayUtilities.getFinalWorkingDayHour(), WorkingDayUtilities.getFinalWorkingDayMinute(), WorkingDayUtilities.getFinalWorkingDaySecond());
    }

    /**
     * Lleva la fecha final al dia siguiente, a la hora de fin de jornada configurada
     * @param to
     * @return Fecha del dia siguiente con hora ajustada al fin de jornada
     */
    public static Date adjustFinalDateRefactor(Date to){
        return adjustFinalDate(to, WorkingDayUtilities.getFinalWorkingDayHour(), WorkingDayUtilities.getFinalWorkingDayMinute(), WorkingDayUtilities.getFinalWorkingDaySecond());
    }

    /**
     * Keeps year, month and day from the input and overwrites hour, minute and second, with
     * milliseconds set to zero. For example, hour 8, minute 0, second 0 turns 15:42:10.500 into
     * 08:00:00.000 on the same day, so the result can be earlier than the input. A null date
     * throws NullPointerException in setTime.
     */
    public static Date adjust(Date from,int hour,int minute,int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(from);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Same as the four-argument adjust, except the caller chooses the milliseconds. Passing 999
     * reaches the last instant of the given second.
     */
    public static Date adjust(Date from,int hour,int minute,int second,int milisecond) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(from);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, milisecond);
        return calendar.getTime();
    }

    public static Date adjustFinalDate(Date from,int hour,int minute,int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(from);
        // Adds one day before setting the time, and Calendar.add carries into month and year. So
        // the last day of a month becomes the first of the next, and the last day of the year
        // becomes the first of the next year.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static int getStartWorkingDayHour(){
        // Every getter does the full Configuration lookup on each call. A null at any step of the
        // chain throws NullPointerException.
        WorkdayTime workdayTime= Configuration.getInstance().getConfigurationGeneral().getWorkdayTime();
        return workdayTime.getHour();
    }

    public static int getStartWorkingDayMinute(){
        WorkdayTime workdayTime= Configuration.getInstance().getConfigurationGeneral().getWorkdayTime();
        return workdayTime.getMin();
    }

    public static int getStartWorkingDaySecond(){
        WorkdayTime workdayTime= Configuration.getInstance().getConfigurationGeneral().getWorkdayTime();
        return workdayTime.getSec();
    }

    /**
     * The final-boundary getters read the same hour, minute and second fields of WorkdayTime as
     * the start getters.
     */
    public static int getFinalWorkingDayHour(){
        WorkdayTime workdayTime= Configuration.getInstance().getConfigurationGeneral().getWorkdayTime();
        return workdayTime.getHour();
    }

    public static int getFinalWorkingDayMinute(){
        WorkdayTime workdayTime= Configuration.getInstance().getConfigurationGeneral().getWorkdayTime();
        return workdayTime.getMin();
    }

    public static int getFinalWorkingDaySecond(){
        WorkdayTime workdayTime= Configuration.getInstance().getConfigurationGeneral().getWorkdayTime();
        return workdayTime.getSec();
    }
}
