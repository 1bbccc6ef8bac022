/*
 * Builds a modal dialog with a fully expanded tree of the equipments behind a LOS. The root shows
 * the LOS name and the size of the task equipment list. Under it is one node per subsystem of the
 * LOS, in the LOS's own order, each with its equipment count and one leaf per equipment taken from
 * fmData's subsystem map. Subsystems missing from the map still appear, with a count of 0 and no
 * children.
 */
package cl.cgs.kpicluster.uicore.report.fm;

import cl.cgs.kpicluster.model.KpiClusterLosNode;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseActionListener;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Detalle de un LOS en el reporte de modos de falla: los equipos con que se calculó, agrupados
 * por subsistema del LOS.
 */
public class KpiClusterLosFmDetailsDialog extends JDialog {

    public KpiClusterLosFmDetailsDialog(Window window, KpiClusterLosNode losNode, KpiClusterLosFmData fmData) {
        super(window, Keys.get("Detalles") + ": " + losNode.getName(), Dialog.ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // The root count comes from the task list size, not from a sum of the subsystem counts
        // below it.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(losNode.getName() + " ("
                + fmData.getTaskEqList().size() + " " + Keys.get2("equipos") + ")");
        Map<Subsystem, List<Subsystem>> ssToEqList = fmData.getSsToEqList();
        for (Subsystem ss : losNode.getLos().getData()) {
            // A null means no equipments were mapped for this subsystem; it shows as "(0)" instead
            // of failing.
            List<Subsystem> eqList = ssToEqList.get(ss);
            DefaultMutableTreeNode ssNode = new DefaultMutableTreeNode(ss.getName() + " ("
                    + (eqList != null ? eqList.size() : 0) + ")");
            if (eqList != null) {
                for (Subsystem eq : eqList) {
                    // Leaf label is "name [nickname]".
                    ssNode.add(new DefaultMutableTreeNode(eq.getName() + " [" + eq.getNickname() + "]"));
                }
            }
            root.add(ssNode);
        }
        JTree tree = new JTree(root);
        // getRowCount is re-read on each pass, so rows revealed by expanding an earlier row are
        // also expanded later in the same loop.
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
        getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);

        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ListenerDialogCloseActionListener(this));
        panelButtons.add(buttonClose);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        UtilitiesGUI.registerCloseKey(this, new ListenerDialogCloseActionListener(this));
    }

    public void showMe() {
        setSize(Utilities.getSmallSizeForPlugin());
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
