/*
 * Background task that reads stop tuples from the warehouse source labelled labelWarehouse with
 * the PLANTA configuration. When performance or novelty properties are enabled, it merges those
 * tuples into the same map. Tuples are grouped under string keys. The caller reads getTupleMap or
 * getTotalTuples after run has finished, and both stay empty if the warehouse was not connected.
 */
package cl.cgs.rmesdata.load.repository;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.datasource.warehouse.novelty.WarehouseNoveltyBasicExtractor;
import cl.cgs.rmesdata.datasource.warehouse.performance.WarehousePerformanceBasicExtractor;
import cl.cgs.rmesdata.datasource.warehouse.stops.WarehouseStopBasicExtractor;
import cl.cgs.rmesdata.extract.novelty.INoveltyExtractor;
import cl.cgs.rmesdata.extract.novelty.NoveltyExtractorFactory;
import cl.cgs.rmesdata.extract.performance.IPerformanceExtractor;
import cl.cgs.rmesdata.extract.performance.PerformanceExtractorFactory;
import cl.cgs.rmesdata.extract.stops.IStopExtractor;
import cl.cgs.rmesdata.extract.stops.StopExtractorFactory;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformancePropertiesManager;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RMDRepositoryExtractor extends IndeterminateMesTask {

    /**
     * Configurations by name; run reads only the PLANTA entry.
     */
    private final Map<String, RMDConfiguration> configurations;

    /**
     * Sources by label; the entry for labelWarehouse is cast to WarehouseSource.
     */
    private final Map<String, ISource> mapSource;

    private String labelWarehouse;

    /**
     * Starts empty so the getters give an empty result when nothing was extracted; the stop
     * extraction replaces this map, and later extractions are merged into it.
     */
    private Map<String, List<Tuple>> tupleMap = new HashMap<>();

    private int totalTuples = 0;

    public RMDRepositoryExtractor(Map<String, RMDConfiguration> configurations, Map<String, ISource> mapSource, String labelWarehouse) {
        this.configurations = configurations;
        this.mapSource      = mapSource;
        this.labelWarehouse = labelWarehouse;
    }

    @Override
    public void run() {

        //Get source
        WarehouseSource warehouse = (WarehouseSource) mapSource.get(labelWarehouse);

        // When the warehouse is not connected nothing is extracted and tupleMap stays empty.
        if (warehouse.isSuccessfullyConnected()) {

            // Extraction failures are rethrown unchecked, so a partial tupleMap is never
            // reported as a completed extraction.
            try {

                // Extract of Planta Properties is Required in all the cases
                RMDConfiguration configuration = configurations.get("PLANTA");

                //Get the Stops Extractor
                IStopExtractor iStopExtractor = StopExtractorFactory.create(warehouse, configuration);
                // The factory result is cast to the warehouse implementation, so any other
                // IStopExtractor type fails here with ClassCastException; the performance and
                // novelty casts below work the same way.
                WarehouseStopBasicExtractor stopExtractor = (WarehouseStopBasicExtractor) iStopExtractor;

                //Extract Data to Tuples
                tupleMap = stopExtractor.extractDataToTuples();

                // IF There is Performance
                if (PerformancePropertiesManager.hasPerformance()) {

                    IPerformanceExtractor ipextractor = PerformanceExtractorFactory.create(warehouse, configuration);
                    WarehousePerformanceBasicExtractor pextractor = (WarehousePerformanceBasicExtractor) ipextractor;
                    Map<String, List<Tuple>> perfMap = pextractor.extractDataToTuples();
                    this.mergeTupleMap(perfMap);

                }

                // IF There is Novelty
                if (NoveltyPropertiesManager.hasNovelty()) {

                    INoveltyExtractor inextractor = NoveltyExtractorFactory.create(warehouse, configuration);
                    WarehouseNoveltyBasicExtractor nextractor = (WarehouseNoveltyBasicExtractor)inextractor;
                    Map<String, List<Tuple>> novMap = nextractor.extractDataToTuples();
                    this.mergeTupleMap(novMap);

                }

            } catch (FieldSourceException | NoMappingException | SQLException ex) {
                throw new IllegalStateException(ex);
            }

        }

    }

    /**
     * Appends each list of otherMap to the list already stored under the same key, or stores the
     * list itself when the key is new, so existing lists must accept addAll. For example, {A:[s1]}
     * merged with {A:[p1], B:[p2]} gives {A:[s1, p1], B:[p2]}, where B holds the same list object
     * as otherMap.
     */
    private void mergeTupleMap(Map<String, List<Tuple>> otherMap) {

        for (String key : otherMap.keySet()) {

            if (tupleMap.containsKey(key)) {

                tupleMap.get(key).addAll(otherMap.get(key));

            } else {

                tupleMap.put(key, otherMap.get(key));

            }

        }

    }

    /**
     * Recounts on every call instead of caching and skips null lists: {A: 2 tuples, B: null, C: 3
     * tuples} gives 5.
     */
    public int getTotalTuples() {

        totalTuples = 0;

        for (String key : tupleMap.keySet()) {

            if (tupleMap.get(key) != null) {

                totalTuples += tupleMap.get(key).size();

            }

        }

        return totalTuples;
    }

    /**
     * Returns the internal map itself, so changes made by the caller affect this task's result.
     */
    public Map<String, List<Tuple>> getTupleMap() {
        return tupleMap;
    }

}
