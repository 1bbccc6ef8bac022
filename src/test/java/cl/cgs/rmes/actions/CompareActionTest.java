package cl.cgs.rmes.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.chain.ChainComparisionDialogRf;
import cl.cgs.rmes.utilities.Keys;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Analysis > Compare: the yearly cost of the unavailability of every open plant, from the mean
 * times of their blocks.
 */
public class CompareActionTest {

    @BeforeClass
    public static void startIde() throws Exception {
        Ide.start();
    }

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    /** A plant of n blocks in series, each up 99 h for every hour down. */
    private static String plant(int n) throws Exception {
        // Each call opens one more project, and the earlier ones stay open. Compare lists every
        // open plant.
        Workspace ws = Ide.newProject("Comparar");
        // A new plant starts with its first block.
        if (n > 1) {
            Ide.blocks(n - 1);
        }
        // Every block, the first one included, gets MTBF 99 and MTTR 1, so each is available 99 /
        // 100 of the time.
        for (Equipment e : Ide.align().toArray(new Equipment[0])) {
            e.setUserMtbf(99);
            e.setUserMttr(1);
        }
        // 8 760 000 a year, which is 1000 for each of the 8760 hours.
        ws.getChain().setAnnualBilling(8760 * 1000);
        return ws.getChain().getRootSubsystem().getName();
    }

    @Test
    public void plantsAreComparedByTheCostOfTheirStops() throws Exception {
        String one = plant(1);
        String two = plant(2);
        // A plant just made, as it comes, is compared too.
        String fresh = Ide.newProject("Nueva").getChain().getRootSubsystem().getName();
        Ide.Fired compare = Ide.menu(CompareAction.class);
        JDialog d = Ide.dialog(ChainComparisionDialogRf.class, null);
        // Read on the Swing thread. Column 0 holds the plant name and column 1 its cost text.
        Map<String, Object> cost = Ide.edt(() -> {
            JTable table = Ide.find(d, JTable.class);
            Map<String, Object> rows = new HashMap<>();
            for (int row = 0; row < table.getRowCount(); row++) {
                rows.put((String) table.getValueAt(row, 0), table.getValueAt(row, 1));
            }
            return rows;
        });
        Ide.click(d, Keys.Cerrar);
        compare.await();

        // 1000 an hour lost over 8760 h: available 99 % alone, 99 / 101 in series of two.
        assertEquals("$ 87.600", cost.get(one));
        // 2 / 101 of 8 760 000 is 173 465.3, shown without decimals and with dots between
        // thousands.
        assertEquals("$ 173.465", cost.get(two));
        assertTrue(cost.containsKey(fresh));
    }
}
