/*
 * Keeps the data entered across the wizard's pages in one object. This covers the page-0 header
 * fields, the table models for pages 1, 2, 3, 5 and 6, the image names and occurrences, and the
 * owning CriticalFailureMode. The page panels are registered in mapPages by position, and
 * getIshikawaRows walks the panel at position 4 to collect its rows. Only the failure mode, the
 * header fields, the table models and the image names go through persist and restore. The panels,
 * the dialog and both maps are transient and stay as the constructor left them.
 */
package cl.cgs.critialfailuremode.gui.wizard.context;

import cl.cgs.critialfailuremode.gui.CfmJackKnifeDialog;
import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizardRowOccurrence;
import cl.cgs.critialfailuremode.gui.wizard.models.AcrWizModelPage1;
import cl.cgs.critialfailuremode.gui.wizard.models.AcrWizModelPage2;
import cl.cgs.critialfailuremode.gui.wizard.models.AcrWizModelPage3;
import cl.cgs.critialfailuremode.gui.wizard.models.AcrWizModelPage5;
import cl.cgs.critialfailuremode.gui.wizard.models.AcrWizModelPage6;
import cl.cgs.critialfailuremode.gui.wizard.pages.AcrWizardPanelMain;
import cl.cgs.critialfailuremode.gui.wizard.pages.AcrWizardPanelPage4;
import cl.cgs.critialfailuremode.gui.wizard.pages.AcrWizardPanelPage7;
import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardPanelPageInterface;
import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardTemplatePanelAbstract;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.sytenix.ishikawa.diagrama.FilaCaracteristica;
import cl.sytenix.ishikawa.diagrama.JPanelIshikawa;
import cl.sytenix.ishikawa.diagrama.PanelCaracteristicas;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Class for save data of the panel (whichever it is) of the wizard. Each panel
 * has its own data, asociated to a table; those tables' models are saved in
 * this class to be managed by the main wizard panel.
 */
