/*
 * Edits boolean cells with a reusable JCheckBox. A click on the box fires its action listener,
 * which stops editing at once and commits the new checked state. getTableCellEditorComponent gives
 * the box the table's normal or selection background and the cell's Boolean, and
 * getCellEditorValue reads the result back from the box. An optional child editor passed to
 * setImmediate is stopped or cancelled whenever this editor is, through a listener the editor
 * registers on itself.
 */
package cl.cgs.rmes.utilities.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

public class CheckCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final JCheckBox           check;
    private       Color               color;
    private       int                 align;
    /**
     * Editor that follows this one's stop and cancel events; null means there is none to notify.
     */
    private       AbstractCellEditor  childEditor;
    private       CellEditorListener  stopListener;

    public CheckCellEditor() {
        this(SwingConstants.LEFT);
    }

    public CheckCellEditor(int align) {
        check = new JCheckBox();
        check.setOpaque(true);
        // Toggling the box ends editing immediately, so the table reads the new state without the
        // user having to leave the cell.
        check.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stopCellEditing();
            }
        });
        childEditor = null;
        stopListener = new StopListener();
        addCellEditorListener(stopListener);
        color = Color.WHITE;
        this.align = align;
    }

    /* ----------------------------------------------------------------------------- */
    /* --------------------------- EVENTOS DE CellEditor --------------------------- */
    /* ----------------------------------------------------------------------------- */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        setColor(table, isSelected);
        // The cell value must be a non-null Boolean; null fails when it is unboxed for
        // getComponent.
        return getComponent((Boolean) value);
    }

    public void setColor(JTable table, boolean selected) {
        color = selected ? table.getSelectionBackground() : table.getBackground();
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public Component getComponent(boolean selected) {
        check.setBackground(color);
        check.setHorizontalAlignment(align);
        check.setSelected(selected);
        return check;
    }

    public Object getCellEditorValue() {
        return check.isSelected();
    }

    public boolean isSelected() {
        return check.isSelected();
    }

    public void setImmediate(AbstractCellEditor childEditor) {
        this.childEditor = childEditor;
    }

    private class StopListener implements CellEditorListener {

        public void editingStopped(ChangeEvent e) {
            if(childEditor != null) {
                childEditor.stopCellEditing();
            }
        }

        public void editingCanceled(ChangeEvent e) {
            if(childEditor != null) {
                childEditor.cancelCellEditing();
            }
        }
    }
}
