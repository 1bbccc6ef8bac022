/*
 * Asks for a count from 2 to 100 and keeps it only when Aceptar is pressed; Cancelar and closing
 * the window leave the default of 1. With a modal dialog, showMe returns only after one of these,
 * and getNumberOfComponents then gives the choice.
 */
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
 * Dialogo que pide en cuantas detenciones se desglosa la seleccionada (contando la original).
 */
public class BreakdownDialog extends javax.swing.JDialog {

    private JSpinner spinnerComponents;
    /** Cancelar deja una sola componente, es decir, ningun desglose. */
    private int numberOfComponents = 1;

    public BreakdownDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        // Closing the window disposes it without touching numberOfComponents, the same as
        // Cancelar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Keys.get("Desglosar"));

        JPanel center = new JPanel(new GridLayout(1, 2, 10, 6));
        center.setBorder(new EmptyBorder(10, 10, 10, 10));
        // Starts at and never goes below 2, since one component would be no breakdown; steps of 1,
        // up to 100.
        spinnerComponents = new JSpinner(new SpinnerNumberModel(2, 2, 100, 1));
        center.add(new JLabel(Keys.get("Numero_de_componentes")));
        center.add(spinnerComponents);
        getContentPane().add(center, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton okButton = new JButton(Keys.Aceptar);
        okButton.addActionListener(evt -> {
            // Read just before closing; for example, 3 splits the stop into three stops, the
            // original among them.
            numberOfComponents = ((Number) spinnerComponents.getValue()).intValue();
            close();
        });
        JButton cancelButton = new JButton(Keys.Cancelar);
        cancelButton.addActionListener(evt -> close());
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        pack();
    }

    /**
     * @return el numero de detenciones pedido, o 1 si se cancelo
     */
    public int getNumberOfComponents() {
        return numberOfComponents;
    }

    private void close() {
        setVisible(false);
        dispose();
    }

    public void showMe() {
        // Size comes from the pack in initComponents; this only centres the dialog on its parent
        // and shows it.
        setLocationRelativeTo(getParent());
        setVisible(true);
    }
}
