/*
 * Gives DBTupleProcessor its JDBC connection, query and date format, and turns each result row
 * into string values.
 */
package cl.cgs.rmes.imported.tupleIO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;

public interface DBTupleProcessorReader {
    Connection getConnection() throws TupleReaderException;
    String getQueryString();
    SimpleDateFormat getSimpleDateFormat();
    String[] createValues(ResultSet rs)throws TupleReaderException;
    void closeConnection(Connection conn) throws TupleReaderException;
}
