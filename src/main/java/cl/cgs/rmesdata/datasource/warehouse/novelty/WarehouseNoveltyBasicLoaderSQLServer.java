/*
 * Loads grouped lists of novelty records into a SQL Server warehouse table. Each novelty is run
 * through a MERGE against a one-row derived table built from bound parameters and matched on id.
 * Unmatched rows are inserted, and matched rows are updated only when the stored last-modification
 * date is older. An OUTPUT clause copies each inserted or updated row into the historic table.
 * After the batch commits, loadData deletes previously imported ids that were not bound in this
 * load, using updatedIndexes and importedIndexes the same way the delete helpers do.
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
import cl.cgs.rmesdata.transform.core.manager.novelty.historic.HistoricNoveltyModeManager;
import cl.cgs.rmesdata.transform.core.manager.novelty.historic.HistoricNoveltyPropertiesManager;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WarehouseNoveltyBasicLoaderSQLServer extends ANoveltyBasicLoader {

    private static final PluginLogger log = PluginServices.getLogger(WarehouseNoveltyBasicLoaderSQLServer.class);
    /**
     * Ids already present before the load, supplied at construction; when null, the delete step is
     * skipped.
     */
    private List<Integer> importedIndexes;
    /**
     * Existing ids bound during the current loadData, cleared at its start.
     */
    private List<Integer> updatedIndexes = new ArrayList<Integer>();

    public WarehouseNoveltyBasicLoaderSQLServer(ISource dataSource, Map<String, List<IRMDNovelty>> rDataMap, List<Integer> importedIndexes) {
        super(dataSource, rDataMap);
        this.importedIndexes = importedIndexes;
    }

    // MERGE contra una tabla dummy armada con VALUES; las filas insertadas o
    // actualizadas se copian ademas a la tabla historica mediante OUTPUT.
    @Override
    public String buildQuery() {
        String DUMMY_TABLE = getDummyTableValues();
        String INSERT_VALUES = getInsertValues();
        String UPDATE_VALUES = getUpdateValues();
        String WHERE_VALUES = getWhereValues();
        String HISTORIC_QUERY = getHistoricQuery();
        // A new novelty binds a null id, and the ON comparison with null is never true in SQL, so
        // such rows always take the INSERT branch.
        String strQuery = "MERGE INTO " + SCHEMA_NAME + ".dbo." + TABLE_NAME + " T "
                + "USING (" + DUMMY_TABLE + ") S "
                + "ON (T.id = S.id) "
                + "WHEN NOT MATCHED THEN "
                + "INSERT " + INSERT_VALUES
                + "WHEN MATCHED AND " + WHERE_VALUES + " THEN "
                + "UPDATE SET " + UPDATE_VALUES
                + HISTORIC_QUERY + ";";

        return strQuery;
    }

    /**
     * Emits " OUTPUT  inserted.a,  inserted.b,  inserted.id  INTO schema.dbo.hist" for two
     * historic fields. There is no target column list, so the historic table's column order must
     * be those fields followed by id.
     */
    private String getHistoricQuery() {
        HistoricNoveltyPropertiesManager historicProperties
                = new HistoricNoveltyPropertiesManager(10);
        String historicStr = " OUTPUT ";
        for (int i = 0; i < HistoricNoveltyModeManager.NUMBER_OF_FIELDS_TO_BE_INSERTED; i++) {
            historicStr += " inserted."
                    + historicProperties.getFieldName(i) + ", ";
        }
        historicStr += " inserted.id ";

        historicStr += " INTO " + SCHEMA_NAME + ".dbo." + HISTORIC_TABLE_NAME;

        return historicStr;
    }

    /**
     * The VALUES row holds one placeholder per field and gets the alias from getDummyTable, for
     * example "SELECT * FROM (VALUES(?, ?)) Dummy(a, b)". This lets the MERGE refer to S.a and
     * S.b.
     */
    private String getDummyTableValues() {
        String dummyValues = "SELECT * FROM (VALUES(";

        for (int i = 0; i < NoveltyModeManager.NUMBER_OF_FIELDS_REAL; i++) {

            dummyValues += "?, ";
        }
        dummyValues = dummyValues.substring(0, dummyValues.length() - 2);
        dummyValues += ")) ";
        dummyValues += getDummyTable();

        return dummyValues;
    }

    /**
     * Column names come in the same index order as the placeholders, so parameter position n fills
     * the column named by field n-1.
     */
    private String getDummyTable() {
        String dummyParameters = "Dummy(";
        for (int i = 0; i < NoveltyModeManager.NUMBER_OF_FIELDS_REAL; i++) {
            dummyParameters += properties.getFieldName(i) + ", ";
        }
        dummyParameters = dummyParameters.substring(0, dummyParameters.length() - 2);

        dummyParameters += ")";

        return dummyParameters;
    }

    /**
     * The id column is skipped on both sides because the id is the match key. For fields id, a and
     * b the result is "(a, b) VALUES (S.a, S.b) ".
     */
    private String getInsertValues() {
        String insertValues = "(";
        for (int i = 0; i < NoveltyModeManager.NUMBER_OF_FIELDS_REAL; i++) {
            if (i != NoveltyModeManager.getIndexFromKey(Keys.Id)) {
                insertValues += properties.getFieldName(i) + ", ";
            }
        }
        insertValues = insertValues.substring(0, insertValues.length() - 2);
        insertValues += ") VALUES (";
        for (int i = 0; i < NoveltyModeManager.NUMBER_OF_FIELDS_REAL; i++) {
            if (i != NoveltyModeManager.getIndexFromKey(Keys.Id)) {
                insertValues += "S." + properties.getFieldName(i) + ", ";
            }
        }
        insertValues = insertValues.substring(0, insertValues.length() - 2);
        insertValues += ") ";
        return insertValues;
    }

    /**
     * Sets every non-id column from the source, for example "T.a = S.a, T.b = S.b"; the id is left
     * alone since it was used to match.
     */
    private String getUpdateValues() {
        String updateValues = "";
        for (int i = 0; i < NoveltyModeManager.NUMBER_OF_FIELDS_REAL; i++) {
            if (i != NoveltyModeManager.getIndexFromKey(Keys.Id)) {
                updateValues += "T." + properties.getFieldName(i) + " = S." + properties.getFieldName(i) + ", ";
            }
        }
        updateValues = updateValues.substring(0, updateValues.length() - 2);
        return updateValues;
    }

    /**
     * The incoming date is cast to DATETIME before the strict comparison, so a stored date equal
     * to the incoming one is not updated.
     */
    private String getWhereValues() {
        int i = NoveltyModeManager.getIndexFromKey(Keys.Fecha_Ultima_Modificacion);
        String whereValues = "(T." + properties.getFieldName(i)
                + " < CAST(S." + properties.getFieldName(i) + " AS DATETIME)) ";
        return whereValues;
    }

    @Override
    public int[] loadData() throws SQLException, RMESMinFieldsException {
        // Without this, ids from a previous call would count as kept and could suppress deletions.
        updatedIndexes.clear();

        Set<Map.Entry<String, List<IRMDNovelty>>> entrySet = rDataMap.entrySet();
        Iterator<Map.Entry<String, List<IRMDNovelty>>> iMachine = entrySet.iterator();
        while (iMachine.hasNext()) {
            List<IRMDNovelty> list = iMachine.next().getValue();
            Iterator iNovelty = list.listIterator();

            while (iNovelty.hasNext()) {
                IRMDNovelty novelty = (IRMDNovelty) iNovelty.next();
                // Throws before any statement runs, so one novelty without a start date or
                // equipment code aborts the whole load.
                if (!hasMinRMESFields(novelty)) {
                    throw new RMESMinFieldsException(Keys.get("Existen_detenciones_que_no_poseen_los_campos_minimos"));
                }

                // Positions 1 to 17 must follow the field order used in getDummyTable, because the
                // VALUES placeholders are positional.
                query.setIntQuery(1, novelty.isValidada() ? 1 : 0);
                query.setTimeStampQuery(2, novelty.getFechaInicio());

                query.setStringQuery(3, novelty.getCodigoEquipo());

                // The replacement DNC type is stored on the novelty object as well as bound.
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
                // Only existing ids are bound and remembered; new ones bind null, which routes
                // them to the insert branch.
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

        // The batch is executed and committed before the delete, so the delete runs separately
        // from the merged rows.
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

        // Returns added, updated and deleted counts, in that order.
        return new int[]{agregadas, actualizadas, eliminadas};
    }

    private boolean hasMinRMESFields(IRMDNovelty novelty) {
        return ((novelty.getFechaInicio() != null)
                && (novelty.getCodigoEquipo() != null)
                && !novelty.getCodigoEquipo().equals(""));
    }

    private boolean hasBeenTuplesDeleted() {
        // Checks sizes only. For example, 3 imported ids and 2 bound ids mean at least one stored
        // row was not sent again.
        return (importedIndexes != null) && (updatedIndexes.size() < importedIndexes.size());
    }

    private String builtDeleteQuery() {
        List<Integer> deletedIndexes = getIndexesToDelete();
        String DELETE_ID_LIST = getDeleteIdList(deletedIndexes);
        String strQuery = "DELETE FROM " + SCHEMA_NAME + ".dbo." + TABLE_NAME + " WHERE " + FIELD_ID + " IN " + DELETE_ID_LIST;
        return strQuery;
    }

    private List<Integer> getIndexesToDelete() {
        // A copy keeps the caller's list intact; imported [4, 5, 6] minus bound [4, 6] leaves [5]
        // to delete.
        List<Integer> deletedIndexes = new ArrayList<Integer>(importedIndexes);
        deletedIndexes.removeAll(updatedIndexes);
        return deletedIndexes;
    }

    /**
     * Produces "(5)" or "(5, 7)" for the IN clause; the trim of the final ", " assumes at least
     * one id.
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

    @Override
    public int getSourceCode() {
        return 10;
    }

    @Override
    public void setData(Map<String, List<IRMDNovelty>> stopMap) {
        this.rDataMap = stopMap;
    }
}
