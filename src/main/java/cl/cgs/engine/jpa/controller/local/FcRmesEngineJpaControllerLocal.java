/*
 * Provides a single local session bean that fronts the engine's data controllers, so callers
 * inject one bean instead of many. Nearly every method forwards its arguments to one
 * container-injected controller and returns that controller's result unchanged, without caching,
 * null checks or other logic of its own. Generic persist, remove and merge calls go to
 * AuxController, and entity lookups, flags, deletions and batch saves go to the controller for
 * each entity family. The bean keeps no state besides the injected references, so its methods can
 * be called in any order. Two methods do a little more: one resolves a chain id before querying,
 * and one reorders its arguments.
 */
package cl.cgs.engine.jpa.controller.local;

import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.ClusterReportConfig;
import cl.cgs.engine.jpa.ClusterReportIndicator;
import cl.cgs.engine.jpa.Grafos;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.ListOfSubsystems;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.Perfiles;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.RmesCatalog;
import cl.cgs.engine.jpa.RmsAjustePeriodos;
import cl.cgs.engine.jpa.RmsIndicatorUsage;
import cl.cgs.engine.jpa.RmsMetrica;
import cl.cgs.engine.jpa.RmsProperties;
import cl.cgs.engine.jpa.RmsTipoPeriodo;
import cl.cgs.engine.jpa.Root;
import cl.cgs.engine.jpa.SistemicImpactReportData;
import cl.cgs.engine.jpa.SistemicImpactReportProcessor;
import cl.cgs.engine.jpa.SpriskReportData;
import cl.cgs.engine.jpa.SpriskReportInfo;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.SubsystemsType;
import cl.cgs.engine.jpa.Usuarios;
import cl.cgs.engine.jpa.controller.AuxController;
import cl.cgs.engine.jpa.controller.ChainsController;
import cl.cgs.engine.jpa.controller.ClusterReportController;
import cl.cgs.engine.jpa.controller.DeleteController;
import cl.cgs.engine.jpa.controller.GrafosController;
import cl.cgs.engine.jpa.controller.IndicatorsController;
import cl.cgs.engine.jpa.controller.IndicatorsTypeController;
import cl.cgs.engine.jpa.controller.ListOfSubsystemsController;
import cl.cgs.engine.jpa.controller.MetricasController;
import cl.cgs.engine.jpa.controller.PerfilesController;
import cl.cgs.engine.jpa.controller.PlantasController;
import cl.cgs.engine.jpa.controller.ReportsController;
import cl.cgs.engine.jpa.controller.ReportsTypeController;
import cl.cgs.engine.jpa.controller.RmesCatalogController;
import cl.cgs.engine.jpa.controller.RmsAjustePeriodosController;
import cl.cgs.engine.jpa.controller.RmsIndicatorUsageController;
import cl.cgs.engine.jpa.controller.RmsMetricaController;
import cl.cgs.engine.jpa.controller.RmsPropertiesController;
import cl.cgs.engine.jpa.controller.RmsTipoPeriodoController;
import cl.cgs.engine.jpa.controller.RootsController;
import cl.cgs.engine.jpa.controller.SistemicImpactReportController;
import cl.cgs.engine.jpa.controller.SpriskReportDataController;
import cl.cgs.engine.jpa.controller.SpriskReportInfoController;
import cl.cgs.engine.jpa.controller.SubsystemsController;
import cl.cgs.engine.jpa.controller.SubsystemsTypeController;
import cl.cgs.engine.jpa.controller.UsuariosController;
import cl.cgs.engine.jpa.controller.exceptions.RMSLoginException;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Stateless means the container may serve each call from any pooled instance, so no field may hold
 * data tied to one caller; here the fields only hold injected controller references.
 */
@Stateless
@LocalBean
public class FcRmesEngineJpaControllerLocal {
    @EJB
    private UsuariosController usuariosController;

    @EJB
    private ReportsTypeController reportsTypeController;

    @EJB
    private ChainsController chainsController;

    @EJB
    private MetricasController metricasController;

    @EJB
    private SubsystemsController subsystemsController;
    
    @EJB
    private SubsystemsTypeController subsystemsTypeController;

    @EJB
    private IndicatorsTypeController indicatorsTypeController;

    @EJB
    private IndicatorsController indicatorsController;

    @EJB
    private PerfilesController perfilesController;

    @EJB
    private PlantasController plantasController;

    @EJB
    private GrafosController grafosController;

    @EJB
    private ReportsController reportsController;

    @EJB
    private AuxController auxController;

    @EJB
    private RootsController rootsController;

    @EJB
    private RmesCatalogController catalogController;

