package cl.cgs.rmesdata.load.warehouse.informe;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmesdata.datasource.base.query.jdbc.JDBCQuery;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.transform.core.data.report.RMDReport;
import cl.cgs.rmesdata.transform.core.data.stops.historic.IRMDHistoricStop;
import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;

import java.sql.SQLException;
import java.util.List;

/**
 * Base de los cargadores de informes en el almacen: toma del almacen la conexion (en una sola
 * transaccion) y de las propiedades del almacen los nombres de las tablas del informe y de sus
 * anexos. Guardar un informe es insertarlo, buscar su id y guardar con ese id sus anexos.
 */
public abstract class AReportBasicLoader implements IReportLoader {

    private static final PluginLogger log = PluginServices.getLogger(AReportBasicLoader.class);

    protected ISource source;
    protected JDBCQuery query;

    /**
     * These names come from the warehouse properties, not from a per-loader source code, so every
     * report loader reads the same tables and columns.
     */
    protected final String SCHEMA_NAME = RMDPropertiesManager.getValue(ISource.CODE_WAREHOUSE, "SCHEMA_NAME");
    protected final String TABLE_NAME = RMDPropertiesManager.getValue(ISource.CODE_WAREHOUSE, "REPORT_TABLE_NAME");
    protected final String STOPNAV_TABLE = RMDPropertiesManager.getValue(ISource.CODE_WAREHOUSE, "REPORT_STOP_TABLE_NAME");
    protected final String PERFORMANCENAV_TABLE = RMDPropertiesManager.getValue(ISource.CODE_WAREHOUSE, "REPORT_PERFORMANCE_TABLE_NAME");
    protected final String NOVELTYNAV_TABLE = RMDPropertiesManager.getValue(ISource.CODE_WAREHOUSE, "REPORT_NOVELTY_TABLE_NAME");
    protected final String FIELD_ID = RMDPropertiesManager.getValue(ISource.CODE_WAREHOUSE, "REPORT_FIELD_ID");
    protected final String FIELD_PLANTA = RMDPropertiesManager.getValue(ISource.CODE_WAREHOUSE, "REPORT_FIELD_PLANTA");
    protected final String FIELD_TURNO = RMDPropertiesManager.getValue(ISource.CODE_WAREHOUSE, "REPORT_FIELD_TURNO");
    protected final String FIELD_FECHA = RMDPropertiesManager.getValue(ISource.CODE_WAREHOUSE, "REPORT_FIELD_FECHA");

    /**
     * The source must be a warehouse; for any other source only an error is logged and the
     * query stays null.
     */
    public AReportBasicLoader(ISource source) {
        this.source = source;
        if (source instanceof WarehouseSource) {
            query = new JDBCQuery(((WarehouseSource) source).getConnection());
            try {
                query.setAutoCommit(false);
            } catch (SQLException ex) {
                log.error(ex);
            }
        } else {
            log.error("El argumento al AReportBasicLoader debe ser WarehouseSource");
        }
    }

    /**
     * Inserts the report, then stores its annexes under the id the warehouse gave it.
     */
    @Override
    public void saveData(RMDReport informe) throws SQLException {
        // The statement is prepared again on every save, so each call runs the current buildQuery
        // text.
        String statement = buildQuery();
        log.debug("QUERY [" + statement + "]");
        // query is null when the source was not a WarehouseSource, and this call then throws
        // NullPointerException.
        query.initPreparedQuery(statement);
        loadIntoDB(informe);
        // The order matters: the report's id exists only after loadIntoDB has inserted it. A
        // result of -1 is passed on to saveHistoricalData as is.
        int idInforme = getLastReport(informe);
        // Nothing here commits. With auto-commit off, the inserts stay in the open transaction
        // until it is committed or rolled back elsewhere.
        saveHistoricalData(idInforme, informe);
    }

    public abstract void setData(List<IRMDHistoricStop> stopList);

    /**
     * @return la sentencia que inserta un informe
     */
    public abstract String buildQuery();

    public abstract void loadIntoDB(RMDReport informe) throws SQLException;

    /**
     * @return el id del informe guardado para la planta y el turno, o -1 si no hay
     */
    public abstract int getLastReport(RMDReport informe) throws SQLException;

    public abstract void saveHistoricalData(int idInforme, RMDReport informe) throws SQLException;
}
