/*
 * Produces a distribution (Distribucion) report for one plant. It loads the chain, normalizes the
 * interval to whole days, persists a Reports row for the run and hands both to
 * DistributionReportCalculator.calculateAndSave. Nothing is returned to the caller.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.DistributionReportCalculator;
import cl.cgs.engine.ejb.FCPortalBean;
import cl.cgs.engine.ejb.local.interfaces.IDistribucionLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
public class DistribucionBean implements IDistribucionLocal {

    @EJB
    IRepositorioLocal irepositorio;

    @EJB
    DistributionReportCalculator distributionBean;

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    public DistribucionBean() {
    }

    @Override
    public void distribution(int idPlanta, java.util.Date from, java.util.Date to) throws EngineRuntimeException {
        // The debug line logs from and to as received, before truncation to midnight.
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        LoggerWrapper log = new LoggerWrapper(FCPortalBean.class);
        log.debug(from + " - " + to);
        from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to = DateUtilities.setHourMinutesSecondsMilisToZero(to);
        // The interval runs from midnight of from to midnight of to.
        Interval intv = new Interval(from, to);
        //fetch the chain        
        Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
        //create report
        Reports report = createReport("Distribucion", chains, intv);
        distributionBean.calculateAndSave(idPlanta, chain, intv,report);
    }

    /**
     * Builds and persists the report entity with the plant's chain, the type named reportName, the
     * interval bounds and the current time.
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
