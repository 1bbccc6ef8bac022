/*
 * Reads the text as a count of milliseconds since the epoch through LongFormater and wraps it in a
 * Date, so non-numeric text throws NumberFormatException.
 */
package cl.cgs.rmes.converter.formaters;

import java.util.Date;

public class DateParser implements Parser<Date> {

    private LongFormater longFormater = new LongFormater();

    @Override
    public Date parse(String value) {

        long t = longFormater.parse(value);
        return new Date(t);
    }
}
