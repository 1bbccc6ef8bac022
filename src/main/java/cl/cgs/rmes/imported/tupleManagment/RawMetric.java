/*
 * Summarizes a list of tuples as a total count, a count per TupleType and a date span.
 * processTuples resets all counters first. It then takes the start date of the first tuple and the
 * end date of the last tuple in list order, and counts each tuple under its type. The constructor
 * calls it once, and later calls replace the previous results rather than add to them.
 */
package cl.cgs.rmes.imported.tupleManagment;

import cl.cgs.rmes.imported.Tuple;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class RawMetric {

    private final static Logger logger = Logger.getLogger(RawMetric.class);
    private int total;
    private Map<TupleType, Integer> countByTypeMap;
    private Date initDate;
    private Date endDate;

    public RawMetric(List<Tuple> tuples) {
        processTuples(tuples);
    }

    private void resetValues() {
        total = 0;
        // Every TupleType is seeded with 0, so updateCount and getCount never unbox a missing
        // entry.
        countByTypeMap = new HashMap<>();
        for (TupleType tt : TupleType.values()) {
            countByTypeMap.put(tt, 0);
        }
    }

    public final void processTuples(List<Tuple> tuples) {
        resetValues();
        initDate = getInitDateForData(tuples);
        endDate = getEndDateForData(tuples);

        for (Tuple iit : tuples) {
            total++;
            updateCount(iit.getTupleType());
        }
    }

    private void updateCount(TupleType tt) {
        int count = countByTypeMap.get(tt);
        countByTypeMap.put(tt, count + 1);
    }

    public Date getInitDate() {
        return initDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public int getTotal() {
        return total;
    }

    public int getCount(TupleType tt) {
        return countByTypeMap.get(tt);
    }

    /**
     * Sums the counts of the types whose isMc() is true, e.g. counts of 3 and 2 across two such
     * types give 5.
     */
    public int getMcCount() {
        int count = 0;
        for (TupleType tt : TupleType.values()) {
            if (tt.isMc()) {
                count += countByTypeMap.get(tt);
            }
        }
        return count;
    }

    private Date getInitDateForData(List<Tuple> tuples) {
        // An empty list leaves both dates null.
        if (tuples != null && !tuples.isEmpty()) {
            Tuple iit = tuples.get(0);
            return iit.getFromAsDate();
        } else {
            return null;
        }
    }

    private Date getEndDateForData(List<Tuple> tuples) {
        if (tuples != null && !tuples.isEmpty()) {
            Tuple iit = tuples.get(tuples.size() - 1);
            return iit.getToAsDate();
        } else {
            return null;
        }
    }
}
