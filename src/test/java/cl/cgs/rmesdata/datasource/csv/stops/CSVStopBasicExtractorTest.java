package cl.cgs.rmesdata.datasource.csv.stops;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmesdata.RmdIde;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/**
 * Stops from a CSV source (RMES's generic stops layout: date; time; hours; type; plan group; cost;
 * code; symptom; mode; cause; impact; order; stops the system), imported in RMESdata.
 */
public class CSVStopBasicExtractorTest {

    @After
    public void close() throws Exception {
        RmdIde.close();
    }

    /** The stops of the period are read with the fields the CSV source is set to give. */
    @Test
    public void importReadsTheStopsOfThePeriodFromTheFile() throws Exception {
        String answer = RmdIde.csvStops(2,
                "01/01/2020;01:00:00;1;MC;M;0;C1;-1;-1;Rodamiento;-1;1;false",
                "01/01/2020;05:00:00;0,5;MP;D;0;C1;-1;-1;-1;-1;1;false",
                "02/01/2020;05:00:00;2;MC;D;0;C1;-1;-1;-1;-1;1;false",
                "01/01/2020;07:00:00;2;MC;D;0;C2;-1;-1;-1;-1;1;false");

        assertEquals("Se importaron exitosamente 3 detenciones", answer.split(" \\| ")[1]);
        assertEquals(Arrays.asList("01-01 01:00 01-01 02:00 MCM", "01-01 05:00 01-01 05:30 MP"),
                RmdIde.rows(RmdIde.show(0)));
        assertEquals("Rodamiento", RmdIde.show(0).getRDataTableModel().getRow(0).getCausaFalla());
    }
}
