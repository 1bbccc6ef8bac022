/*
 * Tests turning run/stop events kept per tag in the eventos table into stops of equipment. The
 * first test goes through the whole import path (project, equipment codes, sources, import) and
 * reads the stop tables. The others drive MySQLStopBasicExtractor directly through extract, which
 * rewrites one tag's rows, builds a source and a one-equipment configuration with a grouping
 * threshold, extracts one day and renders each stop as text. Tests create the table only if absent
 * and delete only their own tags' rows, so the database can be shared between runs.
 */
package cl.cgs.rmesdata.datasource.mysql.stops;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmesdata.RmdIde;
import cl.cgs.rmesdata.datasource.mysql.MySQLSource;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;
import cl.cgs.rmesdata.transform.preferences.codemapping.base.MapCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Stops from a MySQL source of run/stop events (table rmesdata.eventos: tag, time, value; 0 stop,
 * 1 run), imported in RMESdata.
 */
public class MySQLStopBasicExtractorTest {

    /**
     * JUnit runs this after every test, even after a failed assertion, so each test starts without
     * the previous one still open.
     */
    @After
    public void close() throws Exception {
        RmdIde.close();
    }

    /** Each stop event pairs with the next run event of its tag; the last stop stays open. */
    @Test
    public void importBuildsTheStopsOfEachTagFromItsEvents() throws Exception {
        RmdIde.mariadb();
        // Worked example for MY1: stop 01:00 and run 02:00 give 01:00-02:00, stop 05:00 and run
        // 05:30 give 05:00-05:30, and the stop at 23:00 has no run, so it is shown with "-" as its
        // end.
        RmdIde.sql("CREATE TABLE IF NOT EXISTS eventos (tag VARCHAR(50), time DATETIME, value INT)",
                "DELETE FROM eventos WHERE tag LIKE 'MY%'",
                "INSERT INTO eventos VALUES ('MY1','2020-01-01 01:00',0),('MY1','2020-01-01 02:00',1),"
                        + "('MY1','2020-01-01 05:00',0),('MY1','2020-01-01 05:30',1),('MY1','2020-01-01 23:00',0),"
                        + "('MY2','2020-01-01 03:00',0),('MY2','2020-01-01 04:00',1),('MY2','2020-01-01 06:00',0),"
                        + "('MY2','2020-01-01 07:00',1)");
        RmdIde.project(2);
        // The tag goes in the third semicolon field of each equipment's code line, MY1 for the
        // first equipment and MY2 for the second.
        RmdIde.preferences(null, RmdIde.nick(0) + ";;MY1;;;;", RmdIde.nick(1) + ";;MY2;;;;");
        RmdIde.sources("2020-01-01 00:00", "2020-01-02 00:00", RmdIde::mysql);

        // The message is the second part of the answer split on " | "; three stops of MY1 plus two
        // of MY2 make 5.
        assertEquals("Se importaron exitosamente 5 detenciones", RmdIde.importStops().split(" \\| ")[1]);
        assertEquals(Arrays.asList("01-01 01:00 01-01 02:00 No configurado", "01-01 05:00 01-01 05:30 No configurado",
                "01-01 23:00 - No configurado"), RmdIde.rows(RmdIde.show(0)));
        // MY2 gives 03:00-04:00 and 06:00-07:00, so only the count is checked.
        assertEquals(2, RmdIde.rows(RmdIde.show(1)).size());
    }

    /** The stops of the tag's events in the day, extracted with the grouping threshold in minutes. */
    private static List<String> extract(String tag, double groupMinutes, String events) throws Exception {
        // Deleting by exact tag leaves other tests' rows alone.
        RmdIde.sql("CREATE TABLE IF NOT EXISTS eventos (tag VARCHAR(50), time DATETIME, value INT)",
                "DELETE FROM eventos WHERE tag = '" + tag + "'", "INSERT INTO eventos VALUES " + events);
        MySQLSource source = new MySQLSource() {
            {
                // The URL holds only host and port, with no database name.
                setUrl("jdbc:mysql://" + RmdIde.host() + ":" + RmdIde.port());
            }
        };
        source.setUserName(RmdIde.USER);
        source.setPassword(RmdIde.PASSWORD);
        source.initConnection();
        RMDConfiguration conf = new RMDConfiguration();
        // The tag is the third argument, matching its place in the code line; the stops come back
        // under the equipment name "E".
        conf.getSubsystems().add(new RMDSubsystem(new Equipment("E", "E"), new MapCode("E", "", tag, "", "", "", "")));
        conf.getFilters().put("IntervalGroup", groupMinutes);
        conf.getFilters().put("IntervalGroupUNIT", 1.0);
        MySQLStopBasicExtractor extractor = new MySQLStopBasicExtractor(source, conf.getSubsystems(), conf.getFilters(),
                conf.getFieldSources().get(2));
        extractor.extractData(RmdIde.at("2020-01-01 00:00"), RmdIde.at("2020-01-02 00:00"));
        List<String> stops = new ArrayList<>();
        for (IRMDStop stop : extractor.getData().get("E")) {
            stops.add(RmdIde.text(stop));
        }
        source.closeConnection();
        return stops;
    }

    /** Runs shorter than the threshold join a whole chain of stops; a stop still open is not joined. */
    @Test
    public void groupingJoinsChainsOfShortRunsButNotAnOpenStop() throws Exception {
        RmdIde.mariadb();
        // With a 10 minute threshold the runs 01:10-01:15, 01:20-01:25 and 01:25-01:30 are 5
        // minutes each, so the three stops become 01:00-01:30; the 2 minute run after 06:00 is not
        // joined to the open stop at 06:02.
        assertEquals(Arrays.asList("01-01 01:00 01-01 01:30 No configurado", "01-01 05:00 01-01 06:00 No configurado",
                "01-01 06:02 - No configurado"), extract("MG1", 10, "('MG1','2020-01-01 01:00',0),"
                + "('MG1','2020-01-01 01:10',1),('MG1','2020-01-01 01:15',0),('MG1','2020-01-01 01:20',1),"
                + "('MG1','2020-01-01 01:25',0),('MG1','2020-01-01 01:30',1),('MG1','2020-01-01 05:00',0),"
                + "('MG1','2020-01-01 06:00',1),('MG1','2020-01-01 06:02',0)"));
    }

    /** A tag with a single stop and run in the day gives that stop; a stop still open starts at its first STOP. */
    @Test
    public void aShortTagGivesItsStopAndAnOpenStopStartsAtItsFirstStop() throws Exception {
        RmdIde.mariadb();
        assertEquals(Arrays.asList("01-01 01:00 01-01 02:00 No configurado"),
                extract("MS1", 0, "('MS1','2020-01-01 01:00',0),('MS1','2020-01-01 02:00',1)"));
        // MS2 has two stops at 05:00 and 05:10 with no run between, so the open stop starts at
        // 05:00.
        assertEquals(Arrays.asList("01-01 01:00 01-01 02:00 No configurado", "01-01 05:00 - No configurado"),
                extract("MS2", 0, "('MS2','2020-01-01 01:00',0),('MS2','2020-01-01 02:00',1),"
                + "('MS2','2020-01-01 05:00',0),('MS2','2020-01-01 05:10',0)"));
    }
}
