/*
 * Compares two Doubles. When either value is zero they must be exactly equal. Otherwise the error
 * that MathUtilities.error computes for the pair must not exceed ERROR_TOLERANCE, and the failure
 * message prints that error with a "%" sign.
 */
package cl.cgs.rmes.utilities.checkers;

import cl.cgs.math.tools.MathUtilities;

import java.math.BigDecimal;
import java.math.MathContext;

public class DoubleChecker implements IChecker<Double> {

    private static DoubleChecker instance;
    private static MathContext MC = MathContext.DECIMAL64;
    private static double ERROR_TOLERANCE = 0.1;

    private DoubleChecker() {
    }

    public static DoubleChecker getInstance() {
        if (instance == null) {
            instance = new DoubleChecker();
        }
        return instance;
    }

    @Override
    public void check(Double o1, Double o2) throws CheckException {
        // Unboxing throws NullPointerException if either argument is null.
        double d1 = (double) (o1);
        double d2 = (double) (o2);
        // If only one value is zero the pair fails, and two zeros pass, without using the error
        // measure.
        if (d1 == 0 || d2 == 0) {
            if (d1 != d2) {
                throw new CheckException("Valores Distintos: " + d1 + " vs " + d2);
            }
        } else {
            // new BigDecimal(double) keeps the exact binary value, so 15.4 becomes a long
            // expansion slightly different from 15.4.
            BigDecimal bd1 = new BigDecimal(o1);
            BigDecimal bd2 = new BigDecimal(o2);
            BigDecimal error = MathUtilities.error(bd1, bd2);
            // The threshold also comes from the binary double 0.1, so it is not exactly one tenth.
            if (error.compareTo(new BigDecimal(ERROR_TOLERANCE)) > 0) {
                throw new CheckException("Valores Distintos: " + d1 + " vs " + d2 + ", e: " + error + "%");
            }
        }
    }

    /**
     * Prints the error between 15.4 and 15.5 and then runs check on the same pair, printing the
     * stack trace if they are judged different.
     */
    public static void main(String[] args) {
        try {
            double value1 = 15.4;
            double value2 = 15.5;
            BigDecimal bd1 = new BigDecimal(value1);
            BigDecimal bd2 = new BigDecimal(value2);
            BigDecimal error = MathUtilities.error(bd1, bd2);
            System.out.println(error);
            getInstance().check(value1, value2);
        } catch (CheckException ex) {
            ex.printStackTrace();
        }
    }
}
