/*
 * Computes the gaps between successive tuples whose type is donp, walking the list in its given
 * order. Each gap runs from the current reference tuple's end to the next donp tuple's start. The
 * first tuple is the initial reference whatever its type. A trailing gap up to the last tuple is
 * added when the list does not end with a donp tuple.
 */
package cl.cgs.rmes.imported.filter;

import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.imported.Tuple;

import java.util.ArrayList;
import java.util.List;

public class DonpTbfProcessor {

    public static List<Double> getTbfListDonp(List<Tuple> tuples) {
        // Fewer than two tuples, or no gap found, gives null rather than an empty list.
        if (tuples == null || tuples.size() <= 1) {
            return null;
        }

        Tuple ultima = null;
        boolean donp = false;
        List<Double> tbfs = new ArrayList<>();
        for (Tuple tuple : tuples) {

            if (tuple.getTupleType().isDonp()) {
                if (ultima != null) {
                    Interval interval = new Interval(ultima.getTo(), tuple.getFrom());
                    double tbf = interval.getDurInSecs();
                    tbfs.add(tbf);
                }

                ultima = tuple;
                donp = true;
            } else {
                donp = false;
            }

            // Only the first tuple can reach this branch with ultima unset, which makes it the
            // starting point even when it is not donp.
            if (ultima == null) {
                ultima = tuple;
            }
        }

        if (!tbfs.isEmpty()) {
            // Example: N[0,10], D[30,40], N[50,60] records the gap from 10 to 30, then, because
            // the list ends on a non-donp tuple, adds the gap from 40 to 50, giving durations of
            // 20 and 10 seconds.
            if (!donp) {
                Tuple tuple = tuples.get(tuples.size() - 1);
                Interval interval = new Interval(ultima.getTo(), tuple.getFrom());
                double tbf = interval.getDurInSecs();
                tbfs.add(tbf);
            }
            return tbfs;
        }

        return null;
    }

}
