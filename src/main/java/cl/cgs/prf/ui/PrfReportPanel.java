/*
 * Builds a tabbed fleet report for a chain and calendar range, with six tabs: availability/usage
 * with its accumulated table, availability against a goal, MTBF and MTTR against goals, Jack
 * Knife, a stoppage Pareto by hours and by count, and PM effectiveness. The constructor copies the
 * selection from FleetReportInputData. initComponents then creates the six tabs, i18n titles them
 * by index, and initValues propagates the root subsystem over the calendar's full interval before
 * it builds each chart and removeUnUsed drops tabs that were not requested. The propagator,
 * interval, cutter, chart panels and table models set in that pass are reused by the Pareto update
 * button and by exportAction, which writes a PDF or an Excel/HTML report.
 */
package cl.cgs.prf.ui;

import cl.cgs.prf.model.PrfAccContainer;
import cl.cgs.prf.model.tablemodels.PrfAvailUsageAccModel;
import cl.cgs.prf.ui.chart.PrfChartAvailNoMes;
import cl.cgs.prf.ui.chart.PrfMeanTimesChartNoMes;
import cl.cgs.prf.ui.export.FleetExportableItems;
import cl.cgs.prf.ui.export.FleetInputExporterHeaderInfo;
import cl.cgs.prf.ui.export.FleetPdfExporter;
import cl.cgs.prf.ui.export.PrfExportUtilities;
import cl.cgs.prf.ui.util.FleetReportInputData;
import cl.cgs.rmes.calculators.RmesCalculatorMeanTimesHist;
import cl.cgs.rmes.calculators.epm.EpmCalculator;
import cl.cgs.rmes.calculators.epm.EpmCalculatorData;
import cl.cgs.rmes.calculators.epm.EpmReportPanel;
import cl.cgs.rmes.calculators.jackknife.DispData;
import cl.cgs.rmes.calculators.jackknife.JackKnifeCalculator;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanel;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanelModel;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartTableModel;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparable;
import cl.cgs.rmes.calculators.jackknife.JackKnifeDispData;
import cl.cgs.rmes.calculators.pareto.ParetoReportPanel;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.exported.exportFileChooser.ExcelFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.HtmlFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.pdf.PdfExporterFooterConfig;
import cl.cgs.rmes.exported.pdf.PdfExporterInfoFooter;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.ExportableTableCreatorDefault;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationReckoning;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.cell.manager.BooleanCellManager;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.IntegerCellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricFullCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.ide.goals.Goal;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.service.PluginServicesUtils;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.comparator.DoubleComparator;
import cl.cgs.rmes.utilities.comparator.StringComparator;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelAxisDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelOptionsDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelSeriesDialogAction;
import cl.cgs.rmes.utilities.table.DefaultTableCellEditor;
import cl.cgs.rmes.utilities.table.DefaultTableCellRenderer;
import cl.cgs.rmes.utilities.table.SortTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.title.TextTitle;

/**
 * Panel that owns every chart and table of the fleet report and keeps them in fields so the export
 * methods can reach them after the tabs are built.
 */
public class PrfReportPanel extends JPanel {
    
	private static final PluginLogger LOG = PluginServices.getLogger(PrfReportPanel.class);
    
    private Chain chain = null;
    
    private HistoricFullCalendarPanel calendar = null;
    
    /**
     * Filled as a side effect of getChartAvail and then handed to PrfAvailUsageAccModel in avail,
     * so the availability chart must be built before the accumulated table.
     */
    private Map<Subsystem, PrfAccContainer> mapSsToData;
        
    /**
     * Starts as an empty list so the size checks in the constructor and getChartPareto have a list
     * to read when no input data replaces it.
     */
    private List<Subsystem> listParetoSs = new ArrayList<Subsystem>();
    
    private List<Subsystem> listJackKnifeSs = new ArrayList<Subsystem>();
        
    private PrfAvailUsageAccModel tableModel;
    
    /**
     * Set in initValues and passed to the Jack Knife calculator, the EPM calculator and the Pareto
     * plugin, so those must run after propagation.
     */
    private ISsPropagator propagator;
    
    private IIntervalCutter intervalCutter;
    
    private IInterval interval;
    
    private List<Equipment> eqList;
    
    private EpmReportPanel.EPMTableModel tableModelEfectividad;
    
    private JackKnifeChartPanel jackKnifeChartPanel;

    /**
     * Number of Pareto elements requested from the plugin; starts at 15, is lowered to
     * maxSizeSpinner in initValues when that maximum is above 1, and is replaced by the spinner
     * value on each update.
     */
    private int limitParetoFm = 15;
    
    /**
     * Target panels for the Pareto charts, filled by position: index 0 receives the first chart
     * built (hours) and index 1 the second (count).
     */
    private JPanel[] paretoPanels;
    
    /**
     * Upper bound of the Pareto spinner, derived in the constructor from how many elements the
     * Pareto selection expands to.
     */
    private int maxSizeSpinner;
    
    private Goal goalAvail = null;
    private Goal goalMtbf = null;
    private Goal goalMttr = null;
    
    private List<Subsystem> listEpmSs = null;
    
    private List<Subsystem> ssList = null;
    
    private Window parent;
    
    private FleetReportInputData frid = null;
    
    /**
     * Chart panels kept after they are shown so that exportAction can hand them to
     * FleetPdfExporter; each stays null when its chart could not be built.
     */
    private ChartPanel chartPanelAvail;
    private ChartPanel chartPanelAvailgoals;
    private ChartPanel mtbfChartPanel;
    private ChartPanel mttrChartPanel;
    private MesChartPanel chartParetoHours;
    private MesChartPanel chartParetoCount;
    
    private JackKnifeChartTableModel jkTableModel;
    private EpmReportPanel epmFromService;
    private ParetoReportPanel paretoReportPanel;
    
