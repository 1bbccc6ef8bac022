package cl.cgs.rmesdata.extract.performance;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmesdata.datasource.base.query.jdbc.JDBCQuery;
import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.manager.FilterManager;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformancePropertiesManager;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clase base de los extractores de perdidas por rendimiento desde una fuente JDBC: la subclase
 * arma las consultas y lee cada fila.
 */
public abstract class AJDBCPerformanceBasicExtractor implements IPerformanceExtractor {

    private static final PluginLogger log = PluginServices.getLogger(AJDBCPerformanceBasicExtractor.class);

    /**
     * SimpleDateFormat is not thread-safe. Each instance has its own formatter, so one extractor
     * must not run extractions from several threads at once.
     */
    protected final SimpleDateFormat DATETIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * These field initializers call getSourceCode() before the subclass constructor has run, so
     * getSourceCode must return a constant.
     */
    protected final String SCHEMA_NAME = PerformancePropertiesManager.getValue(getSourceCode(), PerformancePropertiesManager.KEY_SCHEMA_NAME);
    protected final String TABLE_NAME = PerformancePropertiesManager.getValue(getSourceCode(), PerformancePropertiesManager.KEY_TABLE_NAME);

    protected ISource source;
    protected List<RMDSubsystem> subsystems;
    protected Map<String, Double> filters;
    /** Losses shorter than this many milliseconds are dropped. */
    protected Double minValueFilter = 0D;
    /** Null when the source is not a JDBC source. */
    protected JDBCQuery query;
    protected Map<String, List<IRMDPerformance>> rDataMap = new HashMap<>();
    protected List<IRMDPerformance> performancesToExport = new ArrayList<>();

    public AJDBCPerformanceBasicExtractor(ISource source, List<RMDSubsystem> subsystems, Map<String, Double> filters) {
        this.source = source;
        this.subsystems = subsystems;
        this.filters = filters;
        if (source instanceof AJDBCSource) {
            this.query = new JDBCQuery(((AJDBCSource) source).getConnection());
            // Both keys are needed. Otherwise the minimum stays 0, and no closed record with a
            // non-negative duration is dropped.
            if (filters != null && filters.get("IntervalFilterTO") != null && filters.get("IntervalFilterUNIT") != null) {
                this.minValueFilter = FilterManager.getMillsFromDouble(filters.get("IntervalFilterTO"),
                        filters.get("IntervalFilterUNIT"));
            }
        } else {
            // Construction still succeeds with query left null, so a later extractData or
            // extractDataToExport throws a NullPointerException.
            log.error("El argumento al AJDBCPerformanceBasicExtractor debe ser AJDBCSource");
        }
    }

    /**
     * Runs the subclass query for the period and hands every row to loadSourceData.
     */
    @Override
    public void extractData(Date startDate, Date endDate) throws SQLException, NoMappingException, FieldSourceException {
        // After setData this also clears the caller's map, since the map is kept by reference.
        rDataMap.clear();
        // Dates reach the subclass as text in the "yyyy-MM-dd HH:mm:ss" pattern, formatted in the
        // JVM default time zone.
        String strQuery = buildQuery(DATETIME_FORMATTER.format(startDate), DATETIME_FORMATTER.format(endDate));
        log.debug("QUERY [" + strQuery + "]");
        query.initQuery(strQuery);
        ResultSet resultSet = query.executeQuery(strQuery);
        while (resultSet.next()) {
            loadSourceData(resultSet);
        }
    }

    /**
     * Reads the losses to export to the repository: every row of buildQueryToExport, with open
     * losses closed at the latest end date of the source (buildQueryCloseDate).
     */
    public void extractDataToExport() throws SQLException, NoMappingException, FieldSourceException {
        performancesToExport.clear();
        String closeQuery = buildQueryCloseDate();
        query.initQuery(closeQuery);
        ResultSet closeResult = query.executeQuery(closeQuery);
        // Only the first column of the first row is used. With no row or a null value, the current
        // time is used instead.
        Date closeDate = closeResult.next() ? closeResult.getTimestamp(1) : null;
        String close = closeDate == null ? DATETIME_FORMATTER.format(new Date()) : DATETIME_FORMATTER.format(closeDate);

        String strQuery = buildQueryToExport(close);
        log.debug("QUERY [" + strQuery + "]");
        query.initQuery(strQuery);
        ResultSet resultSet = query.executeQuery(strQuery);
        while (resultSet.next()) {
            performancesToExport.add(loadSourceDataToExport(resultSet));
        }
    }

    public List<IRMDPerformance> getDataToExport() {
        return performancesToExport;
    }

    @Override
    public Map<String, List<IRMDPerformance>> getData() {
        return rDataMap;
    }

    @Override
    public void setData(Map<String, List<IRMDPerformance>> performanceMap) {
        this.rDataMap = performanceMap;
    }

    /**
     * A closed record shorter than the interval filter is dropped at the end of the extraction;
     * an open one (no end date) is kept.
     */
    protected boolean isFinalFilteredDetention(IRMDPerformance current) {
        // A null duration is kept as well.
        if (current.getFechaTermino() == null || current.getDuracion() == null) {
            return false;
        }
        // The test is strictly less: with a 60000 ms minimum, 60000 is kept and 59999 is dropped.
        return current.getDuracion() < minValueFilter;
    }

    public abstract String buildQuery(String start, String end) throws NoMappingException;

    public abstract void loadSourceData(ResultSet resultSet) throws SQLException;

    public abstract String buildQueryCloseDate() throws NoMappingException;

    public abstract String buildQueryToExport(String closeDate) throws NoMappingException;

    public abstract IRMDPerformance loadSourceDataToExport(ResultSet resultSet) throws SQLException;
}
