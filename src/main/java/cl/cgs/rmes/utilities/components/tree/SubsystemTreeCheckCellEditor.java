/*
 * Tree cell editor that hands out the check panels of SubsystemTreeCheckComponentManager and
 * starts editing only on a mouse event with the set click count. It keeps no value itself, because
 * the check state lives in the manager's map. Each time it hands out a component it registers
 * itself with the manager, so that arrow keys in the checkbox can end the edit.
 */
package cl.cgs.rmes.utilities.components.tree;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTree;
import javax.swing.tree.TreeCellEditor;

public class SubsystemTreeCheckCellEditor extends AbstractCellEditor implements TreeCellEditor {

    private SubsystemTreeCheckComponentManager manager;

    /**
     * The click count must match exactly: with 2, single and triple clicks do not start editing.
     * Events that are not mouse events, null included, never do.
     */
    private int clicks = 2;

    public SubsystemTreeCheckCellEditor(SubsystemTreeCheckComponentManager manager) {
        this.manager = manager;
    }

    /**
     * Starting an edit leaves the stored check state as is: the tree passes the click that starts
     * editing on to the checkbox, whose action flips it.
     */
    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
        manager.setEditor(this);
        return manager.getComponent(tree, value, true, expanded, leaf, row, true);
    }

    public Object getCellEditorValue() {
        return null;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public boolean isCellEditable(EventObject event) {

        if (event instanceof MouseEvent) {
            MouseEvent me = (MouseEvent) event;
            return me.getClickCount() == clicks;
        }
        return false;
    }

    public boolean shouldSelectCell(EventObject anEvent) {
        return true;
    }
}
