package cl.cgs.engine.ejb;

import cl.cgs.engine.ejb.local.interfaces.IAutomatedReportsLocal;
import cl.cgs.engine.ejb.local.interfaces.IParetoLocal;
import cl.cgs.engine.ejb.local.interfaces.IPlantaLocal;
import cl.cgs.engine.ejb.local.interfaces.IRAnalytics;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.interfaces.IRmesDataSapLocal;
import cl.cgs.engine.ejb.local.interfaces.ITagPi;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Grafos;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Usuarios;
import cl.cgs.engine.jpa.controller.exceptions.RMSLoginException;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.ADMHistogram;
import cl.cgs.engine.json.ArimaResult;
import cl.cgs.engine.json.ParetoIndicators;
import cl.cgs.engine.json.PlantsJson;
import cl.cgs.engine.json.ReportTagJson;
import cl.cgs.engine.json.SubsystemList;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.plugins.service.PluginServicesUtils;
import cl.cgs.rmesdata.service.RMDExtractorService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Schedule;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Recursos del web service: plantas, tags, analítica, avisos y cálculos
 * automáticos.
 */
@Stateless
@LocalBean
public class FCWebServiceBean {

    private static final transient ILogger LOG = new LoggerWrapper(FCWebServiceBean.class);

    @EJB
    IPlantaLocal idPlantaBean;

    @EJB
    IParetoLocal iParetoBean;

    @EJB
    FcRmesEngineJpaControllerLocal rmesEngineJpaControllerLocal;

    @EJB
    IRepositorioLocal irepositorio;

    @EJB
    IRmesDataSapLocal iRmesDataBean;

    @EJB
    IUtilitiesLocal iUtilities;

    @EJB
    ITagPi iTagPI;

    @EJB
    IRAnalytics iRAnalytics;

    @EJB
    IAutomatedReportsLocal iAutomatedReportBean;

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @EJB
    FCPlantUploader fcPlantUploader;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    public FCWebServiceBean() {
    }

    /**
     * Retorna lista de plantas de acuerdo al nodo raiz.
     *
     * @param token Identificador del grafo y del usuario
     * @return Lista de tipo JSON de las plantas
     */
    public List<PlantsJson> getPlantsByRoot(String token) {
        return this.iUtilities.getPlantsByRoot(token);
    }

    /**
     * Retorna lista de Subsistemas de acuerdo a la planta.
     *
     * @param idPlanta Identificador de planta
     * @return Lista de tipo JSON de los SS
     */
    public List<SubsystemList> getSubsystems(int idPlanta) {
        return this.iUtilities.getSubsystems(idPlanta);
    }

    /**
     * Valida Usuario
     *
     * @param token String
     * @return Boolean con el resultado de la validación
     */
    public Boolean validateUser(String token) {
        return this.iUtilities.validateUser(token);
    }

    /**
     * Retorna los valores del historico de tag
     *
     * @param tag Identificador del Tag
     * @param from Límite inferior en fecha de lectura de PI
     * @param to Límite superior en fecha de lectura de PI
     * @param step Resolución 10 minutes, 1 hour, ...
     * @return Valores del tag
     */
    public ReportTagJson getValuesFromTags(String tag, String from, String to, String step) {
        return this.iTagPI.getValuesFromTags(tag, from, to, step);

    }

    /**
     * Retorna array de valores desde PI
     *
     * @param tag
     *            Identificador del Tag
     * @param from
     *            Límite inferior en fecha de lectura de PI
     * @param to
     *            Límite superior en fecha de lectura de PI
     * @param step
     *            Resolución 10 minutes, 1 hour, ...
     * @return Array con los datos
     */
    public double[] getValuesArrayFromTags(String tag, String from, String to, String step) {
        return this.iTagPI.getValuesArrayFromTags(tag, from, to, step);
    }

    /**
     * Retorna la media móvil
     *
     * @param values array con valores.
     * @param lag Agrupación para mensura
     */
    public double[] getMovingAverage(double[] values, int lag) {
        return this.iRAnalytics.getMovingAverage(values, lag);
    }

    /**
     * Retorna Arima
     *
     * @param horizonte Pronosticar resultados
     * @param minLag Limite inferior
     * @param maxLag Limite superior
     */
    public ArimaResult getArima(double[] values, int horizonte, int minLag, int maxLag) {
        return this.iRAnalytics.getArima(values, horizonte, minLag, maxLag);
    }

    /**
     * Retorna Histogram
     *
     * @param values valores a consultar
     * @param nbreaks indices determinando el agrupamiento de valores
     */
    public ADMHistogram getHistogram(double[] values, int nbreaks) {
        return this.iRAnalytics.getHistogram(values, nbreaks);
    }

    /**
     * Cálculo de Autocorrelacion
     *
     * @param lags agrupamiento a profundar la autocorrelación
     */
    public double[] getACF(double[] values, int lags) {
        return this.iRAnalytics.getACF(values, lags);
    }

