/*
 * Compares two failures of any kind. It first requires both to be composite or both to be single
 * units, then hands them to CompositeFailureChecker or FailureUnitChecker. Composite elements come
 * back here, so nesting of any depth is compared recursively.
 */
package cl.cgs.rmes.utilities.checkers;

import cl.cgs.rmes.historicCore.interfacesRf.ICompositeFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;

public class FailureChecker implements IChecker<IFailure> {

    private static FailureChecker instance;

    private FailureChecker() {
    }

    public static FailureChecker getInstance() {
        if (instance == null) {
            instance = new FailureChecker();
        }
        return instance;
    }

    @Override
    public void check(IFailure o1, IFailure o2) throws CheckException {
        boolean isComp1 = o1.isComposite();
        boolean isComp2 = o2.isComposite();
        // The kind mismatch is rejected before casting, so both casts below act on the same kind.
        if (isComp1 != isComp2) {
            throw new CheckException("Tipo de fallas distintas: " + isComp1 + " vs " + isComp2);
        }
        if (isComp1) {
            // The cast assumes every composite failure implements ICompositeFailure, and the other
            // branch assumes every non-composite implements IFailureUnit.
            ICompositeFailure comp1 = (ICompositeFailure) o1;
            ICompositeFailure comp2 = (ICompositeFailure) o2;
            CompositeFailureChecker.getInstance().check(comp1, comp2);
        } else {
            IFailureUnit unit1 = (IFailureUnit) o1;
            IFailureUnit unit2 = (IFailureUnit) o2;
            FailureUnitChecker.getInstance().check(unit1, unit2);
        }
    }
}
