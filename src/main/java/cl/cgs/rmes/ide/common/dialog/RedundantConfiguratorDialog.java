/*
 * Shows, in a modal AWT dialog, whether a subsystem is repairable and, when it is a
 * RedundantMachine, how its standby equipment runs. The constructor fills each combo with every
 * value of its enum and selects the subsystem's current value. Subsystems that are not a
 * RedundantMachine have the configuration row hidden. Accepting writes both selections straight
 * back into the same subsystem object; cancelling or closing the window leaves it untouched.
 */
package cl.cgs.rmes.ide.common.dialog;

import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.MesConfigurationType;
import cl.cgs.rmes.historicCore.interfacesRf.MesReparaibleType;
import cl.cgs.rmes.historicCore.interfacesRf.Reparaible;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Ventana especifica de la configuración de redundancia.
 */
public class RedundantConfiguratorDialog extends Dialog {

    /**
     * The subsystem being edited, changed in place on accept; it must implement Reparaible or the
     * casts in the constructor and in accept throw ClassCastException.
     */
    private final Subsystem ss;

    private JButton buttonCancel;
    private JButton buttonOk;
    private JComboBox comboHot;
    private JComboBox comboReparaible;
    private JLabel labelHot;
    private JLabel labelReparaible;
    private JPanel mainPanel;
    private JPanel optionsPanel;
    private JPanel panelConfCombo;
    private JPanel panelConfLabel;
    private JPanel panelReparaibleCombo;
    private JPanel panelReparaibleLabel;

    
/**
 * 
 * Ventana especifica de la configuración de redundancia.
 * 
 * @param window Hereda desde el padre el icono y la relación.
 * @param ss Subsistema que se analiza su redundancia.
 * 
 */    
    public RedundantConfiguratorDialog(Window window, Subsystem ss) {
        // APPLICATION_MODAL blocks input to every other window of the application until this
        // dialog is disposed.
        super(window, Keys.Configuracion, Dialog.ModalityType.APPLICATION_MODAL);
        // Components must exist before i18n sets their texts and before the combos are filled
        // below, so this order cannot change.
        initComponents();
        i18n();
        this.ss = ss;
        // Drops the "Item" placeholder strings loaded in initComponents, so the combos hold only
        // enum values and the casts on accept succeed.
        comboReparaible.removeAllItems();
        comboHot.removeAllItems();

        for (MesReparaibleType value : MesReparaibleType.values()) {
            comboReparaible.addItem(value);
        }
        Reparaible reparaible = (Reparaible) ss;
        // The first added item is already selected by the combo model; this replaces it with the
        // subsystem's stored value.
        comboReparaible.setSelectedItem(reparaible.getReparaible());

        // Only a RedundantMachine carries a configuration value, so other subsystems hide both
        // cells of that grid row instead of showing an empty combo.
        if (ss instanceof RedundantMachine) {
            for (MesConfigurationType value : MesConfigurationType.values()) {
                comboHot.addItem(value);
            }
            comboHot.setSelectedItem(((RedundantMachine) ss).getConfiguration());
        } else {
            panelConfCombo.setVisible(false);
            panelConfLabel.setVisible(false);
        }
    }

    private void initComponents() {

        mainPanel = new JPanel();
        panelReparaibleLabel = new JPanel();
        labelReparaible = new JLabel();
        panelReparaibleCombo = new JPanel();
        comboReparaible = new JComboBox<>();
        panelConfLabel = new JPanel();
        labelHot = new JLabel();
        panelConfCombo = new JPanel();
        comboHot = new JComboBox<>();
        optionsPanel = new JPanel();
        buttonOk = new JButton();
        buttonCancel = new JButton();
        // An AWT Dialog does nothing on its own when the title-bar close is pressed, so this
        // listener is what makes it close.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        // Zero rows with two columns lets the grid grow as needed, so each label panel and its
        // combo panel sit side by side on one row.
        mainPanel.setLayout(new GridLayout(0, 2));

        labelReparaible.setText("jLabel1");
        panelReparaibleLabel.add(labelReparaible);

        mainPanel.add(panelReparaibleLabel);

        comboReparaible.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        // Both combos start disabled, so the selection can be seen but not changed through them.
        comboReparaible.setEnabled(false);
        panelReparaibleCombo.add(comboReparaible);

        mainPanel.add(panelReparaibleCombo);

        labelHot.setText("jLabel2");
        panelConfLabel.add(labelHot);

        mainPanel.add(panelConfLabel);

        comboHot.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        comboHot.setEnabled(false);
        panelConfCombo.add(comboHot);

        mainPanel.add(panelConfCombo);

        add(mainPanel, BorderLayout.CENTER);

        optionsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonOk.setText("jButton1");
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        optionsPanel.add(buttonOk);

        buttonCancel.setText("jButton2");
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        optionsPanel.add(buttonCancel);

        add(optionsPanel, BorderLayout.SOUTH);

        // Packing sets an initial size from the components; showMe later replaces it with a fixed
        // size.
        pack();
    }

    /**
     * Closing from the title bar hides and disposes without writing anything back, the same result
     * as cancel.
     */
    private void closeDialog(WindowEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
     * The casts hold because the constructor refilled each combo with enum values only; the
     * configuration is written only when the subsystem is a RedundantMachine, matching the row
     * that was shown.
     */
    private void buttonOkActionPerformed(ActionEvent evt) {
        Reparaible repSs = (Reparaible) ss;
        repSs.setReparaible((MesReparaibleType) comboReparaible.getSelectedItem());
        if (ss instanceof RedundantMachine) {
            RedundantMachine red = (RedundantMachine) ss;
            red.setConfiguration((MesConfigurationType) comboHot.getSelectedItem());
        }
        dispose();
    }

    private void buttonCancelActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Replaces the placeholder texts from initComponents with localized strings looked up by key,
     * including tooltips on both labels.
     */
    private void i18n() {
        buttonCancel.setText(Utilities.getString("Cancelar"));
        buttonOk.setText(Utilities.getString("Aceptar"));
        labelHot.setText(Utilities.getString("Funcionamiento_de_los_equipos_en_reserva"));
        labelHot.setToolTipText(Utilities.getString("Configuracion_Reparable"));
        labelReparaible.setText(Utilities.getString("Condicion_de_los_equipos_al_instante_de_la_falla"));
        labelReparaible.setToolTipText(Utilities.getString("Configuracion_Activo"));

    }

/**
 * Muestra la ventana.
 */    
    public void showMe() {
        // The fixed 500 by 200 size overrides the packed size; passing null centres the dialog on
        // screen, and because it is modal, setVisible returns only after it is disposed.
        setSize(500, 200);
        setLocationRelativeTo(null);
        setVisible(true);
    }

}
