/*
 * Holds the RMESdata settings of a chain and converts them to and from an ODB element. The
 * settings are the data sources by label with their enable flags, the warehouse DBMS, named
 * configurations, the stop, performance and novelty table preferences, the default date range, the
 * last export end, report configurations and shifts. The constructor fills every field with
 * defaults. persist writes each field under a fixed name. restore reads them back with a default
 * for anything missing and calls initNewPreferences midway so newer preferences start from
 * defaults. On an ODB error, restore asks the user whether to reset or rethrow.
 */
package cl.cgs.rmesdata.transform.persistence;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.dispatch.DispatchSource;
import cl.cgs.rmesdata.datasource.ellipse.EllipseSource;
import cl.cgs.rmesdata.datasource.mysql.MySQLSource;
import cl.cgs.rmesdata.datasource.pisystem.PISource;
import cl.cgs.rmesdata.datasource.csv.CSVSource;
import cl.cgs.rmesdata.datasource.sap.wsdl.andina.SAPWSSource;
import cl.cgs.rmesdata.datasource.sim_pisystem.SimPISource;
import cl.cgs.rmesdata.datasource.sim_sap.SimSAPSource;
import cl.cgs.rmesdata.datasource.sqlserver.SQLServerSource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSourceMySQL;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSourceSQLServer;
import cl.cgs.rmesdata.transform.core.data.stops.RMDStop;
import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyModeManager;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformanceModeManager;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmesdata.transform.preferences.base.MinFields;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;
import cl.cgs.rmesdata.transform.preferences.base.PerformanceMinFields;
import cl.cgs.rmesdata.transform.preferences.report.RMDReportConfiguration;
import cl.cgs.rmesdata.utilities.RMDShift;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

public class RMDPersistent implements ODBPersistent {

    private boolean checkWarehouseDataSource;
    private boolean checkPIDataSource;
    private boolean checkMySQLDataSource;
    private boolean checkSQLServerDataSource;
    private boolean checkDispatchDataSource;
    private boolean checkEllipseDataSource;
    private boolean checkSAPDataSource;
    /**
     * Persisted and restored, with true as the default when the stored element lacks it.
     */
    private boolean checkMaximoDataSource;
    private boolean checkCSVDataSource;
    private boolean checkSimPIDataSource;
    private boolean checkSimSAPDataSource;
    /**
     * Holds one of the warehouse labels used as keys of mapSource; the SQL Server warehouse label
     * by default.
     */
    private String dbmsWarehouse;
    /**
     * Source objects by label; the constructor registers one instance of each source type under
     * its label.
     */
    private Map<String, ISource> mapSource;
    private Map<String, RMDConfiguration> configurations;
    /**
     * Column position of each stop field index; the identity map by default.
     */
    private Map<Integer, Integer> indexVisible;
    /**
     * Stop minimum fields by StopModeManager field index; also exposed as the stop minimum fields.
     */
    private List<Boolean> minFields;
    /**
     * One flag per FailureType, indexed by ordinal; read by getMapTupleType and rebuilt by
     * setMapTupleType.
     */
    private List<Boolean> tupleTypes;
    /**
     * Start and end of the date range offered by default; both are persisted.
     */
    private Date fromDateSave;
    private Date toDateSave;
    /** Minimum fields of the performances, by PerformanceModeManager index. */
    private List<Boolean> perfMinFields;
    /** Which stop and performance fields the user may edit, by field index. */
    private List<Boolean> stopEditables;
    private List<Boolean> perfEditables;
    /** Column position of each field index in the performance and novelty tables. */
    private Map<Integer, Integer> performanceIndex;
    private Map<Integer, Integer> noveltyIndex;
    /** Visible columns of each table, by profile name and column name; null means the defaults. */
    private Map<String, Map<String, Boolean>> stopVisibleColumns;
    private Map<String, Map<String, Boolean>> perfVisibleColumns;
    private Map<String, Map<String, Boolean>> noveltyVisibleColumns;
    private boolean filterDeletedStops;
    /** End of the last period exported to the warehouse; null when nothing has been exported. */
    private Date endLastExport;
    private Map<String, RMDReportConfiguration> reportConfigurations;
    /** Shifts chosen by the user; when empty the shifts of the properties are used. */
    private List<RMDShift> shifts;

