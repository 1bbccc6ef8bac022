/*
 * Builds the historical-costs screen: a tab pane holding the interval, indicator and
 * opportunity-cost report views, above a right-aligned bar with the options, calculate and export
 * buttons. All three views and both actions share one CostsContext, so a calculation made through
 * it is what the views then show. Calculating enables each view's buttons and the global export.
 * Export and getReports gather the report of every view that is ready and merge them into one
 * report.
 */
package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.calculators.histcosts.views.byintervals.CostsReportByIntervalView;
import cl.cgs.rmes.calculators.histcosts.views.bykpis.CostsReportByKpiView;
import cl.cgs.rmes.calculators.histcosts.views.failcost.CostsReportFailCostView;
import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.exported.exportFileChooser.ExcelFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.FileFilterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.pdf.PdfExporterFooterConfig;
import cl.cgs.rmes.exported.pdf.PdfExporterInfoFooter;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExcelExporter;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.components.RmesLabelNotCalculatedYet;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class CostsPanel extends JPanel {

    /**
     * Passed to the three views and to the calculate and options actions; getInterval and getTitle
     * read from it.
     */
    private final CostsContext context;
    //menu
    private JMenuItem menuitemCalculate;
    private JMenuItem menuitemOptions;
    //views
    private CostsReportByIntervalView viewReportByInterval;
    private CostsReportByKpiView viewReportByKpi;
    private CostsReportFailCostView viewReportFailCost;
    //variables
    private RmesLabelNotCalculatedYet labelNcy;
    //componentes
    private JButton buttonCalculate;
    private JButton buttonExport;
    private JButton buttonOptions;
    private JPanel panelButtons;
    private JPanel panelCenter;
    private JTabbedPane tab;

    /**
     * Order matters: initMenu fills the tab pane and sets text on buttons that initComponents
     * creates, and initValues inserts the label into a bar that must already hold the buttons.
     */
    public CostsPanel(CostsContext context) {
        this.context = context;
        initComponents();
        initMenu();
        initValues();
    }

    /**
     * Creates the three views and adds them as tabs in the order the user sees them. Binds the
     * calculate action only to its menu item. The options action goes to both its menu item and
     * the options button.
     */
    private void initMenu() {
        // Replaces the placeholder text set in initComponents.
        buttonCalculate.setText(Keys.Calcular);
        menuitemCalculate = new JMenuItem(Keys.Calcular);
        menuitemOptions = new JMenuItem(Keys.get("Opciones"));
        this.viewReportByInterval = new CostsReportByIntervalView(context);
        this.viewReportByKpi = new CostsReportByKpiView(context);
        this.viewReportFailCost = new CostsReportFailCostView(context);

        tab.addTab(Keys.get("Reporte_por_Intervalo"), viewReportByInterval);
        tab.addTab(Keys.get("Reporte_por_Indicador"), viewReportByKpi);
        tab.addTab(Keys.get("Reporte_Costo_de_Oportunidad"), viewReportFailCost);

        //calculate action
        final CostsCalculateAction calculateAction = new CostsCalculateAction();
        calculateAction.setContext(context);
        calculateAction.setParentComponent(this);
        menuitemCalculate.setAction(calculateAction);
        // One action instance backs both the menu item and the button, so they share its
        // properties such as enabled state.
        final CostsOptionsAction optionsAction = new CostsOptionsAction();
        optionsAction.setContext(context);
        optionsAction.setParentComponent(this);
        this.menuitemOptions.setAction(optionsAction);
        this.buttonOptions.setAction(optionsAction);

        buttonExport.setText(Keys.Exportar_Todo);
        // Export stays disabled until buttonCalculateActionPerformed has run once.
        buttonExport.setEnabled(false);
    }

    private void initValues() {
        labelNcy = new RmesLabelNotCalculatedYet();
        // Index 0 puts the label before the three buttons. It is hidden after the first
        // calculation.
        panelButtons.add(labelNcy, 0);
    }

    /**
     * Replaces everything in the center panel, including the tab pane added in initComponents,
     * with the one component. The three inner actions call it.
     */
    private void showView(Component component) {
        panelCenter.removeAll();
        panelCenter.add(component);
        panelCenter.updateUI();
    }

    public final JPanel getPanelButtons() {
        return this.panelButtons;
    }

    public final JPanel getPanelCenter() {
        return this.panelCenter;
    }

    /**
     * true gives the calculate button and false the options button; export has its own getter.
     */
    public final JButton getButtons(boolean isCalculate) {
        return isCalculate ? this.buttonCalculate : this.buttonOptions;
    }

    public final JButton getExportButton() {
        return this.buttonExport;
    }

    public IInterval getInterval() {
        return context.getInterval();
    }

    public String getTitle() {
        // The title is the name of the root subsystem of the context's chain.
        return this.context.getChain().getRootSubsystem().getName();
    }

    /**
     * Selects a report by code. 0 merges the report of every view that is ready, 1 gives the
     * indicator table, 2 the Pareto chart and 3 the jack-knife chart of the interval view. Any
     * other code returns null.
     */
    public ExportableReport getReports(int rep) {

        switch (rep) {
            case 0:
                List<ExportableReport> sheets = new ArrayList<ExportableReport>();
                // A non-null Pareto chart marks the interval view as ready, but the sheet added is
                // that view's whole report, not the chart.
                if (this.viewReportByInterval.getFullParetoChart() != null) {
                    sheets.add(this.viewReportByInterval.getReport());
                }
                if (this.viewReportByKpi.getPanelReport().isOk()) {
                    sheets.add(this.viewReportByKpi.getFullTableReport());
                }
                if (this.viewReportFailCost.isOk()) {
                    sheets.add(this.viewReportFailCost.getFullReport());
                }
                // Reversing puts opportunity cost first, then indicators, then intervals. For
                // example, with only the interval and indicator views ready, the order becomes
                // indicator, interval.
                Collections.reverse(sheets);
                return mergeReports(sheets);
            case 1:
                return this.viewReportByKpi.getFullTableReport();
            case 2:
                return this.viewReportByInterval.getFullParetoChart();
            case 3:
                return this.viewReportByInterval.getFullJackKnifeChart();

        }
        return null;
    }

    /**
     * Each of these three actions shows its view alone in the center panel through showView; the
     * localized key gives the action name.
     */
    class CostsReportByIntervalsAction extends SimpleAction {

        public CostsReportByIntervalsAction() {
            super(Keys.get("Reporte_por_intervalo"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            showView(viewReportByInterval);
        }
    }

    class CostsReportByKpiAction extends SimpleAction {

        public CostsReportByKpiAction() {
            super(Keys.get("Reporte_por_Indicador"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            showView(viewReportByKpi);
        }
    }

    class CostsReportFailCostAction extends SimpleAction {

        public CostsReportFailCostAction() {
            super(Keys.get("Costo_de_Oportunidad"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            showView(viewReportFailCost);
        }
    }

    /**
     * Copies the objects of every report into one new report, keeping the list order. Its name,
     * title, subtitle and header all get the same localized costs-report text. An empty list gives
     * a report with no objects.
     */
    private ExportableReport mergeReports(List<ExportableReport> reports) {

        ExportableReport finalReport = new ExportableReport(Keys.get("Reporte_de_Costos"));
        finalReport.setTitle(Keys.get("Reporte_de_Costos"));
        finalReport.setSubtitle(Keys.get("Reporte_de_Costos"));
        finalReport.setHeader(Keys.get("Reporte_de_Costos"));
        for (ExportableReport report : reports) {
            for (IExportableObject object : report.getObjectsList()) {
                finalReport.addExportableObject(object);
            }
        }
        return finalReport;
    }

    /**
     * Styles this panel's buttons and bar, and also each view's own export button, so it needs the
     * views from initMenu. The constructor does not call it.
     */
    public void setSuite() {
        ButtonSuite style = new ButtonSuite();

        style.setMargin(this.getPanelCenter());
        style.paintCalculateButton(buttonCalculate);
        style.paintOptionButton(buttonOptions);
        style.paintExportButton(buttonExport);
        style.setDimensionWide(buttonExport);
        style.setPanelButtonsDimension(this.panelButtons);
        style.paintExportButton(this.viewReportByInterval.getButtonExport());
        style.paintExportButton(this.viewReportByKpi.getButtonExport());
        style.paintExportButton(this.viewReportFailCost.getButtonExport());

    }

    /**
     * Puts the tab pane inside the center panel at BorderLayout.CENTER and the button bar at
     * SOUTH, with options, calculate and export in that order. Each button forwards clicks to its
     * private handler. The bracketed texts are placeholders; initMenu replaces the calculate and
     * export ones.
     */
    private void initComponents() {

        panelCenter = new JPanel();
        tab = new JTabbedPane();
        panelButtons = new JPanel();
        buttonOptions = new JButton();
        buttonCalculate = new JButton();
        buttonExport = new JButton();

        setLayout(new BorderLayout());

        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));
        panelCenter.add(tab);

        add(panelCenter, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonOptions.setText("<opcione>");
        buttonOptions.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonOptionsActionPerformed(evt);
            }
        });
        panelButtons.add(buttonOptions);

        buttonCalculate.setText("<Calcular>");
        buttonCalculate.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonCalculateActionPerformed(evt);
            }
        });
        panelButtons.add(buttonCalculate);

        buttonExport.setText("<EXPORTAR>");
        buttonExport.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExport);

        add(panelButtons, BorderLayout.SOUTH);
    }

    /**
     * Warns and stops when no view has a subsystem selected in its tree; a selection in any single
     * view is enough. Otherwise it invokes a new CostsCalculateAction directly with a null event.
     * It then enables each view's buttons, hides the not-calculated label and enables export.
     */
    private void buttonCalculateActionPerformed(ActionEvent evt) {

        if (this.viewReportByInterval.isTreeEmpty()
                && this.viewReportByKpi.isTreeEmpty()
                && this.viewReportFailCost.isTreeEmpty()) {
            ModalSuite.showWarn(null, Keys.get("Seleccione_al_menos_un_subsistema"));
            return;
        }
        CostsCalculateAction action = new CostsCalculateAction();
        action.setContext(context);
        action.setParentComponent(this);
        action.actionPerformed(null);
        this.viewReportByInterval.enableButtons();
        this.viewReportByKpi.enableButtons();
        this.viewReportFailCost.enableButtons();
        this.labelNcy.setVisible(false);
        this.buttonExport.setEnabled(true);
    }

    /**
     * Asks for a target file with PDF preselected and Excel as the other choice, and stores the
     * chosen folder as the next starting folder. It builds the merged report the same way as
     * getReports(0), then gives it a title and, as subtitle, the context interval. The wait cursor
     * set before building is reset in finally, whatever happens.
     */
    private void buttonExportActionPerformed(ActionEvent evt) {
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());

        fc.addChoosableFileFilter(FileFilterFactory.getExcelFilter());
        fc.setFileFilter(FileFilterFactory.getPdfFilter());
        fc.setAcceptAllFileFilterUsed(false);
        int returnVal = fc.showSaveDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // The accept-all filter is switched off, so the selected filter is one of the two
            // added above.
            MesFileFilter filter = (MesFileFilter) fc.getFileFilter();
            Configuration.getInstance().setLastFolder(fc.getSelectedFile().getParent());
            File efile = Utilities.getExportableFile(fc.getSelectedFile(), filter.getExtension());
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            List<ExportableReport> sheets = new ArrayList<ExportableReport>();
            if (this.viewReportByInterval.getFullParetoChart() != null) {
                sheets.add(this.viewReportByInterval.getReport());
            }
            if (this.viewReportByKpi.getPanelReport().isOk()) {
                sheets.add(this.viewReportByKpi.getFullTableReport());
            }
            if (this.viewReportFailCost.isOk()) {
                sheets.add(this.viewReportFailCost.getFullReport());
            }
            Collections.reverse(sheets);
            ExportableReport report = this.mergeReports(sheets);
            report.setTitle(Utilities.getString("Reporte_Costos"));
            // Stays empty when the context has no interval, which leaves the subtitle blank.
            // Otherwise it holds the from date and to date, dates only, each after its localized
            // label.
            String interval = "";
            if (this.context.getInterval() != null) {
                DateFormatRmes dfr = DateFormatRmes.getInstance();
                interval = Keys.Desde + ": " + dfr.formatOnlyDateFormatB(context.getInterval().getFromAsDate()) + " - " + Keys.Hasta + ": "
                        + dfr.formatOnlyDateFormatB(context.getInterval().getToAsDate());
            }
            report.setSubtitle(interval);
            try {
                if (filter instanceof ExcelFileFilter) {
                    // Along with the merged report given to the factory, the exporter gets the
                    // separate sheet list with distinct sheets switched on, so each ready view is
                    // written as its own sheet.
                    ExcelExporter excelExporter = (ExcelExporter) ExporterFactory.create(filter, report, efile);
                    excelExporter.setDistinctSheets(true);
                    excelExporter.setReportsList(sheets);
                    excelExporter.export(efile);

                    ModalSuite.showInfo(this, Keys.Archivo_exportado_correctamente);
                } else if (filter instanceof PdfFileFilter) {
                    // The footer dialog comes first, then the layout dialog; if either is not
                    // confirmed, the export ends with no file and no message.
                    PdfExporterFooterConfig footerConfig = new PdfExporterFooterConfig(null);
                    footerConfig.showMe();
                    if (footerConfig.isOk()) {
                        ExportConfigDialog expConfDialog = new ExportConfigDialog(null, true, true, MainConfig.getInstance().getActualFlavor().isAndina());
                        expConfDialog.showMe();
                        if (expConfDialog.isOk()) {
                            // The PDF exporter receives this panel itself rather than the merged
                            // report, plus the orientation, logo and vertical-image choices. The
                            // footer name and date come from static fields of
                            // PdfExporterInfoFooter.
                            CostPdfExporter exporter = new CostPdfExporter(this, expConfDialog.isVertical(), expConfDialog.hasLogo(), expConfDialog.hasVertImg());
                            exporter.export(efile, PdfExporterInfoFooter.nameFooter, PdfExporterInfoFooter.dateFooter);
                            ModalSuite.showInfo(this, Keys.Archivo_exportado_correctamente);
                        }
                    }
                }
            } catch (ExporterException ex) {
                // Export failures are printed and shown as a warning with the exception's user
                // message; finally still resets the cursor.
                ex.printStackTrace();
                ModalSuite.showWarn(this, ex.getUserMsg());
            } finally {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    private void buttonOptionsActionPerformed(ActionEvent evt) {
    }
}