    private JButton buttonParetoFmUpdate;
    private JLabel labelParetoFmElement;
    private JLabel labelParetoFmMax;
    private JLabel labelParetoFmShow;
    private JPanel panelAvail;
    private JPanel panelAvailGoals;
    private JPanel panelContent;
    private JPanel panelEpmArea;
    private JPanel panelJackKnifeArea;
    private JPanel panelMainAvail;
    private JPanel panelMeanTimes;
    private JPanel panelMtbfGoals;
    private JPanel panelMttrGoals;
    private JPanel panelPareto;
    private JPanel panelParetoCount;
    private JPanel panelParetoFmControls;
    private JPanel panelParetoHours;
    private JScrollPane panelTableAvail;
    private JScrollPane scrollMainAvail;
    private JSpinner spinnerPareto;
    private JTabbedPane tabMeanTimes;
    private JTable tableAvail;
    private JTabbedPane tabsFleet;
    private JTabbedPane tabsPareto;
    
    public PrfReportPanel(Window parent) {
        this(parent, null);
    }
    
    /**
     * Copies the chain, calendar, subsystem lists and goals from the input data, builds the
     * components, sizes the Pareto spinner, titles the tabs and then runs all calculations; i18n
     * runs before initValues because removeUnUsed, called at the end of initValues, removes tabs
     * and would shift the indices that setTitleAt relies on.
     */
    public PrfReportPanel(Window parent, FleetReportInputData frid) {
        this.parent = parent;
        if (frid != null) {
            this.frid = frid;   
            chain = frid.getChain();
            calendar = frid.getCalendar();
            ssList = frid.getSsList();
            
            listParetoSs =  frid.getListParetoSs();
        	listJackKnifeSs =  frid.getListJackKnifeSs();
            listEpmSs = frid.getListEpmSs();
            
            goalAvail = frid.getGoalAvail();
            goalMtbf = frid.getGoalMtbf();
            goalMttr = frid.getGoalMttr();
        }
        
        initComponents();

        // The spinner maximum mirrors how getChartPareto expands the selection: one equipment
        // gives 1, one non-equipment subsystem with 8 children gives 8, and three selected
        // subsystems give 3.
        if (listParetoSs.size()==1){
        	Subsystem ss = listParetoSs.get(0);
        	maxSizeSpinner = ss.getMesNodeType().isEquipment() ? 1 : ss.getChildCount();
        } else {
        	maxSizeSpinner = listParetoSs.size(); 
        }
        labelParetoFmMax.setText("(" + Utilities.getString("Maximo") + " " + maxSizeSpinner + ")");
        
        i18n();
        initValues();
    }
    
    /**
     * Titles the six tabs created by initComponents by position 0 to 5, so the order of addTab
     * calls there must stay in step with these indices.
     */
    private void i18n() {
        
        labelParetoFmShow.setText(Utilities.getString("Mostrar"));
        labelParetoFmElement.setText(Keys.Elementos);
        buttonParetoFmUpdate.setText(Keys.Actualizar);        
        tabsFleet.setTitleAt(0, Keys.Grafico + " " + Keys.get("Disponibilidad-Utilizacion"));
        tabsFleet.setTitleAt(1, Keys.get("Grafico_Disponibilidad/Meta"));
        tabsFleet.setTitleAt(2, Keys.get("Grafico_Tiempos_Medios/Meta"));
        tabsFleet.setTitleAt(3, Keys.Jack_Knife);
        tabsFleet.setTitleAt(4, Keys.Grafico + " " + Keys.get("Pareto_de_Detenciones"));
        tabsFleet.setTitleAt(5, Keys.get("Grafico_efectividad_PM"));
    }
    
    /**
     * Configures the Pareto spinner, propagates the chain over the full calendar interval and then
     * builds every tab in order; calendar and propagation errors are only logged, so the chart
     * steps still run with whatever state was set before the failure.
     */
    private void initValues() {
        
        // Example: with maxSizeSpinner 8 the spinner becomes 8 in the range 1 to 8; with 20 it
        // keeps 15 in the range 1 to 20; with 1 or less it is fixed at 1 while limitParetoFm keeps
        // its previous value.
        if (maxSizeSpinner > 1) {
            if (limitParetoFm > maxSizeSpinner) {
                limitParetoFm = maxSizeSpinner;
            }
            spinnerPareto.setModel(new SpinnerNumberModel(limitParetoFm, 1, maxSizeSpinner, 1));
        } else {
            spinnerPareto.setModel(new SpinnerNumberModel(1, 1, 1, 1));
        }
            
        try {
            this.intervalCutter = calendar.getIntervalCutter();
            this.interval = intervalCutter.getFullInterval();
            
            this.propagator = PropagatorFactory.createPropagator();
            // Propagation runs once on the root subsystem for the whole interval; the later
            // calculators receive this propagator and interval instead of repeating it.
            propagator.propagate(chain.getRootSubsystem(), interval);

        } catch (CalendarException ex) {
            LOG.error("Error de calendario", ex);
        } catch (PropagationException ex) {
            LOG.error("Error de propagaci\u00f3n!!!!", ex);
        }
        
        avail();
        availGoals(goalAvail);
        meanTimeGoals(goalMtbf, goalMttr);
        jackKnife();
        epm(listEpmSs);
        generatePareto();
        // Must stay last: it removes tabs by component after every panel has been filled, and the
        // export code still reads those removed panels' fields.
        removeUnUsed();
    }
    
