/*
 * A stateless local session bean that acts as a single entry point: each public method passes its
 * arguments unchanged to one injected bean and returns that bean's result, so any validation,
 * parsing or persistence happens in those beans. Two container timers also run without a caller.
 * One prints a message, and the other loads graph 1 at noon and starts cumulative reports for each
 * of its plants. The bean keeps no state between calls apart from its injected references.
 */
package cl.cgs.engine.ejb;

import cl.cgs.engine.ejb.local.interfaces.IAutomatedReportsLocal;
import cl.cgs.engine.ejb.local.interfaces.IParetoLocal;
import cl.cgs.engine.ejb.local.interfaces.IPlantaLocal;
import cl.cgs.engine.ejb.local.interfaces.IRAnalytics;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.interfaces.IRmesDataSapLocal;
import cl.cgs.engine.ejb.local.interfaces.ITagPi;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Grafos;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.ADMHistogram;
import cl.cgs.engine.json.ArimaResult;
import cl.cgs.engine.json.ParetoIndicators;
import cl.cgs.engine.json.PlantsJson;
import cl.cgs.engine.json.ReportTagJson;
import cl.cgs.engine.json.SubsystemList;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Schedule;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@LocalBean
public class FCWebServiceBean {

    @EJB
    IPlantaLocal idPlantaBean;
    @EJB
    IParetoLocal iParetoBean;
    @EJB
    FcRmesEngineJpaControllerLocal rmesEngineJpaControllerLocal;
    @EJB
    IRepositorioLocal irepositorio;
    @EJB
    IRmesDataSapLocal iRmesDataBean;
    @EJB
    IUtilitiesLocal iUtilities;
    @EJB
    ITagPi iTagPI;
    @EJB
    IRAnalytics iRAnalytics;
    @EJB
    IAutomatedReportsLocal iAutomatedReportBean;
    /**
     * This second reference to the controller is the one the noon timer uses to look up the graph.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    public List<PlantsJson> getPlantsByRoot(String token) {
        return iUtilities.getPlantsByRoot(token);
    }

    public List<SubsystemList> getSubsystems(int idPlanta) {
        return iUtilities.getSubsystems(idPlanta);
    }

    public Boolean validateUser(String token) {
        return iUtilities.validateUser(token);
    }

    /**
     * The time range and step stay strings here and reach the PI tag bean unparsed.
     */
    public ReportTagJson getValuesFromTags(String tag, String from, String to, String step) {
        return iTagPI.getValuesFromTags(tag, from, to, step);
    }

    /**
     * Uses the same arguments as getValuesFromTags but returns a bare array of values, which suits
     * the analytics methods below.
     */
    public double[] getValuesArrayFromTags(String tag, String from, String to, String step) {
        return iTagPI.getValuesArrayFromTags(tag, from, to, step);
    }

    public double[] getMovingAverage(double[] values, int lag) {
        return iRAnalytics.getMovingAverage(values, lag);
    }

    /**
     * The forecast horizon and the lag bounds are not checked here.
     */
    public ArimaResult getArima(double values[], int horizonte, int minLag, int maxLag) {
        return iRAnalytics.getArima(values, horizonte, minLag, maxLag);

    }

    public ADMHistogram getHistogram(double values[], int nbreaks) {
        return iRAnalytics.getHistogram(values, nbreaks);
    }

    public double[] getACF(double values[], int lags) {
        return iRAnalytics.getACF(values, lags);
    }

    public double[] getWave(double[] values) {
        return iRAnalytics.getWave(values);
    }

    public List<ParetoIndicators> paretoJson(int idPlanta, Date from, Date to) {
        return iParetoBean.paretoJson(idPlanta, from, to);
    }

    /**
     * Unlike paretoJson, this returns nothing, so any effect of the calculation stays inside the
     * Pareto bean.
     */
    public void pareto(int idPlanta, Date from, Date to) {
        iParetoBean.pareto(idPlanta, from, to);
    }

    /**
     * Returns nothing and starts the plant bean's tuple upload for the given plant.
     */
    public void getTuples(int idPlanta) {
        idPlantaBean.uploadTuplasAndina(idPlanta);
    }

    /**
     * The credentials and the advice are forwarded as given, and any exception from the SAP data
     * bean reaches the caller.
     */
    public String readAdviceResponse(String user, String password, String advice) throws Exception {
        return iRmesDataBean.readAdviceResponse(user, password, advice);
    }

    public boolean testConnection() {
        return iRmesDataBean.testConnection();
    }

    public void updateAdviceWS() throws Exception {
        iRmesDataBean.updateAvisoWS();
    }

    /**
     * The from and to strings are passed on unparsed to the report bean's historic run.
     */
    public void automatedPortalHistoricReports(int idPlanta, String from, String to) throws EngineRuntimeException {
        iAutomatedReportBean.hictoricAllReports(idPlanta, from, to);
    }

    @Schedule(minute = "*/10")
    public void doWork() {
        System.out.println("every ten minutes");
    }

    // Daily at noon: cumulative reports for every plant of graph 1
    @Schedule(minute = "0", hour = "12")
    public void dofWork() {
        // If the lookup gives null, the next line throws before any plant is processed.
        Grafos grafo = fcRmesEngineJpaControllerLocal.grafosFind(1);
        System.out.println("comenzando calculadora automatica para nodo: " + grafo.getNombreGrafo());

        // Plants are processed one after another in a single timer call, so an exception from one
        // plant's reports stops the loop for the plants that remain.
        for (Plantas planta : grafo.getPlantasList()) {
            System.out.println("calculando planta: " + planta.getNombrePlanta());
            iAutomatedReportBean.acumulativeAllReportsCentinela(planta.getIdPlanta());
        }

    }

}
