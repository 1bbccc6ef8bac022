/*
 * Builds one SQL Server MERGE statement that upserts stop records grouped by machine, and runs it
 * as a JDBC-style batch. buildQuery assembles the statement from helpers: a one-row VALUES source
 * of placeholders aliased as Dummy, a match on id or on the code field at index 21, an insert when
 * nothing matches, a guarded update when a row matches, and an OUTPUT clause copying affected rows
 * into the historic table. loadData binds each stop to positions 1 to 24 of the inherited query,
 * batches and commits, and records the ids of stops that already existed in updatedIndexes. The
 * delete helpers compare those ids with importedIndexes to find ids that were imported but not
 * loaded again.
 */
package cl.cgs.rmesdata.datasource.warehouse.stops;

import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.pisystem.stops.PITimeZoneConverter;
import cl.cgs.rmesdata.load.warehouse.AStopBasicLoader;
import cl.cgs.rmesdata.transform.core.data.stops.ARMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.FilterManager;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.core.manager.stop.historic.HistoricStopModeManager;
import cl.cgs.rmesdata.transform.core.manager.stop.historic.HistoricStopPropertiesManager;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * ========================
 * WarehouseStopBasicLoaderSQLServer
 * ========================
 *
 * This implementation loads data using a syntax of the type MERGE INTO
 * of Microsoft SQL Server
 */

public class WarehouseStopBasicLoaderSQLServer extends AStopBasicLoader{
    private static final PluginLogger log = PluginServices
            .getLogger(WarehouseStopBasicLoaderSQLServer.class);

    /**
     * Ids passed in at construction; may be null, which hasBeenTuplesDeleted treats as no
     * deletion, but getIndexesToDelete copies it directly and so needs it non-null.
     */
    private List<Integer> importedIndexes;
    /**
     * Ids of stops that already carried an id during the latest loadData run; cleared at its
     * start, and duplicates are kept because it is a List.
     */
    private List<Integer> updatedIndexes = new ArrayList<Integer>();

    public WarehouseStopBasicLoaderSQLServer(ISource dataSource,
                                             Map<String, List<IRMDStop>> rDataMap, List<Integer> importedIndexes) {
        super(dataSource, rDataMap);
        this.importedIndexes = importedIndexes; // Indexes grabadas en la BD
    }

    public String buildQuery(){
        final String DUMMY_TABLE = getDummyTableValues();
        final String INSERT_VALUES = getInsertValues();
        final String UPDATE_VALUES = getUpdateValues();
        final String WHERE_VALUES = getWhereValues();
        final String HISTORIC_QUERY = getHistoricQuery();
        final String MERGE_CODE_CONDITION = getMergeCodeCondition();
        // A new stop binds a null id, and T.id = NULL is never true in SQL, so such a row can only
        // match through the code condition.
        String strQuery = "MERGE INTO " + SCHEMA_NAME +".dbo." + TABLE_NAME + " T "
                + "USING (" + DUMMY_TABLE + ") S "
                + "ON ((T.id = S.id) OR (" + MERGE_CODE_CONDITION + "))"
                + "WHEN NOT MATCHED THEN "
                + "INSERT " + INSERT_VALUES
                + "WHEN MATCHED AND (" + WHERE_VALUES + ") THEN "
                + "UPDATE SET " + UPDATE_VALUES
                + HISTORIC_QUERY
                + ";";
        return strQuery;
    }

    /**
     * The OUTPUT clause lists the first NUMBER_OF_FIELDS_TO_BE_INSERTED historic field names plus
     * inserted.id, so for updates it carries the new values, and for inserts it carries the new
     * row.
     */
    private String getHistoricQuery() {
        HistoricStopPropertiesManager historicProperties
                = new HistoricStopPropertiesManager(10);
        String historicStr = " OUTPUT ";
        for(int i = 0; i < HistoricStopModeManager.NUMBER_OF_FIELDS_TO_BE_INSERTED; i++){
            historicStr = historicStr + " inserted." +
                    historicProperties.getFieldName(i) + ", ";
        }
        // Solo son necesarios los campos con los que se actualiza (los demás
        //  se sacan de la relación a la tabla de detenciones actuales).

        historicStr =  historicStr + " inserted.id ";

        historicStr = historicStr
                + " INTO " + SCHEMA_NAME + ".dbo." + HISTORIC_TABLE_NAME;
        return historicStr;
    }

