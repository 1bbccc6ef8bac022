/*
 * Asks for a configuration name in one text field and records which button closed the dialog.
 * Callers may preset the text with setConfigurationName, then call showMe, which blocks until the
 * dialog closes when it is modal, and then read getReturnStatus and getConfigurationName.
 */
package cl.cgs.rmesdata.gui.dialog.form;

import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Dialogo que pide el nombre de una configuracion.
 */
public class ConfigurationNameDialog extends javax.swing.JDialog {

    /** A return status code - returned if Cancel button has been pressed */
    public static final int RET_CANCEL = 0;
    /** A return status code - returned if OK button has been pressed */
    public static final int RET_OK = 1;

    /**
     * Starts as RET_CANCEL, so closing the window from its frame, which bypasses doClose, reports
     * a cancel.
     */
    private int returnStatus = RET_CANCEL;

    private JTextField textFieldName;

    public ConfigurationNameDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Keys.get("Configuracion"));

        JPanel center = new JPanel(new GridLayout(1, 2, 10, 6));
        center.setBorder(new EmptyBorder(10, 10, 10, 10));
        textFieldName = new JTextField(20);
        center.add(new JLabel(Keys.get("Nombre")));
        center.add(textFieldName);
        getContentPane().add(center, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton okButton = new JButton(Keys.Aceptar);
        okButton.addActionListener(evt -> doClose(RET_OK));
        JButton cancelButton = new JButton(Keys.Cancelar);
        cancelButton.addActionListener(evt -> doClose(RET_CANCEL));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Pressing Enter in the text field triggers OK.
        getRootPane().setDefaultButton(okButton);
        pack();
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    public String getConfigurationName() {
        // Leading and trailing spaces are dropped, so "  Base  " comes back as "Base", and an
        // all-space entry gives an empty string.
        return textFieldName.getText().trim();
    }

    public void setConfigurationName(String name) {
        textFieldName.setText(name);
    }

    private void doClose(int retStatus) {
        // The status is set before hiding, so a caller blocked in a modal showMe sees it as soon
        // as it resumes.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    public void showMe() {
        setLocationRelativeTo(getParent());
        setVisible(true);
    }
}
