/*
 * Keeps one shared holder of the RMESdata settings for the selected chain and moves them between
 * the chain's root subsystem and the user interface. Setup comes first. As a plug-in, the caller
 * uses setContext and then init(), which take the main window and the selected chain from the
 * context. The suite or a service calls init(chain) directly. Both forms load the plugin data
 * stored under "mes.rmesdata", or RMDData.loadDefault when there is none. The setData overloads
 * write into the loaded RMDPersistent and attach it to the plugin data, and only savePluginData
 * puts that back on the root subsystem.
 */
package cl.cgs.rmesdata.transform.persistence;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.gui.dialog.RMDMainDialog;
import cl.cgs.rmesdata.plugin.RMDData;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;

import java.awt.Window;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RMDDataManager {

    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static RMDDataManager instance;
    /**
     * True when RMESdata runs inside the suite (or a service) rather than as a plug-in of the IDE.
     */
    private static boolean suite = false;
    private Chain chain;
    private Window rmesMainForm;
    private RMDMainDialog pluginMainForm;
    /**
     * Starts as a fresh RMDPersistent with constructor defaults; init replaces it with the object
     * held by the loaded plugin data, which is the one the long setData overloads mutate.
     */
    private RMDPersistent data = new RMDPersistent();
    /**
     * Null until one of the init methods runs, so getData, setData and savePluginData need init
     * first.
     */
    private RMDData pluginData;
    private ClassLoader classLoader;
    private PluginContext context;

    private RMDDataManager() {
    }

    /**
     * Creates the instance on first use; every call afterwards returns that same object.
     */
    public static RMDDataManager getInstance() {
        if (instance == null) {
            instance = new RMDDataManager();
        }
        return instance;
    }

    /**
     * Same single instance; also records whether RMESdata runs inside the suite.
     */
    public static RMDDataManager getInstance(boolean suiteMode) {
        // The flag is overwritten on every call, even when the instance already exists, so the
        // most recent caller's mode is the one isSuite reports.
        suite = suiteMode;
        return getInstance();
    }

    public static boolean isSuite() {
        return suite;
    }

    /**
     * Needs setContext to have been called: with no context, the first line throws a
     * NullPointerException, which comes out wrapped in a RuntimeException like any other failure
     * here.
     */
    public void init() throws Exception {
        try {
            this.rmesMainForm = context.getMainForm();
            this.chain = context.getSelectedChain();

            Subsystem root = chain.getRootSubsystem();
            // The same key is used by init(chain) and savePluginData, so what is saved here is
            // what the next init reads back.
            this.pluginData = (RMDData) root.getPluginData("mes.rmesdata");

            if (this.pluginData == null) {
                this.pluginData = RMDData.loadDefault();
            }
            // setData writes into the loaded settings, so what it is not given is kept.
            this.data = this.pluginData.getData();

        } catch (Exception ex) {
            // Every failure, checked or not, leaves as an unchecked exception, so the declared
            // Exception is never thrown as such.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Loads the stored plugin data of the given chain (the defaults when the chain has none),
     * without a plugin context; used by the suite and by the services.
     */
    public void init(Chain chain) {
        this.chain = chain;
        Subsystem root = chain.getRootSubsystem();
        this.pluginData = (RMDData) root.getPluginData("mes.rmesdata");
        if (this.pluginData == null) {
            this.pluginData = RMDData.loadDefault();
        }
        this.data = this.pluginData.getData();
    }

    public Window getRmesMainForm() {
        return rmesMainForm;
    }

    public Chain getChain() {
        return chain;
    }

    public RMDData getPluginData() {
        return pluginData;
    }

    /**
     * Puts the current plugin data, including whatever setData attached, back on the chain's root
     * subsystem; until this runs, setData changes live only in memory.
     */
    public void savePluginData() {
        try {
            Subsystem ss = chain.getRootSubsystem();
            ss.putPluginData("mes.rmesdata", pluginData);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public RMDMainDialog getPluginMainForm() {
        return pluginMainForm;
    }

    public void setPluginMainForm(RMDMainDialog pluginMainForm) {
        this.pluginMainForm = pluginMainForm;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public void setContext(PluginContext context) {
        this.context = context;
    }

    public PluginContext getContext() {
        return context;
    }

    /**
     * Reads through pluginData rather than the data field, so it returns whatever setData last
     * attached; before init pluginData is null and this throws.
     */
    public RMDPersistent getData() {
        return pluginData.getData();
    }

    /**
     * Attaches the given data to the plugin data, so the next savePluginData stores it.
     */
    public void setData(RMDPersistent persistent) {
        // Replaces the working object too, so later calls to the long setData forms write into
        // this persistent object and not the one loaded by init.
        this.data = persistent;
        pluginData.setData(persistent);
    }

    public void setData(
            Map<String, ISource> mapDataSource,
            boolean checkWarehouseSource,
            boolean checkPIDataSource,
            boolean checkMySQLDataSource,
            boolean checkSQLServerDataSource,
            boolean checkDispatchDataSource,
            boolean checkEllipseDataSource,
            boolean checkSAPDataSource,
            String dbmsWarehouse,
            Map<String, RMDConfiguration> configurations,
            List<Boolean> minFields,
            List<Boolean> tupleTypes,
            Map<Integer, Integer> indexVisible,
            Date fromDate,
            Date toDate) {

        // Writes field by field into the working object, so settings these parameters do not cover
        // (shifts, report configurations, last export end, editables and so on) keep their loaded
        // values.
        data.setMapDataSource(mapDataSource);
        data.setCheckWarehouseDataSource(checkWarehouseSource);
        data.setCheckPIDataSource(checkPIDataSource);
        data.setCheckMySQLDataSource(checkMySQLDataSource);
        data.setCheckSQLServerDataSource(checkSQLServerDataSource);
        data.setCheckDispatchDataSource(checkDispatchDataSource);
        data.setCheckEllipseDataSource(checkEllipseDataSource);
        data.setCheckSAPDataSource(checkSAPDataSource);
        data.setDbmsWarehouse(dbmsWarehouse);
        data.setConfigurations(configurations);
        data.setMinFields(minFields);
        data.setTupleTypes(tupleTypes);
        data.setIndexVisible(indexVisible);
        data.setFromDateSave(fromDate);
        data.setToDateSave(toDate);

        // Re-attaches the same mutated object so the plugin data points at it even if
        // setData(RMDPersistent) earlier swapped objects.
        pluginData.setData(data);
    }

    /**
     * Same as the shorter form, for the sources, preferences and table settings of the RMESdata
     * main panel.
     */
    public void setData(
            Map<String, ISource> mapDataSource,
            boolean checkWarehouseSource,
            boolean checkPIDataSource,
            boolean checkMySQLDataSource,
            boolean checkSQLServerDataSource,
            boolean checkDispatchDataSource,
            boolean checkEllipseDataSource,
            boolean checkSAPDataSource,
            boolean checkCSVDataSource,
            boolean checkSimPIDataSource,
            boolean checkSimSAPDataSource,
            String dbmsWarehouse,
            Map<String, RMDConfiguration> configurations,
            List<Boolean> stopMinFields,
            List<Boolean> perfMinFields,
            Map<String, Boolean> mapTupleType,
            List<Boolean> stopEditables,
            List<Boolean> perfEditables,
            Map<Integer, Integer> stopIndex,
            Map<String, Map<String, Boolean>> stopVisibleColumns,
            Map<Integer, Integer> performanceIndex,
            Map<String, Map<String, Boolean>> perfVisibleColumns,
            Map<Integer, Integer> noveltyIndex,
            Map<String, Map<String, Boolean>> noveltyVisibleColumns,
            Date fromDate,
            Date toDate,
            boolean filterDeletedStops) {

        data.setMapDataSource(mapDataSource);
        data.setCheckWarehouseDataSource(checkWarehouseSource);
        data.setCheckPIDataSource(checkPIDataSource);
        data.setCheckMySQLDataSource(checkMySQLDataSource);
        data.setCheckSQLServerDataSource(checkSQLServerDataSource);
        data.setCheckDispatchDataSource(checkDispatchDataSource);
        data.setCheckEllipseDataSource(checkEllipseDataSource);
        data.setCheckSAPDataSource(checkSAPDataSource);
        data.setCheckCSVDataSource(checkCSVDataSource);
        data.setCheckSimPIDataSource(checkSimPIDataSource);
        data.setCheckSimSAPDataSource(checkSimSAPDataSource);
        data.setDbmsWarehouse(dbmsWarehouse);
        data.setConfigurations(configurations);
        // setStopMinFields writes the same list that getMinFields returns, so this replaces the
        // stop minimum fields.
        data.setStopMinFields(stopMinFields);
        data.setPerfMinFields(perfMinFields);
        // The name-keyed map is turned into the failure-type list by ordinal, and names that are
        // not failure types are dropped.
        data.setMapTupleType(mapTupleType);
        data.setStopEditables(stopEditables);
        data.setPerfEditables(perfEditables);
        // The stop column order is kept in the indexVisible field, the one the short form also
        // sets.
        data.setIndexVisible(stopIndex);
        data.setStopVisibleColumns(stopVisibleColumns);
        data.setPerformanceIndex(performanceIndex);
        data.setPerfVisibleColumns(perfVisibleColumns);
        data.setNoveltyIndex(noveltyIndex);
        data.setNoveltyVisibleColumns(noveltyVisibleColumns);
        data.setFromDateSave(fromDate);
        data.setToDateSave(toDate);
        data.setFilterDeletedStops(filterDeletedStops);

        pluginData.setData(data);
    }
}
