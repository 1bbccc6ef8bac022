package cl.cgs.rmesdata.datasource.sim_pisystem;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmesdata.RmdIde;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/**
 * Stops from the simulated PI System (run/stop events in a MySQL table, rmesdata.eventos), imported
 * in RMESdata. Its tab is not shown in the sources dialog; the test ticks its (hidden) fields.
 */
public class SimPIStopBasicExtractorTest {

    /**
     * RMESdata is closed after each test.
     */
    @After
    public void close() throws Exception {
        RmdIde.close();
    }

    /** Each stop event pairs with the next run event of the tag; a stop still open is closed at the
     * shift change after the period (shifts at 8 and 20), and marked open. */
    @Test
    public void importBuildsTheStopsFromTheSimulatedEvents() throws Exception {
        RmdIde.mariadb();
        // Only the SP tags' events are replaced in the shared eventos table.
        RmdIde.sql("CREATE TABLE IF NOT EXISTS eventos (tag VARCHAR(50), time DATETIME, value INT)",
                "DELETE FROM eventos WHERE tag LIKE 'SP%'",
                "INSERT INTO eventos VALUES ('SP1','2021-08-01 01:00',0),('SP1','2021-08-01 02:00',1),"
                        + "('SP1','2021-08-01 05:00',0),('SP1','2021-08-01 05:30',1),('SP1','2021-08-01 23:00',0)");
        RmdIde.project(1);
        // The tag SP1 goes in column 8 of the first row. The row string holds only the nick.
        RmdIde.preferences(d -> d.getTable().setValueAt("SP1", 0, 8), RmdIde.nick(0));
        RmdIde.sources("2021-08-01 00:00", "2021-08-02 00:00", d -> {
            d.getCheckBoxSimPISystem().doClick(0);
            d.getTextFieldSimPISystemHost().setText(RmdIde.host());
            d.getTextFieldSimPISystemPort().setText(RmdIde.port());
            d.getTextFieldSimPISystemUser().setText(RmdIde.USER);
            d.getTextFieldSimPISystemPassword().setText(RmdIde.PASSWORD);
        });

        RmdIde.importStops();
        // The stop of 23:00 has no run by the period end (02-08 00:00). It is closed at the next
        // shift change, 08:00 on 02-08.
        assertEquals(Arrays.asList("01-08 01:00 01-08 02:00 No configurado", "01-08 05:00 01-08 05:30 No configurado",
                "01-08 23:00 02-08 08:00 No configurado"), RmdIde.rows(RmdIde.show(0)));
        // Row 2, the stop closed at the shift change, is still marked open.
        assertEquals(true, RmdIde.show(0).getRDataTableModel().getRow(2).isAbierta());
    }
}
