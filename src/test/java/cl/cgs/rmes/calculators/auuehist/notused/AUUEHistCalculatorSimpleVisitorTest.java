/*
 * Propagates the stops of one equipment over the test day, visits the equipment with the
 * single-interval visitor, and reads its availability and usage from the visitor's data. The
 * propagator is run over the root for the day before the visitor, which is built on that same
 * propagator and day, so the visitor reads data that has already been propagated.
 */
package cl.cgs.rmes.calculators.auuehist.notused;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.calculators.auuehist.AUUEHistIndicators;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;

import org.junit.Test;

/**
 * The single-interval visitor of availability and usage: the values of a visited block, by
 * indicator.
 */
public class AUUEHistCalculatorSimpleVisitorTest {

    @Test
    public void visitPutsTheBlocksAvailabilityAndUsageOfTheDay() throws Exception {
        TinyPlant p = new TinyPlant();
        Equipment ch = p.eq(p.root, "CH1");
        // CH1 down 02-04 by failure and stopped by operation 10-13.
        p.stops("CH1 MC-M 02:00 2", "CH1 DO-M 10:00 3");
        ISsPropagator hm = PropagatorFactory.createPropagator();
        hm.propagate(p.root, TinyPlant.day());

        AUUEHistCalculatorSimpleVisitor visitor = new AUUEHistCalculatorSimpleVisitor(hm, TinyPlant.day());
        visitor.visit(ch);

        AUUEHistIndicators ind = AUUEHistIndicators.getInstance();
        // The 2 h failure leaves 22 of the day's 24 h available.
        assertEquals(22.0 / 24, visitor.getData().get(ch, ind.getPluginIndicator(AUUEHistIndicators.AVAIL_INDEX)), 1e-9);
        // Usage loses both the 2 h failure and the 3 h operational stop: 24 − 2 − 3 = 19 h.
        assertEquals(19.0 / 24, visitor.getData().get(ch, ind.getPluginIndicator(AUUEHistIndicators.USAGE_INDEX)), 1e-9);
    }
}
