package cl.cgs.rmesdata.transform.preferences.codemapping.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the codes of the mapping table; cells the model does not let the user edit (the RMES
 * code) are greyed out.
 */
public class MapCodeRenderer extends DefaultTableCellRenderer {

    private final Color COLOR_DISABLED = new Color(240, 240, 240);

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // View indexes differ from model indexes once rows are sorted or columns moved, so they
        // are converted before asking the model.
        int modelRow = table.convertRowIndexToModel(row);
        int modelColumn = table.convertColumnIndexToModel(column);
        // Selected cells keep the selection background set by super. Other cells get theirs here
        // on every call, since one component paints every cell.
        if (!isSelected) {
            setBackground(table.getModel().isCellEditable(modelRow, modelColumn) ? table.getBackground() : COLOR_DISABLED);
        }
        return this;
    }
}
