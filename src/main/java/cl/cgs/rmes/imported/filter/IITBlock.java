/*
 * Holds a group of tuples whose intervals reach each other, together with the interval spanning
 * them all. IITBlockCreator builds it through the constructor and merge calls, which widen that
 * span. IITBlockSplitter then replaces the tuples with split pieces, sorts them and calls
 * createSubBlocks, which fills the dates list and date map that IITBlockHierarchy reads.
 */
package cl.cgs.rmes.imported.filter;

import cl.cgs.math.tools.MathUtilities;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.historic.TupleFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class IITBlock {

    private transient static Logger logger = Logger.getLogger(IITBlock.class.getName());
    List<Tuple> tuples = new ArrayList<Tuple>();
    /**
     * Spans from the earliest start to the latest end of every tuple merged so far; merge changes
     * this object in place.
     */
    IInterval limits;
    IITComparator comparator;
    /**
     * Distinct start dates, in the order first met in the sorted tuples; filled only by
     * createSubBlocks.
     */
    List<Date> dates;
    /**
     * Maps each start date to the tuples that begin at it.
     */
    HashMap<Date, List<Tuple>> dateToTuplesInDate;

    public IITBlock(Tuple t) {
        tuples.add(t);
        limits = IntervalFactory.create(t.getFromAsDate(), t.getToAsDate());
        comparator = IITComparator.getInstance();
        dateToTuplesInDate = new HashMap<>();
        dates = new ArrayList<>();
    }

    IInterval getLimits() {
        return limits;
    }

    /**
     * Example: limits [2,5] merged with a tuple [1,4] become [1,5]; the tuple is appended without
     * any ordering.
     */
    void merge(Tuple tuple) {
        if (tuple.getFromAsDate().before(limits.getFromAsDate())) {
            limits.setFromAsDate(tuple.getFromAsDate());
        }
        if (limits.getToAsDate().before(tuple.getToAsDate())) {
            limits.setToAsDate(tuple.getToAsDate());
        }
        tuples.add(tuple);

    }

    /**
     * Adds each tuple of the other block; the other block is left unchanged, so the caller must
     * discard it.
     */
    void merge(IITBlock block) {
        for (Tuple t : block.getTuples()) {
            merge(t);
        }
    }

    /**
     * Returns the live list, so callers that change it change the block.
     */
    public List<Tuple> getTuples() {
        return tuples;
    }

    void setTuples(List<Tuple> tuples) {
        this.tuples = tuples;
    }

    void sortFailures() {
        Collections.sort(tuples, this.comparator);
    }

    /**
     * Requires a non-empty list in which tuples sharing a start date sit next to each other, and
     * groups each such run. Nothing is cleared first, so a second call would append duplicate
     * dates.
     */
    void createSubBlocks() {
        Tuple firstTuple = tuples.get(0);
        Date previousDate = firstTuple.getFromAsDate();
        dates.add(previousDate);
        List<Tuple> previousTuples = new ArrayList<Tuple>();
        previousTuples.add(firstTuple);
        for (int i = 1; i < tuples.size(); i++) {
            Tuple actualTuple = tuples.get(i);
            Date actualDate = actualTuple.getFromAsDate();
            // Example: starts 0,0,5 give dates [0,5], with 0 mapped to two tuples and 5 to one.
            if (previousDate.equals(actualDate)) {
                previousTuples.add(actualTuple);
            } else {
                dateToTuplesInDate.put(previousDate, previousTuples);
                previousDate = actualDate;
                dates.add(previousDate);
                previousTuples = new ArrayList<Tuple>();
                previousTuples.add(actualTuple);
            }
        }
        // Stores the final run, which the loop leaves unsaved.
        dateToTuplesInDate.put(previousDate, previousTuples);
    }

    HashMap<Date, List<Tuple>> getDateToTuplesInDate() {
        return dateToTuplesInDate;
    }

    List<Date> getDates() {
        return dates;
    }


    /**
     * Prints to standard output the block start, the span's duration converted to hours, and each
     * tuple indented beneath.
     */
    public void printBlock() {
        Date date = this.getLimits().getFromAsDate();
        double duration = DurationUtil.getMillsToHours(this.getLimits().getDuration());
        String dateString = DateFormatRmes.getInstance().formatSimple(date);
        String durationString = Double.toString(MathUtilities.format(3, duration));
        System.out.println("B: [" + dateString + " , " + durationString + "]");
        for (Tuple tpl : tuples) {
            TupleFactory.printTuple(tpl, "    ", true);
        }
    }
}
