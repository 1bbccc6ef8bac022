/*
 * Wraps the goal manager panel in an application-modal dialog for one chain and manager, with a
 * close button in the panel's right button area. The close button and the window close both
 * dispose the dialog. showMe sizes it to the large plugin dialog size, centers it on the screen
 * and shows it, and because the dialog is modal, that call blocks until the dialog is closed.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseActionListener;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * Ventana del administrador de metas de una cadena.
 */
public class RmesGoalManagerDialog extends JDialog {

    private final RmesGoalManagerPanel panel;

    public RmesGoalManagerDialog(Window window, Chain chain, RmesGoalManager manager) {
        // APPLICATION_MODAL blocks input to the other windows of the application while the dialog
        // is open.
        super(window, Dialog.ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(Keys.get("Administrador_de_Metas"));
        panel = new RmesGoalManagerPanel(this, chain, manager);
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        // The close button goes into the panel's own right button area, so the panel must be built
        // before this line.
        panel.getPanelButtonsRight().add(buttonClose);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);
        UtilitiesGUI.registerCloseKey(this, new ListenerDialogCloseActionListener(this));
    }

    public void showMe() {
        Dimension dimension = Utilities.getLargeSizeForPluginDialog();
        setSize(dimension);
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
