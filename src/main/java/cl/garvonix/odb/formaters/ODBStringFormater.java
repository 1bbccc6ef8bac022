/*
 * Identity formater for String: both directions return the argument unchanged, null included.
 */
package cl.garvonix.odb.formaters;

import cl.garvonix.odb.core.ODBFormater;

public class ODBStringFormater implements ODBFormater<String> {
    public String format(String o) {
        return o;
    }

    public String parse(String value) {
        return value;
    }
}
