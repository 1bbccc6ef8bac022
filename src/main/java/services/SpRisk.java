/*
 * Serves GET endpoints under sprisk that pass a plant id, plus a date range or numeric bounds
 * where present, to the injected FCWSSpRiskBean, which returns JSON text. An absent id binds as 0
 * and becomes plant 3. The data endpoint returns the bean's text unchanged. The others parse it
 * with org.json into an array or object and wrap it with status and message fields, so text that
 * does not parse as that shape throws JSONException.
 */
package services;

import cl.cgs.engine.ejb.FCWSSpRiskBean;
import org.json.JSONArray;
import org.json.JSONObject;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@LocalBean
@Path("sprisk")
public class SpRisk {

	@EJB
	private FCWSSpRiskBean data;

    @GET
    @Path("data")
    public Response getData(@QueryParam("id") int idPlanta,
                                    @QueryParam("from") String from,
                                    @QueryParam("to") String to){
        // Only the data endpoint defaults a missing range, to the whole of 2014; the others pass
        // from and to through, possibly null.
        if(from==null){
        	from = "2014-01-01";
        }
        if(to==null){
        	to = "2014-12-31";
        }
        if(idPlanta==0){
        	idPlanta=3;
        }

        String response = data.getData(idPlanta, from, to);
        return Response.ok(response, MediaType.APPLICATION_JSON).build();
    }	

    @GET
    @Path("get-tuples")
    public Response getTuplas(@QueryParam("id") int idPlanta,
                                    @QueryParam("from") String from,
                                    @QueryParam("to") String to){
        if(idPlanta==0){
        	idPlanta=3;
        }
        String tuples = data.getTuples(idPlanta, from, to);
        JSONObject response = new JSONObject();
        response.put("status", true);
        response.put("message", "se han obtenido las tuplas correctamente");
        // Parsing into a JSONArray nests the result as real JSON under data rather than as an
        // escaped string.
        response.put("data", new JSONArray(tuples));
        return Response.ok(response.toString(), MediaType.APPLICATION_JSON).build();
    }

    @GET
    @Path("get-data")
    public Response getAllData(@QueryParam("id") int idPlanta,
                                    @QueryParam("from") String from,
                                    @QueryParam("to") String to){
        if(idPlanta==0){
        	idPlanta=3;
        }
        String tuples = data.getAllData(idPlanta, from, to);
        JSONObject response = new JSONObject();
        response.put("status", true);
        response.put("message", "se han obtenido los datos correctamente");
        // get-data parses the bean's text as an object, not an array.
        response.put("data", new JSONObject(tuples));
        return Response.ok(response.toString(), MediaType.APPLICATION_JSON).build();
    }

    @GET
    @Path("get-reliability")
    public Response getReliability(@QueryParam("id") int idPlanta){
        if(idPlanta==0){
        	idPlanta=3;
        }
        String tuples = data.getReliability(idPlanta);
        JSONObject response = new JSONObject();
        response.put("status", true);
        response.put("message", "se han obtenido la confiabilidad correctamente");
        response.put("data", new JSONArray(tuples));
        return Response.ok(response.toString(), MediaType.APPLICATION_JSON).build();
    }

    @GET
    @Path("get-area")
    public Response getReliabilityArea(@QueryParam("id") int idPlanta, @QueryParam("x") Double from, @QueryParam("y") Double to, @QueryParam("n") int n){
        if(idPlanta==0){
            idPlanta=3;
        }
        String tuples = data.getReliabilityArea(idPlanta, from, to, n);
        JSONObject response = new JSONObject();
        response.put("status", true);
        response.put("message", "se han obtenido el área bajo la confiabilidad correctamente");
        response.put("data", new JSONArray(tuples));
        return Response.ok(response.toString(), MediaType.APPLICATION_JSON).build();
    }

    @GET
    @Path("prueba")
    public Response test(){
        JSONObject test = new JSONObject();
        test.put("string", "test");
        return Response.ok(test.toString(), MediaType.APPLICATION_JSON).build();
    }

}
