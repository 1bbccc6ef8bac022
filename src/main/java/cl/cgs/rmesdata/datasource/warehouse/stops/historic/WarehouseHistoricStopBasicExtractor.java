/*
 * Reads from a JDBC warehouse source every stored version of one stop into a list that getData
 * returns. extractData selects each field named by the historic properties, then the stop id
 * column, and filters by that id. load() turns each row into an RMDHistoricStop, reading each
 * field at the position column() gives. Schema and table names come from the stop properties for
 * the code that getSourceCode returns.
 */
package cl.cgs.rmesdata.datasource.warehouse.stops.historic;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.pisystem.stops.PITimeZoneConverter;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSourceSQLServer;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.stops.RMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.historic.IRMDHistoricStop;
import cl.cgs.rmesdata.transform.core.data.stops.historic.RMDHistoricStop;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.stop.historic.HistoricStopModeManager;
import cl.cgs.rmesdata.transform.core.manager.stop.historic.HistoricStopPropertiesManager;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lee del almacen de RMESdata las versiones guardadas (historicas) de una detencion. Cada vez que
 * el almacen actualiza una detencion guarda sus campos, salvo el id, seguidos del id de la
 * detencion en la tabla de historicos.
 */
public class WarehouseHistoricStopBasicExtractor {

    /**
     * These initializers call getSourceCode before the constructor body has run, which works only
     * because it returns a constant.
     */
    private final String SCHEMA_NAME = StopPropertiesManager.getValue(getSourceCode(), StopPropertiesManager.KEY_SCHEMA_NAME);
    private final String HISTORIC_TABLE_NAME = StopPropertiesManager.getValue(getSourceCode(), HistoricStopPropertiesManager.KEY_HISTORIC_TABLE_NAME);

    private final ISource source;
    private final HistoricStopPropertiesManager historicProperties = new HistoricStopPropertiesManager(getSourceCode());
    private final StopPropertiesManager properties = new StopPropertiesManager(getSourceCode());
    private final List<IRMDHistoricStop> historicList = new ArrayList<>();

    public WarehouseHistoricStopBasicExtractor(ISource source, List<RMDSubsystem> subsystems) {
        this.source = source;
    }

    public int getSourceCode() {
        return 10;
    }

    /**
     * Reads every stored version of the stop with the given id (the id is a parameter).
     */
    public void extractData(int id) throws SQLException, NoMappingException, FieldSourceException {
        // The list is emptied first so repeated calls do not pile up rows; rows read before a
        // failure stay in the list.
        historicList.clear();
        String idField = properties.getFieldName(StopModeManager.getIndexFromKey(Keys.Id));
        StringBuilder sql = new StringBuilder("SELECT ");
        // Historic field names are taken as they come, with no id skipped, so the id added after
        // them is column NUMBER_OF_FIELDS_TO_BE_INSERTED + 1.
        for (int i = 0; i < HistoricStopModeManager.NUMBER_OF_FIELDS_TO_BE_INSERTED; i++) {
            sql.append(historicProperties.getFieldName(i)).append(", ");
        }
        // A SQL Server source gets dbo. between the schema setting and the table, giving a
        // three-part name.
        sql.append(idField).append(" FROM ").append(SCHEMA_NAME).append(".")
                .append(source instanceof WarehouseSourceSQLServer ? "dbo." : "").append(HISTORIC_TABLE_NAME)
                .append(" WHERE ").append(idField).append(" = ?");
        // The cast needs an AJDBCSource; the try blocks close the statement and result set but
        // leave the source's connection open.
        try (PreparedStatement stmt = ((AJDBCSource) source).getConnection().prepareStatement(sql.toString())) {
            stmt.setInt(1, id);
            try (ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    // With no ORDER BY, the list keeps the database's row order; no matching row
                    // leaves it empty.
                    historicList.add(load(rs));
                }
            }
        }
    }

    /**
     * Columns come in stop field order without the id (fields after the id move one place left);
     * the last column is the id.
     */
    private IRMDHistoricStop load(ResultSet rs) throws SQLException {
        // This is the position of the id column: with, say, 19 selected fields, the id is column
        // 20.
        int last = HistoricStopModeManager.NUMBER_OF_FIELDS_TO_BE_INSERTED + 1;
        // Arguments are positional, so their order must match the RMDHistoricStop constructor, id
        // first; the column each one reads comes only from column(). Only start and end pass
        // through PITimeZoneConverter.convertToReal, and the last-modification timestamp is passed
        // as read.
        return new RMDHistoricStop(
                rs.getInt(last),
                rs.getBoolean(column(RMDStop.INDEX_VALIDADA)),
                PITimeZoneConverter.convertToReal(rs.getTimestamp(column(RMDStop.INDEX_FECHA_INICIO))),
                PITimeZoneConverter.convertToReal(rs.getTimestamp(column(RMDStop.INDEX_FECHA_TERMINO))),
                rs.getLong(column(RMDStop.INDEX_DURACION)),
                rs.getString(column(RMDStop.INDEX_CODIGO_EQUIPO)),
                rs.getString(column(RMDStop.INDEX_DESTINO)),
                rs.getDouble(column(RMDStop.INDEX_COSTO)),
                rs.getString(column(RMDStop.INDEX_TIPO)),
                rs.getString(column(RMDStop.INDEX_SINTOMA)),
                rs.getString(column(RMDStop.INDEX_MODO)),
                rs.getString(column(RMDStop.INDEX_CAUSA)),
                rs.getString(column(RMDStop.INDEX_ORDEN)),
                rs.getString(column(RMDStop.INDEX_AVISO)),
                rs.getBoolean(column(RMDStop.INDEX_ENVIAR_AVISO)),
                rs.getString(column(RMDStop.INDEX_USUARIO_ULTIMA_MOD)),
                rs.getTimestamp(column(RMDStop.INDEX_FECHA_ULTIMA_MOD)),
                rs.getBoolean(column(RMDStop.INDEX_DET_SISTEMA)),
                rs.getString(column(RMDStop.INDEX_COMENTARIO)),
                rs.getBoolean(column(RMDStop.INDEX_ACTIVA)));
    }

    /**
     * Gives the 1-based column of a stop field: indexes below the id keep their place and later
     * ones move one left, so with the id at index 0, field 4 is column 4.
     */
    private static int column(int fieldIndex) {
        int idIndex = StopModeManager.getIndexFromKey(Keys.Id);
        return (fieldIndex < idIndex ? fieldIndex : fieldIndex - 1) + 1;
    }

    /**
     * Returns the list itself, which the next extractData clears and refills.
     */
    public List<IRMDHistoricStop> getData() {
        return historicList;
    }
}
