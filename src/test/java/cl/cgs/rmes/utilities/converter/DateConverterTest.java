package cl.cgs.rmes.utilities.converter;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;

import org.junit.Test;

/** Formatting dates through a given format. */
public class DateConverterTest {

    /** An empty date is shown as the null string, as the other converters show it. */
    @Test
    public void nullDateIsFormattedAsTheNullString() {
        assertEquals(IConverter.DEFAULT_NULL_STRING, new DateConverter(new SimpleDateFormat("dd/MM/yyyy")).format(null));
    }
}
