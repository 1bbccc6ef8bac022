/*
 * Runs reliability (Confiabilidad) calculations for one plant over an interval aligned to whole
 * days. The plant's chain is loaded from the repository and handed to
 * ConfiabilidadReportCalculator. confiabilidad first persists a Reports row describing the run and
 * passes it to calculateAndSaveNew, while calculateJson returns results without writing a report.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ConfiabilidadReportCalculator;

import cl.cgs.engine.ejb.local.interfaces.IConfiabilidadLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.Confiabilidad;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.utilities.date.DateUtilities;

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
public class ConfiabilidadBean implements IConfiabilidadLocal {

    @EJB
    IRepositorioLocal irepositorio;
    @EJB
    ConfiabilidadReportCalculator confiabilidadBean;

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;


    @Override
    public void confiabilidad(int idPlanta, java.util.Date from, java.util.Date to){
        // Both ends are truncated to midnight, so a from at 14:35 and one at 09:10 on the same day
        // give the same interval start.
        from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to = DateUtilities.setHourMinutesSecondsMilisToZero(to);
        Interval intv = new Interval(from, to);
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        // The Chains entity is looked up by the plant id and becomes the report's chain.
        Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
        //create report
        Reports report = createReport("Confiabilidad", chains, intv);
        confiabilidadBean.calculateAndSaveNew(idPlanta,chain,intv,report);
    }

    @Override
    public List<Confiabilidad> calculateJson(int idPlanta, Date from, Date to) {
        from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to = DateUtilities.setHourMinutesSecondsMilisToZero(to);
        Interval intv = new Interval(from, to);
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        return confiabilidadBean.calculateJson(idPlanta, chain, intv);
    }

    /**
     * Persists a report of the named type covering intv, stamped with the current time; the
     * returned entity is what the calculator receives.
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
