/*
 * Base for extractors that read the primary stops of a period from a JDBC source. The constructor
 * resolves the column names for the source code, opens a query runner on the source's connection,
 * and turns the configured filter and grouping intervals into thresholds. extractData checks the
 * field source, formats the period bounds, asks the subclass for its query and passes each result
 * row to loadSourceData. Subclasses get two helpers: isFilteredDetention flags short stops, and
 * isGroupedDetention spots consecutive stops close enough together to be grouped. rDataMap is
 * cleared on each extraction and returned as is by getData.
 */
package cl.cgs.rmesdata.extract.stops;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.query.jdbc.JDBCQuery;
import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.FilterManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSource;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Clase base a partir de la cual se extraen los datos principales desde la fuente de datos
 *
 */
public abstract class AStopBasicExtractor implements IStopBasicExtractor {

    private static final PluginLogger log = PluginServices.getLogger(AStopBasicExtractor.class);

    /**
     * Column names come from the stop properties of this source code. They are assigned during
     * field initialization, before any subclass constructor body runs, so getSourceCode must not
     * depend on subclass fields.
     */
    protected final String SCHEMA_NAME = StopPropertiesManager.getValue(this.getSourceCode(), "SCHEMA_NAME");

    protected final String TABLE_NAME = StopPropertiesManager.getValue(this.getSourceCode(), "TABLE_NAME");

    protected final String FIELD_FECHA_INICIO = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_FECHA_INICIO");

    protected final String FIELD_FECHA_TERMINO = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_FECHA_TERMINO");

    protected final String FIELD_DURACION = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_DURACION");

    protected final String FIELD_CODIGO_EQUIPO = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_CODIGO_EQUIPO");

    protected final String FIELD_DESTINO_FINAL = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_DESTINO_FINAL");

    protected final String FIELD_COSTO = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_COSTO");

    protected final String FIELD_TIPO = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_TIPO");

    protected final String FIELD_SINTOMA = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_SINTOMA");

    protected final String FIELD_MODO = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_MODO");

    protected final String FIELD_CAUSA = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_CAUSA");

    protected final String FIELD_ORDEN = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_ORDEN");

    protected final String FIELD_AVISO = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_AVISO");

    protected final String FIELD_ENVIAR_AVISO = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_ENVIAR_AVISO");

    protected final String FIELD_USUARIO_ULTIMA_MOD = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_USUARIO_ULTIMA_MOD");

    protected final String FIELD_FECHA_ULTIMA_MOD = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_FECHA_ULTIMA_MOD");

    protected final String FIELD_DETIENE_SISTEMA = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_DETIENE_SISTEMA");

    protected final String FIELD_COMENTARIO = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_COMENTARIO");

    /**
     * The pattern yields 19 characters, which matches DATETIME_LENGTH.
     */
    protected final SimpleDateFormat DATETIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    protected final int DATETIME_LENGTH = 19;

    protected ISource source;

    protected Map<String, Double> filters;

    protected List<RMDSubsystem> subsystems;

    protected FieldSource fieldSource;

    protected StopPropertiesManager properties;

    protected JDBCQuery query;

    /**
     * Threshold compared against stop durations. It stays 0 when no filters are configured, which
     * leaves only the fixed floor of 1000 in isFilteredDetention.
     */
    protected Double minValueFilter = 0D;

    /**
     * Gap limit, compared with millisecond differences between stops of the same equipment. At 0
     * no pair is ever grouped, since the gap must be at least 0 and below this value.
     */
    protected Double minValueGrouped = 0D;

    /**
     * Holds the end bound of the most recent extraction.
     */
    protected Date endStartTime;

    protected String tagListString;

    protected Map<String, List<IRMDStop>> rDataMap;

    /**
     * Constructor de la clase
     *
     * @param source      fuente de datos, tal como se encuentra declarada en la configuracion
     * @param subsystems  RMDSubsystem, sistemas
     * @param filters     filtros de configuracion
     * @param fieldSource configuracion de la fuente
     */
    public AStopBasicExtractor(
            ISource source, List<RMDSubsystem> subsystems,
            Map<String, Double> filters,
            FieldSource fieldSource) {

        this.source = source;
        this.fieldSource = fieldSource;
        this.subsystems = subsystems;
        this.filters = filters;

        this.properties = new StopPropertiesManager(this.getSourceCode());

        // Only a JDBC source gets a query runner and a stop map; for any other source both stay
        // null and extractData cannot run.
        if (source instanceof AJDBCSource) {
            AJDBCSource jdbcSource = (AJDBCSource) source;
            this.query = new JDBCQuery(jdbcSource.getConnection());
            this.rDataMap = new HashMap<>();
            // With a non-empty filter map, both thresholds are computed from a value and its unit.
            // A missing key makes getFilters return null, and that null is passed on as it is.
            if (filters.size() > 0) {
                this.minValueFilter = FilterManager.getMillsFromDouble(
                        this.getFilters("IntervalFilterTO"),
                        this.getFilters("IntervalFilterUNIT")
                );
                this.minValueGrouped = FilterManager.getMillsFromDouble(
                        this.getFilters("IntervalGroup"),
                        this.getFilters("IntervalGroupUNIT")
                );
            }
        } else {
            Logger.getLogger(AStopBasicExtractor.class.getName()).log(
                    Level.SEVERE,
                    "El argumento al AStopBasicExtractor debe ser AJDBCSource"
            );
        }
    }

