/*
 * Gathers stop, performance, novelty and production records per equipment code from live sources
 * and from a warehouse, and reconciles them into the maps the grid shows. extractDataFromSources
 * fills the "sources" maps, and extractDataFromDB fills the "DB" maps from the warehouse named by
 * the caller. The crossChecked methods then rebuild mapStops, mapPerformance and mapNovelty, keyed
 * by every subsystem nickname of the selected workspace chain. generateNotices, the validate
 * methods and the Dispatch update work on those rebuilt maps in place. Every map is supplied by
 * the caller and mutated directly, so the expected order is extraction, cross-check, then notices
 * or validation.
 */
package cl.cgs.rmesdata.extract.stops;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.FindByNickCriteria;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.datasource.warehouse.novelty.WarehouseNoveltyBasicExtractor;
import cl.cgs.rmesdata.datasource.warehouse.performance.WarehousePerformanceBasicExtractor;
import cl.cgs.rmesdata.datasource.warehouse.stops.WarehouseStopBasicExtractor;
import cl.cgs.rmesdata.extract.novelty.INoveltyExtractor;
import cl.cgs.rmesdata.extract.novelty.NoveltyExtractorFactory;
import cl.cgs.rmesdata.extract.performance.IPerformanceExtractor;
import cl.cgs.rmesdata.extract.performance.PerformanceExtractorFactory;
import cl.cgs.rmesdata.extract.production.IProductionExtractor;
import cl.cgs.rmesdata.extract.production.ProductionExtractorFactory;
import cl.cgs.rmesdata.transform.core.data.RMDProduction;
import cl.cgs.rmesdata.transform.core.data.notice.IRMDNotice;
import cl.cgs.rmesdata.transform.core.data.notice.RMDNotice;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.FilterManager;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformancePropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.exception.StopExtractorException;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;
import cl.cgs.rmesdata.transform.tree.RMDTree;
import cl.cgs.rmesdata.utilities.MapUtilities;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Keeps references to caller-owned maps rather than copies, so every merge, clear or replacement
 * made here is visible to whoever built the maps. Most public methods read or write several of
 * these maps, so their call order matters.
 */
public class RMDProcessorManager {

    /**
     * Used only for debug traces in the Dispatch update methods.
     */
    private static final PluginLogger log = PluginServices.getLogger(RMDProcessorManager.class);
    private final String MDF_default = StopPropertiesManager.getValue(4, "MDF_default");
    /**
     * Sources keyed by label; extractDataFromSources walks all of them, while the warehouse
     * methods cast the entry for the label they are given to WarehouseSource.
     */
    private final Map<String, ISource> mapSource;
    private final Map<String, RMDConfiguration> configurations;
    /**
     * Filled by extractDataFromSources with one stop extractor per connected source, keyed by
     * descriptor name; refreshData only checks whether a "Dispatch" entry exists.
     */
    private final Map<String, IStopExtractor> mapStopExtractor;
    /**
     * Stops read from live (non-warehouse) sources, keyed by equipment code and merged across
     * sources with duplicates removed by checkNewStops; crossCheckedMapStops uses them as the
     * authority for open stops.
     */
    private final Map<String, List<IRMDStop>> mapStopsSources;
    /**
     * Hidden stops from live sources; crossCheckedMapStopHidden replaces its contents with the
     * merge of source and warehouse hidden stops.
     */
    private final Map<String, List<IRMDStop>> mapStopsHidden;
    /**
     * Hidden stops loaded from the warehouse; selfCheckStopMap also appends to these lists any
     * displayed stop that falls under the short-stop filter.
     */
    private final Map<String, List<IRMDStop>> mapStopsHiddenDB;
    /**
     * Stops loaded from the warehouse; they seed each rebuild of mapStops.
     */
    private final Map<String, List<IRMDStop>> mapStopsDB;
    /**
     * Result shown in the grid: rebuilt by crossCheckedMapStops with one list per subsystem
     * nickname, even if that list is empty.
     */
    private final Map<String, List<IRMDStop>> mapStops;
    //PERFORMANCE
    private final Map<String, List<IRMDPerformance>> mapPerformance;
    /**
     * Performance records loaded from the warehouse; they seed each rebuild of mapPerformance.
     */
    private final Map<String, List<IRMDPerformance>> mapPerformanceDB;
    /**
     * Performance records read from live sources, merged by appending without duplicate checks.
     */
    private final Map<String, List<IRMDPerformance>> mapPerformanceSource;
    //NOVELTY
    private final Map<String, List<IRMDNovelty>> mapNoveltyDB;
    /**
     * Novelties shown in the grid, rebuilt by crossCheckedMapNovelty from mapNoveltyDB alone.
     */
    private final Map<String, List<IRMDNovelty>> mapNovelty;
    //PRODUCTION
    private final Map<String, List<RMDProduction>> mapProduction;
    //INDEXES
    private List<Integer> stopImportedIndexes;
    private List<Integer> performanceImportedIndexes;
    private List<Integer> noveltyImportedIndexes;
    private final RMDTree tree;
    /**
     * Written by the node visitors in the crossChecked methods: after each traversal it holds the
     * last node in pre-order whose nickname equals the key visited.
     */
    private IMesNode nodeselected;
    //NOTICES
    Map<String, List<IRMDNotice>> mapNotice;
    int numberOfNotices = 0;
    /**
     * One criteria object shared by both notice generators; its nick is overwritten before every
     * search, so the two must not run at the same time.
     */
    FindByNickCriteria findByNickCriteria = new FindByNickCriteria();
    /**
     * Root passed to the constructor and used only to resolve equipment names for notices; the
     * crossChecked methods walk the selected workspace chain's root instead.
     */
    Subsystem root;
    //EXPORTERS (FROM DB)
    private List<IRMDStop> stopsToExport;
    private List<IRMDPerformance> performancesToExport;
    private List<IRMDNovelty> noveltysToExport;

    /**
     * Stores every argument by reference without copying. The configuration map is read by the
     * keys "PLANTA", "PLANTA_PRODUCCIONVARS" and "PLANTA_PERFORMANCE", and the three index lists
     * may later be replaced by extractDataFromDB.
     */
    public RMDProcessorManager(Map<String, ISource> mapSource, Map<String, IStopExtractor> mapStopExtractor,
            Map<String, RMDConfiguration> configurations, Map<String, List<IRMDStop>> mapStopsSources,
            Map<String, List<IRMDStop>> mapStopsDB, Map<String, List<IRMDStop>> mapStopsHidden,
            Map<String, List<IRMDStop>> mapStopsHiddenDB,
            Map<String, List<IRMDPerformance>> mapPerformance, Map<String, List<IRMDPerformance>> mapPerformanceDB,
            Map<String, List<IRMDPerformance>> mapPerformanceSources,
            Map<String, List<IRMDNovelty>> mapNovelty, Map<String, List<IRMDNovelty>> mapNoveltyDB,
            Map<String, List<RMDProduction>> mapProduction,
            List<Integer> stopImportedIndexes, List<Integer> performanceImportedIndexes, List<Integer> noveltyImportedIndexes,
            Map<String, List<IRMDStop>> mapStops, RMDTree tree, Subsystem rootSs) {

        this.mapSource = mapSource;
        this.configurations = configurations;
        this.mapStopExtractor = mapStopExtractor;
        this.mapStopsSources = mapStopsSources;
        this.mapStopsDB = mapStopsDB;
        this.mapStopsHidden = mapStopsHidden;
        this.mapStopsHiddenDB = mapStopsHiddenDB;
        this.mapPerformance = mapPerformance;
        this.mapPerformanceDB = mapPerformanceDB;
        this.mapPerformanceSource = mapPerformanceSources;
        this.stopImportedIndexes = stopImportedIndexes;
        this.performanceImportedIndexes = performanceImportedIndexes;
        this.mapNovelty = mapNovelty;
        this.mapNoveltyDB = mapNoveltyDB;
        this.noveltyImportedIndexes = noveltyImportedIndexes;
        this.mapProduction = mapProduction;

        this.mapStops = mapStops;
        this.tree = tree;
        this.root = rootSs;
    }

    /**
     * Resets the counter and creates a fresh notice map before the two generators run. Stops go
     * first: that call puts lists without checking for an earlier entry, while the novelty pass
     * appends to any list already present for the same equipment.
     */
    public void generateNotices() {
        numberOfNotices = 0;
        mapNotice = new HashMap<>();
        this.generateNoticesFromStops();
        this.generateNoticesFromNoveltys();
    }

