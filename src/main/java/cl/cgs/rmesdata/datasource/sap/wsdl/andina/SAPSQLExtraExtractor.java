/*
 * Fills in extra stop details (type, symptom, mode, cause, order and cost) for stops already
 * grouped in a map, by reading notification rows from SQL tables over the data source's JDBC
 * connection. extractData(map) collects each stop's join value and runs one parameterized IN
 * query. Each row becomes an RMDAviso, then an SAPWSStopData keyed by notification number, with
 * the order cost fetched by a second query per row. updateData then walks the same stop map and
 * copies the values onto matching stops, returning a count and a text log. The stop map and the
 * keyed data map are shared instance state, so extractData(map) must run before updateData.
 */
package cl.cgs.rmesdata.datasource.sap.wsdl.andina;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.datatype.stops.IStopData;
import cl.cgs.rmesdata.datasource.base.query.jdbc.JDBCQuery;
import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.sap.rfc.SapException;
import cl.cgs.rmesdata.extract.stops.IStopExtraExtractor;
import cl.cgs.rmesdata.transform.core.data.aviso.IRMDAviso;
import cl.cgs.rmesdata.transform.core.data.aviso.RMDAviso;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SAPSQLExtraExtractor implements IStopExtraExtractor {

    /**
     * The logger of the class.
     */
    private static final PluginLogger log = PluginServices.getLogger(SAPSQLExtraExtractor.class);


    /**
     * Resolved once per instance while the fields initialize, by calling getSourceCode() and
     * reading the properties of source code 6. SCHEMA_NAME and the two table names are
     * concatenated straight into SQL text, not bound as parameters.
     */
    protected final String SCHEMA_NAME = StopPropertiesManager.getValue(getSourceCode(), "SCHEMA");
    protected final String TABLE_NAME_AVISO_READ = StopPropertiesManager.getValue(getSourceCode(), "TABLE_READ");
    protected final String TABLE_NAME_OT = StopPropertiesManager.getValue(getSourceCode(), "TABLE_OT");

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
    protected final String FIELD_ID = StopPropertiesManager.getValue(getSourceCode(), "FIELD_ID");
    protected final String FIELD_CODIGO_DETENCION = StopPropertiesManager.getValue(getSourceCode(), "FIELD_CODIGO_DETENCION");
    /**
     * Column compared in the WHERE clause that getStatementWhere builds; the row columns
     * themselves are read by fixed names in loadResultSetIntoAviso.
     */
    protected final String FIELD_NOTIFICATION_NO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_NOTIFICATION_NO");
    protected final String FIELD_OT_NO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_OT_NO");
    protected final String FIELD_OT_COSTO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_OT_COSTO");

    protected JDBCQuery query;
    /**
     * Borrowed from the data source in the constructor and shared by every statement this class
     * prepares; statements are closed after use but the connection itself is left open here.
     */
    private Connection connection;
    protected SAPWSSource source;
    /**
     * Supplies the property index used as join value and the list of field indices that updateData
     * fills.
     */
    protected FieldSource fieldSource;
    /**
     * Reads the join value out of each stop, in both getJoinValueList and updateData.
     */
    protected StopPropertiesManager properties;

    /**
     * Mapa con los IStopData.
     */
    private Map<String, IStopData> sDataMap;

    /**
     * Map con los IRMDStop.
     */
    private Map<String, List<IRMDStop>> rDataMap;

    /**
     * Mapa con las detenciones ocultas.
     */
    private Map<String, List<IRMDStop>> hDataMap;

    /**
     * Constructor de la clase.<br>
     * Construye un mapa vacío para la posterior extracción de todos los datos.
     *
     * @param dataSource fuente de los datos.
     * @param fSource configuración de los campos.
     */
    public SAPSQLExtraExtractor(ISource dataSource, FieldSource fSource) {
        // The same dataSource is cast to both SAPWSSource and AJDBCSource, so the source passed in
        // must be of a type that is both, otherwise a ClassCastException is thrown.
        source = (SAPWSSource) dataSource;
        fieldSource = fSource;

        // sDataMap starts empty and only extractData(map) adds to it; rDataMap stays null until
        // extractData(map) or setData supplies a map.
        properties = new StopPropertiesManager(getSourceCode());
        sDataMap = new HashMap<>();

        AJDBCSource jdbcSource = (AJDBCSource) dataSource;
        connection = jdbcSource.getConnection();
        query = new JDBCQuery(connection);
    }

    /**
     * Stores map as the shared stop map, then queries every notification named by the stops' join
     * values in a single statement and fills sDataMap, returning an empty string.
     * NoMappingException is thrown before any SQL runs when no stop has a usable join value.
     */
    @Override
    public String extractData(Map<String, List<IRMDStop>> map) throws SQLException, ParseException, NoMappingException, SapException {

        // getJoinValueList throws instead of returning an empty list, so at least one value
        // reaches the IN clause, which needs one placeholder or more.
        List<String> avisos = getJoinValueList(map);
        int join = fieldSource.getJoin();
        List<Integer> fields = fieldSource.getFields();

        //seteando el valor de los datos desde el mapa hacia la variable global.
        this.rDataMap = map;

        //1. generando y sentencia SQL
        String SELECT_STATEMENT = buildSelectQuery(avisos);

        //2. inicializando variable
        log.info("QUERY [" + SELECT_STATEMENT + "]");

        //3. ejecutando la consulta
        try (PreparedStatement statement = prepareWithValues(SELECT_STATEMENT, avisos);
                ResultSet resultSet = statement.executeQuery()) {

            //4. recorriendo el resutlset.
            while (resultSet.next()) {
                //4.1 almacena los datos en un nuevo IStopData.
                loadSourceData(resultSet, join);

            }
        }

        return "";

    }

    /**
     * Single-notification lookup that neither reads nor fills sDataMap or the stop map. It returns
     * the aviso built from the last matching row, or null when the number matches no row.
     */
    public IRMDAviso extractData(String aviso) throws SQLException, ParseException, NoMappingException, SapException {

        List<String> avisos = new ArrayList<>();
        avisos.add(aviso);
        rDataMap = rDataMap;

        //1. generando y sentencia SQL
        String SELECT_STATEMENT = buildSelectQuery(avisos);

        //2. inicializando variable
        log.info("QUERY [" + SELECT_STATEMENT + "]");

        //3. ejecutando la consulta
        IRMDAviso iAviso = null;
        // The one number is bound to the lone placeholder; try-with-resources closes the ResultSet
        // and the statement even when reading a row throws.
        try (PreparedStatement statement = prepareWithValues(SELECT_STATEMENT, avisos);
                ResultSet resultSet = statement.executeQuery()) {

            //4. recorriendo el resutlset.
            while (resultSet.next()) {
                //4.1 almacena los datos en un nuevo IRMDAviso.
                iAviso = loadResultSetIntoAviso(resultSet);
            }
        }

        return iAviso;

    }

    /**
     * For every stop whose join value is configured and is a key of sDataMap, applies each
     * configured field and appends one log line per field. Returns {number of stops matched,
     * message}. Because sDataMap is keyed by notification number, the join property must yield
     * notification numbers for any stop to match. A null value is not written, so the stop keeps
     * what it had, but an empty string is written.
     */
    @Override
    public Object[] updateData(List<Boolean> minFields) {

        String msgDetalleComplementar = "";
        String valorComplementar = "";
        String campoComplementar = "";
        int totalDets = 0;

        int join = fieldSource.getJoin();
        List<Integer> fields = fieldSource.getFields();

        // rDataMap must have been set by extractData(map) or setData before this call. Changes go
        // straight into the stop objects held by that map.
        Set<Map.Entry<String, List<IRMDStop>>> entrySet = rDataMap.entrySet();
        Iterator<Map.Entry<String, List<IRMDStop>>> iteratorMap = entrySet.iterator();
        while (iteratorMap.hasNext()) {
            List<IRMDStop> rdataList = iteratorMap.next().getValue();
            Iterator<IRMDStop> iteratorList = rdataList.listIterator();
            while (iteratorList.hasNext()) {
                IRMDStop stop = iteratorList.next();
                String joinValue = properties.getValueFromRData(stop, join);

                if (!joinValue.equals(Keys.NO_CONFIGURADO)) {
                    IStopData sData = sDataMap.get(joinValue);
                    if (sData != null) {
                        // Each configured index is compared against StopModeManager's index for
                        // seven labels; an index equal to none of them sets no stop value.
                        for (int field : fields) {

                            if (field == StopModeManager.getIndexFromKey("Costo")) {
                                Double costo = sData.getCosto();
                                if (costo != null) {
                                    stop.setCostoDetencion(costo);
                                }
                                campoComplementar = Keys.Costo;
                                valorComplementar = costo.toString();
                            } else if (field == StopModeManager.getIndexFromKey("Tipo")) {
                                String tipo = sData.getTipo();
                                if (tipo != null) {
                                    stop.setTipoDetencion(tipo);
                                }
                                campoComplementar = Keys.Tipo;
                                valorComplementar = tipo;
                            } else if (field == StopModeManager.getIndexFromKey("Síntoma")) {
                                String sintoma = sData.getSintoma();
                                if (sintoma != null) {
                                    stop.setSintomaFalla(sintoma);
                                }
                                campoComplementar = Keys.Sintoma;
                                valorComplementar = sintoma;
                            } else if (field == StopModeManager.getIndexFromKey("Modo")) {
                                String modo = sData.getModo();
                                if (modo != null) {
                                    stop.setModoFalla(modo);
                                }
                                campoComplementar = Keys.Modo;
                                valorComplementar = modo;
                            } else if (field == StopModeManager.getIndexFromKey("Causa")) {
                                String causa = sData.getCausa();
                                if (causa != null) {
                                    stop.setCausaFalla(causa);
                                }
                                campoComplementar = Keys.Causa;
                                valorComplementar = causa;
                            } else if (field == StopModeManager.getIndexFromKey("Orden")) {
                                String orden = sData.getOrden();
                                if (orden != null) {
                                    stop.setOrden(orden);
                                }
                                campoComplementar = Keys.Orden;
                                valorComplementar = orden;
                            } else if (field == StopModeManager.getIndexFromKey("Comentario")) {
                                String comentario = sData.getComentario();
                                if (comentario != null) {
                                    stop.setComentario(comentario);
                                }
                                campoComplementar = Keys.Comentario;
                                valorComplementar = comentario;
                            }

                            // One line per field, e.g. "- Detención: [EQ1] [<start date>].
                            // Complementando [Tipo] con [M1]", with the start date formatted by
                            // IRMDStop.dateFormatter.
                            msgDetalleComplementar = msgDetalleComplementar
                                    + "- Detención: ["
                                    + stop.getCodigoEquipo()
                                    + "] ["
                                    + IRMDStop.dateFormatter.format(stop.getFechaInicioDetencion())
                                    + "]. "
                                    + "Complementando [" + campoComplementar + "] con [" + valorComplementar + "]" + "\n";
                        }

                        // A blank gap closes each matched stop's block in the message.
                        msgDetalleComplementar += "\n\n";

                        // Counts stops, not fields: a stop with three configured fields adds 1.
                        totalDets++;
                    }
                }
            }
        }

        return new Object[]{totalDets, msgDetalleComplementar};

    }

    /**
     * Not implemented; any call throws UnsupportedOperationException.
     */
    @Override
    public void generateCSV() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getSourceCode() {
        // Code 6 keys every StopPropertiesManager lookup here, including those made by the field
        // initializers; setValueToStopData passes 6 directly.
        return 6;
    }

    /**
     * Metodo que devuelve el origen de datos de la clase.
     *
     * @return ISource con el origen de datos.
     */
    @Override
    public ISource getSource() {
        return source;
    }

    /**
     * No realiza ninguna acción; el origen de datos se fija en el constructor.
     *
     * @param dataSource
     */
    @Override
    public void setSource(ISource dataSource) {
    }

    /**
     * Returns the same map object given to extractData(map) or setData, so changes made by
     * updateData show up in it; null before either call.
     */
    @Override
    public Map<String, List<IRMDStop>> getData() {
        return rDataMap;
    }

    @Override
    public Map<String, List<IRMDStop>> getHiddenData() {
        return hDataMap;
    }

    /**
     * Not implemented; any call throws UnsupportedOperationException.
     */
    @Override
    public List<IRMDStop> getDataToExport() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Extraction by time range is not implemented; only extractData(map) and extractData(String)
     * query the tables.
     */
    @Override
    public void extractData(Date startTimestamp, Date endTimestamp) throws SQLException, NoMappingException, FieldSourceException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Replaces the map updateData walks; sDataMap is not cleared, so data from the last extraction
     * still matches the new stops by join value.
     */
    @Override
    public void setData(Map<String, List<IRMDStop>> stopMap) {
        this.rDataMap = stopMap;
    }

    /**
     * Construye la query SQL para la extracción de los avisos.
     *
     * @return la sentencia SQL.
     */
    public String buildSelectQuery(List<String> avisos) throws NoMappingException {

        String FIELDS = getFieldValues();
        String FILTER = getStatementWhere(avisos);

        // Example: schema "S", table "T", notification column "N" and two avisos give "SELECT  l0,
        // ..., l20  FROM S.dbo.T WHERE N IN (?, ?)". The doubled spaces come from the padding
        // getFieldValues adds.
        String strQuery = "SELECT "
                + FIELDS
                + " FROM "
                + SCHEMA_NAME
                + ".dbo."
                + TABLE_NAME_AVISO_READ
                + " WHERE "
                + FILTER;

        return strQuery;
    }

    /**
     * Builds the column list from RMDAviso labels 0 through 20, the same 21 indices
     * loadResultSetIntoAviso reads. For instance, labels a, b, c would give " a, b, c ".
     */
    public String getFieldValues() {
        String VALUES_LIST = " ";
        for (int i = 0; i < 21; i++) {
            VALUES_LIST = VALUES_LIST + RMDAviso.getLabelFromIndex(i) + ", ";
        }

        //quitando la última coma
        VALUES_LIST = VALUES_LIST.substring(0, VALUES_LIST.length() - 2);
        // The trailing space keeps the last label apart from " FROM" in buildSelectQuery.
        VALUES_LIST = VALUES_LIST + " ";

        return VALUES_LIST;
    }

    /**
     * One placeholder per value. Trace for two values: "N IN (" becomes "N IN (?, ?, ", the last
     * two characters are cut to "N IN (?, ?", then ")" closes it. The list must not be empty: with
     * zero values the cut removes " (" itself.
     */
    public String getStatementWhere(List<String> avisos) {
        String WHERE = FIELD_NOTIFICATION_NO + " IN (";
        for (int i = 0; i < avisos.size(); i++) {
            WHERE = WHERE + "?, ";
        }
        //quitando la última coma
        WHERE = WHERE.substring(0, WHERE.length() - 2);
        WHERE = WHERE + ")";

        return WHERE;
    }

    /**
     * Carga los datos desde el resultset hacia un nuevo objeto IStopData.
     *
     * @param resultSet
     * @param join
     * @throws SQLException
     */
    private void loadSourceData(ResultSet resultSet, int join) throws SQLException {

        // Builds the aviso, derives the stop data from it and stores it by notification number; a
        // later row with the same number replaces the earlier entry.
        IRMDAviso aviso = loadResultSetIntoAviso(resultSet);

        IStopData stopData = new SAPWSStopData();

        setValueToStopData(stopData, aviso);

        sDataMap.put(aviso.getNotificationNo(), stopData);

    }

    /**
     * Reads 21 columns by fixed snake_case names, not through the configured FIELD_ names, so the
     * table or view must expose those names. JDBC getString returns null for SQL NULL, which is
     * why setValueToStopData checks for null.
     */
    private IRMDAviso loadResultSetIntoAviso(ResultSet resultSet) throws SQLException {
        String notificationNo = "";
        String notificationType = "";
        String ds = "";
        String resm = "";
        String tecnLoc = "";
        String planGroup = "";
        String center = "";
        String workPost = "";
        String notificationAuthor = "";
        String notificationDate = "";
        String notificationTime = "";
        String notificationItem = "";
        String groupCoObjPart = "";
        String objPartCode = "";
        String dsPartObj = "";
        String symptomCoGroup = "";
        String symptomCo = "";
        String symptomDs = "";
        String gruopCoCause = "";
        String causeCo = "";
        String causeDs = "";
        String otNo = "";

        // Each index is visited once, so the columns are read in the order 0 to 20, the same as
        // reading them one after another.
        for (int fieldIndex = 0; fieldIndex < 21; fieldIndex++) {

            if (fieldIndex == 0) {
                notificationNo = resultSet.getString("notification_no");
            } else if (fieldIndex == 1) {
                notificationType = resultSet.getString("notification_type");
            } else if (fieldIndex == 2) {
                ds = resultSet.getString("ds");
            } else if (fieldIndex == 3) {
                tecnLoc = resultSet.getString("tecn_loc");
            } else if (fieldIndex == 4) {
                planGroup = resultSet.getString("plan_group");
            } else if (fieldIndex == 5) {
                center = resultSet.getString("center");
            } else if (fieldIndex == 6) {
                workPost = resultSet.getString("work_post");
            } else if (fieldIndex == 7) {
                notificationAuthor = resultSet.getString("notification_author");
            } else if (fieldIndex == 8) {
                notificationDate = resultSet.getString("notification_date");
            } else if (fieldIndex == 9) {
                notificationTime = resultSet.getString("notification_time");
            } else if (fieldIndex == 10) {
                notificationItem = resultSet.getString("notification_item");
            } else if (fieldIndex == 11) {
                groupCoObjPart = resultSet.getString("group_co_obj_part");
            } else if (fieldIndex == 12) {
                objPartCode = resultSet.getString("obj_part_code");
            } else if (fieldIndex == 13) {
                dsPartObj = resultSet.getString("ds_part_obj");
            } else if (fieldIndex == 14) {
                symptomCoGroup = resultSet.getString("symptom_co_group");
            } else if (fieldIndex == 15) {
                symptomCo = resultSet.getString("symptom_co");
            } else if (fieldIndex == 17) {
                gruopCoCause = resultSet.getString("gruop_co_cause");
            } else if (fieldIndex == 18) {
                causeCo = resultSet.getString("cause_co");
            } else if (fieldIndex == 19) {
                causeDs = resultSet.getString("cause_ds");
            } else if (fieldIndex == 20) {
                otNo = resultSet.getString("ot_no");
            }
        }

        //creando un nuevo objeto IRMDAviso.
        IRMDAviso aviso = new RMDAviso(notificationNo,
                notificationType,
                ds,
                tecnLoc,
                planGroup,
                center,
                workPost,
                notificationAuthor,
                notificationDate,
                notificationTime,
                notificationItem,
                groupCoObjPart,
                objPartCode,
                dsPartObj,
                symptomCoGroup,
                symptomCo,
                symptomDs,
                gruopCoCause,
                causeCo,
                causeDs,
                otNo);

        return aviso;
    }

    /**
     * Devuelve una lista con los datos de unión.
     *
     * @param mapStops mapa de las detenciones a complementar.
     * @return lista con los valores de unión encontrados.
     * @throws NoMappingException
     */
    private List<String> getJoinValueList(Map<String, List<IRMDStop>> mapStops) throws NoMappingException {
        // Becomes true once any value is added; duplicates are kept, so the same number can appear
        // more than once in the IN list.
        boolean hasMapping = false;
        int join = fieldSource.getJoin();

        List<String> joinValueList = new ArrayList<>();

        Set<Map.Entry<String, List<IRMDStop>>> entrySetMap = mapStops.entrySet();
        Iterator<Map.Entry<String, List<IRMDStop>>> iteratorMap = entrySetMap.iterator();
        while (iteratorMap.hasNext()) {
            Map.Entry<String, List<IRMDStop>> entry = iteratorMap.next();
            List<IRMDStop> listRData = entry.getValue();
            Iterator<IRMDStop> iteratorList = listRData.listIterator();
            while (iteratorList.hasNext()) {
                IRMDStop rData = iteratorList.next();
                // Only non-null, non-empty Strings other than Keys.NO_CONFIGURADO are kept.
                // Example: stops with "1001", "" and "1001" give ["1001", "1001"] and so "IN (?,
                // ?)".
                Object joinValue = properties.getValueFromRData(rData, join);
                if (joinValue != null && joinValue instanceof String) {
                    if (!joinValue.equals(Keys.NO_CONFIGURADO) && !joinValue.equals("")) {
                        joinValueList.add(joinValue.toString());
                        hasMapping = true;
                    }
                }
            }
        }

        // Also thrown for an empty stop map, with the message looked up through Keys.
        if (!hasMapping) {
            throw new NoMappingException(Keys.get("No_se_encontraron_detenciones_para_complementar"));
        }

        return joinValueList;
    }

    /**
     * Establece los datos desde un objeto IRMDAviso hacia un IStopData.
     *
     * @param stopData contenedor de datos.
     * @param aviso objeto con los datos extaídos desde el resultset.
     */
    private void setValueToStopData(IStopData stopData, IRMDAviso aviso) {

        // The work post selects the type through a property key, e.g. work post "P10" reads
        // "CODIGO_PUESTO_TRABAJO.P10" under source code 6.
        String puestoTrabajo = aviso.getWorkPost();
        
        //AVISO
        stopData.setAviso(aviso.getNotificationNo());

        //TIPO
        String tipo = StopPropertiesManager.getValue(6, "CODIGO_PUESTO_TRABAJO."+ puestoTrabajo);
        stopData.setTipo(tipo);

        //SINTOMA
        String sintoma = "";
        // Group and code are joined with "-", e.g. "SG" and "05" give "SG-05". If either is null
        // the result is "" rather than null, and updateData then writes that empty string onto the
        // stop.
        if (aviso.getSymptomCoGroup() != null && aviso.getSymptomCo() != null) {
            sintoma = aviso.getSymptomCoGroup() + "-" + aviso.getSymptomCo();
        }
        stopData.setSintoma(sintoma);

        //MODO
        String modo = "";
        // Same rule as the symptom: both parts present give "group-code", otherwise "".
        if (aviso.getGroupCoObjPart()!= null && aviso.getObjPartCode() != null) {
            modo = aviso.getGroupCoObjPart()+ "-" + aviso.getObjPartCode();
        }
        stopData.setModo(modo);

        //CAUSA
        String causa = "";
        // Same rule for the cause, built from the cause group and cause code columns.
        if (aviso.getGruopCoCause()!= null && aviso.getCauseCo() != null) {
            causa = aviso.getGruopCoCause()+ "-" + aviso.getCauseCo();
        }
        stopData.setCausa(causa);

        //COSTO (OT)
        Double costo = 0.0;
        // One extra query runs for every loaded row. On SQLException the error is logged at SEVERE
        // through java.util.logging, not the plugin logger, and the cost stays 0.0, so the row is
        // still stored.
        try {
            costo = extractOT(aviso.getOtNo());
        } catch (SQLException ex) {
            Logger.getLogger(SAPSQLExtraExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }
        stopData.setCosto(costo);
        
        
        //ORDEN
        stopData.setOrden(aviso.getOtNo());

    }

    /**
     * The ot argument is not placed in the text; prepareWithValues binds it to the placeholder.
     * The compared column is the fixed name "ot_no", not FIELD_OT_NO.
     */
    private String getOTQuery(String ot) {

        String SELECT = "SELECT * FROM " + SCHEMA_NAME + ".dbo." + TABLE_NAME_OT + " WHERE " + "ot_no" + " = ?";

        return SELECT;
    }

    /**
     * Binds values in list order to JDBC's 1-based parameters, e.g. ["100", "200"] sets parameter
     * 1 to "100" and 2 to "200". The list size must match the number of placeholders, and the
     * caller owns and must close the returned statement.
     */
    private PreparedStatement prepareWithValues(String sql, List<String> values) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < values.size(); i++) {
            statement.setString(i + 1, values.get(i));
        }
        return statement;
    }

    /**
     * Returns real_cost from the last matching row, or 0.0 when no row matches.
     */
    private Double extractOT(String ot) throws SQLException {
        
        //1. generando y sentencia SQL
        String SELECT_STATEMENT = getOTQuery(ot);
        //2. inicializando variable
        log.info("QUERY [" + SELECT_STATEMENT + "]");
        //3. ejecutando la consulta
        Double costo = 0.0;
        try (PreparedStatement statement = prepareWithValues(SELECT_STATEMENT, Collections.singletonList(ot));
                ResultSet resultSet = statement.executeQuery()) {
            //4. recorriendo el resutlset.
            while (resultSet.next()) {
                // JDBC getDouble returns 0 for SQL NULL, so a null cost reads as 0.0.
                costo = resultSet.getDouble("real_cost");
            }
        }

        return costo;
    }

}
