/*
 * Supplies each subsystem's direct impact to the two-pass traversal of CAPCalculatorStatistic,
 * using availabilities read from the shared connector. The value depends on the parent's node
 * type: linear parents pass full impact, parallel, redundant and fraction parents delegate to
 * their helper classes with the siblings' availabilities, and standby and stockpile parents use
 * the first sibling's availability.
 */
package cl.cgs.rmes.calculators.criticalanalysis.calculator;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

import java.util.List;

public class CAPCalculatorStatisticReliability extends CAPCalculatorStatistic {

    public CAPCalculatorStatisticReliability(Chain chain, CAPCalculatorImpactData connector) {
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
                    // Treated as redundant needing one working child; the helper ignores its first
                    // argument, and with no siblings it returns 1.0 because 1 == 0 + 1.
                    return CAPCalculatorStatisticReliabilityRedundant.calculate(
                            1 - connector.getAvail(ss),
                            getSiblingValues(ss),
                            1);
                case STANDBY:
                    // Only the first sibling in child order counts: an availability of 0.9 gives
                    // 0.1; with a single child the array has no index 0.
                    return 1 - getSiblingValues(ss)[0];
                case STOCKPILE:
                    StockpileMachine sp = (StockpileMachine) parent;
                    // The downstream child always gets 1.0; any other child gets 1 minus the first
                    // sibling's availability.
                    return sp.getDown().equals(ss) == true ? 1.0 : (1 - getSiblingValues(ss)[0]);
                case REDUNDANT:
                    RedundantMachine rm = (RedundantMachine) parent;
                    return CAPCalculatorStatisticReliabilityRedundant.calculate(
                            1 - connector.getAvail(ss),
                            getSiblingValues(ss),
                            rm.getMinToWork());
                case FRACTION:
                    // The availability argument is dropped by the deprecated overload; sibling
                    // impacts come from Subsystem.getImpact, not from the connector.
                    return CAPCalculatorStatisticReliabilityFraction.calculate(
                            1 - connector.getAvail(ss),
                            getSiblingValues(ss),
                            getSiblingImpacts(ss));
                case EQUIPMENT:
                    throw new RuntimeException("Un equipo no puede ser padre");
            }
        }
        return 1.0;
    }

    private double[] getSiblingValues(Subsystem ss) {
        Subsystem parent = ss.getParent();
        int n = parent.getChildCount();
        List<Subsystem> ssList = parent.getChilds();

        // Sized n - 1 on the rule that ss is exactly one of the parent's children; if ss were
        // absent the loop would write past the end.
        double siblingRels[] = new double[n - 1];
        int j = 0;
        for (int i = 0; i < n; i++) {
            Subsystem brother = ssList.get(i);
            if (ss.equals(brother) == false) {
                siblingRels[j] = connector.getAvail(brother);
                j++;
            }
        }
        return (siblingRels);
    }

    private double[] getSiblingImpacts(Subsystem ss) {
        Subsystem parent = ss.getParent();
        int n = parent.getChildCount();
        List<Subsystem> ssList = parent.getChilds();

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
