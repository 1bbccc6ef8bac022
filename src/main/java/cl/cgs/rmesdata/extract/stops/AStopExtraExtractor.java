package cl.cgs.rmesdata.extract.stops;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.datatype.stops.IStopData;
import cl.cgs.rmesdata.datasource.base.query.jdbc.JDBCQuery;
import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.sap.rfc.SapException;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSource;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * esta clase implemeta la interfaz IStopExtraExtractor y proporciona los
 * métodos para realizar una extracción de datos "forrajeo" de detenciones
 * desde un origen que requiere una consulta JDBC.
 */
public abstract class AStopExtraExtractor implements IStopExtraExtractor {

    // Definición del logger.
    private static final PluginLogger log = PluginServices.getLogger(AStopExtraExtractor.class);

    // Campos de la base de datos.
    protected final String SCHEMA_NAME = StopPropertiesManager.getValue(getSourceCode(), "SCHEMA_NAME");
    /**
     * Each of these field initializers calls getSourceCode() during construction, before any
     * subclass constructor body has run, so a subclass must return its code without relying on its
     * own instance fields.
     */
    protected final String TABLE_NAME = StopPropertiesManager.getValue(getSourceCode(), "TABLE_NAME");
    protected final String FIELD_FECHA_INICIO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_FECHA_INICIO");
    protected final String FIELD_FECHA_TERMINO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_FECHA_TERMINO");
    protected final String FIELD_DURACION = StopPropertiesManager.getValue(getSourceCode(), "FIELD_DURACION");
    protected final String FIELD_CODIGO_EQUIPO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_CODIGO_EQUIPO");
    protected final String FIELD_DESTINO_FINAL = StopPropertiesManager.getValue(getSourceCode(), "FIELD_DESTINO_FINAL");
    protected final String FIELD_COSTO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_COSTO");
    protected final String FIELD_TIPO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_TIPO");
    protected final String FIELD_SINTOMA = StopPropertiesManager.getValue(getSourceCode(), "FIELD_SINTOMA");
    protected final String FIELD_MODO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_MODO");
    protected final String FIELD_CAUSA = StopPropertiesManager.getValue(getSourceCode(), "FIELD_CAUSA");
    protected final String FIELD_ORDEN = StopPropertiesManager.getValue(getSourceCode(), "FIELD_ORDEN");
    protected final String FIELD_DETIENE_SISTEMA = StopPropertiesManager.getValue(getSourceCode(), "FIELD_DETIENE_SISTEMA");
    protected final String FIELD_COMENTARIO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_COMENTARIO");

    // Fuentes seleccionadas.
    protected ISource source;

    // Campo/s fuente del que se extrae la información.
    protected FieldSource fieldSource;

    // Propiedades del origen.
    protected StopPropertiesManager properties;

    // Consulta a enviar a la base de datos del tipo JDBC.
    protected JDBCQuery query;

    // Mapa que contiene los datos extraídos desde RDATA con el nombre/id de equipo como llave de índice y 
    // la lista de detenciones respectiva.
    protected Map<String, List<IRMDStop>> rDataMap;
    
    // Mapa que contiene los datos extraídos desde HIDDEN_DATA.
    protected Map<String, List<IRMDStop>> hDataMap;

    // Mapa que contiene los datos extraídos desde la fuente de datos.
    protected Map<String, IStopData> sDataMap;

    /**
     * Constructor de la clase.
     *
     * @param source Origen.
     * @param fieldSource Campos a extraer desde el origen.
     */
    public AStopExtraExtractor(ISource source, FieldSource fieldSource) {
        this.source = source;
        this.fieldSource = fieldSource;
        // The properties manager is keyed by the same getSourceCode() value as the field names
        // above, so both read the same source configuration.
        this.properties = new StopPropertiesManager(getSourceCode());

        // Only a JDBC source gets a query object and an sDataMap; any other source leaves both
        // null, and extractData would then fail with a NullPointerException at sDataMap.clear().
        if (source instanceof AJDBCSource) {
            AJDBCSource jdbcSource = (AJDBCSource) source;
            query = new JDBCQuery(jdbcSource.getConnection());
            sDataMap = new HashMap<>();
        } else {
            // A wrong source type is only logged, not thrown, so the object is still built in an
            // unusable state.
            Logger.getLogger(AStopExtraExtractor.class.getName()).log(Level.SEVERE, "El argumento al AStopExtraExtractor"
                    + " debe ser AJDBCSource");
        }
    }

