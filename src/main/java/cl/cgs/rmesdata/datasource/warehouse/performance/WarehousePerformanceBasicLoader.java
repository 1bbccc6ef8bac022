/*
 * Writes performance losses held in a map by equipment code back to the warehouse table inside a
 * single transaction. prepareData must run first, since it resolves the table name and the list of
 * stored field indexes that loadData and bindFields rely on. loadData inserts losses carrying the
 * new-loss marker id, updates the others by id, and then deletes any previously imported id that
 * no update touched. Any validation or SQL error rolls the whole batch back. The inserted, updated
 * and deleted row counts are returned.
 */
package cl.cgs.rmesdata.datasource.warehouse.performance;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.pisystem.stops.PITimeZoneConverter;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSourceSQLServer;
import cl.cgs.rmesdata.load.warehouse.performance.IPerformanceLoader;
import cl.cgs.rmesdata.transform.core.data.performance.ARMDPerformance;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.performance.RMDPerformance;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformanceModeManager;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformancePropertiesManager;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Guarda en el almacen de RMESdata (MySQL o SQL Server) las perdidas por rendimiento: inserta las
 * nuevas, actualiza las ya registradas y borra las registradas que ya no estan, todo en una
 * transaccion.
 */
public class WarehousePerformanceBasicLoader implements IPerformanceLoader {

    private static final PluginLogger log = PluginServices.getLogger(WarehousePerformanceBasicLoader.class);

    private final String SCHEMA_NAME = PerformancePropertiesManager.getValue(getSourceCode(), PerformancePropertiesManager.KEY_SCHEMA_NAME);
    private final String TABLE_NAME = PerformancePropertiesManager.getValue(getSourceCode(), PerformancePropertiesManager.KEY_TABLE_NAME);

    private ISource source;
    private Map<String, List<IRMDPerformance>> rDataMap;
    /**
     * Ids of the losses read from the warehouse. Any of them not updated in loadData is deleted,
     * and a null list turns deletion off.
     */
    private final List<Integer> importedIndexes;
    private final PerformancePropertiesManager properties;
    private String tableName;
    /**
     * Set by prepareData. loadData and bindFields bind parameters in this order.
     */
    private List<Integer> fieldIndexes;

    public WarehousePerformanceBasicLoader(ISource dataSource, Map<String, List<IRMDPerformance>> rDataMap,
            List<Integer> importedIndexes) {
        this.source = dataSource;
        this.rDataMap = rDataMap;
        this.importedIndexes = importedIndexes;
        this.properties = new PerformancePropertiesManager(getSourceCode());
    }

    @Override
    public int getSourceCode() {
        return 10;
    }

    @Override
    public ISource getSource() {
        return source;
    }

    @Override
    public Map<String, List<IRMDPerformance>> getData() {
        return rDataMap;
    }

    @Override
    public void setData(Map<String, List<IRMDPerformance>> data) {
        this.rDataMap = data;
    }

    /**
     * Resolves the table and the stored fields (every field but the id).
     */
    @Override
    public void prepareData() throws SQLException {
        // For example, "rmes.dbo.perf" on SQL Server and "rmes.perf" otherwise.
        tableName = SCHEMA_NAME + "." + (source instanceof WarehouseSourceSQLServer ? "dbo." : "") + TABLE_NAME;
        fieldIndexes = new ArrayList<>();
        // The id is left out of the column list: inserts do not set it, and updates use it only in
        // the WHERE clause.
        int idIndex = PerformanceModeManager.getIndexFromKey(Keys.Id);
        for (int i = 0; i < PerformanceModeManager.NUMBER_OF_FIELDS_REAL; i++) {
            if (i != idIndex) {
                fieldIndexes.add(i);
            }
        }
    }

