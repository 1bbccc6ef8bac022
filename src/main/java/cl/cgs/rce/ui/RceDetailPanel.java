/*
 * Builds a tabbed detail view for one selected subsystem with six tabs: an availability and
 * utilization chart, a failure-mode Pareto by hours, a failure mode table, a Jack Knife chart, a
 * detentions table and an indicators table. The constructor runs in a fixed order. It creates the
 * generated widgets, swaps each tab header for a checkbox panel, fills the charts and tables from
 * the input data, processor and tuple list, and then reads the plugin data stored on the chain
 * root. Two spinners with update buttons rebuild the Pareto and Jack Knife charts with a new item
 * limit. Callers read the checked tabs through getIncludes, gather the built components through
 * getInputExporterDetail and store detention edits through saveData.
 */
package cl.cgs.rce.ui;

import cl.cgs.rce.gui.RceDataManager;
import cl.cgs.rce.gui.RceInputData;
import cl.cgs.rce.gui.chartPanel.RceJackKnifesFMChartPanel;
import cl.cgs.rce.gui.db.ExtraFieldsMap;
import cl.cgs.rce.gui.export.InputExporterDetail;
import cl.cgs.rce.gui.layers.RceFailureModeTableLayer;
import cl.cgs.rce.gui.layers.RceIndicatorsTableLayer;
import cl.cgs.rce.gui.layers.RceTableDetLayer;
import cl.cgs.rce.gui.models.RceIndicatorsDetailTableModel;
import cl.cgs.rce.gui.models.RceTableDetentionModel;
import cl.cgs.rce.gui.table.RceFailureModeTable;
import cl.cgs.rce.gui.table.RceIndicatorsTable;
import cl.cgs.rce.gui.table.RceTupleDetTable;
import cl.cgs.rce.gui.util.SortTable;
import cl.cgs.rce.plugin.RceData;
import cl.cgs.rce.ui.chart.RceChartAvailNoMes;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanel;
import cl.cgs.rmes.calculators.pareto.ParetoFmChart;
import cl.cgs.rmes.calculators.pareto.ParetoFmDataRf;
import cl.cgs.rmes.calculators.pareto.ParetoType;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessorParetoFm;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.ui.UIChartPanel;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelAxisDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelOptionsDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelSeriesDialogAction;
import cl.cgs.rmes.utilities.table.DefaultTableCellRenderer;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.transporters.RmesUtilSapTuple;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.title.TextTitle;

/**
 * Panel Jack Knife, RmesTable modos de falla, detenciones y graficas de
 * disponibilidad.
 *
 */
public class RceDetailPanel extends JPanel {

    private static final PluginLogger log = PluginServices.getLogger(RceDetailPanel.class);
    private List<Subsystem> listSs;
    private RceInputData rid;
    private Subsystem ss;
    private Window window;
    /**
     * Item limit for the Jack Knife chart. The value -1 means the chart is built with 10 items,
     * and initValues then sets this to the row count of the built chart table.
     */
    private int limitJackKnifeFm = -1;
    /**
     * Number of failure modes shown in the Pareto chart. It also sets the initial value and the
     * upper bound of the Pareto spinner, so the default gives a range of 1 to 20.
     */
    private int limitParetoFm = 20;
    private ChartPanel chartPanelAvail;
    private JackKnifeChartPanel jackKnifeChartPanel;
    private UIChartPanel uiChartPanelCount;
    private ChartPanel chartPanelHours;
    private RceFailureModeTableLayer layerFM;
    private RceTableDetLayer layerDetentions;
    private JTable tableFM;
    /**
     * Rebuilt on every getInputExporterDetail call, so it always holds the chart panels and tables
     * current at that call.
     */
    private InputExporterDetail InputExporterDetail;
    private RceTableDetentionModel tableDetentionsModel;
    private RceTupleDetTable tupleDetentionsTable;
    /**
     * Collects the "from" keys read from the detentions table in saveData. It is a field and is
     * never cleared, so it grows with each call.
     */
    private final List<Integer> fromAsInteger = new ArrayList<Integer>();
    /**
     * Maps each detention "from" key to its OT and action plan. It persists across saveData calls,
     * so a repeated key replaces its earlier entry.
     */
    private final Map<Integer, ExtraFieldsMap> mapIntObjet = new HashMap<Integer, ExtraFieldsMap>();
    private RceDataManager dataManager;
    private RceData rceData;
    /**
     * Set only by readData, and only when the chain root holds "mes.rce" data. Otherwise it stays
     * null.
     */
    private Map<Integer, ExtraFieldsMap> persistOBJ;
    private JCheckBox checkAvail, checkParetoFM, checkTableFM,
            checkJKFM, checkDetentions, checkInd;
    /**
     * One flag per tab for the export choice. It has nine slots, all set true in i18n, but
     * getIncludes refreshes only slots 0 to 5 from the checkboxes, so slots 6 to 8 stay true.
     */
    private boolean[] includes;
    /**
     * Supplies the per-subsystem Pareto data that ParetoFm looks up by the selected subsystem.
     */
    private final RmesPropagationChunkProcessorParetoFm processor;
    private List<RmesUtilSapTuple> sapTuples;

