package cl.cgs.rmesdata.datasource.warehouse.stops;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.load.warehouse.AStopBasicLoader;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Clase encargada de cargar la data de los transformadores a la base de datos
 * RMESWarehouse
 *
 */
public class WarehouseStopBasicLoaderSQLServer extends AStopBasicLoader {

    private static final PluginLogger log = PluginServices.getLogger(WarehouseStopBasicLoaderSQLServer.class);
    
    /* Lista de indices de las detenciones insertadas en la tabla */
    private List<Integer> importedIndexes;
    /* Lista con los indices actualizados */
    private List<Integer> updatedIndexes = new ArrayList<>();

    /**
     * importedIndexes holds the ids already in the table before this load; it may be null, and
     * then no deletion is ever run after loading.
     */
    public WarehouseStopBasicLoaderSQLServer(ISource dataSource, Map<String, List<IRMDStop>> rDataMap, List<Integer> importedIndexes) {
        super(dataSource, rDataMap);
        this.importedIndexes = importedIndexes;
    }

    @Override
    public String buildQuery() {
        String DUMMY_TABLE = this.getDummyTableValues();
        String INSERT_VALUES = this.getInsertValues();
        String UPDATE_VALUES = this.getUpdateValues();
        // The MERGE matches each parameter row to the table by id. A row whose id parameter is
        // null never matches and is inserted, while a row with an existing id has every other
        // column overwritten.
        String strQuery = new StringBuilder()
                    .append("MERGE INTO ").append(SCHEMA_NAME).append(".dbo.").append(TABLE_NAME).append(" T ")
                    .append("USING (").append(DUMMY_TABLE).append(") S ")
                    .append("ON (T.id = S.id) ")
                    .append("WHEN NOT MATCHED THEN ")
                    .append("INSERT ").append(INSERT_VALUES)
                    .append("WHEN MATCHED THEN ")
                    .append("UPDATE SET ").append(UPDATE_VALUES).append(";")
                    .toString();
        return strQuery;
    }

    /**
     * This builds an inline table with one row of NUMBER_OF_FIELDS_REAL placeholders named by
     * getDummyTable. With 21 fields that gives "VALUES(?, ?, ... ?)" holding 21 markers, and it
     * must stay in step with the parameter indexes set in loadData.
     */
    private String getDummyTableValues() {
        String dummyValues = "SELECT * FROM (VALUES(";
        for (int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_REAL; ++i) {
            dummyValues += "?, ";
        }
        // This trims the trailing ", " left by the loop. With zero fields the substring would
        // start before the opening text and produce broken SQL.
        dummyValues = dummyValues.substring(0, dummyValues.length() - 2);
        dummyValues += ")) ";
        dummyValues += this.getDummyTable();
        return dummyValues;
    }

    /**
     * The id column is left out, so the matched row keeps its key and only the data columns are
     * copied from S.
     */
    private String getUpdateValues() {
        String updateValues = "";
        for (int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_REAL; i++) {
            if (i != StopModeManager.getIndexFromKey(Keys.Id))
                updateValues += "T." + properties.getFieldName(i) + " = S." + properties.getFieldName(i) + ", ";
        }
        updateValues = updateValues.substring(0, updateValues.length() - 2);
        return updateValues;
    }

    /**
     * The id is excluded from both the column list and the value list, so the database assigns it
     * on insert. The two loops must skip the same index to keep columns and values aligned.
     */
    private String getInsertValues() {
        String insertValues = "(";
        for (int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_REAL; i++) {
            if (i != StopModeManager.getIndexFromKey(Keys.Id))
                insertValues += properties.getFieldName(i) + ", ";
        }
        insertValues = insertValues.substring(0, insertValues.length() - 2);
        insertValues += ") VALUES (";
        for (int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_REAL; i++) {
            if (i != StopModeManager.getIndexFromKey(Keys.Id))
                insertValues += "S." + properties.getFieldName(i) + ", ";
        }
        insertValues = insertValues.substring(0, insertValues.length() - 2);
        insertValues += ") ";
        return insertValues;
    }

