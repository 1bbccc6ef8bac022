/*
 * Formats a WorkdayTime as two-digit "hh:mm:ss" text, such as "07:30:00", and parses through
 * WorkdayTime.parse, which rejects text without three in-range colon-separated fields.
 */
package cl.cgs.rmes.properties.values;

import cl.cgs.rmes.utilities.converter.AConverter;

import java.text.ParseException;

public class WorkdayTimeConverter extends AConverter<WorkdayTime> {

    @Override
    public String format(WorkdayTime value) {
        return value.toString();
    }

    @Override
    public WorkdayTime parse(String str) throws ParseException {
        return WorkdayTime.parse(str);
    }

}
