/*
 * Builds the Swing view for wizard page 2: a black title bar, a rotated side caption, one stacked
 * sub-panel per occurrence read from the context's page 2, and an "Incluir" checkbox that turns
 * export of the view on or off. The constructor first builds the component tree, then styles it,
 * then fills it from the context, and finally caps the width. The page object fetched from the
 * context supplies the title, the occurrence list and the table registered for export.
 */
package cl.cgs.critialfailuremode.gui.wizard.pages;

import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizardRowOccurrence;
import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardPanelPageInterface;
import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardTemplatePanelAbstract;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class AcrWizardTemplatePanel2 extends AcrWizardTemplatePanelAbstract {
    private AcrWizardContext context;
    private AcrWizardPanelPage2 page2;
    private JCheckBox checkInclude;
    private JPanel jPanelRecords;
    private JLabel labelTitle;
    private JPanel mainPanel;
    private JPanel panelCenter;
    private JPanel panelInclude;
    private JPanel panelTitle;
    private JPanel westPanel;

    /**
     * The call order matters: initComponents creates every panel and label that the later steps
     * style and fill, so running those steps first would hit null fields.
     */
    public AcrWizardTemplatePanel2(AcrWizardContext context) {
	super(2);
	this.context = context;
	initComponents();
	initiMyComponents();
	initDataTest();
	checkWid();
    }

    @Override
    public AcrWizardPanelPageInterface getPage() {
	return this.page2;
    }

    /**
     * The checkbox starts selected, but setExport is only called from the action listener when the
     * user toggles it.
     */
    private void initiMyComponents() {
	this.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK));

	panelTitle.setBackground(Color.black);
	panelTitle.setForeground(Color.white);

	AcrWizardRotatedPanel rotatedTitle = new AcrWizardRotatedPanel(2, "Cronografia");
	westPanel.add(rotatedTitle);

	checkInclude.setSelected(true);
    }

    /**
     * Reads page 2 from the context, shows its title, and adds its table as an exportable item
     * after the occurrence sub-panels are built.
     */
    private void initDataTest() 
    {
    	page2 = (AcrWizardPanelPage2) context.getPage(2);
    	String title = page2.getTitulo();
    	// The title is wrapped in HTML with a white bold font so it stays readable on the black
    	// panelTitle background.
    	labelTitle.setText("<html><font color=\"#ffffff\"><b>" + title + "</b></font></html>");
    	
    	if (context.getPage(2) instanceof AcrWizardPanelPage2)
    	{
    		AcrWizardPanelPage2 page2 = (AcrWizardPanelPage2)context.getPage(2);
    		List<AcrWizardRowOccurrence> standardList = page2.getListOccurrences();
    		
    		// Each occurrence becomes one sub-panel, stacked top to bottom by jPanelRecords'
    		// Y_AXIS BoxLayout; for example, an occurrence numbered 3 is labelled "Acontecimiento
    		// 3" and shows its description. An empty list adds no sub-panels, but the table is
    		// still registered for export.
    		for (int i = 0; i <standardList.size(); i++)
   		 	{
   		 	
   			 String acontecimiento = "Acontecimiento "+ standardList.get(i).getNumber();
 	         String antecedente = standardList.get(i).getDescription();
 	     
   			 AcrWizardTemplateSubPanel2 subpanel = new AcrWizardTemplateSubPanel2(acontecimiento, antecedente);
   			 jPanelRecords.add(subpanel);
   		 	}
    		addExportableItem(page2.getTable());
    	}
    }

	/**
	 * Cell renderer that draws column 0 in bold and leaves the other columns in the default
	 * renderer's font.
	 */
	class TableRendererBold extends DefaultTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (column == 0) {
				
				// deriveFont keeps the cell's current font family and size and only adds the bold
				// style.
				c.setFont(c.getFont().deriveFont(Font.BOLD));
			}
			return c;
		}
	};

    /**
     * Limits the panel to 1280 pixels wide and keeps its current height; narrower panels are not
     * changed.
     */
    private void checkWid() {
	if(getWidth() > 1280) 
	{
	    this.setSize(1280, getHeight());
	}
    }

    private void initComponents() {

	westPanel = new javax.swing.JPanel();
	mainPanel = new javax.swing.JPanel();
	panelInclude = new javax.swing.JPanel();
	checkInclude = new javax.swing.JCheckBox();
	panelCenter = new javax.swing.JPanel();
	panelTitle = new javax.swing.JPanel();
	labelTitle = new javax.swing.JLabel();
	jPanelRecords = new javax.swing.JPanel();

	setLayout(new java.awt.BorderLayout());

	westPanel.setLayout(new javax.swing.BoxLayout(westPanel, javax.swing.BoxLayout.X_AXIS));
	add(westPanel, java.awt.BorderLayout.WEST);

	mainPanel.setLayout(new java.awt.BorderLayout());

	panelInclude.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

	checkInclude.setText("Incluir");
	checkInclude.setToolTipText(Keys.get("Incluir_esta_vista_en_el_template_final"));
	checkInclude.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		checkIncludeActionPerformed(evt);
	    }
	});
	panelInclude.add(checkInclude);

	mainPanel.add(panelInclude, java.awt.BorderLayout.NORTH);

	panelCenter.setLayout(new java.awt.BorderLayout());

	panelTitle.setLayout(new javax.swing.BoxLayout(panelTitle, javax.swing.BoxLayout.LINE_AXIS));

	labelTitle.setHorizontalAlignment(SwingConstants.CENTER);
	labelTitle.setText("Contexto - Recopilación de antecedentes");
	panelTitle.add(labelTitle);

	panelCenter.add(panelTitle, java.awt.BorderLayout.NORTH);

	jPanelRecords.setLayout(new javax.swing.BoxLayout(jPanelRecords, javax.swing.BoxLayout.Y_AXIS));

	panelCenter.add(jPanelRecords, java.awt.BorderLayout.CENTER);

	mainPanel.add(panelCenter, java.awt.BorderLayout.CENTER);

	add(mainPanel, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Keeps the export flag in step with the checkbox, so unchecking "Incluir" leaves this view
     * out of the final template.
     */
    private void checkIncludeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_checkIncludeActionPerformed
	setExport(checkInclude.isSelected());
    }//GEN-LAST:event_checkIncludeActionPerformed

}