    @EJB
    private RmsPropertiesController propertiesController;

    @EJB
    private RmsIndicatorUsageController indicatorUsageController;

    @EJB
    private RmsAjustePeriodosController ajustePeriodosController;

    @EJB
    private RmsMetricaController rMetricaController;

    @EJB
    private RmsTipoPeriodoController tipoPeriodoController;
    
    @EJB
    private SpriskReportInfoController spriskReportInfoController;
    
    @EJB
    private SpriskReportDataController spriskReportDataController;
    
    @EJB
    private DeleteController deleteController;

    @EJB
    private ListOfSubsystemsController listOfSubsystemsController;

    @EJB
    private ClusterReportController clusterReportController;

    @EJB
    private SistemicImpactReportController sistemicImpactReportController;

    /**
     * Persist entities in transaction mode
     *
     * @param object Entity
     */
    public void persist(Object object) {
        // The Object parameter sets no type limit at compile time, so any check on what may be
        // persisted happens inside AuxController.
        this.auxController.persist(object);
    }

    /**
     * Remove Entity by transaction manage
     *
     * @param object Entity
     */
    public void remove(Object object) {
        this.auxController.remove(object);
    }

    /**
     * Merge Entity by transaction manage
     *
     * @param object Entity
     */
    public void merge(Object object) {
        this.auxController.merge(object);
    }

    /**
     * This is the only user lookup that declares RMSLoginException, so login callers must handle
     * it, while the plain lookup by user name below declares none.
     */
    public Usuarios usuariosFindByUsuarioLogin(String user) throws RMSLoginException {
        return this.usuariosController.findByUsuarioLogin(user);
    }

    public Usuarios usuariosFindByUsuario(String user) {
        return this.usuariosController.findByUsuario(user);
    }

    public ReportsType reportsTypeFindByName(String name) {
        return this.reportsTypeController.findByName(name);
    }

    public Chains chainsFind(int idChain) {
        return this.chainsController.find(idChain);
    }

    public Metricas metricasFindByMetrica(String metrica) {
        // Uses the same controller call as metricasFindByCode further down, so both methods return
        // the same result for the same code.
        return this.metricasController.findByCode(metrica);
    }

    /**
     * Despite its name, idChain is a Chains entity, not a numeric id; the chain is passed first
     * and the nick second.
     */
    public Subsystems subsystemsFindByNickAndChain(Chains idChain, String nick) {
        return this.subsystemsController.findByNickAndChain(idChain, nick);
    }

    public IndicatorsType indicatorsTypeFindByName(String name) {
        return this.indicatorsTypeController.findByName(name);
    }

    public Plantas plantasFind(int idNodo) {
        return this.plantasController.find(idNodo);
    }

    public Grafos grafosFind(int idGrafo) {
        return this.grafosController.find(idGrafo);
    }

    public Grafos grafosFindByName(String name) {
        return this.grafosController.findByName(name);
    }

    public Root rootFindByName(String name) {
        return this.rootsController.findByName(name);
    }

    public Chains chainsFindByName(String name) {
        return this.chainsController.findByName(name);
    }

    public ReportsType reportsTypeFindByIdReportType(int idReportType) {
        return this.reportsTypeController.findByIdReportType(idReportType);
    }

    public Reports reportsFindByIdReport(int idReport) {
        // Delegates to finfByIdReport, the same call findReportsById uses, so both methods behave
        // the same.
        return this.reportsController.finfByIdReport(idReport);
    }

    public List<Reports> findReportsByIdChain(int idChain) {
        // Makes two lookups: the int id is first resolved to a Chains entity, then that entity is
        // passed to the reports query; the result of find goes on without any check, so an unknown
        // id reaches the reports controller as whatever find returned.
        return this.reportsController.findReportsByIdChain(this.chainsController.find(idChain));
    }

    public List<Reports> findReportsByIdChainIsAutomaticInPresentYear(Chains idChain) {
        // Unlike findReportsByIdChain, this takes an already loaded Chains entity, so no extra
        // chain lookup is made.
        return this.reportsController.findReportsByIdChainIsAutomaticInPresentYear(idChain);
    }

    public Reports findReportsById(int idReport) {
        return this.reportsController.finfByIdReport(idReport);
    }

    public Subsystems subsystemsFindByIdSubsystem(int idSubsystem) {
        return this.subsystemsController.findByIdSubsystem(idSubsystem);
    }

    public List<Subsystems> subsystemsFindBychain(Chains idChain) {
        return this.subsystemsController.findByChain(idChain);
    }