    private RMDPropertiesManager properties;
    /**
     * Default time of day for the date range, parsed from the properties; stay null if parsing
     * fails.
     */
    private Integer DEFAULT_DATE_HOUR;
    private Integer DEFAULT_DATE_MINS;
    private Integer DEFAULT_DATE_SECS;

    public RMDPersistent() {
        initRMDPersistent();
    }

    /**
     * Sets every field to its default; also used by restore to reset the object when the user
     * accepts losing the stored settings.
     */
    private void initRMDPersistent() {
        mapSource = new HashMap<>();
        mapSource.put("MySQL", new MySQLSource());
        mapSource.put(ISource.LABEL_SQLSERVER, new SQLServerSource());
        mapSource.put("PISystem", new PISource());
        mapSource.put("Dispatch", new DispatchSource());
        mapSource.put("Ellipse", new EllipseSource());
        mapSource.put("SAP", new SAPWSSource());
        mapSource.put(ISource.LABEL_WAREHOUSE_MYSQL, new WarehouseSourceMySQL());
        mapSource.put(ISource.LABEL_WAREHOUSE_SQLSERVER, new WarehouseSourceSQLServer());
        mapSource.put(ISource.LABEL_CSV, new CSVSource());
        mapSource.put(ISource.LABEL_SIMPISYSTEM, new SimPISource());
        mapSource.put(ISource.LABEL_SIMSAP, new SimSAPSource());
        checkCSVDataSource = false;
        checkSimPIDataSource = false;
        checkSimSAPDataSource = false;
        checkWarehouseDataSource = false;
        checkPIDataSource = false;
        checkMySQLDataSource = false;
        checkSQLServerDataSource = false;
        checkDispatchDataSource = false;
        checkEllipseDataSource = false;
        checkSAPDataSource = false;
        checkMaximoDataSource = false;
        dbmsWarehouse = ISource.LABEL_WAREHOUSE_SQLSERVER;
        configurations = new HashMap<>();
        configurations.put("PLANTA", new RMDConfiguration("PLANTA"));
        minFields = new ArrayList<>();
        for (int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_VISIBLE; i++) {
            boolean checked = false;
            if (MinFields.isIndexMinFieldToRMes(i)) {
                checked = true;
            }
            // Entry i is true exactly when MinFields.isIndexMinFieldToRMes(i) holds, so the list
            // has one flag per visible stop field.
            minFields.add(i, checked);
        }
        tupleTypes = new ArrayList<Boolean>();

        // One entry per failure type, in enumeration order. Types marked Mc or Mp start selected.
        for (FailureType ft : FailureType.values()) {
            if (ft.isMc() || ft.isMp()) {
                // values() returns the constants in ordinal order, so each ordinal equals the
                // current list size and add at that index appends; any other order would throw
                // IndexOutOfBoundsException.
                tupleTypes.add(ft.ordinal(), true);
            } else {
                tupleTypes.add(ft.ordinal(), false);
            }
        }

        //Obtención de fecha predeterminada de las propiedades
        properties = new RMDPropertiesManager(0);
        Calendar calendar = Calendar.getInstance();

        try {
            // All three values are parsed before any calendar field is set, so a single missing or
            // non-numeric property (parseInt of null also throws NumberFormatException) leaves the
            // whole time at now.
            DEFAULT_DATE_HOUR = Integer.parseInt(RMDPropertiesManager.getValue(0, "DEFAULT_DATE_HOUR"));
            DEFAULT_DATE_MINS = Integer.parseInt(RMDPropertiesManager.getValue(0, "DEFAULT_DATE_MINS"));
            DEFAULT_DATE_SECS = Integer.parseInt(RMDPropertiesManager.getValue(0, "DEFAULT_DATE_SECS"));
            calendar.set(Calendar.HOUR_OF_DAY, DEFAULT_DATE_HOUR);
            calendar.set(Calendar.MINUTE, DEFAULT_DATE_MINS);
            calendar.set(Calendar.SECOND, DEFAULT_DATE_SECS);
        } catch (NumberFormatException ex) {
            //Si las propiedades no son válidas, se conserva la hora actual.
        }

        // Calendar.set leaves the milliseconds of now in place. Example: properties 7, 0 and 0
        // give an end of today 07:00:00 and a start one day earlier at 07:00:00.
        toDateSave = calendar.getTime();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        fromDateSave = calendar.getTime();

        indexVisible = new HashMap<>();

        for (int col = 0; col < RMDStop.NUMBER_OF_FIELDS_VISIBLE; col++) {
            indexVisible.put(col, col);
        }
        // Must run last here: it fills the preference fields that persist writes and that
        // getMapTupleType-independent views read.
        initNewPreferences();
    }

