/*
 * Converts text with Long.parseLong, so malformed or out-of-range text throws
 * NumberFormatException.
 */
package cl.cgs.rmes.converter.formaters;

public class LongFormater implements Parser<Long> {

    @Override
    public Long parse(String value) {

        return Long.parseLong(value);
    }
}
