package cl.cgs.rmes.historicCore.propagation;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.List;

import org.junit.Test;

/**
 * The chunked propagation (used by the Alg2 calculators and the OEE) on stops of one day, against
 * figures worked out by hand.
 */
public class RmesPropagationTest {

    /**
     * Needing 2 of 3: B1 stops at half capacity 01-05, B2 fully 03-07 and B3 fully 04-06. Two children
     * are fully stopped (B2 and B3) only 04-06, so the block is down 04-05 (B1 also half down) and
     * 05-06.
     */
    @Test
    public void redundantBlockStopsWhenEnoughChildrenStopFully() throws Exception {
        TinyPlant p = new TinyPlant();
        RedundantMachine red = p.group(new RedundantMachine("R"), p.eq(p.root, "B1"), p.eq(p.root, "B2"),
                p.eq(p.root, "B3"));
        // 2 of 3 must work, so the block is down while two or more children are fully stopped.
        red.setMinToWork(2);
        // The capacity field at the line's end changes from 1 to 0,5 (decimal comma), so B1 stops
        // at half capacity.
        String half = TinyPlant.lines("B1 MC-M 01:00 4")[0].replaceAll(";1;0$", ";0,5;0");
        TinyPlant.read(p.ws, TinyPlant.csv(half, TinyPlant.lines("B2 MC-M 03:00 4")[0],
                TinyPlant.lines("B3 MC-M 04:00 2")[0]));
        IInterval day = TinyPlant.day();

        List<RmesFailureComposite> fails = RmesPropagationUtils.propagateJoiner(p.root, day).getMap().get(red)
                .getFailures();
        // Two failures rather than one of 04-06: the stop splits at 05, where B1's half stop ends.
        assertEquals(2, fails.size());
        // Times are seconds from the start of the day.
        assertEquals(4 * 3600, fails.get(0).getFrom() - day.getFrom());
        assertEquals(5 * 3600, fails.get(0).getTo() - day.getFrom());
        assertEquals(6 * 3600, fails.get(1).getTo() - day.getFrom());
    }
}
