/*
 * Computes historic indicators for one plant over an interval aligned to midnight, and either
 * returns them as JSON objects or stores them under a new report. Both public methods follow the
 * same path. Each loads the chain from the repository, truncates both dates to midnight, parses
 * the time metric, builds an IntervalCutterDefault and propagates the root subsystem. Only then
 * does it hand the chain, cutter and propagator to GenericBean. In the save branch of
 * calculateAndSave, a Reports row and an IndicatorsParameters row are persisted first, before the
 * calculation receives them.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.GenericBean;
import cl.cgs.engine.ejb.FCPortalBean;
import cl.cgs.engine.ejb.FCWebServiceBean;
import cl.cgs.engine.ejb.local.interfaces.IHistoricLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.HistoricSubsystems;
import cl.cgs.engine.json.SubsystemsJson;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.math.BigInteger;
import java.util.ArrayList;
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

/**
 * Stateless with container-managed transactions: each call builds its chain, interval and
 * propagator afresh from its arguments, and only the injected collaborators are shared.
 */
@Stateless
@TransactionManagement(value = TransactionManagementType.CONTAINER)
public class HistoricBean implements IHistoricLocal {

    /**
     * Supplies the plant's Chain; each public method reloads it on every call rather than keeping
     * one.
     */
    @EJB
    IRepositorioLocal irepositorio;

    /**
     * Performs the indicator calculations; it always receives a chain that has already been
     * propagated, together with the propagator that did it.
     */
    @EJB
    GenericBean genericBean;

    /**
     * Used for the chain, report type and metric lookups, and to persist the Reports and
     * IndicatorsParameters rows.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Persists nothing. reportName and indicatorName are only passed through to calculateNewJson,
     * along with the same fixed 28 that calculateAndSave stores as the days parameter.
     */
    @Override
    public List<HistoricSubsystems> historicJson(int idPlanta, Date from, Date to, String timeMetricString,
            int metricByPeriod, String reportName, String indicatorName) throws EngineRuntimeException { 
               

        //levanta el chain desde repositorio
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);

        LoggerWrapper log = new LoggerWrapper(FCPortalBean.class);

        // Logs the raw dates before truncation, unlike calculateAndSave, which logs the truncated
        // ones.
        log.debug(from +" - "+to);       
        
        // Both ends lose their time of day; for example 14:35:10.250 becomes 00:00:00.000 of the
        // same day. The interval, the cutter and the propagation therefore all run on whole days.
        from=DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to=DateUtilities.setHourMinutesSecondsMilisToZero(to);
                
        //intervalo de calculo
        Interval intv = new Interval(from, to);
        // valueOf needs the exact, case-sensitive constant name. Any other string throws
        // IllegalArgumentException and null throws NullPointerException, in either case before any
        // propagation work.
        TimeMetric timeMetric = TimeMetric.valueOf(timeMetricString);

        //genera un intervalCutterDefault que divide el intervalo segun la metrica
        IntervalCutterDefault icd=new IntervalCutterDefault(intv,timeMetric,metricByPeriod);

        // The same propagator instance that runs below is later passed to genericBean, so the
        // calculation receives it after it has run over intv.
        ISsPropagator propagator = PropagatorFactory.getPropagator();
       
        try {
            // A PropagationException is logged and rethrown; no indicator calculation runs.
            propagator.propagate(chain.getRootSubsystem(),intv);
        } catch (PropagationException ex) {
            Logger.getLogger(FCWebServiceBean.class.getName()).log(Level.SEVERE, null, ex);
            // The PropagationException is kept as the cause; the new exception is unchecked, so
            // the method does not have to declare it.
            throw new IllegalStateException("Propagation failed", ex);
        }
        
        // timeMetric.name() gives the parsed constant's name, which equals timeMetricString
        // whenever valueOf succeeded.
        List<HistoricSubsystems> indicatorsList =genericBean.calculateNewJson(idPlanta,from,to,chain,icd,metricByPeriod,
                timeMetric.name(),28,reportName,indicatorName,propagator);


       
        
        return indicatorsList;

    }

    /**
     * save chooses between persisting the results, which returns an empty list, and computing
     * JSON, which returns calculateJson's list. A null save throws NullPointerException on
     * unboxing at the if, after propagation has already run.
     */
    @Override
    public List<SubsystemsJson> calculateAndSave(int idPlanta, Date from, Date to, String timeMetricString,
          int metricByPeriod, String reportName,String indicatorName, Boolean save)throws EngineRuntimeException {

        // Stays empty in the save branch, and that empty list is what the caller receives.
        List<SubsystemsJson> indicatorsList=new ArrayList();

        //levanta chain desde repositorio
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);

        LoggerWrapper log = new LoggerWrapper(FCPortalBean.class);

        from=DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to=DateUtilities.setHourMinutesSecondsMilisToZero(to);

        // Logged after truncation, so the debug line shows the bounds aligned to midnight.
        log.debug(from +" - "+to);
        
        //intervalo de calculo
        Interval intv = new Interval(from, to);
        TimeMetric timeMetric = TimeMetric.valueOf(timeMetricString);

        //genera un intervalCutterDefault que divide el intervalo segun la metrica
        IntervalCutterDefault icd=new IntervalCutterDefault(intv,timeMetric,metricByPeriod);

        ISsPropagator propagator = PropagatorFactory.getPropagator();
        // Propagation runs before the save check, so both branches work on a propagated chain, and
        // a failure here persists nothing.
        try {
            propagator.propagate(chain.getRootSubsystem(),intv);
        } catch (PropagationException ex) {
            Logger.getLogger(FCWebServiceBean.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException("Propagation failed", ex);
        }


        if (save){

            Chains chains=fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);

            // In this branch the report type is always "Disponibilidad"; the reportName argument
            // is not used.
            Reports reports=createReport("Disponibilidad", chains,intv);

            // Looks up the Metricas row by the constant's name so the parameters row below can
            // reference it.
            Metricas met=fcRmesEngineJpaControllerLocal.metricasFindByMetrica(timeMetric.name());

            IndicatorsParameters indp=new IndicatorsParameters();
            indp.setAmount(metricByPeriod);
            indp.setIdMetrica(met);
            // Days is fixed at 28, the same constant passed to the JSON calculations.
            BigInteger daysBigInt=BigInteger.valueOf(28);
            indp.setDays(daysBigInt);
            // Persisted before calculateAndSaveNewSingleIndicator receives it together with
            // reports.
            fcRmesEngineJpaControllerLocal.persist(indp);
            // Its result is not kept; this branch returns the empty list.
            genericBean.calculateAndSaveNewSingleIndicator(idPlanta,chain,icd,indicatorName,propagator, reports,indp);

        }else{

            indicatorsList=genericBean.calculateJson(idPlanta,from,to,chain,icd,metricByPeriod,
                                timeMetric.name(),28,reportName,indicatorName,propagator);

           }
        return indicatorsList;
    }

    /**
     * Builds and persists one Reports row. The type is looked up by name, generatedDate is the
     * current time, and desde/hasta come from the interval bounds, which are already truncated by
     * both callers.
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
