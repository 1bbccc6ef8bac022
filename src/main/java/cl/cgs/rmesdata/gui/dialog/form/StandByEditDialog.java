/*
 * Decides what to do with a stop of a stand-by subsystem: close it at a chosen end date, leave it
 * open, or mark the subsystem as having been on stand-by. The three radio buttons are mutually
 * exclusive, and the end-date spinner is enabled only while "close" is selected. After showMe
 * returns, the caller reads getReturnStatus and then the option getters and getFechaTermino.
 */
package cl.cgs.rmesdata.gui.dialog.form;

import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.border.EmptyBorder;

/**
 * Dialogo para editar una detencion de un equipo en stand-by: cerrarla con una fecha de termino,
 * dejarla abierta o quitarla (el equipo estaba en stand-by).
 */
public class StandByEditDialog extends javax.swing.JDialog {

    /** A return status code - returned if Cancel button has been pressed */
    public static final int RET_CANCEL = 0;
    /** A return status code - returned if OK button has been pressed */
    public static final int RET_OK = 1;

    /**
     * Stays RET_CANCEL when the window is closed from its frame.
     */
    private int returnStatus = RET_CANCEL;

    /**
     * Used to label the start and to validate the chosen end; it is formatted and compared
     * directly, so it must be set.
     */
    private final Date fechaInicio;
    private JRadioButton radioClose;
    private JRadioButton radioOpen;
    private JRadioButton radioStandBy;
    private JSpinner spinnerTermino;

    /**
     * @param fechaInicio inicio de la detencion
     * @param fechaTermino termino de la detencion, o null si esta abierta
     */
    public StandByEditDialog(java.awt.Frame parent, boolean modal, Date fechaInicio, Date fechaTermino) {
        super(parent, modal);
        this.fechaInicio = fechaInicio;
        initComponents(fechaTermino);
    }

    private void initComponents(Date fechaTermino) {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Keys.get("Editar_Detencion_StandBy"));

        JPanel center = new JPanel(new GridLayout(0, 2, 10, 6));
        center.setBorder(new EmptyBorder(10, 10, 10, 10));
        center.add(new JLabel(Keys.Fecha_Inicio_Parada));
        center.add(new JLabel(new SimpleDateFormat(StopFormPanel.DATE_FORMAT).format(fechaInicio)));

        // A stop that has an end starts on "close" and an open stop starts on "open"; stand-by is
        // never preselected.
        radioClose = new JRadioButton(Keys.get("Cerrar_detencion"), fechaTermino != null);
        radioOpen = new JRadioButton(Keys.get("Abrir_detencion"), fechaTermino == null);
        radioStandBy = new JRadioButton(Keys.get("Equipo_en_StandBy"));
        ButtonGroup group = new ButtonGroup();
        group.add(radioClose);
        group.add(radioOpen);
        group.add(radioStandBy);

        spinnerTermino = new JSpinner(new SpinnerDateModel());
        spinnerTermino.setEditor(new JSpinner.DateEditor(spinnerTermino, StopFormPanel.DATE_FORMAT));
        // For an open stop the spinner proposes the current time as its end.
        spinnerTermino.setValue(fechaTermino != null ? fechaTermino : new Date());
        spinnerTermino.setEnabled(radioClose.isSelected());
        // The item listener fires both when "close" is selected and when it is deselected, so
        // choosing either other option disables the spinner again.
        radioClose.addItemListener(e -> spinnerTermino.setEnabled(radioClose.isSelected()));

        center.add(radioClose);
        center.add(spinnerTermino);
        center.add(radioOpen);
        center.add(new JLabel());
        center.add(radioStandBy);
        center.add(new JLabel());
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

    public int getReturnStatus() {
        return returnStatus;
    }

    public boolean isCloseStop() {
        return radioClose.isSelected();
    }

    public boolean isOpenStop() {
        return radioOpen.isSelected();
    }

    public boolean isStandBy() {
        return radioStandBy.isSelected();
    }

    public Date getFechaTermino() {
        // Returns the spinner value whichever option is chosen; it matters only when isCloseStop
        // is true.
        return (Date) spinnerTermino.getValue();
    }

    private void doClose(int retStatus) {
        // The end of a closed stop must come after its start.
        if (retStatus == RET_OK && isCloseStop() && !getFechaTermino().after(fechaInicio)) {
            JOptionPane.showMessageDialog(this, Keys.Las_fechas_seleccionadas_son_inconsistentes);
            return;
        }
        // The status is stored before hiding, so a caller blocked in a modal showMe sees it when
        // it resumes.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    public void showMe() {
        setLocationRelativeTo(getParent());
        setVisible(true);
    }
}
