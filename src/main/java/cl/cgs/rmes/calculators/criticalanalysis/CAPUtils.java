/*
 * Resets a subsystem-to-statistics map for a chain.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.calculators.criticalanalysis.calculator.CAPStatisticData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;

import java.util.Map;

public class CAPUtils {

    /**
     * Clears the map, then walks the chain's tree in pre-order from the root subsystem and puts a
     * fresh CAPStatisticData for each subsystem visited. Entries for subsystems no longer in the
     * chain are dropped.
     */
    public static void loadDefaultData(Chain chain, final Map<Subsystem, CAPStatisticData> ssToData) {
        ssToData.clear();

        Subsystem ssRoot = chain.getRootSubsystem();
        ssRoot.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                ssToData.put(ss, new CAPStatisticData());
            }
        });
    }

}
