/*
 * Gives callers one entry point to the persistence layer. Each public method forwards its
 * arguments to one injected controller bean and returns that bean's result unchanged, adding no
 * checks, conversions or caching. The generic persist, remove and merge go through the auxiliary
 * controller, while every lookup goes to the controller for its entity type. As a stateless bean
 * it holds no per-caller state; its only fields are container-injected references, so calls need
 * no particular order and any pooled instance can serve any caller.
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
import cl.cgs.engine.jpa.controller.RootsController;
import cl.cgs.engine.jpa.controller.SubsystemsController;
import cl.cgs.engine.jpa.controller.SubsystemsTypeController;
import cl.cgs.engine.jpa.controller.UsuariosController;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Stateless with a no-interface local view, so code in the same application injects this class
 * directly by its own type.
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

    /**
     * Target of the three generic write operations, which accept any entity object rather than one
     * specific type.
     */
    @EJB
    private AuxController auxController;

    @EJB
    private RootsController rootsController;

    /**
     * Hands the object straight to the auxiliary controller; how a null or unmanaged object is
     * handled depends on that controller.
     */
    public void persist(Object object) {
        auxController.persist(object);
    }

    public void remove(Object object) {
        auxController.remove(object);
    }

    public void merge(Object object) {
        auxController.merge(object);
    }

    public Usuarios usuariosFindByUsuario(String _usuario) {
        return usuariosController.findByUsuario(_usuario);
    }

    public ReportsType reportsTypeFindByName(String _reportsTypeName) {
        return reportsTypeController.findByName(_reportsTypeName);
    }
    
    public Chains chainsFind(int _idChain) {
        return chainsController.find(_idChain);
    }
    
    public Metricas metricasFindByMetrica(String _metrica) {
        return metricasController.findByMetrica(_metrica);
    }
    
    /**
     * Passes the chain before the nick, matching this method's parameter order rather than the
     * order in its name.
     */
    public Subsystems subsystemsFindByNickAndChain(Chains _idChain, String _nick) {
        return subsystemsController.findByNickAndChain(_idChain, _nick);
    }

    public IndicatorsType indicatorsTypeFindByName(String _indicatorTypeName) {
        return indicatorsTypeController.findByName(_indicatorTypeName);
    }

    public Plantas plantasFind(int _idNodoPlanta) {
        return plantasController.find(_idNodoPlanta);
    }
    
    public Grafos grafosFind(int _idGrafo) {
        return grafosController.find(_idGrafo);
    }
    
    public Grafos grafosFindByName(String _nombreGrafo) {
        return grafosController.findByName(_nombreGrafo);
    }
    
    public Root rootFindByName(String _nombreRaiz) {
        return rootsController.findByName(_nombreRaiz);
    }
    
    public Chains chainsFindByName(String _nombre){
        return chainsController.findByName(_nombre);
    }
    
    public ReportsType reportsTypeFindByIdReportType(int _idReportType){
        return reportsTypeController.findByNameIdReportType(_idReportType);
    }
    
    public Reports reportsFindByIdReport(int _idReport){
        return reportsController.finfByIdReport(_idReport);
    }
    
    public Subsystems subsystemsFindByIdSubsystem(int _idSubsystem){
        return subsystemsController.findByIdSubsystem(_idSubsystem);
    }
    
    public List<Subsystems> subsystemsFindBychain(Chains _chains){
        return subsystemsController.findByChain(_chains);
    }
    
    public IndicatorsType indicatorsTypeFindByIdIndicatorType(int _idIndicatorType){
        return indicatorsTypeController.findByIndicatorType(_idIndicatorType);
    }
    
    /**
     * Arguments keep the order chain, report type, start date, end date, and the dates pass
     * through without adjustment, so whether the range is inclusive is set by the controller.
     */
    public List<Reports> reportsFindByDesdeHastaIdChainIdReportType( Chains _chains, ReportsType _reportsType, Date _desde, Date _hasta){
        return reportsController.findByDesdeHastaIdChainIdReportType(_chains, _reportsType, _desde, _hasta);
    }
    
    /**
     * Forwards subsystem, from, to, type and report in exactly the order received, with no null
     * checks on any of them.
     */
    public List<Indicators> indicatorsFindBySsIdReportFromTo( Subsystems _ss, Date _from, Date _to, IndicatorsType _indicatorsType, Reports _idReport){
        return indicatorsController.findBySsIdReportFromTo(_ss, _from, _to, _indicatorsType, _idReport);
    }
    
    public Chains  chainsFindByNickName(String _nick){
        return chainsController.findByNickName(_nick);
    }
    
    /**
     * Passes the Root entity itself, not an id or a name string, to the controller's
     * findByRootName.
     */
    public List<Grafos> grafosFindByIdRoot(Root _idRoot){
        return grafosController.findByRootName(_idRoot);
    }
    
    /**
     * The parent id is a boxed Integer, so a null reaches the controller unchanged.
     */
    public List<Grafos> grafosFindByIdPadre(Integer _idPadre){
        return grafosController.findByIdPadre(_idPadre);
    }
    
    public Plantas plantasFindByIdPadreyNombre(Integer _idPadre, String _nombre){
        return plantasController.findByIdPadreyNombre(_idPadre, _nombre);
    }
    
    /**
     * Passes the Grafos entity itself, not a name, to findByGrafoName.
     */
    public List<Plantas> plantasFindByIdGrafo(Grafos _idGrafo){
        return plantasController.findByGrafoName(_idGrafo);
    }
    
    public SubsystemsType subsystemsTypeFind(int _machinneType){
        return subsystemsTypeController.find(_machinneType);
    }
    
    public Usuarios usuariosFindByIdUsuario(int _idUsuario){
        return usuariosController.findByIdUsuario(_idUsuario);
    }
    
    public Perfiles perfilesFind(int _idPerfil){
        return perfilesController.find(_idPerfil);
    }
    
    public Usuarios usuariosFindByToken(String _token){
        return usuariosController.findByToken(_token);
    }

    /**
     * Delegates removal for the given parent id to the plant controller; as a primitive int, the
     * id can never be null.
     */
    public void removeTuplas(int _idPadre){
        plantasController.removeTuplas(_idPadre);
    }

    /**
     * The controller takes the arguments in the reverse order of this signature: nickname, then
     * name, then graph id. Swapping the two String arguments here would silently mix up name and
     * nickname.
     */
    public Plantas plantasGetPlantaByGrafoAndNicknameAndName(int _idGrafo, String _nombre, String _nickName){
        return plantasController.findByNameGrafoNickname(_nickName, _nombre, _idGrafo);
    }
    
}
