package cl.cgs.rmesdata.transform.persistence;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.gui.dialog.RMDMainDialog;
import cl.cgs.rmesdata.plugin.RMDData;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;

import java.awt.Frame;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Holds the plugin state for the selected chain in a single shared instance. Call setContext
 * before init, because init reads everything from the context.
 */
public class RMDDataManager {

    private static RMDDataManager instance;
    private Chain chain;
    private Frame rmesMainForm;
    private RMDMainDialog pluginMainForm;
    private RMDPersistent data = new RMDPersistent();
    private RMDData pluginData;
    private ClassLoader classLoader;
    private PluginContext context;

    private RMDDataManager() {
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static RMDDataManager getInstance() {
        if (instance == null) {
            instance = new RMDDataManager();
        }
        return instance;
    }

    /**
     * Fails if setContext has not been called, since context is still null; any failure is
     * rethrown wrapped in RuntimeException. Stored plugin data is read from the root subsystem
     * under "mes.rmesdata", and the defaults are used when nothing is stored there yet.
     */
    public void init() throws Exception {
        try {
            this.rmesMainForm = context.getMainForm();
            this.chain = context.getSelectedChain();

            Subsystem root = chain.getRootSubsystem();
            this.pluginData = (RMDData) root.getPluginData("mes.rmesdata");

            if (this.pluginData == null) {
                this.pluginData = RMDData.loadDefault();
            }

        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public Frame getRmesMainForm() {
        return rmesMainForm;
    }

    public Chain getChain() {
        return chain;
    }

    public RMDData getPluginData() {
        return pluginData;
    }

    /**
     * Writes under the same "mes.rmesdata" key that init reads, so the next init on this chain
     * gets this object back.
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

    /**
     * Returns the object held by pluginData, not the local data field. The two are the same object
     * only after setData has run.
     */
    public RMDPersistent getData() {
        return pluginData.getData();
    }

    /**
     * Copies every argument into this manager's own RMDPersistent and then attaches that same
     * instance to pluginData. Later calls therefore change the object that is already attached.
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
            String dbmsWarehouse,
            Map<String, RMDConfiguration> configurations,
            List<Boolean> minFields,
            List<Boolean> tupleTypes,
            Map<Integer, Integer> indexVisible,
            Date fromDate,
            Date toDate) {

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

        pluginData.setData(data);
    }
}
