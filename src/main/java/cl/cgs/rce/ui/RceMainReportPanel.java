/*
 * Shows an extended reliability report for one RceInputData in a left-placed tabbed pane of eight
 * sections, and exports it to PDF or a spreadsheet. The constructor builds the widgets, puts an
 * include checkbox in each tab header, fills every tab from rid, then registers the tabbed pane
 * and the Jack Knife detail area as two CardLayout cards. Those checkboxes choose what
 * exportAction writes: PDF goes through RcePdfExporterMain, other formats go through getReport.
 * The details button swaps to a detail card holding an RceJKDetailPanel for the selected
 * equipment, and back swaps again. Both buttons toggle panelMainButtons, so setPanelMainButtons
 * must supply it first.
 */
package cl.cgs.rce.ui;

import cl.cgs.rce.gui.RceContext;
import cl.cgs.rce.gui.RceInputData;
import cl.cgs.rce.gui.chartPanel.RceJackKnifeChartPanel;
import cl.cgs.rce.gui.chartPanel.RceMeanTimesChartPanel;
import cl.cgs.rce.gui.export.RcePdfExporterMain;
import cl.cgs.rce.gui.export.RceTableExportUtilities;
import cl.cgs.rce.gui.models.RceIndicatorsMainTableModel;
import cl.cgs.rce.gui.util.RceSymmaryModelFactory;
import cl.cgs.rce.gui.util.TableRenderGrey;
import cl.cgs.rce.gui.util.TableRendererColor;
import cl.cgs.rce.ui.chart.RceChartAvailNoMes;
import cl.cgs.rce.ui.service.RceOeeGenerator;
import cl.cgs.rmes.calculators.jackknife.DispData;
import cl.cgs.rmes.calculators.jackknife.JackKnifeCalculatorFailureMode;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanel;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanelModel;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparable;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparableSubsystem;
import cl.cgs.rmes.calculators.jackknife.JackKnifeDispData;
import cl.cgs.rmes.calculators.pareto.sistemic.ParetoSystemicReportPanel;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.exported.exportFileChooser.ExcelFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.pdf.PdfExporterFooterConfig;
import cl.cgs.rmes.exported.pdf.PdfExporterInfoFooter;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.images.BorderImageDecorator;
import cl.cgs.rmes.exported.reportsexporter.images.ExportableImageUtils;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesPropagation;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessorJackKnifeFm;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.ide.goals.Goal;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.LimitedCharacterRow;
import cl.cgs.rmes.utilities.chart.UtilitiesChart;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelAxisDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelOptionsDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelSeriesDialogAction;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.title.TextTitle;

/**
 *
 * Panel principal que muestra el reporte generado.
 *
 *
 */
public class RceMainReportPanel extends JPanel {

    /**
     * Names under which initCards registers the tabbed pane and the Jack Knife detail area;
     * showCard acts only on these two.
     */
    public static final String CARD_JKMAIN = "CARD_JKMAIN";
    public static final String CARD_JKDETAIL = "CARD_JKDETAIL";
    /**
     * Source of all report data. It is null only through the no-argument constructor, and then
     * initValues builds no tab content.
     */
    private RceInputData rid;
    private ChartPanel chartPanelAvail;
    private ChartPanel chartPanelMeanTimes;
    private JFreeChart paretoSistChartHours;
    private JFreeChart paretoSistChartCount;
    private ChartPanel oeeChartPanel;
    /**
     * Failure-mode Jack Knife chart. It stays null when the propagation in createJackKnifeFM
     * fails, and getReport then leaves it out.
     */
    private JFreeChart jkFMChart;
    private JackKnifeChartPanel jkPanel;
    /**
     * Subsystems behind the Jack Knife table rows that were selected when the details button was
     * last pressed; rebuilt on each press.
     */
    private List<Subsystem> listJackKnifeEqSelected = new ArrayList<>();
    private RceIndicatorsMainTableModel indicatorsTableModel;
    /**
     * True when the input carries an accumulated availability goal, a usage goal, or both; passed
     * to the table model factory.
     */
    private boolean hasGoals = false;
    private Goal goalsUsageAcum;
    private Goal goalsAvailAcum;
    /**
     * Single-cell tables that getReport rebuilds from the three text areas on each export that
     * includes the summary.
     */
    private ExportableTable tableAnalisis;
    private ExportableTable tableAction;
    private ExportableTable tableObs;
    private boolean allChecked = false;
    /**
     * Include flags in tab order. checkIncludes fills indices 0 to 7 from the tab checkboxes and
     * hands the array to rid before a PDF export.
     */
    private boolean[] includes;
    /**
     * Tab-header checkboxes. Each starts selected and decides whether its section goes into an
     * export.
     */
    private JCheckBox checkResume;
    private JCheckBox checkAvail;
    private JCheckBox checkMTBF;
    private JCheckBox checkParetoSist;
    private JCheckBox checkOEE;
    private JCheckBox checkJKFM;
    private JCheckBox checkJK;
    private JCheckBox checktableInd;
    /**
     * Detail report for the selected equipment. It is null until the details button succeeds and
     * is reset to null at the start of each press, so the detail export button does nothing after
     * a failed attempt.
     */
    RceJKDetailPanel panelDetailReport;
    /**
     * Supplied by the owner. It is hidden while the detail card shows and shown again by the back
     * button, so it must be set before either button is used.
     */
    private JPanel panelMainButtons;
    private ParetoSystemicReportPanel panelParetoSistHour;
    private ParetoSystemicReportPanel panelParetoSistCount;
    /**
     * Owner window, passed to the OEE generator, the failure-mode Jack Knife panel and the PDF
     * export dialog.
     */
    private final Window window;
    private final RceContext context;
    private javax.swing.JPanel AvailUsageArea;
    private javax.swing.JPanel DisponibilidadIN;
    private javax.swing.JPanel IndicadoresArea;
    private javax.swing.JPanel JackKnifeArea;
    private javax.swing.JPanel MeanTimesArea;
    private javax.swing.JPanel OeeArea;
    private javax.swing.JPanel ParetosistArea;
    private javax.swing.JPanel ResumenArea;
    private javax.swing.JButton btnActJK;
    private javax.swing.JButton btnSelectAllJK;
    private javax.swing.JButton buttonJKExport;
    private javax.swing.JButton buttonJKPlotBack;
    private javax.swing.JCheckBox checkPaintGoals;
    private javax.swing.JTable indicatorsTable;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JPanel jackKnifeFMArea;
    private javax.swing.JPanel panelInfo;
    private javax.swing.JPanel panelJKDetailButtons;
    private javax.swing.JPanel panelJKDetailPlot;
    private javax.swing.JPanel panelJKPlotDetailArea;
    private javax.swing.JPanel panelJKPlotMainArea;
    private javax.swing.JPanel panelJackKnifeArea;
    private javax.swing.JPanel panelPaint;
    private javax.swing.JPanel panelProductionChart;
    private javax.swing.JPanel panelProductionTable;
    private javax.swing.JPanel paretoSistCountPanel;
    private javax.swing.JPanel paretoSistHoursPanel;
    private javax.swing.JPanel resumenIN;
    private javax.swing.JScrollPane scrollProduction;
    private javax.swing.JTabbedPane tabParetoSist;
    private javax.swing.JTabbedPane tabbedMain;
    private javax.swing.JTextArea txtAccion;
    private javax.swing.JTextArea txtObs;
    private javax.swing.JTextArea txtResumen;

