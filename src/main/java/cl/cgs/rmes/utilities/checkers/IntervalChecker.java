/*
 * Compares two intervals. Start dates and end dates must each match within DateChecker's
 * one-second window, and durations are compared through LongChecker's zero rule and error
 * tolerance. The first mismatch throws.
 */
package cl.cgs.rmes.utilities.checkers;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

public class IntervalChecker implements IChecker<IInterval> {

    private static IntervalChecker instance;

    private IntervalChecker() {
    }

    public static IntervalChecker getInstance() {
        if (instance == null) {
            instance = new IntervalChecker();
        }
        return instance;
    }

    @Override
    public void check(IInterval ir, IInterval it) throws CheckException {
        DateChecker.getInstance().check(ir.getFromAsDate(), it.getFromAsDate());
        DateChecker.getInstance().check(ir.getToAsDate(), it.getToAsDate());
        LongChecker.getInstance().check(ir.getDuration(), it.getDuration());
    }
}
