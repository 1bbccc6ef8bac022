/*
 * Converts Double to and from text with Double.toString and Double.parseDouble; malformed text
 * throws NumberFormatException.
 */
package cl.garvonix.odb.formaters;

import cl.garvonix.odb.core.ODBFormater;

public class ODBDoubleFormater implements ODBFormater<Double> {
    public String format(Double o) {
        return Double.toString(o);
    }

    public Double parse(String value) {
        return Double.parseDouble(value);
    }
}
