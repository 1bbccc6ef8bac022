/*
 * Supplies direct impacts to CAPCalculatorStatistic from the chain's shape alone, without
 * availabilities: each child's value depends only on its parent's node type, the number of
 * children and, for fraction parents, the siblings' impact shares. Linear and stockpile-downstream
 * children get 1.0, while standby and other stockpile children get 0.5.
 */
package cl.cgs.rmes.calculators.criticalanalysis.calculator;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

import java.util.List;

public final class CAPCalculatorStatisticSimple extends CAPCalculatorStatistic {

    public CAPCalculatorStatisticSimple(Chain chain, CAPCalculatorImpactData connector) {
        super(chain, connector);
    }

    @Override
    double calculateDirect(Subsystem ss) {
        Subsystem parent = ss.getParent();
        if (parent != null) {
            MesNodeType parentType = parent.getMesNodeType();
            int n = parent.getChildCount();
            switch (parentType) {
                case LINEAR:
                    return 1.0;
                case PARALLEL:
                    // Gives 1 / 2^(n-1): for three children aux = 4 and the value is 1 - 3/4 =
                    // 0.25, and a single child gets 1.0.
                    double aux = Math.pow(2.0, n - 1);
                    double value = 1 - (aux - 1) / aux;
                    return value;
                case STANDBY:
                    return 0.5;
                case STOCKPILE:
                    StockpileMachine sp = (StockpileMachine) parent;
                    return sp.getDown().equals(ss) == true ? 1.0 : 0.5;
                case REDUNDANT:
                    RedundantMachine rm = (RedundantMachine) parent;
                    // Passes the parent's minimum-to-work and the count of siblings, excluding ss.
                    return CAPCalculatorStatisticSimpleRedundant.calculate(rm.getMinToWork(), n - 1);
                case FRACTION:
                    // An only child carries the whole fraction node, as in the parallel case with n = 1.
                    if (n == 1) {
                        return 1.0;
                    }
                    return CAPCalculatorStatisticSimpleFraction.calculate(getBrotherImpacts(ss));
                case EQUIPMENT:
                    throw new RuntimeException("Un equipo no puede ser padre");
            }
        }
        // The root, having no parent, gets 1.0.
        return 1.0;
    }

    private double[] getBrotherImpacts(Subsystem ss) {
        Subsystem parent = ss.getParent();
        int n = parent.getChildCount();
        List<Subsystem> ssList = parent.getChilds();

        // One slot per sibling, so ss must appear among the parent's children exactly once for the
        // n - 1 size to fit.
        double brotherImpacts[] = new double[n - 1];

        int j = 0;
        for (int i = 0; i < n; i++) {
            Subsystem brother = ssList.get(i);
            if (ss.equals(brother) == false) {
                brotherImpacts[j] = brother.getImpact();
                j++;
            }
        }
        return (brotherImpacts);
    }
}
