/*
 * Edits a table cell with one reusable JButton whose action comes from a ButtonBean. When the
 * table asks for the editor component, the editor stores the cell value and paints the button with
 * the current color. getCellEditorValue then hands back that stored value unchanged.
 */
package cl.cgs.rmes.utilities.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class ButtonCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final JButton button;
    /**
     * Applied only when getComponent runs, so setColor takes effect on the next edit; starts as
     * white.
     */
    private       Color   color;
    private       Object  value;

    public ButtonCellEditor(ButtonBean bean) {
        button = new JButton();
        button.setOpaque(true);
        // setAction also copies the action's text and icon onto the button when the action defines
        // them.
        button.setAction(bean.getAction());
        color = Color.WHITE;
    }

    /* ----------------------------------------------------------------------------- */
    /* ------------------------- EVENTOS DE CellEditor ----------------------------- */
    /* ----------------------------------------------------------------------------- */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.value = value;
        return getComponent();
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Component getComponent() {
        button.setBackground(color);
        return button;
    }

    /**
     * Returns the value the cell held when editing started, not the bean or any action result.
     */
    public Object getCellEditorValue() {
        return value;
    }

    public boolean isSelected() {
        return button.isSelected();
    }

}
