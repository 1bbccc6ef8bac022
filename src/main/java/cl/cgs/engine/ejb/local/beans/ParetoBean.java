/*
 * Runs Pareto analyses for one plant over a date range. Each public method truncates both dates to
 * midnight and builds an Interval from them. It then loads the plant's Chain through
 * IRepositorioLocal and propagates the root subsystem over that interval with an ISsPropagator.
 * Chain, interval and propagator then go to ParetoReportCalculator. paretoJson returns the
 * indicators; pareto first creates a "Pareto" Reports row for the plant's Chains entry and has the
 * calculator save against it; getHoursCount returns FMECA counts as JSON. Propagation has to
 * complete first, because the calculator works on that same propagator.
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
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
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
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
public class ParetoBean implements IParetoLocal {

    private final static transient ILogger LOG =
            new LoggerWrapper(ParetoBean.class);

    @EJB
    IRepositorioLocal irepositorio;
    /**
     * Despite its name, this field is the ParetoReportCalculator, and every computation in this
     * bean is delegated to it.
     */
    @EJB
    ParetoReportCalculator paretoBean;
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @EJB
    IUtilitiesLocal utilities;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Retorna una lista de "ParetoIndicators"
     *
     * @param idPlanta
     * @param from
     * @param to
     * 
     * @return  La lista de indicadores de Pareto
     */
    @Override
    public List<ParetoIndicators> paretoJson(int idPlanta, Date from, Date to) {
        LOG.info("paretoJson: Calculando Pareto");

        //normalizacion de fechas
        from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
        // Both ends land on day boundaries; for example, a time of 14:35:10.250 becomes
        // 00:00:00.000 of the same day.
        to = DateUtilities.setHourMinutesSecondsMilisToZero(to);

        Interval intv = new Interval(from, to);

        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);

        // This method and pareto obtain their propagator from getPropagator, while getHoursCount
        // calls createPropagator.
        ISsPropagator propagator = PropagatorFactory.getPropagator();
       
        // A PropagationException is logged and rethrown, so the calculation below never runs on
        // a failed propagation.
        try {
            propagator.propagate(chain.getRootSubsystem(), intv);
        } catch (PropagationException ex) {
            // The failure is logged under FCWebServiceBean's logger name rather than this class's
            // LOG.
            Logger.getLogger(FCWebServiceBean.class.getName()).log(Level.SEVERE, null, ex);
            // IllegalStateException is unchecked, so the interface method needs no throws clause
            // for the propagation failure.
            throw new IllegalStateException(ex);
        }
        
        //Procesando
        List<ParetoIndicators> paretoJSON = paretoBean.calculateJson(chain, intv, propagator);
        
        return paretoJSON;
    }

    /**
     * Calcula el Pareto y guarda el reporte
     * 
     * @param idPlanta
     * @param from
     * @param to
     */
    @Override
    public void pareto(int idPlanta, Date from, Date to) {
        LOG.info("pareto: Calculando Pareto");    
        
        from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to = DateUtilities.setHourMinutesSecondsMilisToZero(to);
        
        Interval intv = new Interval(from, to);       
        
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);

        ISsPropagator propagator = PropagatorFactory.getPropagator();
        
        try {
            // Same propagation step as in paretoJson: a failure is logged and rethrown before any
            // report is created.
            propagator.propagate(chain.getRootSubsystem(), intv);
        } catch (PropagationException ex) {
            Logger.getLogger(FCWebServiceBean.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException(ex);
        }
        
        // Creacion del reporte
        Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);        
        Reports reports = utilities.createReport("Pareto", chains, intv);
        
        //Se calcula el Report
        paretoBean.calculateAndSave(idPlanta, chain, intv, propagator, reports);
        
    }
    
    
    @Override
    public JSONArray getHoursCount(int idPlanta, Date from, Date to) {
        LOG.info("getHoursCount: Calculando Pareto");

        //normalizacion de fechas
        from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to = DateUtilities.setHourMinutesSecondsMilisToZero(to);

        Interval intv = new Interval(from, to);

        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);

        // getHoursCount's propagator comes from createPropagator, unlike the other two methods.
        ISsPropagator propagator = PropagatorFactory.createPropagator();
        
        try {
            propagator.propagate(chain.getRootSubsystem(), intv);
        } catch (PropagationException ex) {
            Logger.getLogger(FCWebServiceBean.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException(ex);
        }
        
        // Unlike the other calculator calls, the plant id is passed along with chain, interval and
        // propagator.
        JSONArray getFMECACounts = paretoBean.getFMECACounts(idPlanta, chain, intv, propagator);
        
        return getFMECACounts;
    }

}
