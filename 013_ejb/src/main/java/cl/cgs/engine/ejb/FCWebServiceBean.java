/*
 * Exposes a stateless local EJB facade whose public methods mostly forward one-to-one to injected
 * local beans: plant, subsystem and token checks go to the utilities bean, PI tag reads to the tag
 * bean, time-series statistics to the R analytics bean, and Pareto, advice and automated-report
 * work to their own beans. A few methods carry their own logic: a native database probe, a
 * user-name lookup through the JPA controller, and two non-persistent timers. One timer only logs;
 * the other loads the first plant of graph 1 from its RMES file, initializes the datafill
 * connection and calls a plugin service with that chain.
 */
package cl.cgs.engine.ejb;

import cl.cgs.engine.ejb.local.interfaces.IAutomatedReportsLocal;
import cl.cgs.engine.ejb.local.interfaces.IDatafillDataSource;
import cl.cgs.engine.ejb.local.interfaces.IParetoLocal;
import cl.cgs.engine.ejb.local.interfaces.IPlantaLocal;
import cl.cgs.engine.ejb.local.interfaces.IRAnalytics;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.interfaces.IRmesDataSapLocal;
import cl.cgs.engine.ejb.local.interfaces.ITagPi;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Grafos;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Usuarios;
import cl.cgs.engine.jpa.controller.exceptions.RMSLoginException;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.ADMHistogram;
import cl.cgs.engine.json.ArimaResult;
import cl.cgs.engine.json.ParetoIndicators;
import cl.cgs.engine.json.PlantsJson;
import cl.cgs.engine.json.ReportTagJson;
import cl.cgs.engine.json.SubsystemList;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.plugins.service.PluginServicesUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Schedule;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@LocalBean
public class FCWebServiceBean {

    private final static transient ILogger LOG = new LoggerWrapper(FCWebServiceBean.class);
    @EJB
    IDatafillDataSource iDatafillDataSource;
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
     * Same interface type as rmesEngineJpaControllerLocal; getUser, deleteOldReports and dofWork
     * all go through this field.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;           
    
    /**
     * Container-managed entity manager for the lib-engine-jpa-PU unit, read only by testDB for its
     * native query.
     */
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    //Get Resources
    
    //Get Plants
    public List<PlantsJson> getPlantsByRoot(String token){
        return iUtilities.getPlantsByRoot(token);
    }
    
    public List<SubsystemList> getSubsystems(int idPlanta){
        return iUtilities.getSubsystems(idPlanta);
    }
    
    public Boolean validateUser(String token){
        return iUtilities.validateUser(token);
    }
    
    /**
     * The range and step arrive as strings and are passed through unchanged, so parsing them is
     * left to the tag bean.
     */
    public ReportTagJson getValuesFromTags(String tag, String from, String to, String step){
        return iTagPI.getValuesFromTags(tag,from,to,step);
    }
    
    //R analytic service
    
    public double[] getValuesArrayFromTags(String tag, String from, String to, String step){
        return iTagPI.getValuesArrayFromTags(tag,from,to,step);
    }
    
    /**
     * The analytics methods below take an already-fetched array, such as the one
     * getValuesArrayFromTags returns, and hand back the analytics bean's result unchanged.
     */
    public double [] getMovingAverage(double[] values, int lag){
        return iRAnalytics.getMovingAverage(values, lag);
    }
    
    public ArimaResult getArima(double[] values,int horizonte, int minLag, int maxLag){
        return iRAnalytics.getArima(values,horizonte, minLag, maxLag);
    }
    
    public ADMHistogram getHistogram(double[] values,int nbreaks){
        return iRAnalytics.getHistogram(values, nbreaks);
    }
    
    public double[] getACF(double[] values, int lags){
        return iRAnalytics.getACF(values,lags);
    }
    
    public double [] getWave(double[] values){
        return iRAnalytics.getWave(values);
    }

    public List<ParetoIndicators> paretoJson(int idPlanta, Date from, Date to) {
    	return iParetoBean.paretoJson(idPlanta,from,to);
    }
    
    public void pareto(int idPlanta, Date from, Date to){
        iParetoBean.pareto(idPlanta,from,to);
    }

    /**
     * Returns nothing despite its name; it only asks the plant bean to upload tuples for the given
     * plant.
     */
    public void getTuples(int idPlanta) {
        idPlantaBean.uploadTuplasAndina(idPlanta);
    }

