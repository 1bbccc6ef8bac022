/*
 * Builds Tuples from parsed CSV rows into one list, in the order they arrive. Each row is
 * converted through its CsvType, kept only if its type is among the allowed types, and trimmed to
 * the optional from/to limits. Set the limits and types before reading. Conversion failures are
 * logged and skipped, or rethrown as TupleReaderException when skipOnException is false.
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
import java.util.List;

import org.apache.log4j.Logger;

public class SimpleTupleReader extends ACsvReader {

    private static final Logger logger = Logger.getLogger(SimpleTupleReader.class);
    
    private List<Tuple> tuples;
    private boolean skipOnException = true;
    private Date from;
    private Date to;
    /**
     * Holds all TupleType values unless setTupleTypes narrows them; an empty array drops every
     * row.
     */
    private TupleType[] types = TupleType.values();

    public SimpleTupleReader(File file) throws TupleReaderException {
        this(file, true);
    }

    public SimpleTupleReader(File file, boolean skipOnException) throws TupleReaderException {
        super(file);
        tuples = new ArrayList<>();
        this.skipOnException = skipOnException;
    }

    protected void initValues() {
        // Replaces the list, so any list that getTuples returned earlier keeps its contents.
        tuples = new ArrayList<>();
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
            // Any TupleGetterException from these getters abandons the whole row, and nothing
            // partial is stored.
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
            
            if(!Arrays.asList(types).contains(tuple.getTupleType())) {
                return;
            }
            
            // A missing limit falls back to the tuple's own bound.
            Date auxFrom = from != null ? from : tuple.getFromAsDate(), 
                    auxTo = to != null ? to : tuple.getToAsDate();

            IInterval cut = IntervalUtilities.cut(tuple.getFromAsDate(), tuple.getToAsDate(), auxFrom, auxTo);
            // Null means the row is dropped; a different length in seconds means the tuple is
            // shortened to the bounds of the cut.
            if (cut == null) {
                return;
            } 
            if(cut.getDurInSecs() != tuple.getDurInSecs()) {
                tuple.setFromAsDate(cut.getFromAsDate());
                tuple.setToAsDate(cut.getToAsDate());
            }
           
            tuples.add(tuple);
            
        } catch (TupleGetterException ex) {
            if (!skipOnException) {
                throw new TupleReaderException(ex.getMessage(), file, ex);
            } else {
                // Logs the row's line number and conflict message, then returns normally.
                logger.warn("Skip Line [" + lineNumber + "]: " + ex.getMessage());
            }
        }
    }


    public List<Tuple> getTuples() {
        // Returns the live list, not a copy.
        return tuples;
    }

    @Override
    public List<BasicTuple> getNoConflictTuples() {
        // There is no conflict tracking here, and the conflict getters return null.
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
