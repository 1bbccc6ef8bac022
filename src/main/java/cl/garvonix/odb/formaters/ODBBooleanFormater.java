/*
 * Converts Boolean to and from text; parse yields true only for "true" in any case, and anything
 * else, null included, gives false.
 */
package cl.garvonix.odb.formaters;

import cl.garvonix.odb.core.ODBFormater;

public class ODBBooleanFormater implements ODBFormater<Boolean> {
    public String format(Boolean o) {
        return Boolean.toString(o);
    }

    public Boolean parse(String value) {
        return Boolean.parseBoolean(value);
    }
}
