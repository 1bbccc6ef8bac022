package cl.cgs.rmesdata.load.warehouse;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmesdata.datasource.base.query.jdbc.JDBCQuery;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * Implementacion abstracta para extraccion de detenciones desde un origen de datos tipo bodega.
 * Se utiliza PreparedQuery para evitar inyecciones de SQL.
 */
public abstract class AStopBasicLoader implements IStopLoader {
    // REFERNCIA AL GESTOR DE LOGGING
    private static final PluginLogger log = PluginServices.getLogger(AStopBasicLoader.class);
    // FORMATO FECHA-HORA
    protected final SimpleDateFormat DATETIME_FORMATTER  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Length of a value formatted with DATETIME_FORMATTER, e.g. "2020-01-31 08:05:09" is 19
     * characters.
     */
    protected final int DATETIME_LENGTH = 19;
    // REFERENCIA A DATASOURCE
    protected ISource source;
    // REFERENCIA AL DATA MANAGER
    protected StopPropertiesManager properties;
    // ATRIBUTOS PATRA JDBC PREPARED QUERY MANAGEMENT
    protected JDBCQuery query;
    /**
     * Set only when the source is a WarehouseSource; otherwise it stays null and getData() returns
     * null.
     */
    protected Map<String, List<IRMDStop>> rDataMap;

    // ATRIBUTOS CON CAMPOS DE LA BODEGA -FUENTE PARA LAS SENTENCIAS SQL
    protected final String SCHEMA_NAME = StopPropertiesManager.getValue(getSourceCode(),"SCHEMA_NAME");
    protected final String TABLE_NAME = StopPropertiesManager.getValue(getSourceCode(),"TABLE_NAME");
    protected final String HISTORIC_TABLE_NAME = StopPropertiesManager.getValue(getSourceCode(),"HISTORIC_TABLE_NAME");

    protected final String FIELD_FECHA_INICIO   = StopPropertiesManager.getValue(getSourceCode(),"FIELD_FECHA_INICIO");
    protected final String FIELD_FECHA_TERMINO  = StopPropertiesManager.getValue(getSourceCode(),"FIELD_FECHA_TERMINO");
    protected final String FIELD_DURACION       = StopPropertiesManager.getValue(getSourceCode(),"FIELD_DURACION");
    protected final String FIELD_CODIGO_EQUIPO  = StopPropertiesManager.getValue(getSourceCode(),"FIELD_CODIGO_EQUIPO");
    protected final String FIELD_DESTINO_FINAL  = StopPropertiesManager.getValue(getSourceCode(),"FIELD_DESTINO_FINAL");
    protected final String FIELD_COSTO          = StopPropertiesManager.getValue(getSourceCode(),"FIELD_COSTO");
    protected final String FIELD_TIPO           = StopPropertiesManager.getValue(getSourceCode(),"FIELD_TIPO");
    protected final String FIELD_SINTOMA        = StopPropertiesManager.getValue(getSourceCode(),"FIELD_SINTOMA");
    protected final String FIELD_MODO           = StopPropertiesManager.getValue(getSourceCode(),"FIELD_MODO");
    protected final String FIELD_CAUSA          = StopPropertiesManager.getValue(getSourceCode(),"FIELD_CAUSA");
    protected final String FIELD_ORDEN          = StopPropertiesManager.getValue(getSourceCode(),"FIELD_ORDEN");
    protected final String FIELD_DETIENE_SISTEMA = StopPropertiesManager.getValue(getSourceCode(),"FIELD_DETIENE_SISTEMA");
    protected final String FIELD_COMENTARIO     = StopPropertiesManager.getValue(getSourceCode(),"FIELD_COMENTARIO");
    protected final String FIELD_ID             = StopPropertiesManager.getValue(getSourceCode(),"FIELD_ID");
    
/**
 * 
 * Constructor.
 * 
 * @param ds fuente de datos para las detenciones
 * @param rDataObj estructura de importación
 */    
    public AStopBasicLoader(ISource ds, Map<String, List<IRMDStop>> rDataObj) {
        source = ds;
        // Built before the source type check, so it exists even when the source is rejected below.
        properties = new StopPropertiesManager(getSourceCode());
        if(source instanceof WarehouseSource) {
            // SI ES BODEGA, SE OBTIENE UN PREDICADO PREPARADO
            WarehouseSource wSource = (WarehouseSource) source;
            // query is only created for a WarehouseSource; for any other source it stays null and
            // prepareData() would throw NullPointerException.
            query = new JDBCQuery(wSource.getConnection());
            
            // PREPARA BASE DE DATOS, DESDE AHORA, UNA SOLA TRANSACCION INCLUIRA LAS SENTENCIAS
            try {
                // With auto-commit off, every statement run through this query joins one
                // transaction until it is committed or rolled back.
                query.setAutoCommit(false);
            } catch (SQLException ex) {
                // A failure here is only logged; construction continues with the connection in its
                // previous commit mode.
                Logger.getLogger(AStopBasicLoader.class.getName()).log(Level.SEVERE,
                    null, ex);
            }
            rDataMap = rDataObj;
        }
        else {
            // A non-warehouse source is only logged, not thrown, so the loader is still returned
            // half-initialized.
            Logger.getLogger(AStopBasicLoader.class.getName()).log(Level.SEVERE,
                "El argumento al AStopBasicLoader debe ser WarehouseSource");
        }
    }
/**
 * 
 * Obtiene la referencia a datasource
 * 
 * @return referencia a datasource
 */
    public ISource getSource() {
        return source;
    }
/**
 * 
 * Define la referencia a datasource
 * 
 * @param ds referencia a datasource
 */
    public final void setSource(ISource ds) {
        this.source = ds;
    }
/**
 * 
 * Obtiene el listado de detenciones extraidas
 * @return Arreglo con detenciones 
 */
    public Map<String, List<IRMDStop>> getData() {
        return rDataMap;
    }
/**
 * 
 * Prepara el acceso a los los datos
 * @throws SQLException 
 */
    public void prepareData() throws SQLException {
        // Objeto de consulta para las Detenciones
        // 2.1 Construir SENTENCIA PREPARADA
        String SELECT_STATEMENT = buildQuery();
        // buildQuery() is defined by the subclass; the resulting text is logged at debug level
        // before it is prepared.
        log.debug("QUERY ["+SELECT_STATEMENT+"]");
        // 3 Inicializar PREPARED
        query.initPreparedQuery(SELECT_STATEMENT);
    }
/**
 * 
 * Construir consulta a origen de datos
 * @return sentencia para query
 */
    public abstract String buildQuery();
/**
 * 
 * Carga los datos desde una fuente
 * @throws SQLException
 * @throws RMESMinFieldsException 
 */
    
    public abstract int[] loadData() throws SQLException, RMESMinFieldsException;
}
