/*
 * Draws subsystem tree nodes: the default renderer first sets the colors and the expanded,
 * collapsed or leaf icon. IMesNode values then get their own name as text and an icon for their
 * type.
 */
package cl.cgs.rmes.utilities.components.tree;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Muestra los nodos de un arbol de subsistemas con el nombre y el icono de su tipo.
 */
public class SubsystemTreeCellRenderer extends DefaultTreeCellRenderer {

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        if (value instanceof IMesNode) {
            IMesNode node = (IMesNode) value;
            label.setText(node.getName());
            // A node without a type keeps the default icon, so the icon lookup is only reached
            // once a type is set.
            if (node.getMesNodeType() != null) {
                label.setIcon(SubsystemTreeIconManager.getIcon(node));
            }
        }
        return label;
    }
}