    /**
     * Order matters. initComponents creates every widget the later steps touch, and
     * initI18nResources installs the tab checkboxes and disables select-all, which is then enabled
     * here. initValues needs rid, and initCards runs last so the filled tabbed pane becomes the
     * visible card.
     */
    public RceMainReportPanel(Window window,
            RceInputData rid, RceContext context) {
        this.window = window;
        this.rid = rid;
        this.context = context;
        initComponents();
        initI18nResources();
        btnSelectAllJK.setEnabled(true);
        initValues();
        initCards();
    }

    /**
     * Builds a panel with no data: with rid null, initValues skips every create step, so the tabs
     * keep only their layout.
     */
    public RceMainReportPanel() {
        this(null, null, null);
        initComponents();
        initI18nResources();
    }

    /**
     * Replaces the generated button labels with localized text and turns each tab header into an
     * include checkbox followed by a label. The setTabComponentAt indices 0 to 7 rely on the
     * addTab order in initComponents, so a new or reordered tab must move its checkbox too, along
     * with checkIncludes and getReport.
     */
    private void initI18nResources() {
        tabbedMain.setPreferredSize(new Dimension(1280, 500));
        panelJKPlotDetailArea.setPreferredSize(new Dimension(1280, 500));
        buttonJKExport.setText(Keys.Exportar);
        buttonJKPlotBack.setText(Keys.get("Volver"));
        // Disabled here; the main constructor enables it again right after this call.
        btnSelectAllJK.setEnabled(false);
        btnSelectAllJK.setText(Keys.Todos);
        btnActJK.setText(Keys.Detalles);
        checkResume = new JCheckBox(Keys.get("Resumen_Ejecutivo"), true);
        checkAvail = new JCheckBox(Keys.get("Disponibilidad/Utilizacion_Efectiva"), true);
        checkMTBF = new JCheckBox(Keys.get("MTTR/MTBF"), true);
        checkParetoSist = new JCheckBox(Keys.get("Pareto_sist_de_Equipos"), true);
        checkOEE = new JCheckBox(Keys.get("OEE"), true);
        checkJKFM = new JCheckBox(Keys.get("Jack_Knife_MF"), true);
        checkJK = new JCheckBox(Keys.get("Jack_Knife_Equipos"), true);
        checktableInd = new JCheckBox(Keys.get("Tabla_Indicadores"), true);
        checkResume.setHorizontalTextPosition(SwingConstants.LEFT);
        checkAvail.setHorizontalTextPosition(SwingConstants.LEFT);
        checkMTBF.setHorizontalTextPosition(SwingConstants.LEFT);
        checkParetoSist.setHorizontalTextPosition(SwingConstants.LEFT);
        checkOEE.setHorizontalTextPosition(SwingConstants.LEFT);
        checkJKFM.setHorizontalTextPosition(SwingConstants.LEFT);
        checkJK.setHorizontalTextPosition(SwingConstants.LEFT);
        checktableInd.setHorizontalTextPosition(SwingConstants.LEFT);
        // All slots start true. checkIncludes overwrites indices 0 to 7 from the checkboxes before
        // each PDF export.
        includes = new boolean[9];

        for (int i = 0; i < includes.length; i++) {
            includes[i] = true;
        }
        // makeTabPanel moves each checkbox's text into a separate label, so these checkbox fields
        // are still the ones read at export time.
        tabbedMain.setTabComponentAt(0, makeTabPanel(checkResume));
        tabbedMain.setTabComponentAt(1, makeTabPanel(checkAvail));
        tabbedMain.setTabComponentAt(2, makeTabPanel(checkMTBF));
        tabbedMain.setTabComponentAt(3, makeTabPanel(checkParetoSist));
        tabbedMain.setTabComponentAt(4, makeTabPanel(checkOEE));
        tabbedMain.setTabComponentAt(5, makeTabPanel(checkJKFM));
        tabbedMain.setTabComponentAt(6, makeTabPanel(checkJK));
        tabbedMain.setTabComponentAt(7, makeTabPanel(checktableInd));
        // These override the 5 rows and 20 columns set in initComponents. setDocument installs a
        // new LimitedCharacterRow document, with 1280 for the summary and 1000 for the other two
        // areas, and replaces any document and text the area had.
        txtResumen.setRows(8);
        txtResumen.setColumns(150);
        txtResumen.setLineWrap(true);
        txtResumen.setDocument(new LimitedCharacterRow(1280));
        txtAccion.setRows(6);
        txtAccion.setColumns(150);
        txtAccion.setLineWrap(true);
        txtAccion.setDocument(new LimitedCharacterRow(1000));
        txtObs.setRows(6);
        txtObs.setColumns(150);
        txtObs.setLineWrap(true);
        txtObs.setDocument(new LimitedCharacterRow(1000));
    }

    /**
     * Fills every tab from rid in a fixed order. createResume runs first because it may remove
     * panelPaint, which the last step makes visible; setVisible does not re-add a removed panel.
     */
    private void initValues() {
        if (rid != null) {
            createResume();
            createSysAvail();
            createMeanTimes();
            createParetoSist();
            createOee();
            createJackKnifeFM();
            createJackKnife();
            panelPaint.setVisible(true);
        }
    }

