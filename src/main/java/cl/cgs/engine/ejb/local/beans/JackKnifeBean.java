/*
 * Runs the jackknife indicator calculation for one plant over an interval aligned to midnight,
 * either storing the results under a new report or returning them as JSON objects.
 * calculateJackKnife loads the chain, truncates the dates and propagates the root subsystem, and
 * only then branches. The save path creates a "JACKKNIFE" Reports row and passes it, with the
 * server configuration, to the calculator. The other path passes the report and indicator names
 * instead.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.JackKnifeReportCalculator;
import cl.cgs.engine.ejb.FCPortalBean;
import cl.cgs.engine.ejb.FCWebServiceBean;
import cl.cgs.engine.ejb.local.interfaces.IJackKnifeLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.JackKnifeIndicators;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.util.ArrayList;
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
public class JackKnifeBean implements IJackKnifeLocal {

    @EJB
    IRepositorioLocal irepositorio;

    @EJB
    JackKnifeReportCalculator jackKnifeCalculator;
    /**
     * Supplies the configuration object, which only the save path passes to the calculator.
     */
    @EJB
    ConfigurationServerBean conFigurationServerBean;

    

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * A null save throws NullPointerException when unboxed, after the chain is already propagated.
     * reportName and indicatorName only reach the non-save path.
     */
    @Override
    public List<JackKnifeIndicators> calculateJackKnife(int idPlanta, Date from, Date to,
            String reportName,String indicatorName, Boolean save) throws EngineRuntimeException {


        List<JackKnifeIndicators> indicatorsList=new ArrayList();

        //levanta chain desde repositorio
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);

        LoggerWrapper log = new LoggerWrapper(FCPortalBean.class);

        // Truncated to midnight before the interval is built, so 09:15 becomes 00:00 of the same
        // day and propagation covers whole days.
        from=DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to=DateUtilities.setHourMinutesSecondsMilisToZero(to);

        // Logged after truncation, so the debug line shows the bounds aligned to midnight.
        log.debug(from +" - "+to);


        //intervalo de calculo
        Interval intv = new Interval(from, to);


        // The propagator that runs here is handed to both calculator calls, so each receives it
        // already run over intv.
        ISsPropagator propagator = PropagatorFactory.getPropagator();
        try {
            // A propagation failure is logged and ends the calculation.
            propagator.propagate(chain.getRootSubsystem(),intv);
        } catch (PropagationException ex) {
            Logger.getLogger(FCWebServiceBean.class.getName()).log(Level.SEVERE, null, ex);
            // The failure surfaces as an EJBException wrapping the PropagationException, not as
            // IllegalStateException as in HistoricBean.
            throw new EJBException(ex);
        }

        
        if (save){
            
            Chains chains=fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
            
            // Created and persisted before the calculation, which receives it together with the
            // configuration.
            Reports reports=createReport("JACKKNIFE", chains, intv);

            // The save path returns the calculator's own list, unlike MixMaintBean, whose save
            // path returns null.
            indicatorsList=jackKnifeCalculator.calculateAndSave(idPlanta, chain, intv,propagator, reports, conFigurationServerBean.getConfiguration());

        }else{

            indicatorsList=jackKnifeCalculator.calculateJson(idPlanta, chain, intv,reportName,indicatorName,propagator);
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
