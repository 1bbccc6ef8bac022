package cl.cgs.rmes.utilities.components.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
 * Renderer del arbol de subsistemas con chequeo; el componente lo arma el mismo administrador que
 * usa el editor.
 */
public class SubsystemTreeNodeCheckCellRenderer implements TreeCellRenderer {

    private final SubsystemTreeNodeCheckComponentManager manager;

    public SubsystemTreeNodeCheckCellRenderer(SubsystemTreeNodeCheckComponentManager manager) {
        this.manager = manager;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        // hasFocus is not passed on. The manager paints only the selection or tree background, so
        // a focused cell looks like any other.
        return manager.getComponent(tree, value, selected, expanded, leaf, row);
    }
}
