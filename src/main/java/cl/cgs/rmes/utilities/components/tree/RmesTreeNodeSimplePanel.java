/*
 * Scrollable JTree panel over a tree of RmesTreeNode objects, with a popup to expand or collapse
 * and queries for the nodes whose checked flag is set. The constructor first creates the tree and
 * scroll pane, then installs the model, renderer and popup; that order matters because initValues
 * uses the tree field. Checked nodes are gathered by a preorder walk from the root, so lists come
 * back root first and each parent before its children.
 */
package cl.cgs.rmes.utilities.components.tree;

import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class RmesTreeNodeSimplePanel extends JPanel {

    private final RmesTreeNode rootNode;
    private JScrollPane scroll;
    private JTree tree;

    public RmesTreeNodeSimplePanel(RmesTreeNode stnRoot)
    {
        this.rootNode = stnRoot;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {

    }

    private void initValues() {
        // Overrides the default edit commit, so a value edited in the tree never replaces the
        // node's user object and no change event is fired.
        DefaultTreeModel treeModel = new DefaultTreeModel(rootNode) {
            
            @Override
            public void valueForPathChanged(TreePath path, Object newValue) {
                
            }
        };
                
        tree.setModel(treeModel);
        tree.setCellRenderer(new RmesTreeNodeCellRenderer());
        
        // Two expand and two collapse entries, each a ChangeDeepAction bound to this tree with
        // different flags.
        JPopupMenu popup = new JPopupMenu();
        JMenu menuExpand = new JMenu( Keys.get("Expandir"));
        menuExpand.add(new ChangeDeepAction(tree, true, true)  );
        menuExpand.add(new ChangeDeepAction(tree, true, false)  );
        
        JMenu menuColapse = new JMenu( Keys.get("Contraer"));
        menuColapse.add(new ChangeDeepAction(tree, false, true)  );
        menuColapse.add(new ChangeDeepAction(tree, false, false)  );
        
        popup.add(menuExpand);
        popup.add(menuColapse);
        
        tree.setComponentPopupMenu(popup);
    }

    public JTree getTree()
    {
        return tree;
    }

    public List<RmesTreeNode> getCheckedNodes()
    {
        final List<RmesTreeNode> list = new ArrayList<RmesTreeNode>();
        rootNode.preOrden(new IMesNodeVisitor() {

            public void visit(IMesNode node) {
                // Every node reached from the root must be an RmesTreeNode, or this cast throws
                // ClassCastException.
                RmesTreeNode stn = (RmesTreeNode) node;
                if (stn.isChecked())
                {
                    list.add(stn);
                }
            }
        });
        return list;
    }

    public <A extends RmesTreeNode> List<A> getCheckedNodes( Class<A> aClass)
    {
        final List<A> list = new ArrayList<A>();
        rootNode.preOrden(new IMesNodeVisitor() {

            @SuppressWarnings(value = "unchecked")
            public void visit(IMesNode node) {
                // The cast to A is unchecked and aClass is not consulted, so every checked node
                // must be an A; otherwise the failure appears where the caller reads an element.
                RmesTreeNode stn = (RmesTreeNode) node;
                if (stn.isChecked())
                {
                    list.add((A)stn);
                }
            }
        });
        return list;
    }

    private void initComponents() {

        scroll = new JScrollPane();
        tree = new JTree();

        setLayout(new BorderLayout());

        scroll.setViewportView(tree);

        add(scroll, BorderLayout.CENTER);
    }
}
