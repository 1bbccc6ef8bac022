/*
 * Computes work-shift boundaries from configuration: the hours at which shifts change
 * (SHIFT_CHANGES, pipe-separated), their names (SHIFT_NAMES), and default minutes and seconds.
 * getClosestShiftStart reads these values on every call and stores them in two static arrays.
 * getShiftEnd, getShiftsOnInterval and getShiftName call it first and then read those arrays. A
 * shift ends at the next change hour in the array, and after the last hour it wraps to the first
 * hour of the next day. Results come back as Dates or Interval objects, and a few helpers format
 * and sort shifts and reset times to configured defaults.
 */
package cl.cgs.rmesdata.utilities;

import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ShiftUtilities {


    /**
     * Change hours of the day parsed from SHIFT_CHANGES, replaced on each getClosestShiftStart
     * call; the range checks there assume ascending order.
     */
    private static int[] SHIFTS_CHANGES;
    /**
     * Shift names matched by index to SHIFTS_CHANGES.
     */
    private static String[] SHIFTS_NAMES;
    
    public static final String OUTPUT_DATE_FORMAT = "dd-MM-yyyy";
    public static final String OUTPUT_DATE_FORMAT_FULL = "dd-MM-yyyy HH:mm:ss";
    /**
     * Used by getShiftName to print the date part of a shift start.
     */
    public static final SimpleDateFormat dateFormatter = new SimpleDateFormat(OUTPUT_DATE_FORMAT);
    public static final SimpleDateFormat dateFullFormatter = new SimpleDateFormat(OUTPUT_DATE_FORMAT_FULL);
    
    private ShiftUtilities() {

    }


    /**
     * Returns the start of the shift holding date: a change hour with the configured minutes and
     * seconds. With SHIFT_CHANGES 8|20, 05:10 gives 20:00 of the previous day, 14:00 gives 08:00
     * and 22:00 gives 20:00 of the same day.
     */
    public static Date getClosestShiftStart( Date date ) {
        int DEFAULT_DATE_MINS = 0;
        int DEFAULT_DATE_SECS = 0;
        
        try{
            // A non-numeric value leaves the defaults at 0; if the minutes fail to parse, the
            // seconds line is skipped as well.
            DEFAULT_DATE_MINS = Integer.parseInt(RMDPropertiesManager.getValue(0, "DEFAULT_DATE_MINS"));
            DEFAULT_DATE_SECS = Integer.parseInt(RMDPropertiesManager.getValue(0, "DEFAULT_DATE_SECS"));
        } catch (NumberFormatException ex){}
        
        Calendar calenStart = Calendar.getInstance();
        calenStart.setTime( date );
        
        Calendar calenShift = Calendar.getInstance();
        calenShift.setTime( date );
        calenShift.set( Calendar.MINUTE, DEFAULT_DATE_MINS );
        calenShift.set( Calendar.SECOND, DEFAULT_DATE_SECS );
        
        String shiftChangesStr = RMDPropertiesManager.getValue(0, "SHIFT_CHANGES");
        String shiftNamesStr = RMDPropertiesManager.getValue(0, "SHIFT_NAMES");
        // The pipe is escaped because split takes a regular expression.
        String[] shiftChanges = shiftChangesStr.split("\\|");
        String[] shiftNames = shiftNamesStr.split("\\|");
        ShiftUtilities.SHIFTS_CHANGES = new int[shiftChanges.length];
        ShiftUtilities.SHIFTS_NAMES = new String[shiftNames.length];
        // The loop runs over the change count, so SHIFT_NAMES needs at least as many entries, and
        // a non-numeric hour throws NumberFormatException out of the method.
        for (int i = 0; i < shiftChanges.length; i++){
            ShiftUtilities.SHIFTS_CHANGES[i] = Integer.parseInt(shiftChanges[i]);
            ShiftUtilities.SHIFTS_NAMES[i] = shiftNames[i];
        }
        
        boolean found = false;
        
        // Before the first shift change of the day, the shift began with the previous day's last change
        if( calenStart.get(Calendar.HOUR_OF_DAY) < ShiftUtilities.SHIFTS_CHANGES[0] ) {
            calenShift.set( Calendar.HOUR_OF_DAY, ShiftUtilities.SHIFTS_CHANGES[ShiftUtilities.SHIFTS_CHANGES.length - 1] );
            // Stepping back with add rolls correctly across month and year boundaries.
            calenShift.add( Calendar.DAY_OF_YEAR, -1 );
            found = true;
        }
        
        // Each pass tests the range from changes[i] up to changes[i+1], so hours from the last
        // change to midnight fall through to the block below.
        for( int i = 0; i < ShiftUtilities.SHIFTS_CHANGES.length - 1; i++ ) {
            if( !found && calenStart.get( Calendar.HOUR_OF_DAY ) >= SHIFTS_CHANGES[i]  && calenStart.get( Calendar.HOUR_OF_DAY ) < SHIFTS_CHANGES[i+1] ) {
                found = true;
                calenShift.set( Calendar.HOUR_OF_DAY, ShiftUtilities.SHIFTS_CHANGES[i] );
            }
        }
        
        // The hour is at or after the last change, so the shift began at that change on the same
        // day.
        if(!found){
            calenShift.set( Calendar.HOUR_OF_DAY, ShiftUtilities.SHIFTS_CHANGES[ShiftUtilities.SHIFTS_CHANGES.length - 1] );
        }
    
        return calenShift.getTime();
    }
    
    
    /**
     * Returns the change following the shift start, using the arrays just refreshed by
     * getClosestShiftStart. With 8|20, 14:00 starts at 08:00 (index 0) and ends at 20:00; 22:00
     * starts at 20:00 (last index) and ends at 08:00 the next day.
     */
    public static Date getShiftEnd(Date date) {
        
        Date startDate = ShiftUtilities.getClosestShiftStart(date);
        Calendar shiftCalen = Calendar.getInstance();
        shiftCalen.setTime(startDate);        
        
        Date shiftEnd;
        
        int indexNextEnd = 0;
        
        for( int i = 0; i < SHIFTS_CHANGES.length; i++ ) {
            if( shiftCalen.get(Calendar.HOUR_OF_DAY) == ShiftUtilities.SHIFTS_CHANGES[i] ) {
                indexNextEnd = i ;
                
                break;
            }
        }
        
        // Moves to the following change; past the end of the array the else branch wraps to the
        // next day.
        indexNextEnd++;
        
        if(indexNextEnd < ShiftUtilities.SHIFTS_CHANGES.length) {
            shiftCalen.set(Calendar.HOUR_OF_DAY, ShiftUtilities.SHIFTS_CHANGES[indexNextEnd]);
            shiftEnd = shiftCalen.getTime();
        }
        else {
            shiftCalen.set(Calendar.HOUR_OF_DAY, ShiftUtilities.SHIFTS_CHANGES[0]);
            shiftCalen.add(Calendar.DAY_OF_YEAR, 1);
            shiftEnd = shiftCalen.getTime();
        }
        
        
        return shiftEnd;
    }
    

    /**
     * getShiftEnd computes the start again on its own, so both ends come from the same date.
     */
    public static Interval getShift( Date date ) {
        
        return new Interval(ShiftUtilities.getClosestShiftStart(date), ShiftUtilities.getShiftEnd(date));
        
    }
    
    
    /**
     * Returns consecutive shifts from the one holding start until a shift starts at or after end.
     * With 8|20, 10:30 to 09:00 the next day gives 08:00–20:00, 20:00–08:00 and 08:00–20:00 of the
     * next day. If end is not after that first start, the list is empty.
     */
    public static List<Interval> getShiftsOnInterval(Date start, Date end) {
        
        List<Interval> shifts = new ArrayList<>();
        
        Date shiftStart;
        Date shiftEnd;
        Interval interval;
        int indexNextEnd = 0;
        
        shiftStart = ShiftUtilities.getClosestShiftStart(start);
        
        // shiftCalen is carried across loop passes, so each end is built from the previous end's
        // date.
        Calendar shiftCalen = Calendar.getInstance();
        shiftCalen.setTime(shiftStart);
        
        for( int i = 0; i < SHIFTS_CHANGES.length; i++ ) {
            if( shiftCalen.get(Calendar.HOUR_OF_DAY) == ShiftUtilities.SHIFTS_CHANGES[i] ) {
                indexNextEnd = i;                
                break;
            }
        }
        
        indexNextEnd++;      
        
        
        while( shiftStart.before(end)) {
            
            if(indexNextEnd < ShiftUtilities.SHIFTS_CHANGES.length) {
            
                shiftCalen.set(Calendar.HOUR_OF_DAY, ShiftUtilities.SHIFTS_CHANGES[indexNextEnd]);
                shiftEnd = shiftCalen.getTime();
                indexNextEnd++;
            }
            else {
                shiftCalen.set(Calendar.HOUR_OF_DAY, ShiftUtilities.SHIFTS_CHANGES[0]);
                shiftCalen.add(Calendar.DAY_OF_YEAR, 1);
                shiftEnd = shiftCalen.getTime();
                // After wrapping to the first change, the next end is index 1; with a single
                // change hour this wraps again, giving one shift per day.
                indexNextEnd = 1;
            }            
         
            
            interval = new Interval(shiftStart, shiftEnd);
            shifts.add(interval);
            
            shiftStart = shiftEnd;
            
        }
        
        
        return shifts;
    }
    
    
    public static List<Interval> getShiftsOnInterval(Interval interval) {
        
        return ShiftUtilities.getShiftsOnInterval(interval.getFromAsDate(), interval.getToAsDate());
        
    }
    
    
    /**
     * Builds a label from the shift start's date (dd-MM-yyyy) and its name, so a time before the
     * first change is labelled with the previous day's date.
     */
    public static String getShiftName(Interval interval) {
     
        
        Date shiftStart = ShiftUtilities.getClosestShiftStart(interval.getFromAsDate());
        Calendar shiftCalen = Calendar.getInstance();
        shiftCalen.setTime(shiftStart);
        int shiftIndex = 0;
        
        for( int i = 0; i < SHIFTS_CHANGES.length; i++ ) {
            if( shiftCalen.get(Calendar.HOUR_OF_DAY) == ShiftUtilities.SHIFTS_CHANGES[i] ) {
                shiftIndex = i;
                
                break;
            }
        }
        
        String shiftName = dateFormatter.format(shiftStart) + " " + ShiftUtilities.SHIFTS_NAMES[shiftIndex];
        
        return shiftName;
    }
    
    
    /**
     * Sorts in place with the newest start first, because o2 is compared to o1.
     */
    public static void sortShiftList(List<Interval> shifts) {
    
        Collections.sort(shifts,new Comparator<Interval>(){
            @Override
            public int compare(Interval o1, Interval o2) {
                return o2.getFromAsDate().compareTo(o1.getFromAsDate());
            }
        });
    
    }
    
    
    /**
     * Keeps the calendar's date and sets its time to the configured default hour, minutes and
     * seconds, with milliseconds at 0. A parse failure leaves that value and those after it at 0.
     */
    public static void setCalendarToDefault(Calendar calendar) {
        
        int DEFAULT_DATE_HOUR = 0;
        int DEFAULT_DATE_MINS = 0;
        int DEFAULT_DATE_SECS = 0;
        
        try{
            DEFAULT_DATE_HOUR = Integer.parseInt(RMDPropertiesManager.getValue(0, "DEFAULT_DATE_HOUR"));
            DEFAULT_DATE_MINS = Integer.parseInt(RMDPropertiesManager.getValue(0, "DEFAULT_DATE_MINS"));
            DEFAULT_DATE_SECS = Integer.parseInt(RMDPropertiesManager.getValue(0, "DEFAULT_DATE_SECS"));
        } catch (NumberFormatException ex){}        
        
        calendar.set(Calendar.HOUR_OF_DAY, DEFAULT_DATE_HOUR);
        calendar.set(Calendar.MINUTE, DEFAULT_DATE_MINS);
        calendar.set(Calendar.SECOND, DEFAULT_DATE_SECS);
        calendar.set(Calendar.MILLISECOND, 0);
        
        
    }
    /**
     * Returns today at the last shift-change hour with the configured minutes and seconds;
     * milliseconds come from the current time. Any exception while reading the defaults is
     * swallowed, but SHIFT_CHANGES must parse or the call throws.
     */
    public static Date getCurrentShiftEnd(){
        int DEFAULT_DATE_HOUR = 0;
        int DEFAULT_DATE_MINS = 0;
        int DEFAULT_DATE_SECS = 0;
        
        try{
            DEFAULT_DATE_HOUR = Integer.parseInt(RMDPropertiesManager.getValue(0, "DEFAULT_DATE_HOUR"));
            DEFAULT_DATE_MINS = Integer.parseInt(RMDPropertiesManager.getValue(0, "DEFAULT_DATE_MINS"));
            DEFAULT_DATE_SECS = Integer.parseInt(RMDPropertiesManager.getValue(0, "DEFAULT_DATE_SECS"));
        } catch (Exception ex){}        
        String shiftChangesStr = RMDPropertiesManager.getValue(0, "SHIFT_CHANGES");
        String[] shiftChanges = shiftChangesStr.split("\\|");
        
        int hourClose = Integer.parseInt(shiftChanges[shiftChanges.length-1]);
        
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourClose);
        calendar.set(Calendar.MINUTE, DEFAULT_DATE_MINS);
        calendar.set(Calendar.SECOND, DEFAULT_DATE_SECS);
        
        return calendar.getTime();
    }
    
    
    
}
