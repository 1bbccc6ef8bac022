package cl.cgs.rmes.calculators.histcosts.plot.pareto;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;

import javax.swing.JTable;

import org.junit.Test;

/** The pie of a failure mode's cost by subsystem, with its table. */
public class CostsParetoModePieDialogTest {

    /** A click on the header of the icon column leaves the rows as they are instead of failing. */
    @Test
    public void theIconColumnIsNotSorted() throws Exception {
        CostsParetoModeData data = new CostsParetoModeData();
        data.getNodeToCost().put(new Equipment("A", "A"), 300.0);
        data.getNodeToCost().put(new Equipment("B", "B"), 100.0);
        // Swing components are built, sorted and read on the event thread.
        int rows = Ide.edt(() -> {
            CostsParetoModePieDialog d = new CostsParetoModePieDialog(null, new FailureModeRf("Bearing", "M01"), data);
            JTable table = Ide.find(d.getContentPane(), JTable.class);
            // Column 0 holds the icons. Toggling its sort is what a header click does, and it must
            // neither throw nor lose rows.
            table.getRowSorter().toggleSortOrder(0);
            d.dispose();
            return table.getRowCount();
        });
        // Two nodes with cost give two rows.
        assertEquals(2, rows);
    }
}
