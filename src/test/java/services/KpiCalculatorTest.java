/*
 * Queries a running server for the test plant's reliability curves and maintenance mix and checks
 * them against closed-form values. It also checks that the report endpoints refuse to run without
 * credentials. Both tests begin with ServerTestPlant.assumeServer. The first uploads the plant and
 * builds one query from the returned id, the period bounds and a token. Curves are checked point
 * by point against an exponential with each subject's MTBF. The mix is indexed by nickName and
 * checked for corrective count and hours, with zero preventive ones.
 */
package services;

import cl.cgs.rmes.server.ConfigServer;
import cl.cgs.rmes.server.ServerTestPlant;
import cl.cgs.rmes.server.URLSuite;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The engine's calculations served over HTTP for the test plant (two equipments in series, MTBF
 * 1000 h and 4000 h, stops of January 2024): the reliability curves and the maintenance mix.
 */
public class KpiCalculatorTest {

    @Test
    public void reliabilityAndMaintenanceMixOfThePlant() throws Exception {
        ServerTestPlant.assumeServer();
        int id = ServerTestPlant.upload();
        String query = "?id=" + id + "&from=" + ServerTestPlant.FROM + "&to=" + ServerTestPlant.TO + "&token=user";
        JSONParser parser = new JSONParser();

        // R(t) = exp(-t/MTBF) for each equipment; in series the line's rates add: 1/1000 + 1/4000 = 1/800
        Map<String, Double> mtbf = Map.of("CH1", 1000.0, "CV1", 4000.0, ServerTestPlant.NICK, 800.0);
        JSONArray curves = (JSONArray) parser.parse(ServerTestPlant.get("/rest-service/calculate/confiabilidad-json" + query));
        // Three curves are expected: CH1, CV1 and the line.
        assertEquals(3, curves.size());
        for (Object o : curves) {
            JSONObject curve = (JSONObject) o;
            String nick = (String) curve.get("nickName");
            double m = mtbf.get(nick);
            // the line's curve is composed numerically from its equipments'
            double tolerance = nick.equals(ServerTestPlant.NICK) ? 1e-4 : 1e-9;
            JSONArray points = (JSONArray) curve.get("indicators");
            // More than ten points are required so the check spans a range of hours, not just one
            // or two.
            assertTrue(points.size() > 10);
            for (Object p : points) {
                JSONObject point = (JSONObject) p;
                double hour = ((Number) point.get("hour")).doubleValue();
                // Example: at hour 800 the line's expected reliability is exp(-800/800) = exp(-1)
                // ≈ 0.3679, and CH1's is exp(-0.8) ≈ 0.4493.
                assertEquals(nick + " at " + hour + " h", Math.exp(-hour / m),
                        ((Number) point.get("reliability")).doubleValue(), tolerance);
            }
        }

        // corrective stops: CH1 3 (2 + 4 + 1 h), CV1 1 (3 h), the line both: 4 (10 h); no preventive ones
        JSONObject mix = (JSONObject) parser.parse(ServerTestPlant.get("/rest-service/calculate/mix-maint" + query));
        Map<String, JSONObject> byNick = new HashMap<>();
        for (Object o : (JSONArray) mix.get("mixMaintList")) {
            byNick.put((String) ((JSONObject) o).get("nickName"), (JSONObject) o);
        }
        // CH1's 7 hours are 2 + 4 + 1; the line's 4 stops and 10 hours are CH1's and CV1's added
        // together.
        assertMix(byNick.get("CH1"), 3, 7);
        assertMix(byNick.get("CV1"), 1, 3);
        assertMix(byNick.get(ServerTestPlant.NICK), 4, 10);
    }

    @Test
    public void reportsAreNotGeneratedWithoutCredentials() throws Exception {
        ServerTestPlant.assumeServer();
        URLSuite url = ConfigServer.getServerURL();
        // These four endpoints are called with no query and no token. Each must answer HTTP 500,
        // with the error-stream body being exactly the credentials message.
        for (String path : new String[] {"automated", "historic-reports", "add-indicator-report", "acumulative"}) {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + url.getHost() + ":" + url.getPort()
                    + "/rest-service/calculate/" + path).openConnection();
            // A 300,000 ms (five-minute) read timeout gives slow report code time to answer before
            // the response code is read.
            c.setReadTimeout(300_000);
            assertEquals(path, 500, c.getResponseCode());
            try (InputStream in = c.getErrorStream()) {
                assertEquals(path, "Debe ingresar sus credenciales", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        // the report calculations answer with the report, carrying the same message
        for (String path : new String[] {"rap", "rac"}) {
            // Unlike the four above, rap and rac are read through ServerTestPlant.get and carry
            // the message in the JSON "message" field.
            JSONObject report = (JSONObject) new JSONParser().parse(ServerTestPlant.get("/rest-service/calculate/" + path));
            assertEquals(path, "Debe ingresar sus credenciales", report.get("message"));
        }
    }

    /**
     * Counts are compared exactly (delta 0) and corrective hours within 1e-9; MP must be zero in
     * both the "cantidad" and "horas" sections.
     */
    private static void assertMix(JSONObject mix, double count, double hours) {
        JSONObject cantidad = (JSONObject) mix.get("cantidad");
        JSONObject horas = (JSONObject) mix.get("horas");
        assertEquals(count, ((Number) cantidad.get("MC")).doubleValue(), 0);
        assertEquals(0, ((Number) cantidad.get("MP")).doubleValue(), 0);
        assertEquals(hours, ((Number) horas.get("MC")).doubleValue(), 1e-9);
        assertEquals(0, ((Number) horas.get("MP")).doubleValue(), 0);
    }
}
