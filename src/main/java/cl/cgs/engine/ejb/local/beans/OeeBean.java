/*
 * Computes OEE reports for one plant over a normalized interval and either returns them as JSON
 * objects or persists them. Every public calculation runs in the same order: load the plant's
 * chain, normalize the dates, build an interval, propagate the root subsystem over it, then pass
 * the chain, the interval and that propagator to OeeReportCalculator. The persisting paths first
 * create and persist a Reports row typed "Oee" that covers the interval, and hand that row to the
 * calculator. The FPN path also passes the server configuration and can take missing dates from
 * the chain's data.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.OeeReportCalculator;
import cl.cgs.engine.ejb.FCPortalBean;
import cl.cgs.engine.ejb.FCWebServiceBean;
import cl.cgs.engine.ejb.local.interfaces.IOeeLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.OeeJson;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.util.Date;
import java.util.List;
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
public class OeeBean implements IOeeLocal {

    @EJB
    IRepositorioLocal irepositorio;
    @EJB
    OeeReportCalculator oeeBean;
    @EJB
    ConfigurationServerBean conFigurationServerBean;
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    @Override
    public List<OeeJson> oee(int idPlanta, Date from, Date to, Boolean save) throws EngineRuntimeException {
        
        // The chain is loaded before anything else, so an unknown plant or a missing RMES file
        // fails before the dates are touched.
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);        
        //TODO: Get Logger from param
        LoggerWrapper log = new LoggerWrapper(FCPortalBean.class);
        // This logs the dates as they were received, before normalization.
        log.debug(from + " - " + to);

        from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to = DateUtilities.setHourMinutesSecondsMilisToZero(to);

        Interval intv = new Interval(from, to);
        
        ISsPropagator propagator = PropagatorFactory.getPropagator();
        
        // A propagation failure is logged and rethrown, so no calculation runs on unpropagated
        // data.
        try {
            propagator.propagate(chain.getRootSubsystem(), intv);
        } catch (PropagationException ex) {
            Logger.getLogger(FCWebServiceBean.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException("Propagation failed for plant " + idPlanta, ex);
        }
        
        // save is a boxed Boolean, so passing null throws NullPointerException on unboxing. When
        // it is true, the results are persisted and the method returns null instead of a list.
        if(save){
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
            // The report row is created only after propagation has succeeded, so a failed
            // propagation leaves no Oee report behind.
            Reports reports = this.createReport("Oee", chains, intv);
            oeeBean.calculateAndSave(idPlanta, chain, intv, reports, propagator);
            return null;
        }else {
            List<OeeJson> calculateNewJson = oeeBean.calculateNewJson(idPlanta, chain, intv, propagator);
            return calculateNewJson;
        }
        
    }

    @Override
    public void calculateAndSave(int idPlanta, Date from, Date to) {
        // Follows the same path as oee with save set to true, but returns nothing.
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        //TODO: Get Logger from param
        LoggerWrapper log = new LoggerWrapper(FCPortalBean.class);
        log.debug(from + " - " + to);

        from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to = DateUtilities.setHourMinutesSecondsMilisToZero(to);
        Interval intv = new Interval(from, to);

        ISsPropagator propagator = PropagatorFactory.getPropagator();
        
        try {
            propagator.propagate(chain.getRootSubsystem(), intv);
        } catch (PropagationException ex) {
            Logger.getLogger(FCWebServiceBean.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException("Propagation failed for plant " + idPlanta, ex);
        }
        Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
        Reports reports = this.createReport("Oee", chains, intv);
        oeeBean.calculateAndSave(idPlanta, chain, intv, reports, propagator);
    }

    @Override
    public void calculateAndSaveOeeAndFpn(int idPlanta, Date from, Date to) {
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);

        LoggerWrapper log = new LoggerWrapper(FCPortalBean.class);
        
        // The data interval is computed from the chain before the dates are checked, and it fills
        // in only the end that is missing. Passing null for from alone keeps the given to.
        IInterval dataInterval = Utilities.getDataInterval(chain.getRootSubsystem());
        
        if(from == null) 
            from = dataInterval.getFromAsDate();
        
        if(to == null) 
            to = dataInterval.getToAsDate();
        
        log.debug(from + " - " + to);

        from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to = DateUtilities.setHourMinutesSecondsMilisToZero(to);
        Interval intv = new Interval(from, to);

        ISsPropagator propagator = PropagatorFactory.getPropagator();
        
        try {
            propagator.propagate(chain.getRootSubsystem(), intv);
        } catch (PropagationException ex) {
            Logger.getLogger(FCWebServiceBean.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException("Propagation failed for plant " + idPlanta, ex);
        }
        Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
        Reports reports = this.createReport("Oee", chains, intv);
        // Unlike calculateAndSave, this calls calculateAndSaveOeeFpn and also passes the current
        // server configuration read from ConfigurationServerBean.
        oeeBean.calculateAndSaveOeeFpn(idPlanta, chain, intv, reports, propagator, conFigurationServerBean.getConfiguration());
    }

    @Override
    public List<OeeJson> calculateJson(int idPlanta, Date from, Date to) {
        // Follows the same path as oee with save set to false: no Reports row is created and
        // nothing is persisted here.
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);

        //TODO: Get Logger from param
        LoggerWrapper log = new LoggerWrapper(FCPortalBean.class);
        log.debug(from + " - " + to);

        from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to = DateUtilities.setHourMinutesSecondsMilisToZero(to);
        Interval intv = new Interval(from, to);

        ISsPropagator propagator = PropagatorFactory.getPropagator();
        
        try {
            propagator.propagate(chain.getRootSubsystem(), intv);
        } catch (PropagationException ex) {
            Logger.getLogger(FCWebServiceBean.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException("Propagation failed for plant " + idPlanta, ex);
        }
        
        List<OeeJson> calculateNewJson = oeeBean.calculateNewJson(idPlanta, chain, intv, propagator);

        return calculateNewJson;
    }

    /**
     * Looks up the report type by name and fills a new Reports row with the current time, the
     * chain, the type, and the interval's from and to dates. It persists the row through the JPA
     * controller inside the caller's transaction, then returns it so the calculator can be handed
     * the same row.
     */
    public Reports createReport(String reportName, Chains chains, Interval intv) {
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
