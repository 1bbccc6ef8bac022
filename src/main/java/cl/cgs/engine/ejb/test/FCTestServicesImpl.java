/*
 * Stateless remote EJB that implements the test hooks by delegating to injected beans. Most
 * methods look up the Plantas row by id and take its Chains, then either load the chain from its
 * file and run a calculation, or remove this year's automatic reports. testJKnifeCalculate loads
 * the chain, propagates it, persists a new report row and passes all of these to the jackknife
 * calculator. No transaction annotations appear here, so the container's defaults for stateless
 * beans apply.
 */
package cl.cgs.engine.ejb.test;

import cl.cgs.engine.JackKnifeReportCalculator;
import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.FCWebServiceBean;
import cl.cgs.engine.ejb.local.beans.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.beans.SistemicImpactreportLocalBean;
import cl.cgs.engine.ejb.local.interfaces.IAutomatedReportsLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.interfaces.IFCSirMesTupleTypeConf;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.ClusterReport;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.SistemicImpactReport;
import cl.cgs.engine.jpa.SistemicImpactReportType;
import cl.cgs.engine.jpa.controller.ClusterReportController;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.properties.Configuration;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Remote;
import javax.ejb.Stateless;

@Stateless

@Remote(FCTestServices.class)
public class FCTestServicesImpl implements FCTestServices {

    /**
     * Messages are logged under the interface's class name, not this class.
     */
    private final static transient ILogger LOG = new LoggerWrapper(FCTestServices.class);

    @EJB
    private FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @EJB
    private IRepositorioLocal iRepositorioLocal;

    @EJB
    private SistemicImpactreportLocalBean sistemicImpactreportLocalBean;

    @EJB
    private IAutomatedReportsLocal automatedReportsBean;

    @EJB
    private IFCSirMesTupleTypeConf fCSirMesTupleTypeConf;

    @EJB
    private ClusterReportController clusterReportController;

    @EJB
    JackKnifeReportCalculator jackKnifeBean;

    @EJB
    ConfigurationServerBean conFigurationServerBean;

    @EJB
    FCWebServiceBean fCWebServiceBean;

    @Override
    public void test() {
        // Escribe un mensaje en cada nivel de log
        LOG.debug("Testienado Logger Debug");
        // Lets a caller see which levels the current logging setup lets through.
        LOG.info("Testienado Logger Info");
        LOG.warn("Testienado Logger warn");  
        LOG.error("TestienadoLogger Error");
        LOG.fatal("Testienado Logger fatal");
    }

    @Override
    public void automaticReports(int idPlanta) {
        // The two further arguments are fixed at 3 and true for every call.
        automatedReportsBean.automaticReports(idPlanta, 3, true);
    }

    @Override
    public void sistemicImpactReportTest(int idPlant, IInterval interval,
            List<IInterval> intervalList, Map<MesTupleType, Boolean> mttToSelected) {
        try {

            Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(idPlant);
            // Loads the plant's chain together with its tuples from its file.
            Chain chain = iRepositorioLocal.openRmesFileAndLoadTuplas(planta);
            Subsystem rootSubsystem = chain.getRootSubsystem();
            Chains chains = planta.getIdChain();
            // The cache is built over the plant's persisted chain and the JPA controller.
            CalculatorCache calculatorCache = new CalculatorCache(chains, fcRmesEngineJpaControllerLocal);

            sistemicImpactreportLocalBean.persistData(calculatorCache, rootSubsystem, chains,
                    interval, intervalList, mttToSelected, false);
        } catch (RmesPropagationException ex) {
            LOG.error(ex);
        }
    }

    @Override
    public void SirMesTupleTypeConfBeanTest(int idPlant) {
        // The result is discarded; the call only exercises the bean.
        fCSirMesTupleTypeConf.getSirMesTupleTypeConf(idPlant);
    }

