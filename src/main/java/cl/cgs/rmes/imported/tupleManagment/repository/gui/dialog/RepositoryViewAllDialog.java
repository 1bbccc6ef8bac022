/*
 * Lists every tuple of one repository in a grouping table inside an application-modal dialog whose
 * title shows the repository alias and tuple count. The constructor builds the generated layout,
 * localizes the close button, then loads all tuples into a model displayed by a
 * GroupingTablePanel. draw sizes the dialog relative to the screen and shows it.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog;

import cl.cgs.rmes.ide.components.tables.GroupingTablePanel;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.model.RepositoryViewAllTableModel;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dimension;
import java.awt.Window;
import java.util.List;

import javax.swing.JTable;

public class RepositoryViewAllDialog extends javax.swing.JDialog {

    /**
     * Repository whose tuples are listed; it is read only in initValues.
     */
    private Repository edb;

    public RepositoryViewAllDialog(Window parent, Repository edb) {
        // initComponents must run first, because the calls after it use panelTable and
        // buttonCloseDialog.
        super(parent, "", ModalityType.APPLICATION_MODAL);
        this.edb = edb;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        buttonCloseDialog.setText(Keys.Cerrar);
    }

    private void initValues() {

        // The tuples are fetched once and their count goes into the title: alias "A" with 42
        // tuples gives "A: 42 " followed by the Keys.Detenciones text.
        List<Tuple> iitList = edb.getAllTuples();
        setTitle(edb.getAlias() + ": " + iitList.size() + " " + Keys.Detenciones);
        RepositoryViewAllTableModel model = new RepositoryViewAllTableModel(iitList);

        GroupingTablePanel<Tuple> panel = new GroupingTablePanel<Tuple>(model);
        JTable table = panel.getTable();
        table.getTableHeader().setReorderingAllowed(false);
        // Registering the model for Object.class makes it the renderer for every column that has
        // no more specific renderer registered.
        table.setDefaultRenderer(Object.class, model);
        panel.setExpand(true);
        panelTable.add(panel);

        Utilities.registerCloseKey(this);
    }

    public void draw() {
        // setSize replaces the size packed in initComponents. The 1000 by 300 minimum set there
        // still enlarges a smaller result, and setVisible blocks until the application-modal
        // dialog is closed.
        Dimension dim = Utilities.getRelativeSizeFromScreen(0.7, 0.8);
        setSize(dim);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelTable = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        buttonCloseDialog = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(1000, 300));
        setName("repositoryImportedDataDialog"); // NOI18N

        panelTable.setMaximumSize(new java.awt.Dimension(1000, 1000));
        panelTable.setName("panelTable"); // NOI18N
        panelTable.setLayout(new javax.swing.BoxLayout(panelTable, javax.swing.BoxLayout.LINE_AXIS));
        getContentPane().add(panelTable, java.awt.BorderLayout.CENTER);

        panelButtons.setMaximumSize(new java.awt.Dimension(32767, 30));
        panelButtons.setMinimumSize(new java.awt.Dimension(100, 30));
        panelButtons.setName("panelButtons"); // NOI18N
        panelButtons.setPreferredSize(new java.awt.Dimension(100, 30));
        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 3));

        buttonCloseDialog.setText("<Cerrar>");
        buttonCloseDialog.setName("buttonCloseDialog"); // NOI18N
        buttonCloseDialog.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseDialogActionPerformed(evt);
            }
        });
        panelButtons.add(buttonCloseDialog);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCloseDialogActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseDialogActionPerformed
        // Has the same effect as closing the window, since the default close operation is
        // DISPOSE_ON_CLOSE.
        this.dispose();
    }//GEN-LAST:event_buttonCloseDialogActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonCloseDialog;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelTable;
    // End of variables declaration//GEN-END:variables
}
