package cl.cgs.rmes.calculators.missiontime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;

import org.junit.Test;

/** The mission time of one equipment, as the mission-time screen asks for it (no interval given). */
public class MTCalculatorHistTest {

    /** An equipment without failures has no MP and a horometer of 0 instead of aborting. */
    @Test
    public void equipmentWithoutFailures() throws Exception {
        TinyPlant plant = new TinyPlant();
        Equipment eq = plant.eq(plant.root, "CH1");
        ISsPropagator propagator = PropagatorFactory.createPropagator();
        propagator.propagate(plant.root, TinyPlant.day());
        MTRow row = new MTRow(eq);
        new MTCalculatorHist().calculate(propagator, row);
        assertNull(row.getOutput().getMpDate());
        assertEquals(0, row.getOutput().getMpHorometerData().getHorometer(), 0);
    }
}
