package cl.cgs.rmesdata.transform.persistence;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.dispatch.DispatchSource;
import cl.cgs.rmesdata.datasource.ellipse.EllipseSource;
import cl.cgs.rmesdata.datasource.mysql.MySQLSource;
import cl.cgs.rmesdata.datasource.pisystem.PISource;
import cl.cgs.rmesdata.datasource.sap.wsdl.SAPWSDLSource;
import cl.cgs.rmesdata.datasource.sqlserver.SQLServerSource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSourceMySQL;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSourceSQLServer;
import cl.cgs.rmesdata.transform.core.data.stops.RMDStop;
import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.preferences.base.MinFields;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * Plugin settings stored with the chain through ODB; the descriptor name identifies the stored
 * element.
 */
public class RMDPersistent implements ODBPersistent {

    private boolean checkWarehouseDataSource;
    private boolean checkPIDataSource;
    private boolean checkMySQLDataSource;
    private boolean checkSQLServerDataSource;
    private boolean checkDispatchDataSource;
    private boolean checkEllipseDataSource;
    private boolean checkSAPDataSource;
    private boolean checkMaximoDataSource;
    private String dbmsWarehouse;
    private Map<String, ISource> mapSource;
    private Map<String, RMDConfiguration> configurations;
    private Map<Integer, Integer> indexVisible;
    private List<Boolean> minFields;
    private List<Boolean> tupleTypes;
    private Date fromDateSave;
    private Date toDateSave;

    private RMDPropertiesManager properties;
    private Integer DEFAULT_DATE_HOUR;
    private Integer DEFAULT_DATE_MINS;
    private Integer DEFAULT_DATE_SECS;

    public RMDPersistent() {
        initRMDPersistent();
    }

    /**
     * Registers one default instance of each source with all check flags off, a single "PLANTA"
     * configuration and the warehouse set to SQL Server.
     */
    private void initRMDPersistent() {
        mapSource = new HashMap<>();
        mapSource.put("MySQL", new MySQLSource());
        mapSource.put(ISource.LABEL_SQLSERVER, new SQLServerSource());
        mapSource.put("PISystem", new PISource());
        mapSource.put("Dispatch", new DispatchSource());
        mapSource.put("Ellipse", new EllipseSource());
        mapSource.put("SAP", new SAPWSDLSource());
        mapSource.put(ISource.LABEL_WAREHOUSE_MYSQL, new WarehouseSourceMySQL());
        mapSource.put(ISource.LABEL_WAREHOUSE_SQLSERVER, new WarehouseSourceSQLServer());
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
        // One entry per visible field, true only for the indices MinFields marks.
        for (int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_VISIBLE; i++) {
            boolean checked = false;
            if (MinFields.isIndexMinFieldToRMes(i)) {
                checked = true;
            }
            minFields.add(i, checked);
        }
        tupleTypes = new ArrayList<Boolean>();

        // add(index, value) only succeeds if the getIdMesData values, taken in enumeration order,
        // run 0, 1, 2 and so on. Any gap or reordering throws IndexOutOfBoundsException. Types
        // marked Mc or Mp start selected.
        for (FailureType ft : FailureType.values()) {
            if (ft.isMc() || ft.isMp()) {
                tupleTypes.add(ft.getIdMesData(), true);
            } else {
                tupleTypes.add(ft.getIdMesData(), false);
            }
        }

        //Obtención de fecha predeterminada de las propiedades
        properties = new RMDPropertiesManager(0);
        Calendar calendar = Calendar.getInstance();

        // Nothing is applied to the calendar until all three values have parsed. If any one of
        // them is not an integer, none is set and the current time of day is kept.
        try {
            DEFAULT_DATE_HOUR = Integer.parseInt(RMDPropertiesManager.getValue(0, "DEFAULT_DATE_HOUR"));
            DEFAULT_DATE_MINS = Integer.parseInt(RMDPropertiesManager.getValue(0, "DEFAULT_DATE_MINS"));
            DEFAULT_DATE_SECS = Integer.parseInt(RMDPropertiesManager.getValue(0, "DEFAULT_DATE_SECS"));
            calendar.set(Calendar.HOUR_OF_DAY, DEFAULT_DATE_HOUR);
            calendar.set(Calendar.MINUTE, DEFAULT_DATE_MINS);
            calendar.set(Calendar.SECOND, DEFAULT_DATE_SECS);
        } catch (NumberFormatException ex) {
            //Si las propiedades no son válidas, se conserva la hora actual.
        }

        // The range ends today at the default time and starts one day earlier. With defaults of 6,
        // 0 and 0 it runs from 06:00:00 yesterday to 06:00:00 today.
        toDateSave = calendar.getTime();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        fromDateSave = calendar.getTime();

        indexVisible = new HashMap<>();

        // Identity mapping: column i is shown at position i.
        for (int col = 0; col < RMDStop.NUMBER_OF_FIELDS_VISIBLE; col++) {
            indexVisible.put(col, col);
        }
    }

    /**
     * The attribute and group names written here must match the ones restore reads, or the stored
     * values fall back to their defaults on load.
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
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "RMDPersistent";
    }

    /**
     * Any value missing from the stored element takes the default given here. These defaults are
     * not the ones initRMDPersistent uses: most check flags default to true, and SAP defaults to
     * false.
     */
    public void restore(ODBElement e, ODBContext odbc) throws ODBException {
        try {
            Map<String, ISource> emptyMapDataSource = new HashMap<>();
            emptyMapDataSource.put("MySQL", new MySQLSource());
            emptyMapDataSource.put(ISource.LABEL_SQLSERVER, new SQLServerSource());
            emptyMapDataSource.put("PISystem", new PISource());
            emptyMapDataSource.put("Dispatch", new DispatchSource());
            emptyMapDataSource.put("Ellipse", new EllipseSource());
            emptyMapDataSource.put("SAP", new SAPWSDLSource());
            emptyMapDataSource.put("ServidorRMESdata" + Keys.MySQL, new WarehouseSourceMySQL());
            emptyMapDataSource.put("ServidorRMESdata" + Keys.SQLServer, new WarehouseSourceSQLServer());

            mapSource = e.getRefValueMap("mapDataSource", emptyMapDataSource, String.class, odbc);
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
            // minFields is rebuilt from MinFields rather than read from the stored element, so it
            // always comes back with the initial selection.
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
            // The raw cast relies on every stored tupleType element being read as a Boolean.
            tupleTypes = (List) e.getGroup("tupleTypes", tupleTypes, Boolean.class);
            fromDateSave = e.getAttributeAsDate("fromDateSave", fromDateSave);
            toDateSave = e.getAttributeAsDate("toDateSave", toDateSave);
            Map<Integer, Integer> emptyIndexVisible = new HashMap<>();

            for (int col = 0; col < RMDStop.NUMBER_OF_FIELDS_VISIBLE; col++) {
                emptyIndexVisible.put(col, col);
            }
            indexVisible = e.getMap("indexVisible", emptyIndexVisible, Integer.class, Integer.class);

        } catch (ODBException ex) {
            // On any ODBException the user is asked whether to continue. Yes replaces every field
            // with the defaults and discards the stored settings; No rethrows, so the load fails.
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

    /**
     * Reads the same field as getMapDataSource.
     */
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
}
