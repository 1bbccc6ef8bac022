/*
 * Reads from a JDBC warehouse source every stored version of one performance loss into a list that
 * getData returns. extractData selects all field columns except the id, then the id last, and
 * filters by that id. column() maps each field index onto that column order. Table, schema and
 * column names come from performance properties for the code that getSourceCode returns.
 */
package cl.cgs.rmesdata.datasource.warehouse.performance.historic;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.pisystem.stops.PITimeZoneConverter;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSourceSQLServer;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.performance.RMDPerformance;
import cl.cgs.rmesdata.transform.core.data.performance.historic.IRMDHistoricPerformance;
import cl.cgs.rmesdata.transform.core.data.performance.historic.RMDHistoricPerformance;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformanceModeManager;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformancePropertiesManager;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lee del almacen de RMESdata las versiones guardadas (historicas) de una perdida por
 * rendimiento: sus campos, salvo el id, seguidos del id de la perdida.
 */
public class WarehouseHistoricPerformanceBasicExtractor {

    public static final String KEY_HISTORIC_TABLE_NAME = "PERFORMANCE_HISTORIC_TABLE_NAME";

    /**
     * These initializers run before the constructor body and call getSourceCode, so they rely on
     * it returning a constant.
     */
    private final String SCHEMA_NAME = PerformancePropertiesManager.getValue(getSourceCode(), PerformancePropertiesManager.KEY_SCHEMA_NAME);
    private final String HISTORIC_TABLE_NAME = PerformancePropertiesManager.getValue(getSourceCode(), KEY_HISTORIC_TABLE_NAME);

    private final ISource source;
    private final PerformancePropertiesManager properties = new PerformancePropertiesManager(getSourceCode());
    private final List<IRMDHistoricPerformance> historicList = new ArrayList<>();

    public WarehouseHistoricPerformanceBasicExtractor(ISource source, List<RMDSubsystem> subsystems) {
        this.source = source;
    }

    public int getSourceCode() {
        return 10;
    }

    /**
     * Reads every stored version of the loss with the given id (the id is a parameter).
     */
    public void extractData(int id) throws SQLException, NoMappingException, FieldSourceException {
        // The list is emptied first so a second call does not add to the first call's rows; rows
        // read before a failure stay in it.
        historicList.clear();
        int idIndex = PerformanceModeManager.getIndexFromKey(Keys.Id);
        String idField = properties.getFieldName(idIndex);
        StringBuilder sql = new StringBuilder("SELECT ");
        // Every field but the id is listed in index order; with four fields and the id at index 1,
        // the SELECT is f0, f2, f3, id.
        for (int i = 0; i < PerformanceModeManager.NUMBER_OF_FIELDS_REAL; i++) {
            if (i != idIndex) {
                sql.append(properties.getFieldName(i)).append(", ");
            }
        }
        // For a SQL Server source, dbo. goes between the schema setting and the table, giving a
        // three-part name.
        sql.append(idField).append(" FROM ").append(SCHEMA_NAME).append(".")
                .append(source instanceof WarehouseSourceSQLServer ? "dbo." : "").append(HISTORIC_TABLE_NAME)
                .append(" WHERE ").append(idField).append(" = ?");
        // The cast needs an AJDBCSource; only the statement and result set are closed here, not
        // the source's connection.
        try (PreparedStatement stmt = ((AJDBCSource) source).getConnection().prepareStatement(sql.toString())) {
            stmt.setInt(1, id);
            try (ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    RMDPerformance version = new RMDPerformance(rs.getString(column(RMDPerformance.INDEX_CODIGO_EQUIPO)));
                    // The id was selected last, so it sits at column NUMBER_OF_FIELDS_REAL, after
                    // all the other fields.
                    version.setId(rs.getInt(PerformanceModeManager.NUMBER_OF_FIELDS_REAL));
                    version.setValidada(rs.getBoolean(column(RMDPerformance.INDEX_VALIDADA)));
                    // Start and end pass through PITimeZoneConverter.convertToReal, while the
                    // last-modification timestamp below is set as read.
                    version.setFechaInicio(PITimeZoneConverter.convertToReal(rs.getTimestamp(column(RMDPerformance.INDEX_FECHA_INICIO))));
                    version.setFechaTermino(PITimeZoneConverter.convertToReal(rs.getTimestamp(column(RMDPerformance.INDEX_FECHA_TERMINO))));
                    version.setDuracion(rs.getLong(column(RMDPerformance.INDEX_DURACION)));
                    version.setRendimiento(rs.getDouble(column(RMDPerformance.INDEX_RENDIMIENTO)));
                    version.setImpacto(rs.getDouble(column(RMDPerformance.INDEX_IMPACTO)));
                    version.setModo(rs.getString(column(RMDPerformance.INDEX_MODO)));
                    version.setCausa(rs.getString(column(RMDPerformance.INDEX_CAUSA)));
                    version.setMotivo(rs.getString(column(RMDPerformance.INDEX_MOTIVO)));
                    version.setUsuarioUltimaMod(rs.getString(column(RMDPerformance.INDEX_USUARIO_ULTIMA_MOD)));
                    version.setFechaUltimaMod(rs.getTimestamp(column(RMDPerformance.INDEX_FECHA_ULTIMA_MOD)));
                    version.setComentario(rs.getString(column(RMDPerformance.INDEX_COMENTARIO)));
                    version.setActiva(rs.getBoolean(column(RMDPerformance.INDEX_ACTIVA)));
                    version.setCodigoRendimiento(rs.getString(column(RMDPerformance.INDEX_CODIGO_RENDIMIENTO)));
                    // With no ORDER BY, the list keeps the database's row order; no matching row
                    // leaves it empty.
                    historicList.add(new RMDHistoricPerformance(version));
                }
            }
        }
    }

    /**
     * Gives the 1-based column of a field: indexes below the id keep their place and later ones
     * move one left, so with the id at index 1, field 0 is column 1 and field 3 is column 3.
     */
    private static int column(int fieldIndex) {
        int idIndex = PerformanceModeManager.getIndexFromKey(Keys.Id);
        return (fieldIndex < idIndex ? fieldIndex : fieldIndex - 1) + 1;
    }

    /**
     * Returns the list itself, so the next extractData clears and refills what a caller holds.
     */
    public List<IRMDHistoricPerformance> getData() {
        return historicList;
    }
}
