/*
 * Application-modal dialog that wraps a LicenseLoaderPanel built from a startup exception. It
 * closes itself when the panel fires the LICENCEAPROVED property change or when the added Cancel
 * button is pressed. After showMe returns, getStartSystem reports the panel's decision.
 */
package cl.cgs.rmes.main.core;

import cl.cgs.rmes.actions.dialog.DialogDisposeAction;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dialog;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.WindowConstants;

public class LicenseLoaderDialog extends JDialog {

    LicenseLoaderPanel panel;

    public LicenseLoaderDialog(Exception e) {
        super(null, Keys.Archivo_de_licencia, Dialog.ModalityType.APPLICATION_MODAL);
        // initComponents runs before the panel is added, so its pack() sizes a still-empty dialog;
        // showMe later sets a fixed size instead.
        initComponents();
        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
        panel = new LicenseLoaderPanel(e);
        panel.getPanelButtons().add(new JButton(new DialogDisposeAction(this, Keys.Cancelar)));
        panel.addPropertyChangeListener("LICENCEAPROVED", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                LicenseLoaderDialog.this.dispose();
            }
        });
        add(panel);
    }

    public void showMe() {
        setSize(850, 400);
        setLocationRelativeTo(null);
        // Because the dialog is application-modal, setVisible blocks here until the dialog is
        // disposed.
        setVisible(true);
    }

    public boolean getStartSystem() {
        return panel.getStartSystem();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Gestor de Licencia");
        setFocusCycleRoot(false);
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));

        pack();
    }
}
