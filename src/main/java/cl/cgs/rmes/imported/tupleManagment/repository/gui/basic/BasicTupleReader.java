/*
 * Sorts imported CSV lines into conflict and no-conflict lists of BasicTuple. readLine handles one
 * line, given its number and split values. The line is first filtered by nick, then by duration,
 * and a count is kept of lines dropped by each filter. A kept line has every TupleField checked,
 * and it then goes into the conflict list if any check recorded a conflict. Callers read the two
 * lists and hasConflicts afterwards.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.basic;

import cl.cgs.rmes.imported.tupleIO.ACsvReader;
import cl.cgs.rmes.imported.tupleIO.CsvType;
import cl.cgs.rmes.imported.tupleIO.ITupleProcessor;
import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.imported.tupleIO.TupleGetterException;
import cl.cgs.rmes.imported.tupleIO.TupleReaderException;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.conflict.Conflict;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.schemas.xml.Tiposconf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BasicTupleReader extends ACsvReader implements ITupleProcessor {

    protected List<BasicTuple> notConflictTuples;
    protected List<BasicTuple> conflictTuples;
    protected List<String> filterNicks;
    /**
     * Incremented by readLine for each line whose nick is not in filterNicks.
     */
    private int tupleNotReaded_NickFiltered = 0;
    /**
     * Incremented by readLine for each line dropped because of an invalid duration value while
     * skipping is configured.
     */
    private int tupleNotReaded_DurationValue = 0;

    public BasicTupleReader(File file) {
        // Passes a null Tiposconf and a null nick list, so this reader accepts lines of every
        // nick.
        this(file, null, null);
    }

    public BasicTupleReader(File file, Tiposconf tc, List<String> filterNicks) {
        super(file, tc);
        notConflictTuples = new ArrayList<BasicTuple>();
        conflictTuples = new ArrayList<BasicTuple>();
        this.filterNicks = filterNicks;
    }

    @Override
    protected void readLine(int lineNumber, String[] values, CsvType csvType, Tiposconf tc) throws TupleReaderException {
        // The nick test comes first, so a line outside the filter is counted as nick-filtered even
        // if its duration is also invalid.
        if (canReadLineCheckinNick(csvType, values)) {
            if (canReadLineCheckingDuration(csvType, values)) {
                BasicTuple bt = new BasicTuple(lineNumber, values, csvType, tc);
                // Every field is checked before classifying, so a tuple records all of its
                // conflicts and not just the first one.
                TupleField[] fields = TupleField.values();
                for (TupleField field : fields) {
                    bt.checkField(field);
                }
                if (bt.gotConflicts()) {
                    conflictTuples.add(bt);
                } else {
                    notConflictTuples.add(bt);
                }
            } else { // duracion invalida omitida
                tupleNotReaded_DurationValue++;
            }
        } else { //tuplas ignoradas
            tupleNotReaded_NickFiltered++;
        }
    }

    private boolean canReadLineCheckinNick(CsvType csvType, String[] values) throws TupleReaderException {
        // A null or empty filter accepts every line. Otherwise the nick must be contained in the
        // list, which compares with equals.
        if (filterNicks != null && !filterNicks.isEmpty()) {
            try {
                String nick = csvType.getNick(values);
                return filterNicks.contains(nick);
            } catch (TupleGetterException ex) {
                // Failing to read the nick aborts reading with an exception that names the file,
                // instead of counting the line as filtered.
                throw new TupleReaderException("Error al leer el nick", file, ex);
            }
        } else {
            return true;
        }
    }

    private boolean canReadLineCheckingDuration(CsvType csvType, String[] values) {
        try {
            // The parsed value is discarded; this call only tests whether the duration can be
            // obtained.
            csvType.getDurInMills(values);
            return true;
        } catch (TupleGetterException ex) {
            Conflict c = ex.getConflict();
            // Only a DURATION_VALUE conflict can drop the line, and only when skipInvalidDuration
            // is set. Format errors and other conflicts keep the line, so checkField records them
            // instead.
            if (c == Conflict.DURATION_VALUE) {
                return !Configuration.getInstance().getConfigurationDetention().isSkipInvalidDuration();
            } else {
                return true;
            }
        }
    }

    @Override
    public List<BasicTuple> getNoConflictTuples() {
        // Returns the reader's own list, so later changes by the reader or by the caller are
        // shared.
        return notConflictTuples;
    }

    @Override
    public List<BasicTuple> getConflictTuples() {
        return conflictTuples;
    }

    @Override
    public boolean hasConflicts() {
        return !conflictTuples.isEmpty();
    }

    @Override
    public String toString() {
        return file.getName();
    }

    /**
     * Times 5,000,000 calls of Utilities.getFieldValues on a fixed line and prints the elapsed
     * milliseconds.
     */
    public static void main(String[] args) {
        String line = "a;b;;d;";
        long time = System.currentTimeMillis();
        int n = 5000000;
        for (int i = 0; i < n; i++) {
            Utilities.getFieldValues(line, ';');
        }
        time = System.currentTimeMillis() - time;
        System.out.println("time:" + time);
    }
}