    /**
     * Builds the availability/usage chart with the usage series, adds series, axis and options
     * actions to its popup menu, and replaces the placeholder table model with the accumulated
     * values; when the chart is null the panel stays empty and the placeholder table is left in
     * place.
     */
    private void avail() {
        JFreeChart chartAvail = getChartAvail(true, null, Utilities.getString("Disponibilidad/Utilizacion"));
        panelAvail.removeAll();
        if (chartAvail != null) {
            chartPanelAvail = new ChartPanel(chartAvail);
            JPopupMenu popupavail = chartPanelAvail.getPopupMenu();
            popupavail.add(new JSeparator());
            popupavail.add(new RmesChartPanelSeriesDialogAction(parent, chartPanelAvail.getChart()));
            popupavail.add(new RmesChartPanelAxisDialogAction(parent, chartPanelAvail.getChart()));
            RmesChartPanelOptionsDialogAction optAction = new RmesChartPanelOptionsDialogAction(parent, chartPanelAvail.getChart());
            optAction.setUpdateLineNumbersValidation(true);
            popupavail.add(optAction);
            panelAvail.add(chartPanelAvail);
            // mapSsToData was just refreshed by getChartAvail, so the table shows the same data as
            // the chart above it.
            tableModel = new PrfAvailUsageAccModel(ssList, mapSsToData);

            tableAvail.setModel(tableModel);
            tableAvail.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(tableModel));
            tableAvail.setDefaultEditor(Object.class, new DefaultTableCellEditor(tableModel));
            tableAvail.getTableHeader().setReorderingAllowed(false);
            Utilities.adjustTableHeight(tableAvail);
            panelTableAvail.setVisible(true);
        }
        
    }
    
    /**
     * Shows availability against the goal without the usage series; when no goal was given, or the
     * chart cannot be built, the tab is left empty.
     */
    private void availGoals(Goal goalAvail) {
        panelAvailGoals.removeAll();
        if (goalAvail != null) {
            JFreeChart chartAvailGoals = getChartAvail(false, goalAvail, Utilities.getString("Disponibiliad/Metas"));
            if (chartAvailGoals != null) {
                chartPanelAvailgoals = new ChartPanel(chartAvailGoals);
                JPopupMenu popupavail = chartPanelAvailgoals.getPopupMenu();
                popupavail.add(new JSeparator());
                popupavail.add(new RmesChartPanelSeriesDialogAction(parent, chartPanelAvailgoals.getChart(), true, false));
                popupavail.add(new RmesChartPanelAxisDialogAction(parent, chartPanelAvailgoals.getChart()));
                RmesChartPanelOptionsDialogAction optAction = new RmesChartPanelOptionsDialogAction(parent, chartPanelAvailgoals.getChart());
                optAction.setUpdateLineNumbersValidation(true);
                popupavail.add(optAction);
                panelAvailGoals.add(chartPanelAvailgoals);
            }
        }
    }
    
    /**
     * Builds the MTBF and MTTR charts, each against its own goal, and places them by position: the
     * i-th chart that could be built goes into the i-th entry of meanTimePanels.
     */
    private void meanTimeGoals(Goal goalMtbf, Goal goalMttr) {
        ArrayList<ChartPanel> ChartList = new ArrayList<>();
        JPanel[] meanTimePanels = new JPanel[] {panelMtbfGoals, panelMttrGoals};
        List<Integer> listIndicatorMtbf = new ArrayList<>();
        listIndicatorMtbf.add(0);
        // The single-element index list is passed as the indicator selection for
        // PrfMeanTimesChartNoMes; the MTTR chart below passes a different index the same way.
        ChartPanel chartMtbfGoals = getChartMeanTimes(goalMtbf, Utilities.getString("MTBF"), listIndicatorMtbf);
        if (chartMtbfGoals != null) {
            // The returned ChartPanel is only used to reach its chart; a new ChartPanel is wrapped
            // around that chart so the extra popup actions go on the panel that is shown and
            // exported.
            mtbfChartPanel = new ChartPanel(chartMtbfGoals.getChart());
            JPopupMenu popupmtbf = mtbfChartPanel.getPopupMenu();
            popupmtbf.add(new JSeparator());
            popupmtbf.add(new RmesChartPanelSeriesDialogAction(null, mtbfChartPanel.getChart()));
            popupmtbf.add(new RmesChartPanelAxisDialogAction(null, mtbfChartPanel.getChart()));
            RmesChartPanelOptionsDialogAction optAction = new RmesChartPanelOptionsDialogAction(parent, mtbfChartPanel.getChart());
            optAction.setUpdateLineNumbersValidation(true);
            popupmtbf.add(optAction);
            
            ChartList.add(mtbfChartPanel);
        }
        List<Integer> listIndicatorMttr = new ArrayList<>();
        listIndicatorMttr.add(2);
        ChartPanel chartMttrGoals = getChartMeanTimes(goalMttr, Utilities.getString("MTTR"), listIndicatorMttr);
        if (chartMttrGoals != null) {
            mttrChartPanel = new ChartPanel(chartMttrGoals.getChart());
            JPopupMenu popupmttr = mttrChartPanel.getPopupMenu();
            popupmttr.add(new JSeparator());
            popupmttr.add(new RmesChartPanelSeriesDialogAction(null, mttrChartPanel.getChart()));
            popupmttr.add(new RmesChartPanelAxisDialogAction(null, mttrChartPanel.getChart()));
            RmesChartPanelOptionsDialogAction optAction = new RmesChartPanelOptionsDialogAction(parent, mttrChartPanel.getChart());
            optAction.setUpdateLineNumbersValidation(true);
            popupmttr.add(optAction);
            ChartList.add(mttrChartPanel);
        }
        for(int i=0; i<ChartList.size(); i++){
            meanTimePanels[i].add(ChartList.get(i));
        }
    }
    
    /**
     * Installs a row sorter that compares columns 0 and 4 as strings and columns 1 to 3 as
     * doubles, then sorts by column 1 in descending order.
     */
    private void configureTableSorter(JTable tabla) {
        TableRowSorter rowSorter = new TableRowSorter(tabla.getModel());
        rowSorter.setComparator(0, StringComparator.getInstance());
        rowSorter.setComparator(1, DoubleComparator.getInstance());
        rowSorter.setComparator(2, DoubleComparator.getInstance());
        rowSorter.setComparator(3, DoubleComparator.getInstance());
        rowSorter.setComparator(4, StringComparator.getInstance());
        tabla.setRowSorter(rowSorter);
        SortTable.sortTableDecending(tabla, 1);
    }
   
    // Grafico Jack Knife
    private void jackKnife() {
        jackKnifeChartPanel = getChartJackKnife();
        
        if (jackKnifeChartPanel != null) {
            panelJackKnifeArea.add(jackKnifeChartPanel);
            jkTableModel = (JackKnifeChartTableModel) jackKnifeChartPanel.getTable().getModel();
        }        
    }
   
    // Grafico EPM
    public final void epm(List<Subsystem> ssListEpm) {
        // Keeps only the entries of the given list that are equipment.
        eqList = getEquipmentList(ssListEpm);
        panelEpmArea.removeAll();
        EpmCalculatorData data = EpmCalculator.calculate(propagator, ssList, interval);
        epmFromService = new EpmReportPanel(parent, chain);
        epmFromService.setData(data);
        epmFromService.updateForm();
        panelEpmArea.add(epmFromService);
        // updateUI makes Swing redraw the area after removeAll and add have replaced its contents.
        panelEpmArea.updateUI();
        tableModelEfectividad = (EpmReportPanel.EPMTableModel) epmFromService.getTable().getModel();
    }
    
    /**
     * Asks the plugin service for availability/utilization data per period of the interval cutter,
     * then builds the chart from it; as a side effect the per-subsystem accumulated data is stored
     * in mapSsToData. A PluginException is logged at debug level and gives null.
     */
    private JFreeChart getChartAvail(boolean plotUsage, Goal goal, String title) {
        try {    
            Subsystem ssRoot = chain.getRootSubsystem();
            // Uses the intervalCutter field set in initValues, so this must not run before that
            // assignment.
            IInterval fullInterval = intervalCutter.getFullInterval();
            List<IInterval> intervals = intervalCutter.getIntervalList();

            PluginCalculatorPeriodData pluginData = PluginServicesUtils.serveHistAuueCalc(ssRoot, fullInterval, intervals);
            PrfChartAvailNoMes chart = new PrfChartAvailNoMes(pluginData, ssList, intervalCutter, goal, plotUsage, title);
            mapSsToData = chart.getMapSsToData();
            return chart.getChart();
        } catch (PluginException ex) {
            LOG.debug("Error", ex);
            return null;                        
        }
    }
    
    /**
     * Computes mean times per period with its own interval cutter from the calendar and a fresh
     * RmesPropagationReckoning over the root subsystem, then draws the chart for ssList; any
     * exception is logged at debug level and yields null.
     */
    private ChartPanel getChartMeanTimes(Goal goal, String title, List<Integer> listIndicators) {                  
        try {
            Subsystem ssRoot = chain.getRootSubsystem();
            
            IIntervalCutter ic = calendar.getIntervalCutter();
            IInterval fullInterval = ic.getFullInterval();
            List<IInterval> intervals = ic.getIntervalList();
            RmesPropagationReckoning reckoning = new RmesPropagationReckoning();
            reckoning.calculate(ssRoot, fullInterval, intervals);
            PluginCalculatorPeriodData periodicData = new RmesCalculatorMeanTimesHist().calculate(reckoning);
            
            PrfMeanTimesChartNoMes MTchart = new PrfMeanTimesChartNoMes(periodicData, ssList, ic, goal, title, listIndicators, false);

            // A single subsystem is named in the subtitle; two or more are summarized with the
            // multiple-selection text.
            String subtitle = ssList.size() == 1
                    ? ssList.get(0).getName()
                    : Utilities.getString("Seleccion_de_multiples_equipos");

            MTchart.getChart().addSubtitle(new TextTitle(subtitle));

            return new ChartPanel(MTchart.getChart());
        } catch (Exception ex) {
            LOG.debug("Error", ex);
            return null;
        }
    }
    
    /**
     * Filters the list down to its equipment entries, cast to Equipment and in the same order; an
     * empty list gives an empty result.
     */
    public List<Equipment> getEquipmentList(List<Subsystem> list) {
        List<Equipment> listaEquipos = new ArrayList<>();
        for (Subsystem ss : list) {
            if (ss.isEquipment()) {
                listaEquipos.add((Equipment) ss);
            }
        }
        return listaEquipos;
    }
    
    /**
     * Expands the Jack Knife selection the same way as the Pareto one: an empty selection gives no
     * chart, one non-equipment subsystem is replaced by its direct children, and two or more are
     * used as they are.
     */
    private JackKnifeChartPanel getChartJackKnife(){
    	
    	if (listJackKnifeSs.isEmpty()) return null;
    	
    	List<Subsystem> listJackKnife = null;
    	// With a single entry that is equipment, listJackKnife stays null and is passed on as
    	// null.
    	if (listJackKnifeSs.size()==1){
            if (!listJackKnifeSs.get(0).isEquipment()){
            	listJackKnife = getChildren(listJackKnifeSs);
            }
    	} else {
    		listJackKnife = listJackKnifeSs;
    	}
    	
        JackKnifeCalculator calculator = new JackKnifeCalculator();
        Map<JackKnifeComparable, DispData> data = calculator.disp(propagator, chain, interval, listJackKnife);
        
        JackKnifeDispData jkDispData = new JackKnifeDispData(interval, data);
        JackKnifeChartPanelModel panelData = new JackKnifeChartPanelModel(jkDispData);
        return new JackKnifeChartPanel(parent, panelData);
    }

    /**
     * Calls the "mes.pareto" plugin with the shared propagator, chain and interval and returns the
     * hours chart when showChartHours is true, otherwise the count chart; both charts are computed
     * on every call. It returns null when the selection is empty, expands to nothing, the plugin
     * is missing or the plugin reports an error message.
     */
    private MesChart getChartPareto(boolean showChartHours, int sslimit) {

        if (listParetoSs.isEmpty()){
        	return null;
        }
        
    	List<Subsystem> listPareto = null;
    	if (listParetoSs.size()==1){
            if (!listParetoSs.get(0).isEquipment()){
            	listPareto = getChildren(listParetoSs);
            }
    	} else {
    		listPareto = listParetoSs;
    	}    	
    	
    	// A single equipment selection leaves listPareto null, and a subsystem without children
    	// leaves it empty; both warn the user that there is no Pareto data.
    	if (listPareto == null || listPareto.isEmpty()){
        	Utilities.showWarn(this, Keys.get("No_hay_datos_para_reporte_Pareto"));
        	return null;

    	}
    	
        IPluginService ps = PluginServicesUtils.getPluginServiceNoEx("mes.pareto");
        if (ps == null) { 
            LOG.info("Plugin pareto no encontrado");
            return null; 
        }
        
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("in_propagator", propagator);
        parameters.put("in_chain", chain);
        parameters.put("in_interval", interval);
        parameters.put("in_filters", null);
        parameters.put("in_listSs", listPareto);
        parameters.put("in_groupByName", true);
        // sslimit comes from limitParetoFm, so it can be 15, the spinner value, or -1 when the
        // spinner value could not be parsed.
        parameters.put("in_limitSs", sslimit);
        parameters.put("in_useNick", null);
        
        Map<String, Object> result = ps.serve("plot", parameters);
        
        Object oError = result.get("out_errormsg");
        if (oError != null) {
            LOG.info(oError);
            return null;
        }
        MesChart ChartHours = (MesChart) result.get("out_chartHours");
        MesChart ChartCount = (MesChart) result.get("out_chartCount");
            
        return showChartHours ? ChartHours : ChartCount;
    }

    /**
     * Rebuilds both Pareto tabs from limitParetoFm; the count chart is attempted only when the
     * hours chart exists. Each tab takes the title of the chart placed in it.
     */
    private void generatePareto() {
        paretoPanels = new JPanel[]{panelParetoHours, panelParetoCount};
        ArrayList<MesChartPanel> ChartParetosList = new ArrayList<>();
        
        //Se crea chartPanel de pareto de horas para el pareto
        MesChart jchartParetoHours = getChartPareto(true, limitParetoFm);
        panelParetoHours.removeAll();
        panelParetoHours.setVisible(false);
        if (jchartParetoHours!=null){
        	// getChartPareto is called again here, so the plugin runs a second time to produce the
        	// chart actually shown; the first result only decides whether to continue.
        	chartParetoHours = new MesChartPanel(parent, getChartPareto(true, limitParetoFm));
        	JPopupMenu popupparetohour = chartParetoHours.getChartPanel().getPopupMenu();
        	popupparetohour.add(new JSeparator());
        	popupparetohour.add(new RmesChartPanelSeriesDialogAction(null, chartParetoHours.getChartPanel().getChart(), true, false));
        	popupparetohour.add(new RmesChartPanelAxisDialogAction(null, chartParetoHours.getChartPanel().getChart()));
        	popupparetohour.add(new RmesChartPanelOptionsDialogAction(null, chartParetoHours.getChartPanel().getChart(), true, false, true));
            chartParetoHours.hidePanelOptions();
            ChartParetosList.add(chartParetoHours);

            //Se crea chartPanel de pareto de cantidad para el pareto
        	MesChart jchartParetoCount = getChartPareto(false, limitParetoFm);
        	panelParetoCount.removeAll();
        	panelParetoCount.setVisible(false);
            if (jchartParetoCount!=null){
            	chartParetoCount = new MesChartPanel(parent, getChartPareto(false, limitParetoFm));
            	JPopupMenu popupparetocount = chartParetoCount.getChartPanel().getPopupMenu();
            	popupparetocount.add(new JSeparator());
            	popupparetocount.add(new RmesChartPanelSeriesDialogAction(null, chartParetoCount.getChartPanel().getChart(), true, false));
            	popupparetocount.add(new RmesChartPanelAxisDialogAction(null, chartParetoCount.getChartPanel().getChart()));
            	popupparetocount.add(new RmesChartPanelOptionsDialogAction(null, chartParetoCount.getChartPanel().getChart()));
            	chartParetoCount.hidePanelOptions();
                ChartParetosList.add(chartParetoCount);
            }
        }
        // Charts are placed by list position, so paretoPanels and the first two tabsPareto tabs
        // must keep the same order as charts are added.
        for (int i = 0; i < ChartParetosList.size(); i++) {
            paretoPanels[i].add((Component) ChartParetosList.get(i));
            tabsPareto.setTitleAt(i, ChartParetosList.get(i).getChartTitle());
        }
        
    }
    
    /**
     * Collects every FailureType for which isMc or isMp is true.
     */
    private static Set<FailureType> createDefaultFilters() {
        Set<FailureType> set = new HashSet<>();
        FailureType[] values = FailureType.values();
        for (FailureType type : values) {
            if (type.isMc() || type.isMp()) {
                set.add(type);
            }
        }
        return set;
    }

    /**
     * Removes the tabs the input data did not request, locating each by its component rather than
     * by a fixed index because each removal shifts the positions of the tabs after it. The
     * availability and mean-time tabs are always kept.
     */
    private void removeUnUsed() {
        if (!frid.isGenerateAvailGoal()){
            int index = tabsFleet.indexOfComponent(panelAvailGoals);
            tabsFleet.remove(index);
        }
        if (!frid.isGenerateJK()){
            int index = tabsFleet.indexOfComponent(panelJackKnifeArea);
            tabsFleet.remove(index);
        }
        if (!frid.isGeneratePareto()){
            int index = tabsFleet.indexOfComponent(panelPareto);
            tabsFleet.remove(index);
        }
        if (!frid.isGenerateEpm()){
            int index = tabsFleet.indexOfComponent(panelEpmArea);
            tabsFleet.remove(index);
        }        
    }
        
    // Export Reporte de flota
    public void exportAction(){
        PdfFileFilter pdfFilter = new PdfFileFilter();

        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setAcceptAllFileFilterUsed(false);
        fc.addChoosableFileFilter(new ExcelFileFilter());
        fc.addChoosableFileFilter(new HtmlFileFilter());
        fc.setFileFilter(pdfFilter);
        int option = fc.showSaveDialog(this);
        if (option == JFileChooser.APPROVE_OPTION) {
            MesFileFilter fileFilter = (MesFileFilter) fc.getFileFilter();
            // The file is taken from the chosen name and the selected filter's extension.
            File file = Utilities.getExportableFile(fc.getSelectedFile(), fileFilter.getExtension());
            try {

                if(fileFilter.equals(pdfFilter)){

    				// The logo option offered in the configuration dialog depends on the active
    				// application flavor.
    				boolean rmesLogo = MainConfig.getInstance().getActualFlavor().isAndina()|| 
    								   MainConfig.getInstance().getActualFlavor().isCentinela() ||
    										MainConfig.getInstance().getActualFlavor().isCentinelaMuelle() ||
    											MainConfig.getInstance().getActualFlavor().isCollahuasi();

                    ExportConfigDialog exportConfigDialog = new ExportConfigDialog(null, fileFilter.equals(pdfFilter),
                            rmesLogo,
                            MainConfig.getInstance().getActualFlavor().isAndina() && fileFilter.equals(pdfFilter));
                    exportConfigDialog.showMe();

                    PdfExporterFooterConfig footerConfig = new PdfExporterFooterConfig(parent);
                    footerConfig.showMe();
                    // If the footer dialog is not confirmed the export stops here without writing
                    // a file or showing a message.
                    if(!footerConfig.isOk()){
                        return;
                    }

                    
                    String title = Keys.Reporte_Flota;
                    FleetInputExporterHeaderInfo inputExportData = new FleetInputExporterHeaderInfo(title, interval);

                    // The PDF exporter takes the chart panels and tables stored during initValues;
                    // the availability-goal chart is passed only when that tab was requested.
                    FleetExportableItems exportableItems = new FleetExportableItems(
                    		chartPanelAvail, 
                            tableAvail, 
                            mtbfChartPanel,
                            mttrChartPanel,
                            jackKnifeChartPanel, 
                            jackKnifeChartPanel.getTable(), 
                            chartParetoHours, 
                            chartParetoCount, 
                            epmFromService);
                    exportableItems.setAvailgoalChartPanel(frid.isGenerateAvailGoal() ? chartPanelAvailgoals : null);

                    FleetPdfExporter exporter = new FleetPdfExporter(parent, exportableItems, inputExportData, frid, exportConfigDialog.isVertical(),
                            exportConfigDialog.hasLogo(), exportConfigDialog.hasVertImg());
                    
                    exporter.export(file, PdfExporterInfoFooter.nameFooter, PdfExporterInfoFooter.dateFooter);
                    
                }else{
                    // Excel and HTML exports go through an ExportableReport assembled by getReport
                    // and an exporter chosen from the selected filter.
                    ExportableReport eReport = getReport();
                    IExporter exporter = ExporterFactory.create(fileFilter, eReport, file);
                    exporter.export(file);
                }
                
                Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
            } catch (ExporterException ex) {
                Throwable exception = ex.getException();
                // A FileNotFoundException inside the export error is reported as an invalid file
                // name; any other cause shows the exporter's own user message.
                if (exception instanceof FileNotFoundException) {
                    Utilities.showWarn(this, Keys.get("El_nombre_del_archivo_no_es_valido_Por_favor_cambie_el_nombre_del_archivo_e_intentelo_nuevamente"));
                } else {
                    Utilities.showWarn(this, ex.getUserMsg());
                }
            }
       }
    } 
    
    //obtenemos objetos exportables necesarios para generar el reporte de flota en formatos excel y html
    private ExportableReport getReport() {
        
        String subtitle1 = "";
        String subtitle2 = "";

        ExportableReport eReport = new ExportableReport(Utilities.getString("Reporte_Flota"));
        eReport.setHeader(Utilities.getString("Reporte_Flota"));
        eReport.setTitle(Utilities.getString("Reporte_Flota"));
        eReport.setSubtitle(subtitle1);
        eReport.setSubtitle2(subtitle2);

        eReport.setFrom(calendar.getFromDate());
        eReport.setTo(calendar.getToDate());
        
        // The availability section and its accumulated table are added only when avail placed a
        // chart in panelAvail.
        if(panelAvail.getComponentCount()>0){
            ChartPanel ChartAvailGoalsChart = (ChartPanel) panelAvail.getComponent(0);
            ExportableImage expImgAvail = ExportableImageCreator.create(ChartAvailGoalsChart.getChart().createBufferedImage(800, 600));
            expImgAvail.setWidth("100%");
            eReport.addExportableObject(expImgAvail);
            
            ICellManager[] cellManagerAvail = PrfExportUtilities.getCellManagerForTableAvail();
            final int[] colsNoWrap = {0};
            eReport.addExportableObject(
            PrfExportUtilities.getTable(tableModel, cellManagerAvail, 
                Utilities.getString("Valores_acumulados_Disponibilidad/Utilizacion")));
        }

        if (frid.isGenerateAvailGoal()) {
            ChartPanel ChartAvailGoalsChart = (ChartPanel) panelAvailGoals.getComponent(0);
            ExportableImage expImgAvailGoal = ExportableImageCreator.create(ChartAvailGoalsChart.getChart().createBufferedImage(800, 600));
            expImgAvailGoal.setWidth("100%");
            eReport.addExportableObject(expImgAvailGoal);
        }
        
        // When both mean-time charts exist they are rendered and joined side by side; otherwise
        // whichever panel has a chart is exported from the panel itself.
        if(panelMttrGoals.getComponentCount()>0 && panelMtbfGoals.getComponentCount()>0) {
            List<BufferedImage> imgList2 = new ArrayList<>();
            ChartPanel chartMtbfGoals = (ChartPanel) panelMtbfGoals.getComponent(0);
            ChartPanel chartMttrGoals = (ChartPanel) panelMttrGoals.getComponent(0); 
            imgList2.add(chartMtbfGoals.getChart().createBufferedImage(800, 600));
            imgList2.add(chartMttrGoals.getChart().createBufferedImage(800, 600));
            BufferedImage meanTimes = join2BufferedImage(imgList2);      
            ExportableImage exportablemeanTimes2 = ExportableImageCreator.create(meanTimes);
            exportablemeanTimes2.setWidth("100%");
            eReport.addExportableObject(exportablemeanTimes2);
        }else{
            if(panelMtbfGoals.getComponentCount()>0){
                ExportableImage exportMtbf = ExportableImageCreator.create(panelMtbfGoals);
                exportMtbf.setWidth("100%");
                eReport.addExportableObject(exportMtbf);
            }
            if(panelMttrGoals.getComponentCount()>0){
                ExportableImage exportMttr = ExportableImageCreator.create(panelMttrGoals);
                exportMttr.setWidth("100%");
                eReport.addExportableObject(exportMttr);
            }
        }
        
        if (frid.isGenerateJK()) {
            // The Jack Knife chart is rendered as TYPE_INT_RGB, whose type constant is below
            // TYPE_INT_ARGB, so the image is added in that case; its table follows, formatted
            // column by column by TableLayer.
            BufferedImage bi = jackKnifeChartPanel.getChart().createBufferedImage(800, 600, BufferedImage.TYPE_INT_RGB, jackKnifeChartPanel.getChartPanel().getChartRenderingInfo());
            if (bi.getType() < BufferedImage.TYPE_INT_ARGB) {
                ExportableImage expImgJackKnife = ExportableImageCreator.create(bi);
                expImgJackKnife.setWidth("100%");
                eReport.addExportableObject(expImgJackKnife);
            }
            ExportableTableCreatorDefault creator = new ExportableTableCreatorDefault();
            TableLayer layer = new TableLayer();
            IExportableObject expTable = creator.create(Utilities.getString("Tabla_Jack_Knife"), jkTableModel, layer, 3);
            
            eReport.addExportableObject(expTable);
        }

        if (frid.isGeneratePareto()) {
            List<BufferedImage> imgList = new ArrayList<>();
            // The count chart image goes on the left and the hours chart on the right of the
            // joined Pareto image.
            imgList.add(chartParetoCount.getChartImage());
            imgList.add(chartParetoHours.getChartImage());                
            BufferedImage imgFailureMode = join2BufferedImage(imgList);            
            ExportableImage exportableAvailGoals2 = ExportableImageCreator.create(imgFailureMode);
            exportableAvailGoals2.setWidth("100%");
            eReport.addExportableObject(exportableAvailGoals2);            
        }

        if (frid.isGenerateEpm()) {
            ExportableImage expImgEfectividad = ExportableImageCreator.create(epmFromService.getChart().createBufferedImage(800, 600));
            expImgEfectividad.setWidth("100%");
            eReport.addExportableObject(expImgEfectividad);
            ICellManager[] cellManagerEfectividadPm = PrfExportUtilities.getCellManagerForTableEfectividadPm();
            eReport.addExportableObject(PrfExportUtilities.getTable(tableModelEfectividad, cellManagerEfectividadPm, 
                    Utilities.getString("Resumen_Valores_Efectividad_PM")));
            
            
        }
        
        return eReport;
    }

    /**
     * Chooses how each column of the Jack Knife table is written: strings for columns 0, 3 and 7,
     * booleans shown with the yes/no texts for columns 1 and 2, doubles for 4 and 6, an integer
     * for 5, and the inherited cellManager for any other column.
     */
    private class TableLayer extends ATableLayer {

        StringCellManager stringCellManager = new StringCellManager();
        BooleanCellManager booleanCellManager = new BooleanCellManager(Keys.Si, Keys.No);
        IntegerCellManager integerCellManager = new IntegerCellManager();
        DoubleCellManager doubleCellManager = new DoubleCellManager(3, false);
        @Override
        public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
            switch (columnIndex) {
                case 0:
                    return stringCellManager;
                case 1:
                    return booleanCellManager;
                case 2:
                    return booleanCellManager;
                case 3:
                    return stringCellManager;
                case 4:
                    return doubleCellManager;
                case 5:
                    return integerCellManager;
                case 6:
                    return doubleCellManager;
                case 7:
                    return stringCellManager;
                default:
                    return cellManager;
            }
        }
    }
    
    //une dos imagenes, una al lado de la otra, en una sola imagen
    private BufferedImage join2BufferedImage(List<BufferedImage> lista) {
        
        BufferedImage img1 = lista.get(0);
        BufferedImage img2 = lista.get(1);
        
        int offset = 10; //separacion entre imagenes
        // Example: two 800 by 600 images give a 1610 by 610 image, the second drawn at x = 810,
        // with the 10 pixel offset also left as a white strip along the bottom.
        int wid = img1.getWidth() + img2.getWidth() + offset;
        int height = Math.max(img1.getHeight(), img2.getHeight()) + offset;
        //crear una nueva imagen sobre la cual juntar las imagenes
        BufferedImage fullImage = new BufferedImage(wid, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = fullImage.createGraphics();
        Color oldColor = g2.getColor();
        //rellenar la imagen con blanco
        g2.setPaint(Color.WHITE);
        g2.fillRect(0, 0, wid, height);
        //restaurar el color original
        g2.setColor(oldColor);
        
        g2.drawImage(img1, null, 0, 0);
        g2.drawImage(img2, null, img1.getWidth() + offset, 0);
        
        g2.dispose();
        
        return fullImage;
    }
    
    //hijos directos de cada subsistema de la lista
    private List<Subsystem> getChildren(List<Subsystem> list){
		List<Subsystem> listSs = new ArrayList<>();
        for(Subsystem ss : list){
            for(Subsystem child : (ss.getChilds())){
                listSs.add(child);
            }
        }
        return listSs;
    }
    
    /**
     * Creates the six report tabs in the fixed order availability, availability goal, mean times,
     * Jack Knife, Pareto and PM effectiveness, which i18n and the index-based calls depend on; the
     * placeholder table model and bracketed texts are replaced later by avail and i18n.
     */
    private void initComponents() {

        tabsFleet = new JTabbedPane();
        panelMainAvail = new JPanel();
        scrollMainAvail = new JScrollPane();
        panelContent = new JPanel();
        panelAvail = new JPanel();
        panelTableAvail = new JScrollPane();
        tableAvail = new JTable();
        panelAvailGoals = new JPanel();
        panelMeanTimes = new JPanel();
        tabMeanTimes = new JTabbedPane();
        panelMttrGoals = new JPanel();
        panelMtbfGoals = new JPanel();
        panelJackKnifeArea = new JPanel();
        panelPareto = new JPanel();
        tabsPareto = new JTabbedPane();
        panelParetoHours = new JPanel();
        panelParetoCount = new JPanel();
        panelParetoFmControls = new JPanel();
        labelParetoFmShow = new JLabel();
        spinnerPareto = new JSpinner();
        labelParetoFmElement = new JLabel();
        labelParetoFmMax = new JLabel();
        buttonParetoFmUpdate = new JButton();
        panelEpmArea = new JPanel();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        panelMainAvail.setLayout(new BoxLayout(panelMainAvail, BoxLayout.Y_AXIS));

        panelContent.setLayout(new BoxLayout(panelContent, BoxLayout.Y_AXIS));

        panelAvail.setPreferredSize(new Dimension(400, 300));
        panelAvail.setLayout(new BoxLayout(panelAvail, BoxLayout.X_AXIS));
        panelContent.add(panelAvail);

        panelTableAvail.setPreferredSize(new Dimension(400, 120));

        tableAvail.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tableAvail.setPreferredSize(null);
        panelTableAvail.setViewportView(tableAvail);

        panelContent.add(panelTableAvail);

        scrollMainAvail.setViewportView(panelContent);

        panelMainAvail.add(scrollMainAvail);

        tabsFleet.addTab(Utilities.getString("Grafico_Disponibilidad/Utilizacion"), panelMainAvail);

        panelAvailGoals.setLayout(new BoxLayout(panelAvailGoals, BoxLayout.LINE_AXIS));
        tabsFleet.addTab(Utilities.getString("Grafico_Disponibilidad/Meta"), panelAvailGoals);

        panelMeanTimes.setLayout(new BoxLayout(panelMeanTimes, BoxLayout.X_AXIS));

        panelMttrGoals.setLayout(new BoxLayout(panelMttrGoals, BoxLayout.X_AXIS));
        // The MTTR tab is added before the MTBF tab, but charts reach these panels only through
        // meanTimePanels in meanTimeGoals.
        tabMeanTimes.addTab("MTTR", panelMttrGoals);

        panelMtbfGoals.setLayout(new BoxLayout(panelMtbfGoals, BoxLayout.X_AXIS));
        tabMeanTimes.addTab("MTBF", panelMtbfGoals);

        panelMeanTimes.add(tabMeanTimes);

        tabsFleet.addTab(Utilities.getString("Grafico_Tiempos_Medios/Meta"), null, panelMeanTimes, "");

        panelJackKnifeArea.setLayout(new BorderLayout());
        tabsFleet.addTab("<Jack Knife>", panelJackKnifeArea);

        panelPareto.setLayout(new BorderLayout());

        panelParetoHours.setLayout(new BoxLayout(panelParetoHours, BoxLayout.X_AXIS));
        tabsPareto.addTab("Horas", panelParetoHours);

        panelParetoCount.setLayout(new BoxLayout(panelParetoCount, BoxLayout.X_AXIS));
        tabsPareto.addTab("Numero", panelParetoCount);

        // The Pareto tab shows the hours/count sub-tabs in the center and the spinner with its
        // update button below them.
        panelPareto.add(tabsPareto, BorderLayout.CENTER);

        labelParetoFmShow.setText("<Mostrar>");
        panelParetoFmControls.add(labelParetoFmShow);

        spinnerPareto.setMinimumSize(new Dimension(40, 28));
        spinnerPareto.setPreferredSize(new Dimension(40, 28));
        panelParetoFmControls.add(spinnerPareto);

        labelParetoFmElement.setText("<Elementos>");
        panelParetoFmControls.add(labelParetoFmElement);

        labelParetoFmMax.setText("<max X>");
        panelParetoFmControls.add(labelParetoFmMax);

        buttonParetoFmUpdate.setText("<Actualizar>");
        buttonParetoFmUpdate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonParetoFmUpdateActionPerformed(evt);
            }
        });
        panelParetoFmControls.add(buttonParetoFmUpdate);

        panelPareto.add(panelParetoFmControls, BorderLayout.SOUTH);

        tabsFleet.addTab("Gr\u00e1fico Pareto de Detenciones", panelPareto);

        panelEpmArea.setLayout(new BoxLayout(panelEpmArea, BoxLayout.Y_AXIS));
        tabsFleet.addTab(Utilities.getString("Grafico_Efectividad_PM"), panelEpmArea);

        add(tabsFleet);
    }

    /**
     * Reads the spinner into limitParetoFm, using -1 when the value cannot be parsed as an
     * integer, and rebuilds both Pareto charts synchronously while the wait cursor is shown.
     */
    private void buttonParetoFmUpdateActionPerformed(ActionEvent evt) {
        try {
            limitParetoFm = Integer.parseInt(spinnerPareto.getValue().toString());
        } catch (NumberFormatException ex) {
            limitParetoFm = -1;
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        generatePareto();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

}
