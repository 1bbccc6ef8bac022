package cl.cgs.engine.ejb;

import cl.cgs.engine.cluster.KpiClusterMetricTypeServer;
import cl.cgs.engine.cluster.KpiClusterUnitTypeServer;
import cl.cgs.engine.interfaces.IFCClusterReport;
import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.rmes.server.ServerTestPlant;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collections;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The KPI cluster report asked of the server's remote cluster bean for the test plant's cluster (CH1 and
 * CV1) over January 2024, as a fleet of subsystems: the report, its cluster and, for the month, the summed
 * corrective maintenance of the fleet (CH1 3 stops, 7 h; CV1 1 stop, 3 h) and the fleet's availability.
 */
public class FCClusterReportBeanTest {

    @Test
    public void clusterReportOfTheFleet() throws Exception {
        // The test is skipped when no server is set up.
        ServerTestPlant.assumeServer();
        int id = EngineTestPlant.upload();
        IFCClusterReport cluster = EngineTestPlant.lookup("FCClusterReportBean", IFCClusterReport.class);
        // The node names the plant and carries its id on the server.
        EngineNode node = new EngineNode(EngineTestPlant.NAME, EngineTestPlant.NICK, null);
        node.setIdNode(id);

        try (Connection db = EngineTestPlant.database()) {
            // Counted first, so the test holds on a database that has earlier reports.
            int before = count(db, "select count(*) from cluster_report", 0);
            cluster.createClusterReport(node, ServerTestPlant.FROM, ServerTestPlant.TO,
                    Collections.singletonList(EngineTestPlant.CLUSTER), KpiClusterMetricTypeServer.FLEET,
                    KpiClusterUnitTypeServer.SUBSYSTEM);

            // The newest id is taken as the report just made. This assumes no other cluster report
            // is written during the call.
            int report = count(db, "select max(id_cluster_report) from cluster_report", 0);
            assertEquals("one new cluster report", before + 1, count(db, "select count(*) from cluster_report", 0));
            // A report reaches its list of subsystems through cluster_report_los.
            try (PreparedStatement st = db.prepareStatement("select r.cluster_metric_type, r.cluster_unit_type, "
                    + "l.name from cluster_report r join cluster_report_los rl on rl.id_cluster_report = r.id_cluster_report "
                    + "join list_of_subsystems l on l.id_list_of_subsystems = rl.id_list_of_subsystems "
                    + "where r.id_cluster_report = ?")) {
                st.setInt(1, report);
                try (ResultSet rs = st.executeQuery()) {
                    assertTrue("the report's cluster", rs.next());
                    assertEquals("FLEET", rs.getString(1));
                    assertEquals("SUBSYSTEM", rs.getString(2));
                    assertEquals(EngineTestPlant.CLUSTER, rs.getString(3));
                }
            }
            // the month's values by the indicators' types (index 14 T MC, 13 # MC, 0 Disponibilidad): the fleet's
            // sums, and its availability from them, 1 - 10 h / (2 x 744 h)
            assertEquals("MC hours of the fleet in January", 10.0, monthValue(db, report, 14), 1e-9);
            // CH1's 3 stops plus CV1's 1 give 4, compared exactly.
            assertEquals("MC stops of the fleet in January", 4.0, monthValue(db, report, 13), 0);
            // January has 31 × 24 = 744 h, twice for the two equipments, so 1488 h. 1 - 10 / 1488
            // ≈ 0.99328.
            assertEquals("availability of the fleet in January", 1 - 10.0 / 1488, monthValue(db, report, 0), 1e-9);
            // year and month to date, day, week and month
            assertEquals(5, count(db, "select count(distinct id_metrica) from cluster_report_indicator "
                    + "where id_cluster_report = ?", report));
        }
    }

    /** The only January value of an indicator of the report, for the month metric. */
    private static double monthValue(Connection db, int report, int indicatorType) throws Exception {
        // Only the MONTH metric is read. The indicator is stored as JSON, with its intervals under
        // indicatorValues.
        try (PreparedStatement st = db.prepareStatement("select i.cluster_indicator from cluster_report_indicator i "
                + "join metricas m on m.id_metrica = i.id_metrica where i.id_cluster_report = ? "
                + "and i.id_indicator_type = ? and m.code = 'MONTH'")) {
            st.setInt(1, report);
            st.setInt(2, indicatorType);
            try (ResultSet rs = st.executeQuery()) {
                assertTrue("indicator " + indicatorType + " for the month", rs.next());
                JSONObject json = (JSONObject) new JSONParser().parse(rs.getString(1));
                JSONArray values = (JSONArray) json.get("indicatorValues");
                // The period is January alone, so the month has one interval.
                assertEquals("the intervals of January", 1, values.size());
                JSONObject january = (JSONObject) values.get(0);
                // json-simple gives integers as Long and decimals as Double, so both are read
                // through Number.
                return ((Number) january.get("value")).doubleValue();
            }
        }
    }

    /** The first column of a one-row query, with the report (if the query has a parameter). */
    private static int count(Connection db, String sql, int report) throws Exception {
        try (PreparedStatement st = db.prepareStatement(sql)) {
            // The report is bound only when the query has a parameter. Callers pass 0 otherwise.
            if (sql.contains("?")) {
                st.setInt(1, report);
            }
            try (ResultSet rs = st.executeQuery()) {
                // An aggregate query always gives one row. max over an empty table is NULL, which
                // getInt reads as 0.
                rs.next();
                return rs.getInt(1);
            }
        }
    }
}
