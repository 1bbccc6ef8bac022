/*
 * Writes reports to SQL Server tables under SCHEMA_NAME.dbo and links each report to its stops,
 * performance records and novelties through three two-column link tables. loadIntoDB inserts one
 * report row by binding twelve report fields onto the inherited query object. checkIfExists and
 * getLastReport look a report up by planta and turno, and cleanReport deletes by the same pair.
 * saveHistoricalData then writes the link rows for a given report id. All methods share that one
 * query object, and every write is batched and committed on its own.
 */
package cl.cgs.rmesdata.datasource.warehouse.report;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.load.warehouse.informe.AReportBasicLoader;
import cl.cgs.rmesdata.transform.core.data.novelty.historic.IRMDHistoricNovelty;
import cl.cgs.rmesdata.transform.core.data.performance.historic.IRMDHistoricPerformance;
import cl.cgs.rmesdata.transform.core.data.report.RMDReport;
import cl.cgs.rmesdata.transform.core.data.stops.historic.IRMDHistoricStop;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class WarehouseReportBasicLoaderSQLServer extends AReportBasicLoader {

    public WarehouseReportBasicLoaderSQLServer(ISource source) {
        super(source);
    }

    @Override
    public void setData(List<IRMDHistoricStop> stopList) {
        // Stop lists cannot be set on this loader; any call throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String buildQuery() {

        // The INSERT has no column list, so the twelve placeholders fill the table's columns in
        // declared order. Their count and order must match the bindings in loadIntoDB.
        String VALUES = "(?,?,?,?,?,?,?,?,?,?,?,?)";
        String sql = "INSERT INTO "+SCHEMA_NAME+".dbo."+TABLE_NAME+" VALUES "+VALUES;
        return sql;

    }

    @Override
    public void loadIntoDB(RMDReport informe) throws SQLException {

        // Binds onto the statement that query already holds, without calling initPreparedQuery as
        // the other methods here do. Positions 1 to 12 follow the column order of the table.
        query.setStringQuery(1, informe.getTurno());
        query.setStringQuery(2, informe.getPlanta());
        query.setStringQuery(3, informe.getUsuario());
        query.setTimeStampQuery(4, informe.getFechaCreacion());
        query.setStringQuery(5, informe.getSeguridadGeneral());

        query.setStringQuery(6, informe.getSeguridadVentilacion());
        query.setStringQuery(7, informe.getSeguridadIncendios());
        // Positions 8, 10, 11 and 12 take string forms of the production map and of the top stops,
        // performance and novelty lists, so those collections land in single text columns.
        query.setStringQuery(8, informe.getProductionMapString());
        query.setStringQuery(9, informe.getNotasProduccion());
        query.setStringQuery(10, informe.getTopStopsString());
        query.setStringQuery(11, informe.getTopPerfString());
        query.setStringQuery(12, informe.getTopNovelString());

        // This is a one-row batch, committed and then cleared so the next report starts from an
        // empty batch.
        query.addBatch();

        query.executeBatch();
        query.commit();

        query.clearBatch();

    }

    @Override
    public int getLastReport(RMDReport informe) throws SQLException {

        // This is the same select as checkIfExists. ORDER BY has no DESC, so rows sort by
        // ascending FIELD_FECHA and the id returned is that of the earliest matching report.
        String sql = getSelectQuery();
        query.initPreparedQuery(sql);
        query.setStringQuery(1, informe.getPlanta());
        query.setStringQuery(2, informe.getTurno());

        ResultSet rst = query.executePreparedQuery();

        if (rst.next()) {

            return rst.getInt(FIELD_ID);

        }

        // -1 means no report exists for this planta and turno.
        return -1;

    }

    // parámetros: 1 = planta, 2 = turno
    private String getSelectQuery() {

        String sql = new StringBuilder().append(" SELECT ").append(FIELD_ID).
                append(" FROM ").append(SCHEMA_NAME).append(".dbo.").
                append(TABLE_NAME).append(" WHERE ").append(FIELD_PLANTA).append(" = ?").
                append(" AND ").append(FIELD_TURNO).append(" = ?").
                append(" ORDER BY ").append(FIELD_FECHA).toString();

        return sql;

    }

    @Override
    public void saveHistoricalData(int idInforme, RMDReport informe) throws
            SQLException {

        // Each list is written and committed separately, so a failure while saving a later list
        // leaves the earlier link rows already committed.
        saveStops(informe.getAnexStops(), idInforme);
        savePerformances(informe.getAnexPerformance(), idInforme);
        saveNoveltys(informe.getAnexNovelty(), idInforme);

    }

    private void saveStops(List<IRMDHistoricStop> stops, int idInforme) throws
            SQLException {

        // An empty list skips the statement entirely, so no empty batch is executed and no commit
        // is made.
        if (!stops.isEmpty()) {

            query.initPreparedQuery(saveNAVQuery(STOPNAV_TABLE));

            for (IRMDHistoricStop stop : stops) {

                // Every row pairs the same report id with one stop id.
                query.setIntQuery(1, idInforme);
                query.setIntQuery(2, stop.getId());

                query.addBatch();
            }

            query.executeBatch();
            query.commit();
            query.clearBatch();

        }

    }

    private void savePerformances(List<IRMDHistoricPerformance> perfs, int idInforme) throws
            SQLException {

        if (!perfs.isEmpty()) {

            query.initPreparedQuery(saveNAVQuery(PERFORMANCENAV_TABLE));

            for (IRMDHistoricPerformance perf : perfs) {

                query.setIntQuery(1, idInforme);
                query.setIntQuery(2, perf.getId());
                query.addBatch();

            }

            query.executeBatch();
            query.commit();
            query.clearBatch();

        }

    }

    private void saveNoveltys(List<IRMDHistoricNovelty> novels, int idInforme) throws
            SQLException {

        if (!novels.isEmpty()) {

            query.initPreparedQuery(saveNAVQuery(NOVELTYNAV_TABLE));

            for (IRMDHistoricNovelty novel : novels) {

                query.setIntQuery(1, idInforme);
                query.setIntQuery(2, novel.getId());

                query.addBatch();

            }

            query.executeBatch();
            query.commit();
            query.clearBatch();

        }

    }

    private String saveNAVQuery(String tableName) {

        // Each link row holds exactly two values, the report id first and the item id second,
        // matching the bindings in the three save methods.
        String sql = " INSERT INTO "+SCHEMA_NAME+".dbo."+tableName+" VALUES (?,?)";

        return sql;

    }

    @Override
    public boolean checkIfExists(RMDReport informe) throws SQLException {

        String sql = getSelectQuery();
        query.initPreparedQuery(sql);
        query.setStringQuery(1, informe.getPlanta());
        query.setStringQuery(2, informe.getTurno());

        ResultSet rst = query.executePreparedQuery();

        // isBeforeFirst is true only when the result has at least one row, so an empty result
        // gives false without moving the cursor.
        return rst.isBeforeFirst();

    }

    @Override
    public void cleanReport(RMDReport informe) throws SQLException {

        // Any exception is thrown to the caller, so a failed delete is never taken for success.
        try {

            String sql = buildDeleteQuery();

            query.initPreparedQuery(sql);

            query.setStringQuery(1, informe.getPlanta());
            query.setStringQuery(2, informe.getTurno());

            // The delete removes every row matching planta and turno, not just the latest one.
            query.addBatch();

            query.executeBatch();
            query.commit();
            query.clearBatch();

        } catch (Exception ex) {
            throw new SQLException("Could not delete the existing report", ex);
        }

    }

    private String buildDeleteQuery() {

        String sql = "DELETE FROM "+SCHEMA_NAME+".dbo."+TABLE_NAME+" WHERE "
                + FIELD_PLANTA + " =? AND " + FIELD_TURNO + "=?";
        return sql;

    }

}