    /**
     * Retorna la fuente de datos.
     *
     * @return Fuente de datos.
     */
    @Override
    public ISource getSource() {
        return source;
    }

    /**
     * Establece la fuente de datos.
     *
     * @param source Fuente de datos.
     */
    @Override
    public final void setSource(ISource source) {
        this.source = source;
    }

    /**
     * Retorna el mapa con los datos extraídos desde RDATA.
     *
     * @return Mapa con los datos.
     */
    @Override
    public Map<String, List<IRMDStop>> getData() {
        return rDataMap;
    }

    /**
     * Establece el mapa con los datos a extraer de la fuente.
     *
     * @param rDataMap Mapa con los datos.
     */
    @Override
    public void setData(Map<String, List<IRMDStop>> rDataMap) {
        this.rDataMap = rDataMap;
    }

    /**
     * Extrae datos desde la fuente especificada y compara con los datos
     * extraídos desde RDATA de acuerdo al campo de comparación establecido.
     *
     * @param rDataMap Mapa con los datos desde RDATA.
     * @return Cadena vacía.
     */
    @Override
    public String extractData(Map<String, List<IRMDStop>> rDataMap) throws SQLException, ParseException, NoMappingException, SapException {
        // The map passed in replaces any map set earlier through setData, and updateData later
        // works on this same map.
        this.rDataMap = rDataMap;

        // Se limpia el mapa de datos.
        sDataMap.clear();

        // Se genera la consulta.
        String SELECT_STATEMENT = buildQuery();
        log.debug("QUERY [" + SELECT_STATEMENT + "]");
        // The statement is handed to initQuery and then passed again to executeQuery, so both
        // calls receive the same text.
        query.initQuery(SELECT_STATEMENT);

        // Se ejecuta la consulta.
        ResultSet resultSet = query.executeQuery(SELECT_STATEMENT);

        // Se recorre el registro obtenido.
        while (resultSet.next()) {
            // Each subclass fills sDataMap from one row at a time, and updateData later looks
            // entries up by the join value. If two rows share a key, what is kept depends on the
            // subclass.
            extractSourceData(resultSet);
        }

        // The return value carries no status; callers always get an empty string.
        return "";
    }

    /**
     * Construye la consulta a ejecutar.
     *
     * @return Cadena con la consulta.
     * @throws NoMappingException
     */
    public abstract String buildQuery() throws NoMappingException;

    /**
     * Extrae los datos desde la fuente.
     *
     * @param resultSet Registro con los datos.
     * @throws SQLException
     * @throws ParseException
     */
    public abstract void extractSourceData(ResultSet resultSet) throws SQLException, ParseException;

