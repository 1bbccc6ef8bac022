/*
 * Turns a time-ordered list of tuples into times between failures. The first MC or MP tuple starts
 * the scan, and tuples before it are skipped. Each later tuple that is MC or MP and starts at
 * least THRESHOLD seconds after the previous tuple's end yields one TbfData. That entry holds the
 * gap in hours scaled by RATIO and is flagged with whether the closing tuple is MC. A null, empty
 * or single-tuple list gives an empty list.
 */
package cl.cgs.rmes.calculators.reliability;

import cl.cgs.rmes.imported.fitter.TbfData;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.ArrayList;
import java.util.List;

public class HRTupleTbfProcessor {
    

    /**
     * Annual operating hours over the 8760 hours of a year; for example 7008 gives 0.8, so a
     * 10-hour gap is recorded as 8. It is static and mutable, and the Configuration overload
     * overwrites it for every later call.
     */
    private static double RATIO = Configuration.getInstance().getAnnualOpHours() / 8760.0;
    private static final int THRESHOLD = 1;//secs

    public static List<TbfData> getTbfList(List<HRTuple> tuples) {

        List<TbfData> tbfList = new ArrayList<TbfData>();

        if ((tuples == null) || (tuples.isEmpty())) {
            return tbfList;
        }

        int n = tuples.size();
        if (n == 1) {
            return tbfList;
        }

        double tbf = 0;
        HRTuple tupleFirst = null;

        for (int i = 0; i < n; i++) {
            if (tupleFirst == null) {
                HRTuple t = tuples.get(i);
                if (t.isMc() || t.isMp()) {
                    tupleFirst = t;
                }
                continue;
            }

            HRTuple actual = tuples.get(i);
            // Measured against the end of the immediately preceding tuple, since tupleFirst moves
            // to every tuple below, MC or MP or not.
            int tbfInSecs = actual.getFrom() - tupleFirst.getTo();
            if (tbfInSecs >= THRESHOLD && (actual.isMc() || actual.isMp())) {
                tbf += DurationUtil.secsToHours(tbfInSecs) * RATIO;
                TbfData tbfData = new TbfData(tbf, actual.isMc());
                tbfList.add(tbfData);
                // Reset right after each entry, so every TbfData holds exactly one gap.
                tbf = 0;
            }
            tupleFirst = actual;
        }
        return tbfList;
    }

    public static List<TbfData> getTbfList(List<HRTuple> hrTuples, Configuration conf) {
        // Replaces the shared RATIO before delegating, so the change persists for later calls of
        // the single-argument overload.
        RATIO = conf.getAnnualOpHours() / 8760.0;
        return getTbfList(hrTuples);
    }
}
