/*
 * Draws table cells as one shared JButton labelled with the text of the cell value. The button is
 * colored with the look-and-feel table background or selection background unless the setters
 * replace them. Every cell reuses the same button, so each call resets its background and text
 * before returning it.
 */
package cl.cgs.rmes.utilities.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class ButtonCellRenderer implements TableCellRenderer {

    private JButton button;
    private Color   bgColor;
    private Color   bgSelectionColor;

    public ButtonCellRenderer() {
        super();
        button = new JButton();
        // Both colors are read from UIManager once, at construction, so a later look-and-feel
        // change does not reach them.
        bgColor = (Color) UIManager.get("Table.background");
        bgSelectionColor = (Color) UIManager.get("Table.selectionBackground");
    }

    public void setBgColor(Color bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgSelectionColor(Color bgSelectionColor) {
        this.bgSelectionColor = bgSelectionColor;
    }

    /* ----------------------------------------------------------------------------- */
    /* ---------------------- EVENTOS DE TableCellRenderer ------------------------- */
    /* ----------------------------------------------------------------------------- */

    public Component getTableCellRendererComponent(JTable tb, Object val, boolean selected,
                                                   boolean foc, int r, int c) {
        // The value must be non-null, since toString is called on it directly.
        return getComponent(val.toString(), selected);
    }

    public Component getComponent(String buttonText, boolean isCellSelected) {
        button.setBackground(isCellSelected ? bgSelectionColor : bgColor);
        button.setText(buttonText);
        return button;
    }
}
