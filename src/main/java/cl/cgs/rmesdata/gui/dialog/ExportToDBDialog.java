/*
 * Shows a dialog where the user enters host, port, user and password for a MySQL warehouse, then
 * tests that connection or accepts it for export. The fields are exposed through getters so the
 * given WarehouseSource can fill them (setParametersToDialog) and read them back
 * (setParametersFromDialog) through the IPersistenceDialog type. Export reads the parameters,
 * opens a connection, and hides the dialog with enabledExport set true; any failure shows an error
 * and leaves the dialog open with enabledExport false. Test opens a connection only to report the
 * outcome. The dialog is hidden rather than disposed, so after a modal showMe returns, a caller
 * can read isEnabledExport and getOutputSource.
 */
package cl.cgs.rmesdata.gui.dialog;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.IPersistenceDialog;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;

import java.awt.Frame;
import java.sql.SQLException;

import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

public class ExportToDBDialog extends javax.swing.JDialog implements IPersistenceDialog {

    /**
     * Shared with the caller and returned unchanged by getOutputSource; the dialog only writes
     * parameters into it and opens or resets its connection.
     */
    private WarehouseSource warehouse;
    
    /**
     * Result flag for the caller. It is true only after a successful saveConnection, set false by
     * Cancel or a failed export, and left as is when the window is closed with the title-bar
     * button.
     */
    private boolean enabledExport = false;

    public ExportToDBDialog(Frame parent, boolean modal, WarehouseSource warehouse) {
        super(parent, modal);
        initComponents();
        // This must be assigned before i18N, because i18N ends by asking warehouse to fill the
        // fields; in the other order that call would hit a null reference.
        this.warehouse = warehouse;
        i18N();
    }

