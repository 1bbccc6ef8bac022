/*
 * Serves plant report calculations as HTTP GET endpoints under the calculate path, turning query
 * parameters into calls on the injected calculation bean and wrapping the results for the client.
 * Most handlers follow one pattern. They log their inputs with the token masked, fill defaults for
 * missing values and check credentials, usually through validateParameters or
 * validateParametersMin. They then convert the date strings with Utilities.getFormattedDate, call
 * one bean method, request a garbage collection and answer with the result or a fixed confirmation
 * text. Rejections in the Response-returning handlers are 500 responses carrying a Spanish
 * message, while the RAP, RAC and series handlers return their report object with its message set.
 * The only state is the bean reference; as a singleton session bean without lock annotations, the
 * EJB default write lock lets one request run in it at a time.
 */
package services;

import cl.cgs.engine.ejb.FCWebServiceBean;
import cl.cgs.engine.json.Confiabilidad;
import cl.cgs.engine.json.CriticalAnalysisRAC;
import cl.cgs.engine.json.FailureModeRAC;
import cl.cgs.engine.json.HistoricReport;
import cl.cgs.engine.json.HistoricSubsystems;
import cl.cgs.engine.json.JackKnifeIndicators;
import cl.cgs.engine.json.JackKnifeReport;
import cl.cgs.engine.json.MixMaintJson;
import cl.cgs.engine.json.MixMaintReport;
import cl.cgs.engine.json.OeeJson;
import cl.cgs.engine.json.ParetoIndicators;
import cl.cgs.engine.json.PlantsJson;
import cl.cgs.engine.json.Product;
import cl.cgs.engine.json.ReporteRAC;
import cl.cgs.engine.json.ReporteRAP;
import cl.cgs.engine.json.SubsystemList;
import cl.cgs.engine.json.SubsystemsJson;
import cl.cgs.engine.parameters.RacParameters;
import cl.cgs.engine.parameters.RapParameters;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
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

/**
 * 
 * Clase que tiene un servicio web para calcular los distintos reportes en el
 * servidor
 * 
 */
@Path("calculate")
@Singleton
@LocalBean
public class KpiCalculator {

    /**
     * Container-injected bean that does the calculations, storage and token checks behind every
     * handler; the handlers only translate HTTP parameters into its arguments, so any change to
     * its method signatures must be mirrored here.
     */
    @EJB
    private FCWebServiceBean calculate;

    /**
     * Generar Reporte Automático de Producción
     * 
     * @param subsystems: Sistemas (ejemplo: 1,2,3) 
     * @param id: Planta a calcular
     * @param from: Fecha de inicio
     * @param to: Fecha de termino
     * @param topN: TopN para el grafico con mejor y peor desempeño.
     * @param token: Usuario autorizado
     * @return Reporte RAP, formato application/json
     */
    @GET
    @Path("rap")
    @Produces("application/json; charset=UTF-8")
    public ReporteRAP calculateRAP(
            @QueryParam("subsystems") String subsystems,
            @QueryParam("id") int idPlanta,
            @QueryParam("from") String from,
            @QueryParam("to") String to,
            @QueryParam("top") int topN,
            @QueryParam("from-week") String fromWeek,
            @QueryParam("to-week") String toWeek,
            @QueryParam("from-month") String fromMonth,
            @QueryParam("to-month") String toMonth,
            @QueryParam("from-year") String fromYear,
            @QueryParam("to-year") String toYear,
            @QueryParam("token") String token) {

        // An empty report is created first so that a refusal can be sent back as an ordinary JSON
        // body whose message field explains it, instead of as an error status.
        ReporteRAP calculateRAP = new ReporteRAP();
        // The blank test comes first so validateUser is reached only with a non-blank token; for
        // example, a token of three spaces trims to length 0 and is refused here without
        // consulting the bean.
        if (token == null || token.trim().length() == 0 || !calculate.validateUser(token)) {
            calculateRAP.setMessage("Debe ingresar sus credenciales");
            return calculateRAP;
        }

        // Utilities bundles the raw strings into a RapParameters object that records whether they
        // are acceptable and, if not, why; JAX-RS turns a missing int parameter into 0, so an
        // absent id or top reaches this call as 0.
        RapParameters rp = Utilities.getRapParameters(subsystems, idPlanta, from,
                to, topN, fromWeek, toWeek, fromMonth, toMonth, fromYear, toYear);

        // Only a parameter set marked ok reaches the bean; the report it returns replaces the
        // placeholder built above, so the message setter in the else branch affects only the
        // rejection path.
        if (rp.isOk()) {
            System.out.println("Creando Reporte Automático de Producción");
            calculateRAP = calculate.calculateRAP(rp);
            System.out.println("Terminado ...");
        } else {
            calculateRAP.setMessage(rp.getMessage());
        }
        // Asks the JVM to collect garbage after the report is built; the runtime may ignore the
        // request, and it does not change the value returned.
        System.gc();
        return calculateRAP;
    }

    /**
     * Generar Reporte Automático de Confiabilidad
     * 
     * @param subsystems: Sistemas (ejemplo: 1,2,3) 
     * @param id: Planta a calcular
     * @param from: Fecha de inicio
     * @param to: Fecha de termino
     * @param metric: Métrica (ejemplo DAY,WEEK,MONTH)
     * @param topN: TopN para el grafico con mejor y peor desempeño.
     * @param token: Usuario autorizado
     * @return Reporte RAC, formato application/json
     */
    @GET
    @Path("rac")
    @Produces("application/json; charset=UTF-8")
    public ReporteRAC calculateRAC(
            @QueryParam("subsystems") String subsystems,
            @QueryParam("indicators") String indicators,
            @QueryParam("id") int idPlanta,
            @QueryParam("metricbyperiod") int metricByPeriod,
            @QueryParam("from") String from,
            @QueryParam("to") String to,
            @QueryParam("metric") String metric,
            @QueryParam("top") int topN,
            @QueryParam("token") String token) {               
        
        // Here the parameter object is built before the token check, unlike the RAP handler, so
        // parsing runs even for requests that are then refused; the client sees the same
        // credentials message either way.
        RacParameters rp = Utilities.getRacParameters(subsystems,indicators, idPlanta, 
                metricByPeriod, from, to, metric, topN);

        ReporteRAC calculateRAC = new ReporteRAC();
        if (token == null || token.trim().length() == 0 || !calculate.validateUser(token)) {
            calculateRAC.setMessage("Debe ingresar sus credenciales");
            return calculateRAC;
        }

        // As in RAP, a parameter set that is not ok leaves the empty report in place and only
        // copies its message into it.
        if (rp.isOk()) {
            System.out.println("Creando Reporte Automático de Confiabilidad");
            // The bean's report replaces the placeholder, so whatever message or content it
            // carries is what the client receives.
            calculateRAC = calculate.calculateRAC(rp);
            System.out.println("Terminado ...");
        } else {
            calculateRAC.setMessage(rp.getMessage());
        }
        System.gc();
        return calculateRAC;
    }
    