    /**
     * Defaults of the preferences of the stop, performance and novelty tables: RMES minimum
     * fields, every field editable, identity column positions and the default visible columns.
     */
    private void initNewPreferences() {
        // One flag per performance field: minimum fields follow PerformanceMinFields, and every
        // field starts editable.
        perfMinFields = new ArrayList<>();
        perfEditables = new ArrayList<>();
        for (int i = 0; i < PerformanceModeManager.NUMBER_OF_FIELDS_VISIBLE; i++) {
            perfMinFields.add(PerformanceMinFields.isIndexMinFieldToRMes(i));
            perfEditables.add(true);
        }
        stopEditables = new ArrayList<>();
        for (int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_VISIBLE; i++) {
            stopEditables.add(true);
        }
        performanceIndex = identityIndex(PerformanceModeManager.NUMBER_OF_FIELDS_VISIBLE);
        noveltyIndex = identityIndex(NoveltyModeManager.NUMBER_OF_FIELDS_VISIBLE);
        // Null visible columns means the table uses its defaults; persist writes nothing for a
        // null map and restore returns null when its group is absent, so null survives a save and
        // load.
        stopVisibleColumns = null;
        perfVisibleColumns = null;
        noveltyVisibleColumns = null;
        filterDeletedStops = false;
        endLastExport = null;
        reportConfigurations = new HashMap<>();
        // A new empty list, so restore, which calls this method, starts adding stored shifts to an
        // empty list.
        shifts = new ArrayList<>();
    }

    /**
     * Maps each index to itself, e.g. size 3 gives {0=0, 1=1, 2=2}; size 0 gives an empty map.
     */
    private static Map<Integer, Integer> identityIndex(int size) {
        Map<Integer, Integer> index = new HashMap<>();
        for (int col = 0; col < size; col++) {
            index.put(col, col);
        }
        return index;
    }

