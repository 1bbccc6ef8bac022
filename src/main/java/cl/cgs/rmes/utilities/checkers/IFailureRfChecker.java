/*
 * Compares two failures by kind: if one is composite and the other isn't, it throws CheckException
 * naming both flags; otherwise it casts both to the matching subtype and hands them to the
 * composite or unit checker singleton. A single instance of this checker is created lazily on the
 * first getInstance call.
 */
package cl.cgs.rmes.utilities.checkers;

import cl.cgs.rmes.historicCore.interfacesRf.ICompositeFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;

public class IFailureRfChecker implements IChecker<IFailure> {

    private static IFailureRfChecker instance;

    private IFailureRfChecker() {
    }

    public static IFailureRfChecker getInstance() {
        if (instance == null) {
            instance = new IFailureRfChecker();
        }
        return instance;
    }

    @Override
    public void check(IFailure o1, IFailure o2) throws CheckException {
        boolean isComp1 = o1.isComposite();
        boolean isComp2 = o2.isComposite();
        if (isComp1 != isComp2) {
            throw new CheckException("Tipo de fallas distintas: " + isComp1 + " vs " + isComp2);
        }
        // Both flags are equal at this point, so the first alone picks the branch for both; e.g.
        // false and false go to the unit checker.
        if (isComp1) {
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
