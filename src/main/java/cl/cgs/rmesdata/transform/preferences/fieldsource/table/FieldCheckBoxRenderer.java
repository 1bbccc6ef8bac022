/*
 * Draws table cells with one reused checkbox, resetting every property on each call so no state
 * carries over from the previous cell. Cells the model reports as not editable are greyed out.
 * Checked cells get the selection background, as do column 0 cells whose value reads as true after
 * the selection toggle below.
 */
package cl.cgs.rmesdata.transform.preferences.fieldsource.table;

import cl.cgs.rmesdata.transform.core.manager.StopModeManager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class FieldCheckBoxRenderer extends JCheckBox implements TableCellRenderer {

    private final Color COLOR_DISABLED = new Color(240,240,240);//r240,g240,b240

    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // Asking the model runs its editability rules for every painted cell.
        boolean enabled = table.getModel().isCellEditable(row, column);
        boolean booleanValue;
        Color color = table.getBackground();
        String text = "";
        // 0 is the value of SwingConstants.CENTER, which the Boolean columns keep.
        int aligment = 0;
        boolean selected;
        // Column 0 is always enabled and shows the field key. Its Boolean value is flipped while
        // the cell is selected and focused.
        if (column == 0) {
            text = StopModeManager.getKeyFromIndex(row);
            aligment = SwingConstants.LEFT;
            enabled = true;
            selected = (Boolean) table.getModel().getValueAt(row, column);
            if (isSelected && hasFocus) {
                selected = !selected;
            }
            if (selected) {
                color = table.getSelectionBackground();
            }

        } else {
            // Value must be a Boolean in these columns.
            booleanValue = (Boolean) value;
            if (booleanValue) {
                color = table.getSelectionBackground();
            }
            selected = booleanValue;
        }
        // Grey overrides any highlight, so a checked cell that is locked still looks disabled.
        color = !enabled ? COLOR_DISABLED : color;
        this.setEnabled(enabled);
        this.setBackground(color);
        this.setSelected(selected);
        this.setText(text);
        this.setHorizontalAlignment(aligment);
        return this;
    }
}
