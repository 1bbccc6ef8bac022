/*
 * Shows the aliases of the chain's repositories in a one-column table and lets the user open a
 * creation dialog to add another. names is a snapshot of aliases taken from the chain's repository
 * manager, and the inner table model reads its rows straight from that list. Every change to the
 * repositories therefore needs updateNames followed by fireTableDataChanged, as the add handler
 * does. The placeholder model set while building the form is replaced in initValues.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.ui;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class RmesRepositoryPanelEditor extends javax.swing.JPanel {

    private Window window;
    private Chain chain;
    /**
     * Snapshot of repository aliases, one per row in repository-manager order; each refresh builds
     * a new list instead of editing the old one.
     */
    private List<String> names;
    private RepositoryTableModel tableModel;

    /**
     * Creates new form RmesRepositoryPanelEditor
     */
    public RmesRepositoryPanelEditor(Window window, Chain chain) {
        this.window = window;
        this.chain = chain;

        initComponents();
        initValues();
    }

    /**
     * updateNames must run first, because the model's row count reads names as soon as the table
     * queries it.
     */
    private void initValues() {
        updateNames();
        tableModel = new RepositoryTableModel();
        table.setModel(tableModel);
    }

    /**
     * Reads the current repositories on each call; an empty repository list gives an empty table.
     */
    private void updateNames() {
        names = new ArrayList<String>();
        List<IRepository> repositories = chain.getRepositoryManager().getRepositories();
        for (IRepository r : repositories) {
            names.add(r.getAlias());
        }
    }
    
    /**
     * A single read-only column. The column index is ignored because only one column exists, and
     * row indexes map directly onto names.
     */
    private class RepositoryTableModel extends AbstractTableModel {

        @Override
        public int getRowCount() {
            return names.size();
        }

        @Override
        public int getColumnCount() {
            return 1;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return String.class;
        }

        @Override
        public String getColumnName(int column) {
            return "Nombre";
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            return names.get(rowIndex);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        scrollTable = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        panelButtons = new javax.swing.JPanel();
        buttonAdd = new javax.swing.JButton();
        buttonRemove = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        // Placeholder four-column model that initValues overwrites with RepositoryTableModel.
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
        scrollTable.setViewportView(table);

        add(scrollTable, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonAdd.setText("+");
        buttonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAddActionPerformed(evt);
            }
        });
        panelButtons.add(buttonAdd);

        buttonRemove.setText("-");
        panelButtons.add(buttonRemove);

        add(panelButtons, java.awt.BorderLayout.SOUTH);
    }

    /**
     * Suggests a name starting with "Repositorio_" that does not collide with the existing names.
     * The name list is refreshed and the table notified after the dialog closes.
     */
    private void buttonAddActionPerformed(java.awt.event.ActionEvent evt) {
        String name = Utilities.getDefaultName("Repositorio_", names);
        RmesRepositoryCreateDialog dialog = new RmesRepositoryCreateDialog(window, chain, name);
        dialog.showMe();
        updateNames();
        // A full data-changed event is used because the row count may have changed.
        tableModel.fireTableDataChanged();
    }

    // Variables declaration
    private javax.swing.JButton buttonAdd;
    private javax.swing.JButton buttonRemove;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JScrollPane scrollTable;
    private javax.swing.JTable table;
    // End of variables declaration
}
