/*
 * Builds the risk analysis panel: a split pane with the subsystem tree on the left, and a
 * subsystem selector above the risk panel on the right. A button bar sits at the bottom. The
 * constructor must run initComponents before initValues, because initValues fills the panels it
 * creates. Selector changes write the subsystem into the shared context, and CAPViewUtils.connect
 * links the tree, table and plot. Calculate runs a fresh worker task; export asks for a file and
 * layout options, then writes a PDF through CAPViewRiskPdfExporter.
 */
package cl.cgs.rmes.calculators.criticalanalysis.views;

import cl.cgs.rmes.calculators.criticalanalysis.CAPPlotPanel;
import cl.cgs.rmes.calculators.criticalanalysis.CAPSubsystemTablePanel;
import cl.cgs.rmes.calculators.criticalanalysis.CAPSwingWorkerCreator;
import cl.cgs.rmes.calculators.criticalanalysis.RmesPanelSubsystemSelection;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPContextRisk;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPViewRiskCalculatorTask;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.ide.treeTableRefactor.swing.MesNodeTTPanel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.SimpleSubsystemTTModel;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.components.RmesToggleTreeVisibleAction;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SwingWorker;

public class CAPViewRisk extends JPanel {

    /**
     * Parent for the selector, the file chooser, the dialogs and the calculate action.
     */
    private final Window window;
    private final CAPContextRisk context;
    private MesNodeTTPanel panelTree;
    private CAPViewRiskPanel panelRisk;

    private JButton buttonCalculate;
    private JButton buttonExport;
    private JPanel panelButtonEast;
    private JPanel panelButtons;
    private JPanel panelButtonsWest;
    private JPanel panelRight;
    private JPanel panelRiskArea;
    private JPanel panelSubsystemArea;
    private JPanel panelTreeArea;
    private JSplitPane splitCenter;
    private JToggleButton toggleTree;
    
    /**
     * initValues adds to panels and sets actions on buttons that initComponents creates, so this
     * order is required.
     */
    public CAPViewRisk(Window window,CAPContextRisk context) {
    	this.window=window;
    	this.context=context;
    	initComponents();		
    	initValues();	
    }
    
	private void initValues() {
		// Starts from the context's chain and current subsystem; each FIRE_SUBSYSTEM_CHANGED event
		// stores the new value back into the context.
		RmesPanelSubsystemSelection panel = new RmesPanelSubsystemSelection(window, context.getChain(), context.getSelectedSubsystem());
        panel.addPropertyChangeListener("FIRE_SUBSYSTEM_CHANGED", new PropertyChangeListener() {           
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
               Subsystem ss = (Subsystem) evt.getNewValue();
               context.setSelectedSubsystem(ss);
            }
        });
        panelSubsystemArea.add(panel);
        
        //Set Tree
        Subsystem ssRoot = context.getChain().getRootSubsystem();
        // The tree model is rooted at the chain's root subsystem, and showList fills it from the
        // same chain.
        panelTree = new MesNodeTTPanel(CAPViewRisk.this, new SimpleSubsystemTTModel(ssRoot), true);
        panelTree.showList(context.getChain());
        panelTree.getTreeTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        panelTreeArea.add(panelTree);
        
        panelRisk=new CAPViewRiskPanel(context);
        panelRiskArea.add(panelRisk);
        
        // Called after panelTree and panelRisk exist, because it needs the tree table and the risk
        // table and plot.
        CAPViewUtils.connect(context, panelTree.getTreeTable(), panelRisk.getPanelTable(), panelRisk.getPanelPlot());
        
        buttonCalculate.setToolTipText(Keys.get("Calcular"));        
        // setAction replaces the placeholder text from initComponents. The creator returns a new
        // task on each call, which matters because a SwingWorker can run only once.
        buttonCalculate.setAction(new CAPViewRiskCalculateAction(window, this, context, new CAPSwingWorkerCreator() {	
            @Override
            public SwingWorker createTask() {
                return new CAPViewRiskCalculatorTask(CAPViewRisk.this, CAPViewRisk.this.context);
            }
        }));