    /**
     * Returns nothing: the outcome is stored in enabledExport. On success the dialog is hidden,
     * not disposed; on failure it stays visible so the user can correct the fields.
     */
    private void saveConnection() {
        try {
            // When setParametersFromDialog returns false, no connection is attempted, yet export
            // is still enabled and the dialog hidden.
            if(warehouse.setParametersFromDialog(this)){
                warehouse.initConnection();
                if (warehouse.getConnection() == null) {
                    // A null connection is turned into an SQLException carrying the descriptor
                    // name, so it takes the same error path as a real connection failure. The
                    // entered parameters are cleared first.
                    warehouse.clearDataParameters();
                    throw new SQLException(warehouse.getDescriptorName());
                }
            }
            setEnabledExport(true);
            setVisible(false);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this,
                    Keys.get("El_servidor_de_base_de_datos_no_ha_sido_correctamente_configurado")
                    + ": " + ex.getMessage(),
                    Keys.get("Error"),
                    JOptionPane.ERROR_MESSAGE);
            setEnabledExport(false);
        }
    }

    /**
     * Runs on the Test button. Success is judged only by whether getConnection is non-null
     * afterwards, and enabledExport is never touched.
     */
    private void testConnection() {
        // The boolean result is ignored here, unlike in saveConnection; the connection attempt
        // runs either way.
        warehouse.setParametersFromDialog(this);
        try {
            warehouse.initConnection();
        } catch (Exception ex) {
            // reported below as a connection not established
        }
        if (warehouse.getConnection() != null) {
            JOptionPane.showMessageDialog(this, Keys.get("Conexion_satisfactoria"));
            // After a successful test the data source is reset, so the test does not leave an open
            // connection in place for the later export.
            warehouse.resetDataSource();
        } else {
            JOptionPane.showMessageDialog(this,
                    Keys.get("Conexion_no_establecida"),
                    Keys.get("Error"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    private void i18N() {
        setTitle(Keys.get("Exportar_detenciones_a_una_base_de_datos"));
        labelSelectMySQL.setText(Keys.get("Configure_los_datos_para_el_servidor_MySQL"));
        labelMySQLHost.setText(Keys.get("Host"));
        labelMySQLUser.setText(Keys.get("Usuario"));
        labelMySQLPort.setText(Keys.get("Puerto"));
        labelMySQLPassword.setText(Keys.get("Password"));
        buttonTestConnMySQL.setText(Keys.get("Probar_conexion"));
        buttonCancel.setText(Keys.get("Cancelar"));
        buttonExport.setText(Keys.get("Exportar"));
        // Runs last so the fields show the warehouse's current parameters once the labels are
        // translated; it depends on warehouse already being set.
        warehouse.setParametersToDialog(this);
    }

    public void showMe() {
        // setLocationRelativeTo(null) centres the window on the screen; setVisible(true) blocks
        // only when the dialog was built modal.
        setSize(Utilities.adjustSize(500, 300, 0.8, 0.8));
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        mySQLInstructionsPanel = new javax.swing.JPanel();
        labelSelectMySQL = new javax.swing.JLabel();
        mySQLConfPanel = new javax.swing.JPanel();
        mySQLParametersPanel = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        labelMySQLHost = new javax.swing.JLabel();
        TextFieldMySQLHost = new javax.swing.JFormattedTextField();
        jPanel16 = new javax.swing.JPanel();
        labelMySQLPort = new javax.swing.JLabel();
        TextFieldMySQLPort = new javax.swing.JFormattedTextField();
        jPanel12 = new javax.swing.JPanel();
        labelMySQLUser = new javax.swing.JLabel();
        TextFieldMySQLUser = new javax.swing.JFormattedTextField();
        jPanel13 = new javax.swing.JPanel();
        labelMySQLPassword = new javax.swing.JLabel();
        TextFieldMySQLPassword = new javax.swing.JPasswordField();
        jPanel15 = new javax.swing.JPanel();
        buttonTestConnMySQL = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        buttonExport = new javax.swing.JButton();
        buttonCancel = new javax.swing.JButton();

        // Closing the window disposes it without changing enabledExport.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // An empty top spacer: 0 to 496 wide and 0 high, so it adds no visible height.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 496, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.Y_AXIS));

        // Height is pinned at 30 so the vertical BoxLayout does not stretch the instruction row; a
        // width of 32767 (Short.MAX_VALUE) lets it widen freely.
        mySQLInstructionsPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        mySQLInstructionsPanel.setMinimumSize(new java.awt.Dimension(310, 30));
        mySQLInstructionsPanel.setPreferredSize(new java.awt.Dimension(229, 30));
        mySQLInstructionsPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelSelectMySQL.setMaximumSize(new java.awt.Dimension(300, 50));
        labelSelectMySQL.setMinimumSize(new java.awt.Dimension(300, 50));
        mySQLInstructionsPanel.add(labelSelectMySQL);

        jPanel2.add(mySQLInstructionsPanel);

        // Disabling a Swing container does not carry over to its children, so the fields inside
        // stay editable.
        mySQLConfPanel.setEnabled(false);
        mySQLConfPanel.setMaximumSize(new java.awt.Dimension(400, 140));
        mySQLConfPanel.setMinimumSize(new java.awt.Dimension(233, 140));
        mySQLConfPanel.setPreferredSize(new java.awt.Dimension(233, 120));
        mySQLConfPanel.setLayout(new javax.swing.BoxLayout(mySQLConfPanel, javax.swing.BoxLayout.Y_AXIS));

        mySQLParametersPanel.setMaximumSize(new java.awt.Dimension(32767, 110));
        mySQLParametersPanel.setMinimumSize(new java.awt.Dimension(110, 110));
        mySQLParametersPanel.setPreferredSize(new java.awt.Dimension(240, 110));
        mySQLParametersPanel.setLayout(new javax.swing.BoxLayout(mySQLParametersPanel, javax.swing.BoxLayout.Y_AXIS));

        // Each parameter row is a one-row GridLayout with a 10-pixel gap. The label and the field
        // get equal widths, and the row is capped at 20 pixels high.
        jPanel11.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel11.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        // 4 is SwingConstants.RIGHT: the label text sits to the right of any icon.
        labelMySQLHost.setHorizontalTextPosition(4);
        labelMySQLHost.setMinimumSize(new java.awt.Dimension(50, 0));
        labelMySQLHost.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel11.add(labelMySQLHost);

        // Width is capped at Integer.MAX_VALUE, in practice no cap, while height stays at 20 to
        // match the row.
        TextFieldMySQLHost.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        TextFieldMySQLHost.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel11.add(TextFieldMySQLHost);

        mySQLParametersPanel.add(jPanel11);

        jPanel16.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel16.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelMySQLPort.setHorizontalTextPosition(4);
        labelMySQLPort.setMinimumSize(new java.awt.Dimension(50, 0));
        labelMySQLPort.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel16.add(labelMySQLPort);

        TextFieldMySQLPort.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        TextFieldMySQLPort.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel16.add(TextFieldMySQLPort);

        mySQLParametersPanel.add(jPanel16);

        jPanel12.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel12.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelMySQLUser.setHorizontalTextPosition(4);
        labelMySQLUser.setMinimumSize(new java.awt.Dimension(50, 0));
        labelMySQLUser.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel12.add(labelMySQLUser);

        TextFieldMySQLUser.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel12.add(TextFieldMySQLUser);

        mySQLParametersPanel.add(jPanel12);

        jPanel13.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel13.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelMySQLPassword.setHorizontalTextPosition(4);
        labelMySQLPassword.setMinimumSize(new java.awt.Dimension(50, 0));
        labelMySQLPassword.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel13.add(labelMySQLPassword);
        jPanel13.add(TextFieldMySQLPassword);

        mySQLParametersPanel.add(jPanel13);

        mySQLConfPanel.add(mySQLParametersPanel);

        jPanel2.add(mySQLConfPanel);

        jPanel15.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // Placeholder text; i18N replaces it after initComponents returns.
        buttonTestConnMySQL.setText("<Probar Conexion>");
        buttonTestConnMySQL.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonTestConnMySQLActionPerformed(evt);
            }
        });
        jPanel15.add(buttonTestConnMySQL);

        jPanel2.add(jPanel15);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonExport.setText("<Exportar>");
        buttonExport.setToolTipText("");
        buttonExport.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        buttonExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        jPanel3.add(buttonExport);

        buttonCancel.setText("<Cancelar>");
        buttonCancel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        buttonCancel.setHorizontalTextPosition(4);
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        jPanel3.add(buttonCancel);

        getContentPane().add(jPanel3, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonTestConnMySQLActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonTestConnMySQLActionPerformed
        testConnection();
    }//GEN-LAST:event_buttonTestConnMySQLActionPerformed

    private void buttonExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
        saveConnection();
    }//GEN-LAST:event_buttonExportActionPerformed

    private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
        // Only hides the dialog; the parameters already written into warehouse by a test are not
        // cleared.
        setVisible(false);
        setEnabledExport(false);
    }//GEN-LAST:event_buttonCancelActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JFormattedTextField TextFieldMySQLHost;
    private javax.swing.JPasswordField TextFieldMySQLPassword;
    private javax.swing.JFormattedTextField TextFieldMySQLPort;
    private javax.swing.JFormattedTextField TextFieldMySQLUser;
    private javax.swing.JButton buttonCancel;
    private javax.swing.JButton buttonExport;
    private javax.swing.JButton buttonTestConnMySQL;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JLabel labelMySQLHost;
    private javax.swing.JLabel labelMySQLPassword;
    private javax.swing.JLabel labelMySQLPort;
    private javax.swing.JLabel labelMySQLUser;
    private javax.swing.JLabel labelSelectMySQL;
    private javax.swing.JPanel mySQLConfPanel;
    private javax.swing.JPanel mySQLInstructionsPanel;
    private javax.swing.JPanel mySQLParametersPanel;
    // End of variables declaration//GEN-END:variables
    
    public WarehouseSource getOutputSource() {
        // Returns the same WarehouseSource passed to the constructor, configured by whatever
        // saveConnection or testConnection last wrote into it.
        return warehouse;
    }

    public boolean isEnabledExport() {
        // Read by the caller after the dialog is hidden to decide whether to go ahead with the
        // export.
        return enabledExport;
    }

    public void setEnabledExport(boolean enabledExport) {
        this.enabledExport = enabledExport;
    }

    /**
     * @return the TextFieldMySQLHost
     */
    public JFormattedTextField getTextFieldMySQLHost() {
        // These getters are how the WarehouseSource reads and writes the connection fields.
        return TextFieldMySQLHost;
    }

    /**
     * @param TextFieldMySQLHost the TextFieldMySQLHost to set
     */
    public void setTextFieldMySQLHost(JFormattedTextField TextFieldMySQLHost) {
        // Only reassigns the field; the new component is not added to any panel, so the one on
        // screen stays the one built in initComponents.
        this.TextFieldMySQLHost = TextFieldMySQLHost;
    }

    /**
     * @return the TextFieldMySQLPassword
     */
    public JPasswordField getTextFieldMySQLPassword() {
        return TextFieldMySQLPassword;
    }

    /**
     * @param TextFieldMySQLPassword the TextFieldMySQLPassword to set
     */
    public void setTextFieldMySQLPassword(JPasswordField TextFieldMySQLPassword) {
        this.TextFieldMySQLPassword = TextFieldMySQLPassword;
    }

    /**
     * @return the TextFieldMySQLPort
     */
    public JFormattedTextField getTextFieldMySQLPort() {
        return TextFieldMySQLPort;
    }

    /**
     * @param TextFieldMySQLPort the TextFieldMySQLPort to set
     */
    public void setTextFieldMySQLPort(JFormattedTextField TextFieldMySQLPort) {
        this.TextFieldMySQLPort = TextFieldMySQLPort;
    }

    /**
     * @return the TextFieldMySQLUser
     */
    public JFormattedTextField getTextFieldMySQLUser() {
        return TextFieldMySQLUser;
    }

    /**
     * @param TextFieldMySQLUser the TextFieldMySQLUser to set
     */
    public void setTextFieldMySQLUser(JFormattedTextField TextFieldMySQLUser) {
        this.TextFieldMySQLUser = TextFieldMySQLUser;
    }
}
