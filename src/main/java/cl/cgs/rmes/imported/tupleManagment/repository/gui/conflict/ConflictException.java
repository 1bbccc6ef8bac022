/*
 * Checked exception carrying the processors whose files have conflicts. getMessage builds a text
 * report from them on every call, listing for each file its absolute path, the line number of each
 * conflicting tuple and that tuple's conflicts.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.conflict;

import cl.cgs.rmes.imported.tupleIO.ITupleProcessor;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicTuple;

import java.util.List;

public class ConflictException extends Exception {

    private List<ITupleProcessor> confReaderList;

    /**
     * No message is passed to the superclass, so the report text comes only from the overridden
     * getMessage.
     */
    public ConflictException(List<ITupleProcessor> confBasicReaderList) {
        confReaderList = confBasicReaderList;
    }

    public List<ITupleProcessor> getConfReaderList() {
        return confReaderList;
    }

    @Override
    public String getMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n==============================================");
        sb.append("\nFICHEROS CON CONFLICTOS");
        for (ITupleProcessor btr : confReaderList) {
            sb.append("\n==============================================");
            sb.append("\nFichero: ");
            sb.append(btr.getFile().getAbsolutePath());
            // Each call walks every conflict list again, so the work grows with the number of
            // conflicts.
            List<BasicTuple> conflictTuples = btr.getConflictTuples();
            for (BasicTuple bt : conflictTuples) {
                sb.append("\n    Linea: ");
                sb.append(bt.getLineNumber());
                List<Conflict> conflicts = bt.getConflicts();
                for (Conflict c : conflicts) {
                    sb.append("\n        ");
                    // Appending the enum adds its constant name, such as DURATION_VALUE, not its
                    // localized conflict message.
                    sb.append(c);
                }
            }
            sb.append("\n==============================================");
        }
        return sb.toString();
    }
}
