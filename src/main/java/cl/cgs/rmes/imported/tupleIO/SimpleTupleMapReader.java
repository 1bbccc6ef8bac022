/*
 * Builds Tuples from parsed CSV rows and groups them by nick in a HashMap. Each row is converted
 * field by field through its CsvType and kept only if its type is among the allowed types. It is
 * then trimmed to the optional from/to limits before being stored. Set the limits and types before
 * reading. Rows that fail conversion are either logged and skipped or turned into a
 * TupleReaderException, depending on skipOnException.
 */
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicTuple;
import cl.cgs.rmes.resources.schemas.xml.Tiposconf;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SimpleTupleMapReader extends ACsvReader {

    private static final Logger logger = Logger.getLogger(SimpleTupleMapReader.class);
    private Map<String, List<Tuple>> map;
    /**
     * True by default, so the one-argument constructor skips bad rows with a warning instead of
     * failing.
     */
    private boolean skipOnException = true;
    private Date from;
    private Date to;
    /**
     * Defaults to every TupleType; calling setTupleTypes with no arguments leaves an empty array,
     * which drops every row.
     */
    private TupleType[] types = TupleType.values();

    public SimpleTupleMapReader(File file) throws TupleReaderException {
        this(file, true);
    }

    public SimpleTupleMapReader(File file, boolean skipOnException) throws TupleReaderException {
        super(file);
        map = new HashMap<>();
        this.skipOnException = skipOnException;
    }

    protected void initValues() {
        // Discards the tuples collected so far.
        map = new HashMap<>();
    }

    public void setFrom(Date from) {
        this.from = from;
    }

    public void setTo(Date to) {
        this.to = to;
    }

    public void setTupleTypes(TupleType... types) {
        this.types = types;
    }

    @Override
    public void readLine(int lineNumber, String[] values, CsvType csvType, Tiposconf tc) throws TupleReaderException {
        try {
            Tuple tuple = new Tuple(csvType.getDate(values), csvType.getDurInMills(values));
            tuple.setTupleType(csvType.getTupleType(values, tc));
            tuple.setCost(csvType.getCost(values));
            tuple.setNickTuple(csvType.getNick(values));
            tuple.parseFailureModeSymptom(csvType.getSintoma(values));
            tuple.parseFailureMode(csvType.getModoFalla(values));
            tuple.parseFailureModeCause(csvType.getCausa(values));
            tuple.setOrder(csvType.getOrden(values));
            tuple.setImpact(csvType.getImpact(values));
            tuple.setSystemDetention(csvType.getDetention(values));
            
            // Type filtering happens after the whole tuple is built, so a conversion error still
            // throws or logs even for a row whose type would be dropped.
            if(!Arrays.asList(types).contains(tuple.getTupleType())) {
                return;
            }
            
            // An unset limit falls back to the tuple's own start or end.
            Date auxFrom = from != null? from : tuple.getFromAsDate(), 
                    auxTo = to != null? to : tuple.getToAsDate();

            IInterval cut = IntervalUtilities.cut(tuple.getFromAsDate(), tuple.getToAsDate(), auxFrom, auxTo);
            // A null cut drops the row. A cut whose length in seconds differs from the tuple's
            // replaces both bounds, and an equal length leaves the tuple unchanged.
            if (cut == null) {
                return;
            } 
            if(cut.getDurInSecs() != tuple.getDurInSecs()) {
                tuple.setFromAsDate(cut.getFromAsDate());
                tuple.setToAsDate(cut.getToAsDate());
            }
            
            String nick = tuple.getNickTuple();
            // Each nick gets its list on first use, and rows keep their arrival order within each
            // nick.
            List<Tuple> list = map.get(nick);
            if(list == null) {
                list = new ArrayList<Tuple>();
                map.put(nick, list);
            }
            list.add(tuple);
        } catch (TupleGetterException ex) {
            if (!skipOnException) {
                throw new TupleReaderException(ex.getMessage(), file, ex);
            } else {
                logger.warn("Skip Line [" + lineNumber + "]: " + ex.getMessage());
            }
        }
    }

    public Map<String, List<Tuple>> getTuples() {
        return map;
    }

    @Override
    public List<BasicTuple> getNoConflictTuples() {
        // This reader keeps no conflict lists: both conflict getters return null and hasConflicts
        // is always false.
        return null;
    }

    @Override
    public List<BasicTuple> getConflictTuples() {
        return null;
    }

    @Override
    public boolean hasConflicts() {
        return false;
    }
}
