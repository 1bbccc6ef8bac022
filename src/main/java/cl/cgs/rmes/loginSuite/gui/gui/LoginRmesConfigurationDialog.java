/*
 * Dialog, modal or not as the caller chooses, that shows the suite server settings panel for the
 * URL returned by ConfigServer.
 */
package cl.cgs.rmes.loginSuite.gui.gui;

import cl.cgs.rmes.server.ConfigServer;
import cl.cgs.rmes.storage.StorageSuiteServerPanel;

import java.awt.Dialog;

import javax.swing.JDialog;

/**
 * Configuración del servidor de autenticación de la suite.
 */
public class LoginRmesConfigurationDialog extends JDialog {

    public LoginRmesConfigurationDialog(Dialog parent, boolean modal) {
        super(parent, "Configuración Servidor", modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().add(new StorageSuiteServerPanel(this, ConfigServer.getServerURL()));
        pack();
    }
}