        buttonExport.setToolTipText(Keys.get("Exportar"));
        buttonExport.setAction(new SimpleAction(Keys.get("Exportar")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Starts in the last folder stored in Configuration.
                JFileChooser chooser = new JFileChooser(Configuration.getInstance().getLastFolder());
                chooser.setFileFilter(new PdfFileFilter());
                int option = chooser.showSaveDialog(window);
                if(option==JFileChooser.APPROVE_OPTION){
                    try {
                        File file = chooser.getSelectedFile();
                        // The file written is the one returned by getExportableFile for the chosen
                        // file and "pdf", not the raw selection.
                        File efile= Utilities.getExportableFile(file, "pdf");
                        // The last flag is the active flavor's isAndina result; the dialog then
                        // supplies orientation, logo and image choices.
                        ExportConfigDialog exportConfigDialog = new ExportConfigDialog(window, true,true, MainConfig.getInstance().getActualFlavor().isAndina());
                    	exportConfigDialog.showMe();
                    	// Cancelling the config dialog ends the action silently: no export and no
                    	// message.
                    	if(exportConfigDialog.isOk()){
	                       	// The dialog's hasVertImg choice fills the exporter's third flag.
	                       	CAPViewRiskPdfExporter exporter = new CAPViewRiskPdfExporter(context, CAPViewRisk.this,exportConfigDialog.isVertical(),exportConfigDialog.hasLogo(),exportConfigDialog.hasVertImg());
	                       	exporter.export(efile);
	                    	Utilities.showInfo(window, Keys.Archivo_exportado_correctamente);
                    	}
                    } catch (ExporterException ex) {
                        ex.printStackTrace();
                        Utilities.showWarn(window, Keys.Error_al_exportar_archivo);
                    }

                }
            }
        });
        // Export starts disabled; this class never enables it, and getButtonExport gives access to
        // the button.
        buttonExport.setEnabled(false);
        toggleTree.setSelected(true); //Inicialmente el árbol es visible.
        toggleTree.setMargin(new Insets(1, 1, 1, 1)); //Para que no salga pelado.
        
        // The action is given splitCenter, the split pane whose left side holds the tree.
        toggleTree.setAction(new RmesToggleTreeVisibleAction(splitCenter));
	}
	
	/**
	 * Fires a data change on the risk table model so the table redraws from the model's current
	 * rows.
	 */
	public void updateForm(){
        panelRisk.getPanelTable().getTableModel().fireTableDataChanged();
		
	}

    /**
     * Returns the whole button bar, the same panel as getPanelbuttons.
     */
    public JPanel getPanelButtom(){
        return this.panelButtons;
    }
    
    public CAPSubsystemTablePanel getPanelTable(){
        return this.panelRisk.getPanelTable();
    }
    
    public CAPPlotPanel getPanelPlot(){
        return this.panelRisk.getPanelPlot();
    }
    
    public CAPContextRisk getContext(){
    	return this.context;
    }
    
    /**
     * Despite the name, this returns only the east panel with calculate and export, not the whole
     * bar.
     */
    public JPanel getPanelButtons(){
    	return this.panelButtonEast;
    }
    
    public JPanel getPanelbuttons(){
    	return this.panelButtons;
    }
    
    /**
     * The index picks a button: 0 is the west panel holding the toggle, which has no JButton, so
     * it returns null; 1 is export, 2 is calculate. Any other value returns null.
     */
    public JButton getButtons(int button){
        switch(button){
            // panelButtons' first component is panelButtonsWest, a JPanel holding only a
            // JToggleButton, so there is no JButton to return.
            case 0: return null;
            case 1: return this.buttonExport;
            case 2: return this.buttonCalculate;
        }
        return null;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the layout: split pane in the center, tree area on the left, subsystem area above
        // the risk area on the right, button bar at the south.
        splitCenter = new JSplitPane();
        panelTreeArea = new JPanel();
        panelRight = new JPanel();
        panelSubsystemArea = new JPanel();
        panelRiskArea = new JPanel();
        panelButtons = new JPanel();
        panelButtonsWest = new JPanel();
        toggleTree = new JToggleButton();
        panelButtonEast = new JPanel();
        buttonCalculate = new JButton();
        buttonExport = new JButton();

        setLayout(new BorderLayout());

        // The tree side starts 330 pixels wide and can be collapsed with the one-touch arrows.
        splitCenter.setDividerLocation(330);
        splitCenter.setOneTouchExpandable(true);

        panelTreeArea.setLayout(new BoxLayout(panelTreeArea, BoxLayout.LINE_AXIS));
        splitCenter.setLeftComponent(panelTreeArea);

        panelRight.setLayout(new BorderLayout());

        // Centered with no gaps, so the selector sits flush at the top of the right side.
        panelSubsystemArea.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        panelRight.add(panelSubsystemArea, BorderLayout.PAGE_START);

        panelRiskArea.setLayout(new BoxLayout(panelRiskArea, BoxLayout.LINE_AXIS));
        panelRight.add(panelRiskArea, BorderLayout.CENTER);

        splitCenter.setRightComponent(panelRight);

        add(splitCenter, BorderLayout.CENTER);

        panelButtons.setLayout(new BorderLayout());

        toggleTree.setText("<>");
        panelButtonsWest.add(toggleTree);

        panelButtons.add(panelButtonsWest, BorderLayout.WEST);

        // Placeholder text that initValues replaces when it sets the button's action.
        buttonCalculate.setText("<Calcular>");
        buttonCalculate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCalculateActionPerformed(evt);
            }
        });
        panelButtonEast.add(buttonCalculate);

        buttonExport.setText("<Exportar>");
        panelButtonEast.add(buttonExport);

        panelButtons.add(panelButtonEast, BorderLayout.EAST);

        add(panelButtons, BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The body is empty; the calculation runs through the action set in initValues.
     */
    private void buttonCalculateActionPerformed(ActionEvent evt) {
    	
    	
    }

 
    
    
	//-------------------------------------------------------------------------
	//Getters
	//-------------------------------------------------------------------------
 
	public MesNodeTTPanel getPanelTree() {
		// Assigned in initValues, so it is non-null once the constructor returns.
		return panelTree;
	}
	
	public JButton getButtonExport() {
		return buttonExport;
	}
 
	public CAPViewRiskPanel getPanelRisk() {
		return panelRisk;
	}

}