    /**
     * @param values valores
     */
    public double[] getWave(double[] values) {
        return this.iRAnalytics.getWave(values);
    }

    /**
     * Obtiene respuesta del Web Service SAP con la informacion del aviso.
     *
     * @param user Identificador de Usuario
     * @param password Password de Usuario
     * @param advice ID del aviso a recuperar
     * @return String XML Aviso en proceso
     */
    public String readAdviceResponse(String user, String password, String advice) throws Exception {
        return this.iRmesDataBean.readAdviceResponse(user, password, advice);
    }

    /**
     * Testing connectvity
     */
    public boolean testConnection() {
        return this.iRmesDataBean.testConnection();
    }

    /**
     * Actualiza los avisos desde el Web Service
     *
     * @throws Exception
     */
    public void updateAdviceWS() throws Exception {
        this.iRmesDataBean.updateAvisoWS();
    }

    /**
     * Portal query for History reports for ONE plant
     *
     * @param idPlanta
     * @param from
     * @param to
     * @param level
     * @throws cl.cgs.engine.exceptions.EngineRuntimeException
     */
    public void automatedPortalHistoricReports(int idPlanta, String from, String to, int level) throws EngineRuntimeException {
        iAutomatedReportBean.historicalReports(idPlanta, from, to, level);
    }

    /**
     * Portal query for accumulative report for ONE plant
     *
     * @param idPlanta
     * @param level
     * @throws cl.cgs.engine.exceptions.EngineRuntimeException
     */
    public void automatedPortalAcumulativeReports(int idPlanta, int level) throws EngineRuntimeException {
        iAutomatedReportBean.automaticReports(idPlanta, level,false);
    }

    public boolean testDB() {
        // Any non-null value returned by the native query, whatever its type, counts as success.
        // An empty usuarios table makes
        // getSingleResult throw NoResultException.
        Object test = em.createNativeQuery("select 1 from usuarios").setMaxResults(1).getSingleResult();
        return test != null;
    }

    public String getUser(String userString) {
        String message = null;
        try {
            Usuarios user = fcRmesEngineJpaControllerLocal.usuariosFindByUsuarioLogin(userString);
            // Throws NullPointerException if the lookup returns null instead of throwing
            // RMSLoginException.
            message = user.getNombreUsuario();
        } catch (RMSLoginException ex) {
            // Login failures come back as text starting with "error" rather than as an exception.
            message = "error " + ex;
        }
        return message;
    }

    
    
    /**
     * Genera los reportes automáticos de las plantas habilitadas del nodo 1 y
     * actualiza la lista de indicadores.
     */

    public void performAutomaticCalculate() {
        
        // Only graph node 1 is processed. If it does not exist, grafo is null and the log line
        // below throws.
        Grafos grafo = fcRmesEngineJpaControllerLocal.grafosFind(1);

        LOG.info("performAutomaticCalculate: comenzando calculadora automatica para nodo: " + grafo.getNombreGrafo());

        for (Plantas planta : grafo.getPlantasList()) {
            LOG.info("Obteniendo planta: " + planta.getNombrePlanta());

            if (planta.getAutomatico()) {
                LOG.info("Planta" + planta.getNombrePlanta() + "habilitada para realizar calculos automáticos");

                List<Reports> reports = fcRmesEngineJpaControllerLocal.findReportsByIdChain(planta.getIdChain().getIdChain());

                performAutomaticCalculate(planta, reports);

            } else {
                LOG.info("Planta no habilitada para realizar calculos automáticos");
            }
        }

        // A stored-procedure failure is logged and swallowed, so it does not undo the reports
        // already generated in the loop.
        try {
            fcRmesEngineJpaControllerLocal.spUpdateListIndicatorsProcedure();
        } catch (Exception e) {
            LOG.error("No has sido posible ejecutar el procedimiento almacenado spUpdateListIndicatorsProcedure");
            LOG.error(e.getMessage());
        }
    }

    @SuppressWarnings("empty-statement")
    private void performAutomaticCalculate(Plantas planta, List<Reports> reports) {

        Date modifiedDate = planta.getFechaModificada();
        // Treats the last element of the list as the latest report, so it relies on
        // findReportsByIdChain returning reports in generation order.
        if (reports != null && reports.size() > 0) {
            long lastReport = reports.get(reports.size() - 1).getGeneratedDate().getTime();
            // Throws NullPointerException if the plant has no modification date.
            long modifiedDateTime = modifiedDate.getTime();
            long diff = modifiedDateTime - lastReport;
            LOG.info("La planta se ha actualizado el : " + planta.getFechaModificada());
            LOG.info("El ultimo reporte se ha calculado el : " + reports.get(reports.size() - 1).getGeneratedDate());

            // Recalculates only when the plant changed strictly after the last report; equal
            // timestamps skip it. Level 3 and the true flag are fixed for automatic runs.
            if (diff > 0) {
                LOG.info("La fecha de actualización de la planta es mas actual que el ultimo reporte, debo calcular");
                iAutomatedReportBean.automaticReports(planta.getIdPlanta(), 3, true);
            } else {
                LOG.info("La fecha de actualización de la planta es anterior a la del ultimo reporte, no calculo");
            }
        } else {
            LOG.info("No existen reportes previos, calculando");
            iAutomatedReportBean.automaticReports(planta.getIdPlanta(), 3, true);
        }
    }

