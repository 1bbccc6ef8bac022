/*
 * Hosts a ListAdminPanel, built from either a workspace or a chain, in an application-modal
 * dialog. Clicking the window's close box calls the panel's close method, which may ask about
 * unsaved changes and disposes the dialog only when that is allowed.
 */
package cl.cgs.rmes.ide.listReportSelector.ide;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.resources.Utilities;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * Modal window of the administrator of lists of subsystems; the work is done by a
 * {@link ListAdminPanel}. Closing the window asks about unsaved changes.
 */
public class ListAdminDialog extends JDialog {

    private final ListAdminPanel panel;

    public ListAdminDialog(Window window, Workspace ws) {
        this(window, new ListAdminPanel(ws));
    }

    public ListAdminDialog(Window window, Chain chain) {
        this(window, new ListAdminPanel(chain));
    }

    private ListAdminDialog(Window window, ListAdminPanel panel) {
        super(window, Utilities.getString("Selector_de_Listas"), Dialog.ModalityType.APPLICATION_MODAL);
        this.panel = panel;
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);
        // With DO_NOTHING_ON_CLOSE, the dialog is removed only by panel.close, so cancelling its
        // save question keeps the window open.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                ListAdminDialog.this.panel.close();
            }
        });
    }

    public void showMe() {
        setSize(800, 600);
        // A null argument centers the dialog on the screen.
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
