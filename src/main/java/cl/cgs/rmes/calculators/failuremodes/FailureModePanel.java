/*
 * Builds the historical failure-mode report screen. The chain's subsystem tree sits on the left,
 * and three tabs for failure modes, symptoms and causes each show a chart area above a table. The
 * arrays of charts, models, tables and chart areas share the indices 0, 1 and 2 in that order.
 * Calculate collects the equipment under the checked nodes, asks for an interval, runs
 * FailureModesCalculateTask and pushes its three pareto lists into the charts and tables. Types
 * changes the tuple types used by the next calculation. Export writes either a PDF through
 * FailureModePdfExporter or an Excel file built from the chart reports.
 */
package cl.cgs.rmes.calculators.failuremodes;

import cl.cgs.rmes.calculators.TypeSelectionDialog;
import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.calculators.pareto.ParetoFmReportPanel;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.exported.exportFileChooser.ExcelFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.pdf.PdfExporterFooterConfig;
import cl.cgs.rmes.exported.pdf.PdfExporterInfoFooter;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.ide.treeTableRefactor.swing.MesNodeTTPanel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.SimpleSubsystemTTModel;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.RmesToggleTreeVisibleAction;
import cl.cgs.rmes.utilities.components.SimpleIntervalDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;

/**
 * Reporte historico de modos de falla: de los equipos bajo los subsistemas marcados en el arbol y
 * en el intervalo elegido, paretos (horas y cantidad) y tablas de modos de falla, sintomas y
 * causas, para los tipos de tupla elegidos. Exporta a PDF o Excel.
 */
public class FailureModePanel extends JPanel {

    private final Window window;
    private final FailureModeContext context;
    /**
     * Created in initValues, not in initComponents.
     */
    private MesNodeTTPanel treePanel;
    private final ParetoFmReportPanel[] charts = new ParetoFmReportPanel[3];
    private final FailureModesTableModel[] tableModels = new FailureModesTableModel[3];
    private final JTable[] tables = new JTable[3];
    private final JPanel[] chartAreas = new JPanel[3];
    private JTabbedPane tabbed;
    private JButton buttonTypes;
    private JButton buttonCalculate;
    private JButton buttonExport;
    private JSplitPane splitMain;
    private JToggleButton toggleTree;

    public FailureModePanel(Window window, FailureModeContext context) {
        this.window = window;
        this.context = context;
        // When the context has no types yet, the MC tuple types from Utilities become the default.
        if (context.getSelectedTypes() == null) {
            context.setSelectedTypes(Utilities.getMcTupleTypes());
        }
        // initComponents must run first, because initValues places the tree into splitMain, adds
        // tabs to tabbed and configures toggleTree, all of which are created there.
        initComponents();
        initValues();
    }

