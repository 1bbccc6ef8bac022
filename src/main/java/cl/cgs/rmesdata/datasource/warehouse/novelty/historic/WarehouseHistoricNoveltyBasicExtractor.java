/*
 * Reads every stored version of one novelty from the warehouse's historic novelty table and keeps
 * them as RMDHistoricNovelty objects. extractData builds one parameterised SELECT: the historic
 * fields in index order, then the novelty id column, filtered on that id. Each row becomes an
 * RMDNovelty through column(), which maps a novelty field index to its result-set position. The
 * list is replaced on every call, and getData returns that same list.
 */
package cl.cgs.rmesdata.datasource.warehouse.novelty.historic;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.pisystem.stops.PITimeZoneConverter;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSourceSQLServer;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.novelty.RMDNovelty;
import cl.cgs.rmesdata.transform.core.data.novelty.historic.IRMDHistoricNovelty;
import cl.cgs.rmesdata.transform.core.data.novelty.historic.RMDHistoricNovelty;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyModeManager;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.novelty.historic.HistoricNoveltyModeManager;
import cl.cgs.rmesdata.transform.core.manager.novelty.historic.HistoricNoveltyPropertiesManager;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lee del almacen de RMESdata las versiones guardadas (historicas) de una novedad: sus campos,
 * salvo el id, seguidos del id de la novedad.
 */
public class WarehouseHistoricNoveltyBasicExtractor {

    /**
     * getSourceCode returns the constant 10, so calling it from these field initializers, before
     * the constructor body runs, already gives the warehouse source code.
     */
    private final String SCHEMA_NAME = NoveltyPropertiesManager.getValue(getSourceCode(), NoveltyPropertiesManager.KEY_SCHEMA_NAME);
    private final String HISTORIC_TABLE_NAME = NoveltyPropertiesManager.getValue(getSourceCode(), HistoricNoveltyPropertiesManager.KEY_HISTORIC_TABLE_NAME);

    private final ISource source;
    private final HistoricNoveltyPropertiesManager historicProperties = new HistoricNoveltyPropertiesManager(getSourceCode());
    private final NoveltyPropertiesManager properties = new NoveltyPropertiesManager(getSourceCode());
    /**
     * Only extractData fills this list, and it clears it first. getData returns the list itself,
     * so a caller holding it sees its contents change on the next extraction.
     */
    private final List<IRMDHistoricNovelty> historicList = new ArrayList<>();

    public WarehouseHistoricNoveltyBasicExtractor(ISource source, List<RMDSubsystem> subsystems) {
        this.source = source;
    }

    public int getSourceCode() {
        return 10;
    }

    /**
     * Reads every stored version of the novelty with the given id (the id is a parameter).
     */
    public void extractData(int id) throws SQLException, NoMappingException, FieldSourceException {
        historicList.clear();
        // The id column name is used twice: as the last selected column and as the filter column.
        String idField = properties.getFieldName(NoveltyModeManager.getIndexFromKey(Keys.Id));
        StringBuilder sql = new StringBuilder("SELECT ");
        // With N = NUMBER_OF_FIELDS_TO_BE_INSERTED, historic fields 0..N-1 fill result columns
        // 1..N and the id lands at column N+1, which is where the id is read further down.
        for (int i = 0; i < HistoricNoveltyModeManager.NUMBER_OF_FIELDS_TO_BE_INSERTED; i++) {
            sql.append(historicProperties.getFieldName(i)).append(", ");
        }
        // SQL Server sources get the "dbo." owner between schema and table, for example
        // "rmes.dbo.hist"; other sources get "rmes.hist".
        sql.append(idField).append(" FROM ").append(SCHEMA_NAME).append(".")
                .append(source instanceof WarehouseSourceSQLServer ? "dbo." : "").append(HISTORIC_TABLE_NAME)
                .append(" WHERE ").append(idField).append(" = ?");
        // The source must be an AJDBCSource or the cast throws. Statement and result set are
        // closed by try-with-resources even when a getter throws.
        try (PreparedStatement stmt = ((AJDBCSource) source).getConnection().prepareStatement(sql.toString())) {
            stmt.setInt(1, id);
            try (ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    // Only the start date goes through convertToReal; the last-modification
                    // timestamp further down is set exactly as stored.
                    RMDNovelty version = new RMDNovelty(
                            PITimeZoneConverter.convertToReal(rs.getTimestamp(column(RMDNovelty.INDEX_FECHA_INICIO))),
                            rs.getString(column(RMDNovelty.INDEX_CODIGO_EQUIPO)));
                    version.setId(rs.getInt(HistoricNoveltyModeManager.NUMBER_OF_FIELDS_TO_BE_INSERTED + 1));
                    version.setValidada(rs.getBoolean(column(RMDNovelty.INDEX_VALIDADA)));
                    version.setTipo(rs.getString(column(RMDNovelty.INDEX_TIPO)));
                    version.setModo(rs.getString(column(RMDNovelty.INDEX_MODO)));
                    version.setCausa(rs.getString(column(RMDNovelty.INDEX_CAUSA)));
                    version.setSintoma(rs.getString(column(RMDNovelty.INDEX_SINTOMA)));
                    version.setEnviarAviso(rs.getBoolean(column(RMDNovelty.INDEX_ENVIAR_AVISO)));
                    version.setAviso(rs.getString(column(RMDNovelty.INDEX_AVISO)));
                    version.setOrden(rs.getString(column(RMDNovelty.INDEX_ORDEN)));
                    version.setCosto(rs.getDouble(column(RMDNovelty.INDEX_COSTO)));
                    version.setUsuarioUltimaMod(rs.getString(column(RMDNovelty.INDEX_USUARIO_ULTIMA_MOD)));
                    version.setFechaUltimaMod(rs.getTimestamp(column(RMDNovelty.INDEX_FECHA_ULTIMA_MOD)));
                    version.setComentario(rs.getString(column(RMDNovelty.INDEX_COMENTARIO)));
                    version.setCodigoNovedad(rs.getString(column(RMDNovelty.INDEX_CODIGO_NOVEDAD)));
                    version.setActiva(rs.getBoolean(column(RMDNovelty.INDEX_ACTIVA)));
                    historicList.add(new RMDHistoricNovelty(version));
                }
            }
        }
    }

    /**
     * Converts a novelty field index to a 1-based result-set column by closing the gap left by the
     * id field, which is not among the leading columns. With the id at index 3: field 2 maps to
     * column 3, and field 5 maps to 5 - 1 + 1 = 5.
     */
    private static int column(int fieldIndex) {
        int idIndex = NoveltyModeManager.getIndexFromKey(Keys.Id);
        return (fieldIndex < idIndex ? fieldIndex : fieldIndex - 1) + 1;
    }

    public List<IRMDHistoricNovelty> getData() {
        return historicList;
    }
}
