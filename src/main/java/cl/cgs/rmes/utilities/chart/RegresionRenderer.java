/*
 * Renders regression table cells with one reused opaque JLabel. Column 1 text takes the color of
 * the matching RegresionRow; other columns take the table's foreground. Every cell gets the
 * table's selection or normal background.
 */
package cl.cgs.rmes.utilities.chart;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class RegresionRenderer implements TableCellRenderer {

    /**
     * Indexed by the row argument, so the list order must match the table's view rows.
     */
    private List<RegresionRow> nickNameRows;

    private JLabel label;

    public RegresionRenderer(List<RegresionRow> nickNameRows) {
        this.nickNameRows = nickNameRows;
        label = new JLabel();
        label.setOpaque(true);
    }

    /**
     * value must be non-null because toString is called on it. In column 1 a null row color leaves
     * the foreground as the previously rendered cell set it.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        if (column == 1) {
            RegresionRow nnRow = nickNameRows.get(row);
            Color color = nnRow.getColor();
            if (color != null) {
                label.setForeground(color);
            }
        } else {
            label.setForeground(table.getForeground());
        }

        label.setText(value.toString());

        Color bfColor = (isSelected) ?
                table.getSelectionBackground() :
                table.getBackground();
        label.setBackground(bfColor);
        return label;
    }
}
