/*
 * Builds the wizard's template view of the action plan. It shows a rotated section title at the
 * left, an "Incluir" check box, a black title bar, a row of eight column headers and one row panel
 * per plan entry. On construction it reads the row list from wizard page 5 through the shared
 * AcrWizardContext and copies eight text fields of each row into an AcrWizardTemplateSubPanel6. It
 * also registers page 5's table as an exportable item. Afterwards the check box switches export of
 * this view on or off through setExport. The constructor's call order matters, because each later
 * step uses components that initComponents creates.
 */
package cl.cgs.critialfailuremode.gui.wizard.pages;

import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizRowModel5;
import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.gui.wizard.models.AcrWizModelPage5;
import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardTemplatePanelAbstract;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.util.List;

import javax.swing.BorderFactory;

public class AcrWizardTemplatePanel6 extends AcrWizardTemplatePanelAbstract {

    /**
     * Wizard context passed in by the caller; initData looks up page 5 through it.
     */
    private AcrWizardContext context;
    /**
     * Page 5's model, set only when page 5 is an AcrWizardPanelPage5; otherwise it stays null.
     */
    private AcrWizModelPage5 model;
    
    /** Creates new form AcrWizardTemplatePanel6 */
    public AcrWizardTemplatePanel6(AcrWizardContext context) {
        // Passes 6 to the template base class; the rotated title below uses the same number.
        super(6);
        this.context = context;
        // Must run first: initMyComponents and initData add to westPanel, jPanelRecords and
        // titlePanel, which stay null until initComponents creates them.
        initComponents();
        initMyComponents();
        initData();
        checkWid();
    }

