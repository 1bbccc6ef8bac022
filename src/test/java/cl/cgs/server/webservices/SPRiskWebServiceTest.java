package cl.cgs.server.webservices;

import cl.cgs.rmes.server.ServerTestPlant;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * SPRisk's on-demand reliability over HTTP for the test plant's stops of January 2024: per equipment,
 * the number of stops with impact, their mean duration, and a Weibull fit of the times between them
 * (CH1 has three stops, so two times between stops; CV1 has one, so no fit).
 */
public class SPRiskWebServiceTest {

    @Test
    public void onDemandReliabilityOfTheEquipments() throws Exception {
        ServerTestPlant.assumeServer();
        int id = ServerTestPlant.upload();
        // The dates are day-month-year, so the range is the whole of January 2024.
        String data = "{\"idPlant\":\"" + id + "\",\"fromDate\":\"01-01-2024\",\"toDate\":\"01-02-2024\","
                + "\"nicks\":[\"CH1\",\"CV1\"]}";
        JSONArray result = (JSONArray) new JSONParser().parse(ServerTestPlant.get(
                "/rest-service/spriskwebservice/getOnDemandReliability?dataJSON="
                + URLEncoder.encode(data, StandardCharsets.UTF_8)));

        // Results are looked up by nick, so the order of the array does not matter.
        Map<String, JSONObject> byNick = new HashMap<>();
        for (Object o : result) {
            byNick.put((String) ((JSONObject) o).get("nick"), (JSONObject) o);
        }
        assertEquals(2, byNick.size());
        JSONObject crusher = byNick.get("CH1");
        // json-simple parses whole numbers as Long, hence 3L.
        assertEquals(3L, crusher.get("tupleCount"));
        // CH1's three stops last 7 h in all, 7/3 h on average.
        assertEquals(7.0 / 3, (Double) crusher.get("durInHours"), 1e-9);
        // times between CH1's stops: 10-01 14:00 - 03-01 10:00 = 172 h, 20-01 02:00 - 10-01 18:00 = 224 h;
        // hazard plotting: cumulative hazards 1/2 and 1/2 + 1 against ln t, a line of slope beta
        double beta = Math.log(1.5 / 0.5) / Math.log(224.0 / 172.0);
        // At H = 1/2, ln H = beta (ln t - ln alpha) with t = 172, which gives alpha of about 203
        // h.
        double alpha = Math.exp(Math.log(172.0) - Math.log(0.5) / beta);
        assertEquals("Weibull shape", beta, (Double) crusher.get("beta"), 1e-6);
        assertEquals("Weibull scale", alpha, (Double) crusher.get("alpha"), 1e-6);
        JSONObject conveyor = byNick.get("CV1");
        assertEquals(1L, conveyor.get("tupleCount"));
        assertEquals(3.0, (Double) conveyor.get("durInHours"), 1e-9);
        // With one stop there is no time between stops, and alpha stays exactly 0.
        assertEquals(0.0, (Double) conveyor.get("alpha"), 0);
    }
}