    /**
     * Column names are listed in field-index order, so parameter n in loadData fills the field at
     * index n-1. This assumes the id is the last field, at parameter 21.
     */
    private String getDummyTable() {
        String dummyParameters = "Dummy(";
        for (int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_REAL; ++i) {//indice del anexo de creación de tabla stop
            dummyParameters += properties.getFieldName(i) + ", ";
        }
        dummyParameters = dummyParameters.substring(0, dummyParameters.length() - 2);
        dummyParameters += ")";
        return dummyParameters;
    }

    /**
     * Este metodo se encarga de vaciar la informacion que fue extraida
     * en las listas rDataMap a la base de datos en RMESWarehouse.
     * <ul>
     * <li> Se debe generar la query para realizar el UPDATE_OR_INSERT.</li>
     * <li> Se debe realizar un QUERY_ADD por cada una de las llaves de rDataMap
     * es decir por cada maquina.</li>
     * <li> Por cada una de las tuplas dentro del conjunto de resultados se
     * debe llamar a uno de los metodos SET del query.</li>
     * <li> Se debe llamar al metodo EXECUTE_BATCH para vaciar todas las
     * operaciones del batch.</li>
     * <li> Se debe llamar al metodo COMMIT para ejecutar las sententecia a la
     * base de datos.</li>
     * </ul>
     *
     * @throws SQLException
     */
    @Override
    public void loadData() throws SQLException, RMESMinFieldsException {
        /* Se vacia la lista con indices a ser actualizados */
        updatedIndexes.clear();
        Set<Map.Entry<String, List<IRMDStop>>> entrySet = rDataMap.entrySet();
        Iterator<Map.Entry<String, List<IRMDStop>>> iMachine = entrySet.iterator();
        //Se procesan todas las detenciones en cada equipo
        while (iMachine.hasNext()) {
            List<IRMDStop> list = iMachine.next().getValue();
            Iterator<IRMDStop> iStop = list.listIterator();
            while (iStop.hasNext()) {
                IRMDStop stop = iStop.next();
                /* Se verifica que se tengan los campos minimos para la
                 * deteccion. < Fecha Inicio, codigo equipo >
                 */ 
                if ( ! hasMinRMESFields(stop) )
                    throw new RMESMinFieldsException(Keys.get("Existen_detenciones_que_no_poseen_los_campos_minimos"));
                // The parameter positions 1 to 21 are fixed and must match the field order given
                // by properties.getFieldName; reordering either side shifts the values into the
                // wrong columns.
                query.setTimeStampQuery(1, stop.getFechaInicioDetencion());//FechaInicioDetencion
                query.setTimeStampQuery(2, stop.getFechaTerminoDetencion());//FechaTerminoDetencion
                query.setLongQuery(3, stop.getDuracionDetencion());//DuracionDetencion
                query.setStringQuery(4, stop.getCodigoEquipo());//CodigoEquipo
                query.setDoubleQuery(5, stop.getCostoDetencion());//CostoDetencion
                query.setStringQuery(6, stop.getTipoDetencion());//TipoDetencion
                query.setStringQuery(7, stop.getDestinoFinal());//DestinoFinal
                query.setStringQuery(8, stop.getSintomaFalla());//SintomaFalla
                query.setStringQuery(9, stop.getModoFalla());//ModoFalla
                query.setStringQuery(10, stop.getCausaFalla());//CausaFalla
                query.setStringQuery(11, stop.getOrden());//Orden
                query.setStringQuery(12, stop.getAviso());//Aviso
                // The boolean flags are stored as 1 or 0.
                query.setIntQuery(13, (stop.getEnviarAviso()) ? 1 : 0);//EnviarAviso
                // The user and modification time come from the loading process, not from the stop,
                // so every merge refreshes them.
                query.setStringQuery(14, System.getProperty("user.name"));//Usuario
                query.setTimeStampQuery(15, Calendar.getInstance().getTime());//FechaModificacion
                query.setIntQuery(16, (stop.getDetieneSistema()) ? 1 : 0);//DetieneSistema
                query.setStringQuery(17, stop.getComentario());//Comentario
                // This assumes getTiemposMantenimiento returns at least three entries.
                query.setLongQuery(18, stop.getTiemposMantenimiento()[0]);//Mecanico
                query.setLongQuery(19, stop.getTiemposMantenimiento()[1]);//Electrico
                query.setLongQuery(20, stop.getTiemposMantenimiento()[2]);//Instrumentacion
                int id = stop.getId();
                // An id of -1 marks a new stop. Its id parameter is bound as null so the MERGE
                // inserts it, and only existing ids are recorded as updated.
                if (id != -1) {
                    query.setIntQuery(21, id);//Id
                    updatedIndexes.add(id);
                }
                else
                    query.setStringQuery(21, null);
                this.query.addBatch();
            }
        }
        // All stops from every machine go out in one batch and are committed together. If any stop
        // lacks its minimum fields, the exception is thrown before the batch is executed, so
        // nothing is sent.
        query.executeBatch();
        query.commit();
        query.clearBatch();
        //Se verifican las tuplas eliminadas
        if (this.hasBeenTuplesDeleted()) {
            //Como hubo tuplas eliminadas se refleja dichos cambios.
            String DELETE_QUERY = this.builtDeleteQuery();
            // The delete runs after the commit, so it is not part of the merged transaction.
            this.query.initQuery(DELETE_QUERY);
            this.query.executeUpdate(DELETE_QUERY);
        }
    }

