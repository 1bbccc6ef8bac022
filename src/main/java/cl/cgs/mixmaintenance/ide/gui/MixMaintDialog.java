/*
 * Opens a modal dialog around a MixMaintMainPanel for one chain. The constructor lays out and
 * packs the still-empty dialog, sets the title, close action and icon, then adds the panel and
 * binds the close key; showMe sizes, centers and shows it, blocking until closed.
 */
package cl.cgs.mixmaintenance.ide.gui;

import cl.cgs.rmes.calculators.mixmaint.ui.MixMaintContext;
import cl.cgs.rmes.calculators.mixmaint.ui.MixMaintMainPanel;
import cl.cgs.rmes.calculators.mixmaint.ui.model.MMConstants;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseActionListener;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;

@Deprecated
public class MixMaintDialog extends JDialog implements MMConstants {

    public MixMaintDialog(Window window, Chain chain) {
        super(window, Utilities.getString("Mix_de_Mantencion"), Dialog.ModalityType.APPLICATION_MODAL);
        initComponents();
        initMyComponents();
        setIconImage();
        MixMaintMainPanel mixPanel = new MixMaintMainPanel(this, new MixMaintContext(chain));
        add(mixPanel);
        UtilitiesGUI.registerCloseKey(this, new ListenerDialogCloseActionListener(this));
    }

    private void initMyComponents() {
        this.setTitle(Utilities.getString("Mix_de_Mantencion"));
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    private void setIconImage() {
        // Loaded from the classpath; the icon must exist there or construction fails.
        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
    }

    public void showMe() {
        setSize(Utilities.getLargeSizeForPluginDialog());
        // Null centers the dialog on the screen rather than on its owner.
        setLocationRelativeTo(null);
        setVisible(true);
    }


    private void initComponents() {
        //======== this ========
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));
        // Packs before the main panel is added, so the size comes from showMe, not from pack.
        pack();
    }
}
