/*
 * Formats table cell values through an IConverter and shows them in one reused opaque JLabel,
 * whose background follows the table's selection state; null values show as empty text.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.utilities.converter.IConverter;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class LabelTableCellRenderer implements TableCellRenderer {

    private IConverter converter;
    /**
     * A single label is returned for every cell, so each call must reset both its text and its
     * background.
     */
    private JLabel label;

    public LabelTableCellRenderer(IConverter converter) {
        // Left alignment is the default when none is given.
        this(converter, SwingConstants.LEFT);
    }

    public LabelTableCellRenderer(IConverter converter, int align) {
        this.converter = converter;
        this.label = new JLabel();
        // Without opacity the label would not paint the background set for selected rows.
        this.label.setOpaque(true);
        this.label.setHorizontalAlignment(align);
    }

    @Override
    public Component getTableCellRendererComponent(JTable jtable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        String strValue = value != null ? converter.format(value) : "";
        Color color = isSelected ? jtable.getSelectionBackground() : jtable.getBackground();

        label.setText(strValue);
        label.setBackground(color);
        return this.label;
    }
}
