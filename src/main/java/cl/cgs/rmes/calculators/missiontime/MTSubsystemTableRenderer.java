/*
 * Renders each column of the subsystem time table through labels from a TableRendererFactory. The
 * property column and the start-up row's horometer and reliability cells get a light gray
 * background, matching the cells the model does not allow to edit. Dates use the MTUtils pattern,
 * hours use two decimals and reliability uses a bold four-decimal percentage. In the start-up row,
 * text turns red when the output has no start-up date of its own.
 */
package cl.cgs.rmes.calculators.missiontime;

import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableRendererFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class MTSubsystemTableRenderer
        implements TableCellRenderer, MTSubsystemTableConstants {

    private final TableRendererFactory factory = new TableRendererFactory();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The cast requires the table to use an MTSubsystemTableModel.
        MTSubsystemTableModel model = (MTSubsystemTableModel) table.getModel();
        MTRow mtrow = model.getRow();
        //Primera columna
        if (column == COL_PROPERTY) {
            // A null value is shown as an empty cell.
            String strValue = (value != null) ? (String) value : "";
            LabelCellRenderer lcr = factory.getLabel(SwingConstants.LEFT);
            JLabel label = (JLabel) lcr.getComponent(strValue, isSelected);
            label.setBackground(isSelected ? table.getSelectionBackground() : Color.LIGHT_GRAY);
            label.setForeground(getForeground(mtrow, row));
            return label;
        } else if (column == COL_DATE) {
            String strValue = (value != null) ? MTUtils.formatDate((Date) value) : "";
            JLabel label = (JLabel) factory.getLabel(SwingConstants.LEFT).getComponent(strValue, isSelected);
            label.setForeground(getForeground(mtrow, row));
            return label;
        } else if (column == COL_HOROMETER) {
            String strValue = (value != null) ? RmesNumberFormat.format(2, (Double) value) : "";
            LabelCellRenderer lcr = factory.getLabel(SwingConstants.RIGHT);
            JLabel label = (JLabel) lcr.getComponent(strValue, isSelected);
            // Row 0 of this column is read-only in the model, so it is shaded like the label
            // column.
            if (row == 0) {
                label.setBackground(isSelected ? table.getSelectionBackground() : Color.LIGHT_GRAY);
            }
            label.setForeground(getForeground(mtrow, row));
            return label;
        } else if (column == COL_RELIABILTY) {
            // The stored fraction is formatted as a percentage, e.g. 0.95 is shown as a value near
            // 95%.
            String strValue = (value != null) ? RmesNumberFormat.porcentualFormat(4, (Double) value) : "";
            LabelCellRenderer lcr = factory.getLabel(SwingConstants.RIGHT);
            JLabel label = (JLabel) lcr.getComponent(strValue, isSelected);
            if (row == 0) {
                label.setBackground(isSelected ? table.getSelectionBackground() : Color.LIGHT_GRAY);
            }
            label.setForeground(getForeground(mtrow, row));
            label.setFont(label.getFont().deriveFont(Font.BOLD));
            return label;
        }
        // Any column outside the four known ones is shown as plain left-aligned text.
        return factory.getLabel(SwingConstants.LEFT).getComponent(value.toString(), isSelected);
    }

    /**
     * Only row 0 can be red: when a row and its output exist but the output's start-up date is
     * null. Every other case is black.
     */
    public Color getForeground(MTRow mtrow, int row) {
        if (row != 0) {
            return Color.BLACK;
        }
        if (mtrow == null) {
            return Color.BLACK;
        }
        MTOutput output = mtrow.getOutput();
        if (output == null) {
            return Color.BLACK;
        }
        Date lputOriginal = output.getMpDate();
        return (lputOriginal == null) ? Color.RED : Color.BLACK;
    }
}
