package cl.cgs.rmes.converter.formaters;

/**
 * Returns the incoming string unchanged as a {@link String}
 */
public class StringFormater implements Parser<String> {

    /**
     * @see cl.cgs.rmes.converter.formaters.Parser#parse(java.lang.String)
     */
    @Override
    public String parse(String value) {
        return value;
    }
}
