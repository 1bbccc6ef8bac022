/*
 * Renders tree cells by letting the default renderer style the label for selection and focus. For
 * RmesTreeNode values it then swaps in the node's name and the icon looked up for its subsystem.
 */
package cl.cgs.rmes.utilities.components.tree;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Muestra los nodos {@link RmesTreeNode} con el nombre y el icono del tipo de su subsistema.
 */
public class RmesTreeNodeCellRenderer extends DefaultTreeCellRenderer {

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        // The cast holds because DefaultTreeCellRenderer returns itself, a JLabel. Values of other
        // types keep the default text and icon.
        JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        if (value instanceof RmesTreeNode) {
            RmesTreeNode node = (RmesTreeNode) value;
            label.setText(node.getName());
            label.setIcon(SubsystemTreeIconManager.getIcon(node.getSubsystem()));
        }
        return label;
    }
}
