/*
 * Converts Float to and from text with Float.toString and Float.parseFloat; malformed text throws
 * NumberFormatException.
 */
package cl.garvonix.odb.formaters;

import cl.garvonix.odb.core.ODBFormater;

public class ODBFloatFormater implements ODBFormater<Float> {
    public String format(Float o) {
        return Float.toString(o);
    }

    public Float parse(String value) {
        return Float.parseFloat(value);
    }
}
