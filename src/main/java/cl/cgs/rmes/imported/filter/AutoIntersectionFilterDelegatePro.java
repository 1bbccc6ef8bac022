/*
 * Resolves overlaps without a prior overlap check. Every distinct start and end time of the input
 * becomes a cut point, each tuple is sliced into the elementary intervals between consecutive cut
 * points, and IITBlockHierarchy's rules keep one slice per interval. The kept slices, in time
 * order, are then merged by IITBlockJoiner when neighbours match and lie within the detention
 * overlap tolerance. Both applyFilter overloads ignore their second argument and run this same
 * process.
 */
package cl.cgs.rmes.imported.filter;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class AutoIntersectionFilterDelegatePro implements AutoIntersectionFilterDelegate {

    private static Logger LOG = Logger.getLogger(AutoIntersectionFilterDelegatePro.class.getName());

    private Configuration conf;
    /**
     * Rebuilt at the start of every censuratedFilter call and holds the cut points of that call
     * only, so concurrent calls on one instance would share it.
     */
    private HashSet<Date> dates;

    public AutoIntersectionFilterDelegatePro() {
        this(Configuration.getInstance());
    }

    public AutoIntersectionFilterDelegatePro(Configuration conf) {
        this.conf = conf;
    }

    @Override
    public List<Tuple> applyFilter(List<Tuple> tuples, boolean mustApplyFilter) {
        return censuratedFilter(tuples);
    }

    @Override
    public List<Tuple> applyFilter(List<Tuple> tuples, Subsystem ss) {
        return censuratedFilter(tuples);
    }

    @Override
    public List<Tuple> censuratedFilter(List<Tuple> tuples) {
        // Null or empty input yields a new empty list rather than the argument.
        if (tuples == null || tuples.isEmpty()) {
            return new ArrayList<>();
        }

        // Sorts the caller's list in place by start value, so tuples are sliced in start order.
        Collections.sort(tuples, new Comparator<Tuple>() {
            @Override
            public int compare(Tuple o1, Tuple o2) {
                return o1.getFrom() - o2.getFrom();
            }
        });

        dates = new HashSet<>();
        for (Tuple tuple : tuples) {
            dates.add(tuple.getFromAsDate());
            dates.add(tuple.getToAsDate());
        }

        // Sorted distinct cut points; the binary search below depends on this order.
        List<Date> keys = new ArrayList<>(dates);
        Collections.sort(keys);

        Map<Date, Block> mapBlocks = new HashMap<>();

        for (Tuple tuple : tuples) {
            Date from = tuple.getFromAsDate();
            // Each tuple's from date was put into keys, so the search finds its position; a
            // negative result raises a RuntimeException.
            int index = Collections.binarySearch(keys, from);

            if (index < 0) {
                throw new RuntimeException("Imposibru!");
            }

            List<Date> cuts = new ArrayList<>();

            Date t = from;
            Date to = tuple.getToAsDate();
            // Collects the cut points from the tuple's start up to the first one not earlier than
            // its end, which is the end itself because ends are in keys. Example: keys 0,5,10,20
            // and a tuple [5,20] give cuts 5,10,20. A tuple whose start equals its end gives a
            // single cut and so contributes no slice.
            do {
                t = keys.get(index);
                cuts.add(t);
                index++;
            } while (to.getTime() > t.getTime());

            // Each consecutive pair of cuts is an elementary interval, and blocks are keyed by the
            // interval's start, so slices of different tuples over the same interval land in the
            // same block. With tuples [0,10] and [5,20], the blocks are [0,5] with the first,
            // [5,10] with both, and [10,20] with the second.
            Iterator<Date> iterator = cuts.iterator();
            Date t1 = iterator.next();
            while (iterator.hasNext()) {
                Date t2 = iterator.next();

                IInterval cut = IntervalUtilities.cut(t1, t2, tuple.getFromAsDate(), tuple.getToAsDate());
                Block block = mapBlocks.get(t1);
                if (block == null) {
                    block = new Block(t1, t2);
                    mapBlocks.put(t1, block);
                }
                block.addTuple(tuple, cut);
                t1 = t2;
            }
        }

        // Walks the cut points in ascending order so the output is in time order; the last cut
        // point never starts a block and is skipped by the null check.
        List<Tuple> ftuples = new ArrayList<>();
        for (Date t : keys) {
            Block block = mapBlocks.get(t);
            if (block != null) {
                List<Tuple> btuples = block.getTuples();
                if (!btuples.isEmpty()) {
                    // Picks one slice per elementary interval with the same preference rules the
                    // default filter's hierarchy step uses.
                    ftuples.add(IITBlockHierarchy.publicGetTupleFor(btuples));
                }
            }
        }

        // Merges matching neighbouring slices whose gap is within the detention tolerance,
        // shrinking ftuples in place.
        IITBlockJoiner.process(ftuples);
        return ftuples;
    }

    /**
     * Collects the trimmed slices of every tuple that covers one elementary interval.
     */
    private class Block {

        private Date from;
        private Date to;
        private List<Tuple> tuples;

        private Block(Date from, Date to) {
            this.from = from;
            this.to = to;

            tuples = new ArrayList<>();
        }

        /**
         * Start and duration from the cut are set on the result of duplicate(), not on the tuple
         * that was passed in.
         */
        private void addTuple(Tuple tuple, IInterval cut) {
            Tuple dtuple = tuple.duplicate();
            dtuple.setFrom(cut.getFrom());
            dtuple.setDurInSecs(cut.getDurInSecs());
            tuples.add(dtuple);
        }

        public List<Tuple> getTuples() {
            return tuples;
        }

    }

}
