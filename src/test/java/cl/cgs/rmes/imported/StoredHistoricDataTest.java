package cl.cgs.rmes.imported;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.common.LinearMachine;

import org.junit.Test;

/**
 * The historic mean times of a block from its own stops, as imported to the plant (the
 * probabilistic calculator reads them for blocks with data).
 */
public class StoredHistoricDataTest {

    @Test
    public void meanTimesCountTheTimeUpBetweenCorrectives() throws Exception {
        TinyPlant p = new TinyPlant();
        LinearMachine line = p.group(new LinearMachine("L"), p.eq(p.root, "E1"), p.eq(p.root, "E2"));
        // Up 01-04 and 06-11 between the first two failures (8 h), 12-21 before the third (9 h).
        p.stops("L MC-M 00:00 1", "L MP-M 04:00 2", "L MC-M 11:00 1", "L MC-M 21:00 1");

        // Stops MC 00-01, MP 04-06, MC 11-12 and MC 21-22.
        IHistoricData hd = line.getImportedData();
        // 3 h of MC over 3 failures.
        assertEquals(1, hd.getMttrHist(), 1e-9);
        // All 4 stops, MP included: (1 + 2 + 1 + 1) / 4.
        assertEquals(1.25, hd.getMttiHist(), 1e-9);
        // (8 + 9) / 2; the MP hours 04-06 are not time up.
        assertEquals(8.5, hd.getMtbfHist(), 1e-9);
    }
}
