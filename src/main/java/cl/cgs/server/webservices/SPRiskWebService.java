/*
 * Exposes REST GET endpoints under "spriskwebservice" that hand their work to two
 * container-injected EJBs. Each on-demand endpoint reads one JSON object from the dataJSON query
 * parameter and pulls out idPlant, fromDate, toDate and nicks. It passes them to fCWSSpRiskBean,
 * parses the bean's string result back as a JSON array and returns it re-serialized. A
 * ParseException from either parse is logged and gives an empty string. The test and testscheduler
 * endpoints only print or log and call the beans.
 */
package cl.cgs.server.webservices;

import cl.cgs.engine.ejb.FCWSSpRiskBean;
import cl.cgs.engine.ejb.sprisk.ejb.SpriskKpiScheduler;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * REST Web Service
 */
@Path("spriskwebservice")
@LocalBean
public class SPRiskWebService {
    
    /**
     * Static logger shared by all instances; the on-demand endpoints and testscheduler write to
     * it, while test prints to standard output instead.
     */
    private static final transient ILogger LOG = new LoggerWrapper(SPRiskWebService.class);
    
    /**
     * Injected by the container; only testscheduler uses it.
     */
    @EJB
    private SpriskKpiScheduler kpiScheduler;
    
    @EJB
    private FCWSSpRiskBean fCWSSpRiskBean;
    
    @GET
    @Path("test")
    @Produces(MediaType.APPLICATION_JSON)
    public String test(@QueryParam("wpName") String name) {
        // With wpName=X the response is {"Nombre":"El NombreX"}; if wpName is absent the parameter
        // is null and Java string concatenation gives "El Nombrenull".
        System.out.println("Probando Servicio SPRiskWebService");
        JSONObject jObj = new JSONObject();
        jObj.put("Nombre", "El Nombre"+name);
        // The bean's greeting is only printed and is not part of the response.
        System.out.println(fCWSSpRiskBean.getHello("Hola Mundo"+name));
        return jObj.toJSONString(); 
    }
    /**
     * getOnDemandReliability
     *  
     * {
     * "idPlant": "...",
     * "fromDate": "...",
     * "toDate": "...",
     * "nicks": [
     *      "..."
     * ]
     * }
     * 
     * @param dataJSON
     * @return 
     */
    @GET
    @Path("getOnDemandReliability")
    @Consumes("application/json")
    @Produces({MediaType.APPLICATION_JSON })     
    public String getOnDemandReliability(@QueryParam("dataJSON") String dataJSON) {
        // The catch covers ParseException thrown by both the request parse and the result parse.
        try {            
            LOG.debug("Probando Servicio SPRiskWebService dataJSON: "+dataJSON);       
            JSONParser parser=new JSONParser();
            Object parse = parser.parse(dataJSON);
            JSONObject spriskJsonObject=(JSONObject)parse;
            String idPlant=(String)spriskJsonObject.get("idPlant");
            String fromDate=(String)spriskJsonObject.get("fromDate");
            String toDate=(String)spriskJsonObject.get("toDate");
            // A key missing from the request makes get return null, and that null is passed on to
            // the bean as is.
            JSONArray nicks=(JSONArray)spriskJsonObject.get("nicks");
            String onDemandReliability = fCWSSpRiskBean.getOnDemandReliability(idPlant,fromDate,toDate,nicks);
            // The bean returns text, which must be a JSON array for this cast; the text is parsed
            // and re-serialized before it is returned.
            JSONArray resultJson=(JSONArray)parser.parse(onDemandReliability);
            return resultJson.toJSONString();            
        } catch (ParseException ex) {
            LOG.error(ex);
            // Parse failures answer with an empty body rather than a JSON error object.
            return "";
        }
    }
    
    
    /**
     * getOnDemandFailureCost
     *  
     * {
     * "idPlant": "...",
     * "fromDate": "...",
     * "toDate": "...",
     * "nicks": [
     *      "..."
     * ]
     * }
     * 
     * @param dataJSON
     * @return 
     */
    @GET
    @Path("getOnDemandFailureCost")
    @Consumes("application/json")
    @Produces({MediaType.APPLICATION_JSON })     
    public String getOnDemandFailureCost(@QueryParam("dataJSON") String dataJSON) {
        try {            
            LOG.debug("Probando Servicio getOnDemandFailureCost dataJSON: "+dataJSON);       
            JSONParser parser=new JSONParser();
            Object parse = parser.parse(dataJSON);
            JSONObject spriskJsonObject=(JSONObject)parse;
            String idPlant=(String)spriskJsonObject.get("idPlant");
            String fromDate=(String)spriskJsonObject.get("fromDate");
            String toDate=(String)spriskJsonObject.get("toDate");
            JSONArray nicks=(JSONArray)spriskJsonObject.get("nicks");
            // Despite its name, this variable holds the failure-cost result from the bean.
            String onDemandReliability = fCWSSpRiskBean.getOnDemandFailureCost(idPlant,fromDate,toDate,nicks);
            JSONArray resultJson=(JSONArray)parser.parse(onDemandReliability);
            return resultJson.toJSONString();            
        } catch (ParseException ex) {
            LOG.error(ex);
            return "";
        }
    }
    
    @GET
    @Path("testscheduler")
    public String TestScheduler() {
        // Calls test and then createReport on the scheduler, and always returns the fixed text; no
        // media type is declared.
        LOG.debug("Probando Servicio testscheduler");
        kpiScheduler.test();
        kpiScheduler.createReport();        
        return "Probando Servicio testscheduler";
    }
}
