/*
 * Lets the user split a stop's duration into three maintenance times (administrative, execution,
 * logistic support), entered in hours, and accepts the split only when it adds up to the stop's
 * total. The constructor converts the stop's total and its three stored millisecond times with
 * DurationUtil.getMillsToHours, fills the fields through initValues and shows the total read-only.
 * Aceptar runs checkValues; on a match it sets configurado and disposes, otherwise it restores the
 * stored times and warns. A caller opens it with showMe, then reads isConfigurado and getValues
 * once it closes.
 */
package cl.cgs.rmesdata.gui.dialog.form;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;

import java.text.ParseException;

import javax.swing.JOptionPane;

/**
 * Dialogo que permite desagregar el tiempo de detencion en el tiempo en
 * diferentes desgloses de mantenimiento.
 *
 */
public class DurationTypeDialog extends javax.swing.JDialog {

    /**
     * Stop total in hours, fixed at construction and used as the target sum in checkValues.
     */
    private Double duration;
    /**
     * Hour values indexed 0 administrative, 1 execution, 2 logistic support; the fields appear on
     * screen as administrative, logistic, execution, so index order differs from visual order.
     * Overwritten by checkValues on each Aceptar and by initValues on reset.
     */
    private Double[] values = new Double[3];
    /**
     * Set to true only after Aceptar passes checkValues; Cancelar and the window close button
     * leave it unchanged.
     */
    private boolean configurado = false;
    /**
     * Stored times in milliseconds, kept so every reset and every rejected Aceptar restores the
     * same starting values; initValues reads indices 0 to 2, so it must hold at least three
     * entries.
     */
    private Long[] valuesMills;

    public DurationTypeDialog(java.awt.Frame parent, boolean modal, IRMDStop rData) {
        super(parent, modal);
        initComponents();
        // Runs after initComponents because it overwrites the placeholder texts of the components
        // created there.
        i18N();
        duration = DurationUtil.getMillsToHours(rData.getDuracionDetencion());
        valuesMills = rData.getTiemposMantenimiento();
        initValues(valuesMills);
        textFieldTotal.setText(duration.toString());
    }

    public boolean isConfigurado() {
        return configurado;
    }

    /**
     * Parses the three fields into values, treating an empty string as 0.0, and reports whether
     * their sum is within 0.01 of duration. With duration 2.5, inputs 1.0, 1.0 and 0.5 sum to 2.5
     * and pass, while 1.0, 0.75 and an empty field sum to 1.75 and fail. A non-numeric field makes
     * Double.parseDouble throw NumberFormatException, leaving the entries parsed before it already
     * stored in values.
     */
    public boolean checkValues() throws ParseException, NumberFormatException {
        String administrativoText = this.textFieldAdministrativo.getText();
        String ejecucionText = this.textFieldEjecucion.getText();
        String logisticoText = this.textFieldLogistico.getText();
        values[0] = administrativoText.equals("") ? 0.0 : Double.parseDouble(administrativoText);
        values[1] = ejecucionText.equals("") ? 0.0 : Double.parseDouble(ejecucionText);
        values[2] = logisticoText.equals("") ? 0.0 : Double.parseDouble(logisticoText);
        // The tolerance absorbs rounding of decimal hours; when no exception occurs, values holds
        // the parsed numbers even if false is returned.
        return Math.abs((values[0] + values[1] + values[2]) - duration) < 0.01;
    }

    private void resetValues() {
        initValues(valuesMills);
    }

