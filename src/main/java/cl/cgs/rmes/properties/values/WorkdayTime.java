package cl.cgs.rmes.properties.values;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Represents a specific daytime.
 */
public class WorkdayTime {

	private static Logger logger=Logger.getLogger(WorkdayTime.class.getName());
    /**
     * Shared formatter with two-digit integers and no fractions; it uses the default locale.
     */
    private static final DecimalFormat wTimeFormat = (DecimalFormat) DecimalFormat.getInstance();
    int hour = 0;
    int min = 0;
    int sec = 0;

    static {
        // Fixes output to exactly two digits, e.g. 7 -> "07".
        wTimeFormat.setMaximumFractionDigits(0);
        wTimeFormat.setMinimumFractionDigits(0);
        wTimeFormat.setMaximumIntegerDigits(2);
        wTimeFormat.setMinimumIntegerDigits(2);
    }

    /**
     * Creates a new instance of t WorkdayTime with the default initialization
     * time.
     */
    public WorkdayTime() {
    }

    /**
     * Creates a new instance of t WorkdayTime with the specified initialization
     * time.
     *
     * @param hour the hour value.
     * @param min the minute value.
     * @param sec the second value.
     */
    public WorkdayTime(int hour, int min, int sec) throws WorkdayTimeException {
        checkHour(hour);
        checkMin(min);
        checkSec(sec);
        this.hour = hour;
        this.min = min;
        this.sec = sec;
    }

    private void checkHour(int hour) throws WorkdayTimeException {
        // Accepts 24 as an hour, so "24:00:00" is valid.
        if (!(hour >= 0 && hour <= 24)) {
            throw new WorkdayTimeException("Hora incorrecta: " + hour);
        }
    }

    private void checkMin(int min) throws WorkdayTimeException {
        // Accepts 60 as well as 0..59.
        if (!(min >= 0 && min <= 60)) {
            throw new WorkdayTimeException("Minuto incorrecto: " + min);
        }
    }

    private void checkSec(int sec) throws WorkdayTimeException {
        // Accepts 60 as well as 0..59.
        if (!(sec >= 0 && sec <= 60)) {
            throw new WorkdayTimeException("Segundo incorrecto: " + sec);
        }
    }

    /**
     * Access the hour of the WorkdayTime instance.
     *
     * @return the hour value.
     */
    public int getHour() {
        return hour;
    }

    /**
     * Establish the hour of the WorkdayTime instance.
     *
     * @param hour new value of hour.
     */
    public void setHour(int hour) throws WorkdayTimeException {
        checkHour(hour);
        this.hour = hour;
    }

    /**
     * Access the minute of the WorkdayTime instance.
     *
     * @return the minute value.
     */
    public int getMin() {
        return min;
    }

    /**
     * Establish the minute of the WorkdayTime instance.
     *
     * @param min new value of minute.
     */
    public void setMin(int min) throws WorkdayTimeException {
        checkMin(min);
        this.min = min;
    }

    /**
     * Access the second of the WorkdayTime instance.
     *
     * @return the second value.
     */
    public int getSec() {
        return sec;
    }

    /**
     * Establish the second of the WorkdayTime instance.
     *
     * @param sec new value of second.
     */
    public void setSec(int sec) throws WorkdayTimeException {
        checkSec(sec);
        this.sec = sec;
    }

    /**
     * Duplicates current instance.
     */
    WorkdayTime duplicate() {
        try {
            return new WorkdayTime(this.hour, this.min, this.sec);
        } catch (WorkdayTimeException ex) {
            throw new RuntimeException("Error duplicando instancia de WorkdayTime");
        }
    }

    /**
     * Get a string representation of the current WorkdayTime instance.
     *
     * @return string representation of the WorkdayTime instance.
     */
    @Override
    public String toString() {
        // Each field is padded to two digits, e.g. 9:5:0 -> "09:05:00".
        String hStr = wTimeFormat.format(this.hour);
        String mStr = wTimeFormat.format(this.min);
        String sStr = wTimeFormat.format(this.sec);
        return hStr + ":" + mStr + ":" + sStr;
    }

    /**
     * Creates a WorkdayTime instance from its string representation.
     *
     * @param strValue A string representation of a WorkdayTime.
     * @return WorkdayTime corresponding to the string.
     * @throw java.text.ParseException If the format is wrong.
     */
    public static WorkdayTime parse(String strValue) throws ParseException {
        // Needs exactly three ':'-separated tokens; empty tokens are skipped, so "1::2:3" counts
        // as three.
        StringTokenizer st = new StringTokenizer(strValue, ":");
        if (st.countTokens() == 3) {
            try {
                // DecimalFormat.parse reads a leading number and ignores trailing text, so "12x"
                // is read as 12. Fractions are truncated by intValue. A token with no leading
                // number throws ParseException, which is not caught here.
                int h = wTimeFormat.parse(st.nextToken()).intValue();
                int m = wTimeFormat.parse(st.nextToken()).intValue();
                int s = wTimeFormat.parse(st.nextToken()).intValue();
                return new WorkdayTime(h, m, s);
            } catch (WorkdayTimeException ex) {
                throw new ParseException("WorkdayTime con formato erroneo: " + strValue, 0);
            }
        } else {
            throw new ParseException("WorkdayTime con formato erroneo: " + strValue, 0);
        }
    }

    /**
     * Creates a WorkdayTime instance from its string representation.
     *
     * @param strValue A string representation of a WorkdayTime.
     * @return WorkdayTime corresponding to the string, or a default
     * WorkdayTime if the format is wrong.
     */
    public static WorkdayTime parseNoEx(String strValue) {
        // A null string throws NullPointerException here, in both parse and parseNoEx.
        StringTokenizer st = new StringTokenizer(strValue, ":");
        if (st.countTokens() == 3) {
            try {
                int h = wTimeFormat.parse(st.nextToken()).intValue();
                int m = wTimeFormat.parse(st.nextToken()).intValue();
                int s = wTimeFormat.parse(st.nextToken()).intValue();
                return new WorkdayTime(h, m, s);
            } catch (ParseException ex) {
                return new WorkdayTime();
            } catch (WorkdayTimeException ex) {
                return new WorkdayTime();
            }
        } else {
            return new WorkdayTime();
        }
    }

    /**
     * Matches the output of toString() for a default instance.
     */
    public static String getDefaultFormat() {
        return "00:00:00";
    }

}
