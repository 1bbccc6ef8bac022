/*
 * A dialog that shows the failure-mode pareto for a single equipment node. The constructor stores
 * the kpi, the interval and the node, builds the layout, and localizes the button. It then creates
 * a mode panel, configures it with a one-element node list, redraws it, and places it in the
 * center area. showMe sizes and centers the dialog before showing it. The close button and the
 * window close both dispose of the dialog.
 */
package cl.cgs.rmes.calculators.histcosts.plot.pareto;

import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.CostsKpi;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

public class CostsParetoModeDialog extends javax.swing.JDialog {

    private CostsContext context;
    private CostsKpi kpi;
    private IInterval interval;
    private Subsystem eqNode;
    private CostsParetoModePanel panel;

    CostsParetoModeDialog(Window window, CostsContext context, CostsKpi kpi, IInterval interval, Subsystem eqNode) {
        // APPLICATION_MODAL blocks input to every other window of the application while the dialog
        // is open.
        super(window, Keys.get("Pareto_Modos_de_Falla"), ModalityType.APPLICATION_MODAL);
        this.context = context;
        this.kpi = kpi;
        this.interval = interval;
        this.eqNode = eqNode;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        buttonClose.setText(Keys.Cerrar);
    }

    private void initValues() {
        // The panel takes a list, so the single node is wrapped in a one-element list to limit the
        // pareto to that equipment.
        List<Subsystem> nodes = new ArrayList<>(1);
        nodes.add(eqNode);

        panel = new CostsParetoModePanel(context);
        panel.setKpi(kpi);
        panel.setInterval(interval);
        panel.setNodes(nodes);
        // The panel is configured and redrawn before it is added to panelPlot, so it is already
        // filled in when it first appears.
        panel.updateForm();
        panelPlot.add(panel);

    }

    void showMe() {
        // The fixed size of 800x600 overrides the size chosen by pack in initComponents. A null
        // location centers the dialog on the screen.
        setSize(800, 600);
        setLocationRelativeTo(null);
        // Because the dialog is modal, setVisible does not return until the dialog is closed.
        setVisible(true);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelPlot = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        buttonClose = new javax.swing.JButton();

        // DISPOSE_ON_CLOSE makes the window's close control behave like the close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelPlot.setLayout(new javax.swing.BoxLayout(panelPlot, javax.swing.BoxLayout.LINE_AXIS));
        getContentPane().add(panelPlot, java.awt.BorderLayout.CENTER);

        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // This placeholder text is replaced by initI18NResources.
        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        jPanel2.add(buttonClose);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonClose;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel panelPlot;
    // End of variables declaration//GEN-END:variables

}