    public String readAdviceResponse(String user, String password, String advice) throws Exception {
        return iRmesDataBean.readAdviceResponse(user, password, advice);
    }

    public boolean testConnection() {
        return iRmesDataBean.testConnection();
    }
	
	public void updateAdviceWS() throws Exception{
		iRmesDataBean.updateAvisoWS();
	}
	
    public void automatedPortalHistoricReports(int idPlanta,String from, String to,int level) throws EngineRuntimeException{
    	iAutomatedReportBean.historicalReports(idPlanta, from, to,level);
    }
    
    /**
     * Unlike the historic variant, this takes no date range and passes false as the third argument
     * of automaticReports.
     */
    public void automatedPortalAcumulativeReports(int idPlanta, int level) throws EngineRuntimeException{
    	iAutomatedReportBean.automaticReports(idPlanta, level, false);
    }    
    
    public boolean testDB() {
        // At most one row is read; the check succeeds when usuarios returns a row.
        List<?> rows = em.createNativeQuery("select 1 from usuarios").setMaxResults(1).getResultList();
        // An empty usuarios table yields false even though the query itself ran.
        boolean test = !rows.isEmpty();
        return test;
    }
    
    /**
     * Fires once a day at 10:57 server time and only logs that scheduling works; being
     * non-persistent, missed firings are not replayed after a restart.
     */
    @Schedule(minute = "57",hour="10", persistent = false)
    public void doWork(){
    	LOG.info("Invocación método doWork para testear Schedule"+ (new Date()).toString());
    }
    
    /**
     * Busca un usuario de la plataforma y devuelve su nombre.
     */
    public String getUser(String userString) {
        Usuarios user;
        String message = null;
        // When the login lookup throws RMSLoginException, the result is "error " followed by the
        // exception text instead of a name, so callers get a String in both cases.
        try {
            user = fcRmesEngineJpaControllerLocal.usuariosFindByUsuarioLogin(userString);
            message = user.getNombreUsuario();
        } catch (RMSLoginException ex) {
            message = "error " + ex;
        }
        return message;

    }
    
    /**
     * Elimina un reporte anterior de la presente anualidad.
     */
    private void deleteOldReports(Chains chains) {
    	LOG.info("Eliminando reporte antiguo");
    	// Only this chain's reports that are flagged automatic and fall in the current year come
    	// back, and each is removed by id with one call per report.
    	List<Reports> reports = fcRmesEngineJpaControllerLocal.findReportsByIdChainIsAutomaticInPresentYear(chains);
    	for(Reports report: reports) {
    		LOG.info("Eliminando reporte con id: " + report.getIdReport());
			iAutomatedReportBean.removeReport(report.getIdReport());
		}
    }
    
    /**
     * Fires at second 59 of every minute and, with no persistent attribute, uses the EJB default
     * of a persistent timer, unlike doWork.
     */
    @Schedule(hour = "*", minute = "*", second = "59", info = "Every 1 minutes")
    public void dofWork() {
        // primera planta del grafo 1
        Grafos grafo = fcRmesEngineJpaControllerLocal.grafosFind(1);
        // get(0) needs graph 1 to exist and hold at least one plant; otherwise the exception is
        // thrown outside the try block and is not logged here.
        Plantas planta = grafo.getPlantasList().get(0);
        try {
            LOG.info("buscando idPlanta["+planta.getIdPlanta()+"]");
            Chain chain = irepositorio.openRmesFileAndLoadTuplas(planta.getIdPlanta());
            // In DataFillDispatchDataSourceBean the arguments are not read and the result is fixed
            // at true, so ic is true whenever this call returns.
            boolean ic = iDatafillDataSource.initConnection(null, null);
            // The query period is fixed by two literal timestamps one month apart, labelled
            // "test".
            HistoricPeriodData historicPeriodData = new HistoricPeriodData(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2018-08-01 00:00:00"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2018-09-01 00:00:00"), "test");
            // The request carries the chain's root subsystem under "subsystem", the period under
            // "intervalo" and the chain under "chain".
            Map<String, Object> request = PluginServicesUtils.createMap("subsystem", chain.getRootSubsystem(), "intervalo", historicPeriodData, "chain", chain);
            PluginServicesUtils.serve("mes.rmesdata", "srv_rmes_data_KTPDRSE_Week", request);
            LOG.info(ic);
        } catch (Exception ex) {
            Logger.getLogger(FCWebServiceBean.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
}
