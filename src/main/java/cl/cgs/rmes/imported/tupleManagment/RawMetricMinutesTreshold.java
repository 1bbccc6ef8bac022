/*
 * Splits tuples into two groups by comparing each duration with a threshold, and builds a
 * RawMetricWithDuration for each group, exposing both the groups and their metrics.
 */
package cl.cgs.rmes.imported.tupleManagment;

import cl.cgs.rmes.imported.Tuple;

import java.util.ArrayList;
import java.util.List;

public class RawMetricMinutesTreshold {

    private double durationTreshold;
    private List<Tuple> tuplesOverTreshold;
    private List<Tuple> tuplesBelowTreshold;
    private RawMetricWithDuration metricOver;
    private RawMetricWithDuration metricBelow;

    public RawMetricMinutesTreshold(List<Tuple> tuples, double durationTreshold) {
        this.durationTreshold = durationTreshold;
        tuplesOverTreshold = new ArrayList<>();
        tuplesBelowTreshold = new ArrayList<>();
        for (Tuple tuple : tuples) {
            // The lower group includes the threshold itself: with a threshold of 30, a duration of
            // exactly 30 goes below and 30.5 goes over.
            if (tuple.getDuration() <= this.durationTreshold) {
                tuplesBelowTreshold.add(tuple);
            } else {
                tuplesOverTreshold.add(tuple);
            }
        }
        // Both metrics are built once here from the finished lists, so they reflect the split made
        // at construction time.
        metricOver = new RawMetricWithDuration(tuplesOverTreshold);
        metricBelow = new RawMetricWithDuration(tuplesBelowTreshold);
    }

    public RawMetricWithDuration getMetricBelow() {
        return metricBelow;
    }

    public RawMetricWithDuration getMetricOver() {
        return metricOver;
    }

    public List<Tuple> getTuplesBelowTreshold() {
        return tuplesBelowTreshold;
    }

    public List<Tuple> getTuplesOverTreshold() {
        return tuplesOverTreshold;
    }
}
