/*
 * Reads registered performance losses from the warehouse table for the equipment codes mapped in
 * the configured subsystems. The query builders produce SQL with an IN list of '?' placeholders,
 * and the extract methods bind the codes and, where needed, the dates. Every row is turned into an
 * RMDPerformance by loadSourceDataToExport, which relies on the columns being selected in
 * field-index order. extractData fills the inherited map by equipment code and skips repeated ids.
 * extractDataToExport fills a flat list, and extractDataToTuples groups convertible losses as
 * tuples. The shared private helper queryToExport serves both export paths.
 */
package cl.cgs.rmesdata.datasource.warehouse.performance;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.pisystem.stops.PITimeZoneConverter;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSourceSQLServer;
import cl.cgs.rmesdata.extract.performance.AJDBCPerformanceBasicExtractor;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.performance.RMDPerformance;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformanceModeManager;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformancePropertiesManager;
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
 * Lee del almacen de RMESdata las perdidas por rendimiento registradas de los equipos de la
 * configuracion. Los codigos de equipo y las fechas van como parametros de la consulta.
 */
public class WarehousePerformanceBasicExtractor extends AJDBCPerformanceBasicExtractor {

    private final PerformancePropertiesManager properties = new PerformancePropertiesManager(getSourceCode());
    /**
     * Ids of every loss that loadSourceData has added. Nothing in this class clears the list, so
     * ids accumulate across extractData calls; it is also exposed to callers through
     * getImportedIndexes.
     */
    private final List<Integer> importedIndexes = new ArrayList<>();

    public WarehousePerformanceBasicExtractor(ISource source, List<RMDSubsystem> subsystems, Map<String, Double> filters) {
        super(source, subsystems, filters);
    }

    @Override
    public int getSourceCode() {
        return 10;
    }

    private String getTableName() {
        // For example, schema "rmes" and table "perf" give "rmes.dbo.perf" on SQL Server and
        // "rmes.perf" otherwise.
        return SCHEMA_NAME + "." + (source instanceof WarehouseSourceSQLServer ? "dbo." : "") + TABLE_NAME;
    }

    /**
     * The fields are joined in index order 0..NUMBER_OF_FIELDS_REAL-1, so field index i is result
     * column i+1. loadSourceDataToExport depends on exactly this ordering.
     */
    private String getFields() {
        StringBuilder fields = new StringBuilder();
        for (int i = 0; i < PerformanceModeManager.NUMBER_OF_FIELDS_REAL; i++) {
            fields.append(i == 0 ? "" : ", ").append(properties.getFieldName(i));
        }
        return fields.toString();
    }

    /**
     * RMES codes of the configured equipment; fails when none is configured.
     */
    private List<String> getCodes() throws NoMappingException {
        List<String> codes = new ArrayList<>();
        for (List<String> mapCodes : CodeMapping.getExpandedCodesFromSubsystems(subsystems)) {
            // The first entry of each expanded mapping is taken as the RMES equipment code. Null
            // or empty entries are skipped, and duplicates are kept, which only repeats a value
            // inside the IN list.
            String code = mapCodes.get(0);
            if (code != null && !code.isEmpty()) {
                codes.add(code);
            }
        }
        // Throwing here means the code filter is never built with zero placeholders.
        if (codes.isEmpty()) {
            throw new NoMappingException(Keys.get("No_se_han_configurado_correctamente_los_codigos_de_equipo_asociados_a_la_fuente"));
        }
        return codes;
    }

