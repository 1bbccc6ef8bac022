/*
 * Serves two GET endpoints under fmeca that ask the injected FCWSFMECABean for plant data over a
 * date range. Each wraps the returned JSON array in an object with status, message and data
 * fields. Both read the plant id as a primitive int, so an absent id arrives as 0 and is replaced
 * by 3.
 */
package services;

import cl.cgs.engine.ejb.FCWSFMECABean;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import util.Utilities;

@LocalBean
@Path("fmeca")
public class Fmeca {

	@EJB
	private FCWSFMECABean data;
	
	@GET
    @Path("get-hours-count")
    public Response getHoursCount(@QueryParam("id") int idPlanta,
                                    @QueryParam("from") String from,
                                    @QueryParam("to") String to){
        // Only this endpoint fills in a missing range, using the whole of 2014, and turns the
        // strings into Date objects through Utilities.getFormattedDate before calling the bean.
        if(from==null){
        	from = "2014-01-01";
        }
        if(to==null){
        	to = "2014-12-31";
        }
        if(idPlanta==0){
        	idPlanta=3;
        }

		Date fromDate = Utilities.getFormattedDate(from);
		Date toDate = Utilities.getFormattedDate(to);
        JSONObject obj = new JSONObject();
        JSONArray response = data.getHoursCount(idPlanta, fromDate, toDate);
        obj.put("message", "se ha generado el objeto con exito");
        obj.put("status", true);
        obj.put("data", response);
        return Response.ok(obj.toString(), MediaType.APPLICATION_JSON).build();
    }
	    @GET
    @Path("get-tuples-mc")
    public Response getTuplas(@QueryParam("id") int idPlanta,
                                    @QueryParam("from") String from,
                                    @QueryParam("to") String to){
        if(idPlanta==0){
        	idPlanta=3;
        }
        // Here from and to go to the bean as raw strings and are null when not supplied.
        JSONArray tuples = data.getTuples(idPlanta, from, to);
        JSONObject response = new JSONObject();
        response.put("status", true);
        response.put("message", "se han obtenido las tuplas correctamente");
        response.put("data", tuples);
        return Response.ok(response.toString(), MediaType.APPLICATION_JSON).build();
    }

}
