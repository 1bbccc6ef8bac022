/*
 * Declares a JDBC helper with two execution paths. Plain SQL text runs through one statement.
 * Parameterised SQL runs through a prepared statement: its values are bound by index, then it is
 * executed once or queued into batches that are run, cleared and committed.
 */
package cl.cgs.rmesdata.datasource.base.query.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public interface IJDBCQuery {

    /**
     * In JDBCQuery this must be called before executeQuery(String) or executeUpdate(String), which
     * use the statement it creates.
     */
    void initQuery(String initialQuery) throws SQLException;

    ResultSet executeQuery(String sql) throws SQLException;

    ResultSet executeQuery() throws SQLException;

    int executeUpdate(String sql) throws SQLException;

    /**
     * Must precede the parameter setters, executeQuery(), executePreparedQuery, the batch methods
     * and closeQuery, all of which act on the prepared statement.
     */
    void initPreparedQuery(String initialQuery) throws SQLException;

    ResultSet executePreparedQuery() throws SQLException;

    void closeQuery() throws SQLException;

    /**
     * Indexes follow JDBC numbering, starting at 1 for the first placeholder.
     */
    void setStringQuery(int index, String param);

    void setIntQuery(int index, int param);

    void setLongQuery(int index, Long param);

    void setDoubleQuery(int index, Double param);

    void setDateQuery(int index, Date param);

    void setTimeStampQuery(int index, Date param);

    void addBatch() throws SQLException;

    int[] executeBatch() throws SQLException;

    void clearBatch() throws SQLException;

    void commit() throws SQLException;    
}
