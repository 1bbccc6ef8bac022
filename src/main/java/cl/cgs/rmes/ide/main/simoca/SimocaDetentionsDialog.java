/*
 * Modal dialog owned by another dialog that shows one padded label and a right-aligned close
 * button; the label uses the same resource string as the window title. The constructor builds and
 * packs everything, so showMe only positions the window and opens it. APPLICATION_MODAL blocks
 * input to every other window of the application, not just the owner, until the dialog is
 * disposed.
 */
package cl.cgs.rmes.ide.main.simoca;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Configuración de mantenciones del catálogo de fallas, abierta sobre el diálogo del catálogo.
 */
public class SimocaDetentionsDialog extends JDialog {

    public SimocaDetentionsDialog(Dialog owner) {
        super(owner, Utilities.getString("Configuracion_Mantenciones"), Dialog.ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JLabel label = new JLabel(Utilities.getString("Configuracion_Mantenciones"));
        label.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        getContentPane().add(label, BorderLayout.CENTER);
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        panelButtons.add(buttonClose);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        pack();
    }

    public void showMe() {
        // Centres on the owning dialog; because the dialog is modal, setVisible does not return
        // until the close button or the window's close box disposes it.
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }
}
