/*
 * Shows one or more chart panels in a modal dialog and lets the user drill down from a clicked
 * Pareto bar into further charts. The constructors collect the chart data into a list and call
 * start, which builds the Swing form, sets the translated labels and builds one UIChartPanel per
 * data item, in tabs when there are two or more. A click listener on each chart reads the clicked
 * category and opens either another Pareto dialog for that subsystem's children or a failure-mode
 * dialog obtained from a plugin service. The spinner and update button rebuild the data list with
 * a bar limit and then rebuild the panels. The click handler shares the from, to, tty and service
 * fields, and assigns them just before opening the child dialog.
 */
package cl.cgs.rmes.utilities.chart.ui;

import cl.cgs.rmes.calculators.pareto.ParetoData;
import cl.cgs.rmes.calculators.pareto.ParetoType;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.service.PluginServicesUtils;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.chart.interfaces.IUIChartData;
import cl.cgs.rmes.utilities.chart.ui.failuremode.FailureModeChart;
import cl.cgs.rmes.utilities.chart.ui.failuremode.FailureModeChartData;
import cl.cgs.rmes.utilities.chart.ui.failuremode.FailureModeType;
import cl.cgs.rmes.utilities.chart.ui.pareto.ParetoException;
import cl.cgs.rmes.utilities.chart.ui.pareto.UIChartDataParetoChart;
import cl.cgs.rmes.utilities.chart.ui.pareto.UIChartDataParetoChartData;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseActionListener;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.CategoryDataset;

/**
 * Modal dialog that owns the chart data list and the panels built from it; panelList order matches
 * dataList order and tab order.
 */
public class UIChartDialog extends JDialog{

    /**
     * Which drill-down a click performs; getSubsystemsForService assigns it on each click, just
     * before the switch reads it.
     */
    public enum Service{PARETO, PARETO_FM};
    public Service service;
    
    /**
     * Tab index of the hours chart: drill-down dialogs add the hours chart before the count chart,
     * so any other index is treated as the count chart.
     */
    private final int TYPE_HOURS = 0;
    private static transient PluginLogger logger = PluginServices.getLogger(UIChartDialog.class);
    /**
     * Set by start from the size of the data list and not recomputed when the update button
     * rebuilds the panels.
     */
    private boolean useTabs = false;
    private List<IUIChartData> dataList;
    private List<UIChartPanel> panelList;
    private Window parent;
    private boolean useCheckAll;
    /**
     * to, from and tty are copied from paretoChartData on each click and then read by
     * getChartParetoFM when it builds the plugin parameters.
     */
    private Date to;
    private Date from;
    private UIChartSplitterData uiChartSplitterData = new UIChartSplitterData();
    /**
     * paretoChartData and failureModeChartData are only set by the six-argument constructor; the
     * update button checks each for null to decide which charts to rebuild.
     */
    private UIChartDataParetoChartData paretoChartData;
    private int limitSS;
    private JTabbedPane tabbed;
    /**
     * When true, showMe reveals the spinner and update button; drill-down dialogs inherit this
     * value from the dialog they were opened from.
     */
    private boolean showControls;
    private FailureModeChartData failureModeChartData;
    private Set<TupleType> tty;
    
    /** Creates new form UIChartDialog */
    public UIChartDialog(Window p, String t, IUIChartData data) {
        super(p, t, Dialog.ModalityType.APPLICATION_MODAL);
        parent = p;
        // Single-data dialogs build their panel without the check-all option; the other
        // constructors turn it on.
        useCheckAll = false;
        
        List<IUIChartData> auxDataList = new ArrayList<IUIChartData>();
        auxDataList.add(data);
        start(auxDataList);
    } 


    public UIChartDialog(Window p, String t, 
            FailureModeChartData fmCData, UIChartDataParetoChartData pCData, boolean wantSpinner, IUIChartData... data) {
        // The delegated constructor runs start first, so the panels are built before the three
        // fields below are assigned; those fields are only read later, on a click, on update or in
        // showMe.
        this(p, t, null, data);
        paretoChartData = pCData;
        failureModeChartData = fmCData;
        showControls = wantSpinner;
    }

    public UIChartDialog(Window p, String t, UIChartSplitterData splitterData, IUIChartData... data) {
        super(p, t, Dialog.ModalityType.APPLICATION_MODAL);
        parent = p;
        useCheckAll = true;
        // A caller passing null here replaces the default splitter data with null, and that value
        // is handed to every UIChartPanel.
        uiChartSplitterData = splitterData;
        List<IUIChartData> auxDataList = new ArrayList<IUIChartData>();
        // The varargs array is copied into an ArrayList because the update button later clears
        // this list and adds to it.
        auxDataList.addAll(Arrays.asList(data));
        start(auxDataList);
    }

