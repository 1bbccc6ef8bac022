/*
 * Reads novelties of the configured equipment from the warehouse table, along two paths.
 * extractData loads the novelties whose start falls in a date window into rDataMap, grouped by
 * equipment code. It skips any id already loaded by an earlier call. extractDataToExport loads the
 * validated, active novelties into noveltysToExport, and extractDataToTuples turns those into
 * tuples by equipment. Both paths use one SELECT over all fields with one placeholder per
 * equipment code. Dates are shifted to server time on the way in and back to local time on the way
 * out. The source must be an AJDBCSource with an open connection.
 */
package cl.cgs.rmesdata.datasource.warehouse.novelty;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.pisystem.stops.PITimeZoneConverter;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSourceSQLServer;
import cl.cgs.rmesdata.extract.novelty.INoveltyExtractor;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.novelty.RMDNovelty;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyModeManager;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyPropertiesManager;
import cl.cgs.rmesdata.transform.exception.CustomMinFieldsException;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.preferences.base.CodeMapping;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lee del almacen de RMESdata las novedades registradas de los equipos de la configuracion. Los
 * codigos de equipo y las fechas van como parametros de la consulta.
 */
public class WarehouseNoveltyBasicExtractor implements INoveltyExtractor {

    /**
     * Read once per instance from the novelty settings of this extractor's source code.
     * getSourceCode returns a constant, so calling it during field initialisation is safe.
     */
    private final String SCHEMA_NAME = NoveltyPropertiesManager.getValue(getSourceCode(), NoveltyPropertiesManager.KEY_SCHEMA_NAME);
    private final String TABLE_NAME = NoveltyPropertiesManager.getValue(getSourceCode(), NoveltyPropertiesManager.KEY_TABLE_NAME);

    /**
     * Must be an AJDBCSource, because getConnection casts to it.
     */
    private final ISource source;
    private final List<RMDSubsystem> subsystems;
    private final NoveltyPropertiesManager properties = new NoveltyPropertiesManager(getSourceCode());
    /**
     * Equipment code to novelties found by the last extractData; that method clears it first.
     */
    private final Map<String, List<IRMDNovelty>> rDataMap = new HashMap<>();
    /**
     * Ids already loaded by extractData. The list is not cleared between calls, so a novelty read
     * in one window is skipped in any later window while this instance lives.
     */
    private final List<Integer> importedIndexes = new ArrayList<>();
    /**
     * Cleared and refilled by each extractDataToExport call.
     */
    private final List<IRMDNovelty> noveltysToExport = new ArrayList<>();

    public WarehouseNoveltyBasicExtractor(ISource source, List<RMDSubsystem> subsystems) {
        this.source = source;
        this.subsystems = subsystems;
    }

    @Override
    public int getSourceCode() {
        return 10;
    }

    private Connection getConnection() {
        return ((AJDBCSource) source).getConnection();
    }

    /**
     * Example: schema "s" and table "t" give "s.dbo.t" on SQL Server and "s.t" on other engines.
     */
    private String getTableName() {
        return SCHEMA_NAME + "." + (source instanceof WarehouseSourceSQLServer ? "dbo." : "") + TABLE_NAME;
    }

    /**
     * Turns a field key into its field index, then into the configured column name.
     */
    private String getField(String key) {
        return properties.getFieldName(NoveltyModeManager.getIndexFromKey(key));
    }

    /**
     * Select over every field, in field index order, for the configured equipment (one parameter
     * per code).
     */
    private String getSelect(int codes) {
        StringBuilder stmt = new StringBuilder("SELECT ");
        // Columns are listed in field index order, which loadNovelty relies on when it reads by
        // index + 1.
        for (int i = 0; i < NoveltyModeManager.NUMBER_OF_FIELDS_REAL; i++) {
            stmt.append(i == 0 ? "" : ", ").append(properties.getFieldName(i));
        }
        stmt.append(" FROM ").append(getTableName()).append(" WHERE ").append(getField(Keys.Codigo_Equipo_RMES)).append(" IN (");
        // Example: 3 codes give "IN (?, ?, ?)". getCodes never returns an empty list, so "IN ()"
        // cannot occur.
        for (int i = 0; i < codes; i++) {
            stmt.append(i == 0 ? "?" : ", ?");
        }
        return stmt.append(")").toString();
    }

