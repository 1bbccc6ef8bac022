package cl.cgs.rmes.server;

import cl.cgs.engine.transportadores.EngineReports;

import java.text.SimpleDateFormat;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * The IDE's reports on the server: the historic report of the plant for January 2024 is made by the
 * server and listed among the plant's reports.
 */
public class PlantExporterUtilitiesReportsTest {

    @Test
    public void historicReportOfThePlantIsMadeAndListed() throws Exception {
        ServerTestPlant.assumeServer();
        int id = ServerTestPlant.upload();
        PlantExporterUtilities exporter = new PlantExporterUtilities(getClass().getClassLoader(),
                ServerTestPlant.providerURL());
        // The return value is not used; the listing below is the check.
        exporter.createReport(ServerTestPlant.node(id), ServerTestPlant.FROM, ServerTestPlant.TO);

        // Uses the same yyyy-MM-dd format as FROM and TO, in the default time zone.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        boolean found = false;
        for (EngineReports report : exporter.getReports(id)) {
            // Other reports in the list, such as those from earlier runs, are ignored; one match
            // is enough.
            found |= "Historico".equals(report.getReportType())
                    && ServerTestPlant.FROM.equals(day.format(report.getFrom()))
                    && ServerTestPlant.TO.equals(day.format(report.getTo()));
        }
        assertTrue("a historic report from " + ServerTestPlant.FROM + " to " + ServerTestPlant.TO, found);
    }
}
