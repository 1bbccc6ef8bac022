/*
 * Converts Integer to and from decimal text; parse throws NumberFormatException for non-numeric
 * text or text outside int range, such as "2147483648".
 */
package cl.garvonix.odb.formaters;

import cl.garvonix.odb.core.ODBFormater;

public class ODBIntegerFormater implements ODBFormater<Integer> {
    public String format(Integer o) {
        return Integer.toString(o);
    }

    public Integer parse(String value) {
        return Integer.parseInt(value);
    }
}