    /**
     * Adding the two components again under the constant names lets showCard select them;
     * initComponents had added them as card3 and card2.
     */
    private void initCards() {
        add(tabbedMain, CARD_JKMAIN);
        add(panelJKPlotDetailArea, CARD_JKDETAIL);
        showCard(CARD_JKMAIN);
    }

    /**
     * Shows the named card; any other name changes nothing. updateUI runs in every case,
     * reinstalling the look-and-feel delegate and refreshing the display.
     */
    private void showCard(String card) {
        CardLayout layout = (CardLayout) getLayout();
        switch (card) {
            case CARD_JKMAIN:
                layout.show(this, card);
                break;
            case CARD_JKDETAIL:
                layout.show(this, card);
                break;
        }
        updateUI();
    }

    /**
     * Builds the availability/effective usage chart for the selected configuration, with the list
     * name as subtitle. It is appended to DisponibilidadIN below the production chart and table
     * panels added in initComponents, and getReport renders it at DisponibilidadIN's current size.
     */
    private void createSysAvail() {
        String title = Keys.get("Disponibilidad/Utilizacion_Efectiva");
        Subsystem config = rid.getRceUiData().getConfigSelected();
        RceChartAvailNoMes chartAvail = new RceChartAvailNoMes(config,
                title, true, rid, true);
        chartPanelAvail = new ChartPanel(chartAvail.getChart());
        // Adds the series, axis and options dialogs to the chart's own context menu after a
        // separator; createMeanTimes repeats the same steps.
        JPopupMenu popupPlot = chartPanelAvail.getPopupMenu();
        popupPlot.add(new JSeparator());
        popupPlot.add(new RmesChartPanelSeriesDialogAction(null, chartPanelAvail.getChart()));
        popupPlot.add(new RmesChartPanelAxisDialogAction(null, chartPanelAvail.getChart()));
        RmesChartPanelOptionsDialogAction optAction = new RmesChartPanelOptionsDialogAction(null, chartPanelAvail.getChart());
        optAction.setUpdateLineNumbersValidation(true);
        popupPlot.add(optAction);
        String subtitle = rid.getRceUiData().getListName();
        chartPanelAvail.getChart().addSubtitle(new TextTitle(subtitle));
        DisponibilidadIN.add(chartPanelAvail);
    }

    /**
     * Because removeAll runs before add, a second call replaces the chart instead of stacking
     * another one.
     */
    private void createMeanTimes() {
        chartPanelMeanTimes = new RceMeanTimesChartPanel().getChart(rid, null);
        chartPanelMeanTimes.getChart().setTitle(Keys.Tiempos_Medios);
        JPopupMenu popupPlot = chartPanelMeanTimes.getPopupMenu();
        popupPlot.add(new JSeparator());
        popupPlot.add(new RmesChartPanelSeriesDialogAction(null, chartPanelMeanTimes.getChart()));
        popupPlot.add(new RmesChartPanelAxisDialogAction(null, chartPanelMeanTimes.getChart()));
        RmesChartPanelOptionsDialogAction optAction = new RmesChartPanelOptionsDialogAction(null, chartPanelMeanTimes.getChart());
        optAction.setUpdateLineNumbersValidation(true);
        popupPlot.add(optAction);
        MeanTimesArea.removeAll();
        MeanTimesArea.add(chartPanelMeanTimes);
        Utilities.updateComponent(MeanTimesArea);
    }

    /**
     * Rebuilds the equipment Jack Knife chart. jkPanel is where the details and select-all buttons
     * read rows and selection from.
     */
    private void createJackKnife() {
        panelJackKnifeArea.removeAll();
        jkPanel = RceJackKnifeChartPanel.getChartPanel(null, rid);
        panelJackKnifeArea.add(jkPanel);
        panelJackKnifeArea.updateUI();
    }

    /**
     * Sets hasGoals from the two accumulated goals; with neither, the paint-goals checkbox panel
     * is taken off the indicators tab. The model is built with that flag, and then each goal that
     * is present gets its accumulated value plus the interval cutter for its data.
     */
    private void createResume() {

        if (rid.getRceUiData().getGoalAvailAcum() != null || rid.getRceUiData().getGoalUsageAcum() != null) {
            hasGoals = true;
        } else {
            IndicadoresArea.remove(panelPaint);
        }

        indicatorsTableModel = RceSymmaryModelFactory.getRceTableModel(rid, hasGoals);
        if (rid.getRceUiData().getGoalAvailAcum() != null) {
            goalsAvailAcum = rid.getRceUiData().getGoalAvailAcum();
            indicatorsTableModel.setGoalsAvailAcum(goalsAvailAcum);
            indicatorsTableModel.setGoalsAvailData(rid.getRceUiData().getIntervalCutter());
        }

        if (rid.getRceUiData().getGoalUsageAcum() != null) {
            goalsUsageAcum = rid.getRceUiData().getGoalUsageAcum();
            indicatorsTableModel.setGoalsUsageAcum(goalsUsageAcum);
            indicatorsTableModel.setGoalsUsageData(rid.getRceUiData().getIntervalCutter());
        }
        indicatorsTable.setModel(indicatorsTableModel);
        // Starts with the coloring renderer because checkPaintGoals starts selected;
        // checkPaintGoalsActionPerformed swaps it later.
        indicatorsTable.setDefaultRenderer(Object.class, new TableRendererColor(indicatorsTableModel));
        // Column reordering is disabled so view columns stay in model order.
        indicatorsTable.getTableHeader().setReorderingAllowed(false);
        TableUtilities.setDefaultActions(indicatorsTable);

    }