    public UIChartDialog(Window p, String t, List<IUIChartData> dataList) {
        super(p, t, Dialog.ModalityType.APPLICATION_MODAL);
        parent = p;
        useCheckAll = true;
        start(dataList);
    }
    
    /**
     * The order matters: initI18NResources needs the buttons and labels created by initComponents,
     * and initValues adds its panels into panelCenter, which initComponents creates.
     */
    private void start(List<IUIChartData> dataList){
        // For example, hours and count charts give size 2 and a tabbed layout; a single chart is
        // added straight into panelCenter.
        useTabs = (dataList.size() > 1);
        this.dataList = dataList;
        initComponents();
        initI18NResources();
        initValues();
        UtilitiesGUI.registerCloseKey(this, new ListenerDialogCloseActionListener(this));
        
    }
    
    private void initI18NResources(){
        buttonClose.setText(Utilities.getString("Cerrar"));
        buttonExport.setText(Utilities.getString("Exportar"));
        buttonParetoFmUpdate.setText(Utilities.getString("Actualizar"));
        labelParetoFmShow.setText(Utilities.getString("Mostrar"));
    }
    
    public void updateChartPanelsCards(int cardToShow, String cardName){
        for(UIChartPanel panel : panelList)
            panel.updateCard(cardToShow, cardName);
    }
    
    public void updateCheckAll(boolean value){
        for(UIChartPanel panel : panelList)
            panel.getCheckAllPanelsJCheckBox().setSelected(value);
    }
    
    public Window getParentDialog(){
        return this.parent;
    }
    
    /**
     * Builds panelList from dataList and places it in panelCenter; the update button calls this
     * again after emptying both, so it must not assume a fresh dialog.
     */
    private void initValues(){
        if (parent != null)
            Utilities.updateComponent(parent);
        
        if (useTabs){
            tabbed = new JTabbedPane();
            panelList = new ArrayList<UIChartPanel>();
            for(int panelIndex=0; panelIndex < dataList.size(); panelIndex++){
                
                //Create tab panel
                IUIChartData data = dataList.get(panelIndex);
                UIChartPanel panel = new UIChartPanel(this, data, useCheckAll, uiChartSplitterData);
                String title = data.getTitle();
                
                tabbed.add(title, panel);
                panel.setName(title);
                
                // Caps the initial spinner value at 15 bars: 20 rows give 15, 7 rows give 7, 0
                // rows give 0.
                int bars = (panel.getRowCount() < 16) ? panel.getRowCount() : 15;

                // spinnerShow is shared by all tabs, so each Pareto or failure-mode tab replaces
                // its model and the last such tab sets the final limits.
                if (data instanceof UIChartDataParetoChart){ 
                    UIChartDataParetoChart paretoData = (UIChartDataParetoChart) data;
                    // The spinner maximum is the subsystem count. If bars exceeds that maximum,
                    // SpinnerNumberModel throws IllegalArgumentException. An empty list drops the
                    // minimum to 0.
                    spinnerShow.setModel(new SpinnerNumberModel(
                                bars, 
                                (bars == 0) ? 0 : 1, 
                                paretoData.getListSubsystems().size(), 
                                1));
                }
                if (data instanceof FailureModeChart){
                    FailureModeChart fmData = (FailureModeChart) data;

                    // With rows, the minimum is 1; with no rows, bars is 0, so the minimum must
                    // drop to 0 for the model to accept that value.
                    if (panel.getRowCount() != 0)
                        spinnerShow.setModel(new SpinnerNumberModel(
                                bars, 
                                1, 
                                fmData.getData().getList().size(), 
                                1));
                    else
                        spinnerShow.setModel(new SpinnerNumberModel(
                                bars, 
                                0, 
                                fmData.getData().getList().size(), 
                                1));
                }
                
                // The tab index passed here is what the click handler compares with TYPE_HOURS to
                // choose the hours or count data.
                addListenerChartPanel(panel, parent, panelIndex);
                panelList.add(panel);
            }
            panelCenter.add(tabbed);
       } else {
           panelList = new ArrayList<UIChartPanel>();
           IUIChartData data = dataList.get(0);
           UIChartPanel panel = new UIChartPanel(this, data, useCheckAll, uiChartSplitterData);
           String title = data.getTitle();
           panel.setName(title);
           panelList.add(panel);
           panelCenter.add(panel);
       }
    }
    
