/*
 * Renders the value 2.5 through the cell managers of the failure-cost and maintenance-cost columns
 * and checks that both give the same text. The table is built and rendered on the event thread
 * through Ide.edt, which hands back the lambda's value.
 */
package cl.cgs.rmes.calculators.failuremodes;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

/**
 * The failure-cost table's cells: both cost columns show their decimals.
 */
public class FmCostTableLayerTest {

    private static String shown(FmCostTableLayer layer, JTable table, int column, double value) {
        // Each column's cell manager supplies its own renderer, which is asked for row 0 of the
        // given column.
        return ((JLabel) layer.getCellManagerAt(0, column).getTableCellRenderer()
                .getTableCellRendererComponent(table, value, false, false, 0, column)).getText();
    }

    @Test
    public void theFailureCostShowsItsDecimalsAsTheMaintenanceCostDoes() throws Exception {
        FmCostTableLayer layer = new FmCostTableLayer();
        JTable table = Ide.edt(() -> new JTable(1, 3));

        String failureCost = Ide.edt(() -> shown(layer, table, 1, 2.5));

        // Comparing with column 2 instead of a fixed string keeps the test independent of the
        // locale's number format.
        assertEquals(Ide.edt(() -> shown(layer, table, 2, 2.5)), failureCost);
    }
}
