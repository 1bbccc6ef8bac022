/*
 * Turns time-between-failure entries into corrective times sorted by duration, each paired with an
 * adjusted rank for fitting right-censored data.
 */
package cl.cgs.rmes.imported.fitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RightCensoredProcessor {

    public static RightCensoredData getData(List<TbfData> list) {
        List<TbfData> tbfList = new ArrayList<TbfData>(list);
        // Sorting a copy leaves the caller's list in its original order. The original, unsorted
        // list is what gets stored with setTbf.
        Collections.sort(tbfList);
        if (tbfList != null && !tbfList.isEmpty()) {
            List<Double> ranking = new ArrayList<Double>();
            List<Double> times = new ArrayList<Double>();
            double rBefore = 0;
            int tbfSize = tbfList.size();
            for (int i = 1; i <= tbfSize; i++) {
                TbfData tbfData = tbfList.get(i - 1);
                if (tbfData.isMc()) {
                    times.add(tbfData.getTbf());
                    // Each corrective entry at sorted position i raises the rank by
                    // (N+1-previous)/(N+2-i). Censored entries add no rank but still take up a
                    // position. Example with N=3 and entries C,P,C: the first rank is 0+4/4=1, and
                    // the third is 1+3/2=2.5.
                    double rActual = (rBefore + ((tbfSize + 1) - rBefore) / ((tbfSize + 1) - (i - 1)));
                    ranking.add(rActual);
                    rBefore = rActual;
                }
            }
            RightCensoredData rcData = new RightCensoredData();
            rcData.setRanking(ranking);
            rcData.setTimes(times);
            rcData.setAllCount(tbfList.size());
            rcData.setTbf(list);
            return rcData;
        } else {
            return null;
        }
    }
}
