/*
 * Compares the failure list of real propagation data with an expected one. The counts must match,
 * and then each pair at the same index goes through FailureChecker in order. The first mismatch is
 * rethrown tagged with its 1-based position in the list.
 */
package cl.cgs.rmes.utilities.checkers;

import cl.cgs.rmes.historicCore.PropagationDataInterface;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;

import java.util.List;

public class PropagationDataChecker {

    private static PropagationDataChecker instance;

    private PropagationDataChecker() {
    }

    public static PropagationDataChecker getInstance() {
        if (instance == null) {
            instance = new PropagationDataChecker();
        }
        return instance;
    }

    public void check(PropagationDataInterface realData, PropagationDataInterface expectedData) throws CheckException {
        List<IFailure> realList = realData.getFailures();
        List<IFailure> expectedList = expectedData.getFailures();

        int n = realList.size();
        int m = expectedList.size();
        if (n != m) {
            throw new CheckException("Cantidad de fallas distintas: [r] " + n + " ; [e] " + m);
        }

        // i advances only after a pair passes. A failing pair leaves the loop through the rethrow.
        for (int i = 0; i < n;) {
            IFailure fr = realList.get(i);
            IFailure ft = expectedList.get(i);
            try {
                FailureChecker.getInstance().check(fr, ft);
                ++i;
            } catch (CheckException e) {
                // The position is 1-based, so a mismatch in the third pair reads "(3) ...", even
                // when the difference lies deep inside a nested composite.
                e.setPosition("" + (i + 1) + "");
                throw e;
            }
        }
    }
}
