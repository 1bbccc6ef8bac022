package cl.cgs.rmes.calculators.maintenance;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.Map;

import org.junit.Test;

/** Historic maintenance cost: the cost of the stops inside the interval, rolled up the plant. */
public class MaintenanceCostCalculatorTest {

    /**
     * Over 03:00-24:00: A's failure 02-04 (300) counts by its half inside, its maintenance 12-15
     * (200) fully; B's failure 01-02 (100) is outside; the line adds its equipment's.
     */
    @Test
    public void aStopCountsByItsPartInsideTheIntervalAndCostsRollUp() throws Exception {
        TinyPlant p = new TinyPlant();
        Equipment a = p.eq(p.root, "A1");
        Equipment b = p.eq(p.root, "B1");
        String[] lines = TinyPlant.lines("A1 MC-M 02:00 2", "A1 MP-M 12:00 3", "B1 MC-M 01:00 1");
        String[] costs = {"300", "200", "100"};
        for (int i = 0; i < lines.length; i++) {
            // Each stop's cost goes into the field before the nick, where the template line holds
            // 0; $1 puts the nick back.
            lines[i] = lines[i].replaceFirst(";0;(A1|B1);", ";" + costs[i] + ";$1;");
        }
        TinyPlant.read(p.ws, TinyPlant.csv(lines));
        IInterval day = TinyPlant.day();
        // 03:00 to the end of the day, 21 h.
        IInterval interval = IntervalFactory.create(day.getFrom() + 3 * 3600, day.getTo());

        Map<cl.cgs.rmes.common.Subsystem, MaintenanceCostData> costsBySs = MaintenanceCostCalculator.calculate(p.ws.getChain(), interval);
        // 300 × 1 h of 2 inside = 150, plus the 200 of the maintenance fully inside: 350.
        assertEquals(350, costsBySs.get(a).getTotalCost(), 1e-9);
        assertEquals(0, costsBySs.get(b).getTotalCost(), 1e-9);
        // The root adds A's 350 and B's 0.
        assertEquals(350, costsBySs.get(p.root).getTotalCost(), 1e-9);
        // The root has no stops of its own, so its single cost is 0, unlike its rolled-up 350.
        assertEquals(0, MaintenanceCostCalculator.calculateSingle(p.root, interval).getTotalCost(), 1e-9);
    }
}
