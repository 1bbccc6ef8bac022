/*
 * Builds the application-modal window that hosts CfmMainPanel, with a CfmMenuBar built on that
 * panel; the constructor registers the dialog in the context, and showMe sizes, centers and shows
 * it.
 */
package cl.cgs.critialfailuremode.gui;

import cl.cgs.critialfailuremode.gui.AcrContext.AcrGuiContext;
import cl.cgs.critialfailuremode.gui.menu.CfmMenuBar;
import cl.cgs.rmes.resources.Utilities;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * Ventana del modulo de modos de falla criticos: su pantalla principal con la barra de menu de
 * acciones y reportes.
 */
public class CfmMainDialog extends JDialog {

    private final CfmMainPanel mainPanel;

    public CfmMainDialog(Window parent, AcrGuiContext context) {
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);
        setTitle(Utilities.getString("Modos_de_Falla_Criticos"));
        // Registered as the context's direct parent so the panel's getWindow makes this dialog the
        // owner of every dialog the panel opens.
        context.setDirectParent(this);
        mainPanel = new CfmMainPanel(context);
        setJMenuBar(new CfmMenuBar(mainPanel));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

    public CfmMainPanel getMainPanel() {
        return mainPanel;
    }

    /**
     * Because the dialog is application modal, setVisible(true) blocks the caller until the window
     * is disposed, which closing it does through DISPOSE_ON_CLOSE.
     */
    public void showMe() {
        setSize(Utilities.get1280x680());
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
