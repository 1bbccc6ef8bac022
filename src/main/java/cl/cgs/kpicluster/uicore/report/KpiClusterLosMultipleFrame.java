/*
 * Internal frame that keeps a sorted list of cluster nodes in a one-column table on the left and
 * passes events to content panels on the right through a NotifierManager. Each call to
 * addComponent registers a panel as a listener and sends INIT with the current data. The buttons
 * send CLEAN, UPDATE, CONFIGURE and EXPORT, and a CALCULATE event from outside is forwarded after
 * the stored data is replaced. The cluster list is filled from the children of the data's root
 * node, either all at once or through an add dialog, but only when every child has data. The table
 * model reads the list directly, so each change is followed by table.updateUI.
 */
package cl.cgs.kpicluster.uicore.report;

import cl.cgs.kpicluster.model.KpiClusterCalculatorData;
import cl.cgs.kpicluster.model.KpiClusterLosNode;
import cl.cgs.kpicluster.model.KpiClusterNode;
import cl.cgs.kpicluster.model.KpiClusterRootNode;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.notifier.NotifierListener;
import cl.cgs.rmes.utilities.notifier.NotifierManager;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.SimpleTableModel;
import cl.cgs.rmes.utilities.table.TableRendererFactory;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class KpiClusterLosMultipleFrame extends javax.swing.JInternalFrame 
    implements NotifierListener {

    private static int WIDTH = 190;
    /**
     * Parent window for the warning messages and for the add dialog.
     */
    private final Window window;
    /**
     * Replaced on every CALCULATE event; while it is null the add and all buttons do nothing.
     */
    private KpiClusterCalculatorData data;
    /**
     * Kept sorted by comparator at all times, because insertLosNode relies on a binary search over
     * it; the table model reads it directly by row index.
     */
    private List<KpiClusterLosNode> losNodes;
    private LosNodeComparator comparator;
    private NotifierManager notifier;
    /**
     * initComponents must run first, since initI18NResources and initValues both use the
     * components it creates. The super call makes the frame resizable, closable and maximizable
     * but not iconifiable, with an empty title.
     */
    public KpiClusterLosMultipleFrame(Window window, KpiClusterCalculatorData data, KpiClusterNode[] nodes, List<IIndicator> kpis) {
        super("",true,true,true,false);
        this.window = window;
        this.data = data;
        initComponents();
        initI18NResources();
        initValues();
    }

    /**
     * Texts looked up through Keys replace the placeholder labels that initComponents sets. The
     * add and remove buttons keep their "+" and "-" text and only get tooltips.
     */
    private void initI18NResources() {
        buttonExport.setText(Keys.get("Exportar"));
        buttonClean.setText(Keys.get("Limpiar"));
        buttonUpdate.setText(Keys.get("Actualizar"));
        buttonConfigure.setText(Keys.get("Configurar"));
        buttonAllClusters.setText(Keys.get("Todos"));
        
        buttonClean.setToolTipText(Keys.get("Limpiar_reporte"));
        buttonUpdate.setToolTipText(Keys.get("Actualizar_reporte"));
        buttonAllClusters.setToolTipText(Keys.get("Agregar_todos_los_Clusters_del_arbol"));
        buttonAddCluster.setToolTipText(Keys.get("Agregar_Clusters_a_la_lista"));
        buttonRemoveCluster.setToolTipText(Keys.get("Quitar_Clusters_de_la_lista"));
        
        setFrameIcon(null);
    }
    
    private void initValues() {
        this.notifier = new NotifierManager();
        this.comparator = new LosNodeComparator();
        
        this.losNodes = new ArrayList<>();
        // Replaces the designer's placeholder 4x4 model with one backed by losNodes.
        this.table.setModel(new TableModel());
        this.table.setDefaultRenderer(Object.class, new TableRenderer());
        TableUtilities.configure(table, new int[] {200});
        
        // The popup action removes the selected rows, just like the minus button.
        JPopupMenu popup = new JPopupMenu();
        popup.add(new RemoveClustersAction());
        this.table.setComponentPopupMenu(popup);
        
        // Hidden by default; a caller can show it through setConfigureButtonVisible.
        this.buttonConfigure.setVisible(false);
    }
    
    public void setCleanButtonVisible(boolean visible) {
        buttonClean.setVisible(visible);
    }
    public void setConfigureButtonVisible(boolean visible) {
        buttonConfigure.setVisible(visible);
    }

    /**
     * The panel must implement NotifierListener, otherwise the cast throws before anything is
     * registered. INIT is triggered after registration, so it reaches the new panel as well as any
     * panel that is already registered.
     */
    public void addComponent(JPanel panel) {
        NotifierListener listener = (NotifierListener)panel;
        notifier.addListener(listener);
        notifier.trigger(this, "INIT", new Object[] {"data", data});
        panelContent.add(panel);
    }
    
    @Override
    public void listen(Object source, String eventName, Map<String, Object> params) {
        if ("CALCULATE".equals(eventName)) {
            this.data = (KpiClusterCalculatorData)params.get("data");
            notifier.trigger(source, eventName, params);
        }
    }

    /**
     * Fixed size of 800x600 at the top-left corner of the parent.
     */
    public void showMe() {
        setSize(800, 600);
        setLocation(0, 0);
        setVisible(true);
    }
    /**
     * All or nothing: it returns null when data is null or when any child of the root lacks data,
     * and it stops at the first such child. For children A (data), B (no data), C it returns null.
     * Otherwise the list is in tree order, not sorted.
     */
    private List<KpiClusterLosNode> getValidClusters() {
        if (data == null)
            return null;
        KpiClusterRootNode rootNode = data.getRootNode();
        List<KpiClusterLosNode> treeLosNodes = rootNode.getChilds();
        boolean allHaveData = true;
        List<KpiClusterLosNode> clusters = new ArrayList<>();
        for (KpiClusterLosNode losNode : treeLosNodes) {
            if (losNode.getData() == null) {
                allHaveData = false;
                break;
            }
            clusters.add(losNode);
        }
        return allHaveData ? clusters : null;
    }

    /**
     * Unlike getValidClusters, this also returns quietly on a null root or an empty child list. It
     * replaces the whole list instead of merging into it, so clusters added earlier are dropped.
     */
    private void addAllClusters() {
        if (data == null) return;
        KpiClusterRootNode rootNode = data.getRootNode();
        if (rootNode == null) return;
        List<KpiClusterLosNode> childs = rootNode.getChilds();
        if (childs == null || childs.isEmpty()) return;
        
        boolean allHaveData = true;
        for (KpiClusterLosNode losNode : childs) {
            if (losNode.getData() == null) {
                allHaveData = false;
                break;
            }
        }
        if (allHaveData) {
            // The children are copied, so later inserts and removals change this frame's list and
            // not the tree's own child list. The copy is sorted with the comparator so that
            // insertLosNode can search it.
            this.losNodes = new ArrayList<>(childs);
            Collections.sort(this.losNodes, comparator);
            table.updateUI();
        }
        else {
            ModalSuite.showWarn(window, Keys.get("Todos_los_clusters_seleccionados_deben_tener_datos"));
        }
    }
    /**
     * binarySearch returns -(insertion point) - 1 when the node is absent. With names [a, c],
     * inserting b gives -2, so b goes in at index 1. A non-negative result means a node with the
     * same list name is already present, and the new node is skipped, so names never repeat.
     */
    private void insertLosNode(KpiClusterLosNode losNode) {
        int index = Collections.binarySearch(losNodes, losNode, comparator);
        if (index < 0) {
            index = -index - 1;
            losNodes.add(index, losNode);
        }
    }
    /**
     * getSelectedRows returns indices in ascending order, and each removal shifts later rows up by
     * one, so the i-th index is reduced by i. With rows [1, 3] selected, row 1 is removed first,
     * then index 3 - 1 = 2, which was originally row 3. The selection is cleared afterwards
     * because its indices are stale.
     */
    private void removeClusters() {
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows != null) {
            for (int i = 0; i < selectedRows.length; i++) {
                int index = selectedRows[i] - i;
                losNodes.remove(index);
            }
        }
        table.getSelectionModel().clearSelection();
        table.updateUI();
    }
    /**
     * Orders nodes by the natural String order of their LOS list name, and this order is also what
     * decides whether two nodes count as duplicates.
     */
    private class LosNodeComparator implements Comparator<KpiClusterLosNode> {

        @Override
        public int compare(KpiClusterLosNode o1, KpiClusterLosNode o2) {
            return o1.getLos().getNameOfList().compareTo(o2.getLos().getNameOfList());
        }
    }
    /**
     * Single column whose header comes from Keys; each row shows the name of the node at the same
     * index in losNodes.
     */
    private class TableModel extends SimpleTableModel {

        @Override
        public String getColumnName(int column) {
            return Keys.get("Cluster");
        }
        @Override
        public int getRowCount() {
            return losNodes.size();
        }
        @Override
        public int getColumnCount() {
            return 1;
        }
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            return losNodes.get(rowIndex).getName();
        }
    }
    /**
     * Every cell is drawn as a label from the factory with the selection state applied; the value
     * is cast to String, so the model must return strings.
     */
    private class TableRenderer implements TableCellRenderer {

        private final TableRendererFactory factory;

        public TableRenderer() {
            this.factory = new TableRendererFactory();
        }
        
        @Override
        public Component getTableCellRendererComponent(JTable table, 
                Object value, 
                boolean isSelected, 
                boolean hasFocus, 
                int row, 
                int column) {
            LabelCellRenderer lcr = factory.getLabel();
            return lcr.getComponent((String)value, isSelected);
        }
    }
    /**
     * The menu text is supplied by overriding getValue for Action.NAME rather than by storing it
     * with putValue.
     */
    private class RemoveClustersAction extends AbstractAction {
        public RemoveClustersAction() {
        }
        @Override
        public void actionPerformed(ActionEvent e) {
            removeClusters();
        }

        @Override
        public Object getValue(String key) {
            if (key.equals(Action.NAME)) {
                return Keys.Quitar;
            }
            return super.getValue(key); 
        }
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelCenter = new javax.swing.JPanel();
        split = new javax.swing.JSplitPane();
        panelLeft = new javax.swing.JPanel();
        scroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        panelLeftButtonsArea = new javax.swing.JPanel();
        panelAllButton = new javax.swing.JPanel();
        buttonAllClusters = new javax.swing.JButton();
        panelClusterButtons = new javax.swing.JPanel();
        buttonAddCluster = new javax.swing.JButton();
        buttonRemoveCluster = new javax.swing.JButton();
        panelRight = new javax.swing.JPanel();
        panelContent = new javax.swing.JPanel();
        panelPlotButtons = new javax.swing.JPanel();
        buttonClean = new javax.swing.JButton();
        buttonExport = new javax.swing.JButton();
        buttonConfigure = new javax.swing.JButton();
        buttonUpdate = new javax.swing.JButton();

        panelCenter.setLayout(new java.awt.BorderLayout());

        // The left pane starts 210 pixels wide and can be collapsed with the one-touch arrows.
        split.setDividerLocation(210);
        split.setOneTouchExpandable(true);

        panelLeft.setLayout(new java.awt.BorderLayout());

        // Placeholder model, replaced in initValues.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scroll.setViewportView(table);

        panelLeft.add(scroll, java.awt.BorderLayout.CENTER);

        panelLeftButtonsArea.setLayout(new java.awt.BorderLayout());

        panelAllButton.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        buttonAllClusters.setText("<Todos>");
        buttonAllClusters.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAllClustersActionPerformed(evt);
            }
        });
        panelAllButton.add(buttonAllClusters);

        panelLeftButtonsArea.add(panelAllButton, java.awt.BorderLayout.WEST);

        panelClusterButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonAddCluster.setText("+");
        buttonAddCluster.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAddClusterActionPerformed(evt);
            }
        });
        panelClusterButtons.add(buttonAddCluster);

        buttonRemoveCluster.setText("-");
        buttonRemoveCluster.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonRemoveClusterActionPerformed(evt);
            }
        });
        panelClusterButtons.add(buttonRemoveCluster);

        panelLeftButtonsArea.add(panelClusterButtons, java.awt.BorderLayout.EAST);

        panelLeft.add(panelLeftButtonsArea, java.awt.BorderLayout.SOUTH);

        split.setLeftComponent(panelLeft);

        panelRight.setLayout(new java.awt.BorderLayout());

        // Panels passed to addComponent are laid out side by side, in the order they are added.
        panelContent.setLayout(new javax.swing.BoxLayout(panelContent, javax.swing.BoxLayout.LINE_AXIS));
        panelRight.add(panelContent, java.awt.BorderLayout.CENTER);

        panelPlotButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonClean.setText("<Limpiar>");
        buttonClean.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCleanActionPerformed(evt);
            }
        });
        panelPlotButtons.add(buttonClean);

        buttonExport.setText("<Exportar>");
        buttonExport.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelPlotButtons.add(buttonExport);

        buttonConfigure.setText("<Configurar>");
        buttonConfigure.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonConfigureActionPerformed(evt);
            }
        });
        panelPlotButtons.add(buttonConfigure);

        buttonUpdate.setText("<Actualizar>");
        buttonUpdate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonUpdateActionPerformed(evt);
            }
        });
        panelPlotButtons.add(buttonUpdate);

        panelRight.add(panelPlotButtons, java.awt.BorderLayout.SOUTH);

        split.setRightComponent(panelRight);

        panelCenter.add(split, java.awt.BorderLayout.CENTER);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Removes the selected rows, the same as the popup action.
     */
    private void buttonRemoveClusterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonRemoveClusterActionPerformed
        removeClusters();
    }//GEN-LAST:event_buttonRemoveClusterActionPerformed

    /**
     * Carries no parameters; each listener decides what it clears.
     */
    private void buttonCleanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCleanActionPerformed
        notifier.trigger(this, "CLEAN");
    }//GEN-LAST:event_buttonCleanActionPerformed

    /**
     * The listeners run inside trigger, so the wait cursor shows on the clicked button while they
     * work. The finally block restores the default cursor even if a listener throws. The frame's
     * own list is passed, not a copy.
     */
    private void buttonUpdateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonUpdateActionPerformed
        JComponent c = (JComponent)evt.getSource();
        try {
            c.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            notifier.trigger(this, "UPDATE", new Object[] {"losNodes", losNodes});
        }
        finally {
            c.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }//GEN-LAST:event_buttonUpdateActionPerformed

    /**
     * Replaces the current list with all clusters from the tree, or shows a warning if any of them
     * lacks data.
     */
    private void buttonAllClustersActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonAllClustersActionPerformed
        addAllClusters();
    }//GEN-LAST:event_buttonAllClustersActionPerformed

    /**
     * The dialog offers only the children of the root, and only when all of them have data. Each
     * selected node is inserted at its sorted position, and nodes whose list name is already
     * present are skipped. If data is null, nothing happens and no warning is shown.
     */
    private void buttonAddClusterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonAddClusterActionPerformed
        if (data != null) {
            List<KpiClusterLosNode> validClusters = getValidClusters();
            if (validClusters != null) {
                KpiClusterLosAddDialog addDialog = new KpiClusterLosAddDialog(window, validClusters);
                addDialog.showMe();
                if (addDialog.isOk()) {
                    for (KpiClusterLosNode ln : addDialog.getSelectedNodes()) {
                        insertLosNode(ln);
                    }
                    table.updateUI();
                }
            }
            else {
                ModalSuite.showWarn(window, Keys.get("Todos_los_clusters_seleccionados_deben_tener_datos"));
            }
        }
    }//GEN-LAST:event_buttonAddClusterActionPerformed

    /**
     * The button is hidden unless setConfigureButtonVisible(true) was called.
     */
    private void buttonConfigureActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonConfigureActionPerformed
        notifier.trigger(this, "CONFIGURE", new Object[] {"data", data});
    }//GEN-LAST:event_buttonConfigureActionPerformed

    private void buttonExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
        // Sends the current data, which is the data set at construction or by the latest
        // CALCULATE.
        notifier.trigger(this, "EXPORT", new Object[] {"data", data});
    }//GEN-LAST:event_buttonExportActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonAddCluster;
    private javax.swing.JButton buttonAllClusters;
    private javax.swing.JButton buttonClean;
    private javax.swing.JButton buttonConfigure;
    private javax.swing.JButton buttonExport;
    private javax.swing.JButton buttonRemoveCluster;
    private javax.swing.JButton buttonUpdate;
    private javax.swing.JPanel panelAllButton;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelClusterButtons;
    private javax.swing.JPanel panelContent;
    private javax.swing.JPanel panelLeft;
    private javax.swing.JPanel panelLeftButtonsArea;
    private javax.swing.JPanel panelPlotButtons;
    private javax.swing.JPanel panelRight;
    private javax.swing.JScrollPane scroll;
    private javax.swing.JSplitPane split;
    private javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables
}
