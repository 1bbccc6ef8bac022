/*
 * A modal dialog in which the user picks one or more LOS nodes from a given list. The caller
 * builds it with the candidate nodes and calls showMe, which returns only once the dialog is gone.
 * The caller then reads isOk and, if it is true, getSelectedNodes. Only the accept button sets the
 * flag; every other way of closing leaves it false.
 */
package cl.cgs.kpicluster.uicore.report;

import cl.cgs.kpicluster.model.KpiClusterLosNode;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseActionListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Elige los clusters (LOS con datos) que se agregan a un reporte.
 */
public class KpiClusterLosAddDialog extends JDialog {

    private final JList<KpiClusterLosNode> list;
    /**
     * Stays false unless accept is pressed, so closing by button, key or window frame reads as a
     * cancel.
     */
    private boolean ok = false;

    public KpiClusterLosAddDialog(Window window, List<KpiClusterLosNode> losNodes) {
        super(window, Keys.get("Agregar_Clusters_a_la_lista"), Dialog.ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // The list is built from an array copy of the nodes, so later changes to the caller's list
        // do not reach the dialog.
        list = new JList<KpiClusterLosNode>(losNodes.toArray(new KpiClusterLosNode[0]));
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                // The cell shows the node's name rather than its toString; the cast holds because
                // the list only holds KpiClusterLosNode elements.
                return super.getListCellRendererComponent(l, ((KpiClusterLosNode) value).getName(), index,
                        isSelected, cellHasFocus);
            }
        });
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);

        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonOk = new JButton(Keys.Aceptar);
        buttonOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ok = true;
                // The flag is set before dispose so it is already true when the blocked showMe
                // call returns.
                dispose();
            }
        });
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ListenerDialogCloseActionListener(this));
        panelButtons.add(buttonOk);
        panelButtons.add(buttonClose);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        UtilitiesGUI.registerCloseKey(this, new ListenerDialogCloseActionListener(this));
    }

    public void showMe() {
        setSize(350, 400);
        setLocationRelativeTo(null);
        // Blocks here because the dialog is application-modal.
        setVisible(true);
    }

    public boolean isOk() {
        return ok;
    }

    public List<KpiClusterLosNode> getSelectedNodes() {
        // Still readable after dispose, since the list component is kept. It returns the picks in
        // list order, or an empty list when nothing is selected.
        return list.getSelectedValuesList();
    }
}
