package cl.cgs.rmes.imported;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.LinearMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.storage.StorageModuleWorkspace;
import cl.cgs.rmes.test.utilities.TestUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The historic mean times of a block from its own stops, as imported to the plant (the
 * probabilistic calculator reads them for blocks with data).
 */
public class StoredHistoricDataTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void meanTimesCountTheTimeUpBetweenCorrectives() throws Exception {
        TinyPlant p = new TinyPlant();
        LinearMachine line = p.group(new LinearMachine("L"), p.eq(p.root, "E1"), p.eq(p.root, "E2"));
        // Up 01-04 and 06-11 between the first two failures (8 h), 12-21 before the third (9 h).
        p.stops("L MC-M 00:00 1", "L MP-M 04:00 2", "L MC-M 11:00 1", "L MC-M 21:00 1");

        IHistoricData hd = line.getImportedData();
        assertEquals(1, hd.getMttrHist(), 1e-9);
        assertEquals(1.25, hd.getMttiHist(), 1e-9);
        assertEquals(8.5, hd.getMtbfHist(), 1e-9);
    }

    /** A saved block with stops opens with its stored mean times, which need no reload. */
    @Test
    public void savedMeanTimesAreTrustedWhenTheProjectOpens() throws Exception {
        TinyPlant p = new TinyPlant();
        p.eq(p.root, "E1");
        p.stops("E1 MC-M 00:00 1", "E1 MC-M 05:00 2");
        StorageModuleWorkspace storage = new StorageModuleWorkspace();
        storage.persistWorkspace(tmp.getRoot(), p.ws);

        Workspace read = storage.restoreWorkspace(tmp.getRoot());
        Subsystem e1 = read.getChain().getRootSubsystem().search(ss -> "E1".equals(ss.getNickname()));
        assertEquals(1.5, e1.getImportedData().getMttrHist(), 1e-9);
        assertFalse(e1.getImportedData().isMustReload());
    }

    /** The test helper that gives a block its stops computes the mean times from those stops. */
    @Test
    public void stopsGivenByTheTestHelperMakeTheMeanTimes() throws Exception {
        TinyPlant p = new TinyPlant();
        Equipment e1 = p.eq(p.root, "E1");
        TestUtilities.setTuples(e1, p.ws.getChain(), new String[] {
            "01/01/08 00:00:00, 01/01/08 01:00:00, MCM", "01/01/08 05:00:00, 01/01/08 07:00:00, MCM"});

        assertEquals(1.5, e1.getImportedData().getMttrHist(), 1e-9);
        assertEquals(4, e1.getImportedData().getMtbfHist(), 1e-9);
    }
}
