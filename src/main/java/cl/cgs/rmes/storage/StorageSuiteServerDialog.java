/*
 * Puts a server settings panel into an application-modal dialog that disposes on close. showMe
 * centers it on the screen and blocks until the panel's close button or the window closes it.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.server.URLSuite;

import java.awt.Window;

import javax.swing.JDialog;

/**
 * Diálogo modal para configurar el servidor RMES Suite.
 */
public class StorageSuiteServerDialog extends JDialog {

    public StorageSuiteServerDialog(Window parent, URLSuite url) {
        super(parent, "Configuración Servidor", ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().add(new StorageSuiteServerPanel(this, url));
        pack();
    }

    public void showMe() {
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
