/*
 * Wraps one JDBC Connection and keeps two statements on it: a plain Statement for literal SQL text
 * and a PreparedStatement for parameterised SQL. initQuery must run before executeQuery(String) or
 * executeUpdate, and initPreparedQuery before any parameter setter, execution, batch or close call
 * on the prepared path. Otherwise those calls hit a null statement and throw NullPointerException.
 * The parameter setters log an SQLException and return normally, while execution, batch and commit
 * methods propagate it to the caller. getAgregadas and getActualizadas interpret the counts
 * returned by executeBatch.
 */
package cl.cgs.rmesdata.datasource.base.query.jdbc;

import cl.cgs.rmesdata.extract.stops.AStopBasicExtractor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JDBCQuery implements IJDBCQuery {

    /**
     * This class never closes the connection; only the statements are closed here.
     */
    private Connection connection;
    /**
     * Each initPreparedQuery call overwrites this reference without closing the previous
     * statement. closeQuery is the only method here that closes it.
     */
    private PreparedStatement statement;
    /**
     * Replaced on every initQuery call, which closes the previous one first.
     */
    private Statement stmt;

    public JDBCQuery(Connection connection) {
        // Stores the connection without changing its autocommit mode; statements are created later
        // by the init methods.
        this.connection = connection;
    }

    @Override
    public void initPreparedQuery(String initialQuery) throws SQLException {
        statement = this.connection.prepareStatement(initialQuery);
    }

    @Override
    public ResultSet executePreparedQuery() throws SQLException {        
        // The ResultSet is returned open, and the caller closes it. Closing the statement through
        // closeQuery also closes this result set, as JDBC specifies.
        ResultSet resultset = statement.executeQuery();
        return resultset;

    }

    @Override
    public void initQuery(String initialQuery) throws SQLException {
        // Turns autocommit on for the whole connection. Updates from executeUpdate are then
        // committed at once, and later prepared batches also autocommit until setAutoCommit(false)
        // is called.
        connection.setAutoCommit(true);
        if (stmt != null) {
            stmt.close();
        }
        stmt = connection.createStatement(
                ResultSet.TYPE_SCROLL_INSENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
        stmt.close();
        // The kept statement uses JDBC's default type, so result sets from executeQuery(String)
        // are forward-only and read-only.
        stmt = this.connection.createStatement();
    }

    @Override
    public ResultSet executeQuery(String sql) throws SQLException {
        // Runs the text exactly as given. Any values must already be embedded and quoted in it, as
        // the query builders do for their IN lists.
        ResultSet resultset = stmt.executeQuery(sql);
        return resultset;
    }

    @Override
    public int executeUpdate(String sql) throws SQLException {
        // Returns the number of rows the statement affected.
        int resultset = stmt.executeUpdate(sql);
        return resultset;
    }

    @Override
    public void setStringQuery(int index, String param) {
        try {
            // On failure the exception is logged under the AStopBasicExtractor logger name and the
            // method returns normally, so the caller is not told that the parameter was not set.
            // The other setters behave the same way.
            statement.setString(index, param);
        } catch (SQLException ex) {
            Logger.getLogger(AStopBasicExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void setIntQuery(int index, int param) {
        try {
            statement.setInt(index, param);
        } catch (SQLException ex) {
            Logger.getLogger(AStopBasicExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void setLongQuery(int index, Long param) {
        try {
            // The Long is unboxed for setLong, so a null param throws NullPointerException, which
            // this catch does not handle.
            statement.setLong(index, param);
        } catch (SQLException ex) {
            Logger.getLogger(AStopBasicExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void setDoubleQuery(int index, Double param) {
        try {
            // As with setLongQuery, a null Double throws NullPointerException while it is unboxed.
            statement.setDouble(index, param);
        } catch (SQLException ex) {
            Logger.getLogger(AStopBasicExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void setDateQuery(int index, Date param) {
        try {
            // A null param throws NullPointerException here, unlike setTimeStampQuery. The
            // java.sql.Date carries the same millisecond value as the given Date.
            statement.setDate(index, new java.sql.Date(param.getTime()));
        } catch (SQLException ex) {
            Logger.getLogger(AStopBasicExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void setTimeStampQuery(int index, Date param) {
        try {
            Timestamp time = null;
            // A null param leaves time null, and JDBC's setTimestamp binds SQL NULL for a null
            // value.
            if (param != null) {
                time = new Timestamp(param.getTime());
            }
            statement.setTimestamp(index, time);
        } catch (SQLException ex) {
            Logger.getLogger(AStopBasicExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public ResultSet executeQuery() throws SQLException {
        ResultSet resultset = null;
        try {
            // Behaves the same as executePreparedQuery; the catch rethrows the same exception
            // unchanged.
            resultset = statement.executeQuery();
            return resultset;

        } catch (SQLException ex) {
            throw ex;
        }
    }

    @Override
    public void closeQuery() throws SQLException {
        try {

            // Closes only the prepared statement and its open result set; the plain statement and
            // the connection stay open.
            statement.close();
            return;

        } catch (SQLException ex) {
            throw ex;
        }
    }

    @Override
    public void addBatch() throws SQLException {
        try {

            // Queues the currently bound values as one batch entry. Bound values remain in effect,
            // so the next row only needs to set the parameters that change.
            statement.addBatch();            
            return;

        } catch (SQLException ex) {
            throw ex;
        }
    }

    @Override
    public int[] executeBatch() throws SQLException {
        try {
            // Returns one count per queued entry, in the order they were added. A driver may
            // report Statement.SUCCESS_NO_INFO (-2) for an entry, and neither getAgregadas nor
            // getActualizadas counts that value.
            return statement.executeBatch();

        } catch (SQLException ex) {
            throw ex;
        }
    }

    /**
     * Rows inserted by a batch of "insert or update" statements: the statements that report one
     * affected row.
     */
    public int getAgregadas(int[] batchResult) {
        // Example: for the batch result {1, 2, 1, 0} this returns 2. getActualizadas returns 1 for
        // the same array, and the 0 entry is counted by neither.
        int agregadas = 0;
        for (int count : batchResult) {
            if (count == 1) {
                agregadas++;
            }
        }
        return agregadas;
    }

    /**
     * Rows updated by a batch of "insert or update" statements: MySQL reports two affected rows
     * for a row that existed and changed.
     */
    public int getActualizadas(int[] batchResult) {
        // An empty array gives 0 here and in getAgregadas.
        int actualizadas = 0;
        for (int count : batchResult) {
            if (count == 2) {
                actualizadas++;
            }
        }
        return actualizadas;
    }

    @Override
    public void clearBatch() throws SQLException {
        try {

            // Removes every queued entry without executing it.
            statement.clearBatch();
            return;

        } catch (SQLException ex) {
            throw ex;
        }
    }

    @Override
    public void commit() throws SQLException {
        try {
            // Has effect only when autocommit is off. initQuery turns autocommit on, and JDBC
            // throws SQLException for commit in autocommit mode.
            connection.commit();
        } catch (SQLException ex) {
            throw ex;
        }
        return;
    }

    public void setAutoCommit(Boolean autocommit) throws SQLException {
        // The Boolean is unboxed, so a null argument throws NullPointerException.
        this.connection.setAutoCommit(autocommit);
    }

}
