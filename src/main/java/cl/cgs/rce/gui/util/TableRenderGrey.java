/*
 * Renders Swing table cells with alternating row stripes: Double values are formatted with
 * TableRendererColor.format and aligned right, other values aligned left, and unselected rows
 * painted white or grey by row parity.
 */
package cl.cgs.rce.gui.util;

import cl.cgs.rce.gui.models.RceIndicatorsMainTableModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Pinta la tabla resumen de indicadores sin metas: filas alternadas en gris claro.
 */
public class TableRenderGrey extends DefaultTableCellRenderer {

    private static final Color COLOR_GREY = new Color(240, 240, 240);

    private final RceIndicatorsMainTableModel model;

    public TableRenderGrey(RceIndicatorsMainTableModel model) {
        this.model = model;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // Shares formatting with TableRendererColor, so NaN shows as "-" and other numbers with
        // two decimals.
        Object text = value instanceof Double ? TableRendererColor.format((Double) value) : value;
        Component c = super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
        setHorizontalAlignment(value instanceof Double ? SwingConstants.RIGHT : SwingConstants.LEFT);
        if (!isSelected) {
            // row is the view index, so stripes follow the displayed order after sorting; selected
            // rows keep the superclass selection color.
            c.setBackground(row % 2 == 0 ? Color.WHITE : COLOR_GREY);
        }
        return c;
    }
}