    /**
     * Builds the hours and count systemic Pareto panels from rid's two data sets and keeps their
     * charts for the getters; getReport exports only the hours chart.
     */
    private void createParetoSist() {
        panelParetoSistHour = new ParetoSystemicReportPanel(Keys.get2("Horas_Mantenciones/Detenciones"), Keys.Horas);
        panelParetoSistHour.updateForm(rid.getParetoSistDataAllHours());
        paretoSistHoursPanel.removeAll();
        paretoSistHoursPanel.add(panelParetoSistHour);
        paretoSistChartHours = panelParetoSistHour.getParetoChart().getChart();

        panelParetoSistCount = new ParetoSystemicReportPanel(Keys.get2("Cantidad_Mantenciones/Detenciones"), Keys.Cantidad);
        panelParetoSistCount.updateForm(rid.getParetoSistDataAllCount());
        paretoSistCountPanel.removeAll();
        paretoSistCountPanel.add(panelParetoSistCount);
        paretoSistChartCount = panelParetoSistCount.getParetoChart().getChart();
    }

    /**
     * A no-data placeholder goes in first and is cleared once RceOeeGenerator has produced its
     * chart, so it stays only if building the generator or the chart throws.
     */
    private void createOee() {
        OeeArea.add(UtilitiesChart.createNoData(null));
        IInterval interval = rid.getRceUiData().getIntervalCutter().getFullInterval();
        Subsystem ss = rid.getRceUiData().getConfigSelected();
        RceOeeGenerator oeeGenerator = new RceOeeGenerator(
                window, rid.getRceUiData().getChain(), ss,
                interval, context);
        oeeChartPanel = oeeGenerator.getChart();
        OeeArea.removeAll();
        OeeArea.add(oeeChartPanel);
    }

