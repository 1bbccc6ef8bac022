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
import cl.cgs.engine.jpa.Chains;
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

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Schedule;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@LocalBean
public class FCWebServiceBean {
    
    private final static transient ILogger LOG = new LoggerWrapper(FCWebServiceBean.class);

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

    /**
     * Same controller type as rmesEngineJpaControllerLocal above; getUser, deleteOldReports and
     * dofWork use only this field.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Obtiene las plantas según el nodo del grafo que llega
     *
     * @param token token id usuario(rutCompleto) + ":" + id grafo
     * @return retorna una lista de objetos con información básica de las
     * plantas
     */
    public List<PlantsJson> getPlantsByRoot(String token) {
        return iUtilities.getPlantsByRoot(token);
    }

    /**
     * Obtiene los subsistemas dada una petición con id de planta
     *
     * @param idPlanta identificador único de la planta
     * @return retorna una lista de objetos con información básica de los
     * subsistemas
     */
    public List<SubsystemList> getSubsystems(int idPlanta) {
        return iUtilities.getSubsystems(idPlanta);
    }

    /**
     * Valida si el usuario tiene permiso para acceder a la información. El
     * método recibe un string con el id de usuario (rut) y un identificador de
     * grafo.
     */
    public Boolean validateUser(String token) {
        return iUtilities.validateUser(token);
    }

    /**
     * Obtiene los valores del tag dados los parámetros (opcionales) como
     * fechas. Si no se entregan se estipulan por defecto.
     */
    public ReportTagJson getValuesFromTags(String tag, String from, String to, String step) {
        return iTagPI.getValuesFromTags(tag, from, to, step);
    }

    /**
     * Obtiene los valores del tag dados los parámetros (opcionales) como
     * fechas. Si no se entregan se estipulan por defecto. Se retorna un
     * arreglos dado que la aplicación lo requiere
     *
     * @param tag tag de pi
     * @param from string estilo fecha middle-endian.
     * @param to string estilo fecha middle-endian.
     * @param step tiempo entre mediciones
     * @return retorna arreglo de valores.
     */
    public double[] getValuesArrayFromTags(String tag, String from, String to, String step) {
        return iTagPI.getValuesArrayFromTags(tag, from, to, step);
    }

    /**
     * Método que retorna la media móvil de un arreglo de datos.
     *
     * @param values datos de entrada.
     * @param lag ventana númerica de la media móvil.
     * @return retorna un arreglo sin los valores iniciales perdidos
     */
    public double[] getMovingAverage(double[] values, int lag) {
        return iRAnalytics.getMovingAverage(values, lag);
    }

    /**
     * Método de pronóstico de cálculo arima.
     *
     * @param values arreglo de datos para pronóstico (variable).
     * @param horizonte horizonte del pronóstico (cantidad de puntos a futuro).
     * @param minLag valor mínimo de barrido de p y q de los (p,d,q).
     * @param maxLag valor máximo de barrido de p y q de los (p,d,q).
     * @return retorna un objeto con los valores y su predicción bajo forma de
     * arreglo.
     */
    public ArimaResult getArima(double[] values, int horizonte, int minLag, int maxLag) {
        return iRAnalytics.getArima(values, horizonte, minLag, maxLag);
    }

    /**
     * @param values vector de datos con la estadística de cálculo.
     * @param nbreaks cantidad de intervalos del histograma
     * @return retorna un objeto con datos
     */
    public ADMHistogram getHistogram(double[] values, int nbreaks) {
        return iRAnalytics.getHistogram(values, nbreaks);
    }

    /**
     * Método de autocorrelación.
     *
     * @param values vector de entrada para cálculo de autocorrelación.
     * @param lags corrimiento de autocorrelación.
     * @return retorna un arreglo de autocorrelación.
     */
    public double[] getACF(double[] values, int lags) {
        return iRAnalytics.getACF(values, lags);
    }

