/*
 * Builds a dialog that gathers MySQL host, port, user, password and a start and end date, and lets
 * the user test or open a connection on one WarehouseSource kept for the dialog's lifetime. Import
 * checks the period, hands the dialog itself to the warehouse so it can read the fields, and opens
 * the connection. Only when a connection exists does it set enabledImport and hide the dialog. The
 * caller may preset the period with refreshIntervalCalendar and shows the dialog with showMe. Once
 * it is hidden, the caller reads isEnabledImport, the dates and getOutputSource.
 */
package cl.cgs.rmesdata.gui.dialog;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.IPersistenceDialog;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSourceMySQL;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.border.EmptyBorder;

/**
 * Collects the connection parameters of the RMESData warehouse (a MySQL server) and the period
 * whose stops are imported; isEnabledImport tells the caller whether it may go on with the import.
 */
public class ImportFromDBDialog extends javax.swing.JDialog implements IPersistenceDialog {

    /**
     * Pattern for both date spinner editors: day, month, four-digit year and 24-hour time to the
     * second.
     */
    private static final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";

    /**
     * The same instance serves Test and Import, so after a successful import getOutputSource
     * returns the source whose connection was just opened.
     */
    private final WarehouseSource warehouse = new WarehouseSourceMySQL();

    /**
     * Only a successful saveConnection sets this to true; Cancel and a failed import set it back
     * to false, while closing the window leaves it as it was.
     */
    private boolean enabledImport = false;

    private final JFormattedTextField textFieldMySQLHost = new JFormattedTextField();
    private final JFormattedTextField textFieldMySQLPort = new JFormattedTextField();
    private final JFormattedTextField textFieldMySQLUser = new JFormattedTextField();
    private final JPasswordField textFieldMySQLPassword = new JPasswordField();
    private final JSpinner spinnerStart = new JSpinner(new SpinnerDateModel());
    private final JSpinner spinnerEnd = new JSpinner(new SpinnerDateModel());

    public ImportFromDBDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        // Closing hides rather than disposes, so the fields, dates and warehouse can still be read
        // after a modal showMe returns.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle(Keys.get("Importar_detenciones_desde_una_base_de_datos"));
        spinnerStart.setEditor(new JSpinner.DateEditor(spinnerStart, DATE_FORMAT));
        spinnerEnd.setEditor(new JSpinner.DateEditor(spinnerEnd, DATE_FORMAT));

