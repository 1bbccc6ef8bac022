/*
 * Swing panel built from one subsystem and a date; its component setup places a name label and
 * then an inner panel side by side in a left-aligned row, and that inner panel lays out its own
 * children along a single horizontal line.
 */
package cl.cgs.rmes.ide.imported.historic;

import cl.cgs.rmes.common.Subsystem;

import java.util.Date;

/**
 * Permite crear un componente que visualiza
 * la disponibilidad de un subsistema 
 *
 */

public class SubsystemGraphicAvailabilityPanel extends javax.swing.JPanel {
    private javax.swing.JPanel availabilityPanel;
    private javax.swing.JLabel subsystemNameTextField;
    /** Creates new form SubsystemGraphicAvailabilityPanel */
    public SubsystemGraphicAvailabilityPanel(Subsystem ss, Date date) {
        super();
    }

    private void initComponents() {
        subsystemNameTextField = new javax.swing.JLabel();
        availabilityPanel = new javax.swing.JPanel();

        setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        
        subsystemNameTextField.setText("SybsystemName");
        add(subsystemNameTextField);

        // BoxLayout on the LINE_AXIS puts every child of availabilityPanel side by side in
        // component orientation order.
        availabilityPanel.setLayout(new javax.swing.BoxLayout(availabilityPanel, javax.swing.BoxLayout.LINE_AXIS));
        add(availabilityPanel);
    }
  
}
