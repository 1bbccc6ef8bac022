/*
 * Converts a Character to a one-character string and back; parse keeps only the first character,
 * so "abc" gives 'a', and an empty string throws StringIndexOutOfBoundsException.
 */
package cl.garvonix.odb.formaters;

import cl.garvonix.odb.core.ODBFormater;

public class ODBCharFormater implements ODBFormater<Character> {
    public String format(Character o) {
        return Character.toString(o);
    }

    public Character parse(String value) {
        return new Character(value.charAt(0));
    }
}
