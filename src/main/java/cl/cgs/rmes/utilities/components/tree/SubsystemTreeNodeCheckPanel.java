/*
 * Wraps a checkable subsystem tree in a panel that offers several ways to change check states in
 * bulk. Space toggles the selected rows. A popup menu checks or unchecks the selected nodes'
 * subtrees or their direct children. The 'all' checkbox sets every node, and when a chain is
 * given, a list dialog can replace the whole selection. Each bulk change writes to the nodes and
 * then calls updateUI, so the rows, which read their state from the nodes, repaint.
 * getCheckedNodes reads the result back in pre-order.
 */
package cl.cgs.rmes.utilities.components.tree;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.listReportSelector.ide.ListSelectorDialog;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.ide.listReportSelector.models.ListSelectorObserver;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class SubsystemTreeNodeCheckPanel extends javax.swing.JPanel
{

    private SubsystemTreeNode stnRoot;
    private Chain chain;
    private ListSelectorObserver observer;

    public SubsystemTreeNodeCheckPanel(SubsystemTreeNode stnRoot)
    {
        this(stnRoot, null);
    }

    /**
     * @param stnRoot
     * @param chain si chain es null no se dara la opcion de las listas, de lo
     *              contrario se podran seleccionar subsystemas de esa cadena.
     */
    public SubsystemTreeNodeCheckPanel(SubsystemTreeNode stnRoot,
            Chain chain)
    {
        this.stnRoot = stnRoot;
        this.chain = chain;
        // Order matters: initComponents creates the widgets the next two steps fill in, and
        // initValues needs chain already set to decide whether the list option is shown.
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources()
    {
        // Sets translated texts over the ones the form code gave these widgets.
        labelCheckWith.setText(Keys.get("Chequear_con"));
        labelClicks.setText(Keys.get("Clicks"));

        checkAll.setText(Keys.get("Todos"));
    }

    private void initValues()
    {
        // Editing ends with the editor's value, which is null. This no-op override stops the tree
        // model from passing that null on to the node when a checkbox edit stops.
        DefaultTreeModel treeModel = new DefaultTreeModel(stnRoot)
        {

            @Override
            public void valueForPathChanged(TreePath path, Object newValue)
            {
                //NO SETEA EL VALOR
            }
        };

        tree.setModel(treeModel);

        //Se setea el render del arbol
        SubsystemTreeNodeCheckComponentManager manager =
                new SubsystemTreeNodeCheckComponentManager(stnRoot);
        tree.setCellRenderer(new SubsystemTreeNodeCheckCellRenderer(manager));

        //Se setea el editor del arbol
        final SubsystemTreeNodeCheckCellEditor cellEditor =
                new SubsystemTreeNodeCheckCellEditor(manager);
        tree.setCellEditor(cellEditor);
        // Without this the tree never starts the editor, and clicks could not reach the
        // checkboxes.
        tree.setEditable(true);

        tree.addKeyListener(new KeyAdapter()
        {

            @Override
            public void keyReleased(KeyEvent e)
            {
                // Each selected node is flipped on its own. With one checked and one unchecked
                // node selected, the first becomes unchecked and the second checked.
                if (e.getKeyCode() == KeyEvent.VK_SPACE)
                {
                    TreePath[] paths = SubsystemTreeNodeCheckPanel.this.tree.getSelectionPaths();
                    if (paths != null && paths.length > 0)
                    {
                        for (TreePath path : paths)
                        {
                            SubsystemTreeNode stn = (SubsystemTreeNode) path.getLastPathComponent();
                            boolean state = stn.isChecked();
                            stn.setChecked(!state);
                        }

                        // Rows take their state from the nodes only when repainted, so this
                        // refreshes them after the change.
                        tree.updateUI();
                    }
                }
            }
        });

        // Drops the items the form code added. The click counts offered are 1 and 2, and index 1,
        // which is 2 clicks, is selected first.
        comboClick.removeAllItems();
        comboClick.addItem(1);
        comboClick.addItem(2);
        comboClick.setSelectedIndex(1);

        // Added after the initial selection so that setting it does not fire this listener; the
        // explicit setClicks(2) below keeps the editor in step with that starting value instead.
        comboClick.addItemListener(new ItemListener()
        {

            @Override
            public void itemStateChanged(ItemEvent e)
            {
                if (e.getStateChange() == ItemEvent.SELECTED)
                {
                    cellEditor.setClicks((Integer) e.getItem());
                }
            }
        });
        cellEditor.setClicks(2);


        JPopupMenu popup = new JPopupMenu();
        //MENU CHEQUEAR
        JMenu menuCheck = new JMenu(Keys.get("Chequear"));
        menuCheck.add(new ChangeStateAction(true, true));
        menuCheck.add(new ChangeStateAction(true, false));

        //MENU DESCHEQUEAR
        JMenu menuUncheck = new JMenu(Keys.get("Deschequear"));
        menuUncheck.add(new ChangeStateAction(false, true));
        menuUncheck.add(new ChangeStateAction(false, false));

        //MENU EXPANDIR
        JMenu menuExpand = new JMenu(Keys.get("Expandir"));
        menuExpand.add(new ChangeDeepAction(tree, true, true));
        menuExpand.add(new ChangeDeepAction(tree, true, false));

        //MENU COLAPSAR
        JMenu menuColapse = new JMenu(Keys.get("Colapsar"));
        menuColapse.add(new ChangeDeepAction(tree, false, true));
        menuColapse.add(new ChangeDeepAction(tree, false, false));

        popup.add(menuCheck);
        popup.add(menuUncheck);
        popup.add(menuExpand);
        popup.add(menuColapse);

        tree.setComponentPopupMenu(popup);

        // With no chain there is nothing to pick lists from, so the checkbox that opens the list
        // dialog is hidden and no observer is made.
        if (chain != null)
        {
            observer = new ListObserver();
            checkLists.setVisible(true);
        }
        else
        {
            checkLists.setVisible(false);
            observer = null;
        }
    }

    public JTree getTree()
    {
        return tree;
    }

    /**
     * Pre-order, so a parent comes before its children, and an empty list is returned when nothing
     * is checked. Every node is visited, so a checked node under an unchecked parent is still
     * found.
     */
    public List<SubsystemTreeNode> getCheckedNodes()
    {
        final List<SubsystemTreeNode> list = new ArrayList<SubsystemTreeNode>();

        stnRoot.preOrden(new IMesNodeVisitor()
        {

            @Override
            public void visit(IMesNode node)
            {
                SubsystemTreeNode stn = (SubsystemTreeNode) node;
                if (stn.isChecked())
                {
                    list.add(stn);
                }
            }
        });

        return list;
    }

    /**
     * Same walk as getCheckedNodes. aClass only fixes the element type of the returned list; the
     * nodes are the ones getCheckedNodes would return.
     */
    public <A extends SubsystemTreeNode> List<A> getCheckedNodes(
            Class<A> aClass)
    {
        final List<A> list = new ArrayList<A>();

        //TODO utilizar el tipo de Subystema
        stnRoot.preOrden(new IMesNodeVisitor()
        {

            @Override
            public void visit(IMesNode node)
            {
                SubsystemTreeNode stn = (SubsystemTreeNode) node;
                if (stn.isChecked())
                {
                    list.add((A) stn);
                }
            }
        });

        return list;
    }

    /**
     * Gives every node, from the root down, the same state, whatever the selection is.
     */
    private void treeCheck(final boolean checked)
    {
        stnRoot.preOrden(new IMesNodeVisitor()
        {

            @Override
            public void visit(IMesNode node)
            {
                SubsystemTreeNode stn = (SubsystemTreeNode) node;
                stn.setChecked(checked);
            }
        });

        tree.updateUI();
    }

    /**
     * Popup action on the selected rows. checked is the state to write, and all chooses between
     * the whole subtree of each selected node and only its direct children.
     */
    private class ChangeStateAction extends SimpleAction
    {

        private boolean checked;
        private boolean all;

        public ChangeStateAction(boolean checked, boolean all)
        {
            super(all ? Keys.get("Todos") : Keys.get("Hijos"));
            this.checked = checked;
            this.all = all;
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            TreePath[] paths = SubsystemTreeNodeCheckPanel.this.tree.getSelectionPaths();
            if (paths != null && paths.length > 0)
            {
                for (TreePath path : paths)
                {
                    SubsystemTreeNode stn = (SubsystemTreeNode) path.getLastPathComponent();

                    if (all)
                    {
                        changeStateAll(stn);
                    }
                    else
                    {
                        changeStateChilds(stn);
                    }
                }

                tree.updateUI();
            }
        }

        /**
         * Pre-order from the node itself, so the selected node and all its descendants take the
         * state.
         */
        private void changeStateAll(SubsystemTreeNode stn)
        {
            stn.preOrden(new IMesNodeVisitor()
            {

                @Override
                public void visit(IMesNode node)
                {
                    SubsystemTreeNode stn = (SubsystemTreeNode) node;
                    stn.setChecked(checked);
                }
            });
        }

        /**
         * Only one level changes: the selected node and its grandchildren keep their states, and a
         * node without children is left as it is.
         */
        private void changeStateChilds(SubsystemTreeNode stn)
        {
            List<SubsystemTreeNode> childs = stn.getChilds();
            for (SubsystemTreeNode child : childs)
            {
                child.setChecked(checked);
            }
        }
    }

    /**
     * Receives the list dialog's results; a selection and an accept both apply the list at once.
     */
    private class ListObserver implements ListSelectorObserver
    {

        @Override
        public void onSelection(ListOfSubsystems listSelected)
        {
            accept(listSelected);
        }

        @Override
        public void onAccept(ListOfSubsystems listSelected)
        {
            accept(listSelected);
        }

        /**
         * Replaces the whole check state. A node ends up checked only when its subsystem is in the
         * list, as judged by the list's contains. Every other node is unchecked, including ones
         * that were checked before.
         */
        private void accept(ListOfSubsystems listSelected)
        {
            final List<Subsystem> ssList = listSelected.getData();
            stnRoot.preOrden(new IMesNodeVisitor()
            {

                @Override
                public void visit(IMesNode node)
                {
                    SubsystemTreeNode stn = (SubsystemTreeNode) node;
                    Subsystem ss = stn.getSubsystem();
                    if (ssList.contains(ss))
                    {
                        stn.setChecked(true);
                    }
                    else
                    {
                        stn.setChecked(false);
                    }
                }
            });
            tree.updateUI();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        panelNorth = new javax.swing.JPanel();
        labelCheckWith = new javax.swing.JLabel();
        comboClick = new javax.swing.JComboBox<>();
        labelClicks = new javax.swing.JLabel();
        scrollTree = new javax.swing.JScrollPane();
        tree = new javax.swing.JTree();
        panelButtonTreeArea = new javax.swing.JPanel();
        checkLists = new javax.swing.JCheckBox();
        checkAll = new javax.swing.JCheckBox();

        setLayout(new java.awt.BorderLayout());

        labelCheckWith.setText("<Editar_con>");
        panelNorth.add(labelCheckWith);

        comboClick.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        panelNorth.add(comboClick);

        labelClicks.setText("<Clicks>");
        panelNorth.add(labelClicks);

        add(panelNorth, java.awt.BorderLayout.NORTH);

        scrollTree.setViewportView(tree);

        add(scrollTree, java.awt.BorderLayout.CENTER);

        panelButtonTreeArea.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        checkLists.setText("<Listas>");
        checkLists.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkListsActionPerformed(evt);
            }
        });
        panelButtonTreeArea.add(checkLists);

        checkAll.setText("<Todos>");
        checkAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkAllActionPerformed(evt);
            }
        });
        panelButtonTreeArea.add(checkAll);

        add(panelButtonTreeArea, java.awt.BorderLayout.SOUTH);
    }//GEN-END:initComponents

    private void checkAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_checkAllActionPerformed
        // Works as a toggle for the whole tree: selecting the checkbox checks every node, and
        // clearing it unchecks them all.
        treeCheck(checkAll.isSelected());
    }//GEN-LAST:event_checkAllActionPerformed

    private void checkListsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_checkListsActionPerformed
        // Cleared at once, so the checkbox acts like a button that opens the dialog rather than a
        // lasting on/off setting.
        checkLists.setSelected(false);

        // This checkbox is visible only when a chain was given, so chain and observer are both set
        // when the user reaches this. Results come back through ListObserver.
        ListSelectorDialog dialog = new ListSelectorDialog(null, observer, chain);
        dialog.showMe();
    }//GEN-LAST:event_checkListsActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox checkAll;
    private javax.swing.JCheckBox checkLists;
    private javax.swing.JComboBox comboClick;
    private javax.swing.JLabel labelCheckWith;
    private javax.swing.JLabel labelClicks;
    private javax.swing.JPanel panelButtonTreeArea;
    private javax.swing.JPanel panelNorth;
    private javax.swing.JScrollPane scrollTree;
    private javax.swing.JTree tree;
    // End of variables declaration//GEN-END:variables
}
