package cl.cgs.rmesdata.load.warehouse.novelty;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmesdata.datasource.base.query.jdbc.JDBCQuery;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.novelty.historic.HistoricNoveltyPropertiesManager;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Base de los cargadores de novedades en el almacen: toma del almacen la conexion (en una sola
 * transaccion) y de las propiedades los nombres de la tabla y sus campos.
 */
public abstract class ANoveltyBasicLoader implements INoveltyLoader {

    private static final PluginLogger log = PluginServices.getLogger(ANoveltyBasicLoader.class);

    protected ISource source;
    protected NoveltyPropertiesManager properties;
    protected JDBCQuery query;
    protected Map<String, List<IRMDNovelty>> rDataMap;

    /**
     * These fields are set before the constructor body runs, so getSourceCode() must return its
     * value without relying on any state a subclass sets in its own constructor.
     */
    protected final String SCHEMA_NAME = NoveltyPropertiesManager.getValue(getSourceCode(), NoveltyPropertiesManager.KEY_SCHEMA_NAME);
    protected final String TABLE_NAME = NoveltyPropertiesManager.getValue(getSourceCode(), NoveltyPropertiesManager.KEY_TABLE_NAME);
    protected final String HISTORIC_TABLE_NAME = NoveltyPropertiesManager.getValue(getSourceCode(), HistoricNoveltyPropertiesManager.KEY_HISTORIC_TABLE_NAME);
    protected final String FIELD_ID = NoveltyPropertiesManager.getValue(getSourceCode(), NoveltyPropertiesManager.KEY_FIELD_ID);

    /**
     * The source must be a warehouse; for any other source only an error is logged and the
     * query stays null.
     */
    public ANoveltyBasicLoader(ISource ds, Map<String, List<IRMDNovelty>> rDataObj) {
        source = ds;
        properties = new NoveltyPropertiesManager(getSourceCode());
        rDataMap = rDataObj;
        if (source instanceof WarehouseSource) {
            // If setAutoCommit fails, the error is only logged and the query is kept, left in
            // whatever commit mode the connection already had.
            query = new JDBCQuery(((WarehouseSource) source).getConnection());
            try {
                // Every statement of the load joins one transaction until it is committed.
                query.setAutoCommit(false);
            } catch (SQLException ex) {
                log.error(ex);
            }
        } else {
            log.error("El argumento al ANoveltyBasicLoader debe ser WarehouseSource");
        }
    }

    @Override
    public ISource getSource() {
        return source;
    }

    @Override
    public Map<String, List<IRMDNovelty>> getData() {
        return rDataMap;
    }

    @Override
    public void prepareData() throws SQLException {
        // This is only valid when the constructor got a warehouse source, because otherwise query
        // is null here.
        String statement = buildQuery();
        log.debug("QUERY [" + statement + "]");
        query.initPreparedQuery(statement);
    }

    /**
     * Subclasses return the SQL text, which prepareData logs at debug level and prepares once.
     */
    public abstract String buildQuery();
}
