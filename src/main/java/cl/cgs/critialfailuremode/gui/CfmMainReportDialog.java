/*
 * Builds a modal dialog that gathers one subsystem's report views into tabs and exports them to
 * PDF. The constructor selects the subsystem in the shared manager and fetches its last action
 * plan. initData then builds the charts, the Jack Knife model, the action-plan models and the
 * Ishikawa panels into fields, and initComponents lays those fields out as tabs with the title and
 * observation editors. The public fields and getters expose these built views, and exportAction
 * hands the dialog itself, with the context, to CfmPdfMainReport.
 */
package cl.cgs.critialfailuremode.gui;

import cl.cgs.critialfailuremode.exceptions.CriticalFailureModeNoActionPlanException;
import cl.cgs.critialfailuremode.gui.AcrContext.AcrGuiContext;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.chart.CriticalFailureGldParetoChart;
import cl.cgs.critialfailuremode.main.chart.CriticalFailureIncidenceConsequenceUnavailabilityChart;
import cl.cgs.critialfailuremode.main.export.CfmPdfMainReport;
import cl.cgs.critialfailuremode.main.manager.AcrRiskManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.critialfailuremode.main.table.models.CfmApRowModel;
import cl.cgs.critialfailuremode.main.table.models.CfmJackKnifeModelNoFModeId;
import cl.cgs.critialfailuremode.main.table.models.CfmJackKnifeTableRenderer;
import cl.cgs.rmes.calculators.jackknife.DispData;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanel;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanelModel;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparable;
import cl.cgs.rmes.calculators.jackknife.JackKnifeDispData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.pdf.PdfExporterFooterConfig;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.riskblock.RiskBlock;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.sytenix.ishikawa.diagrama.DiagramaIshikawa;
import cl.sytenix.ishikawa.util.IshikawaConverter;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Reporte principal de un equipo: equipos criticos (indisponibilidad, consecuencia e incidencia),
 * pareto GLD017, Jack Knife de sus modos de falla, su ultimo plan de accion y los demas planes
 * abiertos, sus diagramas de Ishikawa y las observaciones. Se exporta a PDF.
 */
public class CfmMainReportDialog extends JDialog {

    /**
     * Kept so exportAction can pass it to the PDF exporter after construction.
     */
    private final AcrGuiContext context;
    private final CriticalFailureManager manager;
    private final Subsystem ss;
    /**
     * Filled by initData and shown as the first tab; public so code holding the dialog can reach
     * the built chart.
     */
    public MesChartPanel mesChartPanelAvail;
    /**
     * Stays null when risk mode is on, because initData builds it only when useRisk() is false;
     * readers must check for null.
     */
    public MesChartPanel chartPanelGLD;
    public CfmJackKnifeModelNoFModeId modelJackKnife;
    public CfmApRowModel modelLastActionPlan;
    /**
     * Holds one table per open action plan other than the last one, in the order
     * getActionPlansList returns them. It may be empty.
     */
    public List<JTable> listTablesActionPlan = new ArrayList<>();
    private JackKnifeChartPanel jackKnifePlotPanel;
    private final JPanel panelIshikawa = new JPanel();
    private final JTextField textTitle = new JTextField();
    private final JTextArea textObservaciones = new JTextArea(8, 60);

