/*
 * Exposes the engine's analytics, reporting, tag, statistics and SAP operations through one
 * stateless local bean. Each public method forwards its arguments to a single container-injected
 * bean and returns that bean's result, or nothing. No computation, validation or exception
 * handling happens here, so declared EngineRuntimeException and Exception values pass straight to
 * the caller. The methods are independent and need no call order. Because stateless instances may
 * be pooled and shared across calls, the fields hold only injected references, and per-call data
 * must not be kept in them.
 */
package cl.cgs.engine.ejb;

import cl.cgs.engine.ejb.local.interfaces.IAutomatedReportsLocal;
import cl.cgs.engine.ejb.local.interfaces.IConfiabilidadLocal;
import cl.cgs.engine.ejb.local.interfaces.ICriticalAnalysisLocal;
import cl.cgs.engine.ejb.local.interfaces.IDistribucionLocal;
import cl.cgs.engine.ejb.local.interfaces.IFailureModeLocal;
import cl.cgs.engine.ejb.local.interfaces.IHistoricLocal;
import cl.cgs.engine.ejb.local.interfaces.IJackKnifeLocal;
import cl.cgs.engine.ejb.local.interfaces.IMixMaintLocal;
import cl.cgs.engine.ejb.local.interfaces.IOeeLocal;
import cl.cgs.engine.ejb.local.interfaces.IParetoLocal;
import cl.cgs.engine.ejb.local.interfaces.IPlantaLocal;
import cl.cgs.engine.ejb.local.interfaces.IRAnalytics;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.interfaces.IRmesDataSapLocal;
import cl.cgs.engine.ejb.local.interfaces.ITagPi;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.ADMHistogram;
import cl.cgs.engine.json.ArimaResult;
import cl.cgs.engine.json.Confiabilidad;
import cl.cgs.engine.json.CriticalAnalysisRAC;
import cl.cgs.engine.json.FailureModeRAC;
import cl.cgs.engine.json.HistoricSubsystems;
import cl.cgs.engine.json.JackKnifeIndicators;
import cl.cgs.engine.json.MixMaintJson;
import cl.cgs.engine.json.OeeJson;
import cl.cgs.engine.json.ParetoIndicators;
import cl.cgs.engine.json.PlantsJson;
import cl.cgs.engine.json.ReportTagJson;
import cl.cgs.engine.json.ReporteRAC;
import cl.cgs.engine.json.ReporteRAP;
import cl.cgs.engine.json.SubsystemList;
import cl.cgs.engine.json.SubsystemsJson;
import cl.cgs.engine.parameters.RacParameters;
import cl.cgs.engine.parameters.RapParameters;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * The no-interface local view lets clients inject this class itself rather than a separate
 * business interface.
 */
@Stateless
@LocalBean
public class FCWebServiceBean {

    @EJB
    SecurityWS permission;
    @EJB
    IPlantaLocal idPlantaBean;

    @EJB
    IParetoLocal iParetoBean;

    @EJB
    FcRmesEngineJpaControllerLocal rmesEngineJpaControllerLocal;

    @EJB
    IRepositorioLocal irepositorio;

    /**
     * Backs both calculateAndSave and historicJson.
     */
    @EJB
    IHistoricLocal ihistoricBean;

    @EJB
    IJackKnifeLocal iJackKnifeBean;

    @EJB
    IMixMaintLocal iMixMaintBean;

    /**
     * Serves four entry points: oee, oeeSave, oeeAndFpnSave and oeeJson.
     */
    @EJB
    IOeeLocal iOeeBean;

    @EJB
    ICriticalAnalysisLocal iCriticalAnalysisBean;

    /**
     * Serves failureMode, failureModeJson, jackKnifeFailureMode and jackKnifeFailureModeSave.
     */
    @EJB
    IFailureModeLocal iFailureModeBean;

    @EJB
    IDistribucionLocal iDistribucionBean;

    @EJB
    IConfiabilidadLocal iConfiabilidadBean;

    /**
     * Receives the automated, historic, accumulative, RAC and RAP report calls.
     */
    @EJB
    IAutomatedReportsLocal iAutomatedReportBean;

