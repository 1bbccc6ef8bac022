package cl.cgs.rmes.calculators.criticalanalysis.calculator;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.common.ParallelMachine;
import cl.cgs.rmes.common.Subsystem;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The statistic impact of a block of a redundant group: the probability that, without it, fewer
 * than the needed blocks work.
 */
public class CAPCalculatorStatisticReliabilityRedundantTest {

    /**
     * Siblings available 0.9 and 0.8: needing 2 of 3, 1 - 0.9 x 0.8; needing 1 (parallel), 1 - (1 -
     * 0.1 x 0.2); needing all 3, the group stops with the block.
     */
    @Test
    public void impactIsTheChanceThatTooFewSiblingsWork() {
        double[] siblings = {0.9, 0.8};
        // Without the block, both siblings must work: 0.72, so the impact is 0.28.
        assertEquals(1 - 0.9 * 0.8, CAPCalculatorStatisticReliabilityRedundant.calculate(siblings, 2), 1e-12);
        // Needing only 1, the group stops only if both siblings are down: 0.1 x 0.2 = 0.02.
        assertEquals(0.1 * 0.2, CAPCalculatorStatisticReliabilityRedundant.calculate(siblings, 1), 1e-12);
        // More blocks are needed than the siblings can give, so the stop is certain.
        assertEquals(1.0, CAPCalculatorStatisticReliabilityRedundant.calculate(siblings, 3), 0);
    }

    /**
     * A block of a parallel pair in series at the plant: its impact on the plant is its own direct
     * impact (its sibling, available 0.8, is down) times the group's (1), so 0.2.
     */
    @Test
    public void impactOnThePlantIsTheBlocksDirectImpactTimesItsGroups() {
        TinyPlant p = new TinyPlant();
        Subsystem a = p.eq(p.root, "A");
        Subsystem b = p.eq(p.root, "B");
        // C in series keeps the group in series at the plant.
        p.eq(p.root, "C");
        ParallelMachine group = p.group(new ParallelMachine("P"), a, b);
        final Map<Subsystem, Double> avail = new HashMap<>();
        avail.put(a, 0.9);
        avail.put(b, 0.8);
        final Map<Subsystem, Double> direct = new HashMap<>();
        final Map<Subsystem, Double> impact = new HashMap<>();
        // The calculator writes its results through these setters into the maps read below.
        new CAPCalculatorStatisticReliability(p.ws.getChain(), new CAPCalculatorImpactData() {
            public void setImpactDirect(Subsystem ss, double value) { direct.put(ss, value); }
            public double getImpactDirect(Subsystem ss) { return direct.get(ss); }
            public void setImpact(Subsystem ss, double value) { impact.put(ss, value); }
            public double getImpact(Subsystem ss) { return impact.get(ss); }
            public double getAvail(Subsystem ss) { return avail.get(ss); }
        }).calculate();

        // In series, the group's loss stops the plant.
        assertEquals(1.0, impact.get(group), 1e-12);
        // A stops the group only when B is down: (1 - 0.8) x 1.
        assertEquals(0.2, impact.get(a), 1e-12);
        // B's impact is 1 - 0.9, the chance A is down.
        assertEquals(0.1, impact.get(b), 1e-12);
    }
}
