/*
 * Generates a plant's stored reports and returns on-demand report objects. Each run loads the
 * plant's chain and tuples from the repository and propagates its root subsystem over a
 * midnight-aligned interval. It persists a Reports row, then passes chain, interval, propagator
 * and report to the injected calculator beans, which compute and save their indicators. Historic
 * runs add day, week and month cuts, four custom KPI windows, a systemic impact report and, when
 * requested, a cluster report. Cumulative runs extend each active plant's "AcumuladoDiario"
 * report. RAC and RAP first check the selected subsystems by nickname, and the cluster settings
 * live in instance fields that historicalReportsPlusCluster sets before its historic run.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ConfiabilidadReportCalculator;

import cl.cgs.engine.CkpiCustomBean;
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
import cl.cgs.engine.ejb.Message;
import cl.cgs.engine.ejb.SecurityWS;
import cl.cgs.engine.ejb.local.interfaces.IAutomatedReportsLocal;
import cl.cgs.engine.ejb.local.interfaces.IClusterReport;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.ClusterReport;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.SirMesTupleTypeConf;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.ConfiabilidadRAC;
import cl.cgs.engine.json.CriticalAnalysisRAC;
import cl.cgs.engine.json.DisponibilidadSistemica;
import cl.cgs.engine.json.FailureModeRAC;
import cl.cgs.engine.json.JackKnifeFailureModeRAC;
import cl.cgs.engine.json.JackKnifeRAC;
import cl.cgs.engine.json.MeanTimesRAC;
import cl.cgs.engine.json.MixMaintRAC;
import cl.cgs.engine.json.ReporteRAC;
import cl.cgs.engine.json.ReporteRAP;
import cl.cgs.engine.parameters.RacParameters;
import cl.cgs.engine.parameters.RapParameters;
import cl.cgs.engine.transportadores.EngineReports;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterMetricType;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterUnitType;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.WorkingDayUtilities;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.json.JSONObject;

@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
public class AutomatedReportsBean implements IAutomatedReportsLocal {

    /**
     * Computes the interval-cut indicators (MT, AUUE, single and cumulative single indicators) and
     * the RAC systemic availability and mean times.
     */
    @EJB
    GenericBean genericBean;
    @EJB
    OeeReportCalculator oeeBean;
    /**
     * Jack-knife calculator, used for stored reports, for cumulative updates and for the RAC
     * jack-knife section.
     */
    @EJB
    JackKnifeReportCalculator jackKnifeBean;
    @EJB
    SecurityWS permission;
    @EJB
    MixMaintReportCalculator mixMaintBean;
    /**
     * Critical analysis calculator; besides its stored report it supplies the top-N risk equipment
     * lists that RAC builds its other sections from.
     */
    @EJB
    CriticalAnalysisReportCalculator criticalAnalysis;
    @EJB
    ParetoReportCalculator paretoBean;
    /**
     * Failure mode calculator, called both for the plain failure mode report and for its
     * jack-knife variant.
     */
    @EJB
    FailureModeReportCalculator failureModeBean;
    @EJB
    ConfiabilidadReportCalculator confiabilidadBean;
    @EJB
    DistributionReportCalculator distributionBean ;
    /**
     * Computes the custom KPI windows (ytd, mtd, moving year, moving months) of a historic run.
     */
    @EJB
    CkpiCustomBean ckpiCustomBean;
    @EJB
    FcRmesEngineJpaControllerLocal rmesEngineJpaControllerLocal;

    @EJB
    IRepositorioLocal irepositorio;

    /**
     * Persistence controller used for every lookup (chains, report types, metrics, reports) and
     * for each persist, merge and remove in this bean.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @EJB
    IUtilitiesLocal utilitiesBean;
    /**
     * Source of the Configuration handed to several calculators and to the propagator that the
     * cluster report builds.
     */
    @EJB
    ConfigurationServerBean conFigurationServerBean;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Cluster indicator calculator, injected by bean name; only calculateCluster calls it.
     */
    @EJB(beanName = "ClusterReportLocalBean")
    IClusterReport clusterReportLocalBean;

    /**
     * Persists the systemic impact report from the chain's root subsystem and the selected tuple
     * types.
     */
    @EJB
    SistemicImpactreportLocalBean sistemicImpactreportLocalBean;

    /**
     * Set by historicalReportsPlusCluster for the hictoricAllReports run it makes, and cleared after
     * it, so that hictoricAllReports alone makes no cluster report.
     */
    private boolean isClusterNeeded = false;

    /**
     * Metric type of the cluster report; set by historicalReportsPlusCluster and read by
     * calculateClusterReport, which calls name() on it and so needs it set first.
     */
    KpiClusterMetricType clusterMetricType;

    /**
     * Unit type of the cluster report, set and read the same way as the metric type.
     */
    KpiClusterUnitType clusterUnitType;

    /**
     * Nicknames of the lists the cluster indicators are computed for, passed unchanged to the
     * cluster report bean.
     */
    List<String> clusterLists;

    /**
     * Stores the cluster options in instance fields, raises the flag and runs the full historic
     * generation, which reads them when it reaches its cluster step.
     */
    @Override
    public void historicalReportsPlusCluster(int idPlanta, String from, String to, int level, List<String> clusterLists,
            KpiClusterMetricType clusterMetricType, KpiClusterUnitType clusterUnitType) throws EngineRuntimeException {
        isClusterNeeded = true;
        this.clusterMetricType = clusterMetricType;
        this.clusterUnitType = clusterUnitType;
        this.clusterLists = clusterLists;
        try {
            // The finally block lowers the flag even when the historic run throws, so a later
            // plain historic call still skips the cluster report.
            hictoricAllReports(idPlanta, from, to);
        } finally {
            isClusterNeeded = false;
        }
    }

    /**
     * Builds a "Disponibilidad" report for the given dates and TimeMetric name: the full set of
     * report calculators runs only for "MONTH", while the MT and AUUE indicators run for every
     * metric over cuts of metricByPeriod units.
     */
    @Override
    public void automatedPortalReports(int idPlanta, Date from, Date to, String timeMetricString, int metricByPeriod) throws EngineRuntimeException {
        System.out.print("Cargando Chain y tuplas ...");
        // Loads the plant's chain with its tuples; everything below works on this in-memory chain.
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        System.out.println("Listo");
        // Both ends are truncated to midnight, so the interval spans whole days from the start of
        // from to the start of to.
        from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
        to = DateUtilities.setHourMinutesSecondsMilisToZero(to);

        Interval intv = new Interval(from, to);
        // valueOf throws IllegalArgumentException when the string is not a TimeMetric constant
        // name, before anything is persisted.
        TimeMetric timeMetric = TimeMetric.valueOf(timeMetricString);
        // The cutter splits the interval into consecutive pieces of metricByPeriod units of the
        // metric; the MT and AUUE calculators iterate these pieces.
        IntervalCutterDefault icd = new IntervalCutterDefault(intv, timeMetric, metricByPeriod);
        ISsPropagator propagator = PropagatorFactory.createPropagator();
        try {
            // Propagation must happen before any calculator call, because they all read the state
            // propagated over this interval; a failure is only logged and the run continues.
            propagator.propagate(chain.getRootSubsystem(), intv);
        } catch (PropagationException ex) {
            Logger.getLogger(AutomatedReportsBean.class.getName()).log(Level.SEVERE, null, ex);
        }
        Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
        
        // The report row is persisted first so that every calculator below can attach its
        // indicators to it.
        Reports reports = createReport("Disponibilidad", chains, intv);
        
        // monthly reports
        if (timeMetricString.equals("MONTH")) {

            jackKnifeBean.calculateAndSave(idPlanta, chain, intv, propagator, reports, conFigurationServerBean.getConfiguration());
            mixMaintBean.calculateAndSave(idPlanta, chain, intv, propagator, reports);
            criticalAnalysis.calculateAndSave(idPlanta, chain, intv, propagator, reports);
            paretoBean.calculateAndSave(idPlanta, chain, intv, propagator, reports);
            failureModeBean.calculateAndSave(idPlanta, chain, intv, reports);
            failureModeBean.failureModeJackKnifeSave(idPlanta, chain, intv, reports);
            confiabilidadBean.calculateAndSaveNew(idPlanta, chain, intv, reports);
            distributionBean.calculateAndSave(idPlanta, chain, intv, reports);
            oeeBean.calculateAndSave(idPlanta, chain, intv, reports,propagator);
        }
        // Parameter row shared by the MT and AUUE indicators: amount is metricByPeriod, metric is
        // the row named by timeMetricString, days is fixed at 28; it is persisted before the
        // calculators reference it.
        IndicatorsParameters indp = new IndicatorsParameters();
            Metricas met = fcRmesEngineJpaControllerLocal.metricasFindByMetrica(timeMetricString);
            indp.setAmount(metricByPeriod);
            indp.setIdMetrica(met);
            BigInteger daysBigInt = BigInteger.valueOf(28);
            indp.setDays(daysBigInt);
            fcRmesEngineJpaControllerLocal.persist(indp);
        // MT and AUUE both use the cutter, so they yield one value per cut interval rather than
        // one value for the whole range.
        genericBean.calculateAndSaveNewMT(idPlanta, chain, icd, propagator, reports,indp, conFigurationServerBean.getConfiguration());
        genericBean.calculateAndSaveNewAUUE(idPlanta, chain, icd, propagator, reports,indp, conFigurationServerBean.getConfiguration());
        System.out.println("Terminado");
    }


    


    /**
     * Generates a "Historico" report for from and to, given as "yyyy-MM-dd". It runs every report
     * calculator over the whole range, the custom KPI windows that end at to, and MT/AUUE
     * indicators for day, week and month cuts. It then adds the cluster report if requested and
     * the systemic impact report.
     */
    @Override
    public void hictoricAllReports(int idPlanta, String from, String to) throws EngineRuntimeException {
        System.out.print("Cargando Chain y tuplas ...");
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        System.out.println("Listo");
        
        int metricByPeriod;
        // One unit per cut: each day, week and month of the range is its own interval.
        metricByPeriod = 1;
        // getFormattedDate parses the strings into local midnight; the truncation after it keeps
        // the same convention as the other entry points.
        Date fromDate = getFormattedDate(from);
        Date toDate = getFormattedDate(to);
        fromDate = DateUtilities.setHourMinutesSecondsMilisToZero(fromDate);
        toDate = DateUtilities.setHourMinutesSecondsMilisToZero(toDate);
        
        Interval intv = new Interval(fromDate, toDate);
        TimeMetric timeMetricDay = TimeMetric.valueOf("DAY");
        TimeMetric timeMetricWeek = TimeMetric.valueOf("WEEK");
        TimeMetric timeMetricMonth = TimeMetric.valueOf("MONTH");
        // Three cutters over the same interval, consumed by the day, week and month indicator
        // blocks and, for cluster and systemic impact, by the later steps.
        IntervalCutterDefault icdDay = new IntervalCutterDefault(intv, timeMetricDay, metricByPeriod);
        IntervalCutterDefault icdWeek = new IntervalCutterDefault(intv, timeMetricWeek, metricByPeriod);
        IntervalCutterDefault icdMonth = new IntervalCutterDefault(intv, timeMetricMonth, metricByPeriod);
        // A single propagation over the whole range serves all report calculators and all three
        // cuts below.
        ISsPropagator propagator = PropagatorFactory.createPropagator();
        try {
            propagator.propagate(chain.getRootSubsystem(), intv);
        } catch (PropagationException ex) {
            Logger.getLogger(AutomatedReportsBean.class.getName()).log(Level.SEVERE, null, ex);
        }
        Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
        
        // All indicators of this run, including the custom KPI ones, are attached to this one
        // report.
        Reports reports = createReport("Historico", chains, intv);
        

                
       
            // These calculators work on the whole interval, not on the cuts.
            jackKnifeBean.calculateAndSave(idPlanta, chain, intv, propagator, reports, conFigurationServerBean.getConfiguration());
            mixMaintBean.calculateAndSave(idPlanta, chain, intv, propagator, reports);
            criticalAnalysis.calculateAndSave(idPlanta, chain, intv, propagator, reports);
            paretoBean.calculateAndSave(idPlanta, chain, intv, propagator, reports);
            failureModeBean.calculateAndSave(idPlanta, chain, intv, reports);
            failureModeBean.failureModeJackKnifeSave(idPlanta, chain, intv, reports);
            confiabilidadBean.calculateAndSaveNew(idPlanta, chain, intv, reports);
            distributionBean.calculateAndSave(idPlanta, chain, intv, reports);
            // OEE here goes through the FPN variant with the server configuration, unlike the
            // portal run, which calls calculateAndSave.
            oeeBean.calculateAndSaveOeeFpn(idPlanta, chain, intv, reports,propagator, conFigurationServerBean.getConfiguration());
  
           
        
         
        //los custom indicators

        IndicatorsParameters ytd = getIndicatorParameter("ytd", metricByPeriod);
        // Each call looks up the metric row by this name and persists a new parameter row, so
        // every run adds four of them.
        IndicatorsParameters mtd = getIndicatorParameter("mtd", metricByPeriod);
        IndicatorsParameters my = getIndicatorParameter("my", metricByPeriod);
        IndicatorsParameters fmtd = getIndicatorParameter("fmtd", metricByPeriod);
        // Year to date and month to date both end at the end of to's day; their start comes from
        // getInterval, e.g. type 2 for a to on the 20th gives a from on the 1st of the same month.
        Interval ytdInt = (Interval) getInterval(toDate,3);
        Interval mtdInt = (Interval) getInterval(toDate,2);
        // Moving windows that end at to's midnight: the previous twelve months and the previous
        // four months.
        Interval myInt = (Interval) getMobileYearsDate(to, 1);
        Interval fmtdInt = (Interval) getMobileMonthsDate(to, 4);
        // Each KPI window is computed with the chain, not with the propagator above, so its range
        // may reach before from.
        ckpiCustomBean.calculateAndSaveKpi(idPlanta, chain, ytdInt, reports, ytd, conFigurationServerBean.getConfiguration());
        ckpiCustomBean.calculateAndSaveKpi(idPlanta, chain, mtdInt, reports, mtd, conFigurationServerBean.getConfiguration());
        ckpiCustomBean.calculateAndSaveKpi(idPlanta, chain, myInt, reports, my, conFigurationServerBean.getConfiguration());
        ckpiCustomBean.calculateAndSaveKpi(idPlanta, chain, fmtdInt, reports, fmtd, conFigurationServerBean.getConfiguration());
        
        
            // Per-cut parameter rows: same amount and 28 days, differing only in the metric row
            // (DAY, WEEK, MONTH) so that day, week and month indicators can be told apart.
            IndicatorsParameters indpDay = new IndicatorsParameters();
            Metricas met = fcRmesEngineJpaControllerLocal.metricasFindByMetrica("DAY");
            indpDay.setAmount(metricByPeriod);
            indpDay.setIdMetrica(met);
            BigInteger daysBigInt = BigInteger.valueOf(28);
            indpDay.setDays(daysBigInt);
            fcRmesEngineJpaControllerLocal.persist(indpDay);
            //day
            System.out.println("Creando indicadores diarios de MTTR, MTBF, MTBS, MTTI");
            // MT and AUUE over daily cuts; the week and month blocks below repeat this with their
            // own cutter and parameter row.
            genericBean.calculateAndSaveNewMT(idPlanta, chain, icdDay, propagator, reports, indpDay, conFigurationServerBean.getConfiguration());
            System.out.println("Creando indicadores diarios de disponibilidad, utilizacion, utilizacion efectiva");
            genericBean.calculateAndSaveNewAUUE(idPlanta, chain, icdDay, propagator, reports, indpDay, conFigurationServerBean.getConfiguration());
        //week
            
        IndicatorsParameters indpWeek = new IndicatorsParameters();
            // The metric and days variables are reused from the day block; each block persists its
            // own parameter row.
            met = fcRmesEngineJpaControllerLocal.metricasFindByMetrica("WEEK");
            indpWeek.setAmount(metricByPeriod);
            indpWeek.setIdMetrica(met);
             daysBigInt = BigInteger.valueOf(28);
            indpWeek.setDays(daysBigInt);
            fcRmesEngineJpaControllerLocal.persist(indpWeek);
            System.out.println("Creando indicadores semanales de MTTR, MTBF, MTBS, MTTI");
            genericBean.calculateAndSaveNewMT(idPlanta, chain, icdWeek, propagator, reports, indpWeek, conFigurationServerBean.getConfiguration());
            System.out.println("Creando indicadores semanales de disponibilidad, utilizacion, utilizacion efectiva");
            genericBean.calculateAndSaveNewAUUE(idPlanta, chain, icdWeek, propagator, reports, indpWeek, conFigurationServerBean.getConfiguration());
        //month
        IndicatorsParameters indpMonth = new IndicatorsParameters();
            // The monthly block also provides icdMonth, whose interval list later splits the
            // systemic impact report.
            met = fcRmesEngineJpaControllerLocal.metricasFindByMetrica("MONTH");
            indpMonth.setAmount(metricByPeriod);
            indpMonth.setIdMetrica(met);
             daysBigInt = BigInteger.valueOf(28);
            indpMonth.setDays(daysBigInt);
            fcRmesEngineJpaControllerLocal.persist(indpMonth);
            System.out.println("Creando indicadores mensuales de MTTR, MTBF, MTBS, MTTI");
            genericBean.calculateAndSaveNewMT(idPlanta, chain, icdMonth, propagator, reports, indpMonth, conFigurationServerBean.getConfiguration());
           System.out.println("Creando indicadores mensuales de disponibilidad, utilizacion, utilizacion efectiva");
            genericBean.calculateAndSaveNewAUUE(idPlanta, chain, icdMonth, propagator, reports, indpMonth, conFigurationServerBean.getConfiguration());

        // The flag is raised only inside historicalReportsPlusCluster, which also sets the cluster
        // fields this step reads.
        if (isClusterNeeded) {
            System.out.println("Creando reporte de cluster");
            // Passes false as isAutomatic, so the stored cluster report is marked as not
            // automatic.
            calculateClusterReport(chain, chains, intv, ytdInt, mtdInt, icdDay, icdWeek, icdMonth, false);
        }
        // Runs on every historic call; the method itself returns early when the chain has no tuple
        // type configuration.
        calculateSistemicImpactReport(chain, chains, intv, icdMonth.getIntervalList(), false);
        System.out.println("Terminado");
    }

    /**
     * Persists a ClusterReport of the period and, through the cluster report bean, the indicators of
     * the selected lists: accumulated for the year and the month to date, and interval by interval for
     * the months, weeks and days of the period. One propagation covers all these intervals.
     */
    private void calculateClusterReport(Chain chain, Chains chains, Interval intv, IInterval ytdInt, IInterval mtdInt,
            IntervalCutterDefault icdDay, IntervalCutterDefault icdWeek, IntervalCutterDefault icdMonth, boolean isAutomatic) {
        // The same configuration drives the new propagator and every cluster calculation, and a
        // fresh cache is built from the chain entity.
        Configuration configuration = conFigurationServerBean.getConfiguration();
        CalculatorCache calculatorCache = new CalculatorCache(chains, fcRmesEngineJpaControllerLocal);

        // Union of the ytd, mtd and report intervals: the smallest start and the largest end in
        // epoch milliseconds; starting at Long.MAX_VALUE and 0 lets the first interval set both
        // bounds.
        long fullIntervalMinFrom = Long.MAX_VALUE;
        long fullIntervalMaxTo = 0;
        // For example, a year-to-date window that starts before the report period pulls the
        // combined start back to the start of the year, so one propagation covers both.
        for (IInterval interval : new IInterval[]{ytdInt, mtdInt, intv}) {
            fullIntervalMinFrom = Math.min(fullIntervalMinFrom, interval.getFromAsDate().getTime());
            fullIntervalMaxTo = Math.max(fullIntervalMaxTo, interval.getToAsDate().getTime());
        }
        IInterval fullInterval = IntervalFactory.create(new Date(fullIntervalMinFrom), new Date(fullIntervalMaxTo));
        // A separate propagator is needed because the caller's one covers only the report period,
        // while ytd may start earlier and mtd may end later.
        ISsPropagator propagator = PropagatorFactory.createPropagator(configuration);
        try {
            propagator.propagate(chain.getRootSubsystem(), fullInterval);
        } catch (PropagationException ex) {
            Logger.getLogger(AutomatedReportsBean.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The report row is persisted before the indicators are computed so that each
        // calculateCluster call can link its indicators to it.
        ClusterReport clusterReport = new ClusterReport();
        clusterReport.setAutomatic(isAutomatic);
        // Both types are stored by enum name.
        clusterReport.setClusterMetricType(clusterMetricType.name());
        clusterReport.setClusterUnitType(clusterUnitType.name());
        clusterReport.setCreationDate(new Date());
        clusterReport.setFromReport(intv.getFromAsDate());
        clusterReport.setToReport(intv.getToAsDate());
        fcRmesEngineJpaControllerLocal.persist(clusterReport);

        // year and month to date: a single accumulated interval each
        List<IInterval> emptyList = new ArrayList<>();
        calculateCluster(configuration, calculatorCache, chain, propagator, ytdInt, emptyList, Metrica.ytd, clusterReport, true);
        calculateCluster(configuration, calculatorCache, chain, propagator, mtdInt, emptyList, Metrica.mtd, clusterReport, true);
        // Month, week and day pass the cutter's full interval with its list of cut intervals and
        // isAccumulated false, giving one value per cut.
        calculateCluster(configuration, calculatorCache, chain, propagator, icdMonth.getFullInterval(), icdMonth.getIntervalList(), Metrica.month, clusterReport, false);
        calculateCluster(configuration, calculatorCache, chain, propagator, icdWeek.getFullInterval(), icdWeek.getIntervalList(), Metrica.week, clusterReport, false);
        calculateCluster(configuration, calculatorCache, chain, propagator, icdDay.getFullInterval(), icdDay.getIntervalList(), Metrica.day, clusterReport, false);
    }

    /**
     * Each failure is logged with its interval and swallowed, so a failing metric does not stop
     * the remaining calls of the cluster report.
     */
    private void calculateCluster(Configuration configuration, CalculatorCache calculatorCache, Chain chain, ISsPropagator propagator,
            IInterval intv, List<IInterval> intervalList, Metrica metrica, ClusterReport clusterReport, boolean isAccumulated) {
        try {
            // the cluster calculator takes its TBF lists from the propagator: no reliability propagator
            clusterReportLocalBean.createClusterReportIndicators(configuration, calculatorCache, chain, propagator, null,
                    intv, intervalList, clusterLists, clusterMetricType, clusterUnitType, metrica, clusterReport, isAccumulated);
        } catch (PropagationException | CalculateException ex) {
            Logger.getLogger(AutomatedReportsBean.class.getName()).log(Level.SEVERE, "Intervalo de cluster: " + intv, ex);
        }
    }

    /**
     * The systemic impact report of the chain's root over the period, split by the given months, for
     * the tuple types selected in the chain's configuration (SirMesTupleTypeConf); without one, there
     * is no report.
     */
    private void calculateSistemicImpactReport(Chain chain, Chains chains, Interval intv, List<IInterval> months, boolean isAutomatic) {
        // Reads the selection from the chain entity; a missing one ends the method after a console
        // message, without error.
        SirMesTupleTypeConf sirMesTupleTypeConf = chains.getSirMesTupleTypeConf();
        if (sirMesTupleTypeConf == null) {
            System.out.println("La cadena " + chains.getName() + " no tiene configuración de tipos de tupla, no se calcula el reporte de impacto sistémico");
            return;
        }
        System.out.println("Generando reporte de impacto sistémico");
        // The cache is built on the chain entity and handed to the systemic impact bean together
        // with the root subsystem, the period, its months and the selected tuple types.
        CalculatorCache calculatorCache = new CalculatorCache(chains, fcRmesEngineJpaControllerLocal);
        Map<MesTupleType, Boolean> mttToSelected = getMesTupleTypes(sirMesTupleTypeConf.getSmttData());
        try {
            // A propagation failure inside the bean is logged here and not rethrown, so the
            // historic run still finishes.
            sistemicImpactreportLocalBean.persistData(calculatorCache, chain.getRootSubsystem(), chains, intv, months, mttToSelected, isAutomatic);
        } catch (RmesPropagationException ex) {
            Logger.getLogger(AutomatedReportsBean.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The tuple types of a SirMesTupleTypeConf's data: a JSON object of type name to selected, e.g.
     * {"MCM":true,"MP":false}; an empty text selects none.
     */
    private static Map<MesTupleType, Boolean> getMesTupleTypes(String smttData) {
        // EnumMap keeps the entries in MesTupleType declaration order, whatever the key order of
        // the JSON; types absent from the JSON are absent from the map.
        Map<MesTupleType, Boolean> mttToSelected = new EnumMap<>(MesTupleType.class);
        // Null, empty and blank text all leave the map empty.
        if (smttData != null && !smttData.trim().isEmpty()) {
            JSONObject json = new JSONObject(smttData);
            for (String type : json.keySet()) {
                // valueOf throws IllegalArgumentException for a key that is not a MesTupleType
                // name, and getBoolean throws a JSONException for a value that is neither a
                // boolean nor the text true or false.
                mttToSelected.put(MesTupleType.valueOf(type), json.getBoolean(type));
            }
        }
        return mttToSelected;
    }

    /**
     * For each plant returned by getPlants("test") that is not deleted: extends its
     * "AcumuladoDiario" reports whose generation date precedes the plant's modification date, or,
     * when the chain has none, creates one from the 1st of January of the current year.
     */
    @Override
    public void acumulativeReports(String timeMetricString, int metricByPeriod) throws EngineRuntimeException {
        // Parsed once; an unknown name throws before any plant is processed.
        TimeMetric timeMetric = TimeMetric.valueOf(timeMetricString);
        // One propagator serves every plant and report of the loop and is propagated again before
        // each calculation.
        ISsPropagator propagator = PropagatorFactory.createPropagator();
        List<Plantas> plants = utilitiesBean.getPlants("test");
        for (Plantas plant : plants) {
            if (!plant.getEliminado()) {
                System.out.println(plant.getNombrePlanta() + "se encuentra activa");
                int idPlanta = plant.getIdPlanta();
                Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
                List<Reports> reportsList = chains.getReportsList();
                // Counts the chain's cumulative daily reports; a zero after the loop triggers the
                // creation of a new one.
                int acumulative = 0;
                // A new cumulative report is created when the chain has no report of the
                // cumulative daily type.
                if (reportsList.size() > 0) {
                    for (Reports report : reportsList) {
                        if (report.getIdReportType().getName().equals("AcumuladoDiario")) {
                            // Counting happens before the year-change check below, so a report
                            // retyped to "Historico" in this pass still counts, and no new
                            // cumulative report is created until a later run.
                            acumulative++;
                        }
                        // Only reports generated before the plant's last modification are
                        // recalculated.
                        if (plant.getFechaModificada().compareTo(report.getGeneratedDate()) > 0) {
                            //indicadores
                            Map<String, Indicators> indicatorDispon = new HashMap<>();
                            Map<String, Indicators> indicatorU = new HashMap<>();
                            Map<String, Indicators> indicatorMTTR = new HashMap<>();
                            Map<String, Indicators> indicatorMTBF = new HashMap<>();
                            Map<String, Indicators> indicatorMTBS = new HashMap<>();
                            Map<String, Indicators> indicatorJackKnife = new HashMap<>();
                            Map<String, Indicators> indicatorOee = new HashMap<>();
                            Map<String, Indicators> indicatorJackKnifeFailureMode = new HashMap<>();
                            Map<String, Indicators> indicatorConfiabilidad = new HashMap<>();

                            if (report.getIdReportType().getName().equals("AcumuladoDiario")) {

                                Calendar calF = Calendar.getInstance();
                                // Calendar numbers Sunday as 1 and Saturday as 7; both are tested
                                // below.
                                int day = calF.get(Calendar.DAY_OF_WEEK);
                                int dayOfMonth = calF.get(Calendar.DAY_OF_MONTH);

                                int actualYear = calF.get(Calendar.YEAR);
                                Date to = calF.getTime();
                                // The new range starts where the report's previous range ended.
                                Date from = report.getHasta();
                                Calendar dateReport = Calendar.getInstance();
                                dateReport.setTime(from);
                                int lastYear = dateReport.get(Calendar.YEAR);
                                DateUtilities.setHourMinutesSecondsMilisToZero(from);
                                DateUtilities.setHourMinutesSecondsMilisToZero(to);
                                SimpleDateFormat dt1 = new SimpleDateFormat("yyyy-MM-dd");
                                // Formatting and parsing today through "yyyy-MM-dd" yields today
                                // at local midnight, the limit the previous end is compared with.
                                Date formattedDate = getFormattedDate(dt1.format(to));
                                Boolean dayInWeek = true;
                                // When the report's end year is before the current year, the range
                                // is closed on the 31st of December of that year and the report is
                                // retyped as "Historico".
                                if (actualYear > lastYear) {
                                    System.out.println("el año ha cambiado debo consolidar el acumulativo");

                                    to = getFormattedDate(lastYear + "-12-31");
                                    report.setIdReportType(fcRmesEngineJpaControllerLocal.reportsTypeFindByName("Historico"));

                                } else {
                                    System.out.println("sigo estando en el mismo año");
                                }
                                // no update on Sundays and Saturdays
                                if (day == 1 || day == 7) {
                                    dayInWeek = false;
                                }
                                // Runs only when the previous end is before today's midnight and
                                // today is a weekday; e.g. an end on a Monday, checked on Tuesday,
                                // updates the range from Monday to Tuesday's current time.
                                if(!DateUtilities.isEqualOrAfter(from, formattedDate) && dayInWeek){
                                    Interval intv = new Interval(from, to);
                                    IntervalCutterDefault icd = new IntervalCutterDefault(intv, timeMetric, metricByPeriod);
                                    // The new end is merged before the indicators are
                                    // recalculated.
                                    report.setHasta(to);
                                    fcRmesEngineJpaControllerLocal.merge(report);
                                    //debo cargar los indicadores
                                    List<Indicators> indicatorsList = report.getIndicatorsList();
                                    for (Indicators indicator : indicatorsList) {
                                        String indicatorType = indicator.getIdIndicatorType().getName();
                                        // Type names are matched exactly, accents included; other
                                        // types are ignored, and a repeated nickname within one
                                        // type keeps the last indicator.
                                        switch (indicatorType) {
                                            case "Disponibilidad":
                                                indicatorDispon.put(indicator.getIdSubsystem().getNickname(), indicator);
                                                break;
                                            case "Utilización":
                                                indicatorU.put(indicator.getIdSubsystem().getNickname(), indicator);
                                                break;
                                            case "MTTR":
                                                indicatorMTTR.put(indicator.getIdSubsystem().getNickname(), indicator);
                                                break;
                                            case "MTBF":
                                                indicatorMTBF.put(indicator.getIdSubsystem().getNickname(), indicator);
                                                break;
                                            case "MTBS":
                                                indicatorMTBS.put(indicator.getIdSubsystem().getNickname(), indicator);
                                                break;
                                            case "JACKKNIFE":
                                                indicatorJackKnife.put(indicator.getIdSubsystem().getNickname(), indicator);
                                                break;
                                            case "FailureModeJackKnife":
                                                indicatorJackKnifeFailureMode.put(indicator.getIdSubsystem().getNickname(), indicator);
                                                break;
                                            case "Confiabilidad":
                                                indicatorConfiabilidad.put(indicator.getIdSubsystem().getNickname(), indicator);
                                                break;
                                            case "Oee":
                                                indicatorOee.put(indicator.getIdSubsystem().getNickname(), indicator);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    System.out.print("Cargando Chain y tuplas ...");
                                    // The chain is loaded only when an update actually happens,
                                    // one load per updated report.
                                    Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
                                    System.out.println("Listo");

                                    try {
                                        propagator.propagate(chain.getRootSubsystem(), intv);
                                    } catch (PropagationException ex) {
                                        Logger.getLogger(AutomatedReportsBean.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                    // The metric row is looked up by the TimeMetric constant name.
                                    Metricas met = fcRmesEngineJpaControllerLocal.metricasFindByMetrica(timeMetric.name());
                                    // This parameter row is persisted but not passed to the
                                    // cumulative calculators below, which update existing
                                    // indicators.
                                    IndicatorsParameters indp = new IndicatorsParameters();
                                    indp.setAmount(metricByPeriod);
                                    indp.setIdMetrica(met);
                                    BigInteger daysBigInt = BigInteger.valueOf(28);
                                    indp.setDays(daysBigInt);
                                    fcRmesEngineJpaControllerLocal.persist(indp);
                                    //se deben calcular los indicadores
                                    confiabilidadBean.calculateAndSaveAcumulative(idPlanta, chain, intv, report, indicatorConfiabilidad);                                    
                                    genericBean.calculateAndSaveNewAcumulativeSingleIndicator(idPlanta, chain, icd, "Disponibilidad", propagator, indicatorDispon);
                                    genericBean.calculateAndSaveNewAcumulativeSingleIndicator(idPlanta, chain, icd, "Utilizacion", propagator, indicatorU);
                                    genericBean.calculateAndSaveNewAcumulativeSingleIndicator(idPlanta, chain, icd, "MTTR", propagator, indicatorMTTR);
                                    genericBean.calculateAndSaveNewAcumulativeSingleIndicator(idPlanta, chain, icd, "MTBF", propagator, indicatorMTBF);
                                    genericBean.calculateAndSaveNewAcumulativeSingleIndicator(idPlanta, chain, icd, "MTBS", propagator, indicatorMTBS);
                                    jackKnifeBean.calculateAndSaveAcumulative(idPlanta, chain, intv, propagator, report, indicatorJackKnife);
                                    failureModeBean.failureModeJackKnifeSaveAcumulative(idPlanta, chain, intv, report, indicatorJackKnifeFailureMode);
                                    oeeBean.calculateAndSaveAcumulative(idPlanta, chain, intv, report, propagator,indicatorOee);                                    
                                }
                            }
                         }
                    }
                }
                // Also reached when the chain has no reports at all.
                if (acumulative == 0) {
                    //se debe inserta un nuevo registro de Acumulado Diario
                    Calendar calF = Calendar.getInstance();
                    Date to = calF.getTime();
                    int year = calF.get(Calendar.YEAR);
                    // The new cumulative report covers the current year, from the 1st of January
                    // to today's midnight.
                    String initialYearString = year + "-01-01";
                    Date from = getFormattedDate(initialYearString);
                    from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
                    to = DateUtilities.setHourMinutesSecondsMilisToZero(to);
                    Interval intv = new Interval(from, to);
                    IntervalCutterDefault icd = new IntervalCutterDefault(intv, timeMetric, metricByPeriod);
                    // Persisted before the calculators so that the new indicators attach to it.
                    Reports reports = createReport("AcumuladoDiario", chains, intv);
                    Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);

                 try {
                        propagator.propagate(chain.getRootSubsystem(), intv);
                    } catch (PropagationException ex) {
                        Logger.getLogger(AutomatedReportsBean.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    Metricas met = fcRmesEngineJpaControllerLocal.metricasFindByMetrica(timeMetric.name());
                    IndicatorsParameters indp = new IndicatorsParameters();
                    indp.setAmount(metricByPeriod);
                    indp.setIdMetrica(met);
                    BigInteger daysBigInt = BigInteger.valueOf(28);
                    indp.setDays(daysBigInt);
                    fcRmesEngineJpaControllerLocal.persist(indp);
                    // Here the non-cumulative calculators create the indicators, sharing one
                    // parameter row.
                    genericBean.calculateAndSaveNewSingleIndicator(idPlanta, chain, icd, "Disponibilidad", propagator, reports, indp);
                    genericBean.calculateAndSaveNewSingleIndicator(idPlanta, chain, icd, "Utilizacion", propagator, reports, indp);
                    genericBean.calculateAndSaveNewSingleIndicator(idPlanta, chain, icd, "MTTR", propagator, reports, indp);
                    genericBean.calculateAndSaveNewSingleIndicator(idPlanta, chain, icd, "MTBF", propagator, reports, indp);
                    genericBean.calculateAndSaveNewSingleIndicator(idPlanta, chain, icd, "MTBS", propagator, reports, indp);
                    jackKnifeBean.calculateAndSave(idPlanta, chain, intv, propagator, reports, conFigurationServerBean.getConfiguration());
                    failureModeBean.failureModeJackKnifeSave(idPlanta, chain, intv, reports);
                    oeeBean.calculateAndSave(idPlanta,chain, intv, reports, propagator);
                    confiabilidadBean.calculateAndSaveNew(idPlanta, chain, intv, reports);

                }
                System.out.println("Terminado");
            } else {
                System.out.println(plant.getNombrePlanta() + " se encuentra inactiva");
            }
        }
    }

    /**
     * Parses "yyyy-MM-dd" by splitting on '-' into a local date at midnight; clear() zeroes the
     * time fields, and the month is lowered by one because Calendar counts months from 0.
     */
    public static Date getFormattedDate(String date) {
        String[] fromParts = date.split("-");
        Calendar calF = Calendar.getInstance();
        calF.clear();
        // The calendar is lenient, so a day past the month's end rolls over (day 30 of February
        // gives a day in March); fewer than three parts throw ArrayIndexOutOfBoundsException and
        // non-digits throw NumberFormatException.
        calF.set(Integer.parseInt(fromParts[0]), Integer.parseInt(fromParts[1]) - 1, Integer.parseInt(fromParts[2]));
        Date fromDate = calF.getTime();
        return fromDate;
    }
    

    /**
     * Builds the RAC report: it validates the selection, propagates the chain over the range and
     * fills each section from the top-3 and top-10 risk equipment of the critical analysis.
     */
    @Override
    public ReporteRAC calculateRAC(RacParameters rp) throws EngineRuntimeException {
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(rp.getIdPlanta());
        // Missing ends default to the span of the data under the root subsystem.
        IInterval dataInterval = Utilities.getDataInterval(chain.getRootSubsystem());
        if (rp.getFrom() == null) {
            rp.setFrom(dataInterval.getFromAsDate());
        }
        if (rp.getTo() == null) {
            rp.setTo(dataInterval.getToAsDate());
        }
        List<Subsystem> configuration = new ArrayList<>();
        ReporteRAC reporteRAC = new ReporteRAC();
        Message validateRAC = new Message();
        // Without a selection, the root subsystem is used as a configuration and validation is
        // skipped.
        if (rp.getSubsystemsArray() == null) {

            Subsystem rootSubsystem = chain.getRootSubsystem();

            validateRAC.setStatus(true);
            validateRAC.setMessage("obteniendo reporte de" + rootSubsystem.getName());
            validateRAC.setIsEquipment(false);
            validateRAC.setChain(chain);
            configuration.add(rootSubsystem);

        } else {
            // With a selection, the nicknames go through checkRules: one configuration, or 3 to 9
            // equipments.
            validateRAC = validateSubsystem(rp.getIdPlanta(), rp.getSubsystemsArray(), chain);
        }
        // On a failed check the report carries the status "false" and the validation message, and
        // nothing is computed.
        if (!validateRAC.status) {

            reporteRAC.setStatus("false");
            reporteRAC.setMessage(validateRAC.getMessage());
            return reporteRAC;

        }
        List<Subsystem> list = new ArrayList<>();
        // The configuration list stays empty only when a selection was given, so the matched
        // subsystems replace the root.
        if (configuration.isEmpty()) {
            Subsystem ssRoot = chain.getRootSubsystem();
            List<String> nickList = Arrays.asList(rp.getSubsystemsArray());
            list = getEquipmentList(ssRoot, nickList);
        } else {
            list.add(chain.getRootSubsystem());
        }
        // Both ends are truncated to midnight before the interval and its cuts are built.
        Interval intv = new Interval(DateUtilities.setHourMinutesSecondsMilisToZero(rp.getFrom()), DateUtilities.setHourMinutesSecondsMilisToZero(rp.getTo()));
        // The cutter, with metricByPeriod units of the given metric, is used only by the AUUE and
        // mean-time sections; the others take the whole interval.
        TimeMetric timeMetric = TimeMetric.valueOf(rp.getTimeMetricString());
        IntervalCutterDefault icd = new IntervalCutterDefault(intv, timeMetric, rp.getMetricByPeriod());
        ISsPropagator propagator = PropagatorFactory.createPropagator();
        try {
            propagator.propagate(chain.getRootSubsystem(), intv);
        } catch (PropagationException ex) {
            Logger.getLogger(AutomatedReportsBean.class.getName()).log(Level.SEVERE, null, ex);
        }
        //reporte AuuE
        int idPlanta = rp.getIdPlanta();
        int metricByPeriod = rp.getMetricByPeriod();
        String timeMetricString = rp.getTimeMetricString();
        System.out.println("Buscando 3 bloques críticos");
        // The top-3 list feeds availability, maintenance mix, mean times, failure mode,
        // reliability and jack-knife failure mode; the top-10 list feeds isocriticality and the
        // jack-knife chart.
        List<Equipment> subsystemRiskBlockTOP3 = criticalAnalysis.getSubsystemRiskBlock(chain, intv, 3, propagator, list,validateRAC.isEquipment);
        System.out.println("Buscando 10 bloques críticos");
        List<Equipment> subsystemRiskBlockTOP10 = criticalAnalysis.getSubsystemRiskBlock(chain, intv, 10, propagator, list,validateRAC.isEquipment);

        System.out.println("Calculando Disponibilidad Sistemica");
        DisponibilidadSistemica calculateAUUEJsonRAC = genericBean.calculateAUUEJsonRAC(idPlanta, chain, icd, metricByPeriod, timeMetricString, list, subsystemRiskBlockTOP3, propagator);

        reporteRAC.setSystemicAvail(calculateAUUEJsonRAC);
        System.out.println("Calculando el mix de mantenimiento");
        MixMaintRAC mixMaint = mixMaintBean.mixMaintRAC(idPlanta, chain, intv, subsystemRiskBlockTOP3, propagator);
        reporteRAC.setMixMaint(mixMaint);
        System.out.println("Calculando Jack Knife");
        JackKnifeRAC jackKnife = jackKnifeBean.jackKnifeRAC(idPlanta, chain, intv, subsystemRiskBlockTOP10, subsystemRiskBlockTOP3, propagator);
        reporteRAC.setJackKnifeEquipments(jackKnife);
        System.out.println("Calculando Tiempos Medios");
        MeanTimesRAC meanTimes = genericBean.meanTimesRAC(idPlanta, chain, icd, metricByPeriod, timeMetricString, subsystemRiskBlockTOP3, rp.getInd(), propagator);
        reporteRAC.setMeanTimesTOP3(meanTimes);
        System.out.println("Calculando Isocriticidad");
        CriticalAnalysisRAC criticalAnalysisRAC = criticalAnalysis.criticalAnalysisRAC(idPlanta, chain, intv, subsystemRiskBlockTOP10, propagator);
        reporteRAC.setCriticalAnalysisEquipments(criticalAnalysisRAC);
        System.out.println("Calculando Modo de Fallos");
        FailureModeRAC failureModeJson = failureModeBean.failureModeJson(idPlanta, chain, intv, subsystemRiskBlockTOP3);
        reporteRAC.setFailureModeTOP3(failureModeJson);
        System.out.println("Calculando Confiabilidad");
        ConfiabilidadRAC calculateJsonTop3 = confiabilidadBean.calculateJsonTop3(idPlanta, chain, intv, subsystemRiskBlockTOP3);
        reporteRAC.setConfiabilidadTOP3(calculateJsonTop3);
        System.out.println("Calculando Jack Knife Modo de Fallos ");
        JackKnifeFailureModeRAC failureModeJackKnife = failureModeBean.failureModeJackKnife(idPlanta, chain, intv, subsystemRiskBlockTOP3);
        reporteRAC.setJackKnifeFailureModeTOP3(failureModeJackKnife);
        // Status is the text "true" here, unlike the boolean status of the RAP report.
        reporteRAC.setStatus("true");
        reporteRAC.setMessage("Reporte Generado");
        return reporteRAC;

    }

    /**
     * Resolves the RAP ranges and selection, collects the selected equipments and propagates the
     * chain over the main range before returning the report.
     */
    @Override
    public ReporteRAP calculateRAP(RapParameters rp) throws EngineRuntimeException {
        // One "now" is taken so that the default week, month and year windows share the same end.
        Date top = new Date();
        ReporteRAP reporteRAP = new ReporteRAP();
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(rp.getIdPlanta());
        IInterval dataInterval = Utilities.getDataInterval(chain.getRootSubsystem());

        TTSsModel treeModel = new TTSsModel(chain.getRootSubsystem());
        List<Subsystem> eqList = new ArrayList<>();
        Interval intWeek = null;
        Interval intMonth = null;
        Interval intYear = null;
        if (rp.getFrom() == null) {
            rp.setFrom(dataInterval.getFromAsDate());
        }
        if (rp.getTo() == null) {
            rp.setTo(dataInterval.getToAsDate());
        }
        // Each window uses the given bounds only when both are present; otherwise it is the
        // current week, month or year from getInterval.
        if (rp.getFromWeek() != null && rp.getToWeek() != null) {
            intWeek = new Interval(rp.getFromWeek(), rp.getToWeek());
        } else {
            intWeek = (Interval) getInterval(top, 1);
        }
        if (rp.getFromMonth() != null && rp.getToMonth() != null) {
            intMonth = new Interval(rp.getFromMonth(), rp.getToMonth());
        } else {
            intMonth = (Interval) getInterval(top, 2);
        }
        if (rp.getFromYear() != null && rp.getToYear() != null) {
            intYear = new Interval(rp.getFromYear(), rp.getToYear());
        } else {
            intYear = (Interval) getInterval(top, 3);
        }
        List<Subsystem> configuration = new ArrayList<>();
        Message validateRAC = new Message();
        if (rp.getSubsystemsArray() == null) {

            Subsystem rootSubsystem = chain.getRootSubsystem();

            validateRAC.setStatus(true);
            validateRAC.setMessage("obteniendo reporte de" + rootSubsystem.getName());
            validateRAC.setIsEquipment(false);
            validateRAC.setChain(chain);
            configuration.add(rootSubsystem);

        } else {
            // A selection must be a single configuration or a single equipment, as checked by
            // checkRulesRAP.
            validateRAC = validateSubsystemRAP(rp.getIdPlanta(), rp.getSubsystemsArray(), chain);
        }
        if (!validateRAC.status) {
            reporteRAP.setStatus(false);
            reporteRAP.setMessage(validateRAC.getMessage());
            return reporteRAP;
        }
        List<Subsystem> list = new ArrayList<>();
        if (configuration.isEmpty()) {
            Subsystem ssRoot = chain.getRootSubsystem();
            List<String> nickList = Arrays.asList(rp.getSubsystemsArray());
            list = getEquipmentList(ssRoot, nickList);
        } else {
            list.add(chain.getRootSubsystem());
        }
        // Se debe obtener el equipo si es que la seleccion es por configuracion
        if (!list.get(0).isEquipment()) {
            List<Equipment> equipmentsList = treeModel.getAllEquipmentsInTreeFromParentConfiguration((IMesNode) list.get(0));
            for (Equipment ee : equipmentsList) {
                eqList.add(ee);
            }
        } else {
            eqList.add((Equipment) list.get(0));
        }
        // The main range is truncated to midnight at both ends, like the other entry points.
        Interval intv = new Interval(DateUtilities.setHourMinutesSecondsMilisToZero(rp.getFrom()), DateUtilities.setHourMinutesSecondsMilisToZero(rp.getTo()));
        ISsPropagator propagator = PropagatorFactory.createPropagator();
        try {
            propagator.propagate(chain.getRootSubsystem(), intv);
        } catch (PropagationException ex) {
            Logger.getLogger(AutomatedReportsBean.class.getName()).log(Level.SEVERE, null, ex);
        }
        return reporteRAP;

    }

    /**
     * Persists and returns a new report of the named type for the chain, generated now and
     * spanning the interval's ends.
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

    /**
     * Matches the nicknames against the chain's tree and applies the RAC selection rules,
     * returning the message with the chain set on it.
     */
    public Message validateSubsystem(int idPlanta, String[] subsystemsArray, Chain chain) throws EngineRuntimeException {

        Subsystem ssRoot = chain.getRootSubsystem();
        List<String> nickList = Arrays.asList(subsystemsArray);
        List<Subsystem> list = getEquipmentList(ssRoot, nickList);
        Message message = checkRules(list);
        message.setChain(chain);
        return message;
    }

    /**
     * Counts the matches by kind. One configuration alone passes as a configuration selection, and
     * 3 to 9 equipments pass as an equipment selection. Any mix that includes a configuration with
     * fewer than 10 equipments fails. For example, 4 equipments pass; 2 equipments, 10 equipments
     * or one equipment fail; no matches fail as well.
     */
    public Message checkRules(List<Subsystem> list) {
        Message message = new Message();
        int equip = 0;
        int conf = 0;
        for (Subsystem sub : list) {
            if (sub.isEquipment()) {
                equip++;
            } else {
                conf++;
            }
        }
        message.setMessage("no se encontraron coincidencias");
        message.setStatus(false);
        if (list.size() == 1 && conf == 1) {

            message.setMessage("trabajando con la lista seleccionada");
            message.setIsEquipment(false);
            message.setStatus(true);
        } else if (list.size() > 1 && conf > 0 && equip < 10) {
            message.setMessage("Debe seleccionar una sola lista o 3 equipos");
            message.setStatus(false);
        } else {
            if (list.size() > 2 && equip > 2 && equip < 10) {
                message.setMessage("trabajando con los equipos seleccionados");
                message.setIsEquipment(true);
                message.setStatus(true);
            } else {
                message.setMessage("Debe seleccionar 3 o más equipos con un máximo de 10 equipos");
                message.setStatus(false);
            }
        }
        return message;
    }
    
    
    /**
     * Same matching as validateSubsystem, checked against the RAP rules.
     */
    public Message validateSubsystemRAP(int idPlanta, String[] subsystemsArray, Chain chain) throws EngineRuntimeException {

        Subsystem ssRoot = chain.getRootSubsystem();
        List<String> nickList = Arrays.asList(subsystemsArray);
        List<Subsystem> list = getEquipmentList(ssRoot, nickList);
        Message message = checkRulesRAP(list);
        message.setChain(chain);
        return message;
    }
    /**
     * The RAP selection must be exactly one match: one configuration or one equipment; two or more
     * matches of any kind fail, and zero matches reach the last message.
     */
    public Message checkRulesRAP(List<Subsystem> list) {
        Message message = new Message();
        int equip = 0;
        int conf = 0;
        for (Subsystem sub : list) {
            if (sub.isEquipment()) {
                equip++;
            } else {
                conf++;
            }
        }
        message.setMessage("no se encontraron coincidencias");
        message.setStatus(false);
        if (list.size() == 1 && conf == 1) {

            message.setMessage("trabajando con la lista seleccionada");
            message.setIsEquipment(false);
            message.setStatus(true);
        } else if (list.size() > 1 ) {
            message.setMessage("Debe seleccionar una sola lista o 1 equipo");
            message.setStatus(false);
        } else {
            if (list.size() > 0 && equip > 0 && equip < 2) {
                message.setMessage("trabajando con  equipo seleccionado");
                message.setIsEquipment(true);
                message.setStatus(true);
            } else {
                message.setMessage("Debe seleccionar 1 equipo o 1 configuración");
                message.setStatus(false);
            }
        }
        return message;
    }

    /**
     * Builds a period that ends at to and starts at the week (type 1), month (type 2) or year
     * (type 3) that contains to; any other type throws a RuntimeException.
     */
    public static IInterval getInterval(Date to, int type) {

        // The end goes through WorkingDayUtilities.adjust with 23, 59, 59 before the start is
        // derived from it.
        to = WorkingDayUtilities.adjust(to, 23, 59, 59);
        Calendar calendar = Calendar.getInstance();
        // With Monday as the first day, setting DAY_OF_WEEK to Monday moves back within the same
        // week, so a Sunday gives the Monday six days earlier rather than the next one.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(to);
        Date from;

        // 1: start of week, 2: start of month, 3: start of year
        switch (type) {
            case 1:
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                from = calendar.getTime();
                break;
            case 2:
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                from = calendar.getTime();
                break;
            case 3:
                calendar.set(Calendar.DAY_OF_YEAR, 1);
                from = calendar.getTime();
                break;
            default:
                throw new RuntimeException("No se especificó un tipo correcto de calculo para el inicio del intervalo!");
        }

        // The start goes through adjustStartDate and is then truncated to midnight.
        from = WorkingDayUtilities.adjustStartDate(from);
        from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
        System.out.println("from: " + from.toString());

        return new Interval(from, to);

    }

    // collects the subsystems whose nickname is in the given list
    public static List<Subsystem> getEquipmentList(Subsystem ssRoot, final List<String> subsystemsList) {
        final List<Subsystem> list = new ArrayList<>();
        // The tree is visited in pre-order and each node once, so the result follows tree order,
        // repeated nicknames in the input add no duplicates, and unknown nicknames add nothing.
        ssRoot.preOrden(new ISubsystemVisitor() {

            @Override
            public void visit(Subsystem ss) {
                if (subsystemsList.contains(ss.getNickname())) {
                    list.add(ss);
                }
            }
        });
        return list;

    }

    /**
     * Creates and persists a parameter row for the named metric row, with metricByPeriod as amount
     * and 28 days; callers use it with the indicators they compute.
     */
    public IndicatorsParameters getIndicatorParameter(String stringMet, int metricByPeriod) {
        IndicatorsParameters indp = new IndicatorsParameters();
        Metricas met = fcRmesEngineJpaControllerLocal.metricasFindByMetrica(stringMet);
        indp.setAmount(metricByPeriod);
        indp.setIdMetrica(met);
        BigInteger daysBigInt = BigInteger.valueOf(28);
        indp.setDays(daysBigInt);
        fcRmesEngineJpaControllerLocal.persist(indp);
        return indp;
    }

    /**
     * Returns the window from date's midnight back by the given number of months.
     */
    public static IInterval getMobileMonthsDate(String date, int months) {

        Date to = getFormattedDate(date);
        System.out.println(date);

        String[] fromParts = date.split("-");
        Calendar calF = Calendar.getInstance();
        calF.clear();
        int year = 0;
        if (months > 11) {
            year = 1;
        }
        ;
        calF.set(Integer.parseInt(fromParts[0]), Integer.parseInt(fromParts[1]) - months, Integer.parseInt(fromParts[2]) - year);
        Date fromDate = calF.getTime();
        calF.setTime(to);
        // The start is the end moved back by whole months with Calendar.add, which clamps the day:
        // an end on the 31st moved back into a 30-day month gives the 30th.
        calF.add(Calendar.MONTH, -months);
        fromDate = calF.getTime();
        fromDate = DateUtilities.setHourMinutesSecondsMilisToZero(fromDate);
        // The end is date at midnight, so the end day itself is not included past its start.
        IInterval interval = new Interval(fromDate, to);
        return interval;

    }

    /**
     * The second argument is subtracted as years. A value of 1 gives a one-year
     * window ending at "date".
     */
    public static IInterval getMobileYearsDate(String date, int years) {

        Date to = getFormattedDate(date);
        System.out.println(date);

        String[] fromParts = date.split("-");
        Calendar calF = Calendar.getInstance();
        calF.clear();
        int year = 0;
        if (years > 11) {
            year = 1;
        }
        calF.set(Integer.parseInt(fromParts[0]), Integer.parseInt(fromParts[1]) - years, Integer.parseInt(fromParts[2]) - year);
        Date fromDate = calF.getTime();
        calF.setTime(to);
        // Calendar.add clamps here too: an end on the 29th of February moved back one year gives
        // the 28th of February.
        calF.add(Calendar.YEAR, -years);
        fromDate = calF.getTime();
        fromDate = DateUtilities.setHourMinutesSecondsMilisToZero(fromDate);
        IInterval interval = new Interval(fromDate, to);
        return interval;

    }

    /**
     * Recomputes the reliability indicators over from and to, given as "yyyy-MM-dd", and adds them
     * to the chain's last listed report.
     */
    @Override
    public void hictoricAddIndicatorToReport(int idPlanta, String from, String to, Date fromFourMonths, String indicatorType) throws EngineRuntimeException {
        System.out.print("Cargando Chain y tuplas ...");
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        System.out.println("Listo");
        
        int metricByPeriod;
        metricByPeriod = 1;
        Date fromDate = getFormattedDate(from);
        Date toDate = getFormattedDate(to);
        fromDate = DateUtilities.setHourMinutesSecondsMilisToZero(fromDate);
        toDate = DateUtilities.setHourMinutesSecondsMilisToZero(toDate);
        
        Interval intv = new Interval(fromDate, toDate);
        TimeMetric timeMetricDay = TimeMetric.valueOf("DAY");
        TimeMetric timeMetricWeek = TimeMetric.valueOf("WEEK");
        TimeMetric timeMetricMonth = TimeMetric.valueOf("MONTH");
        IntervalCutterDefault icdDay = new IntervalCutterDefault(intv, timeMetricDay, metricByPeriod);
        IntervalCutterDefault icdWeek = new IntervalCutterDefault(intv, timeMetricWeek, metricByPeriod);
        IntervalCutterDefault icdMonth = new IntervalCutterDefault(intv, timeMetricMonth, metricByPeriod);
        ISsPropagator propagator = PropagatorFactory.createPropagator();
        try {
            // The reliability calculator receives only the chain, interval and report, but the
            // chain is still propagated first.
            propagator.propagate(chain.getRootSubsystem(), intv);
        } catch (PropagationException ex) {
            Logger.getLogger(AutomatedReportsBean.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
        

        // takes the last report of the chain
        List<Reports> reportsList = chains.getReportsList();
        // The loop leaves the last element of the list; with an empty list the calculator receives
        // a new Reports that was never persisted.
        Reports historicReport = new Reports();
        for (Reports report : reportsList) {
            historicReport = report;
        }
            confiabilidadBean.calculateAndSaveNew(idPlanta, chain, intv, historicReport);

        System.out.println("Terminado");
    }

             

    /**
     * Maps each stored report of the chain to its transport form: range, id, generation date and
     * type name.
     */
    @Override
    public List<EngineReports> getReports(int idChain) {

        List<Reports> reports = fcRmesEngineJpaControllerLocal.findReportsByIdChain(idChain);
        System.out.println("Cantidad de reportes: " + reports.size());
        List<EngineReports> engineReports = new ArrayList<>();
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
     * Removes the report with its indicators and their parameter rows; each indicator's parameter
     * and the indicator itself are removed before the report.
     */
    @Override
    public boolean removeReport(int idReport) {
        Reports report = fcRmesEngineJpaControllerLocal.findReportsById(idReport);
        for (Indicators ind : report.getIndicatorsList()) {
            IndicatorsParameters indP = ind.getIdIndicatorParameter();
            // Indicators without a parameter row skip that step.
            if (indP != null) {
                fcRmesEngineJpaControllerLocal.remove(indP);
            }
            fcRmesEngineJpaControllerLocal.remove(ind);
        }
        fcRmesEngineJpaControllerLocal.remove(report);
        // The result is true whenever no exception is thrown.
        return true;
    }
}