    private void updateRepositoryByAutomaticImport() {
        LOG.info("FCWebServiceBean: Iniciando Importacion automatica");

        Grafos grafo = fcRmesEngineJpaControllerLocal.grafosFind(1);

        LOG.info("FCWebServiceBean: --->doTestAutomaticImport: comenzando importacion automatica para nodo: " + grafo.getNombreGrafo());

        for (Plantas planta : grafo.getPlantasList()) {
            LOG.info("FCWebServiceBean: Obteniendo planta: " + planta.getNombrePlanta());

            // Importing needs both the automatic flag and the automatic-validation flag, while the
            // calculation only checks the automatic flag.
            if (planta.getAutomatico() && planta.getAutomaticValidation()) {
                LOG.info("FCWebServiceBean: Planta " + planta.getNombrePlanta() + " habilitada para realizar calculos automáticos");

                LOG.info("FCWebServiceBean: Recuperando Chain");
                Chain chain = irepositorio.openRmesFileAndLoadTuplas(planta);
                String horaReporte = planta.getHoraReporte();
                // horaReporte must be "HH:mm:ss"; a missing part throws, and the exception aborts
                // the loop for the remaining plants.
                String[] splitHoraReporte = horaReporte.split(":");
                int hour = Integer.parseInt(splitHoraReporte[0]);
                int minute = Integer.parseInt(splitHoraReporte[1]);
                int second = Integer.parseInt(splitHoraReporte[2]);

                IInterval intervalo = getLastShiftDate(hour, minute, second, planta.getDiasReimputacion());

                RMDExtractorService extractor = new RMDExtractorService();

                LOG.info("FCWebServiceBean: Llamando a servicio RMDExtractorService");
                Map<String, Object> request = PluginServicesUtils.createMap("fechaInicio", intervalo.getFromAsDate(),
                        "fechaFin", intervalo.getToAsDate(),
                        "chain", chain);
                Map<String, Object> response = extractor.serve(request);

                // A null response is only logged, and the plant is still saved and stamped below.
                if (response == null) {
                    LOG.info("FCWebServiceBean: RMDExtractorService response null");
                }

                boolean save = irepositorio.savePlanta(planta, chain);

                if (save) {
                    LOG.info("Planta guardada");
                } else {
                    LOG.info("Planta sin guardar");
                }

                // Stamping the modification date with the current time makes it later than any
                // earlier report, so performAutomaticCalculate will regenerate this plant's
                // reports.
                planta.setFechaModificada(new Date());
                fcRmesEngineJpaControllerLocal.merge(planta);

            } else {
                LOG.info("FCWebServiceBean: Planta no habilitada para realizar calculos automáticos");
            }
        }
    }

    /**
     * Non-persistent timer that runs daily at 02:10:00 server time. Missed runs, such as while the
     * server is down, are not replayed.
     */
    @Schedule(
            minute = "10",
            hour = "02",
            second = "0",
            persistent = false)
    public void performAutomaticDataUpdateAndCalculate() {
        // The import must run first so that the modification dates it sets trigger the
        // calculations.
        updateRepositoryByAutomaticImport();
        performAutomaticCalculate();
    }

    // Intervalo desde hace diasOffset días hasta ayer, ambos a la hora de reporte
    private IInterval getLastShiftDate(int hour, int minute, int second, int diasOffset) {

        // Milliseconds are not reset, so both ends keep the current millisecond. Example: with
        // diasOffset 7 at 02:10 on day 10 and a report time of 08:00:00, the interval runs from
        // day 3 at 08:00 to day 9 at 08:00. If diasOffset is 0 or negative, the start falls after
        // the end.
        Calendar stop = Calendar.getInstance();
        stop.add(Calendar.DAY_OF_YEAR, -diasOffset);
        stop.set(Calendar.HOUR_OF_DAY, hour);
        stop.set(Calendar.MINUTE, minute);
        stop.set(Calendar.SECOND, second);

        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_YEAR, -1);
        end.set(Calendar.HOUR_OF_DAY, hour);
        end.set(Calendar.MINUTE, minute);
        end.set(Calendar.SECOND, second);

        IInterval interval = new Interval(stop.getTime(), end.getTime());

        return interval;
    }

    /**
     * @deprecated esta operación no está soportada
     */
    public List<ParetoIndicators> paretoJson(int idPlanta, Date from, Date to) {
        throw new UnsupportedOperationException("Esta operación no está soportada, al momento de deprecarla no se encontraron usos");
    }

    /**
     * @deprecated esta operación no está soportada
     */
    public void pareto(int idPlanta, Date from, Date to) {
        throw new UnsupportedOperationException("Esta operación no está soportada, al momento de deprecarla no se encontraron usos");
    }

}
