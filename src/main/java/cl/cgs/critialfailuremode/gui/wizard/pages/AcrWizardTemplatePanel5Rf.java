/*
 * Builds a wizard page for the five-whys analysis section. It has a black title bar, a rotated
 * side title in westPanel, an Incluir checkbox that drives the page's export flag, and panelMain,
 * which stacks sub panels vertically. The constructor passes 5 to the superclass, builds the
 * generated layout, sets localized texts, adds the rotated title, ticks the checkbox and clamps
 * the width. Callers then use addTemplatePanel for each sub panel. Only sub panels whose table
 * model is marked as included are shown and registered as exportable tables.
 */
package cl.cgs.critialfailuremode.gui.wizard.pages;

import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardTemplatePanelAbstract;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

public class AcrWizardTemplatePanel5Rf extends AcrWizardTemplatePanelAbstract {

    /**
     * Creates new form AcrWizardTemplatePanel5Rf
     */
    public AcrWizardTemplatePanel5Rf() {
        super(5);
        initComponents();
        // Runs after initComponents so the keyed text replaces the literal Incluir set there.
        i18n();
        initMyComponents();
        // setSelected does not fire action events, so checkIncludeActionPerformed and setExport
        // run only when the user clicks the box.
        checkInclude.setSelected(true);
        checkWid();
        
    }
    
    private void i18n(){
        checkInclude.setText(Keys.get("Incluir"));
    }
    
    private void initMyComponents(){
        panelTitle.setBackground(Color.black);
        labelTitle.setText(
                "<html><font color=\"#ffffff\"><b>"
                +Keys.get("Analisis_de_los_5_Porques")
                +"</b></font><html>");
        // Adds the rotated side title once at construction; addTemplatePanel adds another in its
        // exclusion branch.
        crearRotated();
    }
    
    /**
     * Returns the component added to panelMain when the sub panel's model is included, otherwise
     * null, so callers must handle a null result.
     */
    public Component addTemplatePanel(
            AcrWizardTemplateSubPanel5 panel){
        if(panel.getTableModel5PorQues().isInclude()){
            // The exported item is a new JTable over the sub panel's model, separate from the
            // table shown on screen.
            this.addExportableItem(new JTable(panel.getTableModel5PorQues()));
            this.revalidate();
            // Container.add returns the component it was given, so the sub panel itself is
            // returned.
            return panelMain.add(panel);
            
        }
        this.revalidate();
        // For an excluded sub panel the west panel is emptied and a fresh rotated title is built
        // in its place.
        westPanel.removeAll();
        crearRotated();
        return null;
        
    }
    
    /**
     * Creates the side title with the same number 5 given to the superclass and centred HTML text
     * spread over three lines.
     */
    private void crearRotated(){
                AcrWizardRotatedPanel rotatedTitle = 
                new AcrWizardRotatedPanel(
                        5, 
                        "<html><div style=\"text-align: center;\">"+
                                Keys.get("Identificacion_de_causas_raices")
                                +"<br/>"
                                +"("
                                +Keys.get("5_por_ques,_mostrando_hipótesis_y_análisis")
                                +"<br/>"
                                +" "
                                +Keys.get("realizados_para_validarlas_o_rechazarlas")
                                +")</div></html> ");
            this.westPanel.add(rotatedTitle);
    }
    
    private void checkWid(){
        // Caps the width at 1280 and keeps the height; for example, 1400 by 700 becomes 1280 by
        // 700, while any width up to 1280 is left alone.
        if(this.getWidth()>1280)
            this.setSize(1280, this.getHeight());
        this.revalidate();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        westPanel = new javax.swing.JPanel();
        eastPanel = new javax.swing.JPanel();
        panelInclude = new javax.swing.JPanel();
        checkInclude = new javax.swing.JCheckBox();
        panelCentral = new javax.swing.JPanel();
        panelTitle = new javax.swing.JPanel();
        labelTitle = new javax.swing.JLabel();
        panelMain = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        // A centred flow with zero gaps holds the rotated title at the west edge with no extra
        // padding.
        westPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));
        add(westPanel, java.awt.BorderLayout.WEST);

        eastPanel.setLayout(new java.awt.BorderLayout());

        panelInclude.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // Overwritten by i18n in the constructor.
        checkInclude.setText("Incluir");
        checkInclude.setToolTipText(Keys.get("Incluir_esta_vista_en_el_template_final"));
        checkInclude.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkIncludeActionPerformed(evt);
            }
        });
        panelInclude.add(checkInclude);

        eastPanel.add(panelInclude, java.awt.BorderLayout.NORTH);

        panelCentral.setLayout(new java.awt.BorderLayout());

        panelTitle.setLayout(new javax.swing.BoxLayout(panelTitle, javax.swing.BoxLayout.Y_AXIS));

        labelTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder text, replaced by initMyComponents with the keyed HTML title.
        labelTitle.setText("<titulo5>");
        panelTitle.add(labelTitle);

        panelCentral.add(panelTitle, java.awt.BorderLayout.NORTH);

        // A vertical box layout stacks each sub panel added by addTemplatePanel below the previous
        // one.
        panelMain.setLayout(new javax.swing.BoxLayout(panelMain, javax.swing.BoxLayout.Y_AXIS));
        panelCentral.add(panelMain, java.awt.BorderLayout.CENTER);

        eastPanel.add(panelCentral, java.awt.BorderLayout.CENTER);

        add(eastPanel, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void checkIncludeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_checkIncludeActionPerformed
        // Keeps the export flag in step with the checkbox each time the user toggles it.
        this.setExport(checkInclude.isSelected());
    }//GEN-LAST:event_checkIncludeActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox checkInclude;
    private javax.swing.JPanel eastPanel;
    private javax.swing.JLabel labelTitle;
    private javax.swing.JPanel panelCentral;
    private javax.swing.JPanel panelInclude;
    private javax.swing.JPanel panelMain;
    private javax.swing.JPanel panelTitle;
    private javax.swing.JPanel westPanel;
    // End of variables declaration//GEN-END:variables
}
