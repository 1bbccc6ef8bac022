/*
 * Modal dialog that blocks the whole application while it shows, inside a scroll pane, one axis
 * view per chart axis as built by RmesChartPanelAxisContainer. The window icon is loaded from the
 * classpath, and Escape is bound to an action that disposes the dialog.
 */
package cl.cgs.rmes.utilities.components.jfree;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jfree.chart.JFreeChart;

public class RmesChartPanelAxisDialog extends JDialog {

    private RmesChartPanelAxisContainer panelAxis;

    public RmesChartPanelAxisDialog(Window window, JFreeChart chart) {
        super(window, Keys.get("Ejes"), Dialog.ModalityType.APPLICATION_MODAL);

        panelAxis = new RmesChartPanelAxisContainer(chart);

        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
        setLayout(new BorderLayout());

        add(new JScrollPane(panelAxis), BorderLayout.CENTER);

        UtilitiesGUI.addShortcut((JPanel) getContentPane(), new CloseAction());
    }

    public void showMe() {
        setSize(500, 300);
        // A null reference centres the 500 by 300 dialog on the screen; setVisible then blocks the
        // caller until the dialog is disposed, because the dialog is modal.
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private class CloseAction extends SimpleAction {

        public CloseAction() {
            super(Keys.get("Cerrar"), "close_dialog", "ESCAPE");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    }
}