    /**
     * Creates new form RceDetailPanel
     *
     * @param window
     * @param ssListSelected
     * @param rid
     * @param ssSelected
     * @param processor
     * @param sapTuples
     */
    public RceDetailPanel(Window window, List<Subsystem> ssListSelected,
            RceInputData rid, Subsystem ssSelected,
            RmesPropagationChunkProcessorParetoFm processor,
            List<RmesUtilSapTuple> sapTuples) {
        // The fields must be set before the init calls below, because every builder reads ss, rid,
        // processor, window or sapTuples.
        this.window = window;
        listSs = ssListSelected;
        this.rid = rid;
        ss = ssSelected;
        this.processor = processor;
        this.sapTuples = sapTuples;
        // initComponents must run first, because i18n replaces tab headers at indexes 0 to 5 and
        // needs those tabs to exist already.
        initComponents();
        i18n();
        initValues();

        // Runs last, so every chart and table is built before rceData and persistOBJ are assigned.
        readData();
    }

    /**
     * Looks up the chain of the selected subsystem and reads the "mes.rce" plugin data from its
     * root subsystem. When the root holds no such data, rceData stays null and persistOBJ is left
     * unset. Data of another class under that key is only logged, so the panel is still built
     * without that data.
     */
    private void readData() {
        try {
            // The chain is found from the selected subsystem, so the plugin data read here belongs
            // to that subsystem's chain root and not to ss itself.
            Chain chain = Utilities.findChain(ss);
            rceData = (RceData) chain.getRootSubsystem().getPluginData("mes.rce");
            if (rceData != null) {
                persistOBJ = rceData.getData().getObjPersistent();
            }
        } catch (ClassCastException ex) {
            Logger.getLogger(RceDetailPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void i18n() {
        //Agrego la casillas de chequeo para seleccionar que paneles incluir
        checkAvail = new JCheckBox(Keys.get("Disponibilidad/Utilizacion_Efectiva||Escondida"), true);
        checkParetoFM = new JCheckBox(Keys.get("Pareto_MF"), true);
        checkTableFM = new JCheckBox(Keys.get("Tabla_FM"), true);
        checkJKFM = new JCheckBox(Keys.get("Jack_Knife_MF"), true);
        checkDetentions = new JCheckBox(Keys.get("Tabla_Detenciones"), true);
        checkInd = new JCheckBox(Keys.get("Tabla_Indicadores"), true);

        // Text is placed left of the box, though makeTabPanel later moves the text into a separate
        // label.
        checkAvail.setHorizontalTextPosition(JCheckBox.LEFT);
        checkParetoFM.setHorizontalTextPosition(JCheckBox.LEFT);
        checkTableFM.setHorizontalTextPosition(JCheckBox.LEFT);
        checkJKFM.setHorizontalTextPosition(JCheckBox.LEFT);
        checkDetentions.setHorizontalTextPosition(JCheckBox.LEFT);
        checkInd.setHorizontalTextPosition(JCheckBox.LEFT);
        // Sized 9 while only six checkboxes exist; the extra slots are never refreshed and keep
        // this initial true.
        includes = new boolean[9];
        for (int i = 0; i < includes.length; i++) {
            includes[i] = true;
        }

        // Indexes 0 to 5 follow the addTab order in initComponents. Reordering those tabs would
        // pair a checkbox with the wrong tab and the wrong includes slot.
        mainTabs.setTabComponentAt(0, makeTabPanel(checkAvail));
        mainTabs.setTabComponentAt(1, makeTabPanel(checkParetoFM));
        mainTabs.setTabComponentAt(2, makeTabPanel(checkTableFM));
        mainTabs.setTabComponentAt(3, makeTabPanel(checkJKFM));
        mainTabs.setTabComponentAt(4, makeTabPanel(checkDetentions));
        mainTabs.setTabComponentAt(5, makeTabPanel(checkInd));

        labelJackknifeFmShow.setText(Utilities.getString("Mostrar"));
        labelJackKnifeFmElement.setText(Keys.Modos_de_falla);
        buttonJackKnifeFmUpdate.setText(Keys.Actualizar);
        labelParetoFmShow.setText(Utilities.getString("Mostrar"));
        buttonParetoFmUpdate.setText(Keys.Actualizar);
        // Colocando el nombre del subsistema en los bordes de las tablas
        Utilities.setTitledBorderText(tabTablaMF, ss.getName());
        Utilities.setTitledBorderText(tabTablaDet, ss.getName());
        Utilities.setTitledBorderText(tabIndicators, ss.getName());
    }

    /**
     * Creates the charts and tables and sets the spinner limits.
     *
     */
    private void initValues() {
        // The availability chart is built first. The Pareto chart then uses limitParetoFm at its
        // default of 20, and the Jack Knife chart sees the -1 sentinel and so uses 10 items.
        CreateSysAvail();
        //Creacion de pareto
        ParetoFm();
        JackKnifeFM();

        //Seteo los valores
        spinnerPareto.setValue(limitParetoFm);
        if (limitParetoFm > 0) {
            spinnerPareto.setModel(new javax.swing.SpinnerNumberModel(limitParetoFm, 1, limitParetoFm, 1));
        } else {
            // When the limit is not positive, the spinner is locked to 0 with both bounds at 0.
            spinnerPareto.setModel(new javax.swing.SpinnerNumberModel(0, 0, 0, 1));
        }

        // The limit is taken from the rows the chart actually built. For example, 7 rows give a
        // spinner at 7 with a range of 1 to 7, so the user can only show fewer items than first
        // loaded.
        limitJackKnifeFm = jackKnifeChartPanel.getTable().getRowCount();
        spinnerJkMdf.setValue(limitJackKnifeFm);
        if (limitJackKnifeFm > 0) {
            spinnerJkMdf.setModel(new javax.swing.SpinnerNumberModel(limitJackKnifeFm, 1, limitJackKnifeFm, 1));
        } else {
            spinnerJkMdf.setModel(new javax.swing.SpinnerNumberModel(0, 0, 0, 1));
        }
        //Creando tabla de modos de falla
        CreateFailureModeTable();
        //Creando Tabla de detenciones
        CreateDetentionTable();
        //Tabla de indicadores
        createIndicatorsTable();
    }

    /**
     * Creacion de panel de grafico de disponibilidad.
     */
    private void CreateSysAvail() {
        String title = Utilities.getString("Disponibilidad_y_utilizacion_efectiva");

        // Builds the chart for the selected subsystem from the input data; the two boolean flags
        // are passed through as given.
        RceChartAvailNoMes chartAvail = new RceChartAvailNoMes(
                ss, title, true, rid, false);
        chartPanelAvail = new ChartPanel(chartAvail.getChart());
        // Extends the chart's own popup menu with series, axis and options dialogs after a
        // separator.
        JPopupMenu popupPlot = chartPanelAvail.getPopupMenu();
        popupPlot.add(new javax.swing.JSeparator());
        popupPlot.add(new RmesChartPanelSeriesDialogAction(null, chartPanelAvail.getChart()));
        popupPlot.add(new RmesChartPanelAxisDialogAction(null, chartPanelAvail.getChart()));
        RmesChartPanelOptionsDialogAction optAction =
                new RmesChartPanelOptionsDialogAction(null, chartPanelAvail.getChart());
        // Turns on line number validation in the options dialog.
        optAction.setUpdateLineNumbersValidation(true);
        popupPlot.add(optAction);

        // The subsystem name is added as a subtitle so exported charts show which subsystem they
        // belong to.
        chartPanelAvail.getChart().addSubtitle(new TextTitle(
                ss.getName()));
        tabAvailUsage.add(chartPanelAvail);
    }

    /**
     * Creates Pareto FM tabs panel
     */
    private void ParetoFm() {
        String subtitle = ss.getName();
        //Remuevo y vuelvo a insertar el panel
        paretoTabs.removeAll();
        //Creamos el panel donde insertaremos los graficos
        JPanel paretoPanel = new JPanel();
        paretoPanel.setLayout(new BoxLayout(paretoPanel, BoxLayout.PAGE_AXIS));

        // The map is keyed by Subsystem, so the lookup depends on ss matching the key the
        // processor used.
        ParetoFmDataRf data = processor.getSsToParetoData().get(ss);
        //Grafico Pareto FM
        ParetoFmChart paretoChartHours = new ParetoFmChart(
                ParetoType.HOURS, data);
        // The count must be set before updateForm, because updateForm builds the chart from that
        // limit.
        paretoChartHours.setLimitFmCount(limitParetoFm);
        paretoChartHours.updateForm();
        paretoChartHours.getChart().setTitle(Keys.get("Pareto_Modos_de_Falla/Detencion"));
        paretoChartHours.getChart().addSubtitle(new TextTitle(ss.getName()));

        // Kept in a field so getInputExporterDetail exports the latest Pareto chart.
        chartPanelHours = paretoChartHours.getChartPanel();

        paretoPanel.add(paretoChartHours.getChartPanel());

        //Colocamos la el título
        paretoTabs.insertTab(Keys.Horas,
                null, paretoPanel, subtitle, 0);
    }

    /**
     * Jackknife panels
     */
    private void JackKnifeFM() {
        // Clearing before adding keeps a single chart in the area when the update button rebuilds
        // it.
        panelJackKnifeArea.removeAll();

        jackKnifeChartPanel = RceJackKnifesFMChartPanel.getChartPanel(
                window, ss, limitJackKnifeFm == -1 ? 10 : limitJackKnifeFm, rid);
        panelJackKnifeArea.add(jackKnifeChartPanel);
        // Refreshes the area so the replaced chart is shown without waiting for another layout
        // pass.
        panelJackKnifeArea.updateUI();
    }

    private void CreateFailureModeTable() {
        RceFailureModeTable rceFailureModeTable = new RceFailureModeTable(ss, rid, window);
        layerFM = new RceFailureModeTableLayer();
        tableFM = rceFailureModeTable.getTableFm();
        // Cells are drawn through the layer, which decides how each value is rendered.
        tableFM.setDefaultRenderer(Object.class,
                new DefaultTableCellRenderer(layerFM));
        //To show popup menu
        TableUtilities.setDefaultActions(tableFM);
        // Column reordering is off so view column indexes stay equal to model indexes.
        tableFM.getTableHeader().setReorderingAllowed(false);
        // Sorting by column 1 (the second column) needs a row sorter, which is why auto creation
        // is enabled first.
        tableFM.setAutoCreateRowSorter(true);
        final int sortByCol = 1;
        SortTable.sortTable(tableFM, sortByCol);
        tabTablaMF.add(new JScrollPane(tableFM), BorderLayout.CENTER);
    }

    private void CreateDetentionTable() {
        //Obtain Detentions
        List<Subsystem> listSubsystems = new ArrayList<Subsystem>();
        listSubsystems.add(ss);
        tupleDetentionsTable = new RceTupleDetTable();
        // Builds the model from the chain, propagator and interval cutter held by the input data,
        // together with the tuple list. It replaces the placeholder model set in initComponents.
        tableDetentionsModel = tupleDetentionsTable.getTableModel(
                rid.getRceUiData().getChain(),
                /*objetos ss*/listSubsystems,
                rid.getPropagator(),
                rid.getRceUiData().getIntervalCutter(),
                sapTuples);
        /*Seteo el modelo en la tabla*/
        tableDetentions.setModel(tableDetentionsModel);
        layerDetentions = new RceTableDetLayer();
        tableDetentions.setDefaultRenderer(Object.class,
                new DefaultTableCellRenderer(layerDetentions));
        // saveData reads OT and action plans by fixed view column indexes 4 and 5, so columns must
        // not be dragged to new positions.
        tableDetentions.getTableHeader().setReorderingAllowed(false);
        //To show popup menu
        TableUtilities.setDefaultActions(tableDetentions);
    }

    private void createIndicatorsTable() {
        RceIndicatorsDetailTableModel indicatorsTableModel;
        List<Subsystem> listSubsystems = new ArrayList<Subsystem>();
        //Añade el subsistema seleccionado
        listSubsystems.add(ss);
        // The model for the single selected subsystem replaces the five-column placeholder from
        // initComponents.
        indicatorsTableModel = RceIndicatorsTable.getModel(rid, listSubsystems);
        tableDetailsIndicators.setModel(indicatorsTableModel);
        RceIndicatorsTableLayer layerIndicators = new RceIndicatorsTableLayer();
        tableDetailsIndicators.setDefaultRenderer(Object.class,
                new DefaultTableCellRenderer(layerIndicators));
        // Widens the first column to 150 pixels; the other columns keep their default widths.
        tableDetailsIndicators.getColumnModel().getColumn(0).setPreferredWidth(150);
        tableDetailsIndicators.getTableHeader().setReorderingAllowed(false);
        //To show popup menu
        TableUtilities.setDefaultActions(tableDetailsIndicators);
    }

    /**
     * Save data like plan action and OT in table header and controlled map.
     */
    public void saveData() {
        List<String> planes = new ArrayList<String>();
        List<String> OT = new ArrayList<String>();
        // Fixed view column indexes for OT and action plan. They hold only because header
        // reordering is disabled on this table.
        int colOT = 4;
        int colPlan = 5;
        // Stops an open cell editor so a value still being typed is written to the model before it
        // is read.
        if (tableDetentions.isEditing()) {
            tableDetentions.getCellEditor().stopCellEditing();
        }
        // Get OT and Actionplans from table and copy it to lists
        for (int i = 0; i < tableDetentionsModel.getRowCount(); i++) {
            fromAsInteger.add(tupleDetentionsTable.getFromArray().get(i));
            OT.add((String) tableDetentions.getValueAt(i, colOT));
            planes.add((String) tableDetentions.getValueAt(i, colPlan));
        }

        // Put persist fields(OT and Actionsplan) into control map
        for (int i = 0; i < tupleDetentionsTable.getFromArray().size(); i++) {
            ExtraFieldsMap extraFieldsMap = new ExtraFieldsMap();
            extraFieldsMap.setOt(OT.get(i));
            extraFieldsMap.setPlanAccion(planes.get(i));
            mapIntObjet.put(fromAsInteger.get(i), extraFieldsMap);
        }
        //Get instance and save mapIntFromObjet
        dataManager = RceDataManager.getInstance();
        //Set key object map
        dataManager.setData(mapIntObjet);
        dataManager.savePluginData();
    }

    /**
     * Returns subsystem list.
     *
     * @return
     */
    public List<Subsystem> getListSubsystems() {
        return listSs;
    }

    /**
     * Custom component checkbox tab links
     *
     * @return
     */
    private JPanel makeTabPanel(JCheckBox checkBox) {
        // The leading space separates the label text from the box.
        String title = " " + checkBox.getText();
        // The text moves into a JLabel and the checkbox keeps only its box, so a click on the
        // label does not toggle the checkbox.
        checkBox.setText("");
        checkBox.setOpaque(false);

        JPanel pane = new JPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));
        pane.add(checkBox);
        pane.add(new JLabel(title, JLabel.LEFT));
        // Width is held between 120 and 180 pixels at a height of 25, so long titles do not
        // stretch the tab column.
        pane.setMinimumSize(new Dimension(120, 25));
        pane.setPreferredSize(new Dimension(150, 25));
        pane.setMaximumSize(new Dimension(180, 25));
        // Non-opaque so the tab's own background shows behind the box and label.
        pane.setOpaque(false);
        return pane;
    }

    /**
     * Retorna array true-false seleccionando los paneles chequeados
     *
     * @return
     */
    public boolean[] getIncludes() {
        // Slots follow tab order: 0 availability, 1 Pareto, 2 failure mode table, 3 Jack Knife, 4
        // detentions, 5 indicators. The same array instance is returned on every call.
        includes[0] = checkAvail.isSelected();
        includes[1] = checkParetoFM.isSelected();
        includes[2] = checkTableFM.isSelected();
        includes[3] = checkJKFM.isSelected();
        includes[4] = checkDetentions.isSelected();
        includes[5] = checkInd.isSelected();
        return includes;
    }

    /**
     * Returns selected subsystem on the panel.
     *
     * @return
     */
    public Subsystem getSelectedSs() {
        return ss;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainTabs = new javax.swing.JTabbedPane();
        tabAvailUsage = new javax.swing.JPanel();
        tabParetoMF = new javax.swing.JPanel();
        paretoTabs = new javax.swing.JTabbedPane();
        panelParetoFmControls = new javax.swing.JPanel();
        labelParetoFmShow = new javax.swing.JLabel();
        spinnerPareto = new javax.swing.JSpinner();
        buttonParetoFmUpdate = new javax.swing.JButton();
        tabTablaMF = new javax.swing.JPanel();
        tabJackKnife = new javax.swing.JPanel();
        panelJackKnifeArea = new javax.swing.JPanel();
        panelJackKnifeControls1 = new javax.swing.JPanel();
        labelJackknifeFmShow = new javax.swing.JLabel();
        spinnerJkMdf = new javax.swing.JSpinner();
        labelJackKnifeFmElement = new javax.swing.JLabel();
        buttonJackKnifeFmUpdate = new javax.swing.JButton();
        tabTablaDet = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tableDetentions = new javax.swing.JTable();
        tabIndicators = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tableDetailsIndicators = new javax.swing.JTable();

        // Tabs sit on the left side, where each header is later replaced by a checkbox panel.
        mainTabs.setTabPlacement(javax.swing.JTabbedPane.LEFT);

        tabAvailUsage.setLayout(new java.awt.BorderLayout());
        mainTabs.addTab("Disponibilidad/Utilización", tabAvailUsage);

        tabParetoMF.setLayout(new java.awt.BorderLayout());
        tabParetoMF.add(paretoTabs, java.awt.BorderLayout.CENTER);

        labelParetoFmShow.setText("<Mostrar>");
        panelParetoFmControls.add(labelParetoFmShow);

        spinnerPareto.setMinimumSize(new java.awt.Dimension(40, 28));
        spinnerPareto.setPreferredSize(new java.awt.Dimension(40, 28));
        panelParetoFmControls.add(spinnerPareto);

        buttonParetoFmUpdate.setText("<Actualizar>");
        buttonParetoFmUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonParetoFmUpdateActionPerformed(evt);
            }
        });
        panelParetoFmControls.add(buttonParetoFmUpdate);

        tabParetoMF.add(panelParetoFmControls, java.awt.BorderLayout.SOUTH);

        mainTabs.addTab("Pareto MF", tabParetoMF);

        tabTablaMF.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        tabTablaMF.setLayout(new java.awt.BorderLayout());
        mainTabs.addTab("Tabla MF", tabTablaMF);

        tabJackKnife.setLayout(new java.awt.BorderLayout());

        panelJackKnifeArea.setLayout(new javax.swing.BoxLayout(panelJackKnifeArea, javax.swing.BoxLayout.LINE_AXIS));
        tabJackKnife.add(panelJackKnifeArea, java.awt.BorderLayout.CENTER);

        labelJackknifeFmShow.setText("<Mostrar>");
        panelJackKnifeControls1.add(labelJackknifeFmShow);

        spinnerJkMdf.setMinimumSize(new java.awt.Dimension(40, 28));
        spinnerJkMdf.setPreferredSize(new java.awt.Dimension(40, 28));
        panelJackKnifeControls1.add(spinnerJkMdf);

        labelJackKnifeFmElement.setText("<Modos de Falla>");
        panelJackKnifeControls1.add(labelJackKnifeFmElement);

        buttonJackKnifeFmUpdate.setText("<Actualizar>");
        buttonJackKnifeFmUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonJackKnifeFmUpdateActionPerformed(evt);
            }
        });
        panelJackKnifeControls1.add(buttonJackKnifeFmUpdate);

        tabJackKnife.add(panelJackKnifeControls1, java.awt.BorderLayout.SOUTH);

        mainTabs.addTab("Jack Knife MF", tabJackKnife);

        tabTablaDet.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        tabTablaDet.setLayout(new java.awt.BorderLayout());

        // A placeholder with four empty rows, replaced by CreateDetentionTable through the
        // constructor.
        tableDetentions.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null}
            },
            new String [] {
                "Fecha de inicio", "Horas de duración", "Tipo", "Modo de falla", "OT", "Plan de Accion"
            }
        ));
        jScrollPane1.setViewportView(tableDetentions);

        tabTablaDet.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        mainTabs.addTab("Tabla detalle MC", tabTablaDet);

        tabIndicators.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        tabIndicators.setLayout(new java.awt.BorderLayout());

        // A placeholder with four empty rows, replaced by createIndicatorsTable during
        // construction.
        tableDetailsIndicators.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null},
                {null, null, null, null, null}
            },
            new String [] {
                "Disponibilidad", "Utilizacion", "MTBF", "MTTR", "RunTime"
            }
        ));
        jScrollPane2.setViewportView(tableDetailsIndicators);

        tabIndicators.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        mainTabs.addTab("Tabla con indicadores", tabIndicators);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The tabbed pane fills the panel, starting at 712 pixels wide and able to grow without
        // limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainTabs, javax.swing.GroupLayout.DEFAULT_SIZE, 712, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainTabs)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void buttonParetoFmUpdateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonParetoFmUpdateActionPerformed
        try {
            // The spinner value is parsed from its text form. A value that fails to parse sets -1.
            limitParetoFm = Integer.parseInt(spinnerPareto.getValue().toString());
        } catch (NumberFormatException ex) {
            limitParetoFm = -1;
        }
        //Seto cursor de carga
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        ParetoFm();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_buttonParetoFmUpdateActionPerformed

    private void buttonJackKnifeFmUpdateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonJackKnifeFmUpdateActionPerformed
        try {
            // A value that fails to parse becomes -1, which JackKnifeFM turns into the default of
            // 10 items.
            limitJackKnifeFm = Integer.parseInt(spinnerJkMdf.getValue().toString());
        } catch (NumberFormatException ex) {
            limitJackKnifeFm = -1;
        }
        //Seto cursor de carga
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Rebuilds the chart and replaces jackKnifeChartPanel, so later exports use the new chart
        // and its table.
        JackKnifeFM();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_buttonJackKnifeFmUpdateActionPerformed

    /**
     * Sets variables to InputExporterDetail values.
     *
     * @return InputExporterDetail
     */
    public InputExporterDetail getInputExporterDetail() {
        // Passes the chart and table components currently held by the fields, together with the
        // Jack Knife chart's own table.
        InputExporterDetail = new InputExporterDetail(
                rid, ss, chartPanelAvail, jackKnifeChartPanel, chartPanelHours,
                uiChartPanelCount, tableFM, tableDetentions, tableDetailsIndicators, jackKnifeChartPanel.getTable());
        return InputExporterDetail;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonJackKnifeFmUpdate;
    private javax.swing.JButton buttonParetoFmUpdate;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel labelJackKnifeFmElement;
    private javax.swing.JLabel labelJackknifeFmShow;
    private javax.swing.JLabel labelParetoFmShow;
    private javax.swing.JTabbedPane mainTabs;
    private javax.swing.JPanel panelJackKnifeArea;
    private javax.swing.JPanel panelJackKnifeControls1;
    private javax.swing.JPanel panelParetoFmControls;
    private javax.swing.JTabbedPane paretoTabs;
    private javax.swing.JSpinner spinnerJkMdf;
    private javax.swing.JSpinner spinnerPareto;
    private javax.swing.JPanel tabAvailUsage;
    private javax.swing.JPanel tabIndicators;
    private javax.swing.JPanel tabJackKnife;
    private javax.swing.JPanel tabParetoMF;
    private javax.swing.JPanel tabTablaDet;
    private javax.swing.JPanel tabTablaMF;
    private javax.swing.JTable tableDetailsIndicators;
    private javax.swing.JTable tableDetentions;
    // End of variables declaration//GEN-END:variables
}
