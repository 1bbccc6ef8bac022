/*
 * Saves stop records to a MySQL table with one batched upsert, then removes imported rows that no
 * longer appear. loadData walks every stop list in rDataMap and checks that each stop has a start
 * date and an equipment code. It normalises open stops and unconfigured types, binds 24 parameters
 * to the statement built by buildQuery, and records the ids of existing stops in updatedIndexes.
 * After committing the batch, it compares those ids with the importedIndexes given at construction
 * and deletes the leftovers with an IN list. The result holds the counts of added, updated and
 * deleted rows, in that order.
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
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WarehouseStopBasicLoaderMySQL extends AStopBasicLoader {

    private static final PluginLogger log = PluginServices.getLogger(WarehouseStopBasicLoaderMySQL.class);

    public WarehouseStopBasicLoaderMySQL(ISource dataSource, Map<String, List<IRMDStop>> rDataMap, List<Integer> importedIndexes) {
        super(dataSource, rDataMap);
        // importedIndexes may be null; hasBeenTuplesDeleted then skips the delete step.
        this.importedIndexes = importedIndexes;
    }

    private List<Integer> importedIndexes;
    /**
     * Holds the ids of existing stops bound during the current loadData run. It is compared with
     * importedIndexes to find ids to delete.
     */
    private List<Integer> updatedIndexes = new ArrayList<>();

    @Override
    public String buildQuery() {

        String VALUES_LIST = "(";

        // With NUMBER_OF_FIELDS_REAL at 3, the loop yields "(?, ?, ?, " and the trim gives "(?, ?,
        // ?)". loadData binds positions 1 to 24, so the placeholder count must match. A count of 0
        // would make the substring call throw.
        for (int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_REAL; i++) {
            VALUES_LIST += "?, ";
        }

        VALUES_LIST = VALUES_LIST.substring(0, VALUES_LIST.length() - 2);

        VALUES_LIST += ")";

        String UPDATE_VALUES_LIST = getUpDateValueList();

        // On a duplicate key, MySQL runs the update list, which sets every field to the value just
        // offered. An existing row is therefore fully overwritten rather than merged.
        String strQuery = "INSERT INTO " + SCHEMA_NAME + "."
                + TABLE_NAME + " VALUES " + VALUES_LIST + " ON DUPLICATE KEY UPDATE "
                + UPDATE_VALUES_LIST;

        return strQuery;

    }

    private String getUpDateValueList() {

        String UPDATE_VALUES_LIST = "";

        for (int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_REAL; i++) {

            // Field names come from properties by index, starting at 0. After the trailing comma
            // and space are trimmed, the result reads "a = VALUES(a), b = VALUES(b)".
            UPDATE_VALUES_LIST = UPDATE_VALUES_LIST + properties.getFieldName(i) + " = "
                    + " VALUES(" + properties.getFieldName(i) + ")"
                    + ", ";

        }

        UPDATE_VALUES_LIST = UPDATE_VALUES_LIST.substring(0, UPDATE_VALUES_LIST.length() - 2);

        return UPDATE_VALUES_LIST;

    }

    private String getIfClause(int field) {

        int i = StopModeManager.getIndexFromKey(Keys.Fecha_Ultima_Modificacion);

        String whereValues = "IF(" + properties.getFieldName(i) + " < "
                + "VALUES(" + properties.getFieldName(i) + ")";

        if (field == StopModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada)) {
            whereValues = "IF(" + properties.getFieldName(i) + " <= "
                    + "VALUES(" + properties.getFieldName(i) + ")";

        }

        return whereValues;

    }

    /**
     * @return int Array con las tuplas [agregadas,actualizadas,eliminadas]
     * @throws java.sql.SQLException
     * @throws cl.cgs.rmesdata.transform.exception.RMESMinFieldsException
     */
    @Override
    public int[] loadData() throws SQLException, RMESMinFieldsException {

        // Cleared so that only ids bound in this run count toward the delete comparison.
        updatedIndexes.clear();
        Set<Map.Entry<String, List<IRMDStop>>> entrySet = this.rDataMap.
                entrySet();
        Iterator<Map.Entry<String, List<IRMDStop>>> iMachine = entrySet.iterator();
        while (iMachine.hasNext()) {
            Map.Entry<String, List<IRMDStop>> next = iMachine.next();
            List<IRMDStop> list = next.getValue();
            Iterator<IRMDStop> iStop = list.listIterator();
            while (iStop.hasNext()) {
                IRMDStop stop = iStop.next();
                // A stop lacking a start date or an equipment code aborts the whole load with
                // RMESMinFieldsException before executeBatch runs.
                if(!hasMinRMESFields(stop)){
                    throw new RMESMinFieldsException(Keys.get("Existen_detenciones_que_no_poseen_los_campos_minimos"));
                }
                
                // si la parada está abierta me aseguro que el campo de término quede con un valor null
                if (stop.isAbierta()) {
                    stop.setFechaTerminoDetencion(null);
                }

                // un tipo de detención no configurado se guarda como DNC
                if (stop.getTipoDetencion().equals(Keys.NO_CONFIGURADO)) {
                    stop.setTipoDetencion(TupleType.DNC.toString());
                }
                // Booleans are stored as 1 or 0 at positions 1, 14, 17 and 24.
                query.setIntQuery(1, stop.isValidada() ? 1 : 0);
                // Start and end times are converted to server time with PITimeZoneConverter, while
                // the last-modified time at position 16 is bound unconverted.
                query.setTimeStampQuery(2, PITimeZoneConverter.convertToServer(stop.getFechaInicioDetencion()));
                query.setTimeStampQuery(3, PITimeZoneConverter.convertToServer(stop.getFechaTerminoDetencion()));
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
                query.setIntQuery(14, stop.getEnviarAviso() ? 1 : 0);
                query.setStringQuery(15, stop.getUsuarioUltimaMod());
                query.setTimeStampQuery(16, stop.getFechaUltimaMod());
                query.setIntQuery(17, stop.getDetieneSistema() ? 1 : 0);
                query.setStringQuery(18, stop.getComentario());
                // The maintenance-time array is not bound in index order: element 1 goes to
                // position 21 and element 2 to position 20.
                query.setLongQuery(19, stop.getTiemposMantenimiento()[0]);
                query.setLongQuery(21, stop.getTiemposMantenimiento()[1]);
                query.setLongQuery(20, stop.getTiemposMantenimiento()[2]);
                query.setStringQuery(22, stop.getCodigoDetencion());

                int id = stop.getId();
                // Any id other than NEW_STOP_NOT_INCLUDED_CODE is treated as an existing row. It
                // is bound as position 23 and recorded in updatedIndexes for the delete
                // comparison.
                if (id != ARMDStop.NEW_STOP_NOT_INCLUDED_CODE) {
                    query.setIntQuery(23, id);
                    updatedIndexes.add(id);
                } else { // las detenciones nuevas se insertan con id null
                    query.setStringQuery(23, null);
                }
                query.setIntQuery(24, stop.isActiva() ? 1 : 0);

                query.addBatch();

            }
        }

        // además borro aquellas importadas que no aparecen en el batch
        int resultadoBatch[] = query.executeBatch();
        // The commit happens before the delete, so inserts and updates stay saved even if the
        // delete then fails.
        query.commit();
        query.clearBatch();

        int eliminadas = 0;
        if (hasBeenTuplesDeleted()) {
            String DELETE_QUERY = builtDeleteQuery();

            query.initQuery(DELETE_QUERY);

            eliminadas = query.executeUpdate(DELETE_QUERY);
        }

        // The added and updated counts are derived from the batch result array by query's helpers.
        // The deleted count is the affected-row count from executeUpdate.
        int agregadas = query.getAgregadas(resultadoBatch);
        int actualizadas = query.getActualizadas(resultadoBatch);
        return new int[]{agregadas, actualizadas, eliminadas};

    }

    @Override
    public void setData(Map<String, List<IRMDStop>> rDataMap) {
        this.rDataMap = rDataMap;
    }

    /**
     * Indica el identificador asociado a este SourceLoader
     */
    @Override
    public int getSourceCode() {
        return 10;
    }

    private boolean hasBeenTuplesDeleted() {
        // Only sizes are compared. With imported [5, 6, 7] and updated [5, 7], 2 < 3, so deletion
        // runs; equal sizes skip it even when the id sets differ.
        return importedIndexes != null && updatedIndexes.size() < importedIndexes.size();
    }

    private List<Integer> getIndexesToDelete() {

        // The ArrayList copy keeps removeAll from altering importedIndexes. For example, [5, 6, 7]
        // minus [5, 7] leaves [6].
        List<Integer> deletedIndexes = new ArrayList<>(importedIndexes);

        deletedIndexes.removeAll(updatedIndexes);

        return deletedIndexes;
    }

    private String builtDeleteQuery() {

        List<Integer> deletedIndexes = getIndexesToDelete();
        String DELETE_ID_LIST = getDeleteIdList(deletedIndexes);
        // With deleted ids [6, 9], this builds "... WHERE FIELD_ID IN (6, 9)". The ids are
        // concatenated into the text as integers, not bound as parameters.
        String strQuery = "DELETE " + "FROM " + SCHEMA_NAME + "."
                + TABLE_NAME + " WHERE " + FIELD_ID + " IN " + DELETE_ID_LIST;

        return strQuery;

    }

    private String getDeleteIdList(List<Integer> idList) {
        String str = "(";
        Iterator<Integer> it = idList.listIterator();
        while (it.hasNext()) {

            Integer index = it.next();
            str += index.toString() + ", ";

        }
        // Trims the final ", " left by the loop. An empty list would make this substring call
        // throw StringIndexOutOfBoundsException.
        str = str.substring(0, str.length() - 2);
        str += ")";

        return str;
    }

    private boolean hasMinRMESFields(IRMDStop stop){
        
        // A non-null start date and a non-null, non-empty equipment code are the minimum; every
        // other field may still be null here.
        return  stop.getFechaInicioDetencion() != null
                    && stop.getCodigoEquipo() != null 
                    && !stop.getCodigoEquipo().equals("");
         
    }

}