    /**
     * Retorna la onda más fuerte encontrada, basado en el
     * MAD.
     *
     * @param values vector de datos para hallar periodicidad.
     */
    public double[] getWave(double[] values) {
        return iRAnalytics.getWave(values);
    }

    /**
     * Se obtiene el listado de pareto de una planta según el id solicitado y un
     * intervalo entre dos fechas (Date)
     *
     * @param idPlanta identificador de planta.
     * @param from fecha desde en formato java.util.Date.
     * @param to fecha hasta en formato java.util.Date.
     * @return retorna lista de objetos Json con datos de pareto para luego ser
     * pasados a representación gráfica.
     */
    public List<ParetoIndicators> paretoJson(int idPlanta, Date from, Date to) {
        return iParetoBean.paretoJson(idPlanta, from, to);
    }

    /**
     * Método para almacenar un pareto específico.
     *
     * @param idPlanta identidicador de planta mysql.
     * @param from fecha desde en formato java.util.Date.
     * @param to fecha hasta en formato java.util.Date.
     */
    public void pareto(int idPlanta, Date from, Date to) {
        iParetoBean.pareto(idPlanta, from, to);
    }

    /**
     * Se almacena el histórico de cambios en los equipos, según el id pasado
     * (Cambio de TAG). Si existe van a editarse las posteriores mediciones, en
     * caso contrario se va almacenar.
     *
     * @param idPlanta identificador de planta mysql.
     */
    public void getTuples(int idPlanta) {
        idPlantaBean.uploadTuplasAndina(idPlanta);
    }

    /**
     * Método para obtener la respuesta de los avisos, la fuente es un WSDL de
     * comunicaciones con SAP El método revisa si existe el número de aviso y
     * obtiene el material, descripción y tipo de aviso con SAP
     *
     * @param user usuario SAP.
     * @param password contraseña SAP.
     * @param advice número de aviso SAP.
     * @return String de respuesta.
     * @throws Exception excepción de respuesta en caso de problemas con la BD o
     * WSDL.
     */
    public String readAdviceResponse(String user, String password, String advice) throws Exception {
        return iRmesDataBean.readAdviceResponse(user, password, advice);
    }

    public boolean testConnection() {
        return iRmesDataBean.testConnection();
    }

    public void updateAdviceWS() throws Exception {
        iRmesDataBean.updateAvisoWS();
    }

    /**
     * Método de inicio de ejecución para obtención de datos en la aplicación
     * automatizada.
     *
     * @param idPlanta Identificador de planta
     * @param from Intervalo desde
     * @param to Intervalo hasta
     * @param level Stride para el cálculo.
     * @throws cl.cgs.engine.exceptions.EngineRuntimeException
     */
    public void automatedPortalHistoricReports(int idPlanta, String from, String to, int level) throws EngineRuntimeException {
        iAutomatedReportBean.hictoricAllReports(idPlanta, from, to, level);
    }

    /**
     * Método de inicio de ejecución para obtención de datos en la aplicación
     * automatizada.
     *
     * @param idPlanta Identificador de planta.
     * @param level Stride para el cálculo.
     * @throws cl.cgs.engine.exceptions.EngineRuntimeException
     */
    public void automatedPortalAcumulativeReports(int idPlanta, int level) throws EngineRuntimeException {
        iAutomatedReportBean.acumulativeAllReportsCentinela(idPlanta, level, false);
    }

    public boolean testDB() {
        // At most one row is read and its value is not cast, so any driver type for the literal 1
        // works; the check returns true when usuarios has at least one row.
        List<?> rows = em.createNativeQuery("select 1 from usuarios").setMaxResults(1).getResultList();
        boolean test = !rows.isEmpty();
        return test;
    }

    /**
     * Non-persistent timer: fires daily at 10:57 server time, is not recovered after a restart,
     * and only writes a log line.
     */
    @Schedule(minute = "57", hour = "10", persistent = false)
    public void doWork() {

        LOG.info("Invocación método doWork para testear Schedule" + new Date().toString());

    }

