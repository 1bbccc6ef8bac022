package cl.cgs.rmes.ide.periods.datepattern;

/**
 * Patron de fecha (en la sintaxis de SimpleDateFormat) armado por partes: dia, mes y año se unen
 * con '/', hora, minuto y segundo con ':'; una parte vacia no se muestra.
 */
public class DatePattern {

    private final String day;
    private final String month;
    private final String year;
    private final String hours;
    private final String minutes;
    private final String seconds;

    public DatePattern(String day, String month, String year, String hours, String minutes, String seconds) {
        // Nulls become empty strings, so format and join can call isEmpty on every part.
        this.day = day == null ? "" : day;
        this.month = month == null ? "" : month;
        this.year = year == null ? "" : year;
        this.hours = hours == null ? "" : hours;
        this.minutes = minutes == null ? "" : minutes;
        this.seconds = seconds == null ? "" : seconds;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getHours() {
        return hours;
    }

    public String getMinutes() {
        return minutes;
    }

    public String getSeconds() {
        return seconds;
    }

    /**
     * @return el patron completo, por ejemplo "dd/MM/yy HH:mm"
     */
    public String format() {
        String date = join("/", day, month, year);
        String time = join(":", hours, minutes, seconds);
        // The space is added only when both halves exist. For example, "dd", "MM", an empty year,
        // "HH" and empty minutes and seconds give "dd/MM HH".
        if (!date.isEmpty() && !time.isEmpty()) {
            return date + " " + time;
        }
        return date + time;
    }

    /**
     * @param selected si el lado del intervalo se muestra
     * @return el patron, o vacio si el lado no se muestra
     */
    public String format(boolean selected) {
        return selected ? format() : "";
    }

    private static String join(String separator, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!part.isEmpty()) {
                // Separators go only between non-empty parts, so skipped parts leave no leading,
                // doubled or trailing separator.
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
