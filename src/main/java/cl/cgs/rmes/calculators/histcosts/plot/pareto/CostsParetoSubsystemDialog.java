/*
 * Shows a modal dialog wrapping a CostsParetoSubsystemPanel for a given costs context, KPI,
 * interval and list of subsystems. The constructor stores the inputs, builds the plot area and
 * close button, and sets the button text. It then passes the inputs to the panel and adds the
 * panel to the dialog; showMe sizes and opens the dialog.
 */
package cl.cgs.rmes.calculators.histcosts.plot.pareto;

import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.CostsKpi;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.util.List;

import javax.swing.JDialog;

/**
 *
 * Diálogo con la lista de subsistemas y la incidencia relativa sobre las detenciones.
 * 
 */
public class CostsParetoSubsystemDialog extends JDialog {

    private CostsContext context;
    private CostsKpi kpi;
    private IInterval interval;
    private CostsParetoSubsystemPanel panel;
    private List<Subsystem> nodes;

    /**
     * The title comes from the Pareto_Detenciones key; initComponents runs before initValues
     * because the panel goes into the panelPlot it creates.
     */
    CostsParetoSubsystemDialog(Window window, CostsContext context, CostsKpi kpi, IInterval interval, List<Subsystem> nodes) {
        super(window, Keys.get("Pareto_Detenciones"), ModalityType.APPLICATION_MODAL);
        this.context = context;
        this.kpi = kpi;
        this.interval = interval;
        this.nodes = nodes;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        buttonClose.setText(Keys.Cerrar);
    }

    /**
     * The KPI, interval and nodes are set on the panel before updateForm is called, and the panel
     * is added to panelPlot only afterwards, in the center of the dialog.
     */
    private void initValues() {
        panel = new CostsParetoSubsystemPanel(context);
        panel.setKpi(kpi);
        panel.setInterval(interval);
        panel.setNodes(nodes);
        panel.updateForm();
        panelPlot.add(panel);
    }

    /**
     * Fixed 800x600 size, centered on screen; being application-modal, the dialog blocks the
     * caller until the close button disposes it.
     */
    void showMe() {
        setSize(800, 600);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonClose;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel panelPlot;
    // End of variables declaration//GEN-END:variables

    private void initComponents() {//GEN-BEGIN:initComponents
        panelPlot = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        buttonClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelPlot.setLayout(new javax.swing.BoxLayout(panelPlot, javax.swing.BoxLayout.LINE_AXIS));

        getContentPane().add(panelPlot, java.awt.BorderLayout.CENTER);

        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });

        jPanel2.add(buttonClose);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pack();
    }//GEN-END:initComponents

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed
}
