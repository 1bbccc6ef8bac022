/*
 * Decides whether two date intervals overlap, or lie closer together than a tolerance given in
 * hours.
 */
package cl.cgs.rmes.imported.filter;

import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.util.Date;

public class IITFilterUtilities {

    public static boolean intersect(Date i1From, Date i1To, Date i2From, Date i2To, double toleranceInHours) {

        if (IntervalUtilities.intersect(i1From, i1To, i2From, i2To)) {
            return true;
        }

        if (toleranceInHours > 0) {            
            double tolInMills = DurationUtil.getHoursToMillis(toleranceInHours);
            long distance = 0;
            // If interval 1 lies after interval 2, the gap is i1From minus i2To; otherwise it is
            // i2From minus i1To. The test is strict, so a gap exactly equal to the tolerance
            // returns false.
            if (IntervalUtilities.after(i1From, i1To, i2From, i2To)) {
                distance = i1From.getTime() - i2To.getTime();
            } else {
                 distance = i2From.getTime() - i1To.getTime();
            }            
            if (distance < (tolInMills)) {
                return true;
            }
        }

        return false;
    }
}
