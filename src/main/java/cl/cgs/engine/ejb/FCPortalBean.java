package cl.cgs.engine.ejb;

import cl.cgs.engine.GenericBean;
import cl.cgs.engine.JackKnifeReportCalculator;
import cl.cgs.engine.ejb.local.interfaces.IEstructuraEmpresarialLocal;
import cl.cgs.engine.ejb.local.interfaces.IHistoricLocal;
import cl.cgs.engine.ejb.local.interfaces.IPlantaLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.interfaces.IUsuarioLocal;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.interfaces.IFCPortalRemote;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Grafos;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.Root;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.PlantsJson;
import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.engine.transportadores.EngineSsNode;
import cl.cgs.engine.transportadores.EngineUser;
import cl.cgs.engine.transportadores.SsToIndicators;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * Stateless bean exposed both remotely and as a no-interface local view, so other beans in the
 * same application can inject it directly.
 */
@Stateless
@LocalBean
public class FCPortalBean implements IFCPortalRemote
{
    //------------//
    // EJB - Locals
    //------------//
    @EJB
    IEstructuraEmpresarialLocal iestructura;
    @EJB
    IPlantaLocal iplanta;
    @EJB
    IUsuarioLocal iusuario;
    @EJB
    IRepositorioLocal irepositorio;
    @EJB
    GenericBean genericBean;
    @EJB
    JackKnifeReportCalculator jackKnifeBean;
    @EJB
    FcRmesEngineJpaControllerLocal rmesEngineJpaControllerLocal;
    @EJB
    IUtilitiesLocal iutilities;
    @EJB
    IHistoricLocal ihistoric;

    //----------//
    // Constantes
    //----------//
    static final int daysDefault  = 28;

//------------------------------------------------------------------------------------------------
//                                          Testing - Login
//------------------------------------------------------------------------------------------------

    /**
     * Obtiene el nombre real del usuario que está conectado
     * Este método asume que el usuario se ha identificado previamente
     * @return nombre real del usuario
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public String getUserRealName() throws EngineRuntimeException
    {
        return iusuario.getUserRealName();
    }

//------------------------------------------------------------------------------------------------
//                                             Usuarios
//------------------------------------------------------------------------------------------------

    @Override
    public List<EngineUser> getUsuarios() throws EngineRuntimeException
    {
        return iusuario.getUsuarios();
    }

    @Override
    public boolean asignarPerfil(int idNodo, String tipo, int idUsuario, int idPerfil) throws EngineRuntimeException
    {
        return iusuario.asignarPerfil(idNodo, tipo, idUsuario, idPerfil);
    }

//------------------------------------------------------------------------------------------------
//                                      Estructuras Empresariales
//------------------------------------------------------------------------------------------------

    /**
     * Verifica si se está en producción. Este método asume que el usuario se ha identificado previamente
     */
    @Override
    public boolean inProduction() throws EngineRuntimeException
    {
        return iestructura.inProduction();
    }

    /**
     * Obtiene la estructura empresarial en un grafo jerárquico. Este método asume que el usuario se ha identificado previamente
     */
    @Override
    public List<EngineNode> getEstructuraEmpresarial() throws EngineRuntimeException
    {
        return iestructura.getEstructuraEmpresarial(iutilities.getUsuario().getIdUsuario());
    }

    /**
     * Obtiene el grafo de una planta.
     * @param idPlanta id de la planta a consultar
     * @return Grafo jerárquico que representa la planta y (opcionalmente) el historial de cambios
     */
    @Override
    public List<EngineSsNode> getEstructuraPlanta(int idPlanta) throws EngineRuntimeException
    {
        return iplanta.getEstructuraPlanta(idPlanta);
    }

    /**
     * Agrega un nodo a la estructura empresarial (hoja o intermedio)
     * @param padre id del padre
     * @param nombre del nuevo nodo
     */
    @Override
    public boolean addEstructuraEmpresarial(int padre, String nombre) throws EngineRuntimeException
    {
        return iestructura.addEstructuraEmpresarial(padre, nombre);
    }

    /**
     * Elimina un nodo de la estructura empresarial
     * @param nodo id del nodo a eliminar (o modificar su estado)
     * @param isPlanta identifica si se eliminará permanentemente (true) o se modificará el estado del nodo a inactivo (false)
     */
    @Override
    public boolean removeEstructuraEmpresarial(int nodo, boolean isPlanta) throws EngineRuntimeException
    {
        return iestructura.removeEstructuraEmpresarial(nodo, isPlanta);
    }

    @Override
    public EngineNode getPlantaData(Integer idPlanta) throws EngineRuntimeException
    {
        return iplanta.getPlantaData(idPlanta);
    }

    /**
     * Modifica el nombre de un nodo en la estructura empresarial
     */
    @Override
    public boolean modNombreEstructura(int idGrafo, String nombre) throws EngineRuntimeException
    {
        return iestructura.modNombreEstructura(idGrafo, nombre);
    }

//------------------------------------------------------------------------------------------------
//                                       Configuration / Preferences
//------------------------------------------------------------------------------------------------
    /**
     * Cambiar la Configuración de Desarrollo a Producción y viceversa
     * @return Estado de la operación
     */
    @Override
    public boolean changeConfiguration(boolean produccion) throws EngineRuntimeException
    {
        return iestructura.changeConfiguration(produccion);
    }

//------------------------------------------------------------------------------------------------
//                                                 Indicadores
//------------------------------------------------------------------------------------------------

