/*
 * Runs one automatic extraction pass for a chain over a date range. It loads the persisted
 * configuration and data sources, opens the warehouse and Dispatch connections and tests them,
 * then passes a set of empty maps and index lists to RMDProcessorManager, which fills them through
 * extraction and cross-checking. Afterwards the results are validated and every stop is logged per
 * equipment. The service returns null when persistence, either source or a connection open fails,
 * and an empty map in every other case.
 */
package cl.cgs.rmesdata.service;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.extract.stops.IStopExtractor;
import cl.cgs.rmesdata.extract.stops.RMDProcessorManager;
import cl.cgs.rmesdata.extract.stops.TestConnectionTask;
import cl.cgs.rmesdata.transform.core.data.RMDProduction;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformancePropertiesManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;
import cl.cgs.rmesdata.utilities.MapUtilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RMDExtractorService {

    private static final PluginLogger LOG = PluginServices.getLogger(RMDExtractorService.class);

    /**
     * Expects params to hold "fechaInicio" and "fechaFin" as Date and "chain" as Chain. Any other
     * type fails the cast with ClassCastException, and a missing chain throws NullPointerException
     * when its root subsystem name is logged. The dates are not checked here, so null values go
     * straight to the processor.
     */
    public Map<String, Object> serve(Map<String, Object> params) {
        Map<String, Object> returnMap = new HashMap<>();

        LOG.debug("===============================================");
        LOG.debug("Iniciando servicio RMD de extraccion automatica");
        LOG.debug("===============================================");

        LOG.debug("--Pareametros--");
        Date fechaInicio = (Date) params.get("fechaInicio");
        LOG.debug("Fecha de Inicio: " + fechaInicio);
        Date fechaFin = (Date) params.get("fechaFin");
        LOG.debug("Fecha de Termino: " + fechaFin);

        Chain chain = (Chain) params.get("chain");
        LOG.debug("Chain: " + chain.getRootSubsystem().getName());
        LOG.debug("--Carga de Configuraciones--");
        RMDDataManager rDataManager = RMDDataManager.getInstance(true);
        // getData is read only after init(chain), and a null result ends the service with null
        // before any source is touched.
        rDataManager.init(chain);
        RMDPersistent persistence = rDataManager.getData();
        if (persistence == null) {
            LOG.error("RMDExtractorService: RMDPersistent es null!");
            return null;
        }
        LOG.debug("Persistencia cargada");
        Map<String, RMDConfiguration> pConfiguration = persistence.getConfigurations();
        Map<String, ISource> mapDataSource = persistence.getMapDataSource();
        // The Dispatch source is looked up by the fixed key "Dispatch", while the warehouse key
        // comes from the persisted DBMS name, so both must be present in the same source map.
        ISource sourceDispatch = mapDataSource.get("Dispatch");
        if (sourceDispatch == null) {
            LOG.error("RMDExtractorService: ISource(Dispatch) es null!");
            return null;
        }
        LOG.info("RMDExtractorService: ISource: " + sourceDispatch.getClass().getName() + " cargada");
        String warehouse = persistence.getDbmsWarehouse();
        ISource sourceWarehouse = mapDataSource.get(warehouse);
        if (sourceWarehouse == null) {
            LOG.error("RMDExtractorService: ISource(Almacen) es null!");
            return null;
        }
        LOG.info("RMDExtractorService: ISource: " + sourceWarehouse.getClass().getName() + " cargada");

        LOG.debug("--iniciando conexiones--");
        // The warehouse connection is opened before Dispatch; an exception from either is logged
        // and ends the service with null.
        try {
            sourceWarehouse.initConnection();
            LOG.debug("Conexion con almacen establecida");
        } catch (Exception ex) {
            LOG.error(ex.getMessage(), ex);
            return null;
        }
        try {
            sourceDispatch.initConnection();
            LOG.debug("Conexion con Dispatch establecida");
        } catch (Exception ex) {
            LOG.error(ex.getMessage(), ex);
            return null;
        }
        LOG.debug("-----------------------------");
        //Procesamiento principal
        LOG.debug("Iniciando extraccion de datos");
        // Because of the short-circuit, Dispatch is tested only if the warehouse test succeeds. If
        // either test fails, no extraction runs and the still-empty returnMap is returned.
        if (testConnection(warehouse, mapDataSource) && testConnection("Dispatch", mapDataSource)) {

            Map<String, List<IRMDStop>> mapStopsSources = new HashMap<>();
            Map<String, List<IRMDStop>> mapStopsDB = new HashMap<>();
            Map<String, List<IRMDStop>> mapStopsHidden = new HashMap<>();
            
            Map<String, List<IRMDStop>> mapStopsHiddenDB = new HashMap<>();

            Map<String, List<IRMDPerformance>> mapPerformance = new HashMap<>();
            
            Map<String, List<IRMDPerformance>> mapPerformanceDB = new HashMap<>();
            Map<String, List<IRMDPerformance>> mapPerformanceSources = new HashMap<>();

            Map<String, List<IRMDNovelty>> mapNovelty = new HashMap<>();
            
            Map<String, List<IRMDNovelty>> mapNoveltyDB = new HashMap<>();

            Map<String, List<RMDProduction>> mapProduction = new HashMap<>();

            List<Integer> stopImportedIndexes = new ArrayList<>();
            List<Integer> performanceImportedIndexes = new ArrayList<>();
            List<Integer> noveltyImportedIndexes = new ArrayList<>();

            Map<String, List<IRMDStop>> mapStops = new HashMap<>();
            Map<String, IStopExtractor> mapStopExtractor = new HashMap<>();

            // The processor works on these maps and lists through the references passed in, so
            // whatever it fills can be read here afterwards, as mapStops and mapStopsHidden are
            // below.
            RMDProcessorManager procesor = new RMDProcessorManager(
                    mapDataSource, mapStopExtractor, pConfiguration,
                    mapStopsSources, mapStopsDB, mapStopsHidden,
                    mapStopsHiddenDB, mapPerformance,
                    mapPerformanceDB, mapPerformanceSources, mapNovelty,
                    mapNoveltyDB, mapProduction, stopImportedIndexes,
                    performanceImportedIndexes, noveltyImportedIndexes,
                    mapStops, null,
                    chain.getRootSubsystem()
            );

            // Warehouse data is extracted first and source data second, and the stop cross-check
            // runs after both. Performance and novelty cross-checks run only when their properties
            // managers report them. An exception in any step is logged and skips the remaining
            // steps, including refreshData.
            try {
                LOG.debug("--Iniciando extraccion desde almacén--");
                procesor.extractDataFromDB(warehouse, fechaInicio, fechaFin);

                LOG.debug("--Iniciando extraccion desde fuentes de datos--");
                procesor.extractDataFromSources(fechaInicio, fechaFin);

                LOG.debug("--Iniciando crosscheking de detenciones--");
                procesor.crossCheckedMapStops(fechaInicio, fechaFin);
                if (PerformancePropertiesManager.hasPerformance()) {
                    LOG.debug("--Iniciando crosscheking de PPR--");
                    procesor.crossCheckedMapPerformance(fechaInicio, fechaFin);
                }
                if (NoveltyPropertiesManager.hasNovelty()) {
                    LOG.debug("--Iniciando crosscheking de novedades--");
                    procesor.crossCheckedMapNovelty(fechaInicio, fechaFin);
                }
                procesor.refreshData();

            } catch (Exception ex) {
                LOG.error("Error al extrer los datos",ex);
            }
            LOG.debug("--Validando data--");
            // Validation runs even after an extraction error, on whatever the maps hold at that
            // point.
            procesor.validateAllRMDStops();
            procesor.validateAllRMDPerformance();
            procesor.validateAllRMDNovelty();
            
            // Joins hidden and visible stops under their equipment key, so the log below covers
            // both sets.
            Map<String,List<IRMDStop>> fullstopMap = MapUtilities.MergeStopMaps(mapStopsHidden, mapStops);
            
            LOG.debug("========================");
            LOG.debug("Chequeando data extraida");
            LOG.debug("========================");
            
            for(String equipo : fullstopMap.keySet()){
                List<IRMDStop> stops = fullstopMap.get(equipo);
                LOG.debug("--Equipo "+equipo+": "+stops.size()+ " detenciones");

                for(IRMDStop stop : stops){
                    // Calling toString on the start date throws NullPointerException if it is
                    // null, while a null end date is printed as "null" by string concatenation.
                    LOG.debug(stop.getFechaInicioDetencion().toString()+" - "+stop.getFechaTerminoDetencion()+" Tipo: "+stop.getTipoDetencion()+" Modo: "+stop.getModoFalla());
                }
            }
        }

        return returnMap;
    }
    
    /**
     * Resets the source and runs a TestConnectionTask on it through Utilities.runIndeterminateTask
     * with no parent, then returns the source's own success flag. The key must exist in the map,
     * or resetDataSource throws NullPointerException; serve passes only keys it has already
     * resolved to non-null sources.
     */
    private boolean testConnection(String dataSourceKey, Map<String, ISource> mapDataSource
    ) {
        ISource dataSource = mapDataSource.get(dataSourceKey);
        dataSource.resetDataSource();
        TestConnectionTask task = new TestConnectionTask(
                dataSourceKey, dataSource
        );
        Utilities.runIndeterminateTask(null, task);
        return dataSource.isSuccessfullyConnected();
    }

}