        // Zero rows lets the grid grow by rows of two cells, pairing each label with its field.
        JPanel center = new JPanel(new GridLayout(0, 2, 10, 6));
        center.setBorder(new EmptyBorder(10, 10, 10, 10));
        center.add(new JLabel(Keys.get("Configure_los_datos_para_el_servidor_MySQL")));
        // Empty filler so the title takes a row of its own and the label and field pairs below
        // stay aligned.
        center.add(new JLabel());
        center.add(new JLabel(Keys.get("Host")));
        center.add(textFieldMySQLHost);
        center.add(new JLabel(Keys.get("Puerto")));
        center.add(textFieldMySQLPort);
        center.add(new JLabel(Keys.get("Usuario")));
        center.add(textFieldMySQLUser);
        center.add(new JLabel(Keys.get("Password")));
        center.add(textFieldMySQLPassword);
        center.add(new JLabel(Keys.get("Desde")));
        center.add(spinnerStart);
        center.add(new JLabel(Keys.get("Hasta")));
        center.add(spinnerEnd);
        getContentPane().add(center, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonTest = new JButton(Keys.get("Probar_conexion"));
        buttonTest.addActionListener(evt -> testConnection());
        JButton buttonImport = new JButton(Keys.get("Importar"));
        buttonImport.addActionListener(evt -> saveConnection());
        JButton buttonCancel = new JButton(Keys.get("Cancelar"));
        buttonCancel.addActionListener(evt -> {
            enabledImport = false;
            setVisible(false);
        });
        buttons.add(buttonTest);
        buttons.add(buttonImport);
        buttons.add(buttonCancel);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /**
     * Applies the field values and opens a connection; on success the import is enabled and the
     * dialog hidden, otherwise an error is shown and the import stays disabled.
     */
    private void saveConnection() {
        // Requires the end strictly after the start: equal dates, such as 10:00:00 to 10:00:00,
        // are rejected like a reversed period, and no connection is tried.
        if (!getEndTimeStamp().after(getStartTimeStamp())) {
            JOptionPane.showMessageDialog(this, Keys.Las_fechas_seleccionadas_son_inconsistentes,
                    Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            warehouse.setParametersFromDialog(this);
            warehouse.initConnection();
            // A source that returns without throwing but also without a connection is turned into
            // an exception, so one error message, with the descriptor name as reason, covers both
            // cases.
            if (warehouse.getConnection() == null) {
                throw new Exception(warehouse.getDescriptorName());
            }
            enabledImport = true;
            setVisible(false);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this,
                    Keys.get("El_servidor_de_base_de_datos_no_ha_sido_correctamente_configurado")
                    + ": " + ex.getMessage(),
                    Keys.get("Error"),
                    JOptionPane.ERROR_MESSAGE);
            enabledImport = false;
        }
    }

    /**
     * Tries the current field values without enabling the import.
     */
    private void testConnection() {
        warehouse.setParametersFromDialog(this);
        try {
            warehouse.initConnection();
        } catch (Exception ex) {
            // reported below as a connection not established
        }
        if (warehouse.getConnection() != null) {
            JOptionPane.showMessageDialog(this, Keys.get("Conexion_satisfactoria"));
            // The data source is reset after a successful test; Import does not depend on this
            // connection, since saveConnection calls initConnection again.
            warehouse.resetDataSource();
        } else {
            JOptionPane.showMessageDialog(this, Keys.get("Conexion_no_establecida"),
                    Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
        }
    }

    public void showMe() {
        // Packing first gives the preferred height, which is passed on with a fixed width of 500
        // before the dialog is centred on the screen.
        pack();
        setSize(Utilities.adjustSize(500, getHeight(), 0.8, 0.8));
        setLocationRelativeTo(null);
        // With a modal dialog this call blocks until Import succeeds, Cancel is pressed or the
        // window is closed.
        setVisible(true);
    }

    /**
     * @return the warehouse the dialog connects to
     */
    public WarehouseSource getOutputSource() {
        return warehouse;
    }

    public boolean isEnabledImport() {
        return enabledImport;
    }

    public void setStartTimeStamp(Date start) {
        // A null date keeps the spinner's current value, since SpinnerDateModel rejects null.
        if (start != null) {
            spinnerStart.setValue(start);
        }
    }

    public void setEndTimeStamp(Date end) {
        if (end != null) {
            spinnerEnd.setValue(end);
        }
    }

    public Date getStartTimeStamp() {
        // SpinnerDateModel values are Date, so the cast holds.
        return (Date) spinnerStart.getValue();
    }

    public Date getEndTimeStamp() {
        return (Date) spinnerEnd.getValue();
    }

    /**
     * Shows the period and lets the user change it or not.
     *
     * @param editable whether the dates can be edited
     */
    public void refreshIntervalCalendar(Date start, Date end, boolean editable) {
        setStartTimeStamp(start);
        setEndTimeStamp(end);
        // Disabled spinners still hold their dates, so the getters and the period check in
        // saveConnection keep working when editable is false.
        spinnerStart.setEnabled(editable);
        spinnerEnd.setEnabled(editable);
    }

    /**
     * These four getters are what IPersistenceDialog exposes; setParametersFromDialog receives the
     * dialog itself.
     */
    @Override
    public JFormattedTextField getTextFieldMySQLHost() {
        return textFieldMySQLHost;
    }

    @Override
    public JFormattedTextField getTextFieldMySQLPort() {
        return textFieldMySQLPort;
    }

    @Override
    public JFormattedTextField getTextFieldMySQLUser() {
        return textFieldMySQLUser;
    }

    @Override
    public JPasswordField getTextFieldMySQLPassword() {
        return textFieldMySQLPassword;
    }
}
