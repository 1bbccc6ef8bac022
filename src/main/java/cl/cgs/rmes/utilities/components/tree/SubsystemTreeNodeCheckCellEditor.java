package cl.cgs.rmes.utilities.components.tree;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTree;
import javax.swing.tree.TreeCellEditor;

/**
 * Editor that shows the node's checkbox; the click that starts editing reaches the checkbox, which
 * toggles the node's check state. There is no edited value to commit.
 */
public class SubsystemTreeNodeCheckCellEditor extends AbstractCellEditor
            implements TreeCellEditor
    {

        private SubsystemTreeNodeCheckComponentManager manager;
        /**
         * Number of clicks that starts editing. The default of 2 matches the combo's initial
         * choice in SubsystemTreeNodeCheckPanel.
         */
        private int clicks = 2;

        public SubsystemTreeNodeCheckCellEditor(SubsystemTreeNodeCheckComponentManager manager)
        {
            this.manager = manager;
        }

        @Override
        public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row)
        {
            // No toggle here: the tree passes the click that starts editing on to the checkbox,
            // whose action toggles the node, so a toggle here too would undo it.
            manager.setEditor(this);
            return manager.getComponent(tree, value, true, expanded, leaf, row, true);
        }

        @Override
        public Object getCellEditorValue()
        {
            // Always null. The state lives in the node and the tree model ignores
            // valueForPathChanged, so nothing is written back.
            return null;
        }

        public void setClicks(int clicks)
        {
            this.clicks = clicks;
        }

        @Override
        public boolean isCellEditable(EventObject e)
        {
            if (e instanceof MouseEvent)
            {
                MouseEvent me = (MouseEvent) e;
                // Requires an exact count. With clicks at 2, a triple click does not start
                // editing.
                return me.getClickCount() == clicks;
            }
            return false;
        }

        @Override
        public boolean shouldSelectCell(EventObject anEvent)
        {
            return true;
        }
    }