    @Override
    public int[] loadData() throws SQLException, RMESMinFieldsException {
        Connection connection = ((WarehouseSource) source).getConnection();
        String idField = properties.getFieldName(PerformanceModeManager.getIndexFromKey(Keys.Id));

        StringBuilder insert = new StringBuilder("INSERT INTO ").append(tableName).append(" (");
        StringBuilder values = new StringBuilder(" VALUES (");
        StringBuilder update = new StringBuilder("UPDATE ").append(tableName).append(" SET ");
        // INSERT columns, VALUES placeholders and UPDATE assignments are built in one pass, so
        // position k in each matches fieldIndexes.get(k). With fields a and b this gives "INSERT
        // INTO t (a, b) VALUES (?, ?)" and "UPDATE t SET a = ?, b = ?".
        for (int k = 0; k < fieldIndexes.size(); k++) {
            String field = properties.getFieldName(fieldIndexes.get(k));
            String sep = k == 0 ? "" : ", ";
            insert.append(sep).append(field);
            values.append(sep).append("?");
            update.append(sep).append(field).append(" = ?");
        }
        insert.append(")").append(values).append(")");
        // The id becomes parameter fieldIndexes.size() + 1, after all the SET values.
        update.append(" WHERE ").append(idField).append(" = ?");

        int agregadas = 0;
        int actualizadas = 0;
        int eliminadas = 0;
        List<Integer> updatedIndexes = new ArrayList<>();
        // The caller's auto-commit mode is saved so the finally block can restore it whatever the
        // outcome.
        boolean autoCommit = connection.getAutoCommit();
        connection.setAutoCommit(false);
        try (PreparedStatement insertStmt = connection.prepareStatement(insert.toString());
                PreparedStatement updateStmt = connection.prepareStatement(update.toString())) {
            for (List<IRMDPerformance> list : rDataMap.values()) {
                for (IRMDPerformance perf : list) {
                    // A loss with no start date or no equipment code aborts the whole batch; rows
                    // written before it in this call are rolled back.
                    if (perf.getFechaInicio() == null || perf.getCodigoEquipo() == null || perf.getCodigoEquipo().isEmpty()) {
                        throw new RMESMinFieldsException(Keys.get("Existen_detenciones_que_no_poseen_los_campos_minimos"));
                    }
                    // Only losses carrying the new-loss marker id are inserted; any other id is
                    // treated as an existing row to update.
                    if (perf.getId() == ARMDPerformance.NEW_PERFORMANCE_NOT_INCLUDED_CODE) {
                        bindFields(insertStmt, perf);
                        agregadas += insertStmt.executeUpdate();
                    } else {
                        bindFields(updateStmt, perf);
                        updateStmt.setInt(fieldIndexes.size() + 1, perf.getId());
                        actualizadas += updateStmt.executeUpdate();
                        // Records the ids that were updated, so the delete step can tell which
                        // imported losses are still present.
                        updatedIndexes.add(perf.getId());
                    }
                }
            }
            // Registered losses that no longer appear were deleted by the user.
            if (importedIndexes != null) {
                try (PreparedStatement deleteStmt = connection.prepareStatement(
                        "DELETE FROM " + tableName + " WHERE " + idField + " = ?")) {
                    // Example: imported ids [4, 7, 9] with updates to 4 and 9 deletes only row 7.
                    for (Integer id : importedIndexes) {
                        if (!updatedIndexes.contains(id)) {
                            deleteStmt.setInt(1, id);
                            eliminadas += deleteStmt.executeUpdate();
                        }
                    }
                }
            }
            // Nothing is committed until every insert, update and delete has succeeded.
            connection.commit();
        } catch (SQLException | RMESMinFieldsException ex) {
            // After rollback the exception is logged and rethrown, so callers still see the
            // failure.
            connection.rollback();
            log.error(ex.getMessage());
            throw ex;
        } finally {
            connection.setAutoCommit(autoCommit);
        }
        // The counts are sums of the affected-row counts that executeUpdate reported.
        return new int[]{agregadas, actualizadas, eliminadas};
    }

    /**
     * Binds the values in fieldIndexes order, which is the column order of both statements, so
     * parameter k+1 always matches column k.
     */
    private void bindFields(PreparedStatement stmt, IRMDPerformance perf) throws SQLException {
        for (int k = 0; k < fieldIndexes.size(); k++) {
            int param = k + 1;
            switch (fieldIndexes.get(k)) {
            case RMDPerformance.INDEX_VALIDADA:
                stmt.setInt(param, perf.isValidada() ? 1 : 0);
                break;
            case RMDPerformance.INDEX_FECHA_INICIO:
                // Dates are shifted to server time, mirroring the convertToReal the extractor
                // applies when reading.
                setTimestamp(stmt, param, PITimeZoneConverter.convertToServer(perf.getFechaInicio()));
                break;
            case RMDPerformance.INDEX_FECHA_TERMINO:
                // An open loss stores no end date; null is passed to the conversion, and a null
                // result is written as SQL NULL.
                setTimestamp(stmt, param, PITimeZoneConverter.convertToServer(perf.isAbierta() ? null : perf.getFechaTermino()));
                break;
            case RMDPerformance.INDEX_DURACION:
                // A missing duration is stored as 0.
                stmt.setLong(param, perf.getDuracion() == null ? 0L : perf.getDuracion());
                break;
            case RMDPerformance.INDEX_CODIGO_EQUIPO:
                stmt.setString(param, perf.getCodigoEquipo());
                break;
            case RMDPerformance.INDEX_RENDIMIENTO:
                stmt.setDouble(param, perf.getRendimiento());
                break;
            case RMDPerformance.INDEX_IMPACTO:
                stmt.setDouble(param, perf.getImpacto());
                break;
            case RMDPerformance.INDEX_MODO:
                stmt.setString(param, perf.getModo());
                break;
            case RMDPerformance.INDEX_CAUSA:
                stmt.setString(param, perf.getCausa());
                break;
            case RMDPerformance.INDEX_MOTIVO:
                stmt.setString(param, perf.getMotivo());
                break;
            case RMDPerformance.INDEX_USUARIO_ULTIMA_MOD:
                stmt.setString(param, perf.getUsuarioUltimaMod());
                break;
            case RMDPerformance.INDEX_FECHA_ULTIMA_MOD:
                // The last-modification date is stored without time-zone conversion, the same way
                // the extractor reads it back.
                setTimestamp(stmt, param, perf.getFechaUltimaMod());
                break;
            case RMDPerformance.INDEX_COMENTARIO:
                stmt.setString(param, perf.getComentario());
                break;
            case RMDPerformance.INDEX_ACTIVA:
                stmt.setInt(param, perf.isActiva() ? 1 : 0);
                break;
            case RMDPerformance.INDEX_CODIGO_RENDIMIENTO:
                stmt.setString(param, perf.getCodigoRendimiento());
                break;
            default:
                // Any field index without a case here is written as SQL NULL.
                stmt.setNull(param, Types.VARCHAR);
                break;
            }
        }
    }

    /**
     * Null dates become a typed SQL NULL; otherwise a Timestamp is built from the date's
     * millisecond value.
     */
    private static void setTimestamp(PreparedStatement stmt, int param, Date date) throws SQLException {
        if (date == null) {
            stmt.setNull(param, Types.TIMESTAMP);
        } else {
            stmt.setTimestamp(param, new Timestamp(date.getTime()));
        }
    }
}
