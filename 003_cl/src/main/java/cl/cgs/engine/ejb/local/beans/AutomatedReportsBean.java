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
import cl.cgs.engine.ejb.local.interfaces.IAutomatedReportsLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.ejb.util.Utilities;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.RmsProperties;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.LoggerWrapper;
import org.json.JSONObject;
import cl.cgs.engine.transportadores.EngineProperties;
import cl.cgs.engine.transportadores.EngineReports;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.main.core.time.TimeZoneFactory;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Stateless bean with container-managed transactions. Each call runs in a container transaction,
 * so every row persisted during one report run commits together. A runtime exception from any
 * calculator rolls back all of them, including the Reports row.
 */
@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
public class AutomatedReportsBean implements IAutomatedReportsLocal {

    private static final transient LoggerWrapper LOG = new LoggerWrapper(AutomatedReportsBean.class);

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

    /**
     * Creo el módulo de cálculo para los reportes e indicadores
     *
     * @param idPlanta
     * @param from
     * @param to
     * @param level
     * @throws cl.cgs.engine.exceptions.EngineRuntimeException
     */
    @Override
    public void hictoricAllReports(int idPlanta, String from, String to, int level) throws EngineRuntimeException {
        LOG.info("*********************************************************************************************");
        LOG.info("Inicio de hictoricAllReports");
        LOG.info("*********************************************************************************************");

        // This sets the default time zone for the whole JVM, not just this call. It must run
        // before the formatter is built, because SimpleDateFormat takes the default zone when it
        // is created, and the input strings are read in that zone.
        TimeZone.setDefault(TimeZoneFactory.getTimeZone());

        // The input must look like "31-01-2024 07:00:00". SimpleDateFormat is lenient by default,
        // so an out-of-range field such as day 32 rolls into the next month instead of failing.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        try {
            Date dtfromDate = formatter.parse(from);
            Date dttoDate = formatter.parse(to);

            Calendar calendar = Calendar.getInstance();
            //Obtener from 
            calendar.setTime(dtfromDate);
            Date fromDate = calendar.getTime();
            calendar.setTime(dttoDate);
            Date toDate = calendar.getTime();

            LOG.info("from's date = " + fromDate);
            LOG.info("to's date = " + toDate);

            //Se crea el intevalo por el que partirán los indicadores
            Interval intv = new Interval(fromDate, toDate);

            calculateKPIS(intv, idPlanta, to, level, "Historico", false);

        } catch (ParseException e) {
            // A malformed date is only logged. The caller sees a normal return, and no report or
            // indicator is created.
            LOG.error(e);
        }

    }

    /**
     * Creo el módulo de cálculo para los reportes e indicadores
     *
     * @param idPlanta
     * @param level
     * @param isAutomatic
     * @throws cl.cgs.engine.exceptions.EngineRuntimeException
     */
    @Override
    public void acumulativeAllReportsCentinela(int idPlanta, int level, boolean isAutomatic) throws EngineRuntimeException {

        //Se arma el To desde el día anterior con hora 07:00:00
        Calendar toCal = Calendar.getInstance();
        // Both ends are anchored to yesterday. A run on 5 March 2024 ends the range on 4 March
        // 2024 at 07:00.
        toCal.add(Calendar.DATE, -1);
        Date toDate = toCal.getTime();
        // Calendar.MONTH is zero-based, hence the +1. The fields are not zero-padded, so the
        // example gives "4-3-2024 07:00:00". This string later feeds the mobile-year and
        // mobile-month intervals, so it must name the same instant as toDate.
        String to = toCal.get(Calendar.DATE) + "-" + (toCal.get(Calendar.MONTH) + 1) + "-" + toCal.get(Calendar.YEAR) + " " + "07:00:00";

        //Se arma el From desde el 1° de enero del año actual con hora 07:00:00
        Calendar fromCal = Calendar.getInstance();
        // The year comes from yesterday, not today. A run on 1 January 2025 therefore covers 1
        // January 2024 07:00 to 31 December 2024 07:00.
        int year = toCal.get(Calendar.YEAR);

        fromCal.set(Calendar.MONTH, Calendar.JANUARY);
        fromCal.set(Calendar.DATE, 1);
        fromCal.set(Calendar.YEAR, year);
        Date fromDate = fromCal.getTime();
        fromDate = DateUtilities.setHour(fromDate, 7);

        toDate = DateUtilities.setHour(toDate, 7);

        LOG.info("acumulativeAllReportsCentinela");
        LOG.info("from's date = " + fromDate);
        LOG.info("to's date = " + toDate);
        LOG.info("to' = " + to);

        //Se crea el intevalo por el que partirán los indicadores
        Interval intv = new Interval(fromDate, toDate);

        // The report type is looked up by this exact name, so a matching ReportsType row must
        // exist.
        calculateKPIS(intv, idPlanta, to, level, "AcumuladoDiario", isAutomatic);

    }

    /**
     * Se calculan todos los KPIS con historicos y estadisticos
     *
     * @param intv Intervalo para el cual corresponderán los indicadores
     * @param idPlanta ID de la planta de donde sacaré los datos para los KPIS
     * @param to Fecha hasta la cual se debe calcular los indicadores
     * @param level Nivel de detalle de los indicadores historicos
     * @param reportType Tipo de reporte
     * @param isAutomatic Indica si es un reporte automatico o no
     */
    public void calculateKPIS(Interval intv, int idPlanta, String to, int level, String reportType, boolean isAutomatic) {

        LOG.info("calculateKPIS");
        LOG.info("From" + intv.getFromAsDate());
        LOG.info("to" + intv.getToAsDate());

        //Se saca la cadena con la cual se trabajarán los KPIS
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);

        // Read on every run, so stored property changes take effect without a restart.
        Configuration configuration = getConfiguration();
        LOG.info(configuration.getConfigurationMetric().toString());

        //Cantidad de cortes (meses, semanas, días, etc) de los cuales se obtendrán los KPIS para generar el grafo
        int metricByPeriod = 1;

        TimeMetric timeMetricDay = TimeMetric.valueOf("DAY");
        TimeMetric timeMetricWeek = TimeMetric.valueOf("WEEK");
        TimeMetric timeMetricMonth = TimeMetric.valueOf("MONTH");
        //Se crea los "cortes" de los intervalos para los tipos
        IntervalCutterDefault icdDay = new IntervalCutterDefault(intv, timeMetricDay, metricByPeriod);
        IntervalCutterDefault icdWeek = new IntervalCutterDefault(intv, timeMetricWeek, metricByPeriod);
        IntervalCutterDefault icdMonth = new IntervalCutterDefault(intv, timeMetricMonth, metricByPeriod);

        ISsPropagator propagator = PropagatorFactory.createPropagator(configuration);
        LOG.info(configuration.getConfigurationPropagation().toString());
        try {
            // Propagation runs before the Reports row is created. If it fails, the method returns
            // without persisting anything, and the failure is logged only through
            // java.util.logging.
            propagator.propagate(chain.getRootSubsystem(), intv);
        } catch (PropagationException ex) {
            Logger.getLogger(AutomatedReportsBean.class.getName()).log(Level.SEVERE, null, ex);
            return;
        }

        //Se crea el registro de reportes
        Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
        // All calculators below attach their results to this one Reports row, so it must be
        // persisted before they run.
        Reports reports = createReport(reportType, chains, intv, isAutomatic);

        //Se calculan los "normales"
        jackKnifeBean.calculateAndSave(idPlanta, chain, intv, propagator, reports, configuration);
        mixMaintBean.calculateAndSave(idPlanta, chain, intv, propagator, reports);
        criticalAnalysis.calculateAndSave(idPlanta, chain, intv, propagator, reports);
        paretoBean.calculateAndSave(idPlanta, chain, intv, propagator, reports);
        failureModeBean.calculateAndSave(idPlanta, chain, intv, reports);
        failureModeBean.failureModeJackKnifeSave(idPlanta, chain, intv, reports);
        confiabilidadBean.calculateAndSaveNew(idPlanta, chain, intv, reports);
        distributionBean.calculateAndSave(idPlanta, chain, intv, reports);
        oeeBean.calculateAndSaveOeeFpn(idPlanta, chain, intv, reports, propagator, configuration);

        //Se crean los KPIS custom con Historicos y Estadisticos
        IndicatorsParameters ytd = getIndicatorParameter("ytd", metricByPeriod);
        IndicatorsParameters mtd = getIndicatorParameter("mtd", metricByPeriod);
        IndicatorsParameters my = getIndicatorParameter("my", metricByPeriod);
        IndicatorsParameters fmtd = getIndicatorParameter("fmtd", metricByPeriod);

        //Se obtienen los intervalos para cada tipo
        Interval ytdInt = (Interval) Utilities.getInterval(intv.getToAsDate(), 3);
        Interval mtdInt = (Interval) Utilities.getInterval(intv.getToAsDate(), 2);
        Interval myInt = (Interval) Utilities.getMobileYearsDate(to, 1);
        Interval fmtdInt = (Interval) Utilities.getMobileMonthsDate(to, 4);

        //Se guardan los KPIS custom
        ckpiCustomBean.calculateAndSaveKpi(idPlanta, chain, ytdInt, reports, ytd, configuration);
        ckpiCustomBean.calculateAndSaveKpi(idPlanta, chain, mtdInt, reports, mtd, configuration);
        ckpiCustomBean.calculateAndSaveKpi(idPlanta, chain, myInt, reports, my, configuration);
        ckpiCustomBean.calculateAndSaveKpi(idPlanta, chain, fmtdInt, reports, fmtd, configuration);

        //Niveles de indicadores Diario/Semanal/Mensual
        //Nivel > 2: genera los indicadores diarios
        //Nivel > 1: genera los indicadores semanales
        //Los indicadores mensuales se generan siempre
        if (level > 2) {
            LOG.info("Creando indicadores diarios historicos y estadisticos");
            historicCalculate(metricByPeriod, idPlanta, chain, icdDay, propagator, reports, configuration, "DAY");
        }

        if (level > 1) {
            LOG.info("Creando indicadores semanales historicos y estadisticos");
            historicCalculate(metricByPeriod, idPlanta, chain, icdWeek, propagator, reports, configuration, "WEEK");
        }

        LOG.info("Creando indicadores mensuales historicos y estadisticos");
        historicCalculate(metricByPeriod, idPlanta, chain, icdMonth, propagator, reports, configuration, "MONTH");
    }

    /**
     * Crea un nuevo registro de reporte.
     *
     * @param reportName Nombre del reporte
     * @param chains Cadena a la cual pertenecerá el reporte
     * @param intv Intervalo con From y Hasta de donde corresponden los datos
     * del reporte
     * @param isAutomatic Indica si es un reporte automatico o no
     * @return El reporte guardado en la BD.
     */
    public Reports createReport(String reportName, Chains chains, Interval intv, boolean isAutomatic) {
        // The report is persisted immediately, so it has an id before any indicator refers to it.
        ReportsType reportsType = fcRmesEngineJpaControllerLocal.reportsTypeFindByName(reportName);
        Reports reports = new Reports();
        reports.setGeneratedDate(new Date());
        reports.setIdChain(chains);
        reports.setIdReportType(reportsType);
        reports.setDesde(intv.getFromAsDate());
        reports.setHasta(intv.getToAsDate());
        reports.setAutomatico(isAutomatic);
        fcRmesEngineJpaControllerLocal.persist(reports);
        return reports;
    }

    /**
     * Función para calcular los reportes automaticos de Disponibilidad,
     * Perdidas, DEL, etc para el periodo
     *
     * @param metricByPeriod cantidad de periodos por corte de la métrica
     * (dia/semana/mes)
     * @param idPlanta ID de la planta para la cual se desea calcular
     * @param chain Cadena de la cual se desea calcular
     * @param icdDay Intervalo genérico con el From y To
     * @param propagator Propagador Genérico
     * @param reports Instancia del objeto Reports
     * @param configuration Configuración de cálculo
     * @param type Tipo de reporte (día/semana/mes)
     */
    private void historicCalculate(int metricByPeriod, int idPlanta, Chain chain, IntervalCutterDefault icdDay, ISsPropagator propagator, Reports reports, Configuration configuration, String type) {

        LOG.info("Iniciando historicCalculate");
        IndicatorsParameters indpDay = new IndicatorsParameters();
        //Se obtiene el identificador de la métrica, en esta caso día/semana/mensual
        Metricas met = fcRmesEngineJpaControllerLocal.metricasFindByMetrica(type);
        indpDay.setAmount(metricByPeriod);
        indpDay.setIdMetrica(met);
        BigInteger daysBigInt = BigInteger.valueOf(28L);
        indpDay.setDays(daysBigInt);
        // A fresh parameter row is persisted per call and shared by the MT and AUUE indicators
        // computed below.
        fcRmesEngineJpaControllerLocal.persist(indpDay);

        //Se calculan las utilizaciones (Disp, Perdidas) y los MT (DEL)
        genericBean.calculateAndSaveNewMT(idPlanta, chain, icdDay, propagator, reports, indpDay, configuration);
        genericBean.calculateAndSaveNewAUUE(idPlanta, chain, icdDay, propagator, reports, indpDay, configuration);
        LOG.info("Finalizando historicCalculate");
    }

    /**
     * Crea y guarda los parametros de un indicador
     *
     * @param stringMet Nombre de la métrica de acuerdo al indicador (Varia
     * si es YTD,MTD,MY,FMTD)
     * @param metricByPeriod cantidad de periodos por corte de la métrica
     * @return Objeto IndicatorsParameters
     */
    private IndicatorsParameters getIndicatorParameter(String stringMet, int metricByPeriod) {
        IndicatorsParameters indp = new IndicatorsParameters();
        //Se obtiene la métrica de acuerdo al parametro
        Metricas met = fcRmesEngineJpaControllerLocal.metricasFindByMetrica(stringMet);
        indp.setAmount(metricByPeriod);
        indp.setIdMetrica(met);
        BigInteger daysBigInt = BigInteger.valueOf(28L);
        indp.setDays(daysBigInt);
        fcRmesEngineJpaControllerLocal.persist(indp);
        return indp;
    }

    /**
     * Función para obtener el objeto Configuration para realizar los KPIS
     *
     * @return Configuración guardada en la base de datos o, si no existe, la
     * configuración predeterminada
     */
    private Configuration getConfiguration() {
        RmsProperties prop = fcRmesEngineJpaControllerLocal.getProperties();
        EngineProperties eProp = new EngineProperties();
        Configuration configuration;
        if (prop != null) {
            LOG.info("EngineProperties encontrado, Cambiando configuración desde la base de datos");
            eProp.setCreated(prop.getFechaCreada());
            eProp.setDateMod(prop.getFechaModificada());
            eProp.setPropertiesStr(prop.getValue());
            eProp.setUserMod(prop.getUsuarioMod());
            eProp.setId(prop.getId());
            // A stored value that is not valid JSON makes JSONObject throw. It does not fall back
            // to the default configuration.
            JSONObject json = new JSONObject(eProp.getPropertiesStr());
            configuration = new Configuration();
            configuration.loadFromJSON(json);
        } else {
            LOG.info("No existe configuración en la base de datos, cargando configuración predeterminada");
            // Used only when no properties row exists at all.
            configuration = Configuration.getInstance();
        }
        return configuration;
    }

    @Override
    public List<EngineReports> getReports(int idChain) {

        List<Reports> reports = fcRmesEngineJpaControllerLocal.findReportsByIdChain(idChain);
        LOG.info("Cantidad de reportes: " + reports.size());
        List<EngineReports> engineReports = new ArrayList<>();
        for (Reports report : reports) {
            EngineReports engineReport = new EngineReports();
            engineReport.setFrom(report.getDesde());
            engineReport.setTo(report.getHasta());
            engineReport.setIdReport(report.getIdReport());
            engineReport.setGeneratedDate(report.getGeneratedDate());
            // Every stored report must have a report type, or this line throws.
            engineReport.setReportType(report.getIdReportType().getName());
            engineReports.add(engineReport);
        }

        return engineReports;
    }

    @Override
    public boolean removeReport(int idReport) {
        Reports report = fcRmesEngineJpaControllerLocal.findReportsById(idReport);
        // Each indicator's parameter row and the indicator itself are removed before the report.
        // This way no indicator is left pointing at a deleted report.
        for (Indicators ind : report.getIndicatorsList()) {
            IndicatorsParameters indP = ind.getIdIndicatorParameter();
            if (indP != null) {
                fcRmesEngineJpaControllerLocal.remove(indP);
            }
            fcRmesEngineJpaControllerLocal.remove(ind);
        }
        fcRmesEngineJpaControllerLocal.remove(report);
        // Always true. Any failure surfaces as an exception instead of a false result.
        return true;
    }
}