    /**
     * The stop minimum fields are written twice, as "minFields" and as "stopMinFields"; restore
     * reads only "stopMinFields".
     */
    public ODBElement persist(ODBContext odbc) throws ODBException {
        ODBElement e = odbc.createElement(getDescriptorName());
        e.addRefValueMap("mapDataSource", mapSource, odbc);
        e.setAttribute("checkWarehouseDataSource", checkWarehouseDataSource);
        e.setAttribute("checkPIDataSource", checkPIDataSource);
        e.setAttribute("checkMySQLDataSource", checkMySQLDataSource);
        e.setAttribute("checkSQLServerDataSource", checkSQLServerDataSource);
        e.setAttribute("checkDispatchDataSource", checkDispatchDataSource);
        e.setAttribute("checkEllipseDataSource", checkEllipseDataSource);
        e.setAttribute("checkSAPDataSource", checkSAPDataSource);
        e.setAttribute("checkMaximoDataSource", checkMaximoDataSource);
        e.setAttribute("dbmsWarehouse", dbmsWarehouse);
        e.addRefValueMap("configurations", configurations, odbc);
        e.addGroup("minFields", "field", minFields, odbc);
        e.addGroup("tupleTypes", "tupleType", tupleTypes, odbc);
        e.setAttribute("fromDateSave", fromDateSave);
        e.setAttribute("toDateSave", toDateSave);
        e.addMap("indexVisible", indexVisible, odbc);
        e.setAttribute("checkCSVDataSource", checkCSVDataSource);
        e.setAttribute("checkSimPIDataSource", checkSimPIDataSource);
        e.setAttribute("checkSimSAPDataSource", checkSimSAPDataSource);
        e.addGroup("stopMinFields", "field", minFields, odbc);
        e.addGroup("perfMinFields", "field", perfMinFields, odbc);
        e.addGroup("stopEditables", "field", stopEditables, odbc);
        e.addGroup("perfEditables", "field", perfEditables, odbc);
        e.addMap("performanceIndex", performanceIndex, odbc);
        e.addMap("noveltyIndex", noveltyIndex, odbc);
        persistVisibleColumns(e, "stopVisibleColumns", stopVisibleColumns, odbc);
        persistVisibleColumns(e, "perfVisibleColumns", perfVisibleColumns, odbc);
        persistVisibleColumns(e, "noveltyVisibleColumns", noveltyVisibleColumns, odbc);
        e.setAttribute("filterDeletedStops", filterDeletedStops);
        // Left out when null, so restore's null default brings back the "nothing exported" state.
        if (endLastExport != null) {
            e.setAttribute("endLastExport", endLastExport);
        }
        e.addRefValueMap("reportConfigurations", reportConfigurations, odbc);
        List<String> shiftList = new ArrayList<>();
        for (RMDShift shift : shifts) {
            // Each shift is stored as name and start joined by a pipe, e.g. name "Noche" with
            // start 22 becomes "Noche|22"; restore splits on the pipe.
            shiftList.add(shift.getName() + "|" + shift.getStart());
        }
        e.addGroup("shifts", "shift", shiftList, odbc);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "RMDPersistent";
    }