    /**
     * With three fields a, b, c this yields SELECT * FROM (VALUES(?, ?, ?)) Dummy(a, b, c), so
     * placeholder positions follow the order of properties' field names.
     */
    private String getDummyTableValues(){
        String dummyValues = "SELECT * FROM (VALUES(";
        for(int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_REAL; i++){
            dummyValues = dummyValues + "?, ";
        }
        // Drops the trailing ", " left by the loop, which assumes at least one field.
        dummyValues = dummyValues.substring(0,dummyValues.length() - 2);
        dummyValues = dummyValues + ")) ";
        dummyValues = dummyValues + getDummyTable();
        return dummyValues;
    }

    /**
     * Produces T.name = S.name pairs for every field except Id, so a matched row keeps its own id.
     */
    private String getUpdateValues(){
        String updateValues = "";
        for(int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_REAL; i++){
            // Obvia el ID pues nunca (en este caso) por condiciones de reemplazo.
            if(i != StopModeManager.getIndexFromKey(Keys.Id)){
                updateValues = updateValues + "T." + properties.getFieldName(i)
                        + " = S." + properties.getFieldName(i) + ", ";
            }
        }
        // Trims the last ", "; with no non-id field the string is empty and substring would throw
        // StringIndexOutOfBoundsException.
        updateValues = updateValues.substring(0, updateValues.length() - 2);
        return  updateValues;
    }

    /**
     * The update fires only if some compared field differs and the stored modification date is
     * older than the incoming one, both dates are null, or the stored date is null while the
     * incoming user is set.
     */
    private String getWhereValues(){
        int i = StopModeManager.getIndexFromKey(Keys.Fecha_Ultima_Modificacion);
        int j = StopModeManager.getIndexFromKey(Keys.Usuario_Ultima_Modificacion);
        String whereValues = " " + getUpdateCondition()
                + " AND ((T."
                + properties.getFieldName(i) + " < " + "CAST(S." + properties.getFieldName(i) + " AS DATETIME)) ";
        whereValues = whereValues + "OR (T." + properties.getFieldName(i) + " is null AND S."
                + properties.getFieldName(i) + " is null)";
        whereValues = whereValues
                +  " OR ((T." + properties.getFieldName(i) + " is null) AND (S." + properties.getFieldName(j) + " is not null)))";
        return whereValues;
    }

    /**
     * Builds (col, ...) VALUES (S.col, ...) over the same field order, leaving Id out of both
     * lists, so the id carried in the source row is never inserted.
     */
    private String getInsertValues(){
        String insertValues = "(";
        for(int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_REAL; i++){
            if(i != StopModeManager.getIndexFromKey(Keys.Id)){
                insertValues = insertValues + properties.getFieldName(i) + ", ";
            }
        }
        insertValues = insertValues.substring(0, insertValues.length() - 2);
        insertValues = insertValues + ") VALUES (";

        for(int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_REAL; i++){
            if(i != StopModeManager.getIndexFromKey(Keys.Id)){
                insertValues = insertValues + "S." +
                        properties.getFieldName(i) + ", ";
            }
        }
        insertValues = insertValues.substring(0, insertValues.length() - 2);
        insertValues = insertValues + ") ";

        return  insertValues;
    }

    /*
     *  La tabla dummy tiene la forma:
     *
     *  DUMMY(<field_name_1>, ..., <field_name_N>)
     *
     */
    private String getDummyTable(){
        // With fields a and b this returns Dummy(a, b), naming the VALUES columns so the other
        // helpers can refer to them as S.a and S.b.
        String dummyParameters = "Dummy(";
        for(int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_REAL; i++){
            dummyParameters = dummyParameters +
                    properties.getFieldName(i) + ", ";
        }
        dummyParameters = dummyParameters.substring(0,dummyParameters.length() - 2);
        dummyParameters = dummyParameters + ")";
        return dummyParameters;
    }

    /*
     * Condición de fusión por el código de la detención.
     */
    private String getMergeCodeCondition(){
        // 21 es el índice de código detencion
        String condition = "(" +
                "T." + properties.getFieldName(21) +
                " = S." + properties.getFieldName(21) +
                ")";
        // Index 21 is bound as parameter 22 in loadData, so this compares the stop code of the
        // stored row with the incoming one, e.g. (T.code = S.code).
        return condition;
    }

