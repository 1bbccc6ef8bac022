/*
 * Table cell renderer that paints the cell's value, which must be a Color, as the background of a
 * label with no text.
 */
package cl.cgs.rmes.calculators.oee;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Muestra un color como fondo de la celda, sin texto.
 */
public class OeeColorTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // An empty string is passed instead of the value, so the default rendering shows no text.
        JLabel label = (JLabel) super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
        label.setOpaque(true);
        // Set after the superclass call, so the colour replaces the selection background as well.
        label.setBackground((Color) value);
        return label;
    }
}
