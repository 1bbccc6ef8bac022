/*
 * Draws each cell of a periods table: column 0 as its string value and columns 1 and 2 as dates
 * formatted by DateFormatRmes, all on one reused label.
 */
package cl.cgs.rmes.ide.periods.periodssetter;

import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.Component;
import java.awt.Font;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class PeriodsSetterDialogTableRenderer implements TableCellRenderer {

    /**
     * A single label is returned for every cell, so each call must reset its text and background.
     */
    private final JLabel label;

    public PeriodsSetterDialogTableRenderer() {
        label = new JLabel();
        // Opaque is needed for the background color to be painted.
        label.setOpaque(true);
        Font font = label.getFont().deriveFont(Font.PLAIN);
        label.setFont(font);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Columns beyond 2 render as empty text.
        String strValue = "";
        switch (column) {
            case 0:
                strValue = (String) value;
                break;
            case 1:
                strValue = DateFormatRmes.getInstance().formatA((Date) value);
                break;
            case 2:
                strValue = DateFormatRmes.getInstance().formatA((Date) value);
                break;
            default:
                break;
        }
        // Without this, a previously selected color would carry over to unselected cells.
        label.setBackground((isSelected ? table.getSelectionBackground() : table.getBackground()));
        label.setText(strValue);
        return label;
    }
}
