/*
 * Lays out a panel with a split pane: the repository list editor on one side, the repository
 * viewer on the other, and a right-aligned close button below. Both child panels are built for the
 * same window and chain. The constructor must run initComponents before initValues, because
 * initValues adds the children into the area panels that initComponents creates.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.ui;

import cl.cgs.rmes.common.Chain;

import java.awt.Window;

public class RmesRepositoryManagerPanel extends javax.swing.JPanel {

    /**
     * Passed unchanged to both child panels.
     */
    private final Window window;
    private final Chain chain;
    
    private RmesRepositoryPanelEditor panelEditor;
    private RmesRepositoryPanelViewer panelViewer;

    /**
     * Creates new form RmesRepositoryManagerPanel
     */
    public RmesRepositoryManagerPanel(Window window, Chain chain) {
        this.window = window;
        this.chain = chain;

        initComponents();
        initValues();
    }

    private void initValues() {
        panelEditor = new RmesRepositoryPanelEditor(window, chain);
        // Each area panel holds exactly one child panel.
        panelEditorArea.add(panelEditor);
        
        panelViewer = new RmesRepositoryPanelViewer(window, chain);
        panelViewerArea.add(panelViewer);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        panelCenter = new javax.swing.JPanel();
        split = new javax.swing.JSplitPane();
        panelEditorArea = new javax.swing.JPanel();
        panelViewerArea = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        buttonClose = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        panelCenter.setLayout(new java.awt.BorderLayout());

        // The divider starts 300 pixels from the left edge, which is the editor's initial width.
        split.setDividerLocation(300);

        panelEditorArea.setLayout(new javax.swing.BoxLayout(panelEditorArea, javax.swing.BoxLayout.LINE_AXIS));
        // Under JSplitPane's default horizontal orientation, the top component is placed on the
        // left and the right component on the right.
        split.setTopComponent(panelEditorArea);

        panelViewerArea.setLayout(new javax.swing.BoxLayout(panelViewerArea, javax.swing.BoxLayout.LINE_AXIS));
        split.setRightComponent(panelViewerArea);

        panelCenter.add(split, java.awt.BorderLayout.CENTER);

        add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonClose.setText("<Cerrar>");
        panelButtons.add(buttonClose);

        add(panelButtons, java.awt.BorderLayout.SOUTH);
    }


    // Variables declaration
    private javax.swing.JButton buttonClose;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelEditorArea;
    private javax.swing.JPanel panelViewerArea;
    private javax.swing.JSplitPane split;
    // End of variables declaration
}
