/*
 * Shows one pair of texts side by side: the first as bold HTML at the left, the second filling the
 * rest. The two-argument constructor stores both strings, builds the form and then fills the
 * labels. The no-argument constructor keeps the placeholder texts and the default backgrounds.
 */
package cl.cgs.critialfailuremode.gui.wizard.pages;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class AcrWizardTemplateSubPanel2 extends JPanel {

    /**
     * Kept after construction and read only by initMyComponents.
     */
    String acon;
    String ante;
    
    /** Creates new form AcrWizardTemplateSubPanel2 */
    public AcrWizardTemplateSubPanel2() {
        initComponents();
    }

    public AcrWizardTemplateSubPanel2(String acon, String ante) {
        this.acon = acon;
        this.ante = ante;
        initComponents();
        // Must follow initComponents, since it styles and fills the panels and labels created
        // there.
        initMyComponents();
    }
    
    private void initMyComponents(){
        jPanel1.setBackground(Color.white);
        jPanel2.setBackground(Color.white);
        // A 10-pixel right margin keeps the bold left text apart from the second text.
        jPanel1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
        this.lblAcontecimiento.setText("<html><b>" + acon + "<b></html>");
        // Set as plain text, without the HTML wrapping used for the left label.
        this.lblAntecedente.setText(ante);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new javax.swing.JPanel();
        lblAcontecimiento = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        lblAntecedente = new javax.swing.JLabel();

        setLayout(new java.awt.BorderLayout());

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        lblAcontecimiento.setText("<Acontecimiento>");
        jPanel1.add(lblAcontecimiento);

        add(jPanel1, java.awt.BorderLayout.WEST);

        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.LINE_AXIS));

        lblAntecedente.setText("<Antecedente>");
        jPanel2.add(lblAntecedente);

        add(jPanel2, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JLabel lblAcontecimiento;
    private javax.swing.JLabel lblAntecedente;
    // End of variables declaration//GEN-END:variables
    
}
