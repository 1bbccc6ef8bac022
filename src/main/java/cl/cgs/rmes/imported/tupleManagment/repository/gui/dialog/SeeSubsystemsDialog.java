/*
 * Shows a list of subsystems in a table inside an application-modal dialog that has a single close
 * button. The constructor builds the generated layout, which fills the table with a placeholder
 * model. initValues then swaps in a SeeSubsystemsTableModel over the given list and adds a popup
 * menu with the copy and select-all table actions. showMe sizes and centers the dialog, then
 * blocks until it is disposed.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.model.SeeSubsystemsTableModel;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.action.TableCopyMultipleAction;
import cl.cgs.rmes.utilities.table.action.TableSelectAllAction;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class SeeSubsystemsDialog extends JDialog {

    /**
     * List handed to the table model in initValues; the dialog keeps the reference it was given.
     */
    private List<Subsystem> ssList;
    private SeeSubsystemsTableModel model;
    private JButton buttonClose;
    private JPanel panelCenter;
    private JPanel panelSouth;
    private JScrollPane scrollTable;
    private JTable table;

    public SeeSubsystemsDialog(Window parent, List<Subsystem> ssList) {
        super(parent, Keys.Subsistemas, Dialog.ModalityType.APPLICATION_MODAL);
        this.ssList = ssList;
        // Order matters: initI18NResources and initValues use the button and table that
        // initComponents creates.
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        buttonClose.setText(Keys.Cerrar);
    }

    private void initValues() {

        model = new SeeSubsystemsTableModel(ssList);
        // Replaces the four-column placeholder model set in initComponents.
        table.setModel(model);
        // A fixed column order keeps view column indexes equal to model indexes.
        table.getTableHeader().setReorderingAllowed(false);

        JPopupMenu popup = new JPopupMenu();
        popup.add(new TableCopyMultipleAction(table));
        popup.add(new TableSelectAllAction(table));
        // The popup opens on the table's platform popup trigger; both actions are built with this
        // same table.
        table.setComponentPopupMenu(popup);

        Utilities.registerCloseKey(this);
    }

    public void showMe() {
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        panelCenter = new javax.swing.JPanel();
        scrollTable = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        panelSouth = new javax.swing.JPanel();
        buttonClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.LINE_AXIS));

        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        scrollTable.setViewportView(table);

        panelCenter.add(scrollTable);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelSouth.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelSouth.add(buttonClose);

        getContentPane().add(panelSouth, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>

    /**
     * Disposing here matches DISPOSE_ON_CLOSE, so the button and the window's close box end the
     * modal wait the same way.
     */
    private void buttonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed
}