    /**
     * Creates a notice for each stop of mapStops that asks for one (getEnviarAviso) and has none
     * yet (aviso equal to NO_CONFIGURADO). Each notice gets the equipment code, the name resolved
     * from root, dates, parsed type, last user and comment, and is linked back to its stop.
     * mapNotice must already exist, and the nickname of any equipment with stops must resolve
     * through root.search, because the name is read from the result directly.
     */
    public void generateNoticesFromStops() {
        Set<Entry<String, List<IRMDStop>>> entrySet = mapStops.entrySet();
        Iterator<Entry<String, List<IRMDStop>>> it = entrySet.iterator();

        while (it.hasNext()) {
            List<IRMDNotice> notices = new ArrayList<>();
            Map.Entry<String, List<IRMDStop>> entry = it.next();

            String codigoEquipo = entry.getKey();
            List<IRMDStop> stops = entry.getValue();
            String nombreEquipo = null;

            // The name lookup is skipped for equipment with no stops, so codes missing from the
            // tree are harmless when their list is empty.
            if (!stops.isEmpty()) {
                Subsystem ss;
                findByNickCriteria.setNick(codigoEquipo);
                ss = root.search(findByNickCriteria);
                nombreEquipo = ss.getName();
            }

            Iterator<IRMDStop> j = stops.listIterator();
            while (j.hasNext()) {
                IRMDStop stop = j.next();
                // A stop that already carries an aviso other than NO_CONFIGURADO has a notice and
                // is skipped, so calling this twice does not duplicate notices for stops that got
                // one earlier.
                if (stop.getEnviarAviso() && stop.getAviso().equals(Keys.NO_CONFIGURADO)) {
                    Date fechaInicioParada = stop.getFechaInicioDetencion();
                    // An open stop gets a null end date in its notice even if the stop holds a
                    // provisional end.
                    Date fechaTerminoParada = stop.isAbierta() ? null : stop.getFechaTerminoDetencion();
                    String tipoDetencion = stop.getTipoDetencion();
                    // A type still equal to NO_CONFIGURADO becomes a null TupleType; any other
                    // value must be text that TupleType.parse accepts.
                    TupleType tt = tipoDetencion.equals(Keys.NO_CONFIGURADO) ? null : TupleType.parse(tipoDetencion);
                    String usuarioUltimaMod = stop.getUsuarioUltimaMod();
                    String comentario = stop.getComentario();
                    IRMDNotice notice = new RMDNotice(codigoEquipo, nombreEquipo, fechaInicioParada, fechaTerminoParada, tt, usuarioUltimaMod, comentario, stop);
                    notices.add(notice);
                    numberOfNotices++;
                    // Linking the notice to the stop lets the stop reach its own notice after this
                    // map is rebuilt.
                    stop.setNotice(notice);
                }
            }

            // Equipment with no qualifying stops gets no key, so mapNotice holds only codes that
            // have at least one notice.
            if (!notices.isEmpty()) {
                mapNotice.put(codigoEquipo, notices);
            }
        }
    }

    /**
     * Same rules as the stop pass, but for mapNovelty. Novelty notices are appended to the stop
     * notices already stored for the same equipment code, so one list can mix both kinds. It also
     * relies on mapNotice being non-null, which generateNotices guarantees.
     */
    public void generateNoticesFromNoveltys() {
        Set<Entry<String, List<IRMDNovelty>>> entrySet = mapNovelty.entrySet();
        Iterator<Entry<String, List<IRMDNovelty>>> it = entrySet.iterator();

        while (it.hasNext()) {
            List<IRMDNotice> notices = new ArrayList<>();
            Map.Entry<String, List<IRMDNovelty>> entry = it.next();

            String codigoEquipo = entry.getKey();
            List<IRMDNovelty> noveltys = entry.getValue();
            String nombreEquipo = null;

            if (!noveltys.isEmpty()) {
                Subsystem ss;
                findByNickCriteria.setNick(codigoEquipo);
                ss = root.search(findByNickCriteria);
                nombreEquipo = ss.getName();
            }

            Iterator<IRMDNovelty> j = noveltys.listIterator();
            while (j.hasNext()) {
                IRMDNovelty novelty = j.next();
                if (novelty.getEnviarAviso() && novelty.getAviso().equals(Keys.NO_CONFIGURADO)) {
                    Date fechaInicioParada = novelty.getFechaInicio();
                    // Unlike stops, the novelty end date is passed as-is, with no check on whether
                    // the record is open.
                    Date fechaTerminoParada = novelty.getFechaTermino();
                    String tipoDetencion = novelty.getTipo();
                    TupleType tt = tipoDetencion.equals(Keys.NO_CONFIGURADO) ? null : TupleType.parse(tipoDetencion);
                    String usuarioUltimaMod = novelty.getUsuarioUltimaMod();
                    String comentario = novelty.getComentario();
                    IRMDNotice notice = new RMDNotice(codigoEquipo, nombreEquipo, fechaInicioParada, fechaTerminoParada, tt, usuarioUltimaMod, comentario, novelty);
                    notices.add(notice);
                    numberOfNotices++;
                    novelty.setNotice(notice);
                }
            }

            if (!notices.isEmpty()) {
                // Merging instead of putting keeps the stop notices created for this equipment
                // earlier in generateNotices.
                List<IRMDNotice> existingNotices = mapNotice.get(codigoEquipo);
                if (existingNotices != null) {
                    existingNotices.addAll(notices);
                } else {
                    mapNotice.put(codigoEquipo, notices);
                }
            }
        }
    }

    /**
     * @return las detenciones de cada equipo, tal como estan en la grilla
     */
    public Map<String, List<IRMDStop>> getMapStops() {
        return mapStops;
    }

    public Map<String, List<IRMDPerformance>> getMapPerformance() {
        return mapPerformance;
    }

    public Map<String, List<IRMDNovelty>> getMapNovelty() {
        return mapNovelty;
    }

    /**
     * Null before the first generateNotices call.
     */
    public Map<String, List<IRMDNotice>> getMapNotice() {
        return mapNotice;
    }

    /**
     * Counts notices from both passes since the last generateNotices reset.
     */
    public int getNumberOfNotices() {
        return numberOfNotices;
    }

    /**
     * Extracts stops, production, performance and novelty data for the given
     * period from every connected source and merges it into the source maps.
     *
     * @param start
     * @param end
     * @return the total number of stops extracted
     */
    public int extractDataFromSources(Date start, Date end) throws StopExtractorException {
        // Only connected sources are processed. A failing stop extraction ends the whole method
        // with an exception naming the source, while production, performance and novelty failures
        // are printed and extraction continues with the next step.
        Set<Entry<String, ISource>> entrySet = this.mapSource.entrySet();
        Iterator<Entry<String, ISource>> iterator = entrySet.iterator();
        int totalDets = 0;

        while (iterator.hasNext()) {
            Map.Entry<String, ISource> entry = iterator.next();
            ISource source = entry.getValue();
            String label = source.getDescriptorName();
            // A source that is not connected contributes nothing, neither stops nor production,
            // performance or novelty.
            if (source.isSuccessfullyConnected()) {
                //STOPS
                RMDConfiguration configuration = this.configurations.get("PLANTA");
                IStopExtractor extractor = StopExtractorFactory.create(source, configuration);

                extractor.getSourceCode();
                String loaderLabel = source.getDescriptorName();
                // The extractor is registered under the descriptor name even when it is a
                // warehouse extractor that is not read below.
                this.mapStopExtractor.put(loaderLabel, extractor);

                // Warehouse stop extractors are skipped here because the warehouse is read
                // separately by extractDataFromDB.
                if (extractor instanceof IStopBasicExtractor && !(extractor instanceof WarehouseStopBasicExtractor)) {
                    try {
                        IStopExtractor basicExtractor = extractor;
                        basicExtractor.extractData(start, end);
                        Map<String, List<IRMDStop>> data = basicExtractor.getData();
                        Map<String, List<IRMDStop>> hiddenData = basicExtractor.getHiddenData();
                        Set<String> keySet = data.keySet();
                        for (String machine : keySet) {
                            List<IRMDStop> stopList = data.get(machine);
                            // Merging rebuilds the list: a copy of the current list gets the new
                            // stops that are not already contained, and the copy replaces the
                            // entry. Example: stored [A,B], new [B,C]: checkNewStops removes B
                            // from the new list, the stored list becomes [A,B,C] and totalDets
                            // grows by 1.
                            if (this.mapStopsSources.containsKey(machine)) {
                                List<IRMDStop> tempList = new ArrayList<>(this.mapStopsSources.get(machine));
                                if (stopList.size() > 0) {
                                    checkNewStops(stopList, tempList);
                                }
                                tempList.addAll(stopList);
                                this.mapStopsSources.put(machine, tempList);
                            } else {
                                // The first list seen for a machine is stored as the extractor
                                // returned it, not a copy.
                                this.mapStopsSources.put(machine, stopList);
                            }
                            // Added after checkNewStops has trimmed the list, so duplicates
                            // already stored for that machine are not counted.
                            totalDets += stopList.size();
                        }
                        // Hidden stops follow the same merge rule but are not counted in the
                        // returned total.
                        keySet = hiddenData.keySet();
                        for (String machine : keySet) {
                            List<IRMDStop> stopList = hiddenData.get(machine);
                            if (this.mapStopsHidden.containsKey(machine)) {
                                List<IRMDStop> tempList = new ArrayList<>(this.mapStopsHidden.get(machine));
                                if (stopList.size() > 0) {
                                    checkNewStops(stopList, tempList);
                                }
                                tempList.addAll(stopList);
                                this.mapStopsHidden.put(machine, tempList);
                            } else {
                                this.mapStopsHidden.put(machine, stopList);
                            }
                        }
                    } catch (SQLException ex) {
                        throw new StopExtractorException(ex.getMessage(), label);
                    } catch (NoMappingException ex) {
                        throw new StopExtractorException(ex.getMessage(), label);
                    } catch (FieldSourceException ex) {
                        throw new StopExtractorException(ex.getMessage(), label);
                    }
                }

                //PRODUCTION
                configuration = this.configurations.get("PLANTA_PRODUCCIONVARS");
                IProductionExtractor prodExtractor = ProductionExtractorFactory.create(source, configuration);

                try {
                    // The factory may give no production extractor for a source; that case is
                    // skipped.
                    if (prodExtractor != null) {
                        prodExtractor.extractData(start, end);
                        Map<String, List<RMDProduction>> data = prodExtractor.getData();
                        Set<String> keySet = data.keySet();
                        for (String machine : keySet) {
                            List<RMDProduction> productionList = data.get(machine);
                            if (this.mapProduction.containsKey(machine)) {
                                List<RMDProduction> tempList = new ArrayList<>(this.mapProduction.get(machine));
                                tempList.addAll(productionList);
                                this.mapProduction.put(machine, tempList);
                            } else {
                                this.mapProduction.put(machine, productionList);
                            }
                        }
                    }
                } catch (Exception ex) {
                    System.out.println(ex);
                    ex.printStackTrace();
                }

                //PERFORMANCE
                if (PerformancePropertiesManager.hasPerformance()) {
                    try {
                        configuration = this.configurations.get("PLANTA_PERFORMANCE");
                        IPerformanceExtractor performanceExtractor = PerformanceExtractorFactory.create(source, configuration);

                        // Warehouse performance extractors are skipped, as for stops; their data
                        // arrives through extractDataFromDB.
                        if (performanceExtractor instanceof IPerformanceExtractor && !(performanceExtractor instanceof WarehousePerformanceBasicExtractor)) {
                            performanceExtractor.extractData(start, end);
                            Map<String, List<IRMDPerformance>> data = performanceExtractor.getData();
                            Set<String> keySet = data.keySet();
                            for (String machine : keySet) {
                                List<IRMDPerformance> performanceList = data.get(machine);
                                // Performance lists merge by copying the stored list and
                                // appending, with no containment check, so repeated extraction of
                                // one period stores repeated records.
                                if (this.mapPerformanceSource.containsKey(machine)) {
                                    List<IRMDPerformance> tempList = new ArrayList<>(this.mapPerformanceSource.get(machine));
                                    tempList.addAll(performanceList);
                                    this.mapPerformanceSource.put(machine, tempList);
                                } else {
                                    this.mapPerformanceSource.put(machine, performanceList);
                                }
                            }
                        }

                    } catch (Exception ex) {
                        System.out.println(ex);
                        ex.printStackTrace();
                    }
                }

                // NOVELTY
                if (NoveltyPropertiesManager.hasNovelty()) {
                    try {
                        configuration = this.configurations.get("PLANTA");
                        INoveltyExtractor noveltyExtractor = NoveltyExtractorFactory.create(source, configuration);

                        if (noveltyExtractor instanceof INoveltyExtractor && !(noveltyExtractor instanceof WarehouseNoveltyBasicExtractor)) {
                            noveltyExtractor.extractData(start, end);
                        }

                    } catch (Exception ex) {
                        System.out.println(ex);
                    }
                }
            }
        }
        // Total stops added to mapStopsSources over all connected sources, after duplicates were
        // dropped.
        return totalDets;
    }