    /**
     * Styles the generated form with a one-pixel black line along the top edge only, the rotated
     * section title in the west panel, and a white-on-black title bar. The check box starts
     * selected, but setSelected fires no ActionEvent, so this does not reach
     * checkIncludeActionPerformed or setExport.
     */
    public final void initMyComponents(){
        this.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK));
        AcrWizardRotatedPanel rotatedTitle = new AcrWizardRotatedPanel(6, "Desarrollo del plan de Acci\u00f3n");
        westPanel.add(rotatedTitle);
        checkInclude.setSelected(true);
        this.headerPanel.setBackground(Color.black);
        this.titlePanel.setForeground(Color.white);
    }
    
    /**
     * Adds one sub panel per row of page 5's model, in list order, to jPanelRecords. If page 5 is
     * missing or of another type, no rows are added and nothing is registered for export, but the
     * title is still replaced.
     */
    private void initData() {
        if(context.getPage(5) instanceof AcrWizardPanelPage5){
            AcrWizardPanelPage5 page = (AcrWizardPanelPage5) context.getPage(5);
            model = page.getModel();
            // model data
            List<AcrWizRowModel5> rowList = model.getListRows();
            // view data            
            for (int i = 0; i < rowList.size(); i++) {
                String causa = rowList.get(i).getCausaRaiz();
                // A row whose getAccion() returns null throws NullPointerException here and stops
                // the loop.
                String accion = rowList.get(i).getAccion().getAction();
                String prioridad = rowList.get(i).getPrioridad();
                String costo = rowList.get(i).getCosto();
                String responsable = rowList.get(i).getResponsable();
                String plazo = rowList.get(i).getPlazoAsString();
                String avance = rowList.get(i).getAvance();
                String estado = rowList.get(i).getEstado();
                // The constructor takes its values in alphabetical order, not column order; the
                // sub panel places each one in the column matching the headers, so keep this
                // argument order when changing fields.
                AcrWizardTemplateSubPanel6 panel = 
                        new AcrWizardTemplateSubPanel6(accion, avance, causa, costo, estado, plazo, prioridad, responsable);
                jPanelRecords.add(panel);
            }
            page.getTable().getRowCount();
            // exportable
            addExportableItem(page.getTable());
        }
        // Replaces the plain title set in initComponents with a bold HTML version.
        this.titlePanel.setText("<html><b>Detalle del plan<br/></b></html>");
    }
    
    /**
     * Caps the width at 1280 pixels and keeps the height; a panel no wider than that is left
     * unchanged.
     */
    private void checkWid() {
        if(this.getWidth() > 1280) {
            this.setSize(1280, this.getHeight());
        }
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents

        westPanel = new javax.swing.JPanel();
        eastPanel = new javax.swing.JPanel();
        panelInclude = new javax.swing.JPanel();
        checkInclude = new javax.swing.JCheckBox();
        centerPanel = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        headerPanel = new javax.swing.JPanel();
        titlePanel = new javax.swing.JLabel();
        colPanel = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jPanel11 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jPanel13 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jPanel14 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jPanel15 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jPanel16 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jPanelRecords = new javax.swing.JPanel();

        // The rotated title goes in WEST; everything else goes in CENTER through eastPanel.
        setLayout(new java.awt.BorderLayout());

        westPanel.setLayout(new javax.swing.BoxLayout(westPanel, javax.swing.BoxLayout.LINE_AXIS));
        add(westPanel, java.awt.BorderLayout.WEST);

        eastPanel.setLayout(new java.awt.BorderLayout());

        panelInclude.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        checkInclude.setText("Incluir");
        // The tooltip text is looked up by key through Keys.
        checkInclude.setToolTipText(Keys.get("Incluir_esta_vista_en_el_template_final")/*Key*/);
        checkInclude.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkIncludeActionPerformed(evt);
            }
        });

        panelInclude.add(checkInclude);

        eastPanel.add(panelInclude, java.awt.BorderLayout.NORTH);

        centerPanel.setLayout(new java.awt.BorderLayout());

        jPanel4.setLayout(new java.awt.BorderLayout());

        titlePanel.setText("Detalle del plan");
        headerPanel.add(titlePanel);

        jPanel4.add(headerPanel, java.awt.BorderLayout.NORTH);

        // Eight equal header cells; AcrWizardTemplateSubPanel6 uses the same GridLayout(1, 8), so
        // each record lines up under its header.
        colPanel.setLayout(new java.awt.GridLayout(1, 8));

        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.LINE_AXIS));

        jLabel1.setText("Causa ra\u00edz");
        jPanel3.add(jLabel1);

        colPanel.add(jPanel3);

        jPanel6.setLayout(new javax.swing.BoxLayout(jPanel6, javax.swing.BoxLayout.LINE_AXIS));

        jLabel2.setText("Acci\u00f3n");
        jPanel6.add(jLabel2);

        colPanel.add(jPanel6);

        jPanel10.setLayout(new javax.swing.BoxLayout(jPanel10, javax.swing.BoxLayout.LINE_AXIS));

        jLabel3.setText("Prioridad");
        jPanel10.add(jLabel3);

        colPanel.add(jPanel10);

        jPanel11.setLayout(new javax.swing.BoxLayout(jPanel11, javax.swing.BoxLayout.LINE_AXIS));

        jLabel4.setText("Costo($)");
        jPanel11.add(jLabel4);

        colPanel.add(jPanel11);

        jPanel13.setLayout(new javax.swing.BoxLayout(jPanel13, javax.swing.BoxLayout.LINE_AXIS));

        jLabel5.setText("Responsable");
        jPanel13.add(jLabel5);

        colPanel.add(jPanel13);

        jPanel14.setLayout(new javax.swing.BoxLayout(jPanel14, javax.swing.BoxLayout.LINE_AXIS));

        jLabel6.setText("Plazo");
        jPanel14.add(jLabel6);

        colPanel.add(jPanel14);

        jPanel15.setLayout(new javax.swing.BoxLayout(jPanel15, javax.swing.BoxLayout.LINE_AXIS));

        jLabel7.setText("Avance");
        jPanel15.add(jLabel7);

        colPanel.add(jPanel15);

        jPanel16.setLayout(new javax.swing.BoxLayout(jPanel16, javax.swing.BoxLayout.LINE_AXIS));

        jLabel8.setText("Estado");
        jPanel16.add(jLabel8);

        colPanel.add(jPanel16);

        jPanel4.add(colPanel, java.awt.BorderLayout.CENTER);

        centerPanel.add(jPanel4, java.awt.BorderLayout.NORTH);

        // PAGE_AXIS stacks the record panels added in initData from top to bottom.
        jPanelRecords.setLayout(new javax.swing.BoxLayout(jPanelRecords, javax.swing.BoxLayout.PAGE_AXIS));
        centerPanel.add(jPanelRecords, java.awt.BorderLayout.CENTER);

        eastPanel.add(centerPanel, java.awt.BorderLayout.CENTER);

        add(eastPanel, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents

    /**
     * Runs on each user click of the check box and passes its new state to setExport.
     */
    private void checkIncludeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_checkIncludeActionPerformed
        {
            setExport(checkInclude.isSelected());
        }
    }//GEN-LAST:event_checkIncludeActionPerformed

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox checkInclude;
    private javax.swing.JPanel centerPanel;
    private javax.swing.JPanel colPanel;
    private javax.swing.JPanel eastPanel;
    private javax.swing.JPanel headerPanel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanelRecords;
    private javax.swing.JPanel panelInclude;
    private javax.swing.JLabel titlePanel;
    private javax.swing.JPanel westPanel;
    // End of variables declaration//GEN-END:variables
    
}
