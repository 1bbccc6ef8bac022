/*
 * Contract for turning a JDBC result set into tuples. It has checks that sort each row into a
 * maintenance or a cost record, and a parser for each kind.
 */
package cl.cgs.rmes.imported.tupleManagment;

import cl.cgs.rmes.imported.Tuple;

import java.sql.ResultSet;
import java.util.Vector;

public interface IDBTupleParser {

    public Vector<Tuple> parseResultSet(ResultSet rs) throws TupleReaderException;

    public boolean validate(ResultSet rs);

    public boolean isMantTuple(ResultSet rs);

    public boolean isCostTuple(ResultSet rs);

    public Tuple parseMantTuple(ResultSet rs);

    public TupleCost parseCostTuple(ResultSet rs);
}