    public String getUser(String userString) {
        String message = null;
        try {
            // Only RMSLoginException is caught and turned into the returned text; if the lookup
            // returns null, getNombreUsuario throws NullPointerException to the caller instead.
            Usuarios user = fcRmesEngineJpaControllerLocal.usuariosFindByUsuarioLogin(userString);
            message = user.getNombreUsuario();
        } catch (RMSLoginException ex) {
            message = "error " + ex;

        }
        return message;
    }

    /**
     * Removes every report the controller returns for this chain (automatic, present year) one by
     * one through the report bean; an empty list removes nothing.
     */
    private void deleteOldReports(Chains chains) {
        LOG.info("Eliminando reporte antiguo");
        List<Reports> reports = fcRmesEngineJpaControllerLocal.findReportsByIdChainIsAutomaticInPresentYear(chains);
        for (Reports report : reports) {
            LOG.info("Eliminando reporte con id: " + report.getIdReport());
            iAutomatedReportBean.removeReport(report.getIdReport());
        }

    }

    /**
     * Non-persistent timer: runs daily at 02:10; a missed run is not replayed after a restart.
     */
    @Schedule(minute = "10", hour = "2", persistent = false)
    public void dofWork() {

        // Only graph id 1 is processed; if it is not found, getNombreGrafo throws before any plant
        // is handled.
        Grafos grafo = fcRmesEngineJpaControllerLocal.grafosFind(1);
        LOG.info("comenzando calculadora automatica para nodo: " + grafo.getNombreGrafo());
        for (Plantas planta : grafo.getPlantasList()) {
            LOG.info("Obteniendo planta: " + planta.getNombrePlanta());
            // getAutomatico is unboxed here, so a null value throws NullPointerException and stops
            // the loop for the remaining plants.
            if (planta.getAutomatico()) {
                LOG.info("Planta" + planta.getNombrePlanta() + "habilitada para realizar calculos automáticos");
                Date modifiedDate = planta.getFechaModificada();
                List<Reports> reports = fcRmesEngineJpaControllerLocal.findReportsByIdChain(planta.getIdChain().getIdChain());
                if (reports.size() > 0) {
                    // The last element of the list is taken as the most recent report, which holds
                    // only if findReportsByIdChain returns them ordered by generated date
                    // ascending.
                    long lastReport = reports.get(reports.size() - 1).getGeneratedDate().getTime();
                    long modifiedDateTime = modifiedDate.getTime();
                    long diff = modifiedDateTime - lastReport;
                    LOG.info("La planta se ha actualizado el : " + planta.getFechaModificada());
                    LOG.info("El ultimo reporte se ha calculado el : " + reports.get(reports.size() - 1).getGeneratedDate());
                    // Recalculate only when the plant was modified strictly after the last report;
                    // equal timestamps (diff 0) skip. Example: modified at 1000 ms, report at 900
                    // ms gives diff 100, so recalculation runs.
                    if (diff > 0) {
                        LOG.info("La fecha de actualización de la planta es mas actual que el ultimo reporte, debo calcular");
                        // Old reports are deleted before the new cumulative run so the chain does
                        // not keep both sets; level 3 and true differ from the manual entry point,
                        // which passes false.
                        deleteOldReports(planta.getIdChain());
                        iAutomatedReportBean.acumulativeAllReportsCentinela(planta.getIdPlanta(), 3, true);
                    } else {
                        LOG.info("La fecha de actualización de la planta es anterior a la del ultimo reporte, no calculo");
                    }
                } else {
                    LOG.info("No existen reportes previos, calculando");
                    // With no reports found, deletion is still called so a run always starts from
                    // an empty year for the chain.
                    deleteOldReports(planta.getIdChain());
                    iAutomatedReportBean.acumulativeAllReportsCentinela(planta.getIdPlanta(), 3, true);
                }

            } else {
                LOG.info("Planta no habilitada para realizar calculos automáticos");
            }
        }

    }

}