    /**
     * Returns the internal array itself, so the caller sees later changes to it; its contents
     * match the accepted split once isConfigurado is true.
     */
    public Double[] getValues() {
        return values;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel3 = new javax.swing.JPanel();
        labelInstrucciones = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        textFieldAdministrativo = new javax.swing.JTextField();
        labelAdministrativo = new javax.swing.JLabel();
        textFieldLogistico = new javax.swing.JTextField();
        labelLogistico = new javax.swing.JLabel();
        textFieldEjecucion = new javax.swing.JTextField();
        labelEjecucion = new javax.swing.JLabel();
        textFieldTotal = new javax.swing.JTextField();
        labelTotal = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        buttonAceptar = new javax.swing.JButton();
        buttonResetear = new javax.swing.JButton();
        buttonCancelar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelInstrucciones.setText("<Instrucciones>");
        jPanel3.add(labelInstrucciones);

        getContentPane().add(jPanel3, java.awt.BorderLayout.NORTH);

        jPanel5.setPreferredSize(new java.awt.Dimension(320, 130));
        // Four rows with the column count derived from the components: eight components give four
        // rows of field-plus-label pairs.
        jPanel5.setLayout(new java.awt.GridLayout(4, 0, 10, 10));
        jPanel5.add(textFieldAdministrativo);

        labelAdministrativo.setText("<Tiempo administrativo>");
        jPanel5.add(labelAdministrativo);
        jPanel5.add(textFieldLogistico);

        labelLogistico.setText("<Tiempo de apoyo logistico>");
        jPanel5.add(labelLogistico);
        jPanel5.add(textFieldEjecucion);

        labelEjecucion.setText("<Tiempo de ejecucion>");
        jPanel5.add(labelEjecucion);

        textFieldTotal.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        // Disabled so the total is display only; checkValues compares against duration and never
        // reads this field.
        textFieldTotal.setEnabled(false);
        jPanel5.add(textFieldTotal);

        labelTotal.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        labelTotal.setText("<Tiempo Total>");
        jPanel5.add(labelTotal);

        jPanel4.add(jPanel5);

        jPanel1.add(jPanel4);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonAceptar.setText("<Aceptar>");
        buttonAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAceptarActionPerformed(evt);
            }
        });
        jPanel2.add(buttonAceptar);

        buttonResetear.setText("<Resetear>");
        buttonResetear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonResetearActionPerformed(evt);
            }
        });
        jPanel2.add(buttonResetear);

        buttonCancelar.setText("<Cancelar>");
        buttonCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(buttonCancelar);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonAceptarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonAceptarActionPerformed
        try {
            if (checkValues()) {
                configurado = true;
                dispose();
            } else {
                configurado = false;
                // Restores the stored times so neither the fields nor values keep the rejected
                // entries when the warning appears.
                initValues(valuesMills);
                JOptionPane.showMessageDialog(null, Keys.get("Los_datos_ingresados_en_el_desglose_de_la_duracion_no_coincide_con_el_total_original"), Keys.get("Precaucion"), JOptionPane.WARNING_MESSAGE);
            }
        } catch (ParseException | NumberFormatException ex) {
            // Reached when a field is not a number; the same restore and warning path as a
            // mismatch follows.
            configurado = false;
            initValues(valuesMills);
            JOptionPane.showMessageDialog(null, Keys.get("Los_datos_deben_ser_de_tipo_numerico_positivo"), Keys.get("Precaucion"), JOptionPane.WARNING_MESSAGE);
        }
    }//GEN-LAST:event_buttonAceptarActionPerformed

    private void buttonCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCancelarActionPerformed
        // Closes without touching configurado or values.
        this.dispose();
    }//GEN-LAST:event_buttonCancelarActionPerformed

    private void buttonResetearActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonResetearActionPerformed
        resetValues();
    }//GEN-LAST:event_buttonResetearActionPerformed

    private void i18N() {
        setTitle(Keys.get("Desagregacion_tiempos_de_mantenimiento"));
        labelInstrucciones.setText(Keys.get("Ingrese_tiempos_desagrecion"));
        // The [hrs] prefix tells the user entries are in hours, the unit checkValues compares
        // against.
        labelAdministrativo.setText("[hrs] " + Keys.get("Tiempo_Administrativo"));
        labelLogistico.setText("[hrs] " + Keys.get("Tiempo_Apoyo_Logistico"));
        labelEjecucion.setText("[hrs] " + Keys.get("Tiempo_Ejecucion"));
        labelTotal.setText("[hrs] " + Keys.get("Tiempo_Total"));
        buttonAceptar.setText(Keys.get("Aceptar"));
        buttonResetear.setText(Keys.get("Resetear"));
        buttonCancelar.setText(Keys.get("Cancelar"));

        textFieldAdministrativo.setToolTipText(Keys.get("ToolTip_TiempoAdministrativo"));
        textFieldLogistico.setToolTipText(Keys.get("ToolTip_TiempoLogistico"));
        textFieldEjecucion.setToolTipText(Keys.get("ToolTip_TiempoEjecucion"));

        labelAdministrativo.setToolTipText(Keys.get("ToolTip_TiempoAdministrativo"));
        labelLogistico.setToolTipText(Keys.get("ToolTip_TiempoLogistico"));
        labelEjecucion.setToolTipText(Keys.get("ToolTip_TiempoEjecucion"));

    }

    /**
     * Converts each stored time and writes it both into values and the matching field, so after a
     * call the two agree; the parameter shadows the field of the same name.
     */
    private void initValues(Long[] valuesMills) {
        values[0] = DurationUtil.getMillsToHours(valuesMills[0]);
        values[1] = DurationUtil.getMillsToHours(valuesMills[1]);
        values[2] = DurationUtil.getMillsToHours(valuesMills[2]);
        textFieldAdministrativo.setText(Double.toString(values[0]));
        textFieldEjecucion.setText(Double.toString(values[1]));
        textFieldLogistico.setText(Double.toString(values[2]));
    }

    public void showMe() {
        // Base size 480x260 with factors 0.4 passed to Utilities.adjustSize, then centered on the
        // screen; for a modal dialog setVisible blocks until the dialog is disposed.
        setSize(Utilities.adjustSize(480, 260, 0.4, 0.4));
        setLocationRelativeTo(null);
        setVisible(true);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonAceptar;
    private javax.swing.JButton buttonCancelar;
    private javax.swing.JButton buttonResetear;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JLabel labelAdministrativo;
    private javax.swing.JLabel labelEjecucion;
    private javax.swing.JLabel labelInstrucciones;
    private javax.swing.JLabel labelLogistico;
    private javax.swing.JLabel labelTotal;
    private javax.swing.JTextField textFieldAdministrativo;
    private javax.swing.JTextField textFieldEjecucion;
    private javax.swing.JTextField textFieldLogistico;
    private javax.swing.JTextField textFieldTotal;
    // End of variables declaration//GEN-END:variables
}
