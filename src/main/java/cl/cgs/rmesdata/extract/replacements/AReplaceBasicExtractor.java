/*
 * Base for replacement extractors that read one time window from a JDBC source. The constructor
 * looks up the schema, table and field names in the per-source properties keyed by
 * getSourceCode(), and prepares a JDBCQuery and an empty rDataMap only when the source is an
 * AJDBCSource. extractData formats the two timestamps, asks the subclass for the SQL through
 * buildQuery, runs it and passes each result row to extractSourceData, which fills rDataMap for
 * getData to return.
 */
package cl.cgs.rmesdata.extract.replacements;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmesdata.datasource.base.query.jdbc.JDBCQuery;
import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.replace.IRMDReplace;
import cl.cgs.rmesdata.transform.core.manager.ReplacePropertiesManager;
import cl.cgs.rmesdata.transform.exception.NoMappingException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AReplaceBasicExtractor implements IReplaceExtractor {

    private static final PluginLogger log = PluginServices.getLogger(AReplaceBasicExtractor.class);
    
    protected final String SCHEMA_NAME;
    protected final String TABLE_NAME;
    protected final String FIELD_FECHA_INSTALACION;
    protected final String FIELD_FECHA_DESMONTAJE;
    protected final String FIELD_HOROMETRO_INSTALACION;
    protected final String FIELD_HOROMETRO_DESMONTAJE;
    /**
     * The pattern gives 19-character text without milliseconds, such as 2016-08-31 00:02:20.
     */
    protected final SimpleDateFormat DATETIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	//Formateador de datetimes

    protected final int DATETIME_LENGTH = 19;	//largo de un datetime sin milisegundos (Ejemplo 2016-08-31 00:02:20)
    protected ISource source;                   //fuente principal
    protected List<RMDSubsystem> subsystems;  //lista de subsistemas
    protected ReplacePropertiesManager properties;
    protected JDBCQuery query;
    protected Date endStartTime;
    protected String tagListString;
    protected Map<String, List<IRMDReplace>> rDataMap;

    public AReplaceBasicExtractor(ISource source, List<RMDSubsystem> subsystems) {
        // getSourceCode() runs here, before any subclass field is initialized, so its result must
        // not depend on subclass state.
        this.SCHEMA_NAME = ReplacePropertiesManager.getValue(this.getSourceCode(), "REPLACE_SCHEMA_NAME");
        this.TABLE_NAME = ReplacePropertiesManager.getValue(this.getSourceCode(), "REPLACE_TABLE_NAME");

        this.FIELD_FECHA_INSTALACION = ReplacePropertiesManager.getValue(this.getSourceCode(), "REPLACE_FIELD_FECHA_INSTALACION");
        this.FIELD_FECHA_DESMONTAJE = ReplacePropertiesManager.getValue(this.getSourceCode(), "REPLACE_FIELD_FECHA_DESMONTAJE");
        this.FIELD_HOROMETRO_INSTALACION = ReplacePropertiesManager.getValue(this.getSourceCode(), "REPLACE_FIELD_HOROMETRO_INSTALACION");
        this.FIELD_HOROMETRO_DESMONTAJE = ReplacePropertiesManager.getValue(this.getSourceCode(), "REPLACE_FIELD_HOROMETRO_DESMONTAJE");
        this.source = source;
        this.subsystems = subsystems;
        this.properties = new ReplacePropertiesManager(this.getSourceCode());

        // For any other source type only a SEVERE message is logged, and query and rDataMap stay
        // null, so a later extractData call fails with a NullPointerException.
        if (source instanceof AJDBCSource) {
            AJDBCSource jdbcSource = (AJDBCSource) source;
            this.query = new JDBCQuery(jdbcSource.getConnection());
            this.rDataMap = new HashMap<String, List<IRMDReplace>>();
        } else {
            Logger.getLogger(AReplaceBasicExtractor.class.getName()).log(Level.SEVERE, "El argumento al AReplaceBasicExtractor debe ser AJDBCSource");
        }
    }

    @Override
    public ISource getSource() {
        return source;
    }

    @Override
    public final void setSource(ISource source) {
        this.source = source;
    }

    @Override
    public Map<String, List<IRMDReplace>> getData() {
        return this.rDataMap;
    }

    public void extractData(Date startTimestamp, Date endTimestamp) throws SQLException, NoMappingException {
        // The end timestamp is stored before the query runs, so it is already set while
        // extractSourceData handles each row.
        this.endStartTime = endTimestamp;
        // The map is emptied on each call, so getData returns only the rows of the latest window.
        this.rDataMap.clear();

        // Se eliminan restos de milisegundos (".0") del datetime formateado
        String start = DATETIME_FORMATTER.format(startTimestamp).replace(".0", "");
        String end = DATETIME_FORMATTER.format(endTimestamp).replace(".0", "");

        // The subclass receives both bounds already formatted as yyyy-MM-dd HH:mm:ss text.
        String SELECT_STATEMENT = this.buildQuery(start, end);

        log.debug("QUERY [" + SELECT_STATEMENT + "]");

        this.query.initQuery(SELECT_STATEMENT);
        ResultSet resultSet = this.query.executeQuery(SELECT_STATEMENT);
        // Rows are handed over one at a time in the order the result set returns them, and the
        // loop ends when next() reports no more rows.
        while (resultSet.next()) {
            this.extractSourceData(resultSet);
        }
    }

    /**
     * Builds the SELECT for the given window and may throw NoMappingException.
     */
    public abstract String buildQuery(String start, String end) throws NoMappingException;

    /**
     * Called once for each row with the cursor already positioned on it, so it should read that
     * row without advancing the cursor.
     */
    public abstract void extractSourceData(ResultSet resultSet) throws SQLException;
}
