/*
 * Shared comparator that orders intervals by start date alone and ignores end dates, so two
 * intervals starting at the same instant compare as equal.
 */
package cl.cgs.rmes.ide.periods;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.Comparator;
import java.util.Date;

public class IntervalNoOverlapComparator implements Comparator<IInterval> {
    
    private static IntervalNoOverlapComparator instance;
    
    private IntervalNoOverlapComparator() {    
    }

    /**
     * Creates the single instance on the first request and returns that same instance on later
     * calls.
     */
    public static IntervalNoOverlapComparator getInstance() {
        if (instance==null) {
            instance = new IntervalNoOverlapComparator();
        }
        return instance;
    }
    
    @Override
    public int compare(IInterval o1, IInterval o2) {
        Date from1 = o1.getFromAsDate();
        Date from2 = o2.getFromAsDate();
        return from1.compareTo(from2);
    }

}
