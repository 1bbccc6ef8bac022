package cl.cgs.rmesdata.gui.dialog.form;

import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

/**
 * Dialogo que pide las tolerancias (en minutos) del inicio y del termino con que las detenciones
 * de los otros equipos heredan los datos de la seleccionada.
 */
public class AutoEditDoubleToleranceDialog extends javax.swing.JDialog {

    /** A return status code - returned if Cancel button has been pressed */
    public static final int RET_CANCEL = 0;
    /** A return status code - returned if OK button has been pressed */
    public static final int RET_OK = 1;

    /**
     * Stays RET_CANCEL unless OK is pressed. Closing the window from its frame never calls
     * doClose, so that also reports cancel.
     */
    private int returnStatus = RET_CANCEL;

    private JSpinner spinnerStart;
    private JSpinner spinnerEnd;

    public AutoEditDoubleToleranceDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Keys.get("Tolerancia"));

        JPanel center = new JPanel(new GridLayout(2, 2, 10, 6));
        center.setBorder(new EmptyBorder(10, 10, 10, 10));
        // Both spinners hold whole minutes from 0 to 100000 and start at 5. The getters convert
        // the minutes to milliseconds.
        spinnerStart = new JSpinner(new SpinnerNumberModel(5, 0, 100000, 1));
        spinnerEnd = new JSpinner(new SpinnerNumberModel(5, 0, 100000, 1));
        center.add(new JLabel(Keys.Fecha_Inicio_Parada + " [min]"));
        center.add(spinnerStart);
        center.add(new JLabel(Keys.Fecha_Termino_Parada + " [min]"));
        center.add(spinnerEnd);
        getContentPane().add(center, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton okButton = new JButton(Keys.Aceptar);
        okButton.addActionListener(evt -> doClose(RET_OK));
        JButton cancelButton = new JButton(Keys.Cancelar);
        cancelButton.addActionListener(evt -> doClose(RET_CANCEL));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        pack();
    }

    /**
     * @return the return status of this dialog - one of RET_OK or RET_CANCEL
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * @return la tolerancia del inicio en milisegundos
     */
    public Long getToleranceStart() {
        // The product is in long because the 100000 minute cap gives 6,000,000,000 ms, which is
        // beyond int range. For example, 5 minutes gives 300000.
        return ((Number) spinnerStart.getValue()).longValue() * 60000L;
    }

    /**
     * @return la tolerancia del termino en milisegundos
     */
    public Long getToleranceEnd() {
        return ((Number) spinnerEnd.getValue()).longValue() * 60000L;
    }

    /**
     * Sets the status before dispose, so a caller blocked in a modal showMe sees it once
     * setVisible returns.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /**
     * When the dialog is modal, setVisible blocks until OK or Cancel disposes it. The getters can
     * then be read straight after this call.
     */
    public void showMe() {
        setLocationRelativeTo(getParent());
        setVisible(true);
    }
}
