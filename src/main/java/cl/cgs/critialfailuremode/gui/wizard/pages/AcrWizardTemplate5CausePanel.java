/*
 * Shows one cause as a row: a numbered level label on the left and the cause text in the center,
 * separated by a 10-pixel gap. The constructor stores the number and text first, builds the
 * generated components, then colors the two inner panels white and fills the labels. initData must
 * run after initComponents, because the labels are created there.
 */
package cl.cgs.critialfailuremode.gui.wizard.pages;

import java.awt.Color;

/**
 * Panel que muestra un nivel de causa.
 */
public class AcrWizardTemplate5CausePanel extends javax.swing.JPanel {

    /**
     * Cause text shown in the center label.
     */
    String causa;
    /**
     * Level number shown in the left label; 2 yields "Causa 2".
     */
    int num;

    /**
     * Creates new form AcrWizardTemplate5CausePanel
     *
     * @param num
     * @param Causa
     */
    public AcrWizardTemplate5CausePanel(int num, String Causa) {
        this.num = num;
        this.causa = Causa;
        initComponents();
        initMyComponents();
        initData();

    }

    private void initMyComponents() {
        // Only the two inner panels turn white; the outer panel keeps its default background.
        panelCausa.setBackground(Color.white);
        panelMiddle.setBackground(Color.white);
    }

    private void initData() {
        labelMid.setText(causa);
        labelLvl.setText("Causa " + num);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelCausa = new javax.swing.JPanel();
        labelLvl = new javax.swing.JLabel();
        panelMiddle = new javax.swing.JPanel();
        // Fixed width of 10 pixels and any height up to 32767, keeping the cause text 10 pixels
        // away from the level label.
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 32767));
        labelMid = new javax.swing.JLabel();

        setLayout(new java.awt.BorderLayout());

        panelCausa.setLayout(new javax.swing.BoxLayout(panelCausa, javax.swing.BoxLayout.LINE_AXIS));

        labelLvl.setText("jLabel1");
        panelCausa.add(labelLvl);

        add(panelCausa, java.awt.BorderLayout.WEST);

        panelMiddle.setLayout(new javax.swing.BoxLayout(panelMiddle, javax.swing.BoxLayout.LINE_AXIS));
        panelMiddle.add(filler1);

        labelMid.setText("jLabel1");
        panelMiddle.add(labelMid);

        add(panelMiddle, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.Box.Filler filler1;
    private javax.swing.JLabel labelLvl;
    private javax.swing.JLabel labelMid;
    private javax.swing.JPanel panelCausa;
    private javax.swing.JPanel panelMiddle;
    // End of variables declaration//GEN-END:variables
}
