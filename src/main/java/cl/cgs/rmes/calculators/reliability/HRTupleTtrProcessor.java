/*
 * Builds repair times: each tuple whose failure type is MC adds its duration (to minus from)
 * converted to hours, and other types are skipped. A null, empty or single-tuple list gives an
 * empty result, even when that one tuple is MC.
 */
package cl.cgs.rmes.calculators.reliability;

import cl.cgs.rmes.utilities.DurationUtil;

import java.util.ArrayList;
import java.util.List;

public class HRTupleTtrProcessor {

    public static List<TtrData> getTtrList(List<HRTuple> tuples) {

        List<TtrData> list = new ArrayList<TtrData>();

        if ((tuples == null) || (tuples.isEmpty())) {
            return list;
        }

        int n = tuples.size();
        if (n == 1) {
            return list;
        }

        for (int i = 0; i < n; i++) {
            HRTuple actual = tuples.get(i);
            if (actual.getFailureType().isMc()) {
                double ttr = DurationUtil.secsToHours(actual.getTo() - actual.getFrom());
                list.add(new TtrData(ttr));
            }
        }
        return list;
    }
}
