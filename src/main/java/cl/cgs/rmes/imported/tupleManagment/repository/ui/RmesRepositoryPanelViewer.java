/*
 * Builds a panel that places a RmesPanelTablePagination component, wrapping its own table model,
 * in a LINE_AXIS center area. The model reports two columns and no rows and returns null for every
 * cell. The constructor must run initComponents before initValues so that panelCenter exists when
 * the pagination panel is added.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.ui;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.utilities.components.RmesPanelTablePagination;

import java.awt.Window;

import javax.swing.table.AbstractTableModel;

public class RmesRepositoryPanelViewer extends javax.swing.JPanel {

    private Window window;
    private Chain chain;
    /**
     * Built from the window and the model; it is the only child of panelCenter.
     */
    private RmesPanelTablePagination panelPagination;
    private RepositoryViewerTableModel tableModel;

    /**
     * Creates new form RmesRepositoryPanelViewer
     */
    public RmesRepositoryPanelViewer(Window window, Chain chain) {
        this.window = window;
        this.chain = chain;
        
        initComponents();
        initValues();
    }

    private void initValues() {
        tableModel = new RepositoryViewerTableModel();
        // The model must exist before this line, since it is passed to the pagination panel's
        // constructor.
        panelPagination = new RmesPanelTablePagination(window, tableModel);
        panelCenter.add(panelPagination);
    }

    private class RepositoryViewerTableModel extends AbstractTableModel {

        @Override
        public int getRowCount() {
            return 0;
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            return null;
        }
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        panelCenter = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.LINE_AXIS));
        add(panelCenter, java.awt.BorderLayout.CENTER);
    }


    // Variables declaration
    private javax.swing.JPanel panelCenter;
    // End of variables declaration
}
