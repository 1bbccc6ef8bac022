/*
 * Wraps a subsystem tree-table built from the context's chain, and keeps the shared
 * SubsystemReportContext in step with the user's checks and clicks. Check events from the tree
 * model add or remove subsystems in the context, then fire NODES_CHECKED with [Subsystem, Boolean]
 * pairs. Left-clicks store the selected subsystem in the context and fire NODE_SELECTED.
 * setSubsystemChecked and setSubsystemCheckedList push check states back into the model and
 * repaint only the affected rows.
 */
package cl.cgs.rmes.utilities.components.report;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.MesNodeTTPanel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.SimpleSubsystemTTModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTable;

public class SubsystemReportTreePanel extends javax.swing.JPanel {
    public static final String NODE_SELECTED = "NODE_SELECTED";
    public static final String NODES_CHECKED = "NODES_CHECKED";

    private final SubsystemReportContext context;

    private ATTModel treeModel;
    private MesNodeTTPanel treePanel;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel tabHierarchy;
    // End of variables declaration//GEN-END:variables

    public SubsystemReportTreePanel(SubsystemReportContext context) {
        // The default model is rooted at the chain's root subsystem. getSimpleTreeModel works only
        // with a model of this kind.
        this(context, new SimpleSubsystemTTModel(context.getChain().getRootSubsystem()));
    }

    public SubsystemReportTreePanel(SubsystemReportContext context, ATTModel treeModel) {
        this.context = context;

        this.treeModel = treeModel;
        
        // initComponents must run before initValues, which adds the tree panel to tabHierarchy.
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
    }

    private void initValues() {
        treePanel = new MesNodeTTPanel(this, treeModel, true);
        treePanel.showList(context.getChain());
        treePanel.getTreeTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tabHierarchy.add(treePanel);

        TTObject treeTable = treePanel.getTreeTable();

        // actualizar el modelo padre con los nodos seleccionados (marcados) para el reporte
        treeTable.getTreeTableModel().addCheckListener(new ATTModel.CheckListener(){
            // The arrays are read in parallel, only their first n entries are used, and every node
            // must be a Subsystem or the cast throws ClassCastException. The context is updated
            // before the event fires, so listeners already see the new checked set.
            public void actionCheck(int n, IMesNode[] nodesArray, boolean[] checksArray) {
                List<Object[]> nodeAndStateList = new ArrayList<Object[]>(n);
                for (int i=0; i<n; i++) {
                    Subsystem ss = (Subsystem)nodesArray[i];
                    boolean checked = checksArray[i];
                    // Each pair is {Subsystem, Boolean}, with the state autoboxed. Listeners must
                    // cast both elements.
                    nodeAndStateList.add(new Object[] {ss, checked});

                    if (checked) context.addCheckedSubsystemOnTree(ss);
                    else context.removeCheckedSubsystemOnTree(ss);
                }
                firePropertyChange(NODES_CHECKED, null, nodeAndStateList);
            }
        });

        // actualizar el modelo padre con el nodo seleccionado
        treeTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only the left button counts. Clicking where no node is selected clears the
                // context's selection without firing any event.
                if (e.getButton()==MouseEvent.BUTTON1) {
                    Subsystem ss = (Subsystem)treeTable.getSelectedNode();
                    if (ss!=null) {
                        context.setSelectedSubsystemOnTree(ss);
                        firePropertyChange(SubsystemReportTreePanel.NODE_SELECTED, null, ss);
                    }
                    else context.setSelectedSubsystemOnTree(null);
                }
            }
        });
    }

    public MesNodeTTPanel getTreePanel() {
        return treePanel;
    }

    public TTObject getTreeTable() {
        return treePanel.getTreeTable();
    }

    public SimpleSubsystemTTModel getSimpleTreeModel() {
        // Any other model type throws a RuntimeException instead of returning null.
        if (treeModel instanceof SimpleSubsystemTTModel) {
            return (SimpleSubsystemTTModel)treeModel;
        }
        else throw new RuntimeException("El modelo de la tabla no es 'SimpleSubsystemTTModel'");
    }

    public ATTModel getTreeModel() {
        return treeModel;
    }

    public void setSubsystemChecked(Subsystem subsystem, boolean checked) {
        treeModel.check(subsystem, checked);
        List<Subsystem> showList = treeModel.getShowList();
        // The row to repaint is the subsystem's position in the model's show list, so only that
        // row is redrawn.
        int ssIndex = showList.indexOf(subsystem);
        treeModel.fireTableRowsUpdated(ssIndex, ssIndex);
    }

    public void setSubsystemCheckedList(List<Subsystem> checkList, boolean checked) {
        for (Subsystem ss: checkList) {
            treeModel.check(ss, checked);
            // The show list is fetched again on each pass, so each index reflects the list as it
            // stands after the previous check.
            int ssIndex = treeModel.getShowList().indexOf(ss);
            treeModel.fireTableRowsUpdated(ssIndex, ssIndex);
        }
    }

    /**
     * Repaints the whole tree-table from the model's current data and check states.
     */
    public void reload() {
        getTreeModel().fireTableDataChanged();
    }

    /**
     * Holds one subsystem and its check state. The private constructor means only code inside the
     * enclosing class can create one.
     */
    static class NodeCheckedEvent {
        private Subsystem ss;
        private boolean checked;

        private NodeCheckedEvent(Subsystem ss, boolean checked) {
            this.ss = ss;
            this.checked = checked;
        }

        public Subsystem getSs() {
            return ss;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    /**
     * Holds the same list of {Subsystem, Boolean} pairs that NODES_CHECKED carries.
     */
    static class NodesCheckedEvent {
        private List<Object[]> nodeAndStateList;

        private NodesCheckedEvent(List<Object[]> nodeAndStateList) {
            this.nodeAndStateList = nodeAndStateList;
        }

        public List<Object[]> getNodeAndStateList() {
            return nodeAndStateList;
        }
    }


    // This method is called from within the constructor to
    // initialize the form.
    // WARNING: Do NOT modify this code. The content of this method is
    // always regenerated by the Form Editor.
    private void initComponents() {
        // The tree panel itself is added to tabHierarchy later, in initValues. Both containers use
        // a horizontal box so it fills the width.
        tabHierarchy = new javax.swing.JPanel();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        tabHierarchy.setLayout(new javax.swing.BoxLayout(tabHierarchy, javax.swing.BoxLayout.LINE_AXIS));
        add(tabHierarchy);
    }

}
