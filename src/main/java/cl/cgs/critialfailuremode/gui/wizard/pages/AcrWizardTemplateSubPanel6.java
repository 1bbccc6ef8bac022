/*
 * Displays one action-plan record as eight equal-width white cells in a single row: cause, action,
 * priority, cost, responsible, deadline, progress and status. The eight-argument constructor
 * builds and styles the form, then overwrites each placeholder label with its value. The
 * no-argument constructor keeps the angle-bracket placeholders.
 */
package cl.cgs.critialfailuremode.gui.wizard.pages;

import java.awt.Color;

import javax.swing.JPanel;

public class AcrWizardTemplateSubPanel6 extends JPanel {

    /** Creates new form AcrWizardTemplateSubPanel6 */
    public AcrWizardTemplateSubPanel6() {
        initComponents();
        initMycomponents();
    }

    /**
     * Parameters come in alphabetical order, while the cells appear in the order above. Each value
     * is matched to its label by name, so swapping two String arguments still compiles but puts
     * the values in the wrong columns.
     */
    public AcrWizardTemplateSubPanel6(String accion, String avance, String causa, String costo, String estado, String plazo, String prioridad, String responsable) {
        // Both init steps run before the setText calls, since the labels exist only after
        // initComponents creates them.
        initComponents();
        initMycomponents();
        this.lblAccion.setText(accion);
        this.lblAvance.setText(avance);
        this.lblCausa.setText(causa);
        this.lblCosto.setText(costo);
        this.lblEstado.setText(estado);
        this.lblPlazo.setText(plazo);
        this.lblPrioridad.setText(prioridad);
        this.lblResponsable.setText(responsable);
    }
    
    /**
     * Only the eight cell panels are painted white; the labels keep their default look.
     */
    private void initMycomponents(){
        jPanel1.setBackground(Color.white);
        jPanel2.setBackground(Color.white);
        jPanel3.setBackground(Color.white);
        jPanel4.setBackground(Color.white);
        jPanel5.setBackground(Color.white);
        jPanel6.setBackground(Color.white);
        jPanel7.setBackground(Color.white);
        jPanel8.setBackground(Color.white);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new javax.swing.JPanel();
        lblCausa = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        lblAccion = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        lblPrioridad = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        lblCosto = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        lblResponsable = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        lblPlazo = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        lblAvance = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        lblEstado = new javax.swing.JLabel();

        // One row of eight equal cells, the same GridLayout(1, 8) as the header row in
        // AcrWizardTemplatePanel6, so each value sits under its header.
        setLayout(new java.awt.GridLayout(1, 8));

        // Each cell is a LINE_AXIS box holding one label; the order of the add calls sets the
        // column order.
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        lblCausa.setText("<Causa>");
        jPanel1.add(lblCausa);

        add(jPanel1);

        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.LINE_AXIS));

        lblAccion.setText("<Acción>");
        jPanel2.add(lblAccion);

        add(jPanel2);

        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.LINE_AXIS));

        lblPrioridad.setText("<Prioridad>");
        jPanel3.add(lblPrioridad);

        add(jPanel3);

        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.LINE_AXIS));

        lblCosto.setText("<Costo>");
        jPanel4.add(lblCosto);

        add(jPanel4);

        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        lblResponsable.setText("<Responsable>");
        jPanel5.add(lblResponsable);

        add(jPanel5);

        jPanel6.setLayout(new javax.swing.BoxLayout(jPanel6, javax.swing.BoxLayout.LINE_AXIS));

        lblPlazo.setText("<Plazo>");
        jPanel6.add(lblPlazo);

        add(jPanel6);

        jPanel7.setLayout(new javax.swing.BoxLayout(jPanel7, javax.swing.BoxLayout.LINE_AXIS));

        lblAvance.setText("<Avance>");
        jPanel7.add(lblAvance);

        add(jPanel7);

        jPanel8.setLayout(new javax.swing.BoxLayout(jPanel8, javax.swing.BoxLayout.LINE_AXIS));

        lblEstado.setText("<Estado>");
        jPanel8.add(lblEstado);

        add(jPanel8);

    }//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JLabel lblAccion;
    private javax.swing.JLabel lblAvance;
    private javax.swing.JLabel lblCausa;
    private javax.swing.JLabel lblCosto;
    private javax.swing.JLabel lblEstado;
    private javax.swing.JLabel lblPlazo;
    private javax.swing.JLabel lblPrioridad;
    private javax.swing.JLabel lblResponsable;
    // End of variables declaration//GEN-END:variables
    
}
