/*
 * Builds the template view of the "Estandarizar y Compartir" step: a rotated title, an "Incluir"
 * check box, a white-on-black title bar, headers for standard and deadline, and one row per
 * standard. During construction it reads the standards list from wizard page 6 through the
 * AcrWizardContext. It turns each entry's name and date string into an AcrWizardTemplateSubPanel7
 * and registers page 6's table for export. The check box then toggles export through setExport.
 */
package cl.cgs.critialfailuremode.gui.wizard.pages;

import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizRowModel6;
import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardTemplatePanelAbstract;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.util.List;

import javax.swing.BorderFactory;

public final class AcrWizardTemplatePanel7 extends AcrWizardTemplatePanelAbstract {

    /**
     * Shared wizard context; initData reads page 6 from it.
     */
    private final AcrWizardContext context;
    
    public AcrWizardTemplatePanel7(AcrWizardContext context) {
        super(7);
        this.context = context;
        // Must run before the other steps, which use the components it creates, including
        // replacing the placeholder title text "jLabel3".
        initComponents();
        initMycomponents();
        initData();
        checkWid();
    }
    
    /**
     * Adds a one-pixel black top border and the rotated title, paints the title bar black and sets
     * its label to white bold HTML text. Selecting the check box here fires no ActionEvent, so
     * setExport is not called.
     */
    public void initMycomponents(){
        this.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK));
        AcrWizardRotatedPanel rotatedTitle = new AcrWizardRotatedPanel(7, "Estandarizar y Compartir");
        checkInclude.setSelected(true);
        westPanel.add(rotatedTitle);
        this.titlePanel.setBackground(Color.black);
        this.titelLabel.setForeground(Color.white);
        this.titelLabel.setText("<html><b>Crear y actualizar estándares</b></html>");
    }
    
    /**
     * Adds one sub panel per standard, in list order, to jPanelRecords. When page 6 is not an
     * AcrWizardPanelPage6, no rows are added and no exportable item is registered.
     */
    private void initData() {
        AcrWizardPanelPage6 page6;
        if(context.getPage(6) instanceof AcrWizardPanelPage6){
            page6 = (AcrWizardPanelPage6) context.getPage(6);
            // model data ..................
            List<AcrWizRowModel6> standardList = page6.getListStandards();
            // view data
            for (int i = 0; i < standardList.size(); i++) {
                String estandar = standardList.get(i).getName();
                String plazo = standardList.get(i).getDateAsString();
                AcrWizardTemplateSubPanel7 subpanel = 
                        new AcrWizardTemplateSubPanel7(estandar, plazo);
                this.jPanelRecords.add(subpanel);
            }
            // exportable
            addExportableItem(page6.getTable());
        }
    }
    
    /**
     * Caps the width at 1280 pixels and keeps the height.
     */
    private void checkWid() {
        if(this.getWidth() > 1280) {
            this.setSize(1280, this.getHeight());
        }
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents

        westPanel = new javax.swing.JPanel();
        mainPanel = new javax.swing.JPanel();
        panelInclude = new javax.swing.JPanel();
        checkInclude = new javax.swing.JCheckBox();
        panelCenter = new javax.swing.JPanel();
        northPanel = new javax.swing.JPanel();
        titlePanel = new javax.swing.JPanel();
        titelLabel = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanelRecords = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        westPanel.setLayout(new javax.swing.BoxLayout(westPanel, javax.swing.BoxLayout.LINE_AXIS));
        add(westPanel, java.awt.BorderLayout.WEST);

        mainPanel.setLayout(new java.awt.BorderLayout());

        panelInclude.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        checkInclude.setText("Incluir");
        checkInclude.setToolTipText(Keys.get("Incluir_esta_vista_en_el_template_final")/*Key*/);
        checkInclude.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkIncludeActionPerformed(evt);
            }
        });

        panelInclude.add(checkInclude);

        mainPanel.add(panelInclude, java.awt.BorderLayout.NORTH);

        panelCenter.setLayout(new java.awt.BorderLayout());

        northPanel.setLayout(new java.awt.BorderLayout());

        titelLabel.setText("jLabel3");
        titlePanel.add(titelLabel);

        northPanel.add(titlePanel, java.awt.BorderLayout.NORTH);

        jPanel3.setLayout(new java.awt.BorderLayout());

        // "Estándar" sits in CENTER and stretches; "Plazo" sits in EAST at its preferred width.
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel1.setText("Estándar");
        jPanel5.add(jLabel1);

        jPanel3.add(jPanel5, java.awt.BorderLayout.CENTER);

        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel2.setText("Plazo");
        jPanel6.add(jLabel2);

        jPanel3.add(jPanel6, java.awt.BorderLayout.EAST);

        northPanel.add(jPanel3, java.awt.BorderLayout.CENTER);

        panelCenter.add(northPanel, java.awt.BorderLayout.NORTH);

        // Stacks the standard sub panels from top to bottom.
        jPanelRecords.setLayout(new javax.swing.BoxLayout(jPanelRecords, javax.swing.BoxLayout.PAGE_AXIS));
        panelCenter.add(jPanelRecords, java.awt.BorderLayout.CENTER);

        mainPanel.add(panelCenter, java.awt.BorderLayout.CENTER);

        add(mainPanel, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents

    /**
     * On each user click, forwards the check box state to setExport.
     */
    private void checkIncludeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_checkIncludeActionPerformed
        setExport(checkInclude.isSelected());
    }//GEN-LAST:event_checkIncludeActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox checkInclude;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanelRecords;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JPanel northPanel;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelInclude;
    private javax.swing.JLabel titelLabel;
    private javax.swing.JPanel titlePanel;
    private javax.swing.JPanel westPanel;
    // End of variables declaration//GEN-END:variables
}
