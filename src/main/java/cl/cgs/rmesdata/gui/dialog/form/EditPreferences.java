/*
 * Shows a table of stop types with check marks and lets the user choose which ones to use, saving
 * the choice to the persisted preferences. The table is driven by an RMDTupleTypes helper, filled
 * by resetTupleTypes from the tuple-type list held by RMDDataManager. Saving, triggered by Guardar
 * or by closing the window, requires at least one checked type, stores the data, then asks whether
 * to close the module and records the answer in confirm. Cancelar reloads the stored list and
 * disposes; callers read getConfirm and getTupleTypes after showMe returns.
 */
package cl.cgs.rmesdata.gui.dialog.form;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.preferences.base.RMDTupleTypes;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Clase que despliega una ventana que permite asignar las preferencias para la
 * edicion de datos.
 *
 */
public class EditPreferences extends javax.swing.JDialog {

    /**
     * Wraps tableExport, so it is created only after initComponents has built the table.
     */
    private RMDTupleTypes tupleTypes;
    /**
     * Answer to the closing question as a JOptionPane constant, or -1 when nothing has been
     * confirmed since the last reset.
     */
    private int confirm;

    public EditPreferences(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        confirm = -1;
        initComponents();
        i18N();
        tupleTypes = new RMDTupleTypes(tableExport);
        resetTupleTypes();
    }

    private void resetTupleTypes() {
        RMDDataManager manager = RMDDataManager.getInstance();
        RMDPersistent preferences = manager.getData();
        List<Boolean> tTypes = preferences.getTupleTypes();
        // A new list copied from the stored one is handed over, so the helper never receives the
        // persisted list object itself.
        tupleTypes.initData(new ArrayList<>(tTypes));
        confirm = -1;
    }

    private void i18N() {
        this.setTitle(Keys.get("Preferencias_de_edicion"));
        this.buttonCloseAndSave.setText(Keys.get("Guardar"));
        this.buttonCancel.setText(Keys.get("Cancelar"));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel18 = new javax.swing.JPanel();
        labelExportacion = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tableExport = new javax.swing.JTable();
        jPanel3 = new javax.swing.JPanel();
        buttonCloseAndSave = new javax.swing.JButton();
        buttonCancel = new javax.swing.JButton();

        // DO_NOTHING_ON_CLOSE leaves the close button to formWindowClosing, which saves instead of
        // simply closing.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jPanel18.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelExportacion.setText(Utilities.getString("Configure_los_tipos_de_detenciones_que_desea_utilizar")); // NOI18N
        jPanel18.add(labelExportacion);

        getContentPane().add(jPanel18, java.awt.BorderLayout.NORTH);

        jPanel10.setBorder(javax.swing.BorderFactory.createTitledBorder(Utilities.getString("Tipo_de_detenciones"))); // NOI18N
        jPanel10.setLayout(new javax.swing.BoxLayout(jPanel10, javax.swing.BoxLayout.LINE_AXIS));

        jScrollPane2.setBorder(null);

        // Twelve placeholder rows with an Object column and a Boolean column; this model marks
        // both columns as non-editable.
        tableExport.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Title 1", "Title 2"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.Object.class, java.lang.Boolean.class
            };
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jScrollPane2.setViewportView(tableExport);

        jPanel10.add(jScrollPane2);

        getContentPane().add(jPanel10, java.awt.BorderLayout.CENTER);

        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonCloseAndSave.setText("<Guardar>");
        buttonCloseAndSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseAndSaveActionPerformed(evt);
            }
        });
        jPanel3.add(buttonCloseAndSave);

        buttonCancel.setText("<Cancelar>");
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        jPanel3.add(buttonCancel);

        getContentPane().add(jPanel3, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCloseAndSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseAndSaveActionPerformed
        closeAndSaveDialog();
    }//GEN-LAST:event_buttonCloseAndSaveActionPerformed

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // Closing the window takes the same path as Guardar, so it also validates and saves.
        closeAndSaveDialog();
    }//GEN-LAST:event_formWindowClosing

    private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
        // Reloads the stored list and clears confirm, so getTupleTypes reflects the stored
        // preferences and getConfirm returns -1 after a cancel.
        resetTupleTypes();
        this.dispose();
    }//GEN-LAST:event_buttonCancelActionPerformed

    /**
     * Nothing is saved unless at least one type is checked. The data is saved before the question,
     * so it stays saved whatever the answer; YES_OPTION or NO_OPTION closes the dialog, while
     * cancelling or dismissing the question keeps it open with confirm holding that answer.
     */
    private void closeAndSaveDialog() {
        if (tupleTypes.isAtLeastChecked()) {
            tupleTypes.saveData();
            confirm = JOptionPane.showConfirmDialog(this, Keys.get("Para_que_las_modificaciones_tengan_efecto_en_los_datos_importados_el_modulo_debe_reiniciarse_Desea_cerrar_el_modulo"), Keys.get("Mensaje"), JOptionPane.YES_NO_CANCEL_OPTION);
            if (confirm == JOptionPane.YES_OPTION || confirm == JOptionPane.NO_OPTION) {
                this.dispose();
            }
        } else {
            JOptionPane.showMessageDialog(this, Keys.get("Debe_seleccionar_al_menos_un_tipo_de_detencion"), Keys.get("Advertencia"), JOptionPane.WARNING_MESSAGE);
        }
    }

    public void showMe() {
        // Base size 800x400 with factors 0.4 passed to Utilities.adjustSize, then centered on the
        // screen.
        setSize(Utilities.adjustSize(800, 400, 0.4, 0.4));
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public List<Boolean> getTupleTypes() {
        // Delegates to the helper, so the result follows the table state or the last reload.
        return this.tupleTypes.getTupleTypes();
    }

    /**
     * Returns -1 after Cancelar or before any save; otherwise the JOptionPane answer, where
     * YES_OPTION means the user agreed to close the module.
     */
    public int getConfirm() {
        return confirm;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonCancel;
    private javax.swing.JButton buttonCloseAndSave;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel labelExportacion;
    private javax.swing.JTable tableExport;
    // End of variables declaration//GEN-END:variables
}