    /**
     * Controls stay hidden unless showControls was set; the divider is placed using the same large
     * size just given to the dialog.
     */
    public void showMe(){
        if (showControls){
            panelShowControls.setVisible(true);
        }
        Dimension d = Utilities.getLargeSizeForPluginDialog();
        this.setSize(d);
        updateDivisor();
        this.setLocationRelativeTo(null);
        // The dialog is application-modal, so this call blocks until the dialog is closed.
        this.setVisible(true);
    }
    

    public boolean isUseTabs() {
        return useTabs;
    }

    public JTabbedPane getTabbed() {
        return tabbed;
    }
    
    public UIChartPanel getSelectedPanel(){
        UIChartPanel out;
        if (this.useTabs){
            // Re-reads the tabbed pane from panelCenter, which holds it as its only child after
            // initValues; the selected tab index maps into panelList because tabs were added in
            // the same order.
            tabbed = (JTabbedPane) panelCenter.getComponent(0);
            int index = tabbed.getSelectedIndex();
            out = panelList.get(index);
        } else {
            out = panelList.get(0);
        }
        return out;
    }
    
    public List<UIChartPanel> getChartPanels(){
        return panelList;
    }
    
    public javax.swing.JPanel getPanelExtra(){
        return panelExtra;
    }

    public List<IUIChartData> getDataList() {
        return dataList;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        panelCenter = new JPanel();
        panelButtons = new JPanel();
        panelShowControls = new JPanel();
        labelParetoFmShow = new JLabel();
        spinnerShow = new JSpinner();
        buttonParetoFmUpdate = new JButton();
        panelExtra = new JPanel();
        buttonExport = new JButton();
        buttonClose = new JButton();

        // Closing disposes the dialog; the window-closed handler it triggers does nothing.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));
        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // Hidden until showMe or showUpdateControls reveals it.
        panelShowControls.setVisible(false);
        // Placeholder texts set here are replaced by initI18NResources right after this method
        // returns.
        labelParetoFmShow.setText("<Mostrar>");
        panelShowControls.add(labelParetoFmShow);

        spinnerShow.setName("");
        spinnerShow.setPreferredSize(new Dimension(60, 20));
        panelShowControls.add(spinnerShow);

        buttonParetoFmUpdate.setText("<Actualizar>");
        buttonParetoFmUpdate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonParetoFmUpdateActionPerformed(evt);
            }
        });
        panelShowControls.add(buttonParetoFmUpdate);

        panelButtons.add(panelShowControls);

        panelExtra.setLayout(new FlowLayout(FlowLayout.LEFT));
        panelButtons.add(panelExtra);

        buttonExport.setText("<Exportar>");
        buttonExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExport);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void buttonExportActionPerformed(ActionEvent evt) {
        UIChartExportDialog dialog = new UIChartExportDialog(this);
        dialog.showMe();
    }

    private void formWindowClosed(WindowEvent evt) {

    }
    
    /**
     * Passes the width of the standard large plugin dialog size to each panel, not the dialog's
     * current width.
     */
    public void updateDivisor(){
        Dimension d = Utilities.getLargeSizeForPluginDialog();
        for(UIChartPanel panel : panelList)
            panel.updateDividerLocation((int)d.getWidth());
    }
    
    public void showUpdateControls(){
        showControls = true;
        panelShowControls.setVisible(true);
        // Refreshes the button panel so the newly visible controls are laid out.
        panelButtons.updateUI();
    }

    /**
     * Every chart panel inside the UIChartPanel gets its own listener, all tagged with the same
     * tab index.
     */
    public void addListenerChartPanel(UIChartPanel panel, Window p, int index) {
        List<MesChartPanel> chartPanelList = panel.getMesChartPanelList();
        for (MesChartPanel mesChartPanel : chartPanelList) {
            
            final ChartPanel chartPanel = mesChartPanel.getChartPanel();
            addClickListener(p, chartPanel, index);
        } // FOREACH           
    } // addListenerChartPanel

    private void addClickListener(final Window parent, final ChartPanel chartPanel, final int index) {
        chartPanel.addChartMouseListener(new ChartMouseListener() {
            public void chartMouseClicked(ChartMouseEvent e) {
                ChartEntity entity = e.getEntity();
                // Only clicks on category bar entities open a drill-down; clicks on the legend,
                // axes or background are ignored.
                if (entity != null && entity instanceof CategoryItemEntity) {
                    CategoryItemEntity ce = (CategoryItemEntity) e.getEntity();
                    
                    CategoryDataset dataset = ce.getDataset();
                    CategoryPlot plot = (CategoryPlot) e.getChart().getPlot();
                    // Position of the clicked dataset within the plot; only the plot's first
                    // dataset triggers a drill-down.
                    int datasetIndex = plot.indexOf(dataset);
                    int chartBarIndex = ce.getCategoryIndex();
                    

                    // Drill-down also needs the first data item to be a Pareto chart; the code
                    // then reads items 0 and 1 as the hours and count charts.
                    if (datasetIndex == 0 
                    		&& dataList.get(0) instanceof UIChartDataParetoChart) {
                        UIChartDataParetoChart uicdHoursOld = (UIChartDataParetoChart) dataList.get(0);
                        UIChartDataParetoChart uicdCountOld = (UIChartDataParetoChart) dataList.get(1);
                        UIChartDataParetoChart chartData = index == TYPE_HOURS 
                                ? uicdHoursOld 
                                : uicdCountOld;
                        
                        // The bar's category index is used as a position in the chart data's
                        // subsystem list, so the bars must follow that list's order.
                        Subsystem ssClicked = chartData.getListSubsystems().get(chartBarIndex);
                        // This call also picks the service: an Equipment yields a list holding
                        // itself and PARETO_FM, any other subsystem yields its children and
                        // PARETO.
                        List<Subsystem> listSsService = getSubsystemsForService(ssClicked);
                        // Drops children with no recorded events, so the next Pareto shows only
                        // subsystems with a positive total count.
                        listSsService = ssFilter(listSsService, paretoChartData.getSsToPareto());
                        String titleModos = Keys.Pareto;
                        UIChartDialog uiChartDialog;
                        from = paretoChartData.getFrom();
                        to = paretoChartData.getTo();
                        tty = paretoChartData.getTty();
                        // Both branches show the new dialog modally from inside the click handler,
                        // so this handler returns only after that dialog closes.
                        switch(service){
                            case PARETO:
                                // The new dialog gets its own data with the clicked children, so
                                // this dialog's paretoChartData keeps its subsystem list.
                                UIChartDataParetoChartData childData = new UIChartDataParetoChartData(listSsService, paretoChartData.getSsToPareto(), from, to, tty);
                                childData.setSubtitle(paretoChartData.getSubtitle());
                                // A limit of -1 is passed for both charts, as it is for
                                // limitFmCount in the plugin parameters.
                                UIChartDataParetoChart uicdHours = new UIChartDataParetoChart(childData, ParetoType.HOURS, -1);
                                UIChartDataParetoChart uicdCount = new UIChartDataParetoChart(childData, ParetoType.COUNT, -1);

                                uiChartDialog =
                                        new UIChartDialog(parent,
                                        titleModos,
                                        null,
                                        childData,
                                        showControls,
                                         uicdHours,
                                        uicdCount);
                                
                                uiChartDialog.showMe();
                                break;
                            case PARETO_FM:
                                try {
                                    // On success the title gets the clicked equipment's name
                                    // appended, taken from the first entry of the filtered list.
                                    uiChartDialog = getChartParetoFM(listSsService);
                                    String newName = uiChartDialog.getTitle() + ": " + listSsService.get(0).getName();
                                    uiChartDialog.setTitle(newName);
                                    uiChartDialog.showMe();
                                } catch (ParetoException ex) {
                                    // The exception raised when the failure-mode plugin is not
                                    // found becomes a warning shown over the parent window, and no
                                    // dialog opens.
                                    Utilities.showWarn(parent, ex.getMessage());
                                }
                                break;                                
                        }// SWITCH Service
                    } // SI se trata del primer DS
                } // Si es CategoryItemEntity
            } // chartMouseClicked

            // Shows a hand cursor over clickable bars, matching the entities the click handler
            // accepts.
            public void chartMouseMoved(ChartMouseEvent e) {
                ChartEntity entity = e.getEntity();
                if (entity != null && entity instanceof CategoryItemEntity) {
                    chartPanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    chartPanel.setCursor(Cursor.getDefaultCursor());
                }
            } // chartMouseMoved
        }); // CLICK LISTENER
    } // addClickListener

    /**
     * Rebuilds every chart with the spinner value as the bar limit, then rebuilds all panels; for
     * example, a spinner value of 10 builds hours and count charts limited to 10 subsystems.
     */
    private void buttonParetoFmUpdateActionPerformed(ActionEvent evt) {
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // The spinner value is parsed from its text form, so the model must hold whole numbers,
        // which the integer SpinnerNumberModel built in initValues does.
        limitSS = Integer.parseInt(spinnerShow.getValue().toString());

        if (paretoChartData != null) {
            UIChartDataParetoChart uicdHours = new UIChartDataParetoChart(paretoChartData, ParetoType.HOURS, limitSS);
            UIChartDataParetoChart uicdCount = new UIChartDataParetoChart(paretoChartData, ParetoType.COUNT, limitSS);
            dataList.clear();
            dataList.add(uicdHours);
            dataList.add(uicdCount);
            
        }

        // When both data objects are present, the failure-mode charts replace the Pareto charts
        // just added, because the list is cleared again.
        if (failureModeChartData != null) {
            String name = Utilities.getString("Modo_de_falla/detencion");
            FailureModeChart hoursChart = new FailureModeChart(failureModeChartData, name, FailureModeType.HOURS, limitSS);
            FailureModeChart numberChart = new FailureModeChart(failureModeChartData, name, FailureModeType.COUNT, limitSS);
            dataList.clear();
            dataList.add(hoursChart);
            dataList.add(numberChart);
            
        }
        panelList.clear();
        // The tabbed pane is emptied before initValues creates a new one; this relies on the
        // dialog having been built with tabs, since tabbed is only created in that case.
        tabbed.removeAll();
        panelCenter.removeAll();
        // initValues runs again with the old useTabs value and the two new charts, and resets the
        // spinner model from the new panels.
        initValues();
        updateDivisor();
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonExport;
    private javax.swing.JButton buttonParetoFmUpdate;
    private javax.swing.JLabel labelParetoFmShow;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelExtra;
    private javax.swing.JPanel panelShowControls;
    private javax.swing.JSpinner spinnerShow;

    /**
     * Sets the service field as a side effect, so the caller must read service only after calling
     * this.
     */
    private List<Subsystem> getSubsystemsForService(Subsystem ssClicked){
        List<Subsystem> list = new ArrayList<Subsystem>();
        if (ssClicked instanceof Equipment) {
            list.add(ssClicked);
            service = Service.PARETO_FM;
        } else {
            list.addAll(ssClicked.getChilds());
            service = Service.PARETO;
        }
        return list;
    }
    
    private List<Subsystem> ssFilter(
            List<Subsystem> ssList,
            Map<Subsystem, ParetoData> ssToPareto){
        List<Subsystem> cleanList = new ArrayList<Subsystem>();
        
        for (Subsystem subsystem : ssList) {
            ParetoData data = ssToPareto.get(subsystem);
            // Each subsystem in the list is looked up in the Pareto map and kept only when its
            // total count is above zero.
            if (data.getTotalCount() > 0)
                cleanList.add(subsystem);
        }
        
        return cleanList;
    }
    
    /**
     * Asks the failure-mode plugin service to build a dialog for the given subsystems, passing
     * this dialog's date range, filters and active workspace chain.
     */
    private UIChartDialog getChartParetoFM(List<Subsystem> listParetoSs) 
            throws ParetoException{
        IPluginService ps = PluginServicesUtils.getPluginServiceNoEx("mes.failuremodes");
        if(ps != null)
        {
            Map<String, Object> parameters = new HashMap<String, Object>();

            parameters.put("in_from", from);
            parameters.put("in_to", to);
            parameters.put("in_title", Keys.Pareto_Modos_de_Falla_Detencion);
            parameters.put("useNicknames", false);
            parameters.put("in_ss_list", listParetoSs);
            parameters.put("in_chain", MainSystem.getInstance().getActiveWorkspace().getChain());
            parameters.put("listFilters", tty);
            // This dialog is passed as the parent of the dialog the plugin builds.
            parameters.put("parentDialog", this);
            parameters.put("limitFmCount", -1);
            parameters.put("0_no_indexado_1_indexado", 0);

            // The service result map must hold the new dialog under this key; the value is cast
            // straight to UIChartDialog.
            Map<String, Object> result = ps.serve("srv_plot_fm", parameters);
            return (UIChartDialog) result.get("out_uichartdialog");
        } else {
            // Thrown when no plugin is registered under the failure-mode name; the click handler
            // turns it into a warning.
            throw new ParetoException("Plugin modos de fallas no encontrado");
        }
    }
}