public class AcrWizardContext
        implements ODBPersistent {

    /**
     * setFailureMode never leaves this null, but the no-argument constructor and restore set it
     * without that check.
     */
    private CriticalFailureMode cfm;

    //DATOS SOBRE EL REGISTRO ACR ---------------------------------------------
    private String page0_title = "";
    private String page0_identifier = "";
    private String page0_priority = "";
    /**
     * Both dates default to the moment the context is created.
     */
    private Date page0_dateOpen = new Date();
    private Date page0_dateClose = new Date();
   
    //PAGE 1 DATA -------------------------------------------------------------
    public static final String PATH_TO_IMG_ACR = "./img/acr";
    //For Table - 'Problema', and image names.
    private AcrWizModelPage1 page1_tableModel;
    /**
     * Saved as a group of String values under "page1_listImagesNames".
     */
    private List<String> page1_listImagesNames = new ArrayList<>();
    
    //PAGE 2 DATA--------------------------------------------------------------
    //For the table: "Acontecimientos".
    private AcrWizModelPage2 page2_tableModel;
    /**
     * Neither persist nor restore touches this list, so it holds only what was added or set in the
     * current session.
     */
    private List<AcrWizardRowOccurrence> page2_listOcurrences = new ArrayList<>();

    //PAGE 3 DATATABLE--------------------------------------------------------------
    private AcrWizModelPage3 page3_tableModel;
    
    //PAGE 5 DATATABLE--------------------------------------------------------------
    private AcrWizModelPage5 page5_tableModel;
    
    //PAGE 6 DATATABLE--------------------------------------------------------------
    private AcrWizModelPage6 page6_tableModel;
    
    //---------- NOT PERSISTED. ---------------------------------
    //main panel.
    private transient AcrWizardPanelMain mainPanel;
    
    /** panel of the inserted template*/
    private transient AcrWizardPanelPage7 panelTemplate;
    
    /**
     * Transient, like the panels below, so it is not written by persist.
     */
    private transient CfmJackKnifeDialog parentDialog;

    //Each page panel will be saved in this map.
    private final transient Map<Integer, AcrWizardPanelPageInterface> mapPages;
    
    //Template data of each template panel.
    private final transient Map<Integer, AcrWizardTemplatePanelAbstract> mapTemplatePanels;

    /**
     * The maps are final, so each constructor must create them. This one leaves cfm null.
     */
    public AcrWizardContext() {
        this.mapPages = new HashMap<>();
        this.mapTemplatePanels = new HashMap<>();
    }

    public AcrWizardContext(CriticalFailureMode cfm) {
        // Routes through setFailureMode, so a null argument becomes a placeholder failure mode.
        this.setFailureMode(cfm);
        
        this.mapPages = new HashMap<>();
        this.mapTemplatePanels = new HashMap<>();
    }

    public CfmJackKnifeDialog getParentDialog() {
        return parentDialog;
    }

    /**
     * Set the parent Jackknife dialog.
     *
     * @param dlg the parent dialog
     */
    public void setParentDialog(CfmJackKnifeDialog dlg) {
        this.parentDialog = dlg;
    }

    public AcrWizardPanelPage7 getPanelTemplate() {
        return panelTemplate;
    }

    public void setPanelTemplate(AcrWizardPanelPage7 panelTemplate) {
        this.panelTemplate = panelTemplate;
    }

    public AcrWizardPanelMain getMainPanel() {
        return mainPanel;
    }
    
    public IInterval getInterval(){
        // Returns a fresh Interval from its no-argument constructor on each call, unrelated to any
        // data held here.
        return new Interval();
    }

    public void setMainPanel(AcrWizardPanelMain mainPanel) {
        this.mainPanel = mainPanel;
    }

    public CriticalFailureMode getFailureMode() {
        return cfm;
    }
    
    public Map<Integer, AcrWizardPanelPageInterface> getMapPages(){
        return this.mapPages;
    }
    
    public Map<Integer, AcrWizardTemplatePanelAbstract> getMapPanelsTemplate(){
        return this.mapTemplatePanels;
    }
    
    public AcrWizardPanelPageInterface getIshikawaPanel(){
        // Relies on the Ishikawa page being registered in mapPages under key 4.
        return getPage(4);
    }
    
    public List<FilaCaracteristica> getIshikawaRows(){
        List<FilaCaracteristica> list = new ArrayList<>();
        //Get Ishikawa Panel ('características' panel)
        AcrWizardPanelPageInterface panel = this.getIshikawaPanel();
        // If no page is registered at 4 this throws NullPointerException, and a page of another
        // type throws ClassCastException.
        JPanelIshikawa ishiPanel = ((AcrWizardPanelPage4) panel).getIshikawaPanel();
        if (ishiPanel == null){
            return list;
        }
        PanelCaracteristicas caract = ishiPanel.getPanelCaracteristicas();
        if (caract != null){
            JPanel rowPanel = caract.getPanelRows();
            // Rows are returned in component order. Every child of the row panel must be a
            // FilaCaracteristica or the cast throws. The list is new, but its entries are the live
            // row components.
            for (Component comp : rowPanel.getComponents()){
                FilaCaracteristica filaC = (FilaCaracteristica) comp;
                list.add(filaC);
            }
        }
        return list;
    }
    
    public AcrWizardPanelPageInterface getPage(int position){
        // Gives null for a position with no registered page.
        return this.mapPages.get(position);
    }

    public final void setFailureMode(CriticalFailureMode cfm) {
        //Set a No-name failure mode.
        this.cfm = (cfm != null ? cfm : new CriticalFailureMode("fm fake"));
    }

    public String getPage0_title() {
        return page0_title;
    }

    public void setPage0_title(String page0_title) {
        this.page0_title = page0_title;
    }

    public String getPage0_identifier() {
        return page0_identifier;
    }

    public void setPage0_identifier(String page0_identifier) {
        this.page0_identifier = page0_identifier;
    }

    public String getPage0_priority() {
        return page0_priority;
    }

    public void setPage0_priority(String page0_priority) {
        this.page0_priority = page0_priority;
    }

    public Date getPage0_dateOpen() {
        return page0_dateOpen;
    }

    public void setPage0_dateOpen(Date page0_dateOpen) {
        this.page0_dateOpen = page0_dateOpen;
    }

    public Date getPage0_dateClose() {
        return page0_dateClose;
    }

    public void setPage0_dateClose(Date page0_dateClose) {
        this.page0_dateClose = page0_dateClose;
    }

    public AcrWizModelPage1 getPage1_tableModel() {
        return page1_tableModel;
    }

    public void setPage1_tableModel(AcrWizModelPage1 page1_tableModel) {
        this.page1_tableModel = page1_tableModel;
    }

    public List<String> getPage1_listImagesFiles() {
        // Returns the stored list itself, so changes made by the caller change the context's data.
        return page1_listImagesNames;
    }

    public void setPage1_listImagesFiles(List<String> page1_listImagesFiles) {
        this.page1_listImagesNames = page1_listImagesFiles;
    }

    public AcrWizModelPage2 getPage2_tableModel() {
        return page2_tableModel;
    }

    public void setPage2_tableModel(AcrWizModelPage2 page2_tableModel) {
        this.page2_tableModel = page2_tableModel;
    }

    /**
     * Get the list of occurrences of the wizard.
     *
     * @return the occurrences list
     */
    public List<AcrWizardRowOccurrence> getPage2_listOcurrences() {
        return this.page2_listOcurrences;
    }

    public void setPage2_listOcurrences(List<AcrWizardRowOccurrence> list) {
        this.page2_listOcurrences = list;
    }

    public AcrWizModelPage3 getPage3_tableModel() {
        return page3_tableModel;
    }

    public void setPage3_tableModel(AcrWizModelPage3 page3_tableModel) {
        this.page3_tableModel = page3_tableModel;
    }

    public AcrWizModelPage5 getPage5_tableModel() {
        return page5_tableModel;
    }

    public void setPage5_tableModel(AcrWizModelPage5 page5_tableModel) {
        this.page5_tableModel = page5_tableModel;
    }

    public AcrWizModelPage6 getPage6_tableModel() {
        return page6_tableModel;
    }

    public void setPage6_tableModel(AcrWizModelPage6 page6_tableModel) {
        this.page6_tableModel = page6_tableModel;
    }

    //------------------ ODB Persistence--------------------------------------
    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        // Writes the failure mode, the page-0 fields, the table models and the image names. Keys
        // must stay in step with restore.
        ODBElement e = ctx.createElement(getDescriptorName());
        e.setReference("cfm", this.cfm, ctx);

        e.setAttribute("page0_title", this.page0_title);
        e.setAttribute("page0_identifier", this.page0_identifier);
        e.setAttribute("page0_priority", this.page0_priority);
        e.setAttribute("page0_dateOpen", this.page0_dateOpen);
        e.setAttribute("page0_dateClose", this.page0_dateClose);

        e.setReference("page1_tableModel", this.page1_tableModel, ctx);
        e.setReference("page2_tableModel", this.page2_tableModel, ctx);

        //page1 images names
        e.addGroup("page1_listImagesNames", "String",
                this.page1_listImagesNames, ctx);
        //page 3 table model.
        e.setReference("page3_tableModel", this.page3_tableModel, ctx);
        //page 5 table model.
        e.setReference("page5_tableModel", this.page5_tableModel, ctx);
        //page 6 table model.
        e.setReference("page6_tableModel", this.page6_tableModel, ctx);

        return e;
    }

    @Override
    public String getDescriptorName() {
        return "AcrWizardContext";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {

        // Assigns the reference directly, skipping setFailureMode's replacement of null.
        this.cfm = (CriticalFailureMode) e.getReference("cfm", ctx, true);

        this.page0_title = e.getAttribute("page0_title", "");
        this.page0_identifier = e.getAttribute("page0_identifier", "");
        this.page0_priority = e.getAttribute("page0_priority", "");
        // Missing dates are restored as the current time.
        this.page0_dateOpen = e.getAttributeAsDate("page0_dateOpen", new Date());
        this.page0_dateClose = e.getAttributeAsDate("page0_dateClose", new Date());

        this.page1_tableModel = (AcrWizModelPage1) e.getReference("page1_tableModel", ctx, true);
        this.page2_tableModel = (AcrWizModelPage2) e.getReference("page2_tableModel", ctx, true);
        this.page3_tableModel = (AcrWizModelPage3) e.getReference("page3_tableModel", ctx, true);
        this.page5_tableModel = (AcrWizModelPage5) e.getReference("page5_tableModel", ctx, true);
        this.page6_tableModel = (AcrWizModelPage6) e.getReference("page6_tableModel", ctx, true);

        //restore list of images names.
        this.page1_listImagesNames = new ArrayList<>();
        e.getGroup("page1_listImagesNames", this.page1_listImagesNames, String.class);
    }
}
