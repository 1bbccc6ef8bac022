/*
 * Base for production extractors that query a JDBC source. The constructor builds a JDBCQuery over
 * the source's connection. extractData formats the period, runs the query that the subclass builds
 * with buildQuery, and passes each row to loadSourceData, which fills the map that getData
 * returns.
 */
package cl.cgs.rmesdata.extract.production;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmesdata.datasource.base.query.jdbc.JDBCQuery;
import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.RMDProduction;
import cl.cgs.rmesdata.transform.exception.NoMappingException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clase base de los extractores de produccion desde una fuente JDBC: la subclase arma la consulta
 * y lee cada fila.
 */
public abstract class AJDBCProductionBasicExtractor implements IProductionExtractor {

    private static final PluginLogger log = PluginServices.getLogger(AJDBCProductionBasicExtractor.class);

    /**
     * Turns the period bounds into "yyyy-MM-dd HH:mm:ss" text for buildQuery; each extractor has
     * its own instance.
     */
    private final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    protected ISource source;
    protected List<RMDSubsystem> subsystems;
    /** Null when the source is not a JDBC source. */
    protected JDBCQuery query;
    protected Map<String, List<RMDProduction>> rDataMap = new HashMap<>();

    public AJDBCProductionBasicExtractor(ISource source, List<RMDSubsystem> subsystems) {
        this.source = source;
        this.subsystems = subsystems;
        // Any other source only logs an error and leaves query null, and extractData needs query.
        if (source instanceof AJDBCSource) {
            this.query = new JDBCQuery(((AJDBCSource) source).getConnection());
        } else {
            log.error("El argumento al AJDBCProductionBasicExtractor debe ser AJDBCSource");
        }
    }

    /**
     * Runs the subclass query for the period and hands every row to loadSourceData.
     */
    @Override
    public void extractData(Date startDate, Date endDate) throws SQLException, NoMappingException {
        // Because the map is cleared first, it stays empty if buildQuery or the query throws.
        rDataMap.clear();
        String strQuery = buildQuery(formatter.format(startDate), formatter.format(endDate));
        log.debug("QUERY [" + strQuery + "]");
        query.initQuery(strQuery);
        ResultSet resultSet = query.executeQuery(strQuery);
        // loadSourceData gets the cursor already on a row and must not move it, or the loop would
        // skip rows.
        while (resultSet.next()) {
            loadSourceData(resultSet);
        }
    }

    @Override
    public Map<String, List<RMDProduction>> getData() {
        // Returns the map itself, which the next extractData clears and refills.
        return rDataMap;
    }

    public abstract String buildQuery(String start, String end) throws NoMappingException;

    public abstract void loadSourceData(ResultSet resultSet) throws SQLException;
}
