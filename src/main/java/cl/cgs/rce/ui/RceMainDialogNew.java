/*
 * Application-modal dialog that hosts RceMainPanelNew, titled with the extended reliability report
 * name and the chain's root subsystem. It also places a close button in the panel's calculate
 * button bar.
 */
package cl.cgs.rce.ui;

import cl.cgs.rce.gui.RceContext;
import cl.cgs.rmes.actions.dialog.DialogDisposeAction;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;

public class RceMainDialogNew extends JDialog {

    /** log */
    private static final PluginLogger log = PluginServices.getLogger(RceMainDialogNew.class);

    /** Creates new form RceMainDialogNew */
    public RceMainDialogNew(Window window, RceContext context) {
        // APPLICATION_MODAL blocks input to every other window of the application while the dialog
        // is open.
        super(window, Keys.get("Reporte_de_confiabilidad_extendido") + ": " + context.getChain().getRootSubsystem().getName(), Dialog.ModalityType.APPLICATION_MODAL);
        initComponents();
        RceMainPanelNew panel = new RceMainPanelNew(this, context);
        // The dispose button goes into the calculate card's button bar, which getPanelButtons
        // returns.
        panel.getPanelButtons().add((new JButton(new DialogDisposeAction(this))));
        add(panel);
    }

    public void showMe() {

        // A fixed 1182 by 678 size replaces the size computed by pack in initComponents; passing
        // null centres the dialog on the screen.
        Dimension d = new Dimension(1182, 678);
        setSize(d);

        setLocationRelativeTo(null);
        
        // The dialog is modal, so this call blocks until the dialog is closed.
        setVisible(true);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));

        pack();
    }// </editor-fold>                        
}
