/*
 * Builds historic indicator results for one plant over a whole-day interval. Both public flows
 * load the plant's chain from the repository and truncate the dates to midnight. They then build
 * an interval cutter from a time metric, propagate the chain's root subsystem over the interval,
 * and hand the chain, cutter and propagator to GenericBean, which does the indicator work.
 * calculateAndSave can instead persist a report, its indicator parameters and the indicator, using
 * createReport to store the Reports row first. The bean is stateless and uses container-managed
 * transactions.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.GenericBean;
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

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
@Deprecated
public class HistoricBean implements IHistoricLocal {

    private static final transient LoggerWrapper LOG = new LoggerWrapper(HistoricBean.class);

    @EJB
    IRepositorioLocal irepositorio;
    @EJB
    GenericBean genericBean;

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    @Override
    public List<HistoricSubsystems> historicJson(int idPlanta, Date from, Date to, String timeMetricString, int metricByPeriod, String reportName, String indicatorName) throws EngineRuntimeException {
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        LOG.debug(from + " - " + to);
        // Truncation sets both ends to 00:00; for example, a from at 10:45 and a to at 09:00 the
        // next day give a one-day interval, and these truncated values are what GenericBean
        // receives.
        from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to = DateUtilities.setHourMinutesSecondsMilisToZero(to);
        Interval intv = new Interval(from, to);
        // The metric is resolved by its constant name, so timeMetricString must match a TimeMetric
        // name exactly.
        TimeMetric timeMetric = TimeMetric.valueOf(timeMetricString);
        IntervalCutterDefault icd = new IntervalCutterDefault(intv, timeMetric, metricByPeriod);
        ISsPropagator propagator = PropagatorFactory.getPropagator();
        try {
            // A failure here is only logged, so calculateNewJson still runs; the same propagator
            // instance goes on to GenericBean together with the chain.
            propagator.propagate(chain.getRootSubsystem(), intv);
        } catch (PropagationException ex) {
            LOG.error(ex);
        }

        // The fixed 28 is passed as given; calculateAndSave stores the same number as the
        // parameters' days.
        List<HistoricSubsystems> indicatorsList = genericBean.calculateNewJson(idPlanta, from, to, chain, icd, metricByPeriod, timeMetric.name(), 28, reportName, indicatorName, propagator);
        return indicatorsList;
    }

    /**
     * With save true the result list is returned empty and the indicator is persisted instead,
     * unless propagation fails, in which case nothing is persisted;
     * with save false nothing is persisted and the JSON is returned.
     */
    @Override
    public List<SubsystemsJson> calculateAndSave(int idPlanta, Date from, Date to, String timeMetricString, int metricByPeriod, String reportName, String indicatorName, Boolean save) throws EngineRuntimeException {
        List<SubsystemsJson> indicatorsList = new ArrayList<>();
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to = DateUtilities.setHourMinutesSecondsMilisToZero(to);
        LOG.debug(from + " - " + to);
        Interval intv = new Interval(from, to);
        TimeMetric timeMetric = TimeMetric.valueOf(timeMetricString);
        IntervalCutterDefault icd = new IntervalCutterDefault(intv, timeMetric, metricByPeriod);
        ISsPropagator propagator = PropagatorFactory.getPropagator();
        try {
            propagator.propagate(chain.getRootSubsystem(), intv);
        } catch (PropagationException ex) {
            LOG.error(ex);
            if (Boolean.TRUE.equals(save)) {
                return indicatorsList;
            }
        }
        // With save false, a failed propagation still falls through to calculateJson; the save
        // branch is reached only after propagation succeeded.
        if (save) {
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
            // The report type is looked up by the fixed name given here, not by reportName, which
            // only the JSON branch uses.
            Reports reports = createReport("Disponibilidad", chains, intv);
            Metricas met = fcRmesEngineJpaControllerLocal.metricasFindByCode(timeMetric.name());
            IndicatorsParameters indp = new IndicatorsParameters();
            indp.setAmount(metricByPeriod);
            indp.setIdMetrica(met);
            BigInteger daysBigInt = BigInteger.valueOf(28);
            indp.setDays(daysBigInt);
            // The parameters row is persisted before it is passed with the report to GenericBean;
            // it holds metricByPeriod as amount, the metric row found by the same constant name,
            // and 28 days.
            fcRmesEngineJpaControllerLocal.persist(indp);
            genericBean.calculateAndSaveNewSingleIndicator(idPlanta, chain, icd, indicatorName, propagator, reports, indp);
        } else {
            indicatorsList = genericBean.calculateJson(idPlanta, from, to, chain, icd, metricByPeriod, timeMetric.name(), 28, reportName, indicatorName, propagator);
        }

        return indicatorsList;
    }

    /**
     * Looks up the report type by name, stamps the current time, links the chain and copies the
     * interval's from and to, then persists the report and returns it so calculateAndSave can pass
     * it on to GenericBean.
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
