/*
 * Reads stoppage rows from a database through a DBTupleProcessorReader and sorts them into
 * conflict-free and conflicting BasicTuples. read runs the reader's query, turns each result row
 * into a string array, and hands it to processRow with a 1-based row number. processRow drops a
 * row whose duration is invalid when the configuration says to skip such rows. Otherwise it runs
 * every TupleField check and files the tuple by whether any check conflicted. Results build up in
 * the instance fields, so the getters reflect only rows read by earlier read calls.
 */
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicTuple;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.conflict.Conflict;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.schemas.xml.Tiposconf;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBTupleProcessor implements ITupleProcessor {

    private List<BasicTuple> notConflictTuples = new ArrayList<BasicTuple>();
    private List<BasicTuple> conflictTuples = new ArrayList<BasicTuple>();
    private int lineCount = 0;
    private boolean hasConflicts = false;
    /**
     * Rows are always read with the WORLD column layout, and the type maps in tc are loaded once,
     * at construction.
     */
    private CsvType csvType = CsvType.WORLD;
    private Tiposconf tc;
    private DBTupleProcessorReader reader;

    public DBTupleProcessor(DBTupleProcessorReader reader) {
        this.reader = reader;
        tc = CsvReaderUtilities.reloadTupleTypeMaps();
    }

    @Override
    public void read() throws TupleReaderException {
        Connection conn = reader.getConnection();
        try {

            Statement statement = conn.createStatement();
            ResultSet rs = statement.executeQuery(reader.getQueryString());
            // The row number restarts at 1 on every read call, while lineCount keeps growing
            // across calls.
            int lineNumber = 1;
            while (rs.next()) {
                String[] values = reader.createValues(rs);
                processRow(lineNumber, values);
                lineNumber++;
                lineCount++;
            }
            reader.closeConnection(conn);

        } catch (SQLException ex) {
            throw new TupleReaderException("Error", null, ex);
        } finally {
            reader.closeConnection(conn);
        }
    }

    private void processRow(int lineNumber, String[] values) {
        if (canReadLineCheckingDuration(csvType, values)) {
            BasicTuple bt = new BasicTuple(lineNumber, values, csvType, tc);
            TupleField[] fields = TupleField.values();
            for (TupleField field : fields) {
                bt.checkField(field);
            }
            if (bt.gotConflicts()) {
                hasConflicts = true;
                conflictTuples.add(bt);
            } else {
                notConflictTuples.add(bt);
            }
        }
    }

    protected Date getDate(String strDate) throws TupleGetterException {
        try {
            SimpleDateFormat sdf = reader.getSimpleDateFormat();
            return sdf.parse(strDate);
        } catch (ParseException ex) {
            throw new TupleGetterException(Conflict.DATE_FORMAT);
        }
    }

    /**
     * Returns true when the duration parses. A DURATION_VALUE failure keeps the row only while
     * skipping invalid durations is switched off. Any other failure still lets the row through to
     * the field checks in processRow.
     */
    private boolean canReadLineCheckingDuration(CsvType csvType, String[] values) {
        try {
            csvType.getDurInMills(values);
            return true;
        } catch (TupleGetterException ex) {
            Conflict c = ex.getConflict();
            if (c == Conflict.DURATION_VALUE) {
                return !Configuration.getInstance().getConfigurationDetention().isSkipInvalidDuration();
            } else {
                return true;
            }

        }
    }

    @Override
    public List<BasicTuple> getNoConflictTuples() {
        return notConflictTuples;
    }

    @Override
    public List<BasicTuple> getConflictTuples() {
        return conflictTuples;
    }

    @Override
    public File getFile() {
        // Database rows have no source file, so this is always null.
        return null;
    }

    @Override
    public int getLinesCount() {
        return lineCount;
    }

    @Override
    public boolean hasConflicts() {
        return hasConflicts;
    }
}
