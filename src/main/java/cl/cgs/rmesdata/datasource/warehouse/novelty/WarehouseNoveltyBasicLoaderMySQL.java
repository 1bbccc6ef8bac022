/*
 * Loads grouped lists of novelty records into a MySQL warehouse table. It queues one parameterized
 * INSERT ... ON DUPLICATE KEY UPDATE per novelty, then deletes previously imported ids that no
 * queued novelty referenced. buildQuery builds the statement text from
 * NoveltyModeManager.NUMBER_OF_FIELDS_REAL and the field names in properties. loadData binds each
 * novelty onto the inherited query object, runs and commits the batch, and then decides whether to
 * delete. updatedIndexes is the shared state: loadData clears and refills it, and the delete
 * helpers compare it with the importedIndexes list given to the constructor.
 */
package cl.cgs.rmesdata.datasource.warehouse.novelty;

import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.load.warehouse.novelty.ANoveltyBasicLoader;
import cl.cgs.rmesdata.transform.core.data.novelty.ARMDNovelty;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyModeManager;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WarehouseNoveltyBasicLoaderMySQL extends ANoveltyBasicLoader {

    private static final PluginLogger log = PluginServices.getLogger(WarehouseNoveltyBasicLoaderMySQL.class);
    /**
     * Ids that were already stored before this load, supplied by the caller; when null, no
     * deletion is ever attempted.
     */
    private List<Integer> importedIndexes;
    /**
     * Existing ids bound during the current loadData call.
     */
    private List<Integer> updatedIndexes = new ArrayList<Integer>();

    public WarehouseNoveltyBasicLoaderMySQL(ISource dataSource, Map<String, List<IRMDNovelty>> rDataMap, List<Integer> importedIndexes) {
        super(dataSource, rDataMap);
        this.importedIndexes = importedIndexes;
    }

    @Override
    public String buildQuery() {

        // Builds one placeholder per field and trims the trailing ", ". For example, 3 fields give
        // "(?, ?, ?, " and then "(?, ?, ?)". This needs at least one field, or substring gets a
        // negative end.
        String VALUES_LIST = "(";
        for (int i = 0; i < NoveltyModeManager.NUMBER_OF_FIELDS_REAL; i++) {
            VALUES_LIST += "?, ";
        }
        VALUES_LIST = VALUES_LIST.substring(0, VALUES_LIST.length() - 2);
        VALUES_LIST += ")";

        String UPDATE_VALUES_LIST = getUpDateValueList();


        // No column list is given, so parameters bind by the table's column order. The positions 1
        // to 17 set in loadData must follow that order.
        String strQuery = "INSERT INTO " + SCHEMA_NAME + "." + TABLE_NAME + " VALUES " + VALUES_LIST
                + " ON DUPLICATE KEY UPDATE "
                + UPDATE_VALUES_LIST;

        return strQuery;
    }

    /**
     * Each field becomes "name =  VALUES(name)", so a row whose key already exists has every
     * column overwritten with the incoming value. For fields a and b the result is "a =
     * VALUES(a), b =  VALUES(b)".
     */
    private String getUpDateValueList() {
        String UPDATE_VALUES_LIST = "";
        for (int i = 0; i < NoveltyModeManager.NUMBER_OF_FIELDS_REAL; i++) {
            UPDATE_VALUES_LIST += properties.getFieldName(i) + " = "
                    + " VALUES(" + properties.getFieldName(i) + "), ";
        }
        UPDATE_VALUES_LIST = UPDATE_VALUES_LIST.substring(0, UPDATE_VALUES_LIST.length() - 2);
        return UPDATE_VALUES_LIST;
    }

    /**
     * Opens an IF comparing the stored and incoming last-modification date: strict "<" by default,
     * and "<=" when the given index is the stop end-date field.
     */
    private String getIfClause(int field) {
        int i = NoveltyModeManager.getIndexFromKey(Keys.Fecha_Ultima_Modificacion);
        String whereValues = "IF(" +
                properties.getFieldName(i) + " < VALUES(" + properties.getFieldName(i) + ")";
        if (field == NoveltyModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada)) {
            whereValues = "IF(" +
                    properties.getFieldName(i) + " <= VALUES(" + properties.getFieldName(i) + ")";
        }
        return whereValues;
    }

    @Override
    public int[] loadData() throws SQLException, RMESMinFieldsException {
        // Cleared first because the list lives across calls; ids left from an earlier load would
        // hide rows that should now be deleted.
        updatedIndexes.clear();

        Set<Map.Entry<String, List<IRMDNovelty>>> entrySet = rDataMap.entrySet();
        Iterator<Map.Entry<String, List<IRMDNovelty>>> iMachine = entrySet.iterator();
        while (iMachine.hasNext()) {
            List<IRMDNovelty> list = iMachine.next().getValue();
            Iterator iNovelty = list.listIterator();

            while (iNovelty.hasNext()) {
                IRMDNovelty novelty = (IRMDNovelty) iNovelty.next();
                // Throws before executeBatch, so a novelty without a start date or equipment code
                // stops the whole load.
                if (!hasMinRMESFields(novelty)) {
                    throw new RMESMinFieldsException(Keys.get("Existen_detenciones_que_no_poseen_los_campos_minimos"));
                }

                query.setIntQuery(1, novelty.isValidada() ? 1 : 0);
                query.setTimeStampQuery(2, novelty.getFechaInicio());

                query.setStringQuery(3, novelty.getCodigoEquipo());

                // The NO_CONFIGURADO replacement is written back onto the novelty itself, so the
                // caller's object also changes.
                if (novelty.getTipo().equals(Keys.NO_CONFIGURADO)) {
                    novelty.setTipo(TupleType.DNC.toString());
                }
                query.setStringQuery(4, novelty.getTipo());

                query.setStringQuery(5, novelty.getModo());
                query.setStringQuery(6, novelty.getCausa());
                query.setStringQuery(7, novelty.getSintoma());
                query.setIntQuery(8, novelty.getEnviarAviso() ? 1 : 0);
                query.setStringQuery(9, novelty.getAviso());
                query.setStringQuery(10, novelty.getOrden());
                query.setDoubleQuery(11, novelty.getCosto());

                query.setStringQuery(12, novelty.getUsuarioUltimaMod());
                query.setTimeStampQuery(13, novelty.getFechaUltimaMod());

                query.setStringQuery(14, novelty.getComentario());
                query.setStringQuery(15, novelty.getCodigoNovedad());

                int id = novelty.getId();
                // An id other than NEW_NOVELTY_NOT_INCLUDED_CODE marks an existing row: it is
                // bound and recorded as kept. New novelties bind null for the id instead.
                if (id != ARMDNovelty.NEW_NOVELTY_NOT_INCLUDED_CODE) {
                    query.setIntQuery(16, id);
                    updatedIndexes.add(id);
                } else {
                    query.setStringQuery(16, null);
                }



                query.setIntQuery(17, novelty.isActiva() ? 1 : 0);

                query.addBatch();

            }
        }

        // The batch is committed before the delete, and the delete runs as its own statement after
        // initQuery replaces the current query text.
        int[] resultadoBatch = query.executeBatch();
        query.commit();
        query.clearBatch();

        int eliminadas = 0;
        if (hasBeenTuplesDeleted()) {
            String DELETE_QUERY = builtDeleteQuery();
            query.initQuery(DELETE_QUERY);
            eliminadas = query.executeUpdate(DELETE_QUERY);
        }

        int agregadas = query.getAgregadas(resultadoBatch);
        int actualizadas = query.getActualizadas(resultadoBatch);
        // Returned in the order added, updated, deleted; the first two are derived from the batch
        // results by the query helpers.
        return new int[]{agregadas, actualizadas, eliminadas};
    }

    private boolean hasBeenTuplesDeleted() {
        // Compares sizes only. For example, imported [4, 5, 6] with bound [4, 6] gives 2 < 3, so a
        // delete is needed.
        return (importedIndexes != null) && (updatedIndexes.size() < importedIndexes.size());
    }

    private String builtDeleteQuery() {
        List<Integer> deletedIndexes = getIndexesToDelete();
        String DELETE_ID_LIST = getDeleteIdList(deletedIndexes);
        String strQuery = "DELETE FROM " + SCHEMA_NAME + "." + TABLE_NAME + " WHERE " + FIELD_ID + " IN " + DELETE_ID_LIST;
        return strQuery;
    }

    private List<Integer> getIndexesToDelete() {
        // Works on a copy so removeAll leaves the caller's importedIndexes untouched; [4, 5, 6]
        // minus [4, 6] leaves [5].
        List<Integer> deletedIndexes = new ArrayList<Integer>(importedIndexes);
        deletedIndexes.removeAll(updatedIndexes);
        return deletedIndexes;
    }

    /**
     * Renders ids as "(5)" or "(5, 7)". The trailing-comma trim expects a non-empty list.
     */
    private String getDeleteIdList(List<Integer> idList) {
        String str = "(";
        Iterator<Integer> it = idList.listIterator();
        while (it.hasNext()) {
            Integer index = it.next();
            str += index.toString() + ", ";
        }
        str = str.substring(0, str.length() - 2);
        str += ")";
        return str;
    }

    /**
     * The minimum fields are a non-null start date and a non-null, non-empty equipment code.
     */
    private boolean hasMinRMESFields(IRMDNovelty novelty) {
        return ((novelty.getFechaInicio() != null)
                && (novelty.getCodigoEquipo() != null)
                && !novelty.getCodigoEquipo().equals(""));
    }

    @Override
    public int getSourceCode() {
        return 10;
    }

    @Override
    public void setData(Map<String, List<IRMDNovelty>> rDataMap) {
        this.rDataMap = rDataMap;
    }
}
