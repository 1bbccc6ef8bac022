/*
 * Computes Pareto FMECA counts for a plant over whole days through a stateless, container-managed
 * bean. getHoursCount truncates both dates to midnight, loads the plant's chain and propagates its
 * root subsystem over the interval. It then passes the chain, the interval and the propagator to
 * ParetoReportCalculator. The other two interface methods throw UnsupportedOperationException.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ParetoReportCalculator;
import cl.cgs.engine.ejb.FCWebServiceBean;
import cl.cgs.engine.ejb.local.interfaces.IParetoLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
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
import javax.ejb.EJBException;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
public class ParetoBean implements IParetoLocal {

    private static final transient ILogger LOG = new LoggerWrapper(ParetoBean.class);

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
        throw new UnsupportedOperationException("Esta operación no está soportada, al momento de deprecarla no se encontraron usos");
    }

    @Override
    public void pareto(int idPlanta, Date from, Date to) {
        throw new UnsupportedOperationException("Esta operación no está soportada, al momento de deprecarla no se encontraron usos");
    }

    /**
     * Propaga la cadena de la planta en el intervalo dado y retorna los
     * conteos FMECA del pareto.
     */
    @Override
    public JSONArray getHoursCount(int idPlanta, Date from, Date to) {
        LOG.info("getHoursCount: Calculando Pareto");

        // Both bounds are cut to 00:00 before the interval is built, so any time of day in the
        // arguments is ignored.
        from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to = DateUtilities.setHourMinutesSecondsMilisToZero(to);
        Interval intv = new Interval(from, to);

        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        // The propagator comes from createPropagator for this call, and the same instance is
        // handed to getFMECACounts after it has run.
        ISsPropagator propagator = PropagatorFactory.createPropagator();

        // A propagation failure is logged and reported to the caller; no counts are computed.
        try {
            propagator.propagate(chain.getRootSubsystem(), intv);
        } catch (PropagationException ex) {
            // Logged to the java.util.logging logger named after FCWebServiceBean rather than to
            // LOG.
            Logger.getLogger(FCWebServiceBean.class.getName()).log(Level.SEVERE, null, ex);
            // EJBException is a system exception, so the container marks the current transaction
            // for rollback before the caller sees the error.
            throw new EJBException(ex);
        }

        // The counts are returned as the org.json JSONArray the calculator builds, unchanged.
        return paretoBean.getFMECACounts(idPlanta, chain, intv, propagator);
    }
}
