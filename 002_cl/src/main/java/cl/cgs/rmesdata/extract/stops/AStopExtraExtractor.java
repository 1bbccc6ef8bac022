/*
 * Base for extractors that enrich stops already taken from a primary source with extra details
 * read from a JDBC source. The caller passes the primary stops, grouped in lists under string
 * keys, to extractData. extractData runs the subclass query and hands each result row to
 * extractSourceData. updateData then walks every primary stop, computes its join value, looks that
 * value up in sDataMap and copies the configured fields onto the stop. Both phases share rDataMap
 * and sDataMap, so extractData must run before updateData, and each extractData call drops the
 * rows of the previous one.
 */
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
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Clase extractora de datos secundarios a partir de la fuente de datos. Para
 * este proceso debe existir una clase base {@link IRMDStop} que almacene los datos
 * principales, de forma de poder actualizarla con los datos extraidos en {@link IStopData}
 *
 */
public abstract class AStopExtraExtractor implements IStopExtraExtractor {

    private static final PluginLogger log = PluginServices.getLogger(AStopExtraExtractor.class);

    /**
     * The schema, table and column names below come from the stop properties for this extractor's
     * source code. They are assigned during field initialization, before any subclass constructor
     * body runs, so getSourceCode must give its value without relying on subclass fields.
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

    protected final String FIELD_DETIENE_SISTEMA = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_DETIENE_SISTEMA");

    protected final String FIELD_COMENTARIO = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_COMENTARIO");

    protected ISource source;

    protected FieldSource fieldSource;

    protected StopPropertiesManager properties;

    protected JDBCQuery query;

    /**
     * Primary stops being enriched, grouped in lists under string keys; updateData changes these
     * stop objects in place.
     */
    protected Map<String, List<IRMDStop>> rDataMap;

    /**
     * Extra rows keyed by join value; updateData only finds rows that extractSourceData has put
     * here under the same value the primary stop gives for the configured join field.
     */
    protected Map<String, IStopData> sDataMap;

    public AStopExtraExtractor(ISource source, FieldSource fieldSource) {

        this.source = source;
        this.fieldSource = fieldSource;

        this.properties = new StopPropertiesManager(this.getSourceCode());

        // Only a JDBC source gets a query runner and a row map. For any other source the object is
        // still built, but query and sDataMap stay null, so extractData needs an AJDBCSource.
        if (source instanceof AJDBCSource) {
            AJDBCSource jdbcSource = (AJDBCSource) source;
            this.query = new JDBCQuery(jdbcSource.getConnection());
            this.sDataMap = new HashMap<>();
        } else {
            Logger.getLogger(AStopExtraExtractor.class.getName()).log(
                    Level.SEVERE,
                    "El argumento al AStopExtraExtractor debe ser AJDBCSource"
            );
        }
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

    public void setData(Map<String, List<IRMDStop>> rDataMap) {
        this.rDataMap = rDataMap;
    }

    @Override
    public String extractData(Map<String, List<IRMDStop>> rDataMap) 
            throws SQLException, ParseException, NoMappingException, SapException {

        // The map is kept by reference, not copied, so updateData later edits the caller's own
        // stop objects.
        this.rDataMap = rDataMap;

        // Clearing first keeps rows from an earlier extraction from matching stops of this one.
        this.sDataMap.clear();

        String SELECT_STATEMENT = this.buildQuery();

        log.debug("QUERY [" + SELECT_STATEMENT + "]");

        this.query.initQuery(SELECT_STATEMENT);

        ResultSet resultSet = this.query.executeQuery(SELECT_STATEMENT);

        // Each row is handed to the subclass as the cursor advances, and this loop skips none.
        while (resultSet.next()) {
            this.extractSourceData(resultSet);
        }

        // The rows stay in sDataMap for updateData; there is no message to give.
        return "";
    }

    public abstract String buildQuery() throws NoMappingException;

    public abstract void extractSourceData(ResultSet resultSet) 
            throws SQLException, ParseException;

    /**
     * Actualiza los datos en RMDstop
     *
     * @return int la cantidad de detenciones actualizadas
     */
    public int updateData() {

        // Counts the primary stops whose join value found a row, whether or not any field actually
        // changed. Several stops that share a join value are each updated from the same row and
        // each counted.
        int totalDets = 0;

        // join is the index of the primary stop field used as the lookup key, and fields holds the
        // indexes of the fields to copy. A field is copied only if its index, as StopModeManager
        // maps its key, is in this list.
        int join = this.fieldSource.getJoin();
        List<Integer> fields = this.fieldSource.getFields();

        Set<Map.Entry<String, List<IRMDStop>>> entrySet = this.rDataMap.entrySet();
        Iterator<Map.Entry<String, List<IRMDStop>>> iteratorMap = entrySet.iterator();

        while (iteratorMap.hasNext()) {
            List<IRMDStop> rdataList = iteratorMap.next().getValue();
            Iterator<IRMDStop> iteratorList = rdataList.listIterator();

            while (iteratorList.hasNext()) {
                IRMDStop rData = iteratorList.next();
                String joinValue = properties.getValueFromRData(rData, join);

                // Stops whose join field is not configured are left untouched and are not counted.
                if (!joinValue.equals(Keys.NO_CONFIGURADO)) {
                    IStopData stopData = sDataMap.get(joinValue);
                    if (stopData != null) {

                        // For cost, symptom, mode, cause and comment, a null value in the extra
                        // row leaves the stop's current value as it is, so missing data never
                        // erases what the primary source set.
                        if (fields.contains(StopModeManager.getIndexFromKey(Keys.Costo))) {
                            Double costo = stopData.getCosto();
                            if (costo != null) {
                                rData.setCostoDetencion(costo);
                            }
                        }

                        if (fields.contains(StopModeManager.getIndexFromKey(Keys.Sintoma))) {
                            String sintoma = stopData.getSintoma();
                            if (sintoma != null) {
                                rData.setSintomaFalla(sintoma);
                            }
                        }

                        if (fields.contains(StopModeManager.getIndexFromKey(Keys.Modo))) {
                            String modo = stopData.getModo();
                            if (modo != null) {
                                rData.setModoFalla(modo);
                            }
                        }

                        if (fields.contains(StopModeManager.getIndexFromKey(Keys.Causa))) {
                            String causa = stopData.getCausa();
                            if (causa != null) {
                                rData.setCausaFalla(causa);
                            }
                        }

                        if (fields.contains(StopModeManager.getIndexFromKey(Keys.Comentario))) {
                            String comentario = stopData.getComentario();
                            if (comentario != null) {
                                rData.setComentario(comentario);
                            }
                        }

                        // The stop-system flag has no null check, so when this field is enabled
                        // the row's value always replaces the stop's.
                        if (fields.contains(StopModeManager.getIndexFromKey(Keys.Detiene_Sistema))) {
                            boolean detieneSistema = stopData.getDetieneSistema();
                            rData.setDetieneSistema(detieneSistema);
                        }
                        // Example: three stops with join values A, A and B, checked against rows
                        // for A only, give 2.
                        totalDets++;
                    }
                }
            }
        }
        return totalDets;
    }
}
