/*
 * Runs critical analysis (Criticidad) for one plant over an interval aligned to whole days. The
 * plant's chain comes from the repository. calculateCriticalAnalysis propagates the chain from its
 * root subsystem first, then either persists a Reports row and calls calculateAndSave with the
 * propagator, or only computes the JSON result. criticalAnalysis calls calculateJson without
 * propagating here and without creating a report. Both entry points log the interval through a
 * LoggerWrapper.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.CriticalAnalysisReportCalculator;
import cl.cgs.engine.ejb.FCPortalBean;
import cl.cgs.engine.ejb.FCWebServiceBean;
import cl.cgs.engine.ejb.local.interfaces.ICriticalAnalysisLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.CriticalAnalysisRAC;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
public class CriticalAnalysisBean implements ICriticalAnalysisLocal {

    @EJB
    CriticalAnalysisReportCalculator criticalAnalysis;

    @EJB
    IRepositorioLocal irepositorio;

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    public CriticalAnalysisBean() {
    }

    //analisis crítico
    @Override
    public void criticalAnalysis(int idPlanta, java.util.Date from, java.util.Date to) throws EngineRuntimeException {
        // The chain is loaded before the dates are normalized, and the debug line logs the dates
        // as received, before truncation to midnight.
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        LoggerWrapper log = new LoggerWrapper(FCPortalBean.class);
        log.debug(from + " - " + to);
        from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to = DateUtilities.setHourMinutesSecondsMilisToZero(to);
        Interval intv = new Interval(from, to);
        criticalAnalysis.calculateJson(idPlanta, chain, intv);
    }
    
    @Override
    public CriticalAnalysisRAC calculateCriticalAnalysis(int idPlanta, java.util.Date from, java.util.Date to, Boolean save) throws EngineRuntimeException {
        CriticalAnalysisRAC calculateCriticalAnalysis = new CriticalAnalysisRAC();
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        LoggerWrapper log = new LoggerWrapper(FCPortalBean.class);        
        from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to = DateUtilities.setHourMinutesSecondsMilisToZero(to);
        // Unlike criticalAnalysis, this log line shows the dates already truncated to midnight.
        log.debug(from + " - " + to);
        
        Interval intv = new Interval(from, to);
        
        // Propagation runs before either branch, over the whole chain from its root subsystem;
        // only the saving branch also passes the propagator on to the calculator.
        ISsPropagator propagator = PropagatorFactory.getPropagator();
        
        try {           
            propagator.propagate(chain.getRootSubsystem(), intv);
        } catch (PropagationException ex) {
            // A propagation failure is logged and stops the calculation.
            Logger.getLogger(FCWebServiceBean.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException("Propagation of the plant chain failed", ex);
        }

        // With save true a Criticidad report row is persisted first and handed to
        // calculateAndSave; otherwise this method writes nothing.
        if(save) {
            //fetch the chain
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
            //create report
            Reports report = createReport("Criticidad", chains, intv);
            
            calculateCriticalAnalysis = criticalAnalysis.calculateAndSave(idPlanta,chain,intv,propagator,report);
        } else {
            calculateCriticalAnalysis = criticalAnalysis.calculateJson(idPlanta,chain,intv);
        }
        
        return calculateCriticalAnalysis;
    }

    /**
     * Same report creation as the other calculation beans: the type is looked up by name, the
     * chain and interval bounds are copied, the generation time is now, and the row is persisted
     * before it is returned.
     */
    public Reports createReport(String reportName, Chains chains, Interval intv) {
        //fetch the report type
        ReportsType reportsType = fcRmesEngineJpaControllerLocal.reportsTypeFindByName(reportName);
        Reports reports = new Reports();
        reports.setGeneratedDate(new java.util.Date());
        reports.setIdChain(chains);
        reports.setIdReportType(reportsType);
        reports.setDesde(intv.getFromAsDate());
        reports.setHasta(intv.getToAsDate());
        fcRmesEngineJpaControllerLocal.persist(reports);
        return reports;
    }
}
