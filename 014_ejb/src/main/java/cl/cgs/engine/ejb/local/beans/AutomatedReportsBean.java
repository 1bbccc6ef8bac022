/*
 * Builds and persists the full report set for one plant over one interval, either for a range the
 * caller chooses (historicalReports) or for the fiscal year up to yesterday (automaticReports).
 * Both entry points set each boundary to the plant's report hour, build an Interval and call
 * calculateKPIS. calculateKPIS propagates the chain once over the span of every interval it needs
 * and creates one Reports row. It then runs the report calculators, the accumulated KPIs, the
 * historic cuts, the optional cluster and systemic-impact reports, and the production indicators
 * against that row. Cluster settings and the fiscal start date travel from the entry methods to
 * calculateKPIS through instance fields, so those fields must be set before the call. getReports
 * and removeReport list and delete the stored reports.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.CkpiCustomBean;
import cl.cgs.engine.ConfiabilidadReportCalculator;
import cl.cgs.engine.CriticalAnalysisReportCalculator;
import cl.cgs.engine.DistributionReportCalculator;
import cl.cgs.engine.FailureModeReportCalculator;
import cl.cgs.engine.GenericBean;
import cl.cgs.engine.JackKnifeReportCalculator;
import cl.cgs.engine.MixMaintReportCalculator;
import cl.cgs.engine.OeeReportCalculator;
import cl.cgs.engine.ParetoReportCalculator;
import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.interfaces.IAutomatedReportsLocal;
import cl.cgs.engine.ejb.local.interfaces.IClusterReport;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.ejb.util.Utilities;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.ClusterReport;
import cl.cgs.engine.jpa.ClusterReportConfig;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.SirMesTupleTypeConf;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.engine.transportadores.EngineReports;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterMetricType;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterUnitType;
import cl.cgs.rmes.calculators.reliability.HRPropagator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.utilities.configurator.reliability.HRConfigManager;
import cl.cgs.rmes.main.core.time.TimeZoneFactory;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.server.UtilKPICluster;
import cl.cgs.rmes.storage.utils.CGSUtilMesTupleTypeJson;
import cl.cgs.rmes.utilities.date.DateUtilities;
import cl.cgs.rmesdata.service.RMDMTDServerProductionService;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Esta clase es la encargada de generar los reportes de manera automatica, o
 * manualmente a peticion del usuario, esta clase puede lanzar la generacion de
 * todos los reportes
 *
 */
@Stateless
@TransactionManagement(value = TransactionManagementType.CONTAINER)
public class AutomatedReportsBean implements IAutomatedReportsLocal {

    private final static transient LoggerWrapper LOG = new LoggerWrapper(AutomatedReportsBean.class);

    @EJB
    GenericBean genericBean;

    @EJB
    OeeReportCalculator oeeBean;

    @EJB
    JackKnifeReportCalculator jackKnifeBean;

    @EJB
    MixMaintReportCalculator mixMaintBean;

    @EJB
    CriticalAnalysisReportCalculator criticalAnalysis;

    @EJB
    ParetoReportCalculator paretoBean;

    @EJB
    FailureModeReportCalculator failureModeBean;

    @EJB
    ConfiabilidadReportCalculator confiabilidadBean;

    @EJB
    DistributionReportCalculator distributionBean;

    @EJB
    CkpiCustomBean ckpiCustomBean;

    @EJB
    FcRmesEngineJpaControllerLocal rmesEngineJpaControllerLocal;

    @EJB
    IRepositorioLocal irepositorio;

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @EJB
    IUtilitiesLocal utilitiesBean;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    @EJB
    ConfigurationServerBean conFigurationServerBean;

    @EJB(beanName = "ClusterReportLocalBean")
    IClusterReport clusterReportLocalBean;

    @EJB
    SistemicImpactreportLocalBean sistemicImpactreportLocalBean;

    /**
     * Read by calculateKPIS to decide whether the cluster block runs. Only the two cluster-capable
     * entry points set it to true, and each clears it in a finally block.
     */
    private boolean isClusterNeeded = false;

    /**
     * Used only when isClusterNeeded is true, together with clusterUnitType and clusterLists;
     * these three keep their last values after a run because only the flag is reset.
     */
    KpiClusterMetricType clusterMetricType;

    KpiClusterUnitType clusterUnitType;

    List<String> clusterLists;

    /**
     * When not null, it replaces the start of the year-to-date interval in calculateKPIS.
     * automaticReports sets it to the fiscal start and historicalReports resets it to null.
     */
    private Date fiscalDate = null;

    @Override
    public void historicalReportsPlusCluster(
            int idPlanta,
            String from,
            String to,
            int level,
            List<String> clusterLists,
            KpiClusterMetricType clusterMetricType,
            KpiClusterUnitType clusterUnitType
    ) throws EngineRuntimeException {
        // These fields hand the cluster settings to calculateKPIS. calculateKPIS reads
        // isClusterNeeded, clusterMetricType, clusterUnitType and clusterLists from the bean
        // instance, not from its parameters. This method sets the flag to true and clears it
        // when the run ends, as automaticReports also does, so historicalReports on its own runs
        // without clusters.
        isClusterNeeded = true;
        this.clusterMetricType = clusterMetricType;
        this.clusterUnitType = clusterUnitType;
        this.clusterLists = clusterLists;
        // The finally block resets the flag even when historicalReports throws, so a later plain
        // run on this instance does not compute clusters by mistake.
        try {
            historicalReports(idPlanta, from, to, level);
        } finally {
            isClusterNeeded = false;
        }
    }