    /**
     * Most defaults passed to the element getters are the current field values, so an attribute
     * missing from the element keeps the value this object already had.
     */
    public void restore(ODBElement e, ODBContext odbc) throws ODBException {
        try {
            // Fallback source map, passed as the default for the "mapDataSource" map.
            Map<String, ISource> emptyMapDataSource = new HashMap<>();
            emptyMapDataSource.put("MySQL", new MySQLSource());
            emptyMapDataSource.put(ISource.LABEL_SQLSERVER, new SQLServerSource());
            emptyMapDataSource.put("PISystem", new PISource());
            emptyMapDataSource.put("Dispatch", new DispatchSource());
            emptyMapDataSource.put("Ellipse", new EllipseSource());
            emptyMapDataSource.put("SAP", new SAPWSSource());
            emptyMapDataSource.put("ServidorRMESdata" + Keys.MySQL, new WarehouseSourceMySQL());
            emptyMapDataSource.put("ServidorRMESdata" + Keys.SQLServer, new WarehouseSourceSQLServer());

            mapSource = e.getRefValueMap("mapDataSource", emptyMapDataSource, String.class, odbc);
            // When the element lacks these flags they come back true, except SAP, which comes back
            // false; the constructor defaults are all false.
            checkWarehouseDataSource = e.getAttributeAsBoolean("checkWarehouseDataSource", true);
            checkPIDataSource = e.getAttributeAsBoolean("checkPIDataSource", true);
            checkMySQLDataSource = e.getAttributeAsBoolean("checkMySQLDataSource", true);
            checkSQLServerDataSource = e.getAttributeAsBoolean("checkSQLServerDataSource", true);
            checkDispatchDataSource = e.getAttributeAsBoolean("checkDispatchDataSource", true);
            checkEllipseDataSource = e.getAttributeAsBoolean("checkEllipseDataSource", true);
            checkSAPDataSource = e.getAttributeAsBoolean("checkSAPDataSource", false);
            checkMaximoDataSource = e.getAttributeAsBoolean("checkMaximoDataSource", true);
            dbmsWarehouse = e.getAttribute("dbmsWarehouse", dbmsWarehouse);

            Map<String, RMDConfiguration> emptyConfigurations = new HashMap<>();
            configurations = e.getRefValueMap("configurations", emptyConfigurations, String.class, odbc);
            // Rebuilt from the MinFields defaults, the same way as in the constructor; the stored
            // "minFields" group is not read, and only a stored "stopMinFields" group replaces this
            // list.
            minFields = new ArrayList<>();
            minFields = new ArrayList<>();
            for (int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_VISIBLE; i++) {
                boolean checked = false;
                if (MinFields.isIndexMinFieldToRMes(i)) {
                    checked = true;
                }
                minFields.add(i, checked);
            }
            tupleTypes = new ArrayList<>();
            // Falls back to an empty list when the group is missing; getMapTupleType copes with a
            // short list by checking each ordinal against the size.
            tupleTypes = (List) e.getGroup("tupleTypes", tupleTypes, Boolean.class);
            fromDateSave = e.getAttributeAsDate("fromDateSave", fromDateSave);
            toDateSave = e.getAttributeAsDate("toDateSave", toDateSave);
            Map<Integer, Integer> emptyIndexVisible = new HashMap<>();

            for (int col = 0; col < RMDStop.NUMBER_OF_FIELDS_VISIBLE; col++) {
                emptyIndexVisible.put(col, col);
            }
            indexVisible = e.getMap("indexVisible", emptyIndexVisible, Integer.class, Integer.class);

            // Resets the newer preferences before they are read, so each group or map below
            // replaces a default only when the element has it.
            initNewPreferences();
            checkCSVDataSource = e.getAttributeAsBoolean("checkCSVDataSource", false);
            checkSimPIDataSource = e.getAttributeAsBoolean("checkSimPIDataSource", false);
            checkSimSAPDataSource = e.getAttributeAsBoolean("checkSimSAPDataSource", false);
            // Checked by name first, so an element without one of these groups keeps the default
            // list from initNewPreferences.
            if (e.getGroupNames().contains("stopMinFields")) {
                minFields = (List) e.getGroup("stopMinFields", new ArrayList<Boolean>(), Boolean.class);
            }
            if (e.getGroupNames().contains("perfMinFields")) {
                perfMinFields = (List) e.getGroup("perfMinFields", new ArrayList<Boolean>(), Boolean.class);
            }
            if (e.getGroupNames().contains("stopEditables")) {
                stopEditables = (List) e.getGroup("stopEditables", new ArrayList<Boolean>(), Boolean.class);
            }
            if (e.getGroupNames().contains("perfEditables")) {
                perfEditables = (List) e.getGroup("perfEditables", new ArrayList<Boolean>(), Boolean.class);
            }
            // Pass the identity maps just set by initNewPreferences as defaults.
            performanceIndex = e.getMap("performanceIndex", performanceIndex, Integer.class, Integer.class);
            noveltyIndex = e.getMap("noveltyIndex", noveltyIndex, Integer.class, Integer.class);
            stopVisibleColumns = restoreVisibleColumns(e, "stopVisibleColumns");
            perfVisibleColumns = restoreVisibleColumns(e, "perfVisibleColumns");
            noveltyVisibleColumns = restoreVisibleColumns(e, "noveltyVisibleColumns");
            filterDeletedStops = e.getAttributeAsBoolean("filterDeletedStops", false);
            // A null default keeps "nothing exported yet" when the attribute is absent.
            endLastExport = e.getAttributeAsDate("endLastExport", null);
            reportConfigurations = e.getRefValueMap("reportConfigurations", reportConfigurations, String.class, odbc);
            if (e.getGroupNames().contains("shifts")) {
                Collection<String> shiftList = e.getGroup("shifts", new ArrayList<String>(), String.class);
                for (String shift : shiftList) {
                    // Split takes a regex, so the pipe is escaped. Example: "Noche|22" gives
                    // ["Noche", "22"] and a shift named "Noche" starting at 22. A non-numeric
                    // start throws NumberFormatException, which this method does not catch.
                    String[] parts = shift.split("\\|");
                    // Appends to the empty list created by initNewPreferences above, so stored
                    // shifts do not pile up on repeated restores.
                    shifts.add(new RMDShift(parts[0], Integer.parseInt(parts[1])));
                }
            }

        } catch (ODBException ex) {
            String instrucciones = Keys.get("Se_ha_detectado_una_version_antigua_del_archivo_RMES_para_ejecutar_RMESdata")
                    + ".\n"
                    + Keys.get("Se_perderan_todos_los_datos_asociados_a_la_configuracion_RMESdata")
                    + ".\n"
                    + Keys.get("Desea_continuar?");
            int confirm = JOptionPane.showConfirmDialog(null, instrucciones, Keys.get("Importacion_de_detenciones"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

            if (confirm == JOptionPane.YES_OPTION) {
                initRMDPersistent();
            } else {
                throw ex;
            }
        }
    }

    public List<Boolean> getMinFields() {
        return minFields;
    }

    public void setMinFields(List<Boolean> minFields) {
        this.minFields = minFields;
    }

    public List<Boolean> getTupleTypes() {
        return tupleTypes;
    }

    public void setTupleTypes(List<Boolean> tupleTypes) {
        this.tupleTypes = tupleTypes;
    }

    public boolean isCheckPIDataSource() {
        return checkPIDataSource;
    }

    public void setCheckPIDataSource(boolean checkPIDataSource) {
        this.checkPIDataSource = checkPIDataSource;
    }

    public boolean isCheckWarehouseDataSource() {
        return checkWarehouseDataSource;
    }

    public void setCheckWarehouseDataSource(boolean checkWarehouseDataSource) {
        this.checkWarehouseDataSource = checkWarehouseDataSource;
    }

    public boolean isCheckMySQLDataSource() {
        return checkMySQLDataSource;
    }

    public void setCheckMySQLDataSource(boolean checkMySQLDataSource) {
        this.checkMySQLDataSource = checkMySQLDataSource;
    }

    public boolean isCheckSQLServerDataSource() {
        return checkSQLServerDataSource;
    }

    public void setCheckSQLServerDataSource(boolean checkSQLServerDataSource) {
        this.checkSQLServerDataSource = checkSQLServerDataSource;
    }

    public boolean isCheckDispatchDataSource() {
        return checkDispatchDataSource;
    }

    public void setCheckDispatchDataSource(boolean checkDispatchDataSource) {
        this.checkDispatchDataSource = checkDispatchDataSource;
    }

    public boolean isCheckEllipseDataSource() {
        return checkEllipseDataSource;
    }

    public void setCheckEllipseDataSource(boolean checkEllipseDataSource) {
        this.checkEllipseDataSource = checkEllipseDataSource;
    }

    public boolean isCheckSAPDataSource() {
        return checkSAPDataSource;
    }

    public void setCheckSAPDataSource(boolean checkSAPDataSource) {
        this.checkSAPDataSource = checkSAPDataSource;
    }

    /**
     * Returns the same field as getMapSource.
     */
    public Map<String, ISource> getMapDataSource() {
        return mapSource;
    }

    public void setMapDataSource(Map<String, ISource> mapDataSource) {
        this.mapSource = mapDataSource;
    }

    public Map<String, RMDConfiguration> getConfigurations() {
        return configurations;
    }

    public void setConfigurations(Map<String, RMDConfiguration> configurations) {
        this.configurations = configurations;
    }

    public boolean isCheckMaximoDataSource() {
        return checkMaximoDataSource;
    }

    public void setCheckMaximoDataSource(boolean checkMaximoDataSource) {
        this.checkMaximoDataSource = checkMaximoDataSource;
    }

    public String getDbmsWarehouse() {
        return dbmsWarehouse;
    }

    public void setDbmsWarehouse(String dbmsWarehouse) {
        this.dbmsWarehouse = dbmsWarehouse;
    }

    public Map<String, ISource> getMapSource() {
        return mapSource;
    }

    public void setMapSource(Map<String, ISource> mapSource) {
        this.mapSource = mapSource;
    }

    public Date getFromDateSave() {
        return fromDateSave;
    }

    public void setFromDateSave(Date fromDateSave) {
        this.fromDateSave = fromDateSave;
    }

    public Date getToDateSave() {
        return toDateSave;
    }

    public void setToDateSave(Date toDateSave) {
        this.toDateSave = toDateSave;
    }

    public Map<Integer, Integer> getIndexVisible() {
        return indexVisible;
    }

    public void setIndexVisible(Map<Integer, Integer> indexVisible) {
        this.indexVisible = indexVisible;
    }

    /**
     * Each profile's map is stored as its own map named "name.profile"; the profile names are kept
     * in the group "name".
     */
    private static void persistVisibleColumns(ODBElement e, String name, Map<String, Map<String, Boolean>> visible,
            ODBContext odbc) throws ODBException {
        // Example: name "stopVisibleColumns" with profiles "A" and "B" writes the group
        // "stopVisibleColumns" holding "A" and "B", plus the maps "stopVisibleColumns.A" and
        // "stopVisibleColumns.B". A null map writes nothing.
        if (visible == null) {
            return;
        }
        List<String> profiles = new ArrayList<>(visible.keySet());
        e.addGroup(name, "profile", profiles, odbc);
        for (String profile : profiles) {
            e.addMap(name + "." + profile, visible.get(profile), odbc);
        }
    }

    private static Map<String, Map<String, Boolean>> restoreVisibleColumns(ODBElement e, String name) throws ODBException {
        // Absence of the group means nothing was stored, so null is returned to keep the defaults
        // meaning.
        if (!e.getGroupNames().contains(name)) {
            return null;
        }
        Map<String, Map<String, Boolean>> visible = new HashMap<>();
        Collection<String> profiles = e.getGroup(name, new ArrayList<String>(), String.class);
        for (String profile : profiles) {
            // A profile listed in the group but without its map comes back as an empty map.
            visible.put(profile, e.getMap(name + "." + profile, new HashMap<String, Boolean>(), String.class, Boolean.class));
        }
        return visible;
    }

    public boolean isCheckCSVDataSource() {
        return checkCSVDataSource;
    }

    public void setCheckCSVDataSource(boolean checkCSVDataSource) {
        this.checkCSVDataSource = checkCSVDataSource;
    }

    public boolean isCheckSimPIDataSource() {
        return checkSimPIDataSource;
    }

    public void setCheckSimPIDataSource(boolean checkSimPIDataSource) {
        this.checkSimPIDataSource = checkSimPIDataSource;
    }

    public boolean isCheckSimSAPDataSource() {
        return checkSimSAPDataSource;
    }

    public void setCheckSimSAPDataSource(boolean checkSimSAPDataSource) {
        this.checkSimSAPDataSource = checkSimSAPDataSource;
    }

    /**
     * The minimum fields of the stops (the same list as getMinFields).
     */
    public List<Boolean> getStopMinFields() {
        return minFields;
    }

    public void setStopMinFields(List<Boolean> stopMinFields) {
        this.minFields = stopMinFields;
    }

    public List<Boolean> getPerfMinFields() {
        return perfMinFields;
    }

    public void setPerfMinFields(List<Boolean> perfMinFields) {
        this.perfMinFields = perfMinFields;
    }

    /**
     * Tuple types enabled for the stops, by tuple type name: built from the failure type flags, so
     * a type without failure type (or not enabled) maps to false.
     */
    public Map<String, Boolean> getMapTupleType() {
        // All tuple type names start false, then each failure type name gets its flag by ordinal.
        // Ordinals past the end of tupleTypes keep false, and a failure type name not among the
        // tuple type names becomes an extra key. A new map is built on each call, so edits to it
        // do not change this object.
        Map<String, Boolean> mapTupleType = new HashMap<>();
        for (TupleType tt : TupleType.values()) {
            mapTupleType.put(tt.getName(), false);
        }
        for (FailureType ft : FailureType.values()) {
            if (ft.ordinal() < tupleTypes.size()) {
                mapTupleType.put(ft.name(), tupleTypes.get(ft.ordinal()));
            }
        }
        return mapTupleType;
    }

    /**
     * Enables the failure types whose name maps to true.
     */
    public void setMapTupleType(Map<String, Boolean> mapTupleType) {
        // The new list always has one flag per failure type; a name that is missing or maps to
        // null gives false, and keys that are not failure type names are ignored.
        List<Boolean> types = new ArrayList<>();
        for (FailureType ft : FailureType.values()) {
            Boolean enabled = mapTupleType.get(ft.name());
            types.add(ft.ordinal(), enabled != null && enabled);
        }
        this.tupleTypes = types;
    }

    public List<Boolean> getStopEditables() {
        return stopEditables;
    }

    public void setStopEditables(List<Boolean> stopEditables) {
        this.stopEditables = stopEditables;
    }

    public List<Boolean> getPerfEditables() {
        return perfEditables;
    }

    public void setPerfEditables(List<Boolean> perfEditables) {
        this.perfEditables = perfEditables;
    }

    public Map<Integer, Integer> getPerformanceIndex() {
        return performanceIndex;
    }

    public void setPerformanceIndex(Map<Integer, Integer> performanceIndex) {
        this.performanceIndex = performanceIndex;
    }

    public Map<Integer, Integer> getNoveltyIndex() {
        return noveltyIndex;
    }

    public void setNoveltyIndex(Map<Integer, Integer> noveltyIndex) {
        this.noveltyIndex = noveltyIndex;
    }

    public Map<String, Map<String, Boolean>> getStopVisibleColumns() {
        return stopVisibleColumns;
    }

    public void setStopVisibleColumns(Map<String, Map<String, Boolean>> stopVisibleColumns) {
        this.stopVisibleColumns = stopVisibleColumns;
    }

    public Map<String, Map<String, Boolean>> getPerfVisibleColumns() {
        return perfVisibleColumns;
    }

    public void setPerfVisibleColumns(Map<String, Map<String, Boolean>> perfVisibleColumns) {
        this.perfVisibleColumns = perfVisibleColumns;
    }

    public Map<String, Map<String, Boolean>> getNoveltyVisibleColumns() {
        return noveltyVisibleColumns;
    }

    public void setNoveltyVisibleColumns(Map<String, Map<String, Boolean>> noveltyVisibleColumns) {
        this.noveltyVisibleColumns = noveltyVisibleColumns;
    }

    public boolean getFilterDeletedStops() {
        return filterDeletedStops;
    }

    public void setFilterDeletedStops(boolean filterDeletedStops) {
        this.filterDeletedStops = filterDeletedStops;
    }

    public Date getEndLastExport() {
        return endLastExport;
    }

    public void setEndLastExport(Date endLastExport) {
        this.endLastExport = endLastExport;
    }

    /**
     * @return the stored report configuration with that name, or null
     */
    public RMDReportConfiguration getReportConfiguration(String name) {
        // Looks the name up in reportConfigurations, which both the constructor and restore fill.
        return reportConfigurations.get(name);
    }

    /**
     * Returns the live list, so shifts a caller adds or removes are what persist writes next.
     */
    public List<RMDShift> getShifts() {
        return shifts;
    }
}