    public IndicatorsType indicatorsTypeFindByIdIndicatorType(int idIndicatorType) {
        return this.indicatorsTypeController.findByIndicatorType(idIndicatorType);
    }

    public List<Reports> reportsFindByDesdeHastaIdChainIdReportType(Chains idChain, ReportsType idReportType, Date desde, Date hasta) {
        // The desde and hasta dates are forwarded in the same order; any rule about bounds or null
        // dates lies in ReportsController.
        return this.reportsController.findByDesdeHastaIdChainIdReportType(idChain, idReportType, desde, hasta);
    }

    public List<Indicators> indicatorsFindBySsIdReportFromTo(Subsystems ss, Date from, Date to, IndicatorsType indicatorsType, Reports idReport) {
        // All five filters, subsystem, from, to, indicator type and report, are forwarded in the
        // same order without change.
        return this.indicatorsController.findBySsIdReportFromTo(ss, from, to, indicatorsType, idReport);
    }

    public Chains chainsFindByNickName(String nickname) {
        return this.chainsController.findByNickName(nickname);
    }

    public List<Grafos> grafosFindByIdRoot(Root root) {
        // Although named by root id, this takes a Root entity and calls the controller's
        // findByRootName.
        return this.grafosController.findByRootName(root);
    }

    public List<Grafos> grafosFindByIdPadre(Integer idPadre) {
        return this.grafosController.findByIdPadre(idPadre);
    }

    public Plantas plantasFindByIdPadreyNombre(Integer idPadre, String nombre) {
        return this.plantasController.findByIdPadreyNombre(idPadre, nombre);
    }

    public List<Plantas> plantasFindByIdGrafo(Grafos grafo) {
        // Takes a Grafos entity and calls findByGrafoName, so the caller must load the graph
        // first.
        return this.plantasController.findByGrafoName(grafo);
    }

    public SubsystemsType subsystemsTypeFind(int subystenType) {
        return this.subsystemsTypeController.find(subystenType);
    }

    public Usuarios usuariosFindByIdUsuario(int id) {
        return this.usuariosController.findByIdUsuario(id);
    }

    public Perfiles perfilesFind(int idPerfil) {
        return this.perfilesController.find(idPerfil);
    }

    public Usuarios usuariosFindByToken(String token) {
        return this.usuariosController.findByToken(token);
    }

    public void removeTuplas(int idChain) {
        // Removal keyed by chain id is delegated to the plants controller; this bean adds no
        // transaction or check around it.
        this.plantasController.removeTuplas(idChain);
    }

    public boolean setAutomaticReportPlanta(int idPlanta, boolean isAutomatic) {
        // Returns the delegate's boolean as is; its meaning is set by PlantasController.
        return this.plantasController.setAutomaticReportPlanta(idPlanta, isAutomatic);
    }

    public boolean getAutomaticReportPlanta(int idPlanta) {
        return this.plantasController.getAutomaticReportPlanta(idPlanta);
    }

    public Plantas plantasGetPlantaByGrafoAndNicknameAndName(int grafo, String name, String nickname) {
        // The argument order changes on the way through: this method takes grafo, name, nickname,
        // while the controller takes nickname, name, grafo. For example, a call with 5, "A", "B"
        // becomes findByNameGrafoNickname("B", "A", 5).
        return this.plantasController.findByNameGrafoNickname(nickname, name, grafo);
    }

    public RmesCatalog getCatalogIdPlanta(int idPlanta) {
        return this.catalogController.findByidPlanta(idPlanta);
    }

    public RmesCatalog getCatalogIdPlantaAndIdGrafo(int idPlanta, int idGrafo) {
        return this.catalogController.findByidPlantaAndIdGrafo(idPlanta, idGrafo);
    }

    public List<RmesCatalog> getAllCatalogs(int idGrafo) {
        return this.catalogController.getAllCatalogs(idGrafo);
    }

    public RmsProperties getProperties() {
        // findSettings takes no key, so every caller gets the single RmsProperties object the
        // controller returns.
        return this.propertiesController.findSettings();
    }

    public List<RmsIndicatorUsage> getIndicatorsUsage() {
        return this.indicatorUsageController.findIndicators();
    }

    public RmsIndicatorUsage getIndicatorUsageById(int id) {
        return this.indicatorUsageController.getIndicatorUsageById(id);
    }

    public List<IndicatorsType> getAllIndicatorsTyoe() {
        // Returns every indicator type the controller lists; the method name is kept as it stands.
        return this.indicatorsTypeController.findAllIndicatorsType();
    }

    public List<RmsAjustePeriodos> getAllAjustePeriodos() {
        return this.ajustePeriodosController.findAllAjustes();
    }

