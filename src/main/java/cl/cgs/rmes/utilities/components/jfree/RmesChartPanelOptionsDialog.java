/*
 * Wraps one options panel in an application-modal dialog with a close button and a close shortcut.
 * Closing only hides the dialog, so each showMe shows the same panel again with its values.
 */
package cl.cgs.rmes.utilities.components.jfree;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.jfree.chart.JFreeChart;

/**
 * Modal dialog with the options of one chart ({@link RmesChartPanelOptions}); the options apply to
 * the chart as they change, and the dialog can be shown again keeping them.
 */
public class RmesChartPanelOptionsDialog extends JDialog {

    private final RmesChartPanelOptions panelOptions;

    public RmesChartPanelOptionsDialog(Window window, JFreeChart chart) {
        super(window, Keys.get("Opciones"), Dialog.ModalityType.APPLICATION_MODAL);
        // Hiding rather than disposing keeps the panel and its settings alive.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        panelOptions = new RmesChartPanelOptions(chart);
        setLayout(new BorderLayout());
        add(panelOptions, BorderLayout.CENTER);
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(new JButton(new CloseAction()));
        add(panelButtons, BorderLayout.SOUTH);
        // A separate action instance serves the keyboard shortcut.
        UtilitiesGUI.addShortcut((JPanel) getContentPane(), new CloseAction());
    }

    public RmesChartPanelOptions getPanelOptions() {
        return panelOptions;
    }

    /**
     * This method and the next two only hide a row; nothing here shows it again.
     */
    public void hideShowAngle() {
        panelOptions.hideAngle();
    }

    public void hideShowLines() {
        panelOptions.hideLines();
    }

    public void hideshowLetter() {
        panelOptions.hideSize();
    }

    public void showMe() {
        // Packs each time so that hidden rows shrink the dialog. Passing null centres it on the
        // screen, and setVisible blocks until the dialog is hidden.
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private class CloseAction extends SimpleAction {

        public CloseAction() {
            super(Keys.Cerrar, "close_dialog", "ESCAPE");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            setVisible(false);
        }
    }
}
