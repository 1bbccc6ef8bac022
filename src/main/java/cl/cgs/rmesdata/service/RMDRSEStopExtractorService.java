/*
 * Answers a parameter-map request for stop records. It loads persisted settings for the chain,
 * opens the warehouse source that the persistence layer names, tests it, and extracts stops for
 * the period using the PLANTA configuration. Visible and hidden stops are merged per equipment,
 * and each stop that passes the enabled filters is packed into a container object. A failed
 * connection test yields an empty map, while a failed extraction yields null.
 */
package cl.cgs.rmesdata.service;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.extract.stops.IStopExtractor;
import cl.cgs.rmesdata.extract.stops.StopExtractorFactory;
import cl.cgs.rmesdata.extract.stops.TestConnectionTask;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;
import cl.cgs.rmesdata.utilities.MapUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RMDRSEStopExtractorService {

    private final static PluginLogger LOG = PluginServices.getLogger(RMDRSEStopExtractorService.class);

    /**
     * Expects the keys interval, chain, decendants, activeFilter, validFilter and openFilter. A
     * missing boolean key fails on unboxing. Returns equipment nickname mapped to packed stops, or
     * null if persistence is missing or the extraction fails.
     */
    public Map<String, Object> serve(Map<String, Object> params) {
        Map<String, Object> retMap = new HashMap<>();
        
        //extraigo parametros desde el Map
        HistoricPeriodData intervalo = (HistoricPeriodData) params.get("interval");
        Chain chain = (Chain) params.get("chain");
        List<Subsystem> ssList = (List<Subsystem>)params.get("decendants");
        // A value of another type under these keys fails the cast with ClassCastException.
        boolean activeFilter = (boolean) params.get("activeFilter");
        boolean validFilter = (boolean) params.get("validFilter");
        boolean openFilter = (boolean) params.get("openFilter");

        //construyo DataManager
        RMDDataManager rDataManager = RMDDataManager.getInstance(true);
        rDataManager.init(chain);

        //obtengo persistence
        RMDPersistent persistence = rDataManager.getData();
        if (persistence == null) {
            return null;
        }

        Map<String, ISource> mapDataSource = persistence.getMapDataSource();
        String warehouse = persistence.getDbmsWarehouse();
        // The warehouse is looked up by the name that persistence reports, not by a fixed key.
        ISource warehouseSource = mapDataSource.get(warehouse);

        Map<String, RMDConfiguration> pConfiguration = persistence.getConfigurations();
        RMDConfiguration conf = pConfiguration.get("PLANTA");

        //encuentro en conf las coincidencias con lo decendiente
        List<RMDSubsystem> rSSList = conf.getSubsystems();
        List<RMDSubsystem> rSSList2 = new ArrayList<>();
        for(RMDSubsystem rss:rSSList)
            for(Subsystem ss:ssList)
                if(rss.getNickname().equals(ss.getNickname()))
                    rSSList2.add(rss);

        //inicio la conexion con el Almacen
        try {
            // A failed init is only logged at debug level, and the connection test below decides
            // whether extraction runs.
            warehouseSource.initConnection();
        } catch (Exception ex) {
            LOG.debug("Conexion a Almacen no iniciada");
        }

        //creo mapa de datos
        Map<String, List<IRMDStop>> whDataMap = new HashMap<>();

        //itento realizar una conexion con el almacen de datos
        if (testConnection(warehouse, mapDataSource)) {
            // The factory picks an extractor for this source and configuration, and its visible
            // and hidden stop maps are merged into one map keyed by equipment.
            try {
                //creo extractor
                IStopExtractor warehouseExtractor = StopExtractorFactory.create(warehouseSource, conf);
                //pido a extractor extraer
                warehouseExtractor.extractData(intervalo.getFrom(), intervalo.getTo());

                //traigo los paros
                whDataMap = MapUtilities.MergeStopMaps(warehouseExtractor.getData(), warehouseExtractor.getHiddenData());
            } catch (Exception ex) {
                LOG.error("Extraccion de paros fallida", ex);
                return null;
            }
        }
        
        for (String equipo: whDataMap.keySet()) {
            
            List<IRMDStop> stops = whDataMap.get(equipo);
            List<Object> objectList = new ArrayList<>();
            for (IRMDStop stop: stops) {
                
                // A flag set to true keeps only stops that have that property, and a false flag
                // lets every stop through. For example, validFilter true with the other two false
                // keeps every validated stop, whether active or open.
                boolean isValidFiltered = validFilter ? stop.isValidada() : true;
                boolean isActiveFiltered = activeFilter ? stop.isActiva() : true;
                boolean isOpenFiltered = openFilter ? stop.isAbierta() : true;
                
                if (isValidFiltered && isActiveFiltered && isOpenFiltered)
                    objectList.add(stop.packToContainer());
                
            }
            // Equipment whose stops are all filtered out still get an entry with an empty list.
            retMap.put(equipo, objectList);
            
        }
        
        return retMap;
    }

    /**
     * Resets the source and hands the test task to Utilities.runIndeterminateTask with a null
     * first argument. It then returns the source's success flag, and a missing key makes the reset
     * throw.
     */
    private boolean testConnection(final String dataSourceKey, Map<String, ISource> mapDataSource) {
        ISource dataSource = mapDataSource.get(dataSourceKey);

        dataSource.resetDataSource();
        TestConnectionTask task = new TestConnectionTask(dataSourceKey, dataSource);
        Utilities.runIndeterminateTask(null, task);
        return dataSource.isSuccessfullyConnected();
    }
}
