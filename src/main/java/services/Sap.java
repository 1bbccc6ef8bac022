/*
 * Exposes a JAX-RS resource under "sap" that passes each request to the injected calculate bean
 * and returns its result as a 200 response typed as JSON.
 */
package services;

import cl.cgs.engine.ejb.FCWebServiceBean;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Singleton;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * With the default container-managed write lock of a singleton, requests to this resource run one
 * at a time.
 */
@Singleton
@LocalBean
@Path("sap")
public class Sap {

    @EJB
    private FCWebServiceBean calculate;

    @POST
    @Path("read")
    public Response readAdvice(@FormParam("user") String user,
            @FormParam("pass") String pass, @QueryParam("advice") String advice) throws Exception {

        // The user and pass values come from the form body, while advice comes from the query
        // string.
        String readAdviceResponse = calculate.readAdviceResponse(user, pass, advice);
        return Response.ok(readAdviceResponse, MediaType.APPLICATION_JSON).build();
    }
    
    @GET
    @Path("sap")
    public Response testConnection(){
        boolean connect = calculate.testConnection();
        return Response.ok(connect, MediaType.APPLICATION_JSON).build();
    }
    
    @GET
    @Path("update")
    public Response updateAdvice() throws Exception{
        calculate.updateAdviceWS();
        // The fixed string is returned only if the update throws nothing.
        return Response.ok("listo", MediaType.APPLICATION_JSON).build();
    }
    
}