    /**
     * Removes from newStops, in place, every stop that isContained reports as already present in
     * oldStops; oldStops is left untouched. Matches are collected first and removed afterwards, so
     * the iteration is never disturbed by removal. removeAll drops every element equal to a
     * collected one.
     */
    private void checkNewStops(List<IRMDStop> newStops, List<IRMDStop> oldStops) {
        List<IRMDStop> stopsToRemove = new ArrayList<>();
        Iterator<IRMDStop> itNew = newStops.listIterator();
        while (itNew.hasNext()) {
            IRMDStop newStop = itNew.next();
            if (newStop.isContained(oldStops)) {
                stopsToRemove.add(newStop);
            }
        }
        newStops.removeAll(stopsToRemove);
    }

    /**
     * Loads stops, performances and novelties of the given period from the
     * warehouse into the DB maps.
     *
     * @param labelWarehouse
     * @param start
     * @param end
     * @return the number of imported stops, performances and novelties
     * @throws StopExtractorException
     */
    public int[] extractDataFromDB(String labelWarehouse, Date start, Date end) throws StopExtractorException {

        // Loads the warehouse data for the period into the DB maps and returns counts taken from
        // the extractors' imported index lists, not from the sizes of the loaded maps.
        int nDets = 0;
        int nPerf = 0;
        int nNovel = 0;
        // The label must name a WarehouseSource in mapSource; another source type fails the cast
        // and a missing label has no source to check.
        WarehouseSource warehouse = (WarehouseSource) this.mapSource.get(labelWarehouse);
        // When the warehouse is not connected nothing is loaded and {0, 0, 0} is returned.
        if (warehouse.isSuccessfullyConnected()) {
            try {
                // STOPS
                RMDConfiguration configuration = this.configurations.get("PLANTA");
                IStopExtractor stopExtractor = StopExtractorFactory.create(warehouse, configuration);

                // The factory is expected to give a WarehouseStopBasicExtractor for a warehouse
                // source.
                WarehouseStopBasicExtractor aStopExtractor = (WarehouseStopBasicExtractor) stopExtractor;
                aStopExtractor.extractData(start, end);
                Map<String, List<IRMDStop>> stopData = aStopExtractor.getData();
                Map<String, List<IRMDStop>> stopHiddenData = aStopExtractor.getHiddenData();
                Set<String> keys = stopHiddenData.keySet();

                // Hidden warehouse stops are appended to any already stored for the machine,
                // without duplicate checks.
                for (String machine : keys) {
                    List<IRMDStop> hstopList = stopHiddenData.get(machine);
                    if (this.mapStopsHiddenDB.containsKey(machine)) {
                        List<IRMDStop> tempStopList = new ArrayList<>(this.mapStopsHiddenDB.get(machine));
                        tempStopList.addAll(hstopList);
                        this.mapStopsHiddenDB.put(machine, tempStopList);
                    } else {
                        this.mapStopsHiddenDB.put(machine, hstopList);
                    }
                }

                // The index list is replaced rather than merged, so after several calls it
                // reflects only the last one.
                this.stopImportedIndexes = aStopExtractor.getImportedIndexes();
                nDets = this.stopImportedIndexes.size();
                keys = stopData.keySet();

                // Warehouse stops are appended per machine; repeated calls over the same period
                // store repeated entries until a cross-check or clear.
                for (String machine : keys) {
                    List<IRMDStop> stopList = stopData.get(machine);
                    if (this.mapStopsDB.containsKey(machine)) {
                        List<IRMDStop> tempStopList = new ArrayList<>(this.mapStopsDB.get(machine));
                        tempStopList.addAll(stopList);
                        this.mapStopsDB.put(machine, tempStopList);
                    } else {
                        this.mapStopsDB.put(machine, stopList);
                    }
                }

                // PERFORMANCE
                if (PerformancePropertiesManager.hasPerformance()) {
                    configuration = this.configurations.get("PLANTA_PERFORMANCE");
                    IPerformanceExtractor performanceExtractor = PerformanceExtractorFactory.create(warehouse, configuration);

                    WarehousePerformanceBasicExtractor aPerformanceExtractor = (WarehousePerformanceBasicExtractor) performanceExtractor;
                    aPerformanceExtractor.extractData(start, end);

                    Map<String, List<IRMDPerformance>> performanceData = aPerformanceExtractor.getData();
                    this.performanceImportedIndexes = aPerformanceExtractor.getImportedIndexes();
                    nPerf = this.performanceImportedIndexes.size();
                    keys = performanceData.keySet();

                    for (String machine : keys) {
                        List<IRMDPerformance> performanceList = performanceData.get(machine);
                        if (this.mapPerformanceDB.containsKey(machine)) {
                            List<IRMDPerformance> tempPerformanceList = new ArrayList<>(this.mapPerformanceDB.get(machine));
                            tempPerformanceList.addAll(performanceList);
                            this.mapPerformanceDB.put(machine, tempPerformanceList);
                        } else {
                            this.mapPerformanceDB.put(machine, performanceList);
                        }
                    }
                }

                // NOVELTY
                if (NoveltyPropertiesManager.hasNovelty()) {
                    configuration = this.configurations.get("PLANTA");
                    INoveltyExtractor noveltyExtractor = NoveltyExtractorFactory.create(warehouse, configuration);
                    WarehouseNoveltyBasicExtractor aNoveltyExtractor = (WarehouseNoveltyBasicExtractor) noveltyExtractor;
                    aNoveltyExtractor.extractData(start, end);
                    Map<String, List<IRMDNovelty>> noveltyData = aNoveltyExtractor.getData();
                    this.noveltyImportedIndexes = aNoveltyExtractor.getImportedIndexes();
                    nNovel = this.noveltyImportedIndexes.size();
                    keys = noveltyData.keySet();

                    for (String machine : keys) {
                        List<IRMDNovelty> noveltyList = noveltyData.get(machine);
                        if (this.mapNoveltyDB.containsKey(machine)) {
                            List<IRMDNovelty> tempNoveltyList = new ArrayList<>(this.mapNoveltyDB.get(machine));
                            tempNoveltyList.addAll(noveltyList);
                            this.mapNoveltyDB.put(machine, tempNoveltyList);
                        } else {
                            this.mapNoveltyDB.put(machine, noveltyList);
                        }
                    }
                }

            } catch (SQLException ex) {
                throw new StopExtractorException(ex.getMessage(), null);
            } catch (NoMappingException ex) {
                throw new StopExtractorException(ex.getMessage(), null);
            } catch (FieldSourceException ex) {
                throw new StopExtractorException(ex.getMessage(), null);
            }
        }
        // Order is {stops, performances, novelties}; for example 12 stop indexes, performance
        // disabled and 3 novelty indexes give {12, 0, 3}.
        return new int[]{nDets, nPerf, nNovel};
    }