    /**
     * ORs one difference test per field, skipping the names at indexes 21, 14 and 15, which
     * loadData fills with the code, the modifying user and the modification date. Non-id fields
     * add explicit null checks because != alone is never true when either side is NULL; Id uses !=
     * only.
     */
    private String getUpdateCondition() {
        String condition = "(";
        for (int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_REAL; i++) {
            // No se comparan los campos de índices 21, 15 y 14
            if (!properties.getFieldName(i).equals(properties.getFieldName(21)) &&
                    !properties.getFieldName(i).equals(properties.getFieldName(15)) &&
                    !properties.getFieldName(i).equals(properties.getFieldName(14))) {
                String t = "T." + properties.getFieldName(i);
                String s = "S." + properties.getFieldName(i);
                condition = condition + "( " + t + " != " + s
                        + (i == StopModeManager.getIndexFromKey(Keys.Id) ? "" :
                        " OR (" + t + " IS NULL AND " + s + " IS NOT NULL)"
                        + " OR (" + t + " IS NOT NULL AND " + s + " IS NULL)")
                        + ")";
                // Joins clauses with OR, leaving it off after the final index.
                if (i != StopModeManager.NUMBER_OF_FIELDS_REAL - 1)
                    condition = condition + " OR ";
            }
        }
            condition = condition + ")";
            return condition;
    }

    // =========================================================================
    // Método que inserta o actualiza los datos de las detenciones
    // =========================================================================
    public int[] loadData() throws SQLException, RMESMinFieldsException{
        // Limpiar datos de actualización
        updatedIndexes.clear(); // Contendrá los elementos que se actualizaron, pleno a los IDs

        // Each stop of every machine is validated, normalized and bound to the shared query, then
        // added to the batch. A single executeBatch and commit after both loops covers all stops,
        // and the result holds the added, updated and deleted counts, where deleted stays zero.
        Set<Map.Entry<String, List<IRMDStop>>> entrySet = rDataMap.entrySet();
        // Cada máquina tiene su propia lista de detenciones
        Iterator<Map.Entry<String, List<IRMDStop>>> iMachine = entrySet.iterator();
        while(iMachine.hasNext()){
            List<IRMDStop> list = iMachine.next().getValue();
            Iterator iStop = list.listIterator();
            while(iStop.hasNext()){
                IRMDStop stop = (IRMDStop)iStop.next();

                // Validar este campo importado
                if(!hasMinRMESFields(stop)){
                    // Stops already added to the batch in this call are not executed, because
                    // execution happens only after the loops finish.
                    throw new RMESMinFieldsException(Keys
                        .get("Existen_detenciones_que_no_poseen_los_campos_minimos"));
                }

                // Una detención abierta no tiene fecha de término
                if (stop.isAbierta()){
                    // Clearing the end date before binding makes parameter 3 null for open stops.
                    stop.setFechaTerminoDetencion(null);
                }

                // Obtenemos las configuraciones del usuario
                RMDDataManager rDataManager =
                        RMDDataManager.getInstance();
                // The configuration is fetched once per stop; a "PLANTA" entry must exist, or
                // getFilters is called on null.
                Map<String, RMDConfiguration> configurations = rDataManager.getData().getConfigurations();
                RMDConfiguration configuration = configurations.get("PLANTA");
                Map<java.lang.String,java.lang.Double> filters = configuration.getFilters();

                boolean DNCActive = FilterManager.getBooleanFromDouble(filters.get("AdvancedEnableDNC"));

                // Only stops still typed NO_CONFIGURADO are retyped, and getTipoDetencion must not
                // be null for equals to work.
                if(DNCActive && (stop.getTipoDetencion().equals(Keys.NO_CONFIGURADO)) ) { // No tiene todavía evento activo
                    stop.setTipoDetencion(TupleType.DNC.toString()); // Con DNC activo, el evento por defecto será DNC
                }

                // si el usuario de modificación está  vacio, ponerlo nulo de una vez
                if(stop.getUsuarioUltimaMod() != null && stop.getUsuarioUltimaMod().equals("")){
                    // Turning "" into null lets the WHERE clause's user IS NOT NULL test treat an
                    // empty user as absent.
                    stop.setUsuarioUltimaMod(null);
                }

                // Setear parámetros de la consulta

                query.setIntQuery(1, stop.isValidada()?1:0);

                // Start and end dates go through PITimeZoneConverter, while the modification date
                // at parameter 16 is bound as is.
                query.setTimeStampQuery(2, PITimeZoneConverter
                .convertToServer(stop.getFechaInicioDetencion()));

                query.setTimeStampQuery(3, PITimeZoneConverter
                .convertToServer(stop.getFechaTerminoDetencion()));

                query.setLongQuery(4, stop.getDuracionDetencion());

                query.setStringQuery(5, stop.getCodigoEquipo());

                query.setStringQuery(6, stop.getDestinoFinal());

                query.setDoubleQuery(7, stop.getCostoDetencion());

                query.setStringQuery(8, stop.getTipoDetencion());

                query.setStringQuery(9, stop.getSintomaFalla());

                query.setStringQuery(10, stop.getModoFalla());

                query.setStringQuery(11, stop.getCausaFalla());

                query.setStringQuery(12, stop.getOrden());

                query.setStringQuery(13, stop.getAviso());

                query.setIntQuery(14, stop.getEnviarAviso()? 1 : 0);

                query.setStringQuery(15, stop.getUsuarioUltimaMod());

                query.setTimeStampQuery(16, stop.getFechaUltimaMod());

                query.setIntQuery(17,stop.getDetieneSistema()? 1 : 0);

                query.setStringQuery(18, stop.getComentario());

                // getTiemposMantenimiento must return at least three values, bound to parameters
                // 19 to 21.
                query.setLongQuery(19,stop.getTiemposMantenimiento()[0]);

                query.setLongQuery(20,stop.getTiemposMantenimiento()[1]);

                query.setLongQuery(21,stop.getTiemposMantenimiento()[2]);

                // Código de la detención
                query.setStringQuery(22,stop.getCodigoDetencion());

                int id;  // Id de la detención

                id = stop.getId();

                // A stop holding NEW_STOP_NOT_INCLUDED_CODE is treated as new: its id binds as
                // null and it is left out of updatedIndexes.
                if(id != ARMDStop.NEW_STOP_NOT_INCLUDED_CODE){
                    query.setIntQuery(23, id);
                    updatedIndexes.add(id); // Sume un id más a los actualizados
                }else{
                    query.setStringQuery(23, null);
                }

                query.setIntQuery(24,stop.isActiva()? 1 : 0);
                query.addBatch();
            }
        }
        // Each array entry is the driver's update count for one batched MERGE, in the order the
        // stops were added.
        int[] resultadoBatch = query.executeBatch();
        query.commit();
        // Clearing the batch leaves the query ready for the next loadData call.
        query.clearBatch();

        // CUENTA EL NÚMERO DE TUPLAS AFECTADAS
        // -------------------------------------
        int eliminadas = 0;

        // The query object turns the batch results into the added and updated counts.
        int agregadas = query.getAgregadas(resultadoBatch);

        int actualizadas = query.getActualizadas(resultadoBatch);
        return new int[]{agregadas, actualizadas, eliminadas};
    }

