package cl.cgs.rmesdata.datasource.csv.stops;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmesdata.RmdIde;
import cl.cgs.rmesdata.datasource.csv.CSVSource;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;
import cl.cgs.rmesdata.transform.preferences.codemapping.base.MapCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    /**
     * A stop too short to keep (under a second) is dropped, and the next stop is not grouped into
     * it: it stays a stop of its own, and the one before keeps its end.
     */
    @Test
    public void aStopAfterADroppedShortStopIsKept() throws Exception {
        // started first: the IDE sets the default time zone the dates are read in
        Ide.start();
        String name = RmdIde.file(".csv", "01/01/2020;01:00:00;1;MC;D;0;C1;-1;-1;-1;-1;1;false",
                "01/01/2020;03:00:00;0,0001;MC;D;0;C1;-1;-1;-1;-1;1;false",
                "01/01/2020;03:05:00;1;MC;D;0;C1;-1;-1;-1;-1;1;false").getPath();
        CSVSource source = new CSVSource() {
            @Override
            public String getFileName() {
                return name;
            }
        };
        RMDConfiguration conf = new RMDConfiguration();
        conf.getSubsystems().add(new RMDSubsystem(new Equipment("E", "E"), new MapCode("E", "", "", "", "", "", "", "C1", "", "")));
        conf.getFilters().put("IntervalGroup", 10.0);
        conf.getFilters().put("IntervalGroupUNIT", 1.0);
        CSVStopBasicExtractor extractor = new CSVStopBasicExtractor(source, conf.getSubsystems(), conf.getFilters(),
                conf.getFieldSources().get(7));
        extractor.extractData(RmdIde.at("2020-01-01 00:00"), RmdIde.at("2020-01-02 00:00"));
        List<String> stops = new ArrayList<>();
        for (IRMDStop stop : extractor.getData().get("E")) {
            stops.add(RmdIde.text(stop));
        }

        assertEquals(Arrays.asList("01-01 01:00 01-01 02:00 No configurado", "01-01 03:05 01-01 04:05 No configurado"), stops);
    }

    /** A row whose duration is not a number fails the extraction, not ends it early as if all rows were read. */
    @Test(expected = FieldSourceException.class)
    public void aRowWithAnUnreadableNumberFailsTheExtraction() throws Exception {
        Ide.start();
        String name = RmdIde.file(".csv", "01/01/2020;01:00:00;1;MC;D;0;C1;-1;-1;-1;-1;1;false",
                "01/01/2020;03:00:00;uno;MC;D;0;C1;-1;-1;-1;-1;1;false").getPath();
        CSVSource source = new CSVSource() {
            @Override
            public String getFileName() {
                return name;
            }
        };
        RMDConfiguration conf = new RMDConfiguration();
        conf.getSubsystems().add(new RMDSubsystem(new Equipment("E", "E"), new MapCode("E", "", "", "", "", "", "", "C1", "", "")));
        CSVStopBasicExtractor extractor = new CSVStopBasicExtractor(source, conf.getSubsystems(), conf.getFilters(),
                conf.getFieldSources().get(7));
        extractor.extractData(RmdIde.at("2020-01-01 00:00"), RmdIde.at("2020-01-02 00:00"));
    }
}
