/*
 * Shows, in a modal dialog, the properties panel that PropertiesPanelFactory builds for one
 * subsystem, with a single Accept button. Callers create the dialog, call showMe, which blocks
 * until the dialog is gone, and then read isOk.
 */
package cl.cgs.mrbd.ui.display;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.common.pattern.ComunicablePanel;
import cl.cgs.rmes.ide.common.propertiesPanels.PropertiesPanelFactory;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseActionListener;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Propiedades de un subsistema del diagrama RBD. Los cambios del panel se aplican al subsistema
 * mientras se editan; isOk indica que el usuario los aceptó.
 */
public class RBDPropertiesDialog extends JDialog {

    /**
     * Stays false unless Accept is pressed; closing through the window or the close key leaves it
     * false.
     */
    private boolean ok = false;

    public RBDPropertiesDialog(RBDDisplayPanel displayPanel, Window window, Subsystem ss) {
        super(window, Dialog.ModalityType.APPLICATION_MODAL);
        setTitle(Utilities.getString("Propiedades") + ": " + ss.getName());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        ComunicablePanel panel = PropertiesPanelFactory.create(window, displayPanel, ss);
        // The scroll pane keeps large panels usable at the fixed size that showMe sets.
        getContentPane().add(new JScrollPane(panel), BorderLayout.CENTER);

        JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonOk = new JButton(Keys.Aceptar);
        ButtonSuite.paintConfirmButton(buttonOk);
        buttonOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The flag is set before dispose, so it is already true when the blocked showMe
                // call returns.
                ok = true;
                dispose();
            }
        });
        bottomPanel.add(buttonOk);
        getContentPane().add(bottomPanel, BorderLayout.SOUTH);

        UtilitiesGUI.registerCloseKey(this, new ListenerDialogCloseActionListener(this));
    }

    public void showMe() {
        setSize(Utilities.getStandardSizeForPlugin());
        setLocationRelativeTo(null);
        // Because the dialog is application-modal, this call returns only after the dialog is
        // disposed, which makes isOk meaningful right after showMe.
        setVisible(true);
    }

    public boolean isOk() {
        return ok;
    }
}
