package cl.cgs.mixmaintenance.ide.models;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.calculators.mixmaint.MixSelectedIndicators;
import cl.cgs.rmes.calculators.mixmaint.ui.MixInputData;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

/**
 * The formats of the mix tables follow the columns that the indicator selection gives: subsystem,
 * availability, the selected values, Total (more than one selected), the selected percentages.
 */
public class MixTableFormatTest {

    private static MixInputData mid(boolean mc, boolean mp, boolean mpo) {
        return new MixInputData(null, null, null, new MixSelectedIndicators(mc, mp, mpo, false, false, false, false, false));
    }

    private static String shown(MixInputData mid, int col) {
        JTable table = new JTable(1, 9);
        return ((JLabel) new MMTableCellRenderer(mid).getTableCellRendererComponent(table, 0.5, false, false, 0, col)).getText();
    }

    /** MP, MC and MPO: Total is column 5 and the percentages 6 to 8; MP alone: its percentage is column 3. */
    @Test
    public void formatsFollowTheSelection() {
        MixInputData three = mid(true, true, true);
        MixInputData one = mid(false, true, false);
        assertEquals(RmesNumberFormat.format(3, 0.5), shown(three, 5));
        assertEquals(RmesNumberFormat.porcentualFormat(3, 0.5), shown(three, 8));
        assertEquals(RmesNumberFormat.porcentualFormat(3, 0.5), shown(one, 3));

        assertEquals(false, ((DoubleCellManager) new MixTableExportLayer(three).getCellManagerAt(0, 5)).isPercentual());
        assertEquals(true, ((DoubleCellManager) new MixTableExportLayer(three).getCellManagerAt(0, 7)).isPercentual());
        assertEquals(true, ((DoubleCellManager) new MixTableExportLayer(one).getCellManagerAt(0, 3)).isPercentual());
        assertEquals(true, ((DoubleCellManager) new cl.cgs.rmes.calculators.mixmaint.ui.MixTableExportLayer(one)
                .getCellManagerAt(0, 3)).isPercentual());
    }
}
