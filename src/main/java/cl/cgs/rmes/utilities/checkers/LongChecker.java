/*
 * Compares two Longs. If either value is zero they must be exactly equal. Otherwise the error that
 * MathUtilities.error computes must not exceed 0.1, and the failure message prints that error with
 * a "%" sign.
 */
package cl.cgs.rmes.utilities.checkers;

import cl.cgs.math.tools.MathUtilities;

import java.math.BigDecimal;

public class LongChecker implements IChecker<Long> {

    private static LongChecker instance;
    private static double ERROR_TOLERANCE = 0.1;

    private LongChecker() {
    }

    public static LongChecker getInstance() {
        if (instance == null) {
            instance = new LongChecker();
        }
        return instance;
    }

    @Override
    public void check(Long o1, Long o2) throws CheckException {
        // Unboxing throws NullPointerException if either argument is null.
        long l1 = (long) (o1);
        long l2 = (long) (o2);
        if (l1 == 0 || l2 == 0) {
            if (l1 != l2) {
                throw new CheckException("Valores Distintos: " + l1 + " vs " + l2);
            }
        } else {
            // new BigDecimal(long) represents the value exactly, unlike the double path in
            // DoubleChecker.
            BigDecimal bd1 = new BigDecimal(o1);
            BigDecimal bd2 = new BigDecimal(o2);
            BigDecimal error = MathUtilities.error(bd1, bd2);
            // The threshold is built from the binary double 0.1, as in DoubleChecker.
            if (error.compareTo(new BigDecimal(ERROR_TOLERANCE)) > 0) {
                throw new CheckException("Valores Distintos: " + l1 + " vs " + l2 + ", e: " + error + "%");
            }
        }
    }
}