    @Override
    public void setData(Map<String, List<IRMDStop>> rDataMap) {
        this.rDataMap = rDataMap;
    }

    @Override
    public int getSourceCode() {
        return 7;
    }
    
    /**
     * Metodo que checa si se eliminaron o no tuplas
     * @return TRUE/FALSE
     */
    private boolean hasBeenTuplesDeleted() {
        // Deletion is considered only when fewer ids were updated than were imported. This is a
        // count comparison, so an unimported id in updatedIndexes can hide a missing one.
        return (this.importedIndexes != null && this.updatedIndexes.size() < this.importedIndexes.size());
    }
    
    /**
     * Metodo que obtiene una lista con los id a eliminar.
     * @return Lista con el id de las tuplas a eliminar.
     */
    private List<Integer> getIndexesToDelete() {
        /* Se crea una nueva lista con los datos de las tuplas insertadas */
        List<Integer> deletedIndexes = new ArrayList<>(this.importedIndexes);
        // The ids that were imported but not seen in this load are the rows to delete.
        deletedIndexes.removeAll(this.updatedIndexes);
        return deletedIndexes;
    }
    
    /**
     * Construye la query para borrar las tuplas no consideradas en la extraccion actual. (En caso de que este fuera el resultado)
     * @return String con la query.
     */
    private String builtDeleteQuery() {
        List<Integer> deletedIndexes = this.getIndexesToDelete();
        String DELETE_ID_LIST = this.getDeleteIdList(deletedIndexes);
        // The ids are inlined as integers rather than bound as parameters.
        String strQuery = "DELETE FROM " + SCHEMA_NAME + ".dbo." + TABLE_NAME + " WHERE " + FIELD_ID + " IN " + DELETE_ID_LIST;
        return strQuery;
    }
    
    /**
     * Wrapper para la transformacion de la lista a string
     * @param idList
     * @return String con la lista de ids
     */
    private String getDeleteIdList(List<Integer> idList) {
        String str = "(";
        Iterator<Integer> it = idList.listIterator();
        while (it.hasNext()) {
            Integer index = it.next();
            str += index.toString() + ", ";
        }
        // This assumes a non-empty list; an empty list makes the substring start at -1 and throws.
        str = str.substring(0, str.length() - 2);
        str += ")";
        return str;
    }

    /**
     * Función que verifica si la detencion contiene los datos minimos
     * @return Respuesta si cumple condiciones necesarias de detención
     */
    private boolean hasMinRMESFields(IRMDStop stop) {
        // A stop needs a start date and a non-empty equipment code; the other fields may be null.
        return stop.getFechaInicioDetencion() != null && 
               stop.getCodigoEquipo() != null && 
               !stop.getCodigoEquipo().equals("");
    }
}
