/*
 * Stateless bean for jackknife reports under container-managed transactions. Its calculation entry
 * point is not supported and throws on every call, so the only working path is createReport, which
 * stores a Reports row for a chain and an interval.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.JackKnifeReportCalculator;
import cl.cgs.engine.ejb.local.interfaces.IJackKnifeLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.JackKnifeIndicators;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.properties.Configuration;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
public class JackKnifeBean implements IJackKnifeLocal {

    private static final transient ILogger LOG = new LoggerWrapper(JackKnifeBean.class);

    @EJB
    IRepositorioLocal irepositorio;

    @EJB
    JackKnifeReportCalculator jackKnifeCalculator;

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    @Override
    public List<JackKnifeIndicators> calculateJackKnife(int idPlanta, Date from, Date to, String reportName, String indicatorName, Boolean save, Configuration configuration) throws EngineRuntimeException {
        // The throw happens before any argument is read, so no null checks, calculation or
        // persistence take place on this path.
        throw new UnsupportedOperationException("Esta operación no está soportada, al momento de deprecarla no se encontraron usos");
    }

    /**
     * Looks up the report type by name and persists a new report linked to the given chain, with
     * the interval's from and to as its bounds; the same entity is returned to the caller.
     */
    public Reports createReport(String reportName, Chains chains, Interval intv) {
        ReportsType reportsType = fcRmesEngineJpaControllerLocal.reportsTypeFindByName(reportName);
        Reports reports = new Reports();
        // The generation time is the time of the call, independent of the interval's bounds.
        reports.setGeneratedDate(new Date());
        reports.setIdChain(chains);
        reports.setIdReportType(reportsType);
        reports.setDesde(intv.getFromAsDate());
        reports.setHasta(intv.getToAsDate());

        fcRmesEngineJpaControllerLocal.persist(reports);
        return reports;
    }

}