    /**
     * Gathers every Equipment node under the selected configuration, in post-order, then computes
     * failure-mode Jack Knife data for them. If propagation fails, the exception is only logged,
     * and jkFMChart stays null. getReport then leaves the failure-mode chart out of the report.
     */
    private void createJackKnifeFM() {
        // Only RmesPropagationException is caught. Any other exception from this block reaches the
        // caller, initValues.
        try {
            IInterval interval = rid.getRceUiData().getIntervalCutter().getFullInterval();
            final List<Subsystem> listEquipments = new ArrayList<>();
            Subsystem configSelected = rid.getRceUiData().getConfigSelected();
            // The visitor keeps only Equipment nodes and casts each to Subsystem; other node kinds
            // are walked but not collected.
            configSelected.postOrden(
                    new IMesNodeVisitor() {
                        @Override
						public void visit(IMesNode node) {
                            if (node instanceof Equipment) {
                                listEquipments.add((Subsystem) node);
                            }
                        }
                    });
            // Failure-mode data for every collected equipment over the full interval. The
            // processor's own map decides below which entries survive.
            Map<JackKnifeComparable, DispData> dataJackKnife = JackKnifeCalculatorFailureMode.calculate(
                    rid.getRceUiData().getChain(), listEquipments, interval);
            // The processor is attached to a propagation over the configuration tree, and
            // getJkData is read only after propagate has run it.
            RmesPropagationChunkProcessorJackKnifeFm processor
                    = new RmesPropagationChunkProcessorJackKnifeFm(rid.getRceUiData().getChain().getSimocaManager(),
                            configSelected, true);
            RmesPropagation propagation = new RmesPropagation();
            propagation.getVisitor().addProcessors(new RmesPropagationChunkProcessor[]{processor});
            propagation.propagate(configSelected, interval);
            Map<JackKnifeComparable, DispData> dataProcessor = processor.getJkData();
            //se retiran del mapa principal las entradas
            //que el procesador no entrega.
            Iterator<JackKnifeComparable> iterator = dataJackKnife.keySet().iterator();
            // Removal goes through the iterator, which avoids a ConcurrentModificationException
            // from editing the key set mid-loop. Example: calculator keys A, B, C and processor
            // keys A, C leave A and C.
            while (iterator.hasNext()) {
                JackKnifeComparable key = iterator.next();
                if (!dataProcessor.containsKey(key)) {
                    iterator.remove();
                }
            }
            // The chart panel gets the pruned calculator map as its data and the processor map as
            // a separate argument. jkFMChart is set last, so it stays null if anything above
            // throws.
            JackKnifeDispData jkDispData = new JackKnifeDispData(interval, dataJackKnife);
            JackKnifeChartPanelModel panelData = new JackKnifeChartPanelModel(jkDispData);
            panelData.setElementTitle(Keys.Modo_de_Falla);
            JackKnifeChartPanel panel = new JackKnifeChartPanel(window, panelData, Keys.Modos_de_Falla, dataProcessor);
            panel.setLimiFmCount(5);
            jackKnifeFMArea.add(panel);
            jkFMChart = panel.getChart();
        } catch (RmesPropagationException ex) {
            Logger.getLogger(RceMainReportPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Asks for a target file and writes the report. The chooser offers Excel and PDF, with PDF
     * selected by default, and getExportableFile combines the chosen file with the filter's
     * extension. A cancelled chooser does nothing.
     */
    public void exportAction() {
        PdfFileFilter pdfFilter = new PdfFileFilter();

        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setAcceptAllFileFilterUsed(false);
        fc.addChoosableFileFilter(new ExcelFileFilter());
        fc.setFileFilter(pdfFilter);
        int option = fc.showSaveDialog(this);
        if (option == JFileChooser.APPROVE_OPTION) {
            // The cast holds only while every filter offered is a MesFileFilter; the chooser's
            // built-in "All files" filter is not offered.
            MesFileFilter fileFilter = (MesFileFilter) fc.getFileFilter();
            File file = Utilities.getExportableFile(fc.getSelectedFile(), fileFilter.getExtension());
            try {
                // PDF goes through two modal dialogs; cancelling either one returns without
                // writing a file or showing a message.
                if (fileFilter.equals(pdfFilter)) {
                    ExportConfigDialog exportConfigDialog = new ExportConfigDialog(window, true, true,
                            MainConfig.getInstance().getActualFlavor().isAndina());
                    exportConfigDialog.showMe();
                    if (!exportConfigDialog.isOk()) {
                        return;
                    }
                    PdfExporterFooterConfig footerConfig = new PdfExporterFooterConfig(null);
                    footerConfig.showMe();
                    if (!footerConfig.isOk()) {
                        return;
                    }

                    // Must run before the exporter is built, since it hands the tab selections to
                    // rid, as the three layout flags set from the dialog do.
                    checkIncludes();
                    rid.setIsVertical(exportConfigDialog.isVertical());
                    rid.setHasLogos(exportConfigDialog.hasLogo());
                    rid.setHasTemplate(exportConfigDialog.hasVertImg());
                    // The exporter receives this panel and the paint-goals state; the footer name
                    // and date come from PdfExporterInfoFooter.
                    RcePdfExporterMain exporter = new RcePdfExporterMain(this, rid, checkPaintGoals.isSelected());
                    exporter.export(file, PdfExporterInfoFooter.nameFooter, PdfExporterInfoFooter.dateFooter);
                } else {
                    // Any non-PDF filter, here the Excel one, builds the report through getReport
                    // and lets ExporterFactory pick the exporter by filter.
                    ExportableReport eReport = getReport();
                    IExporter exporter = ExporterFactory.create(fileFilter, eReport, file);
                    exporter.export(file);
                }
                // Reached after either branch finishes without an ExporterException.
                Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
            } catch (ExporterException ex) {
                // A FileNotFoundException cause is reported as an invalid file name; any other
                // cause shows the exporter's user message. Exceptions of other types are not
                // caught here.
                Throwable exception = ex.getException();
                if (exception instanceof FileNotFoundException) {
                    Utilities.showWarn(this, Keys.get("El_nombre_del_archivo_no_es_valido_"
                            + "Por_favor_cambie_el_nombre_del_archivo"
                            + "_e_intentelo_nuevamente"));
                } else {
                    Utilities.showWarn(this, ex.getUserMsg());
                }
            }
        }
    }

    /**
     * Builds the format-neutral report: header and title with the root subsystem name, two
     * localized subtitles and the full interval as period, then one object per selected section.
     * Sections follow this method's order, not tab order, so the summary tables end the report.
     */
    private ExportableReport getReport() {
        String titleReport = Keys.get("Reporte_de_confiabilidad_extendido") + ": "
                + rid.getRceUiData().getChain().getRootSubsystem().getName();
        String subtitle1 = Keys.get("Area_responsable_Superintendence_Analysis_Improvement_CH");
        String subtitle2 = Keys.get("pdfDescription");
        ExportableReport eReport = new ExportableReport();
        eReport.setHeader(titleReport);
        eReport.setTitle(titleReport);
        eReport.setSubtitle(subtitle1);
        eReport.setSubtitle2(subtitle2);
        IInterval fullInterval = rid.getRceUiData().getIntervalCutter().getFullInterval();
        eReport.setFrom(fullInterval.getFromAsDate());
        eReport.setTo(fullInterval.getToAsDate());
        // One decorator is shared by every image.
        BorderImageDecorator decorator = new BorderImageDecorator();
        // Charts render at the current on-screen size of a panel. A panel never laid out has width
        // or height 0, and BufferedImage throws IllegalArgumentException for such a size.
        if (checkAvail.isSelected()) {
            BufferedImage imgAvail = chartPanelAvail.getChart().createBufferedImage(DisponibilidadIN.
                    getWidth(), DisponibilidadIN.getHeight());
            ExportableImageUtils.decorate(decorator, imgAvail);
             ExportableImage expImgAvail = ExportableImageCreator.create(imgAvail);
            expImgAvail.setWidth("100%");
            eReport.addExportableObject(expImgAvail);

        }

        if (checkMTBF.isSelected()) {
            BufferedImage imgMean = chartPanelMeanTimes.getChart().
                    createBufferedImage(MeanTimesArea.getWidth(), MeanTimesArea.getHeight());
            ExportableImageUtils.decorate(decorator, imgMean);
            ExportableImage expImgMean = ExportableImageCreator.create(imgMean);
            expImgMean.setWidth("100%");
            eReport.addExportableObject(expImgMean);
        }

        if (checkParetoSist.isSelected()) {
            // The Pareto, OEE and failure-mode charts all take MeanTimesArea's size rather than
            // the size of their own tabs.
            BufferedImage imgparetoSist = paretoSistChartHours.createBufferedImage(MeanTimesArea.getWidth(), MeanTimesArea.getHeight());
            ExportableImageUtils.decorate(decorator, imgparetoSist);
            ExportableImage expImgParetoSist = ExportableImageCreator.create(imgparetoSist);
            expImgParetoSist.setWidth("100%");
            eReport.addExportableObject(expImgParetoSist);
        }

        if (checkOEE.isSelected()) {
            BufferedImage imgOee = oeeChartPanel.getChart().createBufferedImage(MeanTimesArea.getWidth(), MeanTimesArea.getHeight());
            ExportableImageUtils.decorate(decorator, imgOee);
            ExportableImage expImgOee = ExportableImageCreator.create(imgOee);
            expImgOee.setWidth("100%");
            eReport.addExportableObject(expImgOee);
        }
        // Also requires jkFMChart, which is null when createJackKnifeFM failed, so this section is
        // skipped even when its box is checked.
        if (checkJKFM.isSelected() && jkFMChart != null) {
            BufferedImage imgjkFM = jkFMChart.createBufferedImage(MeanTimesArea.getWidth(), MeanTimesArea.getHeight());
            ExportableImageUtils.decorate(decorator, imgjkFM);
            ExportableImage expImgJkFm = ExportableImageCreator.create(imgjkFM);
            expImgJkFm.setWidth("100%");
            eReport.addExportableObject(expImgJkFm);

        }
        if (checkJK.isSelected()) {
            // The equipment Jack Knife chart is rendered at a fixed 800x600. It is added only when
            // the rendered image is TYPE_INT_ARGB.
            BufferedImage imgJackKnife = jkPanel.getChart().createBufferedImage(800, 600);

            // An image of any other type is left out of the report without notice, even when the
            // box is checked.
            if (imgJackKnife.getType() == BufferedImage.TYPE_INT_ARGB) {
                ExportableImageUtils.decorate(decorator, imgJackKnife);
                ExportableImage expImgJK = ExportableImageCreator.create(imgJackKnife);
                expImgJK.setWidth("100%");
                eReport.addExportableObject(expImgJK);
            }

        }
        // Builds one cell manager per column from the renderer installed now, which the
        // paint-goals checkbox switches between the coloring and grey versions.
        if (checktableInd.isSelected()) {
            ICellManager[] cellManager = RceTableExportUtilities.
                    getCellManagerForIndicatorsMain(indicatorsTable.getColumnCount(),
                            indicatorsTable.getDefaultRenderer(Object.class));
            AbstractTableModel model = indicatorsTableModel;
            String title = Utilities.getString("Indicadores_de_Confiabilidad");
            ExportableTable tablaResumen = RceTableExportUtilities
                    .getTable(model, cellManager, title, indicatorsTable);
            tablaResumen.addWidth("100%");
            tablaResumen.setAlign(ExportableTable.TableAligment.CENTER);
            eReport.addExportableObject(tablaResumen);
        }

        // Writes the summary, action-plan and observation texts as three tables of one row and one
        // cell, reassigning the three table fields each time.
        if (checkResume.isSelected()) {
            tableAnalisis = new ExportableTable(Utilities.getString("resumen_analisis"));
            cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell cell = new ExportableDataCell(txtResumen.getText(), new StringCellManager());
            ExportableRow exportableRow = new ExportableRow("");
            exportableRow.addExportableCell(cell);
            tableAnalisis.addExportableRow(exportableRow);
            tableAnalisis.addWidth("100%");
            eReport.addExportableObject(tableAnalisis);
            tableAction = new ExportableTable(Utilities.getString("planes_de_accion"));
            cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell cell2 = new ExportableDataCell(txtAccion.getText(), new StringCellManager());
            ExportableRow exportableRow2 = new ExportableRow("");
            exportableRow2.addExportableCell(cell2);
            tableAction.addExportableRow(exportableRow2);
            tableAction.addWidth("100%");
            eReport.addExportableObject(tableAction);
            tableObs = new ExportableTable("Observaciones");
            cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell cell3 = new ExportableDataCell(txtObs.getText(), new StringCellManager());
            ExportableRow exportableRow3 = new ExportableRow("");
            exportableRow3.addExportableCell(cell3);
            tableObs.addExportableRow(exportableRow3);
            tableObs.addWidth("100%");
            eReport.addExportableObject(tableObs);
        }
        return eReport;
    }

    public void setPanelMainButtons(JPanel panelMainButtons) {
        this.panelMainButtons = panelMainButtons;
    }

    /**
     * Returns the container the detail report is placed in, not the tabbed pane.
     */
    public JPanel getMainPanel() {
        return panelJKDetailPlot;
    }

    /**
     * true gives the detail card's back/export bar; false gives the Jack Knife tab's
     * select-all/details bar.
     */
    public JPanel getPanelButton(boolean isDetail) {
        return isDetail ? panelJKDetailButtons : panelInfo;
    }

    public ChartPanel getChartPanelAvail() {
        return chartPanelAvail;
    }

    public ChartPanel getChartPanelMeanTimes() {
        return chartPanelMeanTimes;
    }

    public JFreeChart getparetoSistChartHours() {
        return paretoSistChartHours;
    }

    public JFreeChart getparetoSistChartCount() {
        return paretoSistChartCount;
    }

    /**
     * Unlike the other chart getters, this dereferences oeeChartPanel, so it needs createOee to
     * have run.
     */
    public JFreeChart getChartOee() {
        return oeeChartPanel.getChart();
    }

    /**
     * Null when the failure-mode propagation failed.
     */
    public JFreeChart getJkFMChart() {
        return jkFMChart;
    }

    public JackKnifeChartPanel getChartPanelJackKnife() {
        return jkPanel;
    }

    public JTable getIndicatorsTable() {
        return indicatorsTable;
    }

    public JTextArea getTxtResumen() {
        return txtResumen;
    }

    public JTextArea getTxtAccion() {
        return txtAccion;
    }

    public JTextArea getTxtObs() {
        return txtObs;
    }

    /**
     * Moves the checkbox text into a label with a leading space and clears the checkbox's own
     * text, so "OEE" becomes a bare box followed by " OEE". Both parts are non-opaque so the tab
     * background shows through; height is fixed at 25, and width stays between 150 and 220.
     */
    private JPanel makeTabPanel(JCheckBox checkBox) {
        String title = " " + checkBox.getText();
        checkBox.setText("");
        checkBox.setOpaque(false);
        JPanel pane = new JPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));
        pane.add(checkBox);
        pane.add(new JLabel(title, SwingConstants.LEFT));
        pane.setMinimumSize(new Dimension(150, 25));
        pane.setPreferredSize(new Dimension(180, 25));
        pane.setMaximumSize(new Dimension(220, 25));
        pane.setOpaque(false);
        return pane;
    }

    /**
     * Copies the eight tab selections into includes in tab order and passes the array to rid's UI
     * data; exportAction calls this just before building the PDF exporter.
     */
    private void checkIncludes() {
        includes[0] = checkResume.isSelected();
        includes[1] = checkAvail.isSelected();
        includes[2] = checkMTBF.isSelected();
        includes[3] = checkParetoSist.isSelected();
        includes[4] = checkOEE.isSelected();
        includes[5] = checkJKFM.isSelected();
        includes[6] = checkJK.isSelected();
        includes[7] = checktableInd.isSelected();
        rid.getRceUiData().setIncludes(includes);
    }

    /**
     * Index 0 is details, 1 select-all, 2 detail export and 3 back; any other index returns null.
     * The first two have their current text copied into the tooltip on each call.
     */
    public JButton getButtons(int button) {
        switch (button) {
            case 0:
                btnActJK.setToolTipText(btnActJK.getText());
                return btnActJK;
            case 1:
                btnSelectAllJK.setToolTipText(btnSelectAllJK.getText());
                return btnSelectAllJK;
            case 2:
                return buttonJKExport;
            case 3:
                return buttonJKPlotBack;
        }
        return null;
    }
    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // The angle-bracketed button texts set below are overwritten in initI18nResources. The
        // tabs are added in the order that its setTabComponentAt indices and checkIncludes depend
        // on.
        panelJKPlotDetailArea = new javax.swing.JPanel();
        panelJKDetailPlot = new javax.swing.JPanel();
        panelJKDetailButtons = new javax.swing.JPanel();
        buttonJKPlotBack = new javax.swing.JButton();
        buttonJKExport = new javax.swing.JButton();
        tabbedMain = new javax.swing.JTabbedPane();
        ResumenArea = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        resumenIN = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtResumen = new javax.swing.JTextArea();
        jScrollPane4 = new javax.swing.JScrollPane();
        txtAccion = new javax.swing.JTextArea();
        jScrollPane5 = new javax.swing.JScrollPane();
        txtObs = new javax.swing.JTextArea();
        AvailUsageArea = new javax.swing.JPanel();
        scrollProduction = new javax.swing.JScrollPane();
        DisponibilidadIN = new javax.swing.JPanel();
        panelProductionChart = new javax.swing.JPanel();
        panelProductionTable = new javax.swing.JPanel();
        MeanTimesArea = new javax.swing.JPanel();
        ParetosistArea = new javax.swing.JPanel();
        tabParetoSist = new javax.swing.JTabbedPane();
        paretoSistHoursPanel = new javax.swing.JPanel();
        paretoSistCountPanel = new javax.swing.JPanel();
        OeeArea = new javax.swing.JPanel();
        jackKnifeFMArea = new javax.swing.JPanel();
        JackKnifeArea = new javax.swing.JPanel();
        panelJKPlotMainArea = new javax.swing.JPanel();
        panelJackKnifeArea = new javax.swing.JPanel();
        panelInfo = new javax.swing.JPanel();
        btnSelectAllJK = new javax.swing.JButton();
        btnActJK = new javax.swing.JButton();
        IndicadoresArea = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        indicatorsTable = new javax.swing.JTable();
        panelPaint = new javax.swing.JPanel();
        checkPaintGoals = new javax.swing.JCheckBox();

        // The panel itself uses CardLayout. initCards registers the two components added below as
        // card3 and card2 again, under the constant names.
        setLayout(new java.awt.CardLayout());

        panelJKPlotDetailArea.setLayout(new java.awt.BorderLayout());

        panelJKDetailPlot.setLayout(new javax.swing.BoxLayout(panelJKDetailPlot, javax.swing.BoxLayout.LINE_AXIS));
        panelJKPlotDetailArea.add(panelJKDetailPlot, java.awt.BorderLayout.CENTER);

        panelJKDetailButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonJKPlotBack.setText("<Volver>");
        buttonJKPlotBack.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonJKPlotBackActionPerformed(evt);
            }
        });
        panelJKDetailButtons.add(buttonJKPlotBack);

        buttonJKExport.setText("<Exportar>");
        buttonJKExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonJKExportActionPerformed(evt);
            }
        });
        panelJKDetailButtons.add(buttonJKExport);

        panelJKPlotDetailArea.add(panelJKDetailButtons, java.awt.BorderLayout.SOUTH);

        add(panelJKPlotDetailArea, "card3");

        // Tabs sit on the left side.
        tabbedMain.setTabPlacement(javax.swing.JTabbedPane.LEFT);

        ResumenArea.setLayout(new javax.swing.BoxLayout(ResumenArea, javax.swing.BoxLayout.LINE_AXIS));

        resumenIN.setLayout(new javax.swing.BoxLayout(resumenIN, javax.swing.BoxLayout.Y_AXIS));

        txtResumen.setColumns(20);
        txtResumen.setLineWrap(true);
        txtResumen.setRows(5);
        txtResumen.setWrapStyleWord(true);
        txtResumen.setBorder(javax.swing.BorderFactory.createTitledBorder("Resumen Análisis "));
        jScrollPane2.setViewportView(txtResumen);

        resumenIN.add(jScrollPane2);

        txtAccion.setColumns(20);
        txtAccion.setLineWrap(true);
        txtAccion.setRows(5);
        txtAccion.setWrapStyleWord(true);
        txtAccion.setBorder(javax.swing.BorderFactory.createTitledBorder("Planes de Acción"));
        jScrollPane4.setViewportView(txtAccion);

        resumenIN.add(jScrollPane4);

        txtObs.setColumns(20);
        txtObs.setLineWrap(true);
        txtObs.setRows(5);
        txtObs.setWrapStyleWord(true);
        txtObs.setBorder(javax.swing.BorderFactory.createTitledBorder("Observaciones"));
        jScrollPane5.setViewportView(txtObs);

        resumenIN.add(jScrollPane5);

        jScrollPane3.setViewportView(resumenIN);

        ResumenArea.add(jScrollPane3);

        tabbedMain.addTab("Resumen", ResumenArea);

        AvailUsageArea.setLayout(new javax.swing.BoxLayout(AvailUsageArea, javax.swing.BoxLayout.Y_AXIS));

        DisponibilidadIN.setLayout(new javax.swing.BoxLayout(DisponibilidadIN, javax.swing.BoxLayout.Y_AXIS));

        panelProductionChart.setLayout(new javax.swing.BoxLayout(panelProductionChart, javax.swing.BoxLayout.LINE_AXIS));
        DisponibilidadIN.add(panelProductionChart);

        panelProductionTable.setLayout(new javax.swing.BoxLayout(panelProductionTable, javax.swing.BoxLayout.LINE_AXIS));
        DisponibilidadIN.add(panelProductionTable);

        scrollProduction.setViewportView(DisponibilidadIN);

        AvailUsageArea.add(scrollProduction);

        tabbedMain.addTab("Disponibilidad", AvailUsageArea);

        MeanTimesArea.setLayout(new java.awt.BorderLayout());
        tabbedMain.addTab("Tiempos Medios", MeanTimesArea);

        ParetosistArea.setLayout(new javax.swing.BoxLayout(ParetosistArea, javax.swing.BoxLayout.LINE_AXIS));

        paretoSistHoursPanel.setLayout(new javax.swing.BoxLayout(paretoSistHoursPanel, javax.swing.BoxLayout.LINE_AXIS));
        tabParetoSist.addTab(Keys.Horas, paretoSistHoursPanel);

        paretoSistCountPanel.setLayout(new javax.swing.BoxLayout(paretoSistCountPanel, javax.swing.BoxLayout.LINE_AXIS));
        tabParetoSist.addTab(Keys.Cantidad, paretoSistCountPanel);

        ParetosistArea.add(tabParetoSist);

        tabbedMain.addTab("<Pareto Sist>", ParetosistArea);

        OeeArea.setLayout(new javax.swing.BoxLayout(OeeArea, javax.swing.BoxLayout.LINE_AXIS));
        tabbedMain.addTab("<OEE>", OeeArea);

        jackKnifeFMArea.setLayout(new javax.swing.BoxLayout(jackKnifeFMArea, javax.swing.BoxLayout.LINE_AXIS));
        tabbedMain.addTab("<JackKnife FM>", jackKnifeFMArea);

        // The equipment Jack Knife tab has its own CardLayout with a single card: the chart area
        // plus the select-all/details bar.
        JackKnifeArea.setMinimumSize(new java.awt.Dimension(800, 700));
        JackKnifeArea.setPreferredSize(new java.awt.Dimension(800, 700));
        JackKnifeArea.setLayout(new java.awt.CardLayout());

        panelJKPlotMainArea.setLayout(new java.awt.BorderLayout());

        panelJackKnifeArea.setLayout(new javax.swing.BoxLayout(panelJackKnifeArea, javax.swing.BoxLayout.LINE_AXIS));
        panelJKPlotMainArea.add(panelJackKnifeArea, java.awt.BorderLayout.CENTER);

        panelInfo.setMaximumSize(new java.awt.Dimension(32767, 25));
        panelInfo.setMinimumSize(new java.awt.Dimension(10, 25));
        panelInfo.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        btnSelectAllJK.setText("<Seleccionar_Todos>");
        btnSelectAllJK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelectAllJKActionPerformed(evt);
            }
        });
        panelInfo.add(btnSelectAllJK);

        btnActJK.setText("<Reporte detallado por equipo>");
        btnActJK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnActJKActionPerformed(evt);
            }
        });
        panelInfo.add(btnActJK);

        panelJKPlotMainArea.add(panelInfo, java.awt.BorderLayout.SOUTH);

        JackKnifeArea.add(panelJKPlotMainArea, "card2");

        tabbedMain.addTab(Keys.get("Jack_Knife_Equipos"), JackKnifeArea);

        IndicadoresArea.setLayout(new java.awt.BorderLayout());

        // Empty four-by-four model, shown until createResume installs the indicators model.
        indicatorsTable.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane1.setViewportView(indicatorsTable);

        IndicadoresArea.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        panelPaint.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // Starts selected, matching the coloring renderer installed by createResume.
        checkPaintGoals.setSelected(true);
        checkPaintGoals.setText(Utilities.getString("PaintGoals"));
        checkPaintGoals.setName("");
        checkPaintGoals.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkPaintGoalsActionPerformed(evt);
            }
        });
        panelPaint.add(checkPaintGoals);

        IndicadoresArea.add(panelPaint, java.awt.BorderLayout.PAGE_END);

        tabbedMain.addTab("Tabla Indicadores", IndicadoresArea);

        add(tabbedMain, "card2");
    }

    /**
     * Clears the detail report, shows the owner's main buttons again and returns to the tabbed
     * pane. panelDetailReport is kept, so the detail export button can still export the last
     * report.
     */
    private void buttonJKPlotBackActionPerformed(java.awt.event.ActionEvent evt){
        panelJKDetailPlot.removeAll();
        panelMainButtons.setVisible(true);
        showCard(CARD_JKMAIN);
    }

    /**
     * Exports the current detail report; does nothing when none has been built.
     */
    private void buttonJKExportActionPerformed(java.awt.event.ActionEvent evt){
        if (panelDetailReport != null) {
            panelDetailReport.exportAction();
        }
    }

    /**
     * Installs a new coloring or grey renderer for the same model. fireTableStructureChanged makes
     * the JTable rebuild its columns and repaint with it.
     */
    private void checkPaintGoalsActionPerformed(java.awt.event.ActionEvent evt) {
        if (checkPaintGoals.isSelected()) {
            indicatorsTable.setDefaultRenderer(Object.class, new TableRendererColor(indicatorsTableModel));
            indicatorsTableModel.fireTableStructureChanged();
        } else {
            indicatorsTable.setDefaultRenderer(Object.class, new TableRenderGrey(indicatorsTableModel));
            indicatorsTableModel.fireTableStructureChanged();

        }
    }

    /**
     * Builds a detail report for the equipment selected in the Jack Knife table and switches to
     * the detail card. With rid null nothing is built, yet the main buttons are still hidden and
     * the empty detail card is shown.
     */
    private void btnActJKActionPerformed(java.awt.event.ActionEvent evt){
        if (rid != null) {
            panelJKDetailPlot.removeAll();

            panelDetailReport = null;
            List<JackKnifeComparable> list = jkPanel.getTableModel().getList();
            // An empty table warns before the wait cursor is set. No selection shows a message and
            // restores the cursor. In both cases no detail card appears.
            if (list == null || list.isEmpty()) {
                Utilities.showWarn(this, Keys.No_existen_datos);
                return;
            }

            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // A new list on each press, so earlier selections never carry over.
            listJackKnifeEqSelected = new ArrayList<>();
            int[] vrows = jkPanel.getTable().getSelectedRows();
            if (vrows.length == 0) {
                JOptionPane.showMessageDialog(this,
                        Utilities.getString("Debe_seleccionar_al_menos_un_equipo"));
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            // Selected view rows are converted to model rows because the table may be sorted; for
            // example, view row 0 of a five-row table sorted in reverse maps to model row 4. Each
            // model entry must be a JackKnifeComparableSubsystem, or the cast fails.
            for (int i = 0; i < vrows.length; i++) {
                int mrow = jkPanel.getTable().convertRowIndexToModel(vrows[i]);

                JackKnifeComparableSubsystem jkc =
                        (JackKnifeComparableSubsystem) jkPanel.getTableModel()
                        .getList().get(mrow);
                listJackKnifeEqSelected.add(jkc.getSubsystem());
            }
            // The detail panel is built before the cursor is restored, so the wait cursor covers
            // its construction.
            panelDetailReport = new RceJKDetailPanel(rid, listJackKnifeEqSelected);
            panelJKDetailPlot.add(panelDetailReport);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        panelMainButtons.setVisible(false);
        showCard(CARD_JKDETAIL);
    }

    /**
     * Selects every row so the next details press covers all equipment; with no data it only
     * warns.
     */
    private void btnSelectAllJKActionPerformed(java.awt.event.ActionEvent evt){
        List<JackKnifeComparable> list = jkPanel.getTableModel().getList();
        if (list == null || list.isEmpty()) {
            Utilities.showWarn(this, Keys.No_existen_datos);
            return;
        }
        jkPanel.getTable().selectAll();
    }
}
