package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.FailureModeReportCalculator;
import cl.cgs.engine.ejb.FCPortalBean;
import cl.cgs.engine.ejb.FCWebServiceBean;
import cl.cgs.engine.ejb.local.interfaces.IFailureModeLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.FailureModeRAC;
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

/**
 * Stateless bean with container-managed transactions: the report row persisted by createReport and
 * the rows saved by the calculator share the caller's transaction.
 */
@Stateless
@TransactionManagement(value = TransactionManagementType.CONTAINER)
public class FailureModeBean implements IFailureModeLocal {

    @EJB
    IRepositorioLocal irepositorio;

    @EJB
    FailureModeReportCalculator failureModeBean;

    

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    

    @Override
    public void failureMode (int idPlanta, Date from, Date to) throws EngineRuntimeException {

        //levanta el chain desde repositorio
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);

        LoggerWrapper log = new LoggerWrapper(FCPortalBean.class);


        // Both ends are moved to midnight before the Interval is built, so the interval spans
        // whole days.
        from=DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to=DateUtilities.setHourMinutesSecondsMilisToZero(to);
        log.debug(from +" - "+to);

        //intervalo de calculo
        Interval intv = new Interval(from, to);
        Chains chains=fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
        
        // The Reports row is persisted before the calculation so calculateAndSave can link its
        // results to it; "FailureMode" must exist as a ReportsType name.
        Reports reports=createReport("FailureMode", chains,intv);
        
        //ahora se invoca al calculo de failureMode y se guardan calculos pertinentes
        failureModeBean.calculateAndSave(idPlanta,chain, intv,reports);

        
    }

    /**
     * Same interval handling as failureMode, but no Reports row is created and nothing is saved.
     */
    @Override
    public FailureModeRAC failureModeJson(int idPlanta, Date from, Date to) throws EngineRuntimeException {

        //levanta el chain desde repositorio
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);

        LoggerWrapper log = new LoggerWrapper(FCPortalBean.class);


        from=DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to=DateUtilities.setHourMinutesSecondsMilisToZero(to);
        log.debug(from +" - "+to);

        //intervalo de calculo
        Interval intv = new Interval(from, to);
      
        //ahora se invoca al calculo de failureMode sin guardar
        FailureModeRAC failureModeJson = failureModeBean.failureModeJsonTest(chain, intv);
        
        return failureModeJson;
        
        
    }

    @Override
    public void jackKnifeFailureMode(int idPlanta, Date from, Date to)throws EngineRuntimeException {
        
        //levanta el chain desde repositorio
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);

        LoggerWrapper log = new LoggerWrapper(FCPortalBean.class);

        log.debug(from +" - "+to);

        //intervalo de calculo
        Interval intv = new Interval(from, to);
        
        // The dates are truncated to midnight and intv is rebuilt from them, so propagation and
        // the calculation span whole days.
        from=DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to=DateUtilities.setHourMinutesSecondsMilisToZero(to);
        intv = new Interval(from, to);

        System.out.println("Buscando 3 bloques críticos");
        ISsPropagator propagator = PropagatorFactory.getPropagator();
        try {
            // A PropagationException is logged and rethrown, so no calculation runs on a chain
            // that is not propagated.
            propagator.propagate(chain.getRootSubsystem(),intv);
        } catch (PropagationException ex) {
            Logger.getLogger(FCWebServiceBean.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException("Propagation failed for plant " + idPlanta, ex);
        }

        // A null report is passed, so nothing from this run is tied to a Reports row.
        failureModeBean.failureModeJackKnife(idPlanta,chain, intv,null);
        
    }

    @Override
    public void jackKnifeFailureModeSave(int idPlanta, Date from, Date to)throws EngineRuntimeException{
        //levanta el chain desde repositorio
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);

        LoggerWrapper log = new LoggerWrapper(FCPortalBean.class);

        log.debug(from +" - "+to);

        //intervalo de calculo
        Interval intv = new Interval(from, to);

        // As in jackKnifeFailureMode, intv is rebuilt from the truncated dates, so the saved
        // report spans whole days.
        from=DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to=DateUtilities.setHourMinutesSecondsMilisToZero(to);
        intv = new Interval(from, to);

        ISsPropagator propagator = PropagatorFactory.getPropagator();
        try {
            propagator.propagate(chain.getRootSubsystem(),intv);
        } catch (PropagationException ex) {
            Logger.getLogger(FCWebServiceBean.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException("Propagation failed for plant " + idPlanta, ex);
        }

        Chains chains=fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);

        // Propagation runs before the report is created; a failed propagation leaves no
        // "JackKnifeFailureMode" report.
        Reports reports=createReport("JackKnifeFailureMode", chains,intv);

        //ahora se invoca al calculo de failureMode y se guardan calculos pertinentes
        failureModeBean.failureModeJackKnifeSave(idPlanta,chain, intv,reports);

    }

    /**
     * Persists a Reports row typed by reportName, with the interval ends as desde and hasta and
     * the current time as generation date. If the name matches no type, the row is stored with
     * whatever the lookup returned.
     */
    public Reports createReport(String reportName, Chains chains,Interval intv){

        ReportsType reportsType = fcRmesEngineJpaControllerLocal.reportsTypeFindByName(reportName);
        Reports reports = new Reports();
        reports.setGeneratedDate(new Date());
        reports.setIdChain(chains);
        reports.setIdReportType(reportsType);
        reports.setDesde(intv.getFromAsDate());
        reports.setHasta(intv.getToAsDate());
        fcRmesEngineJpaControllerLocal.persist(reports);
        return reports;
    }
    
}
