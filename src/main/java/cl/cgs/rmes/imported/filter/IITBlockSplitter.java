/*
 * Cuts every tuple of a block at every start and end date found among the block's tuples, so any
 * two pieces either cover the same interval or do not overlap. The pieces replace the block's
 * tuples, which are then sorted and grouped by start date for IITBlockHierarchy.
 */
package cl.cgs.rmes.imported.filter;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.historic.TupleFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.log4j.Logger;

public class IITBlockSplitter {

    private transient static Logger logger = Logger.getLogger(IITBlockSplitter.class.getName());
    
    public static void process(IITBlock block) {
        List<Tuple> tuples = block.getTuples();
        // Sorted, duplicate-free set of all boundaries in the block.
        TreeSet<Date> iitDates = new TreeSet<Date>();
        for (Tuple t : tuples) {
            iitDates.add(t.getFromAsDate());
            iitDates.add(t.getToAsDate());
        }

        List<Tuple> allSplitFails = new ArrayList<Tuple>();
        for (Tuple t : tuples) {
            List<Tuple> splitFails = split(t, iitDates);
            allSplitFails.addAll(splitFails);
        }
        // Sorting and createSubBlocks must follow setTuples, because both work on the new pieces.
        block.setTuples(allSplitFails);
        block.sortFailures();
        block.createSubBlocks();
    }

    private static List<Tuple> split(Tuple parent, TreeSet<Date> dateSet) {
        // Takes the boundaries within the tuple's own range, both ends included, so the first is
        // its start and the last its end. Example: boundaries 0,5,10,20 and a tuple [5,20] give
        // pieces [5,10] and [10,20]; a tuple whose start equals its end gives no piece.
        SortedSet<Date> datesInFail = dateSet.subSet(parent.getFromAsDate(), true, parent.getToAsDate(), true);
        Iterator<Date> itDate = datesInFail.iterator();
        Date begin = itDate.next();
        List<Tuple> cutFailureList = new ArrayList<Tuple>();
        while (itDate.hasNext()) {
            Date end = itDate.next();
            Tuple split = TupleFactory.create(parent, begin, end);
            cutFailureList.add(split);
            begin = end;
        }
        return cutFailureList;
    }
}
