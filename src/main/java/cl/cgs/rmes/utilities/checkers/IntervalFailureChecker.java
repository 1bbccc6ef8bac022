/*
 * Requires two failures to have the same from and to values, compared with != and no tolerance,
 * unlike DateChecker. Impact and type are not examined here.
 */
package cl.cgs.rmes.utilities.checkers;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;

public class IntervalFailureChecker implements IChecker<IFailure> {

    private static IntervalFailureChecker instance;

    private IntervalFailureChecker() {
    }

    public static IntervalFailureChecker getInstance() {
        if (instance == null) {
            instance = new IntervalFailureChecker();
        }
        return instance;
    }

    @Override
    public void check(IFailure f1, IFailure f2) throws CheckException {
        if (f1.getFrom() != f2.getFrom()) {
            throw new CheckException("from's distintos");
        }
        if (f1.getTo() != f2.getTo()) {
            throw new CheckException("to's distintos");
        }
    }
}
