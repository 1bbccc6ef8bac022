package cl.cgs.rmesdata.transform.preferences.fieldsource.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer of the source columns of the field-source table: row 0 holds the source's join field
 * and is shown as text, the other rows are the check boxes of the fields the source gives.
 */
public class FieldCustomRenderer implements TableCellRenderer {

    /**
     * Both renderers are created once and reused for every cell.
     */
    private final DefaultTableCellRenderer textRenderer = new DefaultTableCellRenderer();
    private final FieldCheckBoxRenderer checkRenderer = new FieldCheckBoxRenderer();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // Non-Boolean values, such as the column 0 labels, are also shown as text, so the check
        // renderer only ever gets Booleans.
        if (row == 0 || !(value instanceof Boolean)) {
            return textRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
        return checkRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