    /*
     * Cambiar los datos de las detenciones por máquina
     */
    public void setData(Map<String, List<IRMDStop>> rDataMap){
        // Replaces the stops for the next loadData run; importedIndexes and updatedIndexes are
        // left unchanged.
        this.rDataMap = rDataMap;
    }

    @Override
    public int getSourceCode() {
        return 10;
    }

    /* =========================================================
     * Método que calcula si se han eliminado tuplas en la BD.
     * -------------
     * El cálculo se realiza comparando el número de IDs de la importación
     * original con el número de IDs actualizados; si se actualizaron menos,
     * se considera que se han eliminado tuplas.
     *
     * @return true: Si se borró una o más tuplas en base de datos.
     */
    private boolean hasBeenTuplesDeleted(){
        // Compares sizes only: imported [5, 6, 7] with updated [5, 7] gives 2 < 3, so true.
        return importedIndexes != null && updatedIndexes.size() < importedIndexes.size();
    }

    private List<Integer> getIndexesToDelete(){
        // Works on a copy so importedIndexes is unchanged; removeAll drops every occurrence, so
        // [5, 6, 7] minus [5, 7] leaves [6].
        List<Integer> deletedIndexes = new ArrayList<>(importedIndexes);
        deletedIndexes.removeAll(updatedIndexes);
        return deletedIndexes;
    }

    private String builtDeleteQuery(){
        List<Integer> deletedIndexes = getIndexesToDelete();
        String DELETE_ID_LIST = getDeleteIdList(deletedIndexes);
        // With deleted ids [6, 9] this yields DELETE FROM schema.dbo.table WHERE id IN (6, 9).
        String strQuery = "DELETE FROM " + SCHEMA_NAME
                + ".dbo." + TABLE_NAME
                + " WHERE " + FIELD_ID + " IN " + DELETE_ID_LIST;
        return strQuery;
    }

    private String getDeleteIdList(List<Integer> idList){
        String str = "(";
        Iterator it = idList.listIterator();
        while(it.hasNext()){
            Integer index = (Integer)it.next();
            str = str + index.toString() + ", ";
        }
        // An empty list would make substring throw StringIndexOutOfBoundsException, so at least
        // one id is needed.
        str = str.substring(0, str.length() - 2);
        str = str + ")";

        return str;
    }

    private boolean hasMinRMESFields(IRMDStop stop){
        // A stop qualifies only with a start date and an equipment code that is neither null nor
        // empty.
        return stop.getFechaInicioDetencion() != null &&
                stop.getCodigoEquipo() != null &&
                !stop.getCodigoEquipo().equals("");
    }

}
