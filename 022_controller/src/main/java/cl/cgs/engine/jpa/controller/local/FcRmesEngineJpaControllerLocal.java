/*
 * Gives callers one local, stateless entry point to the persistence layer. Nearly every public
 * method passes its arguments to one of the container-injected controllers below and returns that
 * controller's result unchanged. The bean keeps no state of its own beyond those references, so
 * its methods can be called in any order. The one method that combines two controllers is
 * findReportsByIdChain, which first resolves the chain entity and then queries reports for it.
 */
package cl.cgs.engine.jpa.controller.local;

import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Grafos;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsType;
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
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.SubsystemsType;
import cl.cgs.engine.jpa.Usuarios;
import cl.cgs.engine.jpa.controller.AuxController;
import cl.cgs.engine.jpa.controller.ChainsController;
import cl.cgs.engine.jpa.controller.GrafosController;
import cl.cgs.engine.jpa.controller.IndicatorsController;
import cl.cgs.engine.jpa.controller.IndicatorsTypeController;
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
 * Stateless and exposed as a no-interface local bean, so the container may serve each call from
 * any pooled instance. Fields here must therefore never carry per-caller data from one call to the
 * next.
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
    
    /**
     * Consulta usuario por su usuario
     */
    public Usuarios usuariosFindByUsuarioLogin(String userName) throws RMSLoginException {
        // The checked RMSLoginException from the login lookup reaches the caller unchanged. The
        // similar name lookup in usuariosFindByUsuario declares no such exception.
        return usuariosController.findByUsuarioLogin(userName);
    }
    
    /**
     * The generic write operations accept any Object and do no type check here, so whether an
     * entity is accepted is left entirely to AuxController.
     */
    public void persist(Object entity){
        auxController.persist(entity);
    }
    
    public void remove(Object entity){
        auxController.remove(entity);
    }
    
    /**
     * Returns nothing, so a caller never receives a separate merged instance from this method and
     * keeps working with the object it passed in.
     */
    public void merge(Object entity){
        auxController.merge(entity);
    }
    
     public Usuarios usuariosFindByUsuario(String userName) {
        return usuariosController.findByUsuario(userName);
    }
    
    public ReportsType reportsTypeFindByName(String reportName){
        return reportsTypeController.findByName(reportName);
    }
    
    /**
     * Looks a chain up by its integer key through ChainsController.find, the same call
     * findReportsByIdChain uses to turn a chain id into an entity.
     */
    public Chains chainsFind(int idPlanta){
        return chainsController.find(idPlanta);
    }
    public Metricas metricasFindByMetrica(String metric){
        return metricasController.findByMetrica(metric);
    }
    
    public Subsystems subsystemsFindByNickAndChain(Chains chains, String nickName) {
        return subsystemsController.findByNickAndChain(chains, nickName);
    }

    public IndicatorsType indicatorsTypeFindByName(String name) {
        return indicatorsTypeController.findByName(name);
    }

    public Plantas plantasFind(int idNodo) {
        return plantasController.find(idNodo);
    }

    public Grafos grafosFind(int idNodo) {
        return grafosController.find(idNodo);
    }

    public Grafos grafosFindByName(String name) {
        return grafosController.findByName(name);
    }

    public Root rootFindByName(String name) {
        return rootsController.findByName(name);
    }

    public Chains chainsFindByName(String name) {
        return chainsController.findByName(name);
    }

    /**
     * Looks the report type up by its integer id through the controller's findByNameIdReportType.
     */
    public ReportsType reportsTypeFindByIdReportType(int idReportType) {
        return reportsTypeController.findByNameIdReportType(idReportType);
    }

    /**
     * This method and findReportsById both call finfByIdReport with the same argument, so for a
     * given id they return the same result.
     */
    public Reports reportsFindByIdReport(int idReport) {
        return reportsController.finfByIdReport(idReport);
    }

    public List<Reports> findReportsByIdChain(int idChain) {
        // The chain entity is resolved from idChain first and then handed to ReportsController.
        // Whatever find returns for an unknown id is passed on without a check.
        return reportsController.findReportsByIdChain(chainsController.find(idChain));
    }

    public Reports findReportsById(int idReport) {
        return reportsController.finfByIdReport(idReport);
    }

    public Subsystems subsystemsFindByIdSubsystem(int idSubsystem) {
        return subsystemsController.findByIdSubsystem(idSubsystem);
    }

    public List<Subsystems> subsystemsFindBychain(Chains idChain) {
        return subsystemsController.findByChain(idChain);
    }

    public IndicatorsType indicatorsTypeFindByIdIndicatorType(int idIndicatorType) {
        return indicatorsTypeController.findByIndicatorType(idIndicatorType);
    }

    /**
     * Both Date bounds are forwarded exactly as given. Whether desde and hasta are inclusive is
     * decided by ReportsController, not here.
     */
    public List<Reports> reportsFindByDesdeHastaIdChainIdReportType(Chains chain, ReportsType reportsType, Date desde, Date hasta) {
        return reportsController.findByDesdeHastaIdChainIdReportType(chain, reportsType, desde, hasta);
    }

    /**
     * The subsystem, type and report entities and both dates go to the controller in the same
     * order they arrive, so callers must already have loaded those entities.
     */
    public List<Indicators> indicatorsFindBySsIdReportFromTo(Subsystems ss, Date from, Date to, IndicatorsType indicatorsType, Reports idReport) {
        return indicatorsController.findBySsIdReportFromTo(ss, from, to, indicatorsType, idReport);
    }

    public Chains chainsFindByNickName(String nick) {
        return chainsController.findByNickName(nick);
    }

    /**
     * Takes the Root entity itself, not a numeric id, and hands it to
     * GrafosController.findByRootName.
     */
    public List<Grafos> grafosFindByIdRoot(Root idRoot) {
        return grafosController.findByRootName(idRoot);
    }

    public List<Grafos> grafosFindByIdPadre(Integer idGrafo) {
        return grafosController.findByIdPadre(idGrafo);
    }

    public Plantas plantasFindByIdPadreyNombre(Integer idParent, String nodeName) {
        return plantasController.findByIdPadreyNombre(idParent, nodeName);
    }

    /**
     * Takes the Grafos entity itself, not a numeric id, and hands it to
     * PlantasController.findByGrafoName.
     */
    public List<Plantas> plantasFindByIdGrafo(Grafos grafo) {
        return plantasController.findByGrafoName(grafo);
    }

    public SubsystemsType subsystemsTypeFind(int machineType) {
        return subsystemsTypeController.find(machineType);
    }

    public Usuarios usuariosFindByIdUsuario(int idUsuario) {
        return usuariosController.findByIdUsuario(idUsuario);
    }

    public Perfiles perfilesFind(int idPerfil) {
        return perfilesController.find(idPerfil);
    }

    public Usuarios usuariosFindByToken(String token) {
        return usuariosController.findByToken(token);
    }

    /**
     * Removal for the chain id is done entirely by PlantasController.removeTuplas. Nothing is
     * returned, so callers get no count of the rows affected.
     */
    public void removeTuplas(int idChain) {

        plantasController.removeTuplas(idChain);

    }

    /**
     * Arguments arrive as (grafo, name, nickname), but the controller takes them as (nickname,
     * name, grafo). The reordering in this call is what matches them up, so it must be kept in
     * step if either signature changes.
     */
    public Plantas plantasGetPlantaByGrafoAndNicknameAndName(int grafo, String name, String nickname) {
        return plantasController.findByNameGrafoNickname(nickname, name, grafo);

    }
    
    public RmesCatalog getCatalogIdPlanta(int idPlanta){
        return catalogController.findByidPlanta(idPlanta);
    }
    
    /**
     * In both this method and the controller call, the plant id comes before the graph id.
     */
    public RmesCatalog getCatalogIdPlantaAndIdGrafo(int idPlanta,int idGrafo){
        return catalogController.findByidPlantaAndIdGrafo(idPlanta,idGrafo);
    }
    
    public List<RmesCatalog> getAllCatalogs(int idGrafo){
        return catalogController.getAllCatalogs(idGrafo);
    }
    
    /**
     * Takes no key, because the settings record to return is chosen inside findSettings.
     */
    public RmsProperties getProperties(){
        return propertiesController.findSettings();
    } 
    
    public List<RmsIndicatorUsage> getIndicatorsUsage(){
        return indicatorUsageController.findIndicators();
    }
    
    public RmsIndicatorUsage getIndicatorUsageById(int id){
        return indicatorUsageController.getIndicatorUsageById(id);
    }
    
    public List<IndicatorsType> getAllIndicatorsTyoe(){
        return indicatorsTypeController.findAllIndicatorsType();
    }

    public List<RmsAjustePeriodos> getAllAjustePeriodos(){
        return ajustePeriodosController.findAllAjustes();
    }
    
    public RmsAjustePeriodos getAjustePeriodoById(int id){
        return ajustePeriodosController.findAjusteById(id);
    }
    
    /**
     * Looks the metric up by name through RmsMetricaController. This is a different entity type
     * from the Metricas lookup in metricasFindByMetrica.
     */
    public RmsMetrica findMetricaByName(String name){
        return rMetricaController.findByName(name);
    }
    
    public RmsTipoPeriodo findTipoPeriodoByName(String name){
        return tipoPeriodoController.findByName(name);
    }
}
