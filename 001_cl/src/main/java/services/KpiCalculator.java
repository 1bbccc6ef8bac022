/*
 * Exposes GET endpoints under "calculate" that check a query token through the injected bean and
 * then hand report generation or data lookup to that same bean. Endpoints that take a date range
 * first run validateParameters, then parse the dates with Utilities before calling the bean.
 * Rejections come back as server-error responses carrying a message text. Success returns JSON or
 * a fixed text. The class is a singleton, so every request shares one instance and one injected
 * bean.
 */
package services;

import cl.cgs.engine.ejb.FCWebServiceBean;
import cl.cgs.engine.json.ParetoIndicators;
import cl.cgs.engine.json.PlantsJson;

import java.io.File;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import util.Utilities;

@Path("calculate")
@Singleton
@LocalBean
public class KpiCalculator {
    
    /**
     * The single collaborator of this resource; every endpoint calls validateUser on it before
     * doing any other work.
     */
    @EJB
    private FCWebServiceBean calculate;    
    
    @GET
    @Path("/get")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    public Response getFile(@QueryParam("token") String token) {
        // The null and blank checks come first and short-circuit, so the bean is never asked about
        // an empty token.
        if (token == null || token.trim().length() == 0 || !calculate.validateUser(token)) {
            return Response.serverError().entity("Debe ingresar sus credenciales").build();
        }
        // The path is resolved against the server process's working directory. The
        // Content-Disposition header makes clients save the stream as log.log.
        File file = new File("../standalone/log/server.log"); 
        ResponseBuilder response = Response.ok((Object) file);
        response.header("Content-Disposition", "attachment; filename=log.log");
        return response.build();
    }
    
    @GET
    @Path("get-plantas")
    public Response getPlantas(@QueryParam("token") String token) {        
        // The token goes to the bean as received, with no null or blank check first.
        Boolean validateUser = calculate.validateUser(token);        
        if (!validateUser) {
            return Response.serverError().entity("El usuario ingresado no existe").build();
        }        
        // The bean's list is serialized to JSON by the runtime.
        List<PlantsJson> plantsByRoot = calculate.getPlantsByRoot(token);        
        return Response.ok(plantsByRoot, MediaType.APPLICATION_JSON).build();
    }
    
    @GET
    @Path("pareto")
    public Response pareto(@QueryParam("id") int idPlanta, @QueryParam("from") String from,
                    @QueryParam("to") String to, @QueryParam("token") String token) {        
        // A null result means every check passed; otherwise the text is the first failing check's
        // message.
        String message = validateParameters(token, from, to, idPlanta);        
        if (message != null) {
            return Response.serverError().entity(message).build();
        }                
        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);
        // The bean's work has no return value here, so the reply is always the fixed text "listo".
        calculate.pareto(idPlanta, fromDate, toDate);
        // This only asks the JVM to collect garbage; it does not force a collection.
        System.gc();
        System.out.println("Reporte Generado");
        return Response.ok("listo", MediaType.APPLICATION_JSON).build();
    }
    
    @GET
    @Path("pareto-json")
    public Response paretoJSON(@QueryParam("id") int idPlanta, @QueryParam("from") String from,
                @QueryParam("to") String to, @QueryParam("token") String token) {        
        String message = validateParameters(token, from, to, idPlanta);        
        if (message != null) {
            return Response.serverError().entity(message).build();
        }                
        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);
        // Same checks and date parsing as pareto, but here the bean's list is returned as the JSON
        // body.
        List<ParetoIndicators> paretoJson = calculate.paretoJson(idPlanta, fromDate, toDate);
        System.gc();
        System.out.println("Reporte Generado");
        return Response.ok(paretoJson, MediaType.APPLICATION_JSON).build();
    }
    
    /**
     * Checks run in a fixed order: blank token, unknown user, then missing dates or a negative id.
     * For example, an unknown token with empty dates reports the user message. An absent id query
     * parameter arrives as 0 and passes, since only negative ids are rejected.
     */
    public String validateParameters(String token, String from, String to, int idPlanta) {        
        if (token == null || token.trim().length() == 0) {
            return "Debe ingresar sus credenciales";
        }
        Boolean validateUser = calculate.validateUser(token);        
        if (!validateUser) {
            return "El usuario ingresado no existe";
        }        
        if (from == null || to == null || from.trim().length() == 0 || to.trim().length() == 0 || idPlanta < 0) {
            return "Debe ingresar todos los parámetros";
        }
        return null;
    }
    
    @GET
    @Path("historic-reports")
    public Response automatedHistoricReport(@QueryParam("id") int idPlanta, @QueryParam("from") String from, 
                    @QueryParam("to") String to, @QueryParam("level") int level, @QueryParam("token") String token) {                        
        // from and to are not checked or parsed here; the bean receives the raw strings.
        if (token == null || token.trim().length() == 0 || !calculate.validateUser(token)) {
            return Response.serverError().entity("Debe ingresar sus credenciales").build();
        }
        // The array holds exactly one id, so the loop below runs once.
        int[] plantas = new int[]{idPlanta};        
        for (int i : plantas) {
            calculate.automatedPortalHistoricReports(i, from, to, level);
        }
        String message = "bien";
        System.gc();
        return Response.ok(message, MediaType.APPLICATION_JSON).build();
    }
    
    @GET
    @Path("acumulative-reports")
    public Response automatedAcumulativeReport(@QueryParam("id") int idPlanta, @QueryParam("level") int level,
                    @QueryParam("token") String token) {        
        if (token == null || token.trim().length() == 0 || !calculate.validateUser(token)) {
            return Response.serverError().entity("Debe ingresar sus credenciales").build();
        }
        // An absent level query parameter arrives as 0 and is passed on unchanged.
        calculate.automatedPortalAcumulativeReports(idPlanta, level);
        String message = "bien";
        System.gc();
        return Response.ok(message, MediaType.APPLICATION_JSON).build();
    }
    
    @GET
    @Path("use")
    public Response doWork(@QueryParam("token") String token) {        
        if (token == null || token.trim().length() == 0 || !calculate.validateUser(token)) {
            return Response.serverError().entity("Debe ingresar sus credenciales").build();
        }
        // Apart from the token, this endpoint takes no input, and the bean's call returns nothing
        // to the client.
        calculate.dofWork();
        String message = "bien";
        System.gc();
        return Response.ok(message, MediaType.APPLICATION_JSON).build();
    }
}
