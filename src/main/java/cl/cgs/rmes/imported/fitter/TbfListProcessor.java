/*
 * Turns each gap between consecutive corrective or preventive tuples into a TbfData entry.
 * Durations of other tuple types that fall in between are subtracted from the gap. Each gap is
 * scaled by the configured annual operating hours divided by 8760.
 */
package cl.cgs.rmes.imported.fitter;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.historic.TbfException;
import cl.cgs.rmes.utilities.historic.TupleUtilities;

import java.util.ArrayList;
import java.util.List;

public class TbfListProcessor {

    /**
     * Example: 4380 annual operating hours give a ratio of 0.5, which halves each raw gap.
     */
    private static double ratio = Configuration.getInstance().getAnnualOpHours() / 8760.0;
    private static Subsystem subsystem;
    // One second expressed in hours
    private static final double constant = 0.0002777777777777778;

    public static List<TbfData> getTbfList(Subsystem ss) throws TbfException {
        // The subsystem is stored in a static field shared by all callers and is replaced on every
        // call.
        subsystem = ss;
        return getTbfList(subsystem.getTuples());
    }

    public static List<TbfData> getTbfList(List<Tuple> tuples) throws TbfException {
        if (tuples != null && !tuples.isEmpty()) {
            int n = tuples.size();
            List<TbfData> tbfList = new ArrayList<TbfData>(n);
            // A single tuple has no gap to measure, so the result is an empty list. Null or empty
            // input returns null instead.
            if (n == 1) {
                return tbfList;
            }
            double tbf = 0, dur = 0;
            Tuple tupleFirst = tuples.get(0);
            for (int i = 1; i < n; i++) {
                Tuple actual = tuples.get(i);

                if (!actual.getTupleType().isMc() && !actual.getTupleType().isMp()) {
                    dur += actual.getDurInHours();
                } else {
                    boolean isMc = actual.getTupleType().isMc();

                    // Example: a raw gap of 100 h with ratio 0.5 and 10 h of other stops in
                    // between gives 40 h.
                    tbf = TupleUtilities.getTbf(tupleFirst, actual) * ratio - dur;

                    // Gaps shorter than one second are dropped, and this tuple's duration is
                    // carried into the next gap. In both branches the reference tuple moves
                    // forward to this one.
                    if (tbf >= constant) {
                        TbfData tbfData = new TbfData(tbf, isMc);

                        tbfList.add(tbfData);

                        dur = 0;
                    } else {
                        dur += actual.getDurInHours();
                    }
                    tupleFirst = actual;
                }
            }
            return tbfList;
        } else {
            return null;
        }
    }
}
