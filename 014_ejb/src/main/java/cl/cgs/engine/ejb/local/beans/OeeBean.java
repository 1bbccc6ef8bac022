/*
 * Serves OEE results for a plant through a stateless, container-managed bean. Three of the
 * interface operations throw UnsupportedOperationException outright. calculateJson is the working
 * path: it loads the plant's chain, truncates both dates to midnight and propagates the root
 * subsystem over that interval. It then passes the chain, the interval and the same propagator to
 * OeeReportCalculator. createReport persists a Reports row for a chain and an interval.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.OeeReportCalculator;
import cl.cgs.engine.ejb.FCWebServiceBean;
import cl.cgs.engine.ejb.local.interfaces.IOeeLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.OeeJson;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.properties.Configuration;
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

    private static final transient ILogger LOG = new LoggerWrapper(OeeBean.class);

    @EJB
    IRepositorioLocal irepositorio;

    @EJB
    OeeReportCalculator oeeBean;

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    @Override
    public List<OeeJson> oee(int idPlanta, Date from, Date to, Boolean save) throws EngineRuntimeException {
        throw new UnsupportedOperationException("Esta operación no está soportada, al momento de deprecarla no se encontraron usos");
    }

    @Override
    public void calculateAndSave(int idPlanta, Date from, Date to) {
        throw new UnsupportedOperationException("Esta operación no está soportada, al momento de deprecarla no se encontraron usos");
    }

    @Override
    public void calculateAndSaveOeeAndFpn(int idPlanta, Date from, Date to, Configuration configuration) {
        throw new UnsupportedOperationException("Esta operación no está soportada, al momento de deprecarla no se encontraron usos");
    }

    @Override
    public List<OeeJson> calculateJson(int idPlanta, Date from, Date to) {
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        // The raw dates are logged before truncation, so the log shows the caller's times rather
        // than the midnight bounds actually used.
        LOG.debug(from + " - " + to);
        // With both ends set to 00:00, a from at 08:30 and a to at 17:00 on the following day
        // cover exactly one day.
        from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to = DateUtilities.setHourMinutesSecondsMilisToZero(to);
        Interval intv = new Interval(from, to);
        ISsPropagator propagator = PropagatorFactory.getPropagator();
        // A propagation failure is logged and rethrown, so no calculation runs on the
        // unpropagated chain.
        try {
            propagator.propagate(chain.getRootSubsystem(), intv);
        } catch (PropagationException ex) {
            // The failure is written to the java.util.logging logger named after FCWebServiceBean,
            // not to LOG.
            Logger.getLogger(FCWebServiceBean.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException("Propagation failed for plant " + idPlanta, ex);
        }

        // The calculator receives the propagator that ran above together with the chain it
        // propagated.
        List<OeeJson> calculateNewJson = oeeBean.calculateNewJson(idPlanta, chain, intv, propagator);
        return calculateNewJson;
    }

    /**
     * Finds the report type by name, stamps the current time, links the chain and the interval's
     * from and to, then persists and returns the new report.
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