    /**
     * Used only by the SAP advice methods at the end of the class.
     */
    @EJB
    IRmesDataSapLocal iRmesDataBean;

    @EJB
    IUtilitiesLocal iUtilities;

    @EJB
    ITagPi iTagPI;

    @EJB
    IRAnalytics iRAnalytics;

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    public FCWebServiceBean() {
    }

    public List<SubsystemsJson> calculateAndSave(int idPlanta, Date from, Date to, String timeMetricString, int metricByPeriod, String reportName, String indicatorName, Boolean save) throws EngineRuntimeException {
        // The save flag is passed through, so whether results are persisted is decided by the
        // historic bean.
        return ihistoricBean.calculateAndSave(idPlanta, from, to, timeMetricString, metricByPeriod, reportName, indicatorName, save);

    }

    public List<HistoricSubsystems> historicJson(int idPlanta, Date from, Date to, String timeMetricString, int metricByPeriod, String reportName, String indicatorName) throws EngineRuntimeException {

        // Uses the same historic bean as calculateAndSave but takes no save flag.
        List<HistoricSubsystems> historicJson = ihistoricBean.historicJson(idPlanta, from, to, timeMetricString, metricByPeriod, reportName, indicatorName);

        return historicJson;
    }

    public List<JackKnifeIndicators> calculateJackKnife(int idPlanta, Date from, Date to, String reportName, String indicatorName, Boolean save) throws EngineRuntimeException {

        return iJackKnifeBean.calculateJackKnife(idPlanta, from, to, reportName, indicatorName, save);

    }

    public List<MixMaintJson> calculateMixMaint(int idPlanta, Date from, Date to, String reportName, String indicatorName, Boolean save) throws EngineRuntimeException {
        return iMixMaintBean.calculateMixMaint(idPlanta, from, to, reportName, indicatorName, save);
    }

    public CriticalAnalysisRAC calculateCriticalAnalysis(int idPlanta, Date from, Date to, Boolean save) throws EngineRuntimeException {
        // Unlike criticalAnalysis below, this variant returns the result and takes a save flag.
        return iCriticalAnalysisBean.calculateCriticalAnalysis(idPlanta, from, to, save);
    }

    public void criticalAnalysis(int idPlanta, Date from, Date to) throws EngineRuntimeException {
        iCriticalAnalysisBean.criticalAnalysis(idPlanta, from, to);
    }

    public void failureMode(int idPlanta, Date from, Date to) throws EngineRuntimeException {
        iFailureModeBean.failureMode(idPlanta, from, to);
    }

    public FailureModeRAC failureModeJson(int idPlanta, Date from, Date to) throws EngineRuntimeException {
        return iFailureModeBean.failureModeJson(idPlanta, from, to);
    }

    public void jackKnifeFailureMode(int idPlanta, Date from, Date to) throws EngineRuntimeException {
        iFailureModeBean.jackKnifeFailureMode(idPlanta, from, to);
    }

    public void jackKnifeFailureModeSave(int idPlanta, Date from, Date to) throws EngineRuntimeException {
        iFailureModeBean.jackKnifeFailureModeSave(idPlanta, from, to);
    }

    public void confiabilidad(int idPlanta, Date from, Date to) {
        iConfiabilidadBean.confiabilidad(idPlanta, from, to);
    }

    public List<Confiabilidad> confiabilidadJson(int idPlanta, Date from, Date to) {
        return iConfiabilidadBean.calculateJson(idPlanta, from, to);
    }

    public void distribution(int idPlanta, Date from, Date to) {
        iDistribucionBean.distribution(idPlanta, from, to);
    }

    public List<OeeJson> oee(int idPlanta, Date from, Date to, Boolean save) {
        // The only OEE entry point that both returns results and takes a save flag; oeeSave and
        // oeeAndFpnSave return nothing.
        return iOeeBean.oee(idPlanta, from, to, save);
    }

    public void oeeSave(int idPlanta, Date from, Date to) {
        iOeeBean.calculateAndSave(idPlanta, from, to);
    }

    public void oeeAndFpnSave(int idPlanta, Date from, Date to) {
        iOeeBean.calculateAndSaveOeeAndFpn(idPlanta, from, to);
    }