    private void initValues() {
        // The tree model starts at the chain's root subsystem. The nodes checked in it drive
        // calculate.
        treePanel = new MesNodeTTPanel(this, new SimpleSubsystemTTModel(context.getChain().getRootSubsystem()), true);
        treePanel.showList(context.getChain());
        splitMain.setLeftComponent(treePanel);
        // The toggle starts selected and is then bound to RmesToggleTreeVisibleAction on
        // splitMain.
        toggleTree.setSelected(true);
        toggleTree.setMargin(new Insets(1, 1, 1, 1));
        toggleTree.setAction(new RmesToggleTreeVisibleAction(splitMain));

        // The order here fixes the meaning of every array slot: 0 is failure modes, 1 is symptoms
        // and 2 is causes. The public table getters follow the same slots.
        String[] titles = {Keys.get("Modos_de_Falla"), Keys.get("Sintomas"), Keys.get("Causas")};
        for (int i = 0; i < 3; i++) {
            tableModels[i] = new FailureModesTableModel(titles[i]);
            tables[i] = new JTable(tableModels[i]);
            // With auto-resize off, the widths set by updateColumns are kept, and the scroll pane
            // can scroll sideways.
            tables[i].setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            tableModels[i].setTable(tables[i]);
            tableModels[i].updateColumns(tables[i]);
            tableModels[i].setSelectedTypes(context.getSelectedTypes());
            chartAreas[i] = new JPanel();
            chartAreas[i].setLayout(new BoxLayout(chartAreas[i], BoxLayout.LINE_AXIS));
            JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, chartAreas[i], new JScrollPane(tables[i]));
            // The chart area receives 70% of any extra height.
            split.setResizeWeight(0.7);
            tabbed.addTab(titles[i], split);
        }
        // Empty lists give every tab an empty chart, so charts has no null slots before the first
        // calculation.
        updateCharts(new ArrayList<Subsystem>(), new ArrayList<FmParetoData>(), new ArrayList<FmParetoData>(),
                new ArrayList<FmParetoData>());
        // Export stays disabled until a calculation has stored an interval, which the Excel branch
        // reads.
        buttonExport.setEnabled(false);
    }

    private void updateCharts(List<Subsystem> eqList, List<FmParetoData> fms, List<FmParetoData> symptoms,
            List<FmParetoData> causes) {
        // The lists are added in the same 0, 1, 2 order as the tabs.
        List<List<FmParetoData>> lists = new ArrayList<>();
        lists.add(fms);
        lists.add(symptoms);
        lists.add(causes);
        String[] elements = {Keys.Modo_de_Falla, Keys.get("Sintoma"), Keys.get("Causa")};
        for (int i = 0; i < 3; i++) {
            // Each call replaces the chart with a new one instead of updating the old one.
            // revalidate lays out the new child.
            chartAreas[i].removeAll();
            charts[i] = new ParetoFmReportPanel(window, eqList, elements[i], lists.get(i));
            chartAreas[i].add(charts[i]);
            chartAreas[i].revalidate();
            tableModels[i].setFmParetoDataList(lists.get(i));
            tableModels[i].fireTableDataChanged();
            // The types are pushed again so each table follows the context's current selection.
            tableModels[i].setSelectedTypes(context.getSelectedTypes());
        }
    }

    private void selectTypes() {
        MesTupleType[] mtts = MesTupleType.values();
        // Each MesTupleType starts unchecked. It is checked when any selected TupleType maps to
        // it.
        Map<MesTupleType, Boolean> selection = new HashMap<>();
        for (MesTupleType mtt : mtts) {
            selection.put(mtt, Boolean.FALSE);
        }
        for (TupleType tt : context.getSelectedTypes()) {
            selection.put(tt.getMesTupleType(), Boolean.TRUE);
        }
        TypeSelectionDialog dialog = new TypeSelectionDialog(window, mtts, selection);
        dialog.showMe();
        if (dialog.isOk()) {
            Set<TupleType> types = new HashSet<>();
            // On OK the set is rebuilt from every TupleType whose MesTupleType is checked, so
            // TupleTypes that share one MesTupleType are always picked or dropped together. The
            // new set is used by the next calculation, and the charts shown now are not redrawn.
            for (TupleType tt : TupleType.values()) {
                if (Boolean.TRUE.equals(dialog.getSelection().get(tt.getMesTupleType()))) {
                    types.add(tt);
                }
            }
            context.setSelectedTypes(types);
        }
    }

    private void calculate() {
        // The linked set drops equipment reached twice, for example when a subsystem and its
        // parent are both checked. It also keeps first-seen order for the task and the charts.
        Set<Subsystem> eqSet = new LinkedHashSet<>();
        for (Object node : treePanel.getTreeTable().getSelectedNodesChecked()) {
            addEquipments(eqSet, (Subsystem) node);
        }
        // The set is also empty when the checked subsystems have no equipment beneath them.
        if (eqSet.isEmpty()) {
            Utilities.showWarn(window, Keys.get("Seleccione_al_menos_un_subsistema"));
            return;
        }
        SimpleIntervalDialog dialog = new SimpleIntervalDialog(window, context.getChain());
        if (context.getInterval() != null) {
            dialog.setInterval(context.getInterval());
        }
        dialog.showMe();
        if (!dialog.isOk()) {
            return;
        }
        IInterval interval = dialog.getInterval();
        List<Subsystem> eqList = new ArrayList<>(eqSet);
        FailureModesCalculateTask task = new FailureModesCalculateTask(eqList, interval.getFromAsDate(),
                interval.getToAsDate(), context.getChain(), context.getSelectedTypes());
        // The results are read as soon as this call returns, so the display depends on
        // runIndeterminateTask having completed the task.
        Utilities.runIndeterminateTask(this, task);
        // The interval is stored after the run so the next dialog reopens with it and the Excel
        // export can stamp its reports with it.
        context.setInterval(interval);
        updateCharts(eqList, task.getFmParetoDataList(), task.getSymptomParetoDataList(), task.getCauseParetoDataList());
        buttonExport.setEnabled(true);
    }

    /**
     * An equipment node is added without descending into it. Any other node recurses into its
     * children, so a subsystem with no equipment below it adds nothing.
     */
    private static void addEquipments(Set<Subsystem> eqSet, Subsystem node) {
        if (node.isEquipment()) {
            eqSet.add(node);
        } else {
            for (Subsystem child : node.getChilds()) {
                addEquipments(eqSet, child);
            }
        }
    }

    private void export() {
        PdfFileFilter pdfFilter = new PdfFileFilter();
        // The chooser opens in the last folder from Configuration. Only the Excel and PDF filters
        // are offered, with PDF preselected.
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setAcceptAllFileFilterUsed(false);
        fc.addChoosableFileFilter(new ExcelFileFilter());
        fc.setFileFilter(pdfFilter);
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        MesFileFilter fileFilter = (MesFileFilter) fc.getFileFilter();
        // The chosen filter's extension is passed to getExportableFile together with the selected
        // file.
        File file = Utilities.getExportableFile(fc.getSelectedFile(), fileFilter.getExtension());
        try {
            // The chosen filter is compared with this PDF filter instance, and any other choice is
            // the Excel filter.
            if (fileFilter.equals(pdfFilter)) {
                ExportConfigDialog expDialog = new ExportConfigDialog(window, true, true,
                        MainConfig.getInstance().getActualFlavor().isAndina());
                expDialog.showMe();
                // Cancelling either dialog returns before exporting and before the success
                // message.
                if (!expDialog.isOk()) {
                    return;
                }
                PdfExporterFooterConfig footerConfig = new PdfExporterFooterConfig(null);
                footerConfig.showMe();
                if (!footerConfig.isOk()) {
                    return;
                }
                FailureModePdfExporter exporter = new FailureModePdfExporter(this, context, expDialog.isVertical(),
                        expDialog.hasLogo(), expDialog.hasVertImg());
                exporter.export(file, PdfExporterInfoFooter.nameFooter, PdfExporterInfoFooter.dateFooter);
            } else {
                List<ExportableReport> reports = new ArrayList<>();
                // One report is made per tab chart, stamped with the interval stored by the last
                // calculation.
                for (ParetoFmReportPanel chart : charts) {
                    ExportableReport report = chart.getReport();
                    report.setFrom(context.getInterval().getFromAsDate());
                    report.setTo(context.getInterval().getToAsDate());
                    reports.add(report);
                }
                IExporter exporter = ExporterFactory.create(fileFilter, reports, file);
                exporter.export(file);
            }
            Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
        } catch (ExporterException ex) {
            // Only ExporterException is handled. Its user message is shown as a warning, and no
            // success message follows.
            Utilities.showWarn(this, ex.getUserMsg());
        }
    }

    public ParetoFmReportPanel[] getCharts() {
        return charts;
    }

    public JTable getTableFM() {
        return tables[0];
    }

    public JTable getTableSymptom() {
        return tables[1];
    }

    public JTable getTableCause() {
        return tables[2];
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        splitMain = new JSplitPane();
        tabbed = new JTabbedPane();
        splitMain.setRightComponent(tabbed);
        // The tree side starts 250 pixels wide.
        splitMain.setDividerLocation(250);
        add(splitMain, BorderLayout.CENTER);

        JPanel panelButtons = new JPanel(new BorderLayout());
        JPanel panelWest = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel panelEast = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        toggleTree = new JToggleButton();
        panelWest.add(toggleTree);
        buttonTypes = new JButton(Keys.get("Tipos"));
        buttonCalculate = new JButton(Keys.Calcular);
        buttonExport = new JButton(Keys.Exportar);
        panelEast.add(buttonTypes);
        panelEast.add(buttonCalculate);
        panelEast.add(buttonExport);
        panelButtons.add(panelWest, BorderLayout.WEST);
        panelButtons.add(panelEast, BorderLayout.EAST);
        add(panelButtons, BorderLayout.SOUTH);

        // The three listeners only forward to the private methods above.
        buttonTypes.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectTypes();
            }
        });
        buttonCalculate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                calculate();
            }
        });
        buttonExport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                export();
            }
        });
    }
}