    /**
     * Generar Reportes Automáticos del Portal
     * 
     * @param id: Planta a calcular
     * @param metricbyperiod: Metricas por período
     * @param from: Fecha de inicio
     * @param to: Fecha de termino
     * @param metric: Métrica (ejemplo DAY,WEEK,MONTH)
     * @param token: Usuario autorizado
     * @return "bien" al terminar, o un error si faltan credenciales o parámetros
     */
    @GET
    @Path("automated-report")
    public Response automatedReport(
            @QueryParam("id") int idPlanta,
            @QueryParam("metricbyperiod") int metricByPeriod,
            @QueryParam("from") String from,
            @QueryParam("to") String to,
            @QueryParam("name") String reportName,
            @QueryParam("metric") String metric,            
            @QueryParam("token") String token){
        
        // The three checks run in order and each returns a 500 with plain text, so a missing token
        // is reported before an unknown user, and an unknown user before missing dates or metric.
        if (token == null || token.trim().length() == 0) {
            return Response.serverError().entity("Debe ingresar sus credenciales").build();
        }
        Boolean validateUser = calculate.validateUser(token);
        if(!validateUser)
            return Response.serverError().entity("El usuario ingresado no existe").build();
        // Strings are trimmed before their length is tested, so a from of one space counts as
        // missing; idPlanta is a primitive, so an absent id arrives as 0 and passes, and only a
        // negative id is refused.
        if (from == null || to == null || metric == null || metric.trim().length() == 0
                || from.trim().length() == 0 || to.trim().length() == 0 || idPlanta < 0)
            return Response.serverError().entity("Debe ingresar todos los parámetros").build();

        String message = "bien";
        // Both bounds go through the same Utilities parser the other handlers use; the accepted
        // text format is defined there.
        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);               
       // The bean builds and stores the portal reports; its outcome is not inspected, so the
       // client gets the fixed text "bien" whenever this call returns without throwing.
       calculate.automatedPortalReports(idPlanta, fromDate, toDate, metric, metricByPeriod);        
       System.gc();
       return Response.ok(message, MediaType.APPLICATION_JSON).build();
    }
        
    /**
     * Hands a file to an authenticated caller as a download, but only when the requested path lies
     * inside the server folder resolved from the working directory. getCanonicalFile resolves ".."
     * segments and symbolic links and can throw IOException, which the method declares instead of
     * catching.
     */
    @GET
    @Path("/get")
    @Produces("application/octet-stream")
    public Response getFile(@QueryParam("file") String fileString, @QueryParam("token") String token) throws IOException {        
        if (token == null || token.trim().length() == 0 || !calculate.validateUser(token)) {
            return Response.serverError().entity("Debe ingresar sus credenciales").build();
        }
        // Solo se entregan archivos de la carpeta donde el motor guarda las plantas (../../server)
        File file = new File(fileString).getCanonicalFile();
        // Both sides are canonicalised so they are compared in the same resolved form, and
        // Path.startsWith matches whole name elements rather than characters, so a sibling folder
        // such as server2 does not count as inside server.
        if (!file.toPath().startsWith(new File("../../server").getCanonicalFile().toPath())) {
            return Response.serverError().entity("El archivo no pertenece a la carpeta de las plantas").build();
        }
        // The cast selects the ok(Object) overload; JAX-RS writes a File entity by streaming its
        // bytes under the declared octet-stream type.
        ResponseBuilder response = Response.ok((Object) file);
        // Every download is offered under the same attachment name, whatever the real file is
        // called.
        response.header("Content-Disposition",
        "attachment; filename=newfile.zip");
        return response.build();
    }
    
    /**
     * Generar Reportes Históricos del Portal para una planta
     * 
     * @param id: Planta a calcular
     * @param mode: 1 = diario, 2 = semanal, 3 = mensual
     * @param token: Usuario autorizado
     * @return "bien" al terminar
     */
    @GET
    @Path("automated")
    public Response automatedUltraReport(
            @QueryParam("id") int idPlanta,       
            @QueryParam("mode") int mode,
            @QueryParam("token") String token) {                       
        // Credential failure here gives the same 500 text for a blank token and for an unknown
        // one, unlike validateParameters, which separates the two cases.
        if (token == null || token.trim().length() == 0 || !calculate.validateUser(token)) {
            return Response.serverError().entity("Debe ingresar sus credenciales").build();
        }
        // The reporting window is fixed in code, not read from the request, so every call
        // recalculates the same period for the plant given by id.
        String from = "2013-01-01";
        String to = "2014-01-01";        
        
        String metricDay = "DAY";
        String metricWeek = "WEEK";
        String metricMonth = "MONTH";
        
        String fromYTD = "2014-01-01";
        String toYTD = "2015-01-01";
        
        // Passed as the metric-by-period count, the same value the other handlers use as their
        // default when the query omits it.
        int metricByPeriod = 1;
        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);
        
        Date fromdateYTD = Utilities.getFormattedDate(fromYTD);
        Date toDateYTD = Utilities.getFormattedDate(toYTD);        
        
        // mode picks the granularity: 1 sends DAY, 2 WEEK and 3 MONTH, each over the fixed window;
        // any other value, including the 0 of an absent parameter, matches no case, runs nothing
        // and still answers "bien".
        switch(mode){
            case 1:                   
                System.out.println("historico diario");
                calculate.automatedPortalReports(idPlanta, fromDate, toDate, metricDay, metricByPeriod);
                break;
            case 2:
                System.out.println("historico semanal");
                calculate.automatedPortalReports(idPlanta, fromDate, toDate, metricWeek, metricByPeriod);               
                break;
            case 3:
                System.out.println("historico mensual");
                calculate.automatedPortalReports(idPlanta, fromDate, toDate, metricMonth, metricByPeriod);
                break;
        }
            
                        
        // The reply is the same fixed text whichever case ran, so a client cannot tell from it
        // whether any work was done.
        String message = "bien";                
        System.gc();
        return Response.ok(message, MediaType.APPLICATION_JSON).build();
    }               
        
    /**
     * Generar Reportes Históricos del Portal para un conjunto fijo de plantas
     * 
     * @param id: Planta (no se usa)
     * @param token: Usuario autorizado
     * @return "bien" al terminar
     */
    @GET
    @Path("historic-reports")
    public Response automatedHistoricReport(
            @QueryParam("id") int idPlanta,
            @QueryParam("token") String token) {                       
        if (token == null || token.trim().length() == 0 || !calculate.validateUser(token)) {
            return Response.serverError().entity("Debe ingresar sus credenciales").build();
        }
        // Two fixed windows are processed, a full year and a following year-to-date span; both are
        // passed as strings, whereas most handlers convert to Date first.
        String from = "2014-01-01";
        String to = "2014-12-31";        
                
        String fromYTD = "2015-01-01";
        String toYTD = "2015-10-06";        
         
        System.out.println("desde 11/11/2014 hasta 11/03/2015");        
        
        // Plants come from this fixed list; the id query parameter does not change which plants
        // are processed.
        int[] plantas = {1,2,3,4,5,6};

        // Every plant is processed for the first window before any plant starts the second, so an
        // exception in the second loop leaves the first window already computed for all plants.
        for (int i : plantas) {
            calculate.automatedPortalHistoricReports(i, from, to);            
        }               
        
        for (int i : plantas) {
             calculate.automatedPortalHistoricReports(i, fromYTD, toYTD);            
        }
        
        String message = "bien";                
        System.gc();
        return Response.ok(message, MediaType.APPLICATION_JSON).build();
    }               
    
     /**
     *  Agrega indicadores a los reportes históricos de cada planta.
     *
     * @param token: Usuario autorizado
     */
    @GET
    @Path("add-indicator-report")
    public Response addIndicatorToHistoricReport(@QueryParam("token") String token) {
        if (token == null || token.trim().length() == 0 || !calculate.validateUser(token)) {
            return Response.serverError().entity("Debe ingresar sus credenciales").build();
        }
        // The windows are fixed in code; only the year-to-date strings and the derived date below
        // are passed on for each plant.
        String from = "2013-01-01";
        String to = "2013-12-31";   
        
        String fromYTD = "2014-01-01";
        String toYTD = "2014-12-31";     
        
        Date fromdate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);
        
        Date fromdateYTD = Utilities.getFormattedDate(fromYTD);
        Date toDateYTD = Utilities.getFormattedDate(toYTD);
        
        // Utilities derives a start date from the end of the year-to-date window; the result is
        // handed to the bean as an extra lower bound for every plant.
        Date fromFourYearsToDate = Utilities.getLastFourMonthsDate(toYTD);
                                            
        // Fixed plant list processed in this order; nothing catches exceptions in the loop, so a
        // plant that throws stops it and later plants stay untouched.
        int[] plantas = {1, 2, 4, 5, 6, 7, 8, 9, 11, 12, 13, 14, 15, 19, 25, 
                26, 28, 29, 35, 43, 44, 45, 46, 47, 48};                  
        
        for(int i : plantas) {  
            // The plant id is printed before its call so the log shows which plant was in progress
            // if the loop stops.
            System.out.println("planta: "+i);
            calculate.addIndicatorToReport(i, fromYTD, toYTD,fromFourYearsToDate);                        
        }
        
        String message = "bien";                
        System.gc();
        return Response.ok(message, MediaType.APPLICATION_JSON).build();
    }
    
    /**
     * Genera Reportes Acumulativos Ultra-Reporte
     * 
     * @param token: Usuario autorizado
     * @return "bien" al terminar
     */
    @GET
    @Path("acumulative")
    public Response acumulativeUltraReport(@QueryParam("token") String token) {               
        if (token == null || token.trim().length() == 0 || !calculate.validateUser(token)) {
            return Response.serverError().entity("Debe ingresar sus credenciales").build();
        }
        // Accumulated reports are requested at daily granularity with one unit per period; no
        // plant or date range is passed, so the scope of the work is decided inside the bean.
        String metricDay = "DAY";
        String metricWeek = "WEEK";
        String metricMonth = "MONTH";        
        
        int metricByPeriod = 1;
        
        calculate.acumulativeReports(metricDay, metricByPeriod);                                
        
        String message = "bien";                                             
        System.gc();
        return Response.ok(message, MediaType.APPLICATION_JSON).build();
    }

    /**
     * Generar Gráficos Portal Web
     * 
     * @param id: Planta a calcular
     * @param metricByPeriod: Número de semanas por período
     * @param from: Fecha de inicio
     * @param to: Fecha de termino
     * @param metric: Métrica (por defecto Mensual)
     * @param save: Guardar o no (por defecto no)
     * @param name: Nombre del KPI a Guardar
     * @param token: Usuario autorizado
     * @return Gráficos de AUUE y MT
     */
    @GET
    @Path("series")
    @Produces("application/json; charset=UTF-8")
    public Product calculateAuueAndMT(
            @QueryParam("id") int idPlanta,
            @QueryParam("metricbyperiod") int metricByPeriod,
            @QueryParam("from") String from,
            @QueryParam("to") String to,
            @QueryParam("name") String reportName,
            @QueryParam("metric") String metric,
            @QueryParam("save") Boolean save,
            @QueryParam("token") String token) {


        // The token value is never logged; the line shows only whether one arrived, as asterisks
        // or null.
        System.out.println("REPORTE SERIES PARAMETROS:");
        System.out.println("id: " + idPlanta);
        System.out.println("metricsbyperiod: " + metricByPeriod);
        System.out.println("from: " + from);
        System.out.println("to: " + to);
        System.out.println("metric: " + metric);
        System.out.println("token: " + (token != null ? "****" : null));

        // JAX-RS gives an absent int parameter the value 0, so a request without id is served for
        // plant 3; metricbyperiod likewise falls back to 1 below.
        if (idPlanta == 0)
            idPlanta = 3;

        // save is a Boolean wrapper so that an absent parameter arrives as null and can be
        // defaulted here, instead of failing when it is unboxed in the comparison further down.
        if (save == null)
            save = false;

        if (metricByPeriod == 0)
            metricByPeriod = 1;

        // Only null is defaulted; a query containing metric= with nothing after it yields an empty
        // string, which is kept as it is.
        if (metric == null)
            metric = "MONTH";
        
        if (reportName == null)
            reportName = "Disponibilidad";

        Product report = new Product();
        List<SubsystemsJson> indicatorsList;

        // A new formatter per call avoids sharing a SimpleDateFormat between requests, since that
        // class is not thread-safe; it only rewrites the parsed dates for display as zero-padded
        // year, month and day separated by slashes.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);

        String fromDateString = df.format(fromDate);
        String toDateString = df.format(toDate);


        // Name, range and plant are filled before authentication, so even a refused request gets
        // them back beside the failure message.
        report.setName(reportName);
        report.setFrom(fromDateString);
        report.setTo(toDateString);
        report.setIdPlant(idPlanta);
        // Authentication here rests solely on validateUser with the raw token; a false result only
        // sets the message and the report returns without any calculation.
        Boolean validateUser = calculate.validateUser(token);
        if(!validateUser)
            report.setMessage("autentificación inválida");
        else{
            // Both branches make the same call and pass save through, so what the flag changes is
            // decided inside calculateAndSave.
            if (save == true) {
                indicatorsList = calculate.calculateAndSave(idPlanta, fromDate, toDate, metric, metricByPeriod, reportName,
                reportName, save);
            }else{
                indicatorsList = calculate.calculateAndSave(idPlanta, fromDate, toDate, metric, metricByPeriod, reportName,
                reportName, save);
            }       
            // Status is set only on this successful path, so a client can tell a generated report
            // from a refused one by that flag as well as by the message.
            report.setSubsystemList(indicatorsList);        
            report.setMessage("reporte generado con éxito");    
            report.setStatus(true);
        }
        
        System.gc();
        return report;
    }
    

    /**
     * Generar y guardar Reporte Histórico
     * 
     * @param id: Planta a calcular
     * @param metricByPeriod: Número de semanas por período
     * @param from: Fecha de inicio
     * @param to: Fecha de termino
     * @param metric: Métrica (por defecto Mensual)
     * @param name: Nombre del KPI a Guardar
     * @param token: Usuario autorizado
     * @return "Reporte Generado", o el reporte con el mensaje de autentificación inválida
     */
    @GET
    @Path("historic")
    @Produces("application/json; charset=UTF-8")
    public Response calculateHistoric(
            @QueryParam("id") int idPlanta,
            @QueryParam("metricbyperiod") int metricByPeriod,
            @QueryParam("from") String from,
            @QueryParam("to") String to,
            @QueryParam("name") String reportName,
            @QueryParam("metric") String metric,
            @QueryParam("token") String token) {


        // Logged under the same heading as the series endpoint; the report name is included
        // because this handler stores results under it.
        System.out.println("REPORTE SERIES PARAMETROS:");
        System.out.println("Reporte: " + reportName);
        System.out.println("id: " + idPlanta);
        System.out.println("metricsbyperiod: " + metricByPeriod);
        System.out.println("from: " + from);
        System.out.println("to: " + to);
        System.out.println("metric: " + metric);
        System.out.println("token: " + (token != null ? "****" : null));

        if (idPlanta == 0)
            idPlanta = 3;

        // save is fixed to true rather than read from the query, so this handler always takes the
        // storing branch below.
        Boolean save = true;

        if (metricByPeriod == 0)
            metricByPeriod = 1;

        if (metric == null)
            metric = "MONTH";
        
        if (reportName == null)
            reportName = "Disponibilidad";

        // Two response objects are prepared: the Product carries the refusal message when
        // authentication fails, and the HistoricReport is the body of the final return.
        Product report = new Product();
        HistoricReport reportT = new HistoricReport();
        List<SubsystemsJson> indicatorsList = null;
        List<HistoricSubsystems> historicReports = null;

        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);

        String fromDateString = df.format(fromDate);
        String toDateString = df.format(toDate);

        report.setName(reportName);
        report.setFrom(fromDateString);
        report.setTo(toDateString);
        report.setIdPlant(idPlanta);
        // A refused token answers with status 200 and the partly filled Product whose message
        // explains the refusal, not with an error status.
        Boolean validateUser = calculate.validateUser(token);
        if(!validateUser){
            report.setMessage("autentificación inválida");
            return Response.ok(report, MediaType.APPLICATION_JSON).build();
        }else{
            // The HistoricReport keeps the raw from and to strings as received, while the Product
            // above holds them reformatted.
            reportT.setFrom(from);
            reportT.setTo(to);
            reportT.setMetric(metric);
            reportT.setMetricsByPeriod(metricByPeriod);
            
            // With save true, calculateAndSave stores the indicators and the client receives only
            // the confirmation text; the Product filled in this branch is not part of that reply.
            if (save.equals(true)) {
                indicatorsList = calculate.calculateAndSave(idPlanta, fromDate, toDate, metric, metricByPeriod, reportName,
                reportName, save);
                report.setSubsystemList(indicatorsList);        
                report.setMessage("reporte generado con éxito");    
                report.setStatus(true);        
                System.gc();                                                            
                return Response.ok("Reporte Generado", MediaType.APPLICATION_JSON).build();
            }else{
                historicReports = calculate.historicJson(idPlanta, fromDate, toDate, metric, metricByPeriod, reportName,
                reportName);
            }
            reportT.setReportName(reportName);                        
            reportT.setHistoricSubsystems(historicReports);                        
            reportT.setMessage("reporte generado con éxito");    
            reportT.setStatus(true);        
            System.gc();                                     
        }
               
        return Response.ok(reportT, MediaType.APPLICATION_JSON).build();
    }
    
    /**
     * Generar Gráficos Jack Knife
     * 
     * @param id: Planta a calcular
     * @param from: Fecha de inicio
     * @param to: Fecha de termino
     * @param token: Usuario autorizado
     * @param save: A guardar o no
     * @return Gráficos de Jack Knife
     */
    @GET
    @Path("jack-knife")
    public Response calculateJAckKnife(
            @QueryParam("id") int idPlanta,
            @QueryParam("from") String from,
            @QueryParam("to") String to,
            @QueryParam("token") String token,
            @QueryParam("save") Boolean save) {


        System.out.println("REPORTE JACK KNIFE PARAMETROS:");
        System.out.println("id: " + idPlanta);
        System.out.println("from: " + from);
        System.out.println("to: " + to);
        System.out.println("token: " + (token != null ? "****" : null));

        // An absent id is turned into plant 3 before validation runs; validateParameters itself
        // would accept 0 and refuse only negatives.
        if (idPlanta == 0)
            idPlanta = 3;
        if(save == null)
            save = false;
        
        // validateParameters returns null when everything passes, otherwise the message that
        // becomes the body of the 500 response.
        String message = validateParameters(token, from, to, idPlanta);
        if(message != null)
            return Response.serverError().entity(message).build();

        JackKnifeReport report = new JackKnifeReport();
        List<JackKnifeIndicators> indicatorsList;

        // The same constant names the report in the response and fills both name arguments of the
        // bean call.
        String reportName = "JACKKNIFE";
        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");

        String fromDateString = df.format(fromDate);
        String toDateString = df.format(toDate);
        report.setName(reportName);
        report.setFrom(fromDateString);
        report.setTo(toDateString);
        report.setIdPlant(idPlanta);
        // The bean computes the indicators with save forwarded to it; the returned list is placed
        // in the response whether or not it was stored.
        indicatorsList = calculate.calculateJackKnife(idPlanta, fromDate, toDate, reportName,
                reportName, save);
        report.setSubsystemList(indicatorsList);        
        System.gc();
        System.out.println("Terminado");
        return Response.ok(report, MediaType.APPLICATION_JSON).build();
    }

    /**
     * Generar y guardar Jack Knife por equipos
     * 
     * @param id: Planta a calcular
     * @param from: Fecha de inicio
     * @param to: Fecha de termino
     * @param token: Usuario autorizado
     * @return "Reporte Generado"
     */
    @GET
    @Path("jack-knife-equipments")
    public Response calculateJAckKnifeEquipments(
            @QueryParam("id") int idPlanta,
            @QueryParam("from") String from,
            @QueryParam("to") String to,
            @QueryParam("token") String token) {


        System.out.println("REPORTE JACK KNIFE PARAMETROS:");
        System.out.println("id: " + idPlanta);
        System.out.println("from: " + from);
        System.out.println("to: " + to);
        System.out.println("token: " + (token != null ? "****" : null));

        if (idPlanta == 0)
            idPlanta = 3;
        
        String message = validateParameters(token, from, to, idPlanta);
        if(message != null)
            return Response.serverError().entity(message).build();

        JackKnifeReport report = new JackKnifeReport();        

        String reportName = "JACKKNIFE";
        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");

        String fromDateString = df.format(fromDate);
        String toDateString = df.format(toDate);
        report.setName(reportName);
        report.setFrom(fromDateString);
        report.setTo(toDateString);
        report.setIdPlant(idPlanta);
        // Same bean call as the jack-knife endpoint but with save forced to true; the client gets
        // only the confirmation text, not the indicators.
        calculate.calculateJackKnife(idPlanta, fromDate, toDate, reportName,
                reportName, true);
        System.gc();
        System.out.println("Terminado");
        return Response.ok("Reporte Generado", MediaType.APPLICATION_JSON).build();
    }
    
    /**
     * Generar y guardar Jack Knife por modo de falla
     * 
     * @param id: Planta a calcular
     * @param from: Fecha de inicio
     * @param to: Fecha de termino
     * @param token: Usuario autorizado
     * @param save: A guardar o no
     * @return "Reporte Generado"
     */
    @GET
    @Path("jack-knife-failure-mode")
    public Response calculateJAckKnifeFailureMode(
            @QueryParam("id") int idPlanta,
            @QueryParam("from") String from,
            @QueryParam("to") String to,
            @QueryParam("token") String token,
            @QueryParam("save") Boolean save) {


        System.out.println("REPORTE JACK KNIFE PARAMETROS:");
        System.out.println("id: " + idPlanta);
        System.out.println("from: " + from);
        System.out.println("to: " + to);
        System.out.println("token: " + (token != null ? "****" : null));

        if (idPlanta == 0)
            idPlanta = 3;
        
        if(save == null)
            save = false;
        
        String message = validateParameters(token, from, to, idPlanta);
        if(message != null)
            return Response.serverError().entity(message).build();

        JackKnifeReport report = new JackKnifeReport();        

        String reportName = "JACKKNIFE";
        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");

        String fromDateString = df.format(fromDate);
        String toDateString = df.format(toDate);
        report.setName(reportName);
        report.setFrom(fromDateString);
        report.setTo(toDateString);
        report.setIdPlant(idPlanta);
        // Storage happens inside the bean from the plant and the two dates alone; the reply is the
        // fixed confirmation text.
        calculate.jackKnifeFailureModeSave(idPlanta, fromDate, toDate);
        System.gc();
        System.out.println("Terminado");
        return Response.ok("Reporte Generado", MediaType.APPLICATION_JSON).build();
    }
    
    /**
     * Obtener Plantas de la API
     * 
     * @param token: Usuario autorizado
     * @return Lista de plantas del usuario
     */
    @GET
    @Path("get-plantas")
    public Response getPlantas(      
            @QueryParam("token") String token) {

        // The plants are looked up from the token itself, so the list depends on which user the
        // token belongs to rather than on any id parameter.
        Boolean validateUser = calculate.validateUser(token);
        if(!validateUser)
            return Response.serverError().entity("El usuario ingresado no existe").build();
        
        List<PlantsJson> plantsByRoot = calculate.getPlantsByRoot(token);                
        
        return Response.ok(plantsByRoot, MediaType.APPLICATION_JSON).build();
    } 
    
    /**
     * Probar la conexión
     * 
     * @return true si la conexión funciona
     */
    @GET
    @Path("sap")
    public Response testConnection() {

        // The bean's boolean is sent as the JSON body with status 200, whether it is true or
        // false; this endpoint reads no token.
        boolean connect = calculate.testConnection();                
        
        return Response.ok(connect, MediaType.APPLICATION_JSON).build();
    }
    
    /**
     * Triggers the bean's advice update and answers "listo"; any exception from the bean
     * propagates out of the method, which declares throws Exception, and the JAX-RS runtime turns
     * it into an error response.
     */
    @GET
    @Path("update")
    public Response updateAdvice() throws Exception {

        calculate.updateAdviceWS();                
        
        return Response.ok("listo", MediaType.APPLICATION_JSON).build();
    }
    
    /**
     * Exportar Tuplas de una planta
     * 
     * @param id: Planta a exportar
     * @param token: Usuario autorizado
     * @return Mensaje de confirmación
     */
    @GET
    @Path("get-tuplas")
    public Response getTuplas(
            @QueryParam("id") int idPlanta,
            @QueryParam("token") String token) {

        Boolean validateUser = calculate.validateUser(token);
        if(!validateUser)
            return Response.serverError().entity("El usuario ingresado no existe").build();
        
        // Here the id is defaulted to 3 only after the user check has passed, so an absent id
        // exports plant 3.
        if(idPlanta == 0)
            idPlanta = 3;
                                        
        // The bean performs the export; the client receives only the confirmation text.
        calculate.getTuples(idPlanta);                        
        
        return Response.ok("Tuplas Exportadas correctamente", MediaType.APPLICATION_JSON).build();
    } 
    
    
    /**
     * Tells whether a token belongs to a known user. The reply text appends the Boolean directly,
     * so a known token yields "el usuario estrue" and an unknown one "el usuario esfalse"; a blank
     * token gets a 500 instead.
     */
    @GET
    @Path("get-auth")
    public Response login(
            @QueryParam("token") String token) {                
        
        Boolean validateUser = calculate.validateUser(token);
        if (token == null || token.trim().length() == 0)
            return Response.serverError().entity("UUID cannot be blank").build();
        
        String resp = "el usuario es"+validateUser;        
        
        return Response.ok(resp, MediaType.APPLICATION_JSON).build();
        
    }
    
    /**
     * Generar Gráficos Mix de Mantenimiento
     * 
     * @param id: Planta a calcular
     * @param from: Fecha de inicio
     * @param to: Fecha de termino
     * @param save: Guardar o no (por defecto no)
     * @param token: Usuario autorizado
     * @return Gráfico de Mix de Mantenimiento
     */
    @GET
    @Path("mix-maint")
    public Response mixMaint(
            @QueryParam("id") int idPlanta,
            @QueryParam("from") String from,
            @QueryParam("to") String to,
            @QueryParam("save") Boolean save,
            @QueryParam("token") String token) {


        System.out.println("REPORTE MIX DE MANTENIMIENTO PARAMETROS");
        System.out.println("id: " + idPlanta);        
        System.out.println("from: " + from);
        System.out.println("to: " + to);        
        System.out.println("token: " + (token != null ? "****" : null));

        if (idPlanta == 0)
            idPlanta = 3;

        if (save == null)
            save = false;
        
        String message = validateParameters(token, from, to, idPlanta);
        if(message != null)
            return Response.serverError().entity(message).build();


        MixMaintReport report = new MixMaintReport();
        List<MixMaintJson> calculateMixMaint;

        // MIXMAINT is the report name in the response and also fills both name arguments of the
        // bean call.
        String reportName = "MIXMAINT";
        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");

        String fromDateString = df.format(fromDate);
        String toDateString = df.format(toDate);
        report.setReportName(reportName);
        report.setFrom(fromDateString);
        report.setTo(toDateString);
        report.setIdPlant(idPlanta);
        // The bean returns the mix list with save forwarded to it; the list goes into the response
        // whether or not it was stored.
        calculateMixMaint = calculate.calculateMixMaint(idPlanta, fromDate, toDate, reportName,
                reportName, save);
        report.setMixMaintList(calculateMixMaint);
             
        System.gc();
        System.out.println("Reporte Generado");
        return Response.ok(report, MediaType.APPLICATION_JSON).build();
    }    
        
    /**
     * Twin of the criticidad-json endpoint: both call calculateCriticalAnalysis after the same
     * checks, this one passing true and answering with a fixed text, the JSON one passing false
     * and returning the analysis.
     */
    @GET
    @Path("criticidad")        
    public Response calculateCriticalAnalysis(
            @QueryParam("id") int idPlanta,
            @QueryParam("from") String from,
            @QueryParam("to") String to,
            @QueryParam("token") String token) {                        
        
        String message = validateParameters(token, from, to, idPlanta);
        if(message != null)
            return Response.serverError().entity(message).build();        
        
        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);                
        
        calculate.calculateCriticalAnalysis(idPlanta, fromDate, toDate, true);
        System.gc();
        System.out.println("Reporte Generado");    
        return Response.ok("Reporte Generado", MediaType.APPLICATION_JSON).build();
    }
           
    /**
     * Same checks and date parsing as criticidad, but passes false and sends the resulting
     * CriticalAnalysisRAC back as JSON.
     */
    @GET
    @Path("criticidad-json")        
    public Response calculateCriticalAnalysisJson(
            @QueryParam("id") int idPlanta,
            @QueryParam("from") String from,
            @QueryParam("to") String to,
            @QueryParam("token") String token) {                        
        
        String message = validateParameters(token, from, to, idPlanta);
        if(message != null)
            return Response.serverError().entity(message).build();     
        
        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);        
        
        CriticalAnalysisRAC calculateCriticalAnalysis = calculate.calculateCriticalAnalysis(idPlanta, fromDate, toDate, false);
        System.gc();
        System.out.println("Reporte Generado");    
        return Response.ok(calculateCriticalAnalysis, MediaType.APPLICATION_JSON).build();
    }           
    
    /**
     * Runs the bean's failureMode step for the plant and range after the standard checks and
     * answers with the fixed confirmation; failure-mode-json is the variant that returns a result
     * object.
     */
    @GET
    @Path("failure-mode")        
    public Response failureMode(
            @QueryParam("id") int idPlanta,
            @QueryParam("from") String from,
            @QueryParam("to") String to,
            @QueryParam("token") String token) {                        
        
        String message = validateParameters(token, from, to, idPlanta);
        if(message != null)
            return Response.serverError().entity(message).build();    
        
        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);        
        
        calculate.failureMode(idPlanta, fromDate, toDate);
        System.gc();
        System.out.println("Reporte Generado");    
        return Response.ok("Reporte Generado", MediaType.APPLICATION_JSON).build();
    }
    
    /**
     * Returns the FailureModeRAC produced by the bean for the plant and range, after the same
     * credential and parameter checks as failure-mode.
     */
    @GET
    @Path("failure-mode-json")        
    public Response failureModeJson(
            @QueryParam("id") int idPlanta,
            @QueryParam("from") String from,
            @QueryParam("to") String to,
            @QueryParam("token") String token) {                        
        
        String message = validateParameters(token, from, to, idPlanta);
        if(message != null)
            return Response.serverError().entity(message).build();    
        
        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);        
        
        FailureModeRAC failureModeJson = calculate.failureModeJson(idPlanta, fromDate, toDate);
        System.gc();
        System.out.println("Reporte Generado");    
        return Response.ok(failureModeJson, MediaType.APPLICATION_JSON).build();
    }

    /**
     * Logs the inputs with the token masked, validates them and runs the bean's confiabilidad step
     * for the plant and range, replying only with the fixed text; confiabilidad-json returns the
     * list instead.
     */
    @GET
    @Path("confiabilidad")        
    public Response confiabilidad(
            @QueryParam("id") int idPlanta,
            @QueryParam("from") String from,
            @QueryParam("to") String to,
            @QueryParam("token") String token) {                        
        
        
        System.out.println("REPORTE CONFIABILIDAD PARAMETROS:");
        System.out.println("id: " + idPlanta);
        System.out.println("from: " + from);
        System.out.println("to: " + to);
        System.out.println("token: " + (token != null ? "****" : null));
        
        String message = validateParameters(token, from, to, idPlanta);
        if(message != null)
            return Response.serverError().entity(message).build();                
        
        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);             
        
        calculate.confiabilidad(idPlanta, fromDate, toDate);
        System.gc();
        System.out.println("Reporte Generado");    
        return Response.ok("Reporte Generado", MediaType.APPLICATION_JSON).build();
    }
    
    /**
     * Returns the list of Confiabilidad entries that the bean builds for the plant and range,
     * after the standard checks.
     */
    @GET
    @Path("confiabilidad-json")        
    public Response confiabilidadJson(
            @QueryParam("id") int idPlanta,
            @QueryParam("from") String from,
            @QueryParam("to") String to,
            @QueryParam("token") String token) {                        
       
        
        String message = validateParameters(token, from, to, idPlanta);
        if(message != null)
            return Response.serverError().entity(message).build();                
        
        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);             
        
        List<Confiabilidad> confiabilidadJson = calculate.confiabilidadJson(idPlanta, fromDate, toDate);
        System.gc();
        System.out.println("Reporte Generado");    
        return Response.ok(confiabilidadJson, MediaType.APPLICATION_JSON).build();
    }
    
    /**
     * Lists the subsystems of a plant; no token or date is read, and since no default is applied
     * here, an absent id reaches the bean as 0.
     */
    @GET
    @Path("get-subsystems")        
    public Response getSubsystems(
            @QueryParam("id") int idPlanta) {                        
                
        List<SubsystemList> subsystems = calculate.getSubsystems(idPlanta);                                
        return Response.ok(subsystems, MediaType.APPLICATION_JSON).build();
    }
    
    /**
     * Runs the bean's distribution step for the plant and range after validateParameters; the
     * client receives only the confirmation text.
     */
    @GET
    @Path("distribution")        
    public Response distribution(
            @QueryParam("id") int idPlanta,
            @QueryParam("from") String from,
            @QueryParam("to") String to,
            @QueryParam("token") String token) {                        
        
        String message = validateParameters(token, from, to, idPlanta);
        if(message != null)
            return Response.serverError().entity(message).build();                
        
        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);
        
        calculate.distribution(idPlanta, fromDate, toDate);
        System.gc();
        System.out.println("Reporte Generado");    
        return Response.ok("Reporte Generado", MediaType.APPLICATION_JSON).build();
    }
    
    /**
     * Returns the OeeJson list for the plant and range; here both dates are required, unlike the
     * oee-fpn endpoint.
     */
    @GET
    @Path("oee-json")        
    public Response oeeJson(
            @QueryParam("id") int idPlanta,
            @QueryParam("from") String from,
            @QueryParam("to") String to,
            @QueryParam("token") String token) {                        
                

        String message = validateParameters(token, from, to, idPlanta);
        if(message != null)
            return Response.serverError().entity(message).build();                
        

        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);                

        
        List<OeeJson> oee = calculate.oeeJson(idPlanta, fromDate, toDate);
        System.gc();
        System.out.println("Reporte Generado");    
        return Response.ok(oee, MediaType.APPLICATION_JSON).build();
    }
    
    /**
     * Generar y guardar OEE
     * 
     * @param id: Planta a calcular
     * @param from: Fecha de inicio
     * @param to: Fecha de termino
     * @param token: Usuario autorizado
     * @return "Reporte Generado"
     */
    @GET
    @Path("oee")        
    public Response oee(
            @QueryParam("id") int idPlanta,
            @QueryParam("from") String from,
            @QueryParam("to") String to,
            @QueryParam("token") String token) {                        
        
        
        
        System.out.println("REPORTE JACK OEE PARAMETROS:");
        System.out.println("id: " + idPlanta);
        System.out.println("from: " + from);
        System.out.println("to: " + to);
        System.out.println("token: " + (token != null ? "****" : null));

        
        String message = validateParameters(token, from, to, idPlanta);
        if(message != null)
            return Response.serverError().entity(message).build();                
        

        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);                
        // oeeSave does the storing inside the bean; the client receives nothing but the
        // confirmation text.
        calculate.oeeSave(idPlanta, fromDate, toDate);                        
        System.gc();
        System.out.println("Reporte Generado");    
        return Response.ok("Reporte Generado", MediaType.APPLICATION_JSON).build();
    }
    
    /**
     * Generar y guardar OEE y FPN
     * 
     * @param id: Planta a calcular
     * @param from: Fecha de inicio (opcional)
     * @param to: Fecha de termino (opcional)
     * @param token: Usuario autorizado
     * @return "Reporte Generado"
     */
    @GET
    @Path("oee-fpn")        
    public Response oeeAndFpn(
            @QueryParam("id") int idPlanta,
            @QueryParam("from") String from,
            @QueryParam("to") String to,
            @QueryParam("token") String token) {                                        
        
        System.out.println("REPORTE JACK OEE PARAMETROS:");
        System.out.println("id: " + idPlanta);
        System.out.println("from: " + from);
        System.out.println("to: " + to);
        System.out.println("token: " + (token != null ? "****" : null));

        
        // The dates start as null and stay null when their parameter is absent, so the bean
        // receives null for any bound the caller left out.
        Date fromDate = null;
        Date toDate = null;
        
        // Only the token and the user are checked; dates are optional here, and the sign of
        // idPlanta is not examined, so a negative id reaches the bean.
        String message = validateParametersMin(token, idPlanta);
        if(message != null)
            return Response.serverError().entity(message).build();                
        
        if(from != null)
            fromDate = Utilities.getFormattedDate(from);
        // Only null skips parsing; an empty to string is still handed to the parser.
        if(to != null)
            toDate = Utilities.getFormattedDate(to);                
        calculate.oeeAndFpnSave(idPlanta, fromDate, toDate);                        
        System.gc();
        System.out.println("Reporte Generado");    
        return Response.ok("Reporte Generado", MediaType.APPLICATION_JSON).build();
    }
    
     /**
     * Generar y guardar Pareto
     * 
     * @param id: Planta a calcular
     * @param from: Fecha de inicio
     * @param to: Fecha de termino
     * @param token: Usuario autorizado
     * @return "listo"
     */
    @GET
    @Path("pareto")        
    public Response pareto(
            @QueryParam("id") int idPlanta,
            @QueryParam("from") String from,
            @QueryParam("to") String to,
            @QueryParam("token") String token) {                        
        
        
        String message = validateParameters(token, from, to, idPlanta);
        if(message != null)
            return Response.serverError().entity(message).build();                
        
        
        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);                
        
        // Stores the Pareto result through the bean and replies "listo" instead of the "Reporte
        // Generado" text used by the other storing endpoints.
        calculate.pareto(idPlanta, fromDate, toDate);
        System.gc();
        System.out.println("Reporte Generado");    
        return Response.ok("listo", MediaType.APPLICATION_JSON).build();
    }
    
    /**
     * Genera Json para Pareto
     * 
     * @param id: Planta a calcular
     * @param from: Fecha de inicio
     * @param to: Fecha de termino
     * @param token: Usuario autorizado
     * @return Indicadores de Pareto
     */
    @GET
    @Path("pareto-json")        
    public Response paretoJSON(
            @QueryParam("id") int idPlanta,
            @QueryParam("from") String from,
            @QueryParam("to") String to,
            @QueryParam("token") String token) {                        
        
        
        String message = validateParameters(token, from, to, idPlanta);
        if(message != null)
            return Response.serverError().entity(message).build();                            
        
        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);                
        
        // Returns the ParetoIndicators list computed for the plant and range after the standard
        // checks.
        List<ParetoIndicators> paretoJson = calculate.paretoJson(idPlanta, fromDate, toDate);
        System.gc();
        System.out.println("Reporte Generado");    
        return Response.ok(paretoJson, MediaType.APPLICATION_JSON).build();
    }

    /**
     * Valida credenciales y parámetros
     * 
     * @param token: Usuario autorizado
     * @param from: Fecha de inicio
     * @param to: Fecha de termino
     * @param idPlanta: Planta a calcular
     * @return Mensaje de error, o null si todo es válido
     */
    public String validateParameters(String token, String from, String to, int idPlanta){                                
    
        // Checks run in order and stop at the first failure, so the bean is consulted only for a
        // non-blank token; for example, token "abc" from a known user with a blank from passes the
        // first two checks and returns the parameters message.
        if (token == null || token.trim().length() == 0) {
            return "Debe ingresar sus credenciales";
        }
        Boolean validateUser = calculate.validateUser(token);
        if(!validateUser) {
            return "El usuario ingresado no existe";
        }
        // Zero passes as a plant id and only negatives fail; handlers that turn 0 into 3 do so
        // before calling here.
        if (from == null || to == null || from.trim().length() == 0 || to.trim().length() == 0 || idPlanta < 0) {
            return "Debe ingresar todos los parámetros";
        }                                                   
        // null is the success signal; callers test for it and otherwise wrap the returned string
        // in a 500 response.
        return null;
    }
        
    /**
     * Performs the same first two checks as validateParameters for endpoints whose dates are
     * optional, and likewise returns null on success or the message to send back.
     */
    public String validateParametersMin(String token, int idPlanta){                                
    
        if (token == null || token.trim().length() == 0) {
            return "Debe ingresar sus credenciales";
        }
        Boolean validateUser = calculate.validateUser(token);
        if(!validateUser) {
            return "El usuario ingresado no existe";
        }                                                               
        return null;
    }
    
}
