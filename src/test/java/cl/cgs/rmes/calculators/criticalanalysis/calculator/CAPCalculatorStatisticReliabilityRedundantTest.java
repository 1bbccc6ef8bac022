package cl.cgs.rmes.calculators.criticalanalysis.calculator;

import static org.junit.Assert.assertEquals;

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
        assertEquals(1 - 0.9 * 0.8, CAPCalculatorStatisticReliabilityRedundant.calculate(siblings, 2), 1e-12);
        assertEquals(0.1 * 0.2, CAPCalculatorStatisticReliabilityRedundant.calculate(siblings, 1), 1e-12);
        assertEquals(1.0, CAPCalculatorStatisticReliabilityRedundant.calculate(siblings, 3), 0);
    }
}