    /**
     * @param periodicData indicadores (disponibilidad primero) de los equipos del ranking.
     * @param listSs equipos del ranking.
     * @param listRiskBlocks incidencia de los equipos del ranking.
     */
    public CfmMainReportDialog(Window parent, AcrGuiContext context, Subsystem ss, PluginCalculatorPeriodData periodicData,
            List<Subsystem> listSs, List<RiskBlock> listRiskBlocks) throws CriticalFailureModeNoActionPlanException {
        // APPLICATION_MODAL blocks input to the application's other windows, so setVisible(true)
        // in showMe does not return until this dialog closes.
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);
        this.context = context;
        this.manager = context.getCfmManager();
        this.ss = ss;
        // The manager is told which subsystem is selected before any of its data is read for the
        // report.
        manager.setSelectedSubsystem(ss);
        // initData reads this plan without a null check, so a last action plan must exist for the
        // dialog to build.
        CriticalFailureActionPlan lastPlan = manager.getLastActionPlan(ss);
        setTitle(Utilities.getString("Reporte_Principal") + " - " + ss.getName());
        // Order matters: initComponents reads the fields initData fills, and would add null
        // components or fail on null models if run first.
        initData(lastPlan, periodicData, listSs, listRiskBlocks);
        initComponents();
    }

    private void initData(CriticalFailureActionPlan lastPlan, PluginCalculatorPeriodData periodicData,
            List<Subsystem> listSs, List<RiskBlock> listRiskBlocks) {
        // The chart receives a fresh copy of listSs, so the caller's list object itself is not
        // handed to it.
        CriticalFailureIncidenceConsequenceUnavailabilityChart chartAvail = new CriticalFailureIncidenceConsequenceUnavailabilityChart(
                periodicData, new ArrayList<>(listSs), listRiskBlocks, false, manager);
        mesChartPanelAvail = new MesChartPanel(this, chartAvail.getChart());

        // A single dispersion map for the manager's selected interval feeds the failure-mode list,
        // the scatter data and the table dataset, so all three Jack Knife views show the same
        // figures.
        Map<JackKnifeComparable, DispData> disp = manager.calculateJackKnife(ss, manager.selectedInterval);
        List<CriticalFailureMode> listFm = manager.getFailureModes(ss, disp);
        // The GLD Pareto tab exists only when risk mode is off; otherwise chartPanelGLD stays
        // null.
        if (!AcrRiskManager.instance.useRisk()) {
            CriticalFailureGldParetoChart chartGld = new CriticalFailureGldParetoChart(listFm, false);
            chartPanelGLD = new MesChartPanel(this, chartGld.getChart());
        }
        JackKnifeDispData dispData = new JackKnifeDispData(manager.selectedInterval, disp);
        // The table markers are natural logs of the limits. A non-positive limit gives 0 instead
        // of -Infinity or NaN. For example, a limitN of 7.389 gives markX ≈ 2.0, and a limitN of 0
        // gives 0, the same value as a limit of exactly 1.
        double markX = dispData.getLimitN() > 0 ? Math.log(dispData.getLimitN()) : 0;
        double markY = dispData.getLimitMttr() > 0 ? Math.log(dispData.getLimitMttr()) : 0;
        jackKnifePlotPanel = new JackKnifeChartPanel(this, new JackKnifeChartPanelModel(dispData),
                Keys.get("Jack_Knife") + " - " + ss.getName(), null);
        // The table model receives the failure modes, both log markers and a dataset built from
        // the same dispersion map as the chart.
        modelJackKnife = new CfmJackKnifeModelNoFModeId(listFm, markX, markY, manager.createJackKnifeDataset(disp), manager);
        modelJackKnife.showNames(true);

        // The last plan's rows get their own model; initComponents uses its plan for the Jack
        // Knife renderer and the plan-tab header.
        modelLastActionPlan = new CfmApRowModel(lastPlan.getListRows(), null, lastPlan, true);
        for (CriticalFailureActionPlan ap : manager.getActionPlansList(ss)) {
            // The last plan is excluded by reference identity, and closed plans are skipped. Each
            // remaining open plan gets a table backed by a CfmApRowModel.
            if (ap != lastPlan && ap.isOpen()) {
                listTablesActionPlan.add(new JTable(new CfmApRowModel(ap.getListRows(), null, ap, true)));
            }
        }

        // Diagrams are stacked vertically, one titled panel per failure mode of the last plan.
        panelIshikawa.setLayout(new BoxLayout(panelIshikawa, BoxLayout.Y_AXIS));
        for (CriticalFailureMode cfm : lastPlan.getListFm()) {
            // Failure modes without a stored Ishikawa tree get no panel. If none has one, the tab
            // is empty.
            if (cfm.getIshikawa() == null) {
                continue;
            }
            JPanel panel = new JPanel(new BorderLayout());
            panel.setBorder(BorderFactory.createTitledBorder(cfm.toString()));
            // The stored node tree is converted to characteristics for the diagram. The diagram is
            // named with getName, while the border uses toString.
            panel.add(new DiagramaIshikawa(cfm.getName(), IshikawaConverter.nodoToCaracteristicas(cfm.getIshikawa())),
                    BorderLayout.CENTER);
            panelIshikawa.add(panel);
        }
        // This is only the default title; the user can edit it in the Observations tab, and
        // getReportTitle returns the edited text.
        textTitle.setText(Utilities.getString("Reporte_Principal") + " - " + ss.getName());
    }

    /**
     * Tab order: critical equipment, GLD (optional), Jack Knife, action plans, Ishikawa and
     * observations, with the export and close buttons below.
     */
    private void initComponents() {
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(Utilities.getString("Equipos_criticos"), mesChartPanelAvail);
        if (chartPanelGLD != null) {
            tabs.addTab(Utilities.getString("GLD"), chartPanelGLD);
        }
        JTable tableJackKnife = new JTable(modelJackKnife);
        // Cells are rendered with the last action plan as context, taken from modelLastActionPlan.
        tableJackKnife.setDefaultRenderer(Object.class,
                new CfmJackKnifeTableRenderer(modelJackKnife, modelLastActionPlan.getActionPlan()));
        JPanel panelJk = new JPanel(new BorderLayout());
        panelJk.add(jackKnifePlotPanel, BorderLayout.CENTER);
        JScrollPane scrollJk = new JScrollPane(tableJackKnife);
        // The table under the chart is given a preferred height of 150 px; the chart fills the
        // center.
        scrollJk.setPreferredSize(new java.awt.Dimension(600, 150));
        panelJk.add(scrollJk, BorderLayout.SOUTH);
        tabs.addTab(Utilities.getString("Jack_Knife"), panelJk);

        JPanel panelPlans = new JPanel();
        panelPlans.setLayout(new BoxLayout(panelPlans, BoxLayout.Y_AXIS));
        panelPlans.add(new JLabel(Utilities.getString("Ultimo_Plan_de_Accion") + ": "
                + modelLastActionPlan.getActionPlan().toString()));
        panelPlans.add(new JScrollPane(new JTable(modelLastActionPlan)));
        // The header for other open plans appears only when there is at least one such plan.
        if (!listTablesActionPlan.isEmpty()) {
            panelPlans.add(new JLabel(Utilities.getString("Listado_Historico_de_Planes_de_Accion_Abiertos")));
        }
        for (JTable table : listTablesActionPlan) {
            // The cast holds because every table in this list is created in initData with a
            // CfmApRowModel. Each table is preceded by a label naming its plan.
            panelPlans.add(new JLabel(((CfmApRowModel) table.getModel()).getActionPlan().toString()));
            panelPlans.add(new JScrollPane(table));
        }
        tabs.addTab(Utilities.getString("Plan_de_Accion"), new JScrollPane(panelPlans));
        tabs.addTab(Utilities.getString("Diagramas_de_Ishikawa"), new JScrollPane(panelIshikawa));

        JPanel panelObs = new JPanel(new BorderLayout());
        JPanel panelTitle = new JPanel(new BorderLayout());
        panelTitle.add(new JLabel(Keys.get("Titulo") + ": "), BorderLayout.WEST);
        panelTitle.add(textTitle, BorderLayout.CENTER);
        panelObs.add(panelTitle, BorderLayout.NORTH);
        // Word wrapping keeps long observations inside the 60-column area without horizontal
        // scrolling.
        textObservaciones.setLineWrap(true);
        textObservaciones.setWrapStyleWord(true);
        JScrollPane scrollObs = new JScrollPane(textObservaciones);
        scrollObs.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Observaciones")));
        panelObs.add(scrollObs, BorderLayout.CENTER);
        tabs.addTab(Utilities.getString("Observaciones"), panelObs);

        JButton buttonExport = new JButton(Keys.get("Exportar"));
        buttonExport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportAction();
            }
        });
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(buttonExport);
        panelButtons.add(buttonClose);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        // Closing from the title bar disposes the dialog, the same as the close button.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

    /**
     * The dialog is sized, centered on screen (null reference component), then shown; because of
     * modality this call returns only after the dialog closes.
     */
    public void showMe() {
        setSize(Utilities.get1280x680());
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Exporta el reporte a PDF, con el pie de pagina que se pide.
     */
    private void exportAction() {
        PdfFileFilter pdfFilter = new PdfFileFilter();
        // The chooser opens in the configuration's last used folder.
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setFileFilter(pdfFilter);
        // Cancelling the chooser ends the export without touching any file.
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // The chosen file is passed to Utilities.getExportableFile together with the PDF filter's
        // extension.
        File file = Utilities.getExportableFile(fc.getSelectedFile(), pdfFilter.getExtension());
        PdfExporterFooterConfig footerConfig = new PdfExporterFooterConfig(this);
        // The footer dialog asks for the footer name and date. If it is not confirmed, nothing is
        // exported.
        footerConfig.showMe();
        if (!footerConfig.isOk()) {
            return;
        }
        try {
            // The exporter receives this dialog and the context. Only ExporterException is caught
            // here and shown as a warning with its user message; any other exception propagates.
            new CfmPdfMainReport(this, context).export(file, footerConfig.getNameFooter(), footerConfig.getDateFooter());
            Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
        } catch (ExporterException ex) {
            Utilities.showWarn(this, ex.getUserMsg());
        }
    }

    public JackKnifeChartPanel getJackKnifePlotPanel() {
        return jackKnifePlotPanel;
    }

    /**
     * Returns the same panel shown in the Ishikawa tab, not a copy.
     */
    public JPanel getPanelIshiwaka() {
        return panelIshikawa;
    }

    /**
     * Returns the text as it stands when called, so edits made after opening are included.
     */
    public String getObservaciones() {
        return textObservaciones.getText();
    }

    public String getReportTitle() {
        return textTitle.getText();
    }
}
