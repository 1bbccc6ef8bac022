/*
 * Runs Pareto analysis for one plant over a normalized date range. Each public method follows the
 * same sequence: normalize both dates, load the plant's chain from the repository bean, propagate
 * the root subsystem over the interval, then hand the chain, interval and that same propagator to
 * ParetoReportCalculator. Only the final step differs: it returns an indicator list, persists a
 * report, or returns the FMECA counts as a JSONArray. Propagation has to complete first, because
 * the calculator is given the propagator that already did the work.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ParetoReportCalculator;
import cl.cgs.engine.ejb.FCWebServiceBean;
import cl.cgs.engine.ejb.local.interfaces.IParetoLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.ParetoIndicators;
import org.json.JSONArray;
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
@TransactionManagement(TransactionManagementType.CONTAINER)
public class ParetoBean implements IParetoLocal {

    @EJB
    IRepositorioLocal irepositorio;
    @EJB
    ParetoReportCalculator paretoBean;
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @EJB
    IUtilitiesLocal utilities;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    @Override
    public List<ParetoIndicators> paretoJson(int idPlanta, Date from, Date to) {
        System.out.println("Calculando Pareto");
        // Both ends are normalized before the interval is built, so the calculator only ever sees
        // the adjusted dates and never the raw inputs.
        from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to = DateUtilities.setHourMinutesSecondsMilisToZero(to);

        Interval intv = new Interval(from, to);
        // Each call reloads the chain from the plant's RMES file. The propagator and the
        // calculator then both work on this same object.
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        ISsPropagator propagator = PropagatorFactory.getPropagator();
        
        // A propagation failure is logged and rethrown; the Pareto calculation does not run.
        try {
            propagator.propagate(chain.getRootSubsystem(), intv);
        } catch (PropagationException ex) {
            Logger.getLogger(FCWebServiceBean.class.getName()).log(Level.SEVERE, null, ex);
            // Wrapping the cause in EJBException makes it a system exception, so the container
            // rolls back the current container-managed transaction.
            throw new EJBException(ex);
        }
        
        // The calculator receives the propagator that has already processed this interval, not a
        // fresh one.
        List<ParetoIndicators> paretoJSON = paretoBean.calculateJson(chain, intv, propagator);
        
        return paretoJSON;

    }

    @Override
    public void pareto(int idPlanta, Date from, Date to) {
        System.out.println("Calculando Pareto");

        from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to = DateUtilities.setHourMinutesSecondsMilisToZero(to);
        Interval intv = new Interval(from, to);

        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        ISsPropagator propagator = PropagatorFactory.getPropagator();
        
        try {
            propagator.propagate(chain.getRootSubsystem(), intv);
        } catch (PropagationException ex) {
            Logger.getLogger(FCWebServiceBean.class.getName()).log(Level.SEVERE, null, ex);
            throw new EJBException(ex);
        }

        // The report row is created only after propagation has succeeded, so a failed propagation
        // never leaves an empty Pareto report behind.
        Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
        // The row is typed by the name "Pareto" and created through the utilities bean rather than
        // a local helper; it is then passed to the calculator together with the plant id.
        Reports reports = utilities.createReport("Pareto", chains, intv);
        paretoBean.calculateAndSave(idPlanta, chain, intv, propagator, reports);

    }

    @Override
    public JSONArray getHoursCount(int idPlanta, Date from, Date to) {
        System.out.println("Calculando Pareto");

        from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to = DateUtilities.setHourMinutesSecondsMilisToZero(to);
        Interval intv = new Interval(from, to);

        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        // Unlike the other two methods, this one obtains its propagator from createPropagator
        // instead of getPropagator.
        ISsPropagator propagator = PropagatorFactory.createPropagator();
        
        try {
            propagator.propagate(chain.getRootSubsystem(), intv);
        } catch (PropagationException ex) {
            Logger.getLogger(FCWebServiceBean.class.getName()).log(Level.SEVERE, null, ex);
            throw new EJBException(ex);
        }
        
        // The calculator's JSONArray is returned as is, with no further processing here.
        return paretoBean.getFMECACounts(idPlanta, chain, intv, propagator);
    }

}