    @Override
    public ReportsType findByIdReportType(int idReportType) {
        return rmesEngineJpaControllerLocal.reportsTypeFindByIdReportType(idReportType);
    }

    @Override
    public Chains findChainByName(String name) {
        return rmesEngineJpaControllerLocal.chainsFindByName(name);
    }


    @Override
    public Reports findByIdReport(int idReport) {
        return rmesEngineJpaControllerLocal.reportsFindByIdReport(idReport);
    }

    @Override
    public Subsystems findSubsystemsById(int id) {
        return rmesEngineJpaControllerLocal.subsystemsFindByIdSubsystem(id);
    }

    @Override
    public IndicatorsType findByIdIndicatorType(int id) {
        return rmesEngineJpaControllerLocal.indicatorsTypeFindByIdIndicatorType(id);
    }

    /**
     * The chain is looked up by name first; if it is not found, the null chain is still passed to
     * the subsystem query.
     */
    @Override
    public Subsystems findSubsystemByNickAndChain(String nickSs, String chainName) {
        Chains chain = findChainByName(chainName);
        return rmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chain,nickSs);
    }

    /**
     * Resolves the chain name and the report type id into entities, then queries reports of that
     * type for that chain between desde and hasta.
     */
    @Override
    public List<Reports> findReportByDesdeHastaChain(Date desde, Date hasta, String chainName, int idReportsType){
        Chains chain = findChainByName(chainName);
        ReportsType reportsType = findByIdReportType(idReportsType);
        return rmesEngineJpaControllerLocal.reportsFindByDesdeHastaIdChainIdReportType(chain, reportsType, desde,hasta);

    }

    /**
     * Returns one entry per nickname, in input order, each pairing the subsystem with its
     * indicators. The report and indicator type are looked up once and shared by every nickname.
     * An empty nickname list gives an empty result, and a duplicate nickname gives a duplicate
     * entry.
     */
    @Override
    public List<SsToIndicators> findIndicatorBySsIdReportFromTo(String nameChain, Date from, Date to, int idIndicatorType, int idReport, List<String> listNickSs) {
        Reports report = findByIdReport(idReport);
        IndicatorsType indicatorsType = findByIdIndicatorType(idIndicatorType);
        List<SsToIndicators> listSsToIndicators = new ArrayList<>();

        for(String nick : listNickSs) {
            // The chain name is resolved again on every pass through findSubsystemByNickAndChain,
            // so a list of n nicknames costs n chain lookups.
            Subsystems ss = findSubsystemByNickAndChain(nick, nameChain);
            List<Indicators> listIndicators = rmesEngineJpaControllerLocal.indicatorsFindBySsIdReportFromTo(ss,from,to,indicatorsType,report);
            SsToIndicators ssToIndicators = new SsToIndicators();
            ssToIndicators.setSs(ss);
            ssToIndicators.setListIndicators(listIndicators);
            listSsToIndicators.add(ssToIndicators);
        }

        return listSsToIndicators;
    }


    /**
     * Public but not part of the remote interface; it is reachable only through the local bean
     * view.
     */
    public Chains findChainByNick(String nick){
        return rmesEngineJpaControllerLocal.chainsFindByNickName(nick);
    }

    /**
     * Flattens root, then graphs, then plants into one list in query order. Each plant id is
     * turned into text, for example 42 becomes "42".
     */
    public List<PlantsJson> getPlantsByRoot(String rootName){
        List<PlantsJson> listaPlantas = new ArrayList<>();
        Root root = rmesEngineJpaControllerLocal.rootFindByName(rootName);
        // If no root has that name, the null root is still passed to the graph query.
        List<Grafos> grafosList =  rmesEngineJpaControllerLocal.grafosFindByIdRoot(root);
        for (Grafos grafo:grafosList) {
            List<Plantas> plantasFindByIdGrafo =  rmesEngineJpaControllerLocal.plantasFindByIdGrafo(grafo);
            for(Plantas planta:plantasFindByIdGrafo){
                PlantsJson plantasJson = new PlantsJson();
                plantasJson.setIdPlanta(String.valueOf(planta.getIdPlanta()));
                plantasJson.setNickName(planta.getNickname());
                listaPlantas.add(plantasJson);
            }
        }
        return listaPlantas;
    }

    /**
     * Calcula y guarda el reporte histórico de la planta entre las fechas dadas.
     */
    @Override
    public void calculateAndSave(int idPlanta, Date from, Date to, String timeMetricString, int metricByPeriod, String reportName, String indicatorName) throws EngineRuntimeException {
        ihistoric.calculateAndSave(idPlanta, from, to, timeMetricString, metricByPeriod, reportName, indicatorName, true);
    }

}