    @Override
    public void clusterReportControllerTest(int idPlant) {

        Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(idPlant);

        // Every automatic cluster report for the current year is removed one at a time.
        List<ClusterReport> findClusterReportsAutomaticInPresentYear = clusterReportController.findClusterReportsAutomaticInPresentYear(planta);
        for (ClusterReport clusterReport : findClusterReportsAutomaticInPresentYear) {
            LOG.info("Removiendo clusterReport: " + clusterReport);

            fcRmesEngineJpaControllerLocal.remove(clusterReport);
        }

    }

    @Override
    public void removeSistemicImpactReportTest(int idPlanta) {
        Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);
        Chains idChain = planta.getIdChain();
        List<SistemicImpactReport> list = fcRmesEngineJpaControllerLocal.findSistemicImpactReportAutomaticInPresentYear(idChain);

        for (SistemicImpactReport sistemicImpactReport : list) {
            LOG.info("Removiendo SistemicImpactReport: " + sistemicImpactReport);

            // Both referenced type rows are removed before the report itself.
            SistemicImpactReportType sirSirtIdFm = sistemicImpactReport.getSirSirtIdFm();
            SistemicImpactReportType sirSirtIdType = sistemicImpactReport.getSirSirtIdType();

            fcRmesEngineJpaControllerLocal.remove(sirSirtIdFm);
            fcRmesEngineJpaControllerLocal.remove(sirSirtIdType);
            fcRmesEngineJpaControllerLocal.remove(sistemicImpactReport);
        }

    }

    @Override
    public boolean spUpdateListIndicatorsProcedureTest( ) {
       // Returns the controller's result unchanged.
       return fcRmesEngineJpaControllerLocal.spUpdateListIndicatorsProcedure();
    }
    
    @Override
    public void testJKnifeCalculate(int idPlanta, IInterval interval) {
        
        Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);
        Chain chain = iRepositorioLocal.openRmesFileAndLoadTuplas(planta);
        
        Configuration configuration = conFigurationServerBean.getConfiguration();
        // The propagator is built from the server configuration that is also handed to the
        // calculator.
        ISsPropagator propagator = PropagatorFactory.createPropagator(configuration);
        Chains chains = planta.getIdChain();
        CalculatorCache calculatorCache = new CalculatorCache(chains, fcRmesEngineJpaControllerLocal);

        try {
            // A propagation failure is only logged; the report is still created and the
            // calculation still runs.
            propagator.propagate(chain.getRootSubsystem(), interval);
        } catch (PropagationException ex) {
            LOG.error(ex);
        }
        
        // A non-automatic "Historico" report row is persisted before the calculation and passed to
        // it.
        Reports reports = createReport("Historico", chains, interval, false);
        
        jackKnifeBean.calculateAndSave(calculatorCache, chain, interval, propagator, reports, configuration);
        
    }
    
    @Override
    public void testPerformAutomaticCalculate() {
        // Delegates directly to the web service bean.
        fCWebServiceBean.performAutomaticCalculate();
    }

    @Override
    public void testPerformAutomaticDataUpdateAndCalculate() {
        // Delegates directly to the web service bean.
        fCWebServiceBean.performAutomaticDataUpdateAndCalculate();
    }
    
    /**
     * Looks up the report type by name, fills the row with the current time, chain, interval
     * bounds and automatic flag, persists it and returns it.
     */
    private Reports createReport(String reportName, Chains chains, IInterval intv,boolean isAutomatic){
        ReportsType reportsType = fcRmesEngineJpaControllerLocal.reportsTypeFindByName(reportName);
        Reports reports = new Reports();
        reports.setGeneratedDate(new Date());
        reports.setIdChain(chains);
        reports.setIdReportType(reportsType);
        reports.setDesde(intv.getFromAsDate());
        reports.setHasta(intv.getToAsDate());
        reports.setAutomatico(isAutomatic);

        fcRmesEngineJpaControllerLocal.persist(reports);
        return reports;

    }
}
