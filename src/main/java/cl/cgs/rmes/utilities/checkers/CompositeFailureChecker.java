/*
 * Compares two composite failures. Element counts must match first, and then the outer from and to
 * values are compared through IntervalFailureChecker. Element pairs are then visited in index
 * order and passed to FailureChecker, which can call back here for nested composites. The single
 * instance is created lazily on the first getInstance call.
 */
package cl.cgs.rmes.utilities.checkers;

import cl.cgs.rmes.historicCore.interfacesRf.ICompositeFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;

public class CompositeFailureChecker implements IChecker<ICompositeFailure> {

    private static CompositeFailureChecker instance;

    private CompositeFailureChecker() {
    }

    public static CompositeFailureChecker getInstance() {
        if (instance == null) {
            instance = new CompositeFailureChecker();
        }
        return instance;
    }

    @Override
    public void check(ICompositeFailure o1, ICompositeFailure o2) throws CheckException {
        int size1 = o1.getElementCount();
        int size2 = o2.getElementCount();
        // The count is checked before the loop so that both lists can be indexed up to size1.
        if (size1 != size2) {
            throw new CheckException("Cantidad de fallas en fallas compuestas distintos: " + size1 + " vs " + size2);
        }
        IntervalFailureChecker.getInstance().check(o1, o2);
        for (int i = 0; i < size1; i++) {
            IFailure f1 = o1.getElementAt(i);
            IFailure f2 = o2.getElementAt(i);
            // Each element of both composites must share the from and to of o1. Because o1 and o2
            // were already matched on these, this also ties the elements to o2.
            IntervalFailureChecker.getInstance().check(f1, o1);
            IntervalFailureChecker.getInstance().check(f2, o1);
            FailureChecker.getInstance().check(f1, f2);
        }
    }
}