    public List<OeeJson> oeeJson(int idPlanta, Date from, Date to) {
        return iOeeBean.calculateJson(idPlanta, from, to);
    }

    public void automatedPortalReports(int idPlanta, Date from, Date to, String timeMetricString, int metricByPeriod) throws EngineRuntimeException {
        iAutomatedReportBean.automatedPortalReports(idPlanta, from, to, timeMetricString, metricByPeriod);

    }

    public void automatedPortalHistoricReports(int idPlanta, String from, String to) throws EngineRuntimeException {
        // Here the range arrives as strings, not Date values, and goes to hictoricAllReports
        // unchanged.
        iAutomatedReportBean.hictoricAllReports(idPlanta, from, to);
    }

    public void addIndicatorToReport(int idPlanta, String from, String to, Date fourMonths) throws EngineRuntimeException {
        // The to string is passed twice, as the range end and again as the fifth argument, with
        // the fourMonths date between them.
        iAutomatedReportBean.hictoricAddIndicatorToReport(idPlanta, from, to, fourMonths, to);
    }

    public void acumulativeReports(String timeMetricString, int metricByPeriod) throws EngineRuntimeException {
        // Takes no plant or range, only the period settings.
        iAutomatedReportBean.acumulativeReports(timeMetricString, metricByPeriod);
    }

    public ReporteRAC calculateRAC(RacParameters rp) throws EngineRuntimeException {
        // The ok flag on the parameters is not consulted here; the object is forwarded as
        // received.
        return iAutomatedReportBean.calculateRAC(rp);
    }

    public ReporteRAP calculateRAP(RapParameters rp) throws EngineRuntimeException {
        return iAutomatedReportBean.calculateRAP(rp);
    }

    public List<PlantsJson> getPlantsByRoot(String token) {
        // The token is forwarded unchanged; validateUser below goes to the same bean.
        return iUtilities.getPlantsByRoot(token);
    }

    public List<SubsystemList> getSubsystems(int idPlanta) {
        return iUtilities.getSubsystems(idPlanta);
    }

    public Boolean validateUser(String token) {
        return iUtilities.validateUser(token);
    }

    //TAG METHODS
    public ReportTagJson getValuesFromTags(String tag, String from, String to, String step) {
        // Tag name, range and step are all strings passed through unchanged.
        return iTagPI.getValuesFromTags(tag, from, to, step);
    }

    public double[] getValuesArrayFromTags(String tag, String from, String to, String step) {
        // Takes the same arguments as getValuesFromTags but returns the values as a bare array.
        return iTagPI.getValuesArrayFromTags(tag, from, to, step);
    }

    // R METHODS
    public double[] getMovingAverage(double[] values, int lag) {
        // The values array and lag go straight to the analytics bean.
        return iRAnalytics.getMovingAverage(values, lag);
    }

    public ArimaResult getArima(double values[], int horizonte, int minLag, int maxLag) {
        // The horizon and lag bounds are forwarded as given, with no range check here.
        return iRAnalytics.getArima(values, horizonte, minLag, maxLag);
    }

    public ADMHistogram getHistogram(double values[], int nbreaks) {
        // nbreaks is forwarded without checking.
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

    public void pareto(int idPlanta, Date from, Date to) {
        iParetoBean.pareto(idPlanta, from, to);
    }

    /**
     * Returns nothing; the id is handed to uploadTuplasAndina.
     */
    public void getTuples(int idPlanta) {
        idPlantaBean.uploadTuplasAndina(idPlanta);
    }

    // avisos SAP
    public String readAdviceResponse(String user, String password, String advice) throws Exception {
        // The credentials and advice text are forwarded unchanged, and any exception from the SAP
        // bean reaches the caller.
        return iRmesDataBean.readAdviceResponse(user, password, advice);
    }

    public boolean testConnection() {
        return iRmesDataBean.testConnection();
    }

    public void updateAdviceWS() throws Exception {
        // Delegates to updateAvisoWS and lets its exceptions propagate.
        iRmesDataBean.updateAvisoWS();
    }

}