    protected void setFilters(Map<String, Double> filters) {
        this.filters = filters;
    }

    protected final Double getFilters(String key) {
        return this.filters.get(key);
    }

    public ISource getSource() {
        return source;
    }

    public final void setSource(ISource source) {
        this.source = source;
    }

    public Map<String, List<IRMDStop>> getData() {
        return this.rDataMap;
    }

    /**
     * Estas fuentes no ocultan detenciones: todas quedan en getData().
     */
    @Override
    public Map<String, List<IRMDStop>> getHiddenData() {
        // A new empty map on each call, so adding to it has no effect on the extractor.
        return new HashMap<>();
    }

    /**
     * Estas fuentes no entregan detenciones para exportar al repositorio.
     */
    @Override
    public List<IRMDStop> getDataToExport() {
        return new ArrayList<>();
    }

    /**
     * Esta implementación no genera un archivo CSV.
     */
    @Override
    public void generateCSV() {
    }

    /**
     * Inicia la extraccion de datos desde la fuente (queries y asignacion a los
     * objetos "data")
     *
     * @param startTimestamp desde cuando se extraen datos (base de datos)
     * @param endTimestamp hasta cuando se extraen datos (base de datos)
     * @throws SQLException en caso de error, se lanza una excepcion de tipo SQL
     * @throws NoMappingException cuando el mapa no esta cargado o no cuenta con
     * el sourcecode dentro del mapeo
     * @throws FieldSourceException cuando la configuracion de la fuente de
     * datos esta mal configurada
     */
    public void extractData(Date startTimestamp, Date endTimestamp)
            throws SQLException, NoMappingException, FieldSourceException {

        // A null field source is accepted, as the warehouse source gets. Only a field source that
        // is present and marked wrong stops the extraction, and it does so before any query runs.
        if ((this.fieldSource != null) && this.fieldSource.isWrong()) {
            throw new FieldSourceException(
                    Keys.get("Los_campos_a_extraer_desde_la_fuente_de_datos_no_estan_correctamente_configurados")
            );
        }
        this.endStartTime = endTimestamp;
        // getData returns this same map instance, so clearing it here also empties any reference a
        // caller kept from the previous extraction.
        this.rDataMap.clear();

        // The bounds are formatted as 19-character local timestamps without fractional seconds
        // before the subclass places them in its query.
        String start = DATETIME_FORMATTER.format(startTimestamp).replace(".0", "");
        String end = DATETIME_FORMATTER.format(endTimestamp).replace(".0", "");

        String SELECT_STATEMENT = this.buildQuery(start, end);
        log.debug("QUERY [" + SELECT_STATEMENT + "]");

        this.query.initQuery(SELECT_STATEMENT);

        ResultSet resultSet = this.query.executeQuery(SELECT_STATEMENT);

        // This loop applies no filtering or grouping of its own; every row reaches loadSourceData.
        while (resultSet.next()) {
            this.loadSourceData(resultSet);
        }
    }

    /**
     * Two stops are grouped when they share equipment and the next one starts no earlier than the
     * previous one ends and less than minValueGrouped after it. Example: the previous stop ends at
     * 10:00:00 and the next starts at 10:00:30, a gap of 30000. With minValueGrouped 60000 they
     * are grouped; with 30000 they are not. Overlapping stops give a negative gap and are never
     * grouped.
     */
    protected boolean isGroupedDetention(IRMDStop previous, IRMDStop next) {
        if (previous == null) {
            return false;
        }
        if (!previous.getCodigoEquipo().equals(next.getCodigoEquipo())) {
            return false;
        }
        Date termino = previous.getFechaTerminoDetencion();
        Date inicio = next.getFechaInicioDetencion();
        double duracion = inicio.getTime() - termino.getTime();
        return (duracion >= 0 && duracion < this.minValueGrouped);
    }

    /**
     * A stop is filtered when its duration is under 1000 or under minValueFilter. Example: with
     * minValueFilter 60000, a duration of 45000 is filtered and 90000 is kept. With no filters
     * configured, only durations under 1000 are filtered.
     */
    protected boolean isFilteredDetention(IRMDStop current) {
        Long duracion = current.getDuracionDetencion();
        return ((1000L > duracion) || (duracion < this.minValueFilter));
    }

    public abstract String buildQuery(String start, String end) throws NoMappingException;

    public abstract void loadSourceData(ResultSet resultSet) throws SQLException;
}