    /**
     * Reads the warehouse stops to export, with no date range, through extractDataToExport. It
     * replaces stopsToExport and returns its size, or returns 0 and keeps the old list when the
     * warehouse is not connected.
     */
    public int extractStopsFromDBToExport(String labelWarehouse) throws StopExtractorException {
        int nDets = 0;
        RMDConfiguration configuration = this.configurations.get("PLANTA");
        WarehouseSource warehouse = (WarehouseSource) this.mapSource.get(labelWarehouse);
        if (warehouse.isSuccessfullyConnected()) {
            IStopExtractor extractor = StopExtractorFactory.create(warehouse, configuration);
            try {
                WarehouseStopBasicExtractor aExtractor = (WarehouseStopBasicExtractor) extractor;
                aExtractor.extractDataToExport();
                this.stopsToExport = aExtractor.getDataToExport();
                nDets = this.stopsToExport.size();
            } catch (SQLException ex) {
                throw new StopExtractorException(ex.getMessage(), null);
            } catch (NoMappingException ex) {
                throw new StopExtractorException(ex.getMessage(), null);
            } catch (FieldSourceException ex) {
                throw new StopExtractorException(ex.getMessage(), null);
            }
        }
        return nDets;
    }

    /**
     * Same as the stop export but for performances, built from the "PLANTA_PERFORMANCE"
     * configuration.
     */
    public int extractPerformancesFromDBToExport(String labelWarehouse) throws StopExtractorException {
        int nDets = 0;
        RMDConfiguration configuration = this.configurations.get("PLANTA_PERFORMANCE");
        WarehouseSource warehouse = (WarehouseSource) this.mapSource.get(labelWarehouse);
        if (warehouse.isSuccessfullyConnected()) {
            IPerformanceExtractor extractor = PerformanceExtractorFactory.create(warehouse, configuration);
            try {
                WarehousePerformanceBasicExtractor aExtractor = (WarehousePerformanceBasicExtractor) extractor;
                aExtractor.extractDataToExport();
                this.performancesToExport = aExtractor.getDataToExport();
                nDets = this.performancesToExport.size();
            } catch (SQLException ex) {
                throw new StopExtractorException(ex.getMessage(), null);
            } catch (NoMappingException ex) {
                throw new StopExtractorException(ex.getMessage(), null);
            } catch (FieldSourceException ex) {
                throw new StopExtractorException(ex.getMessage(), null);
            }
        }
        return nDets;
    }

    /**
     * Tries the configurations in the map's iteration order and stops after the first successful
     * export, so with a connected warehouse only one configuration is used. When the warehouse is
     * not connected every pass skips and 0 is returned.
     */
    public int extractNoveltysFromDBToExport(String labelWarehouse) throws StopExtractorException {
        int nDets = 0;
        Set<String> keySet = configurations.keySet();
        for (String conf : keySet) {
            RMDConfiguration configuration = this.configurations.get(conf);
            WarehouseSource warehouse = (WarehouseSource) this.mapSource.get(labelWarehouse);
            if (warehouse.isSuccessfullyConnected()) {
                INoveltyExtractor extractor = NoveltyExtractorFactory.create(warehouse, configuration);
                try {
                    WarehouseNoveltyBasicExtractor aExtractor = (WarehouseNoveltyBasicExtractor) extractor;
                    aExtractor.extractDataToExport();
                    this.noveltysToExport = aExtractor.getDataToExport();
                    nDets = this.noveltysToExport.size();
                    break;
                } catch (SQLException ex) {
                    throw new StopExtractorException(ex.getMessage(), null);
                } catch (NoMappingException ex) {
                    throw new StopExtractorException(ex.getMessage(), null);
                } catch (FieldSourceException ex) {
                    throw new StopExtractorException(ex.getMessage(), null);
                }
            }
        }
        return nDets;
    }

    /**
     * Null until extractStopsFromDBToExport has run against a connected warehouse.
     */
    public List<IRMDStop> getStopsToExport() {
        return this.stopsToExport;
    }

    public List<IRMDPerformance> getPerformancesToExport() {
        return this.performancesToExport;
    }

    public List<IRMDNovelty> getNoveltysToExport() {
        return this.noveltysToExport;
    }

    /**
     * Returns whichever list is current: the constructor's, or the one installed by the last
     * extractDataFromDB.
     */
    public List<Integer> getStopImportedIndexes() {
        return this.stopImportedIndexes;
    }

    public List<Integer> getPerformanceImportedIndexes() {
        return this.performanceImportedIndexes;
    }

    public List<Integer> getNoveltyImportedIndexes() {
        return this.noveltyImportedIndexes;
    }