    @Override
    public void historicalReports(int idPlanta, String from, String to, int level) throws EngineRuntimeException {
        LOG.info("*********************************************************************************************");
        LOG.info("Inicio de historicalReports");
        LOG.info("*********************************************************************************************");
        fiscalDate = null;

        // Changes the JVM-wide default time zone, so every Calendar and SimpleDateFormat created
        // afterwards, here and elsewhere in the process, uses the time zone from TimeZoneFactory.
        TimeZone.setDefault(TimeZoneFactory.getTimeZone());
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date dtfromDate;
        Date dttoDate;
        try {

            // The plant supplies the report hour, the last-day setting and the chain; every
            // boundary computed below takes its time of day from horaReporte.
            Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);
            String horaFin = planta.getHoraReporte();
            // Only the day part before the first space of each argument is kept and the caller's
            // time is discarded, so "day time" becomes "day horaReporte". horaReporte must fit the
            // HH:mm:ss part of the pattern, otherwise parse throws and the catch at the end of the
            // method only logs.
            String[] diaHoraFrom = from.split(" ");
            String[] diaHoraTo = to.split(" ");
            dtfromDate = formatter.parse(diaHoraFrom[0] + " " + horaFin);
            dttoDate = formatter.parse(diaHoraTo[0] + " " + horaFin);

            // The rewritten string is what calculateKPIS uses to build the mobile-year and
            // mobile-month intervals, so they end at the same report hour as intv.
            to = diaHoraTo[0] + " " + horaFin;

            Calendar toCalendar = Calendar.getInstance();
            toCalendar.setTime(dttoDate);
            Date toDate = toCalendar.getTime();
            // Forwarded to Utilities.getInterval in calculateKPIS to build the year-to-date and
            // month-to-date intervals.
            int ultimoDia = planta.getUltimoDia();
            toCalendar.setTime(dttoDate);
            Calendar fromCalendar = Calendar.getInstance();
            fromCalendar.setTime(dtfromDate);
            Date fromDate = fromCalendar.getTime();
            // DateUtilities.setHour is applied to both ends again, so from and to carry the same
            // report hour as the string in to.
            fromDate = DateUtilities.setHour(fromDate, horaFin);
            toDate = DateUtilities.setHour(toDate, horaFin);

            LOG.info("automaticReports");
            LOG.info("from's date = " + fromDate);
            LOG.info("to's date = " + toDate);
            LOG.info("to' = " + to);

            Interval intv = new Interval(fromDate, toDate);
            // "Historico" is the report type name that createReport looks up. isAutomatic is
            // false, so the stored Reports row is marked as a manual run.
            calculateKPIS(intv, planta, to, level, "Historico", false, ultimoDia);

            // The stored procedure runs only after calculateKPIS returns normally. A failure there
            // is logged without the exception, and the reports already persisted remain.
            try {
                fcRmesEngineJpaControllerLocal.spUpdateListIndicatorsProcedure();
            } catch (Exception e) {
                LOG.error("No has sido posible ejecutar el procedimiento almacenado spUpdateListIndicatorsProcedure");
            }
        } catch (ParseException e) {
            LOG.error(e);
        }
    }

    @Override
    public void automaticReports(int idPlanta, int level, boolean isAutomatic) throws EngineRuntimeException {

        Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);
        String horaFin = planta.getHoraReporte();
        // The end of the automatic window is yesterday, taken from the current time and then moved
        // to the report hour.
        Calendar toCal = Calendar.getInstance();

        toCal.add(Calendar.DATE, -1);
        Date toDate = toCal.getTime();
        // Built as day-month-year with no zero padding, adding 1 to the 0-based Calendar.MONTH.
        // For example, day 5 of the month with index 2 gives "5-3-<year> horaFin", which
        // Utilities.getMobileYearsDate and getMobileMonthsDate then receive.
        String to = toCal.get(Calendar.DAY_OF_MONTH) + "-" + (toCal.get(Calendar.MONTH) + 1) + "-" + toCal.get(Calendar.YEAR) + " " + horaFin;

        Calendar fromCal = Calendar.getInstance();

        int ultimoDia = planta.getUltimoDia();
        int diaCorte = planta.getDiaCorte();
        int mesFiscal = planta.getMesFiscal();

        int actualDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int actualMonth = Calendar.getInstance().get(Calendar.MONTH);

        // mesFiscal is compared below against the 0-based Calendar.MONTH, so it must use the same
        // 0-based numbering. The year stays the current one unless the branch below moves it back.
        fromCal.set(Calendar.MONTH, mesFiscal);
        fromCal.set(Calendar.DAY_OF_MONTH, diaCorte);
        // Si aun no se pasa la fecha de corte fiscal, el inicio es la del año anterior
        if (actualMonth < mesFiscal || (actualMonth == mesFiscal && actualDay <= diaCorte)) {
            // For example, with mesFiscal 6 and diaCorte 1: today in month 3 gives 3 < 6, so the
            // start moves to the previous year. Today in month 8 keeps the current year. Today
            // exactly on the cut day also moves back a year because the test uses <=.
            fromCal.set(Calendar.MONTH, mesFiscal);
            fromCal.set(Calendar.DAY_OF_MONTH, diaCorte);
            fromCal.add(Calendar.YEAR, -1);
        }

        Date fromDate = fromCal.getTime();
        // Until this call, fromCal still carries the current time of day. setHour puts the start
        // on the report hour, like the end.
        fromDate = DateUtilities.setHour(fromDate, horaFin);
        toDate = DateUtilities.setHour(toDate, horaFin);

        // fiscalDate stays on the instance. calculateKPIS uses it to replace the start of the
        // year-to-date interval. historicalReports clears it, so a later historical run on the
        // same instance does not use it.
        fiscalDate = fromDate;

        LOG.info("automaticReports");
        LOG.info("from's date = " + fromDate);
        LOG.info("to's date = " + toDate);
        LOG.info("to' = " + to);

        Interval intv = new Interval(fromDate, toDate);
        try {
            // The plant decides whether clusters are computed. The metric type, unit type and
            // subsystem names are read only in that case, and calculateKPIS reads them from the
            // fields.
            isClusterNeeded = planta.getNeedCluster();
            if (isClusterNeeded) {

                ClusterReportConfig clusterReportConfig = fcRmesEngineJpaControllerLocal.findClusterReportConfigByPlant(planta);

                // The names stored in ClusterReportConfig are turned into enum values through
                // UtilKPICluster. calculateKPIS turns them back into strings when it persists the
                // ClusterReport.
                clusterMetricType = UtilKPICluster.getKpiClusterMetricTypeByName(clusterReportConfig.getClusterMetricType());
                clusterUnitType = UtilKPICluster.getKpiClusterUnitTypeByName(clusterReportConfig.getClusterUnitType());

                clusterLists = fcRmesEngineJpaControllerLocal.findAutimaticListOfSubsystemsNames(planta);
            }

            // "AcumuladoDiario" selects the report type for automatic runs. isAutomatic comes from
            // the caller, so a manual request on this path can still be stored as non-automatic.
            calculateKPIS(intv, planta, to, level, "AcumuladoDiario", isAutomatic, ultimoDia);
        } finally {
            isClusterNeeded = false;
        }
    }

    /**
     * Calcula y persiste todos los reportes de la planta para el intervalo.
     *
     * @param intv
     * @param planta
     * @param to
     * @param level
     * @param reportType
     * @param isAutomatic
     * @param ultimoDia
     */
    public void calculateKPIS(Interval intv, Plantas planta, String to, int level, String reportType, boolean isAutomatic, int ultimoDia) {

        long start = System.currentTimeMillis();

        // Two views of the same chain are used throughout: the JPA entity Chains (for persistence
        // and the cache) and the loaded model Chain from the repository (for propagation and
        // calculation).
        Chains chains = planta.getIdChain();

        Chain chain = irepositorio.openRmesFileAndLoadTuplas(planta);

        // May be null. That case is checked only before the systemic-impact report, so every other
        // report still runs without it.
        SirMesTupleTypeConf sirMesTupleTypeConf = chains.getSirMesTupleTypeConf();

        Configuration configuration = conFigurationServerBean.getConfiguration();

        LOG.info("calculateKPIS");
        LOG.info("From " + intv.getFromAsDate());
        LOG.info("to " + intv.getToAsDate());
        LOG.info(configuration.getConfigurationMetric().toString());

        // One cache per run is shared by every calculator below, so entity lookups such as
        // indicator types and subsystems by nickname are reused across all reports of the run.
        CalculatorCache calculatorCache = new CalculatorCache(chains, fcRmesEngineJpaControllerLocal);

        // Used both as the period count for the three interval cutters and as the amount stored in
        // each IndicatorsParameters row.
        int metricByPeriod = 1; // crear una propiedad donde poner esto

        TimeMetric timeMetricDay = TimeMetric.valueOf("DAY");
        TimeMetric timeMetricWeek = TimeMetric.valueOf("WEEK");
        TimeMetric timeMetricMonth = TimeMetric.valueOf("MONTH");

        // The three cutters work over the same intv at day, week and month granularity. Their
        // interval lists and full intervals feed historicCalculate, the cluster block, the
        // systemic-impact report (month only) and the production indicators (month only).
        IntervalCutterDefault icdDay = new IntervalCutterDefault(intv, timeMetricDay, metricByPeriod);
        IntervalCutterDefault icdWeek = new IntervalCutterDefault(intv, timeMetricWeek, metricByPeriod);
        IntervalCutterDefault icdMonth = new IntervalCutterDefault(intv, timeMetricMonth, metricByPeriod);

        ISsPropagator propagator = PropagatorFactory.createPropagator(configuration);

        LOG.info(configuration.getConfigurationPropagation().toString());

        //Propagation.
        long propagationStart = System.currentTimeMillis();

        // Selector 3 builds the year-to-date interval and selector 2 the month-to-date interval,
        // both ending at intv's end. On automatic runs the year-to-date start is replaced by the
        // fiscal start stored in fiscalDate.
        Interval ytdInt = (Interval) Utilities.getInterval(intv.getToAsDate(), 3, ultimoDia);
        if (fiscalDate != null) {
            ytdInt.setFromAsDate(fiscalDate);
        }
        Interval mtdInt = (Interval) Utilities.getInterval(intv.getToAsDate(), 2, ultimoDia);
        // The mobile-year (1) and mobile-month (4) intervals are built from the string to rather
        // than from intv, which is why both entry points rewrite to with the report hour.
        Interval myInt = (Interval) Utilities.getMobileYearsDate(to, 1);
        Interval fmtdInt = (Interval) Utilities.getMobileMonthsDate(to, 4);

        // Se propaga una sola vez sobre el intervalo que cubre a todos los candidatos
        IInterval[] intervalsCandidatesForSearch = {ytdInt, mtdInt, myInt, fmtdInt, intv};
        // Starting from Long.MAX_VALUE and 0, the loop keeps the earliest start and the latest
        // end. For example, starts at 100, 400, 200 and ends at 500, 500, 480 give one interval
        // from 100 to 500 that covers all five candidates.
        long fullIntervalMinFrom = Long.MAX_VALUE;
        long fullIntervalMaxTo = 0;

        for (IInterval interval : intervalsCandidatesForSearch) {
            fullIntervalMinFrom = Math.min(fullIntervalMinFrom, interval.getFromAsDate().getTime());
            fullIntervalMaxTo = Math.max(fullIntervalMaxTo, interval.getToAsDate().getTime());
        }

        IInterval fullInterval = IntervalFactory.create(new Date(fullIntervalMinFrom), new Date(fullIntervalMaxTo));

        LOG.info("\tPropagación fullinterval FROM: " + fullInterval.getFromAsDate());
        LOG.info("\tPropagación fullinterval TO: " + fullInterval.getToAsDate());

        // A propagation failure is logged and the plant's report is skipped, so no calculator runs
        // on an unpropagated chain.
        try {
            propagator.propagate(chain.getRootSubsystem(), fullInterval);
        } catch (PropagationException ex) {
            LOG.error(ex);
            // The return happens before createReport, so a failed propagation leaves no Reports
            // row and no indicators for this run.
            return;
        }

        long propagationEnd = System.currentTimeMillis();
        long propagationTime = propagationEnd - propagationStart;

        LOG.debug("propagationTime: " + propagationTime);

        ISsMetric metric = MetricFactory.getMetric(configuration);
        // This metric is calculated only over intv, using the propagator that was already filled
        // over the wider interval.
        metric.calculate(propagator, chain.getRootSubsystem(), intv);

        metric.getRunningTime();
        metric.getMcTime();
        metric.getAvailability();

        LOG.info("Creando Reports con intervalo" + intv.toString());

        // The Reports row is persisted at once and passed to every calculator, historic cut and
        // production indicator below, so all results of this run share one report.
        Reports reports = createReport(reportType, chains, intv, isAutomatic);
        //Calcula Jackknife y lo guarda.

        long jkStart = System.currentTimeMillis();

        // The calculators receive the same cache, chain, intv and Reports row. Only some of them
        // also receive the propagator or the configuration, as their argument lists show.
        jackKnifeBean.calculateAndSave(calculatorCache, chain, intv, propagator, reports, configuration);

        long jkEnd = System.currentTimeMillis();
        long jkTime = jkEnd - jkStart;

        LOG.debug("jkTime: " + jkTime);

        //Calcula Mix Maintenance y lo guarda.
        long mixStart = System.currentTimeMillis();
        mixMaintBean.calculateAndSave(calculatorCache, chains, chain, intv, propagator, reports);
        
        long mixEnd = System.currentTimeMillis();
        long mixTime = mixEnd - mixStart;

        LOG.debug("mixTime: " + mixTime);

        //Calcula Analisis critico y lo guarda.
        long criticalStart = System.currentTimeMillis();

        criticalAnalysis.calculateAndSave(calculatorCache, chains, chain, intv, propagator, reports);

        long criticalEnd = System.currentTimeMillis();
        long criticalTime = criticalEnd - criticalStart;

        LOG.debug("criticalTime: " + criticalTime);

        //Calcula y guarda el pareto.
        long paretoStart = System.currentTimeMillis();

        paretoBean.calculateAndSave(calculatorCache, chain, intv, propagator, reports);

        long partetoEnd = System.currentTimeMillis();
        long paretoTime = partetoEnd - paretoStart;

        LOG.debug("paretoTime: " + paretoTime);

        //Calcula y persistir el Failure Analysis. 
        long failureModeStart = System.currentTimeMillis();

        failureModeBean.calculateAndSave(calculatorCache, chains, chain, intv, reports);

        long failureModeEnd = System.currentTimeMillis();
        long failureModeTime = failureModeEnd - failureModeStart;

        LOG.debug("failureModeTime: " + failureModeTime);

        //Calcula y persistir el Jackknife de modos de falla.
        long failureJKStart = System.currentTimeMillis();

        // The failure-mode bean is called a second time to store the jackknife of failure modes,
        // after its main analysis.
        failureModeBean.failureModeJackKnifeSave(calculatorCache, chains, chain, intv, reports);

        long failureJKEnd = System.currentTimeMillis();
        long failureJKTime = failureJKEnd - failureJKStart;

        LOG.debug("failureJKTime: " + failureJKTime);

        //Calculate y persistir de confiabilidadBean.
        long confiabilidadStart = System.currentTimeMillis();

        confiabilidadBean.calculateAndSaveNew(calculatorCache, chains, chain, intv, reports);

        long confiabilidadEnd = System.currentTimeMillis();
        long confiabilidadTime = confiabilidadEnd - confiabilidadStart;

        LOG.debug("confiabilidadTime: " + confiabilidadTime);

        //Calcula y persistir del Distribution.
        long distributionStart = System.currentTimeMillis();

        distributionBean.calculateAndSave(calculatorCache, chains, chain, intv, reports);

        long distributionEnd = System.currentTimeMillis();
        long distributionTime = distributionEnd - distributionStart;

        LOG.debug("distributionTime: " + distributionTime);

        //Calcula y persiste del OEE
        long oeeStart = System.currentTimeMillis();

        oeeBean.calculateAndSaveOeeFpn(calculatorCache, chains, chain, intv, reports, propagator, configuration);

        long oeeEnd = System.currentTimeMillis();
        long oeeTime = oeeEnd - oeeStart;

        LOG.debug("oeeTime: " + oeeTime);

        //Calcula los parametros para los Año a Fecha, Mes a Fecha, Año Movil y fmtd.
        IndicatorsParameters ytd = getIndicatorParameter("ytd", metricByPeriod);
        IndicatorsParameters mtd = getIndicatorParameter("mtd", metricByPeriod);
        IndicatorsParameters my = getIndicatorParameter("my", metricByPeriod);
        IndicatorsParameters fmtd = getIndicatorParameter("fmtd", metricByPeriod);

        //Año a fecha, mes a fecha, año movil sobre la arquitectura de calculadores.
        long ckpiYTDStart = System.currentTimeMillis();

        LOG.info("Creando CKPI year to day  con intervalo" + ytdInt.toString());
        // The same CKPI bean runs four times. Each call pairs an interval with the parameter for
        // the same code (ytd, mtd, my, fmtd), and swapping a pair would store values under the
        // wrong metric.
        ckpiCustomBean.calculateAndSaveKpi(propagator, calculatorCache, planta, chains, chain, ytdInt, reports, ytd, configuration);

        long ckpiYTDEnd = System.currentTimeMillis();
        long ckpiYTDTime = ckpiYTDEnd - ckpiYTDStart;

        LOG.debug("ckpiYTDTime: " + ckpiYTDTime);

        long ckpiMTDStart = System.currentTimeMillis();

        LOG.info("Creando CKPI month to day  con intervalo" + mtdInt.toString());
        ckpiCustomBean.calculateAndSaveKpi(propagator, calculatorCache, planta, chains, chain, mtdInt, reports, mtd, configuration);

        long ckpiMTDEnd = System.currentTimeMillis();
        long ckpiMTDTime = ckpiMTDEnd - ckpiMTDStart;

        LOG.debug("ckpiMTDTime: " + ckpiMTDTime);

        long ckpiMYStart = System.currentTimeMillis();

        LOG.info("Creando CKPI movil year con intervalo" + myInt.toString());
        ckpiCustomBean.calculateAndSaveKpi(propagator, calculatorCache, planta, chains, chain, myInt, reports, my, configuration);

        long ckpiMYEnd = System.currentTimeMillis();
        long ckpiMYTime = ckpiMYEnd - ckpiMYStart;

        LOG.debug("ckpiMYTime: " + ckpiMYTime);

        long ckpiFMTDStart = System.currentTimeMillis();

        LOG.info("Creando CKPI fmtd year con intervalo" + fmtdInt.toString());
        ckpiCustomBean.calculateAndSaveKpi(propagator, calculatorCache, planta, chains, chain, fmtdInt, reports, fmtd, configuration);

        long ckpiFMTDEnd = System.currentTimeMillis();
        long ckpiFMTDTime = ckpiFMTDEnd - ckpiFMTDStart;

        LOG.debug("ckpiFMTDTime: " + ckpiFMTDTime);

        // level selects the historic depth: above 2 gives day, week and month; exactly 2 gives
        // week and month; 1 or less gives only month. The cluster block below still processes day
        // and week whatever the level.
        if (level > 2) {
            LOG.info("Creando indicadores diarios historicos y estadisticos");
            long historicCalculateDAYStart = System.currentTimeMillis();

            historicCalculate(calculatorCache, metricByPeriod, chains, chain, icdDay, propagator, reports, configuration, "DAY");

            long historicCalculateDAYEnd = System.currentTimeMillis();
            long historicCalculateDAYTime = historicCalculateDAYEnd - historicCalculateDAYStart;

            LOG.debug("historicCalculateDAYTime: " + historicCalculateDAYTime);
        }
        
        if (level > 1) {
            long historicCalculateWEEKStart = System.currentTimeMillis();
            LOG.info("Creando indicadores semanales historicos y estadisticos");
            historicCalculate(calculatorCache, metricByPeriod, chains, chain, icdWeek, propagator, reports, configuration, "WEEK");
            long historicCalculateWEEKEnd = System.currentTimeMillis();
            long historicCalculateWEEKTime = historicCalculateWEEKEnd - historicCalculateWEEKStart;
            LOG.debug("historicCalculateWEEKTime: " + historicCalculateWEEKTime);
        }

        LOG.info("Creando indicadores mensuales historicos y estadisticos");
        long historicCalculateMONTHStart = System.currentTimeMillis();
        historicCalculate(calculatorCache, metricByPeriod, chains, chain, icdMonth, propagator, reports, configuration, "MONTH");
        long historicCalculateMONTHEnd = System.currentTimeMillis();
        long historicCalculateMONTHTime = historicCalculateMONTHEnd - historicCalculateMONTHStart;
        LOG.debug("historicCalculateMONTHTime: " + historicCalculateMONTHTime);

        if (isClusterNeeded) {
            long startCluster = System.currentTimeMillis();
            
            //persist cluster report
            ClusterReport clusterReport = new ClusterReport();
            clusterReport.setAutomatic(isAutomatic);
            clusterReport.setClusterMetricType(UtilKPICluster.getKpiClusterMetricTypeAsString(clusterMetricType));
            clusterReport.setClusterUnitType(UtilKPICluster.getKpiClusterUnitTypeAsString(clusterUnitType));
            clusterReport.setCreationDate(new Date());
            clusterReport.setFromReport(intv.getFromAsDate());
            clusterReport.setToReport(intv.getToAsDate());

            fcRmesEngineJpaControllerLocal.persist(clusterReport);

            List<IInterval> emptyList = new ArrayList<>();

            LOG.debug("Procesando ytd");
            // The accumulated intervals (ytd, mtd) are passed with an empty sub-interval list and
            // isAccumulated true. The period cuts pass their full interval, their list of
            // sub-intervals and false.
            calculateCluster(configuration, calculatorCache, chain, propagator, clusterLists, ytdInt, emptyList, clusterMetricType, clusterUnitType, Metrica.ytd, clusterReport, true);

            LOG.debug("Procesando mtd");
            calculateCluster(configuration, calculatorCache, chain, propagator, clusterLists, mtdInt, emptyList, clusterMetricType, clusterUnitType, Metrica.mtd, clusterReport, true);

            //Mes
            LOG.debug("Procesando month");
            calculateCluster(configuration, calculatorCache, chain, propagator, clusterLists, icdMonth.getFullInterval(), icdMonth.getIntervalList(), clusterMetricType, clusterUnitType, Metrica.month, clusterReport, false);

            LOG.debug("Procesando Week");
            //Semana
            calculateCluster(configuration, calculatorCache, chain, propagator, clusterLists, icdWeek.getFullInterval(), icdWeek.getIntervalList(), clusterMetricType, clusterUnitType, Metrica.week, clusterReport, false);

            //Dia
            LOG.debug("Procesando Día");
            calculateCluster(configuration, calculatorCache, chain, propagator, clusterLists, icdDay.getFullInterval(), icdDay.getIntervalList(), clusterMetricType, clusterUnitType, Metrica.day, clusterReport, false);
            long endCluster = System.currentTimeMillis();

            long clusterTotalTime = endCluster - startCluster;

            LOG.info("clusterTotalTime: " + clusterTotalTime);
        }

        long startSistemicImpact = System.currentTimeMillis();
        if (sirMesTupleTypeConf == null) {
            LOG.warn("sirMesTupleTypeConf no existe para chains " + chains + " en la base de datos, no se calculará el reporte de impacto sistémico");
        } else {
            String smttData = sirMesTupleTypeConf.getSmttData();

            // The stored JSON text is parsed into a map from each tuple type to whether it is
            // selected, and that map is passed to the systemic-impact report.
            Map<MesTupleType, Boolean> mttToSelected = CGSUtilMesTupleTypeJson.parese(smttData);
            try {
                LOG.info("Generando reporte de impacto sistemico");
                IMesNode rootSubsystem = chain.getRootSubsystem();
                // The systemic-impact report uses the month cuts of intv. A propagation error
                // there is logged and the run continues to the production step.
                sistemicImpactreportLocalBean.persistData(calculatorCache, rootSubsystem, chains, intv, icdMonth.getIntervalList(), mttToSelected, isAutomatic);
                LOG.info("Finalizando reporte de impacto sistemico");
            } catch (RmesPropagationException ex) {
                LOG.error(ex);
            }
        }

        long endSistemicImpact = System.currentTimeMillis();
        long timeSystemImpact = endSistemicImpact - startSistemicImpact;
        LOG.debug("timeSystemImpact: " + timeSystemImpact);

        // Production is extracted per monthly cut of intv.
        List<IInterval> intervalsForProduction = new ArrayList<>();
        intervalsForProduction.addAll(icdMonth.getIntervalList());

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(intv.getToAsDate());

        calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        int maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Si el mes no esta completo se agrega el mes a la fecha
        if (day != maxDayOfMonth) {
            intervalsForProduction.add(mtdInt);
        }
        
        RMDMTDServerProductionService productionService = new RMDMTDServerProductionService();
        // The returned map holds one Double array per subsystem nickname. Its entries are expected
        // to line up one-to-one with intervalsForProduction, in order.
        Map<String, Double[]> production = productionService.extractProduction(intervalsForProduction, chain);

        execRMDKTPDRSEMonthService(production, chain, intervalsForProduction, calculatorCache, reports);

        long end = System.currentTimeMillis();
        long timeTotal = end - start;

        LOG.info("timeTotal: " + timeTotal);
        
    }

    public void execRMDKTPDRSEMonthService(Map<String, Double[]> production, Chain chain, List<IInterval> intervals, CalculatorCache calculatorCache, Reports reports) {

        LOG.info("Ejecutando execRMDKTPDRSEMonthService para nickname: " + chain.getRootSubsystem().getNickname());

        // The production indicator type is taken from the cache by index before the null check,
        // and the same type is used for every subsystem.
        IndicatorsType it = calculatorCache.getIndicatorsTypeByIndex(103);
        // A null map means nothing is persisted and no error is logged.
        if (production != null) {

            List<Indicators> indicatorEntityList = new ArrayList<>();
            Set<String> nicknames = production.keySet();
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

            // Only the first nickname's array is checked against the number of intervals. If the
            // map is empty, next() throws NoSuchElementException before any indicator is built.
            String nextNick = nicknames.iterator().next();
            Double[] arrayProductionToValidate = production.get(nextNick);
            // A mismatch skips the whole batch, so no subsystem gets a production indicator for
            // this report.
            if (arrayProductionToValidate.length != intervals.size()) {
                LOG.error("*********************************************************************************************");
                LOG.error("No es posible realizar el calculo de producción, los tamaños de datos e intervalos no coinciden");
                LOG.error("*********************************************************************************************");
                return;
            }

            // Each nickname yields one Indicators entity linked to the production type, its
            // subsystem from the cache and the shared Reports row.
            for (String nickname : nicknames) {

                Subsystems subsystemByNick = calculatorCache.getSubsystemByNick(nickname);

                Indicators ind = new Indicators();
                ind.setIdIndicatorType(it);
                ind.setIdSubsystem(subsystemByNick);
                ind.setIdReport(reports);

                Double[] dataOfProduction = production.get(nickname);

                // Formato: desde|hasta|valor;desde|hasta|valor...
                int count = 0;
                StringBuilder stringBuilder = new StringBuilder();
                for (IInterval interval : intervals) {
                    Date fromAsDate = interval.getFromAsDate();
                    Date toAsDate = interval.getToAsDate();
                    String fromDate = formatter.format(fromAsDate);
                    String toDate = formatter.format(toAsDate);
                    // The value at each position of this nickname's array is paired with the
                    // interval at the same position. A Double is appended through its string form,
                    // so a null element appears as "null".
                    stringBuilder.append(fromDate).append("|").append(toDate).append("|").append(dataOfProduction[count]).append(";");
                    ++count;
                }

                // Drops the final ";" left by the loop. For example, two intervals give
                // "f1|t1|v1;f2|t2|v2;", which is stored as "f1|t1|v1;f2|t2|v2".
                int size = stringBuilder.length() - 1;
                StringBuilder builderResult = new StringBuilder(stringBuilder.substring(0, size));

                ind.setIndicatorValue(builderResult.toString());
                indicatorEntityList.add(ind);
            }

            // All entities are handed over in one batch, only after every nickname has been
            // formatted.
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorEntityList);
        }
    }

    /**
     * Este metod coloca los valores para el reporte y lo persiste
     *
     * @param reportName
     * @param chains
     * @param intv
     * @param isAutomatic
     * @return
     */
    public Reports createReport(String reportName, Chains chains, Interval intv, boolean isAutomatic) {
        // The report type is resolved by its stored name, which is "Historico" or
        // "AcumuladoDiario" when called from the entry points of this class.
        ReportsType reportsType = fcRmesEngineJpaControllerLocal.reportsTypeFindByName(reportName);
        Reports reports = new Reports();
        reports.setGeneratedDate(new Date());
        reports.setIdChain(chains);
        reports.setIdReportType(reportsType);
        reports.setDesde(intv.getFromAsDate());
        reports.setHasta(intv.getToAsDate());
        reports.setAutomatico(isAutomatic);
        // Persisting here, before any calculator runs, lets every indicator of the run reference
        // this row.
        fcRmesEngineJpaControllerLocal.persist(reports);
        return reports;
    }
    
    /**
     * Metodo que calcula mediante un historicCalculate.
     * @param calculatorCache
     * @param metricByPeriod
     * @param chains
     * @param chain
     * @param icdDay
     * @param propagator
     * @param reports
     * @param configuration 
     * @param type
     */
    private void historicCalculate(
            CalculatorCache calculatorCache,
            int metricByPeriod,
            Chains chains,
            Chain chain,
            IntervalCutterDefault icdDay,
            ISsPropagator propagator,
            Reports reports,
            Configuration configuration,
            String type) {
        // The parameter named icdDay holds whichever cutter the caller passes (day, week or
        // month). type must match the code of the Metricas row for that cut.
        LOG.info("Creando indicadores históricos con intervalo" + icdDay.getFullInterval().toString());
        
        IndicatorsParameters indpDay = new IndicatorsParameters();
        Metricas met = fcRmesEngineJpaControllerLocal.metricasFindByCode(type);
        indpDay.setAmount(metricByPeriod);
        indpDay.setIdMetrica(met);
        // Uses the same fixed 28 and the same persist-per-call pattern as getIndicatorParameter.
        // The new row is then handed to the generic bean together with the cutter.
        java.math.BigInteger daysBigInt = java.math.BigInteger.valueOf(28);
        indpDay.setDays(daysBigInt);
        fcRmesEngineJpaControllerLocal.persist(indpDay);
        genericBean.calculateAndSaveHistoric(calculatorCache, chains, chain, icdDay, propagator, reports, indpDay, configuration);
    }
    
    /**
     * 
     * @param stringMet
     * @param metricByPeriod
     * @return 
     */
    private IndicatorsParameters getIndicatorParameter(String stringMet, int metricByPeriod) {
        IndicatorsParameters indp = new IndicatorsParameters();
        // stringMet is looked up as a Metricas code ("ytd", "mtd", "my" or "fmtd" from
        // calculateKPIS). The row is persisted before it is returned, so calculators can reference
        // it.
        Metricas met = fcRmesEngineJpaControllerLocal.metricasFindByCode(stringMet);
        indp.setAmount(metricByPeriod);
        indp.setIdMetrica(met);
        java.math.BigInteger daysBigInt = java.math.BigInteger.valueOf(28);
        indp.setDays(daysBigInt);
        fcRmesEngineJpaControllerLocal.persist(indp);
        return indp;
    }

    /**
     * Este metodo es para obtener todos los reportes correspondientes a una
     * cadena.
     *
     * @param idChain
     * @return
     */
    @Override
    public List<EngineReports> getReports(int idChain) {
        // Each stored Reports row becomes one EngineReports transport object, copying its dates
        // and id and resolving the report type to its name.
        List<Reports> reports = fcRmesEngineJpaControllerLocal.findReportsByIdChain(idChain);
        LOG.info("Cantidad de reportes: " + reports.size());
        List<EngineReports> engineReports = new ArrayList<EngineReports>();
        for (Reports report : reports) {
            EngineReports engineReport = new EngineReports();
            engineReport.setFrom(report.getDesde());
            engineReport.setTo(report.getHasta());
            engineReport.setIdReport(report.getIdReport());
            engineReport.setGeneratedDate(report.getGeneratedDate());
            engineReport.setReportType(report.getIdReportType().getName());
            engineReports.add(engineReport);
        }
        return engineReports;
    }

    /**
     * Remueve un reporte desde la base de datos
     *
     * @param idReport
     * @return
     */
    @Override
    public boolean removeReport(int idReport) {
        Reports report = fcRmesEngineJpaControllerLocal.findReportsById(idReport);
        List<IndicatorsParameters> indP = fcRmesEngineJpaControllerLocal.findIndicatorsParametersByReport(report);
        LOG.info("findIndicatorsParametersByReport: " + indP.size());
        // Indicators are deleted first, then the parameter rows found for the report, then the
        // report itself, so no row is removed while indicators still reference it. The method
        // returns true whenever no exception is thrown.
        int count = fcRmesEngineJpaControllerLocal.deleteIndicators(report);
        LOG.info("deleteIndicators: " + count);
        for (IndicatorsParameters ip : indP) {
            fcRmesEngineJpaControllerLocal.remove(ip);
        }
        fcRmesEngineJpaControllerLocal.remove(report);
        return true;
    }

    private void calculateCluster(
            Configuration configuration,
            CalculatorCache calculatorCache,
            Chain chain,
            ISsPropagator propagator,
            List<String> clusterList,
            IInterval intv,
            List<IInterval> intervalList,
            KpiClusterMetricType clusterMetricType,
            KpiClusterUnitType clusterUnitType,
            Metrica metrica,
            ClusterReport clusterReport,
            boolean isAccumulated
    ) {

        LOG.info("Creando indicadores para cluster con intervalo" + intv.toString());
        try {

            // A new HRConfigManager and HRPropagator are built from the chain on each call. They
            // are filled only over this call's interval, while the main propagator filled earlier
            // is passed along unchanged.
            HRConfigManager hrConfigManager = new HRConfigManager();
            hrConfigManager.init(chain);

            HRPropagator hrpropagator = new HRPropagator(chain, hrConfigManager);

            hrpropagator.propagate(chain.getRootSubsystem(), intv);

            LOG.debug("Creando indicadores");
            // The cluster bean receives both propagators, the period list (empty for accumulated
            // metrics) and the persisted ClusterReport, and it attaches the indicators for this
            // metric to that report.
            clusterReportLocalBean.createClusterReportIndicators(
                    configuration,
                    calculatorCache,
                    chain,
                    propagator,
                    hrpropagator,
                    intv,
                    intervalList,
                    clusterList,
                    clusterMetricType,
                    clusterUnitType,
                    metrica,
                    clusterReport,
                    isAccumulated
            );

        } catch (PropagationException | CalculateException ex) {
            // A propagation or calculation failure is logged with its interval and swallowed, so
            // the remaining cluster metrics and the rest of calculateKPIS still run.
            LOG.info("Intervalo de propagación: " + intv);
            LOG.error(ex);

        }
    }

}