    /**
     * RMES codes of the configured equipment; fails when none is configured.
     */
    private List<String> getCodes() throws NoMappingException {
        List<String> codes = new ArrayList<>();
        // The first entry of each expanded code list is the RMES code. Null or empty codes are
        // dropped; duplicates are kept.
        for (List<String> mapCodes : CodeMapping.getExpandedCodesFromSubsystems(subsystems)) {
            String code = mapCodes.get(0);
            if (code != null && !code.isEmpty()) {
                codes.add(code);
            }
        }
        if (codes.isEmpty()) {
            throw new NoMappingException(Keys.get("No_se_han_configurado_correctamente_los_codigos_de_equipo_asociados_a_la_fuente"));
        }
        return codes;
    }

    /**
     * Novelties that happen in [startDate, endDate), each id once.
     */
    @Override
    public void extractData(Date startDate, Date endDate) throws SQLException, NoMappingException, FieldSourceException {
        // Only the map is reset; importedIndexes keeps ids from earlier calls.
        rDataMap.clear();
        List<String> codes = getCodes();
        String start = getField(Keys.Fecha_Inicio_Parada);
        // Half-open window: a novelty starting exactly at endDate is left for the next window. The
        // rows are ordered by start date.
        String sql = getSelect(codes.size()) + " AND " + start + " >= ? AND " + start + " < ? ORDER BY " + start;
        try (PreparedStatement stmt = getConnection().prepareStatement(sql)) {
            // Parameters are filled in order: codes first, then start and end. With 2 codes,
            // positions 1 and 2 hold the codes, 3 holds the start and 4 the end.
            int param = 1;
            for (String code : codes) {
                stmt.setString(param++, code);
            }
            // The warehouse stores server wall-clock times, so both bounds are shifted before
            // binding.
            stmt.setTimestamp(param++, new Timestamp(PITimeZoneConverter.convertToServer(startDate).getTime()));
            stmt.setTimestamp(param, new Timestamp(PITimeZoneConverter.convertToServer(endDate).getTime()));
            try (ResultSet resultSet = stmt.executeQuery()) {
                while (resultSet.next()) {
                    IRMDNovelty novelty = loadNovelty(resultSet);
                    // An id seen before, in this call or an earlier one, is ignored.
                    if (!importedIndexes.contains(novelty.getId())) {
                        rDataMap.computeIfAbsent(novelty.getCodigoEquipo(), k -> new ArrayList<>()).add(novelty);
                        importedIndexes.add(novelty.getId());
                    }
                }
            }
        }
    }

    /**
     * Validated, active novelties of the configured equipment.
     */
    public void extractDataToExport() throws SQLException, NoMappingException, FieldSourceException {
        noveltysToExport.clear();
        List<String> codes = getCodes();
        // Both flags are compared with 1, so only validated and active rows are returned.
        String sql = getSelect(codes.size()) + " AND " + getField(Keys.Validar) + " = 1 AND " + getField(Keys.Activa) + " = 1";
        try (PreparedStatement stmt = getConnection().prepareStatement(sql)) {
            int param = 1;
            for (String code : codes) {
                stmt.setString(param++, code);
            }
            try (ResultSet resultSet = stmt.executeQuery()) {
                while (resultSet.next()) {
                    noveltysToExport.add(loadNovelty(resultSet));
                }
            }
        }
    }

    /**
     * The validated, active novelties as tuples, by equipment code; novelties that do not convert
     * are left out.
     */
    public Map<String, List<Tuple>> extractDataToTuples() throws SQLException, NoMappingException, FieldSourceException {
        // Refreshes noveltysToExport first, so the tuples always reflect the current warehouse
        // state.
        extractDataToExport();
        Map<String, List<Tuple>> tupleMap = new HashMap<>();
        // The stop minimum-field flags decide whether a novelty is complete enough to convert.
        List<Boolean> minFields = RMDDataManager.getInstance().getData().getStopMinFields();
        for (IRMDNovelty novelty : noveltysToExport) {
            try {
                // A novelty that fails the minimum-field checks throws, and it is skipped without
                // being added.
                Tuple tuple = novelty.convertToTuple(minFields);
                tupleMap.computeIfAbsent(novelty.getCodigoEquipo(), k -> new ArrayList<>()).add(tuple);
            } catch (RMESMinFieldsException | CustomMinFieldsException ex) {
                // Incomplete novelties are not sent to the repository.
            }
        }
        return tupleMap;
    }

