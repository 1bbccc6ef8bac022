/*
 * Stores a Date as its milliseconds since the epoch in decimal text, delegating both directions to
 * ODBLongFormater; e.g. new Date(1000) formats as "1000" and parses back to the same instant.
 */
package cl.garvonix.odb.formaters;

import cl.garvonix.odb.core.ODBFormater;

import java.util.Date;

public class ODBDateFormater implements ODBFormater<Date> {
    private ODBLongFormater longFormater;

    public ODBDateFormater() {
        longFormater = new ODBLongFormater();
    }

    public String format(Date o) {
        long t = o.getTime();
        return longFormater.format(t);
    }

    public Date parse(String value) {
        long t = longFormater.parse(value);
        return new Date(t);
    }
}
