/*
 * Compares two single failures in a fixed order: from and to values without tolerance, impact
 * within DoubleChecker's tolerance, then failure type. The first difference throws.
 */
package cl.cgs.rmes.utilities.checkers;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;

public class FailureUnitChecker implements IChecker<IFailureUnit> {

    private static FailureUnitChecker instance;

    private FailureUnitChecker() {
    }

    public static FailureUnitChecker getInstance() {
        if (instance == null) {
            instance = new FailureUnitChecker();
        }
        return instance;
    }

    @Override
    public void check(IFailureUnit fr, IFailureUnit ft) throws CheckException {
        IntervalFailureChecker.getInstance().check(fr, ft);
        DoubleChecker.getInstance().check(fr.getImpact(), ft.getImpact());
        FailureType typer = fr.getType();
        FailureType typet = ft.getType();
        // The types are compared with !=, and the message labels the first failure [r] and the
        // second [t].
        if (typer != typet) {
            throw new CheckException("Tipos de las fallas distintos: [r] " + typer + "; [t] " + typet);
        }
    }
}