    public RmsAjustePeriodos getAjustePeriodoById(int idAjuste) {
        return this.ajustePeriodosController.findAjusteById(idAjuste);
    }

    public RmsMetrica findMetricaByName(String metrica) {
        return this.rMetricaController.findByName(metrica);
    }

    public RmsTipoPeriodo findTipoPeriodoByName(String periodo) {
        return this.tipoPeriodoController.findByName(periodo);
    }
    
    public List<SpriskReportInfo> spriskReportInfoFindAll() {
        return this.spriskReportInfoController.findAll();
    }
    
    public SpriskReportInfo spriskReportInfoFindByIdPlanta(int idPlanta) {
        return this.spriskReportInfoController.findByIdPlanta(idPlanta);
    }

    public SpriskReportData SpRiskReportDataFindByIdPlanta(int idPlanta, String subsystem, int period) {
        // Besides the plant id, this forwards a subsystem given as a String and an int period, and
        // calls findByIdPlantaAndIdSubsystem.
        return this.spriskReportDataController.findByIdPlantaAndIdSubsystem(idPlanta, subsystem, period);
    }
    
    public List<IndicatorsParameters> findIndicatorsParametersByReport(Reports idReport) {
        // The parameter lookup and the indicator deletion for a report both go through
        // DeleteController, so callers can read the parameters before deleting.
        return this.deleteController.findIndicatorsParametersByReport(idReport);
    }
    
    public int deleteIndicators(Reports idReport) {
        // Returns the delegate's int unchanged; this bean does not check it.
        return this.deleteController.deleteIndicators(idReport);
    }

    public Plantas findPlantByNickName(String nickname) {
        return this.plantasController.findByNickname(nickname);
    }

    public List<ListOfSubsystems> findAllListOfSubsystemsByPlant(Plantas planta) {
        // Returns every list of subsystems for the plant, while the next method returns only those
        // the controller treats as not deleted.
        return this.listOfSubsystemsController.findAllByPlant(planta);
    }

    public List<ListOfSubsystems> findNonDeletedListOfSubsystemsByPlant(Plantas planta) {
        return this.listOfSubsystemsController.findNonDeletedByPlant(planta);
    }

    public List<String> findAllListOfSubsystemsCodes() {
        // Returns just the codes as strings rather than full ListOfSubsystems entities.
        return this.listOfSubsystemsController.findAllCodes();
    }

    public int deleteListOfSubsystemsSubsystemsByIdListOfSubsystems(ListOfSubsystems listOfSubsystems) {
        // Takes the list entity and returns the delegate's int unchanged.
        return this.listOfSubsystemsController.deleteSubsystemsOfList(listOfSubsystems);
    }


    /**
     * Metricas por su código (el mismo que busca metricasFindByMetrica).
     */
    public Metricas metricasFindByCode(String code) {
        return this.metricasController.findByCode(code);
    }

    public ListOfSubsystems findListOfSubsystemsByCode(String code) {
        // Looks up one list by its code; what happens on a missing code is up to
        // ListOfSubsystemsController.
        return this.listOfSubsystemsController.findByCode(code);
    }

    public void setNeedClusterReport(int idPlanta, boolean needCluster) {
        // Returns nothing, so callers get no sign of whether a plant matched the id.
        this.plantasController.setNeedClusterReport(idPlanta, needCluster);
    }

    public ClusterReportConfig CreateOrUpdateReportClusterConfig(Plantas planta, String clusterMetricType, String clusterUnitType) {
        // Forwards the plant and both cluster type strings, and returns the config object the
        // controller produces, whether created or updated.
        return this.clusterReportController.createOrUpdateReportClusterConfig(planta, clusterMetricType, clusterUnitType);
    }

    public void persistClusterReportIndicatorBatch(List<ClusterReportIndicator> clusterReportIndicators) {
        // The whole list is handed over in one call; splitting or flushing of the batch is done by
        // ClusterReportController.
        this.clusterReportController.persistIndicatorBatch(clusterReportIndicators);
    }

    public SistemicImpactReportProcessor findSistemicImpactReportProcessorById(int sirpId) {
        // Looks up one processor by its int id through the systemic impact controller.
        return this.sistemicImpactReportController.findProcessorById(sirpId);
    }

    public void persistSistemicImpactReportDataBatch(List<SistemicImpactReportData> sistemicImpactReportDataList) {
        // Like the cluster batch, the full data list goes to the controller in one call with no
        // changes here.
        this.sistemicImpactReportController.persistDataBatch(sistemicImpactReportDataList);
    }
}
