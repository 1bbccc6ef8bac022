package cl.cgs.rmes.utilities.components.tree;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.event.ActionEvent;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Expande o contrae los nodos seleccionados de un arbol: solo el nodo (y asi sus hijos quedan a la
 * vista u ocultos) o todo su subarbol.
 */
public class ChangeDeepAction extends SimpleAction {

    private final JTree tree;
    private final boolean expand;
    private final boolean all;

    /**
     * @param expand
     *            true expande, false contrae
     * @param all
     *            true aplica a todo el subarbol, false solo al nodo seleccionado
     */
    public ChangeDeepAction(JTree tree, boolean expand, boolean all) {
        // The label depends only on all, so expand and collapse actions show the same text.
        super(all ? Keys.get("Todos") : Keys.get("Hijos"));
        this.tree = tree;
        this.expand = expand;
        this.all = all;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TreePath[] paths = tree.getSelectionPaths();
        // getSelectionPaths returns null, not an empty array, when nothing is selected. Without
        // this check the loop would throw.
        if (paths == null) {
            return;
        }
        for (TreePath path : paths) {
            if (all) {
                changeAll(path);
            } else {
                change(path);
            }
        }
    }

    private void change(TreePath path) {
        if (expand) {
            tree.expandPath(path);
        } else {
            tree.collapsePath(path);
        }
    }

    /**
     * Al expandir se baja desde el nodo; al contraer se sube desde las hojas para que los
     * descendientes tambien queden contraidos.
     */
    private void changeAll(TreePath path) {
        TreeNode node = (TreeNode) path.getLastPathComponent();
        // Expanding the parent first lets each child path below it open in turn.
        if (expand) {
            change(path);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            TreeNode child = node.getChildAt(i);
            // Leaves are skipped: they have no children to show or hide, so expanding or
            // collapsing them does nothing.
            if (!child.isLeaf()) {
                changeAll(path.pathByAddingChild(child));
            }
        }
        if (!expand) {
            change(path);
        }
    }
}
