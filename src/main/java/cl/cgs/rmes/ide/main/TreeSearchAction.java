/*
 * Lets the user pick a node from the chain's root subsystem in a search dialog, then selects that
 * node in the tree. If the node sits under the tree's current root, the tree expands down to it;
 * otherwise the node becomes the new root. A success is reported as an "ok" property change.
 */
package cl.cgs.rmes.ide.main;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.components.SingleSelectionDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class TreeSearchAction extends SimpleAction {

    private Component componentParent;
    private TreeSearchActionInterface tsai;
    private JTree tree;

    public TreeSearchAction(Component componentParent, TreeSearchActionInterface tsai, JTree tree) {
        // Keys.get supplies the label, and control F is bound as the shortcut.
        super(Keys.get("Buscar"), "tree.search", "control F");
        this.componentParent = componentParent;
        this.tsai = tsai;
        this.tree = tree;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Without a chain provider the action only shows a warning.
        if (tsai == null) {
            Utilities.showWarn(componentParent, Keys.Sin_espacio_de_trabajo);
            return;
        }
        Chain chain = tsai.getChain();
        SingleSelectionDialog searchDialog = new SingleSelectionDialog(componentParent, chain.getRootSubsystem());
        searchDialog.showMe();
        if (searchDialog.isOk()) {
            IMesNode selectedNode = searchDialog.getSelectedNode();
            IMesNode actualRoot = (IMesNode) tree.getModel().getRoot();
            boolean isAncester = false;
            // Si la raiz actual es ancestro del nodo seleccionado
            // entonces se puede expandir desde el arbol, sino se cambia la raiz
            // del arbol
            IMesNode parent = selectedNode;
            // addFirst leaves the list ordered root-first, as TreePath needs. For selected C under
            // B under root A, the walk visits C, B, A and yields [A, B, C].
            LinkedList<IMesNode> ssList = new LinkedList<IMesNode>();
            while (parent != null) {
                ssList.addFirst(parent);
                // Reference identity is used, so the tree root must be the same node instance that
                // the dialog's hierarchy reaches.
                if (actualRoot == parent) {
                    isAncester = true;
                    break;
                }
                parent = (IMesNode) parent.getParent();
            }
            if (isAncester) {
                TreePath path = new TreePath(ssList.toArray());
                tree.setSelectionPath(path);
                tree.scrollRectToVisible(tree.getPathBounds(path));
                tree.updateUI();
                // The old value is null, so the event fires with [selectedNode, path] whenever the
                // new value is non-null.
                this.firePropertyChange("ok", null, new Object[]{selectedNode, path});
            } else {
                // With a model that is not a DefaultTreeModel, the root is not changed and no "ok"
                // event fires.
                if (tree.getModel() instanceof DefaultTreeModel) {
                    DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
                    model.setRoot(selectedNode);
                    TreePath path = new TreePath(selectedNode);
                    tree.setSelectionPath(path);
                    tree.updateUI();
                    this.firePropertyChange("ok", null, new Object[]{selectedNode, path});
                }
            }
        }
    }
}
