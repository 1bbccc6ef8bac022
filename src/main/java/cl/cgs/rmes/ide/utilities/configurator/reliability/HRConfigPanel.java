/*
 * Swing panel with a split pane. The left side is a tree-table of the chain's subsystems whose
 * check marks mirror each container's included flag; the right side is an HRConfigContainerPanel
 * for the selected subsystem. Check changes are written back to the manager's containers, either
 * for one node or for the whole subtree when the recursive checkbox is on. Row selection keeps
 * ssActual current and refreshes the right panel. The constructor runs initComponents before
 * initValues because initValues adds into panelLeft and panelRight.
 */
package cl.cgs.rmes.ide.utilities.configurator.reliability;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.MesNodeTTPanel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.tree.BasicTTModel;

import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class HRConfigPanel extends JPanel {

    private final Window window;
    private final Chain chain;
    private final HRConfigManager manager;
    private HRTreeTableModel treeModel;
    private MesNodeTTPanel treePanel;
    private JCheckBox checkRecursive;
    /**
     * Subsystem currently shown in the container panel; null when no row is selected.
     */
    private Subsystem ssActual = null;
    private HRConfigContainerPanel panelContainer;
    /**
     * Set to true in the constructor; it is passed to MesNodeTTPanel and decides whether the
     * recursive checkbox is visible.
     */
    private boolean checked;

    /** Creates new form HRConfigPanel */
    public HRConfigPanel(final Window window, final Chain chain, final HRConfigManager manager) {
        this.window = window;
        this.chain = chain;
        this.manager = manager;
        this.checked = true;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
    }

    private void initValues() {
        treeModel = new HRTreeTableModel();
        treePanel = new MesNodeTTPanel(window, treeModel, checked);
        panelLeft.add(treePanel);
        //Quito el checkeador de seleccion
        treePanel.setCheckSelectionVisible(false);
        //Agrego el checkbox, para recursividad de seleccion
        JPanel panelButtonsRight = treePanel.getPanelButtonsAreaRight();
        checkRecursive = new JCheckBox(Keys.get("Seleccion_Recursiva"), true);
        panelButtonsRight.add(checkRecursive);
        checkRecursive.setVisible(checked);

        treePanel.getButtonCheckAll().setVisible(false);
        treePanel.getButtonUnCheckAll().setVisible(false);
        //Recorro el arbol
        Subsystem ssRoot = chain.getRootSubsystem();
        // Seeds each node's check mark from its container, so the tree opens showing the stored
        // inclusion; this needs a container for every subsystem.
        ssRoot.preOrden(new ISubsystemVisitor() {

            public void visit(Subsystem node) {
                HRConfigContainer container = manager.getContainer(node);
                treePanel.getTreeTable().getTreeTableModel().check(node, container.isIncluded());
            }
        });

        final TTObject treeTable = treePanel.getTreeTable();
        treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        treeTable.getTreeTableModel().addCheckListener(new ATTModel.CheckListener() {

            // Acts on the selected node rather than the row argument, and clears ssActual when
            // nothing is selected.
            public void actionCheck(int row, IMesNode[] nodesArray, boolean[] checksArray) {
                Subsystem ss = (Subsystem) treeTable.getSelectedNode();
                if (ss == null) {
                    ssActual = null;
                    return;
                }
                if (ss != ssActual) {
                    ssActual = ss;
                }
                // panelContainer is assigned later in initValues, but check events only arrive
                // after construction, so it is set by then.
                panelContainer.setSsActual(ssActual);
                panelContainer.updateForIncluded(treeModel.getTTData(ssActual).isChecked());
                // Copies the selected node's new check state to every node of its subtree, in both
                // the tree and the containers. For example, unchecking a parent with recursion on
                // clears the parent and all its descendants.
                if (checkRecursive.isSelected()) {
                    //Entonces, se selecciona
                    ssActual.preOrden(new ISubsystemVisitor() {

                        public void visit(Subsystem node) {
                            boolean check = treeModel.getTTData(ssActual).isChecked();
                            treeModel.check(node, check);
                            manager.getContainer(node).setIncluded(check);
                        }
                    });
                    // Many rows may have changed, so the whole table is refreshed rather than one
                    // row.
                    treeModel.fireTableDataChanged();
                } else {
                    // Without recursion, only the selected subsystem's container is updated.
                    boolean check = treeTable.getTreeTableModel().getTTData(ssActual).isChecked();
                    manager.getContainer(ss).setIncluded(check);
                }
            }
        });

        //Seleccion de arbol
        treeTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                Subsystem ss = (Subsystem) treeTable.getSelectedNode();
                // Reselecting the current node returns early, so the form is not reloaded.
                if (ss == null || ss == ssActual) {
                    return;
                }
                ssActual = ss;
                updateForm();
            }
        });
        // --- Container panel ---
        panelContainer = new HRConfigContainerPanel(manager);
        panelRight.add(panelContainer);
    }

    /**
     * Points the container panel at ssActual, reloads its content, then sets its inclusion state
     * from the manager's container.
     */
    private void updateForm() {
        panelContainer.setSsActual(ssActual);
        panelContainer.updateContent();
        //Actualizo seleccion
        panelContainer.updateForIncluded(manager.getContainer(ssActual).isIncluded());
    }

    public HRConfigManager getManager() {
        return manager;
    }

    public void gotoNode(Subsystem ss) {
        TTObject ttObject = treePanel.getTreeTable();
        // The node's ancestors are expanded first so that it appears in the show list used for the
        // row index.
        ttObject.getTreeTableModel().expandPath(ss);

        //Obtengo el index
        int index = ttObject.getTreeTableModel().getShowList().indexOf(ss);
        Rectangle rect = ttObject.getCellRect(index, 0, false);
        ttObject.scrollRectToVisible(rect);
        // Selecting the row fires the selection listener, which updates ssActual and the form.
        ttObject.setRowSelectionInterval(index, index);
        ttObject.setColumnSelectionInterval(0, ttObject.getColumnCount() - 1);
    }

    /**
     * Tree model rooted at the chain's root subsystem, with a localized column header; it reads
     * the outer chain field, which the constructor sets before initValues runs.
     */
    private class HRTreeTableModel extends BasicTTModel<IMesNode> {

        public HRTreeTableModel() {
            super(chain.getRootSubsystem(), Keys.get("Subsistema"), 400);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        split = new javax.swing.JSplitPane();
        panelLeft = new javax.swing.JPanel();
        panelRight = new javax.swing.JPanel();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // The divider is placed 420 pixels from the left edge.
        split.setDividerLocation(420);

        panelLeft.setLayout(new javax.swing.BoxLayout(panelLeft, javax.swing.BoxLayout.LINE_AXIS));
        split.setLeftComponent(panelLeft);

        panelRight.setLayout(new javax.swing.BoxLayout(panelRight, javax.swing.BoxLayout.PAGE_AXIS));
        split.setRightComponent(panelRight);

        add(split);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel panelLeft;
    private javax.swing.JPanel panelRight;
    private javax.swing.JSplitPane split;
    // End of variables declaration//GEN-END:variables
}
