package cl.cgs.rmes.converter.formaters;

/**
 * Parses an incoming string as an {@link Integer}
 */
public class IntegerFormater implements Parser<Integer> {

    /**
     * @see cl.cgs.rmes.converter.formaters.Parser#parse(java.lang.String)
     */
    @Override
    public Integer parse(String value) {

        // Non-numeric or out-of-range text throws NumberFormatException.
        return Integer.parseInt(value);
    }
}
