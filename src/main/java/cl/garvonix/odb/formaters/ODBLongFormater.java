/*
 * Converts Long to and from decimal text; ODBDateFormater relies on it for millisecond timestamps.
 */
package cl.garvonix.odb.formaters;

import cl.garvonix.odb.core.ODBFormater;

public class ODBLongFormater implements ODBFormater<Long> {
    public String format(Long o) {
        return Long.toString(o);
    }
    public Long parse(String value) {
        return Long.parseLong(value);
    }
}
