/*
 * Builds a modal dialog whose only content is a MixChartPanel for the given subsystems, plugin
 * data and mix input. Callers construct it and then call showMe, which sizes the dialog, centers
 * it and shows it.
 */
package cl.cgs.mixmaintenance.ide.gui;

import cl.cgs.rmes.calculators.mixmaint.ui.MixInputData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseActionListener;

import java.awt.Dialog;
import java.awt.Window;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;

/**
 * Mix de mantención de los hijos de un subsistema, abierto al hacer clic en su barra.
 */
public class MixChartDialog extends JDialog {

    public MixChartDialog(Window parent, PluginCalculatorSimpleData pluginData, List<Subsystem> ssList,
            MixInputData mid) {
        // Application modality blocks input to every other window of the application while the
        // chart is open.
        super(parent, Utilities.getString("Mix_de_Mantencion"), Dialog.ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));
        add(new MixChartPanel(this, pluginData, ssList, mid, -1));
        UtilitiesGUI.registerCloseKey(this, new ListenerDialogCloseActionListener(this));
    }

    public void showMe() {
        setSize(Utilities.getStandardSizeForPlugin());
        // Passing null to setLocationRelativeTo centers the dialog on the screen, and setVisible
        // then blocks until the dialog is disposed.
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
