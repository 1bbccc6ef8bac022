/*
 * Panel that shows whether one subsystem is included and displays its reliability configuration.
 * The settings themselves are delegated to an HRConfigContainerPanel built from the context's
 * manager. Callers set the subsystem with setSubsystem and then call updateForm, which refreshes
 * the title, the checkbox and the container. Toggling the checkbox pushes the new inclusion state
 * straight to the container.
 */
package cl.cgs.histreliability.ui;

import cl.cgs.histreliability.context.HRContext;
import cl.cgs.rmes.calculators.reliability.HRData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.utilities.configurator.reliability.HRConfigContainerPanel;

/**
 * Configuración para Confiabilidad Historica
 */

public class HRConfigurationPanel extends javax.swing.JPanel {

    private final HRContext context;
    private HRConfigContainerPanel panelContainer;
    private Subsystem ss;

    /**
     * initComponents runs first so that labelTitle exists when initValues writes the placeholder
     * title.
     */
    public HRConfigurationPanel(HRContext context) {
       this.context = context;
       initComponents();
       initValues();
    }

    private void initValues(){
       // Added without a constraint, so the BorderLayout places the container in its center
       // region.
       panelContainer = new HRConfigContainerPanel(context.getManager());
       add(panelContainer);
       labelTitle.setText("...");
    }

    public void setData(HRData data){    
    }

    public void setSubsystem(Subsystem ss){
        this.ss = ss;
    }

    /**
     * With no subsystem set, the form falls back to the placeholder title and an unchecked box,
     * and it passes a null subsystem to the container. The inclusion state sent to the container
     * is then false.
     */
    public void updateForm(){

       boolean included = false;

       if(ss != null){
          included = context.getManager().getContainer(ss).isIncluded();
          labelTitle.setText(ss.getName());
          checkIncluded.setSelected(included);
       }else{
          labelTitle.setText("...");
          checkIncluded.setSelected(false);
       }

       // The container receives the subsystem before updateContent and updateForIncluded, so both
       // calls act on the current subsystem.
       panelContainer.setSsActual(ss);
       panelContainer.updateContent();
       panelContainer.updateForIncluded(included);
    }

    public HRConfigContainerPanel getPanelContainer(){
        return panelContainer;
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
    
        panelTitle = new javax.swing.JPanel();
        checkIncluded = new javax.swing.JCheckBox();
        labelTitle = new javax.swing.JLabel();
        panelConf = new javax.swing.JPanel();
    
        setLayout(new java.awt.BorderLayout());
    
        checkIncluded.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkIncludedActionPerformed(evt);
            }
        });
    
        panelTitle.add(checkIncluded);
    
        labelTitle.setText("<ss>");
        panelTitle.add(labelTitle);
    
        add(panelTitle, java.awt.BorderLayout.NORTH);
    
        panelConf.setLayout(new javax.swing.BoxLayout(panelConf, javax.swing.BoxLayout.LINE_AXIS));
    
        add(panelConf, java.awt.BorderLayout.CENTER);
    
    }//GEN-END:initComponents

    private void checkIncludedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_checkIncludedActionPerformed
        // Re-sends ss so the container acts on the subsystem shown here, even if another caller
        // changed it through getPanelContainer.
        panelContainer.setSsActual(ss);
        panelContainer.updateForIncluded(checkIncluded.isSelected());
    }//GEN-LAST:event_checkIncludedActionPerformed
    

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox checkIncluded;
    private javax.swing.JLabel labelTitle;
    private javax.swing.JPanel panelConf;
    private javax.swing.JPanel panelTitle;
    // End of variables declaration//GEN-END:variables
    
}
