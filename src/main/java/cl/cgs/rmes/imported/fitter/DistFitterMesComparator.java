/*
 * Comparator that treats every pair of distributions as equal, so a stable sort with it keeps the
 * input order. One instance is created on first use and shared.
 */
package cl.cgs.rmes.imported.fitter;

import cl.cgs.rmes.imported.distributions.ARmesDistribution;

import java.util.Comparator;

public class DistFitterMesComparator implements Comparator<ARmesDistribution> {

    private DistFitterMesComparator() {
    }
    private static DistFitterMesComparator instance;

    public static DistFitterMesComparator getInstance() {
        if (instance == null) {
            instance = new DistFitterMesComparator();
        }
        return instance;
    }

    public int compare(ARmesDistribution o1, ARmesDistribution o2) {
        return 0;
    }
}