    /**
     * Rebuilds mapStops for the period in four steps: seed an empty list per subsystem nickname,
     * copy in the warehouse stops, reconcile each equipment against its source stops, then
     * deduplicate and move short stops to hidden. It ends by merging hidden stops and returns the
     * number of displayed stops.
     */
    public int crossCheckedMapStops(Date start, Date end) {
        int totalDets = 0;
        //CREAMOS EL MAPA DE STOPS DEL SISTEMA SEGÚN EL SUBÁRBOL
        this.mapStops.clear();
        // The nicknames come from the selected workspace chain, not from the root passed to the
        // constructor.
        Chain chain = RMDDataManager.getInstance().getContext().getSelectedWorkspace().getChain();
        IMesNode root = chain.getRootSubsystem();
        // Nodes sharing a nickname share one list, because a key is created only if it is absent.
        ISubsystemVisitor visitor = new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem node) {
                String nickname = node.getNickname();
                if (!RMDProcessorManager.this.mapStops.containsKey(nickname)) {
                    RMDProcessorManager.this.mapStops.put(nickname, new ArrayList<>());
                }
            }
        };
        root.preOrden((IMesNodeVisitor) visitor);

        Set<Entry<String, List<IRMDStop>>> setDB = this.mapStopsDB.entrySet();
        Iterator<Entry<String, List<IRMDStop>>> itDB = setDB.iterator();
        Map.Entry<String, List<IRMDStop>> entry;
        String codigoEquipo;
        List<IRMDStop> stopsDB;
        List<IRMDStop> stops;
        // Warehouse stops for codes that are not nicknames in the chain are dropped, since no list
        // exists to receive them.
        while (itDB.hasNext()) {
            entry = itDB.next();
            codigoEquipo = entry.getKey();
            stopsDB = entry.getValue();
            if (stopsDB.size() > 0) {
                stops = mapStops.get(codigoEquipo);
                if (stops != null) {
                    stops.addAll(stopsDB);
                }
            }
        }

        Set<Entry<String, List<IRMDStop>>> setSources = this.mapStopsSources.entrySet();
        Iterator<Entry<String, List<IRMDStop>>> itSources = setSources.iterator();
        List<IRMDStop> stopsSources;
        // Unlike the warehouse loop, this one does not check for a missing list, so every
        // equipment code in mapStopsSources must be a chain nickname.
        while (itSources.hasNext()) {
            entry = itSources.next();
            codigoEquipo = entry.getKey();
            stopsSources = entry.getValue();
            stops = this.mapStops.get(codigoEquipo);
            // Eliminamos los eventos abiertos que ya no vienen en las fuentes
            Iterator<IRMDStop> itStopsBd = stops.iterator();
            while (itStopsBd.hasNext()) {
                IRMDStop stopBd = itStopsBd.next();
                if (isFiltered(stopBd, stopsSources)) {
                    itStopsBd.remove();
                }
            }

            // Agregamos los eventos nuevos de las fuentes dentro del rango
            if (stopsSources.size() > 0) {
                List<IRMDStop> stopsToAdd = new ArrayList<>();
                Iterator<IRMDStop> it = stopsSources.listIterator();
                while (it.hasNext()) {
                    IRMDStop stopSource = it.next();
                    if (!stopSource.isContained(stops) && stopSource.isOnRange(start, end)) {
                        stopsToAdd.add(stopSource);
                    }
                }
                if (stopsToAdd.size() > 0) {
                    stops.addAll(stopsToAdd);
                    // Sorting by the stops' natural order before correctOverlaps lets that method
                    // compare each stop with the ones before and after it in time.
                    Collections.sort(stops);
                    correctOverlaps(stops);
                }
            }
        }
        // Runs before the hidden merge so that short stops moved into mapStopsHiddenDB here are
        // included when crossCheckedMapStopHidden rebuilds the hidden map.
        this.selfCheckStopMap(mapStops, false);
        Set<Entry<String, List<IRMDStop>>> set = this.mapStops.entrySet();
        Iterator<Entry<String, List<IRMDStop>>> it = set.iterator();
        while (it.hasNext()) {
            entry = it.next();
            String codigoNodo = entry.getKey();
            // The visitor leaves nodeselected on the last node in pre-order whose nickname matches
            // this key; the count does not depend on it.
            IMesNodeVisitor visitorNode = new IMesNodeVisitor() {
                @Override
                public void visit(IMesNode node) {
                    if (node.getNickname().equals(codigoNodo)) {
                        nodeselected = node;
                    }
                }
            };
            root.preOrden(visitorNode);
            totalDets += entry.getValue().size();
        }
        // Must follow selfCheckStopMap, since the hidden merge reads the hidden DB lists that step
        // may have extended.
        crossCheckedMapStopHidden();
        return totalDets;
    }

    /**
     * A stop counts as a new hidden stop when its duration is strictly below the value
     * FilterManager.getMillsFromDouble derives from the "IntervalStopFilter2TO" and
     * "IntervalStopFilter2UNIT" filters of "PLANTA". Example: if that value is 60000, a 45000 stop
     * is hidden and a 60000 stop is not. Both filter keys must be present, and the duration must
     * be non-null for the comparison.
     */
    private boolean isNewHiddenStop(IRMDStop stop) {
        RMDConfiguration configuration = configurations.get("PLANTA");
        Map<String, Double> conf = configuration.getFilters();
        Long duracion = stop.getDuracionDetencion();
        Double filtervalue = FilterManager.getMillsFromDouble(conf.get("IntervalStopFilter2TO"), conf.get("IntervalStopFilter2UNIT"));

        return duracion < filtervalue;
    }

    /**
     * Cruza el mapa de detenciones actual con las provenientes del warehouse de
     * detenciones ocultas.
     */
    public void crossCheckedMapStopHidden() {
        // The loop reads from tempMap, taken from MapUtilities before mapStopsHidden is cleared,
        // so clearing the target does not affect what is read. The cast expects the merge to
        // return a HashMap.
        Map<String, List<IRMDStop>> fullmapHidden = MapUtilities.MergeStopMaps(this.mapStopsHidden, this.mapStopsHiddenDB);
        Map<String, List<IRMDStop>> tempMap = MapUtilities.stopMapCopy((HashMap<String, List<IRMDStop>>) fullmapHidden);
        this.mapStopsHidden.clear();
        Set<String> setDB = tempMap.keySet();
        // For a machine with warehouse hidden stops, the merged stops that isContained does not
        // find in the warehouse list come first, followed by every warehouse stop, so the
        // warehouse version of a shared stop is kept. Example: merged [A,B,C] with warehouse [B]
        // gives [A,C,B].
        for (String machine : setDB) {
            List<IRMDStop> tStopList;
            if (mapStopsHiddenDB.containsKey(machine)) {
                for (IRMDStop tStop : tempMap.get(machine)) {
                    if (!tStop.isContained(mapStopsHiddenDB.get(machine))) {
                        if (mapStopsHidden.containsKey(machine)) {
                            mapStopsHidden.get(machine).add(tStop);
                        } else {
                            tStopList = new ArrayList<>();
                            tStopList.add(tStop);
                            mapStopsHidden.put(machine, tStopList);
                        }
                    }
                }
                if (this.mapStopsHidden.containsKey(machine)) {
                    this.mapStopsHidden.get(machine).addAll(mapStopsHiddenDB.get(machine));
                } else {
                    tStopList = new ArrayList<>(mapStopsHiddenDB.get(machine));
                    mapStopsHidden.put(machine, tStopList);
                }
            } else if (this.mapStopsHidden.containsKey(machine)) {
                this.mapStopsHidden.get(machine).addAll(tempMap.get(machine));
            } else {
                tStopList = new ArrayList<>(tempMap.get(machine));
                mapStopsHidden.put(machine, tStopList);
            }
        }
        // Run with isHidden true, the check only drops duplicates; no stop is moved again by the
        // duration filter.
        this.selfCheckStopMap(this.mapStopsHidden, true);
    }

    /**
     *
     * @param start starts date performance filter
     * @param end final date performance filter
     * @return the total number of performances in the crossed map
     */
    public int crossCheckedMapPerformance(Date start, Date end) {
        // Mirrors crossCheckedMapStops for performance records: seed per nickname, copy warehouse
        // records, drop open records missing from the sources, add in-range new source records,
        // resolve overlaps and remove duplicates. There is no hidden step.
        int totalPerfs = 0;
        this.mapPerformance.clear();
        Chain chain = RMDDataManager.getInstance().getContext().getSelectedWorkspace().getChain();
        IMesNode root = chain.getRootSubsystem();
        ISubsystemVisitor visitor = new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem node) {
                String nickname = node.getNickname();
                if (!RMDProcessorManager.this.mapPerformance.containsKey(nickname)) {
                    RMDProcessorManager.this.mapPerformance.put(nickname, new ArrayList<>());
                }
            }
        };
        root.preOrden((IMesNodeVisitor) visitor);

        Set<Entry<String, List<IRMDPerformance>>> setDB = this.mapPerformanceDB.entrySet();
        Iterator<Entry<String, List<IRMDPerformance>>> itDB = setDB.iterator();
        Map.Entry<String, List<IRMDPerformance>> entry;
        String codigoEquipo;
        List<IRMDPerformance> perfDB;
        List<IRMDPerformance> perfs;

        while (itDB.hasNext()) {
            entry = itDB.next();
            codigoEquipo = entry.getKey();
            perfDB = entry.getValue();
            if (perfDB.size() > 0) {
                // Warehouse records for codes that are not chain nicknames are dropped.
                perfs = mapPerformance.get(codigoEquipo);
                if (perfs != null) {
                    perfs.addAll(perfDB);
                }
            }
        }

        Set<Entry<String, List<IRMDPerformance>>> setSources = this.mapPerformanceSource.entrySet();
        Iterator<Entry<String, List<IRMDPerformance>>> itSources = setSources.iterator();
        List<IRMDPerformance> perfSources;

        while (itSources.hasNext()) {
            entry = itSources.next();
            codigoEquipo = entry.getKey();
            perfSources = entry.getValue();
            // As with stops, each equipment code in mapPerformanceSource must be a chain nickname,
            // because the list is used without a null check.
            perfs = this.mapPerformance.get(codigoEquipo);
            // Eliminamos los eventos abiertos que ya no vienen en las fuentes
            Iterator<IRMDPerformance> itPerfBd = perfs.iterator();
            while (itPerfBd.hasNext()) {
                IRMDPerformance perfBd = itPerfBd.next();
                if (isFiltered(perfBd, perfSources)) {
                    itPerfBd.remove();
                }
            }

            // Agregamos los eventos nuevos de las fuentes dentro del rango
            if (perfSources.size() > 0) {
                List<IRMDPerformance> perfsToAdd = new ArrayList<>();
                Iterator<IRMDPerformance> it = perfSources.listIterator();
                while (it.hasNext()) {
                    IRMDPerformance perfSource = it.next();
                    if (!perfSource.isContained(perfs) && perfSource.isOnRange(start, end)) {
                        perfsToAdd.add(perfSource);
                    }
                }
                if (perfsToAdd.size() > 0) {
                    // The list is sorted so that correctPerformanceOverlaps can compare neighbours
                    // in time.
                    perfs.addAll(perfsToAdd);
                    Collections.sort(perfs);
                    correctPerformanceOverlaps(perfs);
                }
            }
        }
        // Deduplication keeps the first record of each group that isContained matches; no duration
        // filter applies to performances.
        selfCheckPerformanceMap(this.mapPerformance);
        Set<Entry<String, List<IRMDPerformance>>> set = this.mapPerformance.entrySet();
        Iterator<Entry<String, List<IRMDPerformance>>> it = set.iterator();
        while (it.hasNext()) {
            entry = it.next();
            String codigoNodo = entry.getKey();
            IMesNodeVisitor visitorNode = new IMesNodeVisitor() {
                @Override
                public void visit(IMesNode node) {
                    if (node.getNickname().equals(codigoNodo)) {
                        nodeselected = node;
                    }
                }
            };
            root.preOrden(visitorNode);
            totalPerfs += entry.getValue().size();

        }

        return totalPerfs;
    }

    /**
     *
     * @param start starts date novelty filter
     * @param end final date novelty filter
     * @return the total number of novelties in the crossed map
     */
    public int crossCheckedMapNovelty(Date start, Date end) {
        // Rebuilds mapNovelty from the warehouse novelties alone: seed an empty list per chain
        // nickname, copy in matching warehouse records and remove duplicates. There is no
        // reconciliation with live sources or date filtering here.
        int totalNovs = 0;
        this.mapNovelty.clear();
        Chain chain = RMDDataManager.getInstance().getContext().getSelectedWorkspace().getChain();
        IMesNode root = chain.getRootSubsystem();
        ISubsystemVisitor visitor = new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem node) {
                String nickname = node.getNickname();
                if (!RMDProcessorManager.this.mapNovelty.containsKey(nickname)) {
                    RMDProcessorManager.this.mapNovelty.put(nickname, new ArrayList<>());
                }
            }
        };
        root.preOrden((IMesNodeVisitor) visitor);

        Set<Entry<String, List<IRMDNovelty>>> setDB = this.mapNoveltyDB.entrySet();
        Iterator<Entry<String, List<IRMDNovelty>>> itDB = setDB.iterator();
        Map.Entry<String, List<IRMDNovelty>> entry;
        String codigoEquipo;
        List<IRMDNovelty> novelDB;
        List<IRMDNovelty> noveltys;

        while (itDB.hasNext()) {
            entry = itDB.next();
            codigoEquipo = entry.getKey();
            novelDB = entry.getValue();
            if (novelDB.size() > 0) {
                // Novelties for codes that are not chain nicknames are dropped.
                noveltys = this.mapNovelty.get(codigoEquipo);
                if (noveltys != null) {
                    noveltys.addAll(novelDB);
                }
            }
        }

        // Duplicates are removed by isContained, keeping the first occurrence.
        selfCheckNoveltyMap(mapNovelty);
        Set<Entry<String, List<IRMDNovelty>>> set = this.mapNovelty.entrySet();
        Iterator<Entry<String, List<IRMDNovelty>>> it = set.iterator();
        while (it.hasNext()) {
            entry = it.next();
            String codigoNodo = entry.getKey();
            IMesNodeVisitor visitorNode = new IMesNodeVisitor() {
                @Override
                public void visit(IMesNode node) {
                    if (node.getNickname().equals(codigoNodo)) {
                        nodeselected = node;
                    }
                }
            };
            root.preOrden(visitorNode);
            totalNovs += entry.getValue().size();
        }

        return totalNovs;
    }

    /**
     * When the first Utilities deployment check passes and extractDataFromSources has registered
     * an extractor labelled "Dispatch", the displayed stops are rewritten by updateDispatchData.
     * The second branch has no body.
     */
    public void refreshData() {
        if (Utilities.runningAntamina() && this.mapStopExtractor.get("Dispatch") != null) {
            updateDispatchData();
        } else if (Utilities.runningCollahuasi() && this.mapStopExtractor.get("Dispatch") != null) {
        }
    }

    /**
     * Walks the rows of the tree model and, for each stop of a node whose SIMOCA catalog name is
     * not empty, rebuilds simocaCatalogues from the catalog and the list for the stop's type. Its
     * effects are limited to that local map and the debug log.
     */
    public void updateDispatchMdfData() {
        List<IRMDStop> stops;
        String tipoStr;
        String modoStr;
        TupleType tt;
        Map<String, String> simocaCatalogues = new HashMap<>();
        List<String> keysToRemove = new ArrayList<>();
        FailureModeRf fm = new FailureModeRf("", "");
        Workspace ws = RMDDataManager.getInstance().getContext().getSelectedWorkspace();
        int nNodes = this.tree.getTreeTableModel().getRowCount();
        IRMDStop rData;
        IMesNode node;
        Iterator<IRMDStop> itStops;
        for (int row = 0; row < nNodes; row++) {
            stops = this.mapStopsSources.get(row);

            if (stops != null && !stops.isEmpty()) {
                node = this.tree.getTreeTableModel().getNodeAt(row);
                String catalogName = ws.getChain().getSimocaManager().getCatalogNameForSs((Subsystem) node);
                itStops = stops.listIterator();
                log.debug("NODO[" + node.getNickname() + "]");
                while (itStops.hasNext()) {
                    rData = itStops.next();
                    tipoStr = rData.getTipoDetencion();
                    modoStr = rData.getModoFalla();

                    if (!catalogName.isEmpty()) {
                        log.debug("\tAnalizando tipo[" + tipoStr + "] mdf[" + modoStr + "]");
                        // The id-to-name map is rebuilt for every stop: all catalog entries are
                        // copied, then ids whose (code, name) pair is not in the failure mode list
                        // for the stop's type are removed. One FailureModeRf object is reused for
                        // every contains check, so the check depends on FailureModeRf.equals.
                        simocaCatalogues.clear();
                        Map<String, String> orSimocaCatalogues = ws.getChain().getSimocaManager().
                                getFailureModeStringFromSimoca(catalogName);
                        if (orSimocaCatalogues != null) {
                            tt = TupleType.parse(tipoStr);
                            List<FailureModeRf> failureModeList = ws.getChain().getSimocaManager().getListFm(tt, catalogName);
                            if (failureModeList != null) {
                                log.debug("\tCon catalogo mdf");
                                keysToRemove.clear();
                                Set<Entry<String, String>> entrySet = orSimocaCatalogues.entrySet();
                                Iterator<Entry<String, String>> iterator = entrySet.iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry<String, String> entry = iterator.next();
                                    String id = entry.getKey();
                                    String name = entry.getValue();

                                    simocaCatalogues.put(id, name);
                                    fm.setCode(id);
                                    fm.setName(name);
                                    if (!failureModeList.contains(fm)) {
                                        keysToRemove.add(id);
                                    }
                                }
                                Iterator<String> itList = keysToRemove.listIterator();
                                while (itList.hasNext()) {
                                    String id = itList.next();
                                    simocaCatalogues.remove(id);
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For each tree row whose node nickname is a key of mapStops, the node's pre-order subtree is
     * collected. Each stop with an unresolved final destination but a destination text then gets
     * that destination resolved to a subtree node by exact name. If its type is configured, the
     * stop's failure mode is normalized into a catalog code and checked against the SIMOCA catalog
     * of the assigned node. Stops whose destination is already set are left untouched.
     */
    public void updateDispatchData() {
        String destino;
        String destinoStr;
        String tipoStr;
        String modoStr;
        String codigoModoFallaFinal;
        TupleType tt;
        Map<String, String> simocaCatalogues = new HashMap<>();
        List<String> keysToRemove = new ArrayList<>();
        FailureModeRf fm = new FailureModeRf("", "");
        Workspace ws;
        String nickname;
        int nNodes = this.tree.getTreeTableModel().getRowCount();
        IRMDStop rData;
        List<IMesNode> subtree = new ArrayList<>();
        // The visitor adds to a captured list that is cleared before each row's traversal, so the
        // list holds only the current node's subtree.
        IMesNodeVisitor visitor = new IMesNodeVisitor() {
            @Override
            public void visit(IMesNode node) {
                subtree.add(node);
            }
        };
        IMesNode node;
        Iterator<IRMDStop> itStops;
        for (int row = 0; row < nNodes; row++) {
            node = this.tree.getTreeTableModel().getNodeAt(row);
            nickname = node.getNickname();
            if (this.mapStops.containsKey(nickname)) {
                subtree.clear();
                node.preOrden(visitor);

                itStops = this.mapStops.get(nickname).listIterator();
                while (itStops.hasNext()) {
                    // Reset for every stop, so a destination found for one stop does not carry
                    // over to the next; unresolved stops use the row's own node.
                    IMesNode nodeAssigned = node;
                    rData = itStops.next();
                    destino = rData.getDestinoFinal();
                    destinoStr = rData.getDestinoFinalStr();
                    // Only stops with no resolved destination but a non-empty destination text are
                    // processed; everything below, including the failure mode rewrite, is inside
                    // this branch.
                    if (destino.equals(Keys.NO_CONFIGURADO) && !destinoStr.equals("")) {
                        boolean encontrado = false;
                        Iterator<IMesNode> itSubnodes = subtree.listIterator();
                        while (itSubnodes.hasNext()) {
                            IMesNode subnode = itSubnodes.next();
                            String subnodeName = subnode.getName();
                            String subnodeNickname = subnode.getNickname();
                            // Matching is an exact, case-sensitive comparison with the node name,
                            // and the first match in pre-order wins; the stored destination is the
                            // node's nickname.
                            if (destinoStr.equals(subnodeName)) {
                                encontrado = true;
                                nodeAssigned = subnode;
                                rData.setDestinoFinal(subnodeNickname);
                                break;
                            }
                        }
                        // An unmatched text is only logged. The destination stays NO_CONFIGURADO,
                        // which makes the code below keep only the three-digit prefix of a full
                        // failure mode.
                        if (!encontrado) {
                            if (!encontrado) {
                                log.debug("DESTINO_FINAL NO ENCONTRADO equipo[" + rData.getCodigoEquipo() + "] + destinoStr[" + destinoStr + "]");
                            }
                        }
                        destino = rData.getDestinoFinal();
                        tipoStr = rData.getTipoDetencion();
                        // A stop with a null or unconfigured type keeps its failure mode
                        // unchanged.
                        if (tipoStr != null && !tipoStr.equals(Keys.NO_CONFIGURADO)) {
                            modoStr = rData.getModoFalla();
                            tt = TupleType.parse(tipoStr);

                            codigoModoFallaFinal = Keys.NO_CONFIGURADO;
                            // A full code such as "123F045" is kept whole when a destination was
                            // resolved and cut to "123" otherwise. Other values keep a leading
                            // three-digit ("123ABC" gives "123") or two-digit ("45A" gives "45")
                            // prefix; anything else, such as "7X", becomes NO_CONFIGURADO.
                            if (modoStr.matches("\\d{3}F\\d{3}")) {
                                if (!destino.equals(Keys.NO_CONFIGURADO)) {
                                    codigoModoFallaFinal = modoStr;
                                } else {
                                    codigoModoFallaFinal = modoStr.substring(0, 3);
                                }
                            } else {
                                // The length checks keep substring inside the string: length above
                                // 2 for three characters, above 1 for two.
                                if (modoStr.length() > 2 && modoStr.substring(0, 3).matches("\\d{3}")) {
                                    codigoModoFallaFinal = modoStr.substring(0, 3);
                                } else if (modoStr.length() > 1 && modoStr.substring(0, 2).matches("\\d{2}")) {
                                    codigoModoFallaFinal = modoStr.substring(0, 2);
                                }
                            }
                            ws = RMDDataManager.getInstance().getContext().getSelectedWorkspace();
                            // The catalog is looked up for the assigned node, so a resolved
                            // destination can change which catalog the code is checked against.
                            String catalogName = ws.getChain().getSimocaManager().getCatalogNameForSs((Subsystem) nodeAssigned);
                            if (!catalogName.isEmpty()) {
                                // Cleared per stop; if the catalog or the failure mode list is
                                // null, the map stays empty and the lookup below yields
                                // NO_CONFIGURADO.
                                simocaCatalogues.clear();
                                Map<String, String> orSimocaCatalogues = ws.getChain().getSimocaManager().
                                        getFailureModeStringFromSimoca(catalogName);
                                if (orSimocaCatalogues != null) {
                                    List<FailureModeRf> failureModeList = ws.getChain().getSimocaManager().getListFm(tt, catalogName);
                                    if (failureModeList != null) {
                                        keysToRemove.clear();
                                        Set<Entry<String, String>> entrySet = orSimocaCatalogues.entrySet();
                                        Iterator<Entry<String, String>> iterator = entrySet.iterator();
                                        while (iterator.hasNext()) {
                                            Map.Entry<String, String> entry = iterator.next();
                                            String id = entry.getKey();
                                            String name = entry.getValue();

                                            simocaCatalogues.put(id, name);
                                            fm.setCode(id);
                                            fm.setName(name);
                                            if (!failureModeList.contains(fm)) {
                                                keysToRemove.add(id);
                                            }
                                        }
                                        Iterator<String> itList = keysToRemove.listIterator();
                                        while (itList.hasNext()) {
                                            String id = itList.next();
                                            simocaCatalogues.remove(id);
                                        }

                                    }
                                }
                                // The normalized code is kept only if it survives the type filter;
                                // otherwise the stop's failure mode is reset to NO_CONFIGURADO.
                                String modoFallaMostrado = simocaCatalogues.get(codigoModoFallaFinal);
                                if (modoFallaMostrado != null) {
                                    rData.setModoFalla(codigoModoFallaFinal);
                                } else {
                                    rData.setModoFalla(Keys.NO_CONFIGURADO);
                                }
                            } else {
                                rData.setModoFalla(Keys.NO_CONFIGURADO);
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a property key from the reason, with the text ".0" removed (12.0 gives "12"), and
     * prefixes it by the number in characters 2 to 4 of the code. Numbers 2 to 78 get 'C' and 79
     * to 156 get 'K', so "AB045" with 12.0 looks up "C12" in property group 4. Other numbers get
     * no prefix. The code needs at least five characters with digits in those positions, and a
     * missing property becomes "".
     */
    private String getDestinoFinalStr(String codigoEquipo, Double reason) throws NumberFormatException {
        String strReason = reason.toString().replace(".0", "");
        int numeroEquipo = Integer.parseInt(codigoEquipo.substring(2, 5));

        // El prefijo de la razón depende del rango del número de equipo
        if ((2 <= numeroEquipo) && (numeroEquipo <= 78)) {
            strReason = 'C' + strReason;

        } else if ((79 <= numeroEquipo) && (numeroEquipo <= 156)) {
            strReason = 'K' + strReason;
        }
        String destinoFinalStr = StopPropertiesManager.getValue(4, strReason);
        destinoFinalStr = (destinoFinalStr == null) ? "" : destinoFinalStr;
        return destinoFinalStr;
    }

    /**
     * valida las detenciones activas con estado 4 que aún no están validadas
     */
    public void validateAllRMDStops() {
        // Only stops with status 4 that are active and not yet validated change; their
        // last-modification data is updated through updateUltimaModificacion(true), and stops
        // already validated are not touched.
        Set<Entry<String, List<IRMDStop>>> set = this.mapStops.entrySet();
        Iterator<Entry<String, List<IRMDStop>>> it = set.iterator();
        Map.Entry<String, List<IRMDStop>> entry;
        List<IRMDStop> stops;
        while (it.hasNext()) {
            entry = it.next();
            stops = entry.getValue();
            if (stops.size() > 0) {
                Iterator<IRMDStop> itStop = stops.iterator();
                IRMDStop stop;
                while (itStop.hasNext()) {
                    stop = itStop.next();
                    if (stop.getStatus() == 4) {
                        if (stop.isActiva() && !stop.isValidada()) {
                            stop.setValidada(true);
                            stop.updateUltimaModificacion(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * valida las mediciones de desempeño
     */
    public void validateAllRMDPerformance() {
        // Same rule as for stops: status 4, active and not yet validated.
        Set<Entry<String, List<IRMDPerformance>>> set = this.mapPerformance.entrySet();
        Iterator<Entry<String, List<IRMDPerformance>>> it = set.iterator();
        Map.Entry<String, List<IRMDPerformance>> entry;
        List<IRMDPerformance> performances;
        while (it.hasNext()) {
            entry = it.next();
            performances = entry.getValue();
            if (performances.size() > 0) {
                Iterator<IRMDPerformance> itPerformance = performances.iterator();
                IRMDPerformance performance;
                while (itPerformance.hasNext()) {
                    performance = itPerformance.next();
                    if (performance.getStatus() == 4) {
                        if (performance.isActiva() && !performance.isValidada()) {
                            performance.setValidada(true);
                            performance.updateUltimaModificacion(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * valida las novedades completas, activas y aun no validadas
     */
    public void validateAllRMDNovelty() {
        // Same rule as for stops and performances, applied to every novelty list.
        for (List<IRMDNovelty> noveltys : this.mapNovelty.values()) {
            for (IRMDNovelty novelty : noveltys) {
                if (novelty.getStatus() == 4 && novelty.isActiva() && !novelty.isValidada()) {
                    novelty.setValidada(true);
                    novelty.updateUltimaModificacion(true);
                }
            }
        }
    }

    /**
     * Sets the registered flag on every stop of mapStops not yet validated, passing the same flag
     * to updateUltimaModificacion; validated stops keep their current flag.
     */
    public void includeOrExludeAllStops(boolean registrado) {
        Set<Entry<String, List<IRMDStop>>> set = this.mapStops.entrySet();
        Iterator<Entry<String, List<IRMDStop>>> it = set.iterator();
        Map.Entry<String, List<IRMDStop>> entry;
        List<IRMDStop> stops;

        while (it.hasNext()) {
            entry = it.next();
            stops = entry.getValue();
            if (stops.size() > 0) {
                Iterator<IRMDStop> itStop = stops.iterator();
                IRMDStop stop;
                while (itStop.hasNext()) {
                    stop = itStop.next();
                    if (!stop.isValidada()) {
                        stop.setRegistrada(registrado);
                        stop.updateUltimaModificacion(registrado);
                    }
                }
            }
        }
    }

    /**
     * Empties every list in place, so any other holder of the same list object sees it empty too.
     * Stops, source stops and warehouse stops keep their keys with empty lists, while the
     * performance, novelty and production maps also lose their keys. Hidden maps, notices, index
     * lists and export lists are not touched.
     */
    public void clearMapData() {
        Set<Entry<String, List<IRMDStop>>> entrySet = this.mapStops.entrySet();
        Iterator<Entry<String, List<IRMDStop>>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<IRMDStop>> entry = iterator.next();
            List<IRMDStop> list = entry.getValue();
            list.clear();
        }

        Set<Entry<String, List<IRMDStop>>> entrySetSources = this.mapStopsSources.entrySet();
        Iterator<Entry<String, List<IRMDStop>>> iteratorSources = entrySetSources.iterator();
        while (iteratorSources.hasNext()) {
            Map.Entry<String, List<IRMDStop>> entry = iteratorSources.next();
            List<IRMDStop> list = entry.getValue();
            list.clear();
        }

        Set<Entry<String, List<IRMDStop>>> entrySetDB = this.mapStopsDB.entrySet();
        Iterator<Entry<String, List<IRMDStop>>> iteratorDB = entrySetDB.iterator();
        while (iteratorDB.hasNext()) {
            Map.Entry<String, List<IRMDStop>> entry = iteratorDB.next();
            List<IRMDStop> list = entry.getValue();
            list.clear();
        }

        Set<Entry<String, List<IRMDPerformance>>> entrySetPerformance = this.mapPerformance.entrySet();
        Iterator<Entry<String, List<IRMDPerformance>>> iteratorPerformance = entrySetPerformance.iterator();
        while (iteratorPerformance.hasNext()) {
            Map.Entry<String, List<IRMDPerformance>> entry = iteratorPerformance.next();
            List<IRMDPerformance> list = entry.getValue();
            list.clear();
        }

        Set<Entry<String, List<IRMDPerformance>>> entrySetPerformanceDB = this.mapPerformanceDB.entrySet();
        Iterator<Entry<String, List<IRMDPerformance>>> iteratorPerformanceDB = entrySetPerformanceDB.iterator();
        while (iteratorPerformanceDB.hasNext()) {
            Map.Entry<String, List<IRMDPerformance>> entry = iteratorPerformanceDB.next();
            List<IRMDPerformance> list = entry.getValue();
            list.clear();
        }
        this.mapPerformanceDB.clear();

        Set<Entry<String, List<IRMDPerformance>>> entrySetPerformanceSource = this.mapPerformanceSource.entrySet();
        Iterator<Entry<String, List<IRMDPerformance>>> iteratorPerformanceSource = entrySetPerformanceSource.iterator();
        while (iteratorPerformanceSource.hasNext()) {
            Map.Entry<String, List<IRMDPerformance>> entry = iteratorPerformanceSource.next();
            List<IRMDPerformance> list = entry.getValue();
            list.clear();
        }
        this.mapPerformanceSource.clear();

        //NOVELTIES
        Set<Entry<String, List<IRMDNovelty>>> entrySetNovelty = this.mapNovelty.entrySet();
        Iterator<Entry<String, List<IRMDNovelty>>> iteratorNovelty = entrySetNovelty.iterator();
        while (iteratorNovelty.hasNext()) {
            Map.Entry<String, List<IRMDNovelty>> entry = iteratorNovelty.next();
            List<IRMDNovelty> list = entry.getValue();
            list.clear();
        }
        this.mapNovelty.clear();

        Set<Entry<String, List<IRMDNovelty>>> entrySetNoveltyDB = this.mapNoveltyDB.entrySet();
        Iterator<Entry<String, List<IRMDNovelty>>> iteratorNoveltyDB = entrySetNoveltyDB.iterator();
        while (iteratorNoveltyDB.hasNext()) {
            Map.Entry<String, List<IRMDNovelty>> entry = iteratorNoveltyDB.next();
            List<IRMDNovelty> list = entry.getValue();
            list.clear();
        }
        this.mapNoveltyDB.clear();

        //PRODUCTION
        Set<Entry<String, List<RMDProduction>>> entrySetProductionDB = this.mapProduction.entrySet();
        Iterator<Entry<String, List<RMDProduction>>> iteratorProduction = entrySetProductionDB.iterator();
        while (iteratorProduction.hasNext()) {
            Map.Entry<String, List<RMDProduction>> entry = iteratorProduction.next();
            List<RMDProduction> list = entry.getValue();
            list.clear();
        }
        this.mapProduction.clear();
    }

    /**
     * Expects a list sorted by start, as crossCheckedMapStops provides. A stop is marked when its
     * start is before the end of an earlier stop, or its end is after the start of a later one in
     * the scanned range; comparisons with a null date are skipped. Marked unregistered stops are
     * removed after the scan so indexes stay stable during it, and marked registered ones are kept
     * and get setOverlap(false).
     */
    public void correctOverlaps(List<IRMDStop> stops) {
        List<IRMDStop> stopsToRemove = new ArrayList<>();
        boolean anterior;
        boolean proxima;

        for (int i = 0; i < stops.size(); i++) {
            anterior = false;
            proxima = false;

            if (i != 0) {
                for (int j = 0; j < i; j++) {
                    // Example: A 08:00-09:00 followed by B 08:30-08:45. For B, its start 08:30 is
                    // before A's end 09:00, so B is marked and, if unregistered, removed.
                    if ((stops.get(i).getFechaInicioDetencion() != null)
                            && (stops.get(j).getFechaTerminoDetencion() != null)
                            && stops.get(i).getFechaInicioDetencion().before(stops.get(j).getFechaTerminoDetencion())) {
                        anterior = true;
                    }
                }
            }
            if (i != stops.size() - 1) {
                for (int j = i + 1; j < stops.size() - 1; j++) {
                    if ((stops.get(i).getFechaTerminoDetencion() != null)
                            && (stops.get(j).getFechaInicioDetencion() != null)
                            && stops.get(i).getFechaTerminoDetencion().after(stops.get(j).getFechaInicioDetencion())) {
                        proxima = true;
                    }
                }
            }

            if (proxima || anterior) {
                if (!stops.get(i).isRegistrada()) {
                    stopsToRemove.add(stops.get(i));
                } else {
                    stops.get(i).setOverlap(false);
                }
            }
        }
        stops.removeAll(stopsToRemove);
    }

    /**
     * Same algorithm as correctOverlaps, using getFechaInicio and getFechaTermino of performance
     * records.
     */
    public void correctPerformanceOverlaps(List<IRMDPerformance> perfs) {
        List<IRMDPerformance> perfsToRemove = new ArrayList<>();
        boolean anterior;
        boolean proxima;

        for (int i = 0; i < perfs.size(); i++) {
            anterior = false;
            proxima = false;

            if (i != 0) {
                for (int j = 0; j < i; j++) {
                    if ((perfs.get(i).getFechaInicio() != null)
                            && (perfs.get(j).getFechaTermino() != null)
                            && perfs.get(i).getFechaInicio().before(perfs.get(j).getFechaTermino())) {
                        anterior = true;
                    }
                }
            }
            if (i != perfs.size() - 1) {
                for (int j = i + 1; j < perfs.size() - 1; j++) {
                    if ((perfs.get(i).getFechaTermino() != null)
                            && (perfs.get(j).getFechaInicio() != null)
                            && perfs.get(i).getFechaTermino().after(perfs.get(j).getFechaInicio())) {
                        proxima = true;
                    }
                }
            }

            if (proxima || anterior) {
                if (!perfs.get(i).isRegistrada()) {
                    perfsToRemove.add(perfs.get(i));
                } else {
                    perfs.get(i).setOverlap(false);
                }
            }
        }
        perfs.removeAll(perfsToRemove);
    }

    /**
     * Debug output to standard output. For each equipment with source stops it prints the source,
     * displayed and warehouse list sizes, so that code must also be a key of mapStops and
     * mapStopsDB.
     */
    public void imprimirMapas(String titulo) {
        System.out.println("\n" + titulo);
        Set<Entry<String, List<IRMDStop>>> entrySet = this.mapStopsSources.entrySet();
        Iterator<Entry<String, List<IRMDStop>>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<IRMDStop>> entry = iterator.next();
            String codigoEquipo = entry.getKey();
            List<IRMDStop> stopsSources = entry.getValue();
            if (stopsSources.size() > 0) {
                List<IRMDStop> stops = this.mapStops.get(codigoEquipo);
                List<IRMDStop> stopsDB = this.mapStopsDB.get(codigoEquipo);
                System.out.println("\tMAPSOURCES\t" + stopsSources.size() + "\tMAP\t" + stops.size() + "\tMAPDB\t" + stopsDB.size());
            }
        }
    }

    /**
     * True only for an open stop with no equal stop in the list, tested with equals rather than
     * isContained; closed stops are never filtered. Example: an open warehouse stop whose equal no
     * longer comes from the sources is removed by the cross-check.
     */
    private boolean isFiltered(IRMDStop stop, List<IRMDStop> stopList) {
        boolean encontrado = false;
        if (stop.isAbierta()) {
            for (IRMDStop lStop : stopList) {
                if (stop.equals(lStop)) {
                    encontrado = true;
                    break;
                }
            }
            if (!encontrado) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule for performance records: only an open record with no equal record in the source
     * list is filtered.
     */
    private boolean isFiltered(IRMDPerformance perfBd, List<IRMDPerformance> perfSources) {
        boolean encontrado = false;
        if (perfBd.isAbierta()) {
            for (IRMDPerformance perfSource : perfSources) {
                if (perfBd.equals(perfSource)) {
                    encontrado = true;
                    break;
                }
            }
            if (!encontrado) {
                return true;
            }
        }
        return false;
    }

    /**
     * After crossCheckedMapStopHidden this holds the merged hidden stops of sources and warehouse.
     */
    public Map<String, List<IRMDStop>> getHiddenData() {
        return this.mapStopsHidden;
    }

    /**
     * Rebuilds each machine's list, keeping the first stop of each group that isContained matches.
     * With isHidden false, a short stop (see isNewHiddenStop) is moved to the machine's warehouse
     * hidden list if one exists and does not already contain it; otherwise it is simply dropped.
     * Each key receives a new list object, which replaces a value without changing the key set
     * during the loop.
     */
    public void selfCheckStopMap(Map<String, List<IRMDStop>> targetMap, boolean isHidden) {
        Set<String> setDB = targetMap.keySet();
        for (String machine : setDB) {
            List<IRMDStop> filteredList = new ArrayList<>();
            List<IRMDStop> hiddenList;
            for (IRMDStop stop : targetMap.get(machine)) {
                if (!stop.isContained(filteredList)) {
                    if (isHidden) {
                        filteredList.add(stop);
                    } else if (isNewHiddenStop(stop)) {
                        hiddenList = mapStopsHiddenDB.get(machine);
                        if (hiddenList != null && !stop.isContained(hiddenList)) {
                            hiddenList.add(stop);
                        }
                    } else {
                        filteredList.add(stop);
                    }
                }
            }
            targetMap.put(machine, filteredList);
        }
    }

    /**
     * Keeps the first performance record of each group that isContained matches and stores the
     * result as a new list per machine.
     */
    public void selfCheckPerformanceMap(Map<String, List<IRMDPerformance>> targetMap) {
        Set<String> keySet = targetMap.keySet();
        for (String machine : keySet) {
            List<IRMDPerformance> filteredList = new ArrayList<>();
            for (IRMDPerformance perf : targetMap.get(machine)) {
                if (!perf.isContained(filteredList)) {
                    filteredList.add(perf);
                }
            }
            targetMap.put(machine, filteredList);
        }
    }

    /**
     * Keeps the first novelty of each group that isContained matches and stores the result as a
     * new list per machine.
     */
    public void selfCheckNoveltyMap(Map<String, List<IRMDNovelty>> targetMap) {
        Set<String> keySet = targetMap.keySet();
        for (String machine : keySet) {
            List<IRMDNovelty> filteredList = new ArrayList<>();
            for (IRMDNovelty perf : targetMap.get(machine)) {
                if (!perf.isContained(filteredList)) {
                    filteredList.add(perf);
                }
            }
            targetMap.put(machine, filteredList);
        }
    }
}
