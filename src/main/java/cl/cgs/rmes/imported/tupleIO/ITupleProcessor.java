/*
 * Common contract for tuple sources: read fills the results, which the getters then report as
 * tuples, counts and conflicts.
 */
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicTuple;

import java.io.File;
import java.util.List;

public interface ITupleProcessor {
    void read() throws TupleReaderException;

    List<BasicTuple> getNoConflictTuples();

    List<BasicTuple> getConflictTuples();
    
    File getFile();

    int getLinesCount();

    boolean hasConflicts();
}
