package cl.cgs.engine.ejb;

import cl.cgs.engine.interfaces.IFCSirMesTupleTypeConf;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.server.PlantExporterUtilities;
import cl.cgs.rmes.server.ServerTestPlant;
import cl.cgs.engine.transportadores.EngineNode;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The systemic impact report that the server makes with the IDE's historic report of the test plant
 * (January 2024), once the plant's tuple types are configured: the hours that each equipment takes from the
 * line (in series, all its stops: CH1 7 h, CV1 3 h), by stop type and by failure mode, in total and for
 * January.
 */
public class SistemicImpactReportTest {

    @Test
    public void impactOfEachEquipmentOnTheLine() throws Exception {
        ServerTestPlant.assumeServer();
        int id = EngineTestPlant.upload();
        // Every tuple type is turned on, so all the stops count toward the impact.
        JSONObject types = new JSONObject();
        for (MesTupleType type : MesTupleType.values()) {
            types.put(type.name(), true);
        }
        // Persisted before the report is made, since the report is made once the plant's types are
        // configured.
        EngineTestPlant.lookup("FCSirMesTupleTypeConf", IFCSirMesTupleTypeConf.class).persist(id, types.toJSONString());

        try (Connection db = EngineTestPlant.database()) {
            // coalesce gives 0 on an empty table, so the first report still counts as new.
            int before = last(db);
            EngineNode node = new EngineNode(EngineTestPlant.NAME, EngineTestPlant.NICK, null);
            node.setIdNode(id);
            // The report is asked for through the IDE's exporter, as the IDE does it.
            new PlantExporterUtilities(getClass().getClassLoader(), ServerTestPlant.providerURL())
                    .createReport(node, ServerTestPlant.FROM, ServerTestPlant.TO);
            int report = last(db);
            assertTrue("a new systemic impact report", report > before);

            try (PreparedStatement st = db.prepareStatement("select s.nickname from sistemic_impact_report r "
                    + "join subsystems s on s.id_subsystem = r.sir_id_subsystem where r.sir_id = ?")) {
                st.setInt(1, report);
                try (ResultSet rs = st.executeQuery()) {
                    assertTrue(rs.next());
                    assertEquals("the report is of the line", EngineTestPlant.NICK, rs.getString(1));
                }
            }
            // The report's two data sets, by stop type and by failure mode. Each must total the
            // same hours per equipment.
            for (String processor : new String[]{"sir_sirt_id_type", "sir_sirt_id_fm"}) {
                Map<String, Double> hours = hours(db, report, processor);
                // In series, an equipment takes all its stop hours from the line: CH1 2 + 4 + 1 =
                // 7 h.
                assertEquals(processor + " CH1", 7.0, hours.get("CH1"), 1e-9);
                assertEquals(processor + " CV1", 3.0, hours.get("CV1"), 1e-9);
            }
        }
    }

    private static int last(Connection db) throws Exception {
        try (PreparedStatement st = db.prepareStatement("select coalesce(max(sir_id), 0) from sistemic_impact_report");
                ResultSet rs = st.executeQuery()) {
            rs.next();
            return rs.getInt(1);
        }
    }

    /**
     * The hours of one processor's data of the report by equipment nick: the sum over its keys, checked
     * against the January part of each key (the whole period is January).
     */
    private static Map<String, Double> hours(Connection db, int report, String processor) throws Exception {
        Map<String, Double> hours = new HashMap<>();
        try (PreparedStatement st = db.prepareStatement("select s.nickname, d.sird_key, d.sird_value, d.sird_month_data "
                + "from sistemic_impact_report r join sistemic_impact_report_data d on d.sird_sirt_id = r." + processor
                + " join subsystems s on s.id_subsystem = d.sird_subsystems_subsystem_id where r.sir_id = ?")) {
            st.setInt(1, report);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    double value = rs.getDouble(3);
                    // The month data is separated by semicolons, and the third field is January's.
                    // It needs at least three fields.
                    String[] month = rs.getString(4).split(";");
                    assertEquals(rs.getString(2) + " in January", value, Double.parseDouble(month[2]), 1e-9);
                    // An equipment's hours are summed over all its keys.
                    hours.merge(rs.getString(1), value, Double::sum);
                }
            }
        }
        return hours;
    }
}
