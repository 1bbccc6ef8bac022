package cl.cgs.rmes.ide.periods.periodssetter;

import cl.cgs.rmes.common.manager.PeriodsManager;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseActionListener;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.util.Date;

import javax.swing.JDialog;

/**
 * <h1>PeriodsSetterDialog</h1>
 * <p>
 * Modal window of the administrator of periods; the whole work is done by a
 * {@link PeriodsSetterPanel}.
 * </p>
 */
public class PeriodsSetterDialog extends JDialog {

    private final PeriodsSetterPanel panel;

    public PeriodsSetterDialog(Window parent, PeriodsManager manager) {
        this(parent, manager, -1);
    }

    /**
     * @param parent the dialog's parent
     * @param manager the manager in charge of this utility
     * @param selectedGroupIndex the group selected at start, -1 for none
     */
    public PeriodsSetterDialog(Window parent, PeriodsManager manager, int selectedGroupIndex) {
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(Utilities.getString("Administrador_de_periodos"));
        setMinimumSize(new java.awt.Dimension(450, 600));
        panel = new PeriodsSetterPanel(manager, selectedGroupIndex);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);
        UtilitiesGUI.registerCloseKey(this, new ListenerDialogCloseActionListener(this));
    }

    /**
     * Sets the date limits of the panel; ignored if either date is null.
     */
    public void setDateLimits(Date from, Date to) {
        panel.setDateLimits(from, to);
    }

    public void showAcceptButton() {
        panel.showAcceptButton();
    }

    public void showMe() {
        setSize(800, 600);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public boolean isOk() {
        return panel.isOk();
    }

    public int getSelectedGroupIndex() {
        return panel.getSelectedGroupIndex();
    }
}