    /**
     * Actualiza los datos extraídos desde RDATA según el mapa con los datos de
     * la fuente.
     *
     * @return Arreglo con objetos que indican el total de detenciones
     * actualizadas y un mensaje de estado.
     */
    @Override
    public Object[] updateData(List<Boolean> minFields) {
        // This counts matched stops, not changed fields. A stop that matches but receives only
        // null values is still counted.
        int totalDets = 0;

        // Se obtiene el campo por el que se hizo la unión de los datos con RDATA y se crea la lista de campos.
        int join = fieldSource.getJoin();
        // Only field indexes present in this list get copied, so a field left out of the
        // FieldSource is never overwritten even when the source has a value for it.
        List<Integer> fields = fieldSource.getFields();

        // Se itera sobre el Set.
        Set<Map.Entry<String, List<IRMDStop>>> entrySet = rDataMap.entrySet();
        Iterator<Map.Entry<String, List<IRMDStop>>> iteratorMap = entrySet.iterator();
        List<IRMDStop> rdataList;
        IRMDStop stop;
        String joinValue;
        IStopData stopData;
        while (iteratorMap.hasNext()) {
            // Se obtiene una lista de detenciones Data desde RData.
            rdataList = iteratorMap.next().getValue();

            // Se itera sobre la lista de detenciones.
            Iterator<IRMDStop> iteratorList = rdataList.listIterator();
            while (iteratorList.hasNext()) {
                // Obtener el valor del campo por el cual se hizo el JOIN.
                stop = iteratorList.next();
                // The join index picks which RDATA attribute of the stop becomes the lookup key
                // into sDataMap, so the subclass must key sDataMap by the same attribute.
                joinValue = properties.getValueFromRData(stop, join);

                // Se valida considerando que aunque la detención no tenga un valor de unión, otras
                // detenciones pueden tenerlo por eso se itera inclusive si se considera sin configurar.
                if (joinValue.equals(Keys.NO_CONFIGURADO)) {
                    // Skipping only this stop, rather than ending the loop, still lets other stops
                    // in the same list be matched.
                    continue;
                }

                // Se busca dicha detención en el mapa.
                stopData = sDataMap.get(joinValue);

                // Si existe se procede a actualizar.
                if (stopData != null) {
                    // Null source values never clear an existing RDATA value; only non-null values
                    // replace it.
                    if (fields.contains(StopModeManager.getIndexFromKey(Keys.Costo))) {
                        Double costo = stopData.getCosto();
                        if (costo != null) {
                            stop.setCostoDetencion(costo);
                        }
                    }
                    if (fields.contains(StopModeManager.getIndexFromKey(Keys.Sintoma))) {
                        String sintoma = stopData.getSintoma();
                        if (sintoma != null) {
                            stop.setSintomaFalla(sintoma);
                        }
                    }
                    if (fields.contains(StopModeManager.getIndexFromKey(Keys.Modo))) {
                        String modo = stopData.getModo();
                        if (modo != null) {
                            stop.setModoFalla(modo);
                        }
                    }
                    if (fields.contains(StopModeManager.getIndexFromKey(Keys.Causa))) {
                        String causa = stopData.getCausa();
                        if (causa != null) {
                            stop.setCausaFalla(causa);
                        }
                    }
                    if (fields.contains(StopModeManager.getIndexFromKey(Keys.Comentario))) {
                        String comentario = stopData.getComentario();
                        if (comentario != null) {
                            stop.setComentario(comentario);
                        }
                    }
                    if (fields.contains(StopModeManager.getIndexFromKey(Keys.Detiene_Sistema))) {
                        // Unlike the other fields, this one is a primitive boolean and is always
                        // written when selected, so the source value overwrites the stop even when
                        // it is false.
                        boolean detieneSistema = stopData.getDetieneSistema();
                        stop.setDetieneSistema(detieneSistema);
                    }

                    // Actualizar el estado y totales.
                    stop.setStatus(minFields);
                    stop.updateUltimaModificacion(true);
                    totalDets++;
                }
            }
        }

        // The second element, the status message, is always null here.
        return new Object[]{totalDets, null};
    }

    /**
     * Un extractor secundario no extrae detenciones por periodo: solo complementa las detenciones
     * que recibe en extractData(Map). Aqui se descartan los datos de una extraccion anterior.
     */
    @Override
    public void extractData(Date startTimestamp, Date endTimestamp) {
        if (sDataMap != null) {
            sDataMap.clear();
        }
    }

    /**
     * Esta implementación no genera un archivo CSV.
     */
    @Override
    public void generateCSV() {
    }
    
    /**
     * Retorna el mapa que contiene las detenciones HIDDEN_DATA.
     *
     * @return mapa con datos ocultos.
     */
    @Override
    public Map<String, List<IRMDStop>> getHiddenData() {
        // Nothing in this class assigns hDataMap, so this returns null unless a subclass sets it.
        return this.hDataMap;
    }

    /**
     * A complementing extractor only updates the stops of other sources; it has none of its own
     * to export.
     */
    @Override
    public List<IRMDStop> getDataToExport() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