    /**
     * Emits one placeholder per code, for example count 3 gives "<code field> IN (?, ?, ?)". The
     * caller must bind exactly count strings, starting at parameter 1.
     */
    private String getCodeFilter(int count) {
        StringBuilder filter = new StringBuilder(properties.getFieldName(PerformanceModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)));
        filter.append(" IN (");
        for (int i = 0; i < count; i++) {
            filter.append(i == 0 ? "?" : ", ?");
        }
        return filter.append(")").toString();
    }

    private String getStartField() {
        return properties.getFieldName(PerformanceModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada));
    }

    /**
     * Query of the losses that start in [start, end) for the configured equipment; the codes and
     * both dates are parameters.
     */
    @Override
    public String buildQuery(String start, String end) throws NoMappingException {
        // The start and end arguments are not used. Parameters 1..n are the n equipment codes, n+1
        // is the inclusive start and n+2 is the exclusive end, and rows come back sorted by start
        // date.
        return "SELECT " + getFields() + " FROM " + getTableName() + " WHERE " + getCodeFilter(getCodes().size())
                + " AND " + getStartField() + " >= ? AND " + getStartField() + " < ? ORDER BY " + getStartField();
    }

    @Override
    public String buildQueryCloseDate() throws NoMappingException {
        // Takes the latest end date over the whole table, with no equipment filter and no
        // parameters.
        return "SELECT MAX(" + properties.getFieldName(PerformanceModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada))
                + ") FROM " + getTableName();
    }

    /**
     * Query of the validated, active losses of the configured equipment.
     */
    @Override
    public String buildQueryToExport(String closeDate) throws NoMappingException {
        // closeDate is not used. The only parameters are the equipment codes, while the validated
        // and active flags are literal 1s compared in SQL.
        return "SELECT " + getFields() + " FROM " + getTableName() + " WHERE " + getCodeFilter(getCodes().size())
                + " AND " + properties.getFieldName(PerformanceModeManager.getIndexFromKey(Keys.Validar)) + " = 1 AND "
                + properties.getFieldName(PerformanceModeManager.getIndexFromKey(Keys.Activa)) + " = 1 ORDER BY "
                + getStartField();
    }

    @Override
    public void extractData(Date startDate, Date endDate) throws SQLException, NoMappingException, FieldSourceException {
        // Only the map is reset here; importedIndexes keeps earlier ids, so loadSourceData skips
        // rows already loaded by a previous call.
        rDataMap.clear();
        // The codes are fetched before any statement exists, so a missing mapping fails without
        // touching the connection. buildQuery calls getCodes again, and both calls must give the
        // same count so that every placeholder gets bound.
        List<String> codes = getCodes();
        Connection connection = ((AJDBCSource) source).getConnection();
        try (PreparedStatement stmt = connection.prepareStatement(buildQuery(null, null))) {
            int param = 1;
            for (String code : codes) {
                // With two codes, the codes take parameters 1 and 2, the start date 3 and the end
                // date 4.
                stmt.setString(param++, code);
            }
            // The dates are shifted to server time before binding, the inverse of the
            // convertToReal applied when each row is read.
            stmt.setTimestamp(param++, new Timestamp(PITimeZoneConverter.convertToServer(startDate).getTime()));
            stmt.setTimestamp(param, new Timestamp(PITimeZoneConverter.convertToServer(endDate).getTime()));
            try (ResultSet resultSet = stmt.executeQuery()) {
                while (resultSet.next()) {
                    loadSourceData(resultSet);
                }
            }
        }
    }

    @Override
    public void extractDataToExport() throws SQLException, NoMappingException, FieldSourceException {
        performancesToExport.clear();
        // Unlike extractData, every row is added here with no check on repeated ids.
        try (ResultSet resultSet = queryToExport()) {
            while (resultSet.next()) {
                performancesToExport.add(loadSourceDataToExport(resultSet));
            }
        }
    }

    private ResultSet queryToExport() throws SQLException, NoMappingException {
        List<String> codes = getCodes();
        Connection connection = ((AJDBCSource) source).getConnection();
        // The statement is not closed in this method; closeOnCompletion below ties its lifetime to
        // the returned result set, which callers close with try-with-resources.
        PreparedStatement stmt = connection.prepareStatement(buildQueryToExport(null));
        int param = 1;
        for (String code : codes) {
            stmt.setString(param++, code);
        }
        stmt.closeOnCompletion();
        return stmt.executeQuery();
    }

    /**
     * Validated, active losses of the configured equipment as tuples, by equipment code; losses
     * that do not convert are left out.
     */
    public Map<String, List<Tuple>> extractDataToTuples() throws SQLException, NoMappingException, FieldSourceException {
        Map<String, List<Tuple>> tupleMap = new HashMap<>();
        // The same minimum-field flags decide here which losses can become tuples.
        List<Boolean> minFields = RMDDataManager.getInstance().getData().getStopMinFields();
        try (ResultSet resultSet = queryToExport()) {
            while (resultSet.next()) {
                IRMDPerformance perf = loadSourceDataToExport(resultSet);
                try {
                    Tuple tuple = perf.convertToTuple(minFields);
                    // Losses are grouped by equipment code, and the map has a key only for codes
                    // with at least one convertible loss.
                    tupleMap.computeIfAbsent(perf.getCodigoEquipo(), k -> new ArrayList<>()).add(tuple);
                } catch (RMESMinFieldsException | CustomMinFieldsException ex) {
                    // Incomplete losses are not sent to the repository.
                }
            }
        }
        return tupleMap;
    }

    /**
     * Adds the row to the equipment's list, once per id.
     */
    @Override
    public void loadSourceData(ResultSet resultSet) throws SQLException {
        IRMDPerformance perf = loadSourceDataToExport(resultSet);
        // A row whose id is already recorded is dropped, so each id appears at most once across
        // the lists. contains is a linear scan over the id list.
        if (!importedIndexes.contains(perf.getId())) {
            rDataMap.computeIfAbsent(perf.getCodigoEquipo(), k -> new ArrayList<>()).add(perf);
            importedIndexes.add(perf.getId());
        }
    }

    /**
     * Reads one row, whose columns follow the field index order.
     */
    @Override
    public IRMDPerformance loadSourceDataToExport(ResultSet resultSet) throws SQLException {
        // Each column is index + 1 because JDBC columns are 1-based and getFields selects the
        // fields in index order.
        RMDPerformance perf = new RMDPerformance(resultSet.getString(RMDPerformance.INDEX_CODIGO_EQUIPO + 1));
        perf.setValidada(resultSet.getBoolean(RMDPerformance.INDEX_VALIDADA + 1));
        perf.setFechaInicio(PITimeZoneConverter.convertToReal(resultSet.getTimestamp(RMDPerformance.INDEX_FECHA_INICIO + 1)));
        Date termino = PITimeZoneConverter.convertToReal(resultSet.getTimestamp(RMDPerformance.INDEX_FECHA_TERMINO + 1));
        perf.setFechaTermino(termino);
        // A SQL NULL end date marks the loss as still open.
        perf.setAbierta(termino == null);
        // getLong and getDouble return 0 for SQL NULL, so missing numbers read as zero rather than
        // null.
        perf.setDuracion(resultSet.getLong(RMDPerformance.INDEX_DURACION + 1));
        perf.setRendimiento(resultSet.getDouble(RMDPerformance.INDEX_RENDIMIENTO + 1));
        perf.setImpacto(resultSet.getDouble(RMDPerformance.INDEX_IMPACTO + 1));
        // Missing mode, cause and reason become the not-configured marker, and a missing comment
        // becomes the no-comment marker; present values are trimmed.
        perf.setModo(orDefault(resultSet.getString(RMDPerformance.INDEX_MODO + 1), Keys.NO_CONFIGURADO));
        perf.setCausa(orDefault(resultSet.getString(RMDPerformance.INDEX_CAUSA + 1), Keys.NO_CONFIGURADO));
        perf.setMotivo(orDefault(resultSet.getString(RMDPerformance.INDEX_MOTIVO + 1), Keys.NO_CONFIGURADO));
        perf.setUsuarioUltimaMod(resultSet.getString(RMDPerformance.INDEX_USUARIO_ULTIMA_MOD + 1));
        perf.setFechaUltimaMod(resultSet.getTimestamp(RMDPerformance.INDEX_FECHA_ULTIMA_MOD + 1));
        perf.setComentario(orDefault(resultSet.getString(RMDPerformance.INDEX_COMENTARIO + 1), Keys.SIN_COMENTARIO));
        perf.setId(resultSet.getInt(RMDPerformance.INDEX_ID + 1));
        perf.setActiva(resultSet.getBoolean(RMDPerformance.INDEX_ACTIVA + 1));
        perf.setCodigoRendimiento(resultSet.getString(RMDPerformance.INDEX_CODIGO_RENDIMIENTO + 1));
        // Marks the loss as already stored, in contrast to new ones built elsewhere.
        perf.setRegistrada(true);
        perf.setStatus(RMDDataManager.getInstance().getData().getStopMinFields());
        return perf;
    }

    private static String orDefault(String value, String defaultValue) {
        return value == null ? defaultValue : value.trim();
    }

    /**
     * Ids of the losses read from the warehouse.
     */
    public List<Integer> getImportedIndexes() {
        return importedIndexes;
    }
}
