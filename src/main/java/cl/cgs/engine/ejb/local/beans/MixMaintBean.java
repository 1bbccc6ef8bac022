/*
 * Runs the mix-maint calculation for one plant over an interval aligned to midnight, either
 * storing results under a new "MIXMAINT" report or returning JSON objects. calculateMixMaint loads
 * the chain from the repository, truncates the dates, builds the interval and propagates the root
 * subsystem. It then either persists a report and calls the calculator's save method, or calls its
 * JSON method with the report and indicator names. createReport builds and persists the report row
 * that the save path hands over.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.MixMaintReportCalculator;
import cl.cgs.engine.ejb.FCPortalBean;
import cl.cgs.engine.ejb.FCWebServiceBean;
import cl.cgs.engine.ejb.local.interfaces.IMixMaintLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.MixMaintJson;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionManagement(value = TransactionManagementType.CONTAINER)
public class MixMaintBean implements IMixMaintLocal {

    @EJB
    IRepositorioLocal irepositorio;

    /**
     * Does the mix-maint calculation; this bean only prepares the chain, interval, propagator and
     * report for it.
     */
    @EJB
    MixMaintReportCalculator mixMaintBean;



    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;



    /**
     * Returns null when save is true, because the save path keeps no list, so callers must handle
     * null. A null save throws NullPointerException on unboxing, after propagation has already
     * run.
     */
    @Override
    public List<MixMaintJson> calculateMixMaint(int idPlanta, Date from, Date to,
            String reportName, String indicatorName, Boolean save) throws EngineRuntimeException {

       
        //levanta el chain desde repositorio
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);

        LoggerWrapper log = new LoggerWrapper(FCPortalBean.class);

        // Logs the raw dates, before the truncation below.
        log.debug(from +" - "+to);

        // Drops the time of day; for example 18:40 becomes 00:00 of the same day, so the interval
        // and propagation span whole days.
        from=DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to=DateUtilities.setHourMinutesSecondsMilisToZero(to);

        //intervalo de calculo
        Interval intv = new Interval(from, to);

       
        ISsPropagator propagator = PropagatorFactory.getPropagator();
        // Propagation runs before the save check, so both branches receive a propagated chain, and
        // a failure here creates no report.
        try {
            // A propagation failure is logged and stops the calculation.
            propagator.propagate(chain.getRootSubsystem(),intv);
        } catch (PropagationException ex) {
            Logger.getLogger(FCWebServiceBean.class.getName()).log(Level.SEVERE, null, ex);
            // Wrapped in EJBException with a message, keeping the PropagationException as its
            // cause.
            throw new EJBException("Propagation failed for the requested interval", ex);
        }

        
        // Stays null unless the JSON branch assigns it.
        List<MixMaintJson> indicatorsList=null;

        if (save){
            
            Chains chains=fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
            // The report type name is fixed to "MIXMAINT"; reportName is not used on this path.
            Reports reports=createReport("MIXMAINT", chains, intv);
            //ahora se invoca al calculo de mix maint y se guardan calculos pertinentes
            mixMaintBean.calculateAndSave(idPlanta, chain, intv, propagator, reports);

            
        }else{
            
            // reportName and indicatorName reach the calculator only on this path.
            indicatorsList =mixMaintBean.calculateJson(idPlanta, chain, intv,reportName,indicatorName,propagator);            

        }
        return indicatorsList;
    }

    /**
     * Builds and persists one Reports row. The type is looked up by name, generatedDate is the
     * current time, and desde/hasta are the interval bounds.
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