    /**
     * Reads one row, whose columns follow the field index order.
     */
    private IRMDNovelty loadNovelty(ResultSet resultSet) throws SQLException {
        // The start time is shifted from server time back to local time. A NULL timestamp stays
        // null.
        Date inicio = PITimeZoneConverter.convertToReal(resultSet.getTimestamp(RMDNovelty.INDEX_FECHA_INICIO + 1));
        RMDNovelty novelty = new RMDNovelty(inicio, resultSet.getString(RMDNovelty.INDEX_CODIGO_EQUIPO + 1));
        novelty.setValidada(resultSet.getBoolean(RMDNovelty.INDEX_VALIDADA + 1));
        // NULL text columns become the unconfigured marker; non-null values are trimmed.
        novelty.setTipo(orDefault(resultSet.getString(RMDNovelty.INDEX_TIPO + 1), Keys.NO_CONFIGURADO));
        novelty.setModo(orDefault(resultSet.getString(RMDNovelty.INDEX_MODO + 1), Keys.NO_CONFIGURADO));
        novelty.setCausa(orDefault(resultSet.getString(RMDNovelty.INDEX_CAUSA + 1), Keys.NO_CONFIGURADO));
        novelty.setSintoma(orDefault(resultSet.getString(RMDNovelty.INDEX_SINTOMA + 1), Keys.NO_CONFIGURADO));
        novelty.setEnviarAviso(resultSet.getBoolean(RMDNovelty.INDEX_ENVIAR_AVISO + 1));
        novelty.setAviso(orDefault(resultSet.getString(RMDNovelty.INDEX_AVISO + 1), Keys.NO_CONFIGURADO));
        novelty.setOrden(orDefault(resultSet.getString(RMDNovelty.INDEX_ORDEN + 1), Keys.NO_CONFIGURADO));
        novelty.setCosto(resultSet.getDouble(RMDNovelty.INDEX_COSTO + 1));
        novelty.setUsuarioUltimaMod(resultSet.getString(RMDNovelty.INDEX_USUARIO_ULTIMA_MOD + 1));
        novelty.setFechaUltimaMod(resultSet.getTimestamp(RMDNovelty.INDEX_FECHA_ULTIMA_MOD + 1));
        novelty.setComentario(orDefault(resultSet.getString(RMDNovelty.INDEX_COMENTARIO + 1), Keys.SIN_COMENTARIO));
        novelty.setCodigoNovedad(resultSet.getString(RMDNovelty.INDEX_CODIGO_NOVEDAD + 1));
        novelty.setId(resultSet.getInt(RMDNovelty.INDEX_ID + 1));
        novelty.setActiva(resultSet.getBoolean(RMDNovelty.INDEX_ACTIVA + 1));
        // Marked as registered because the novelty was read from the warehouse.
        novelty.setRegistrada(true);
        novelty.setStatus(RMDDataManager.getInstance().getData().getStopMinFields());
        return novelty;
    }

    /**
     * Trims non-null values; for example " A1 " becomes "A1".
     */
    private static String orDefault(String value, String defaultValue) {
        return value == null ? defaultValue : value.trim();
    }

    @Override
    public Map<String, List<IRMDNovelty>> getData() {
        // Returns the live map, which the next extractData clears and refills.
        return rDataMap;
    }

    public List<IRMDNovelty> getDataToExport() {
        return noveltysToExport;
    }

    /**
     * Ids of the novelties read from the warehouse.
     */
    public List<Integer> getImportedIndexes() {
        // Returns the live list, which grows with each extractData call.
        return importedIndexes;
    }
}
