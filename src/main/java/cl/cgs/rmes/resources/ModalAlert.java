package cl.cgs.rmes.resources;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Alert shown by the Suite modules when they are started without an open workspace. The alert is
 * shown as soon as it is created.
 */
public class ModalAlert {

    /**
     * Shows the alert and waits until it is closed.
     */
    public ModalAlert(Window owner) {
        // Modal is the default, so this constructor returns only after the user closes the alert.
        this(owner, true);
    }

    /**
     * @param modal false shows the alert without blocking the caller
     */
    public ModalAlert(Window owner, boolean modal) {
        JOptionPane pane = new JOptionPane(Utilities.getString("Debe_abrir_un_espacio_de_trabajo"),
                JOptionPane.WARNING_MESSAGE);
        JDialog dialog = pane.createDialog(owner, Utilities.getString("Advertencia"));
        // Must be set before setVisible: on a modal dialog, setVisible(true) blocks until the
        // dialog is closed.
        dialog.setModal(modal);
        dialog.setVisible(true);
    }
}
