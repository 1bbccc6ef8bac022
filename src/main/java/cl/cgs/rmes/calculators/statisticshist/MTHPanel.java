/*
 * Holds the report view and the chart view of one shared context as two cards and wires them
 * together. The constructor builds the empty card container, and then initValues creates the
 * report and plot panels, registers them as cards with the report shown first, and attaches the
 * listeners. The report's plot button asks for series and switches to the chart, a finished
 * calculation refreshes the trend and enables the plot's update button, and a back button returns
 * to the report. Both export buttons run the same export, which writes PDF through MTHPdfExporter
 * or Excel from the reports of both panels.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.exported.exportFileChooser.ExcelFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.pdf.PdfExporterFooterConfig;
import cl.cgs.rmes.exported.pdf.PdfExporterInfoFooter;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExcelExporter;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.chart.UtilitiesChart;
import cl.cgs.rmes.utilities.chart.settings.ChartEnum;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import java.awt.CardLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class MTHPanel
        extends JPanel {

    /**
     * Card names used with mainPanel's CardLayout; initCards registers the cards under these
     * names.
     */
    public static final String CARD_REPORT = "CARD_REPORT";
    public static final String CARD_CHART = "CARD_CHART";
    /**
     * Owner window passed to the child panels and the dialogs.
     */
    private final Window window;
    private final MTHContext context;
    private MTHPanelReport panelReport;
    private MTHPanelPlot panelPlot;

    /** Creates new form MTHPanel */
    public MTHPanel(final Window window, MTHContext context) {

        this.window = window;
        this.context = context;

        // initComponents must run first, because initValues adds the child panels to the card
        // containers that it creates.
        initComponents();
        initValues();
    }

    private void initValues() {

        // REport panel
        panelReport = new MTHPanelReport(window, context);
        cardReportArea.add(panelReport);

        // Plot panel
        panelPlot = new MTHPanelPlot(window, context);
        cardChart.add(panelPlot);

        // Runs after the child panels are in place; it moves both cards under the names that
        // showCard uses and shows the report.
        initCards();

        // add listeners
        panelReport.getButtonExport().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                export();
            }
        });

        panelReport.getButtonPlot().addActionListener(new ActionListener() {

            // mostramos la tendencia....
            @Override
            public void actionPerformed(ActionEvent e) {

                MTHPanelPlotSeriesSelectionDialog dialog = new MTHPanelPlotSeriesSelectionDialog(window, context);
                dialog.showMe();
                // Only a confirmed dialog changes anything: the new series go into the shared
                // context, the plot is rebuilt from them, the saved settings for this chart are
                // applied and the view switches to the chart. A cancel leaves the report showing.
                if (dialog.isOk()) {
                    
                    // actualizamos el modelo de datos para el gráfico y actualizamos el gráfico
                    context.setSeries(dialog.getSeries());
                    panelPlot.updateForm();
                    UtilitiesChart.loadChartSettings(context.getChain(), ChartEnum.MEANT_CHART_017, panelPlot.getOptions());
                    
                    panelReport.setPlotIconOK();
                    showCard(CARD_CHART);
                }
            }
        });

        // The report panel fires this property when a calculation finishes; the trend in the
        // shared context is recomputed before the plot's update button is enabled.
        panelReport.addPropertyChangeListener("FIRE_CALCULATE_DONE", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // habilitar boton actualizar
                context.updateTendency();
                panelPlot.getButtonUpdate().setEnabled(true);
            }
        });

        // add a button back
        buttonBack = new JButton(Keys.get("Volver"));
        // This button only switches cards; it is placed first in the plot's right button panel
        // below and styled in initSuite.
        buttonBack.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                showCard(CARD_REPORT);
            }
        });

        // modificamos el comportamiento del boton calcular
        panelReport.getButtonCalculate().setAction(new MTHCalculateAction(window, context, panelReport, panelPlot));

        // agregamos el boton volver al panel del grafico
        panelPlot.getPanelButtonsRight().add(buttonBack, 0);

        // el boton exportar del grafico usa la misma exportacion
        panelPlot.getButtonExport().setAction(new SimpleAction(Keys.Exportar) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Runs the same export as the report's button, so both views write the reports of
                // both panels.
                export();
            }
        });
    }

    /**
     * The cards were first added in initComponents under other names; adding a component to the
     * same container again registers it under the new name, which showCard then looks up.
     */
    private void initCards() {
        mainPanel.add(cardReportArea, CARD_REPORT);
        mainPanel.add(cardChart, CARD_CHART);
        showCard(CARD_REPORT);
    }

    /**
     * Relies on mainPanel keeping the CardLayout set in initComponents; updateUI then refreshes
     * this panel's look.
     */
    private void showCard(String card) {
        CardLayout layout = (CardLayout) mainPanel.getLayout();
        layout.show(mainPanel, card);
        updateUI();
    }

    public MTHPanelReport getPanelReport() {
        return panelReport;
    }

    public MTHPanelPlot getPanelPlot() {
        return panelPlot;
    }

    /**
     * Call this only after construction, since buttonBack and both child panels are created in
     * initValues.
     */
    public void initSuite() {

        ButtonSuite style = new ButtonSuite();

        style.paintBeforeButton(buttonBack);
        panelReport.setSuite();
        panelPlot.setSuite();
    }

    /**
     * Asks for a target file with PDF preselected and Excel as the only other filter. The
     * all-files filter is turned off so that the chosen filter can be cast to MesFileFilter and
     * supply the extension. Cancelling the file dialog does nothing.
     */
    private void export() {

        // filefilters
        PdfFileFilter pdfFilter = new PdfFileFilter();

        // activamos el dialogo de acuerdo a las preferencias y el contexto

        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());

        // borrar cualquier filtro, si lo hubiere existentes
        fc.setAcceptAllFileFilterUsed(false);
        fc.addChoosableFileFilter(new ExcelFileFilter());
        fc.setFileFilter(pdfFilter);

        // ahora mostramos el dialogo de confirmación
        int option = fc.showSaveDialog(MTHPanel.this);
        if (option == JFileChooser.APPROVE_OPTION) {

            // File exporter
            MesFileFilter fileFilter = (MesFileFilter) fc.getFileFilter();
            File file = Utilities.getExportableFile(fc.getSelectedFile(), fileFilter.getExtension());

            try {

                // if pdf options
                if (fileFilter.equals(pdfFilter)) {
                    ExportConfigDialog expDialog = new ExportConfigDialog(window, true, true,
                            MainConfig.getInstance().getActualFlavor().isAndina());
                    expDialog.showMe();
                    if (!expDialog.isOk()) {
                        return;
                    }

                    // ask for a footer definition
                    PdfExporterFooterConfig footerConfig = new PdfExporterFooterConfig(null);
                    footerConfig.showMe();
                    if (!footerConfig.isOk()) {
                        return;
                    }

                    // Orientation, logo and image flags come from the options dialog, while the
                    // footer's name and date are read from static fields of PdfExporterInfoFooter.
                    MTHPdfExporter exporter = new MTHPdfExporter(context, panelReport, panelPlot,
                            expDialog.isVertical(), expDialog.hasLogo(), expDialog.hasVertImg());

                    exporter.export(file, PdfExporterInfoFooter.nameFooter, PdfExporterInfoFooter.dateFooter);
                } // other options
                else {

                    // Gathers the report panel's reports first and then the plot panel's, and
                    // passes them with the file to the factory.
                    List<ExportableReport> reports = new ArrayList<>();
                    reports.addAll(panelReport.getReports());
                    reports.addAll(panelPlot.getReports());
                    IExporter exporter = ExporterFactory.create(fileFilter, reports, file);
                    // The factory result is used as an ExcelExporter, since Excel is the only
                    // non-PDF filter offered.
                    ExcelExporter exExporter = (ExcelExporter) exporter;
                    exExporter.export(file);
                }

                // if everything is fine, inform the user
                Utilities.showInfo(MTHPanel.this, Keys.Archivo_exportado_correctamente);

                // save chartsettings
                UtilitiesChart.saveChartSettings(context.getChain(), ChartEnum.MEANT_CHART_017, panelPlot.getOptions());

            } catch (ExporterException ex) {

                // Chart settings are saved only after a successful export. On failure, a
                // FileNotFoundException cause gets a message asking for another file name, and any
                // other cause shows the exporter's own message.
                Throwable exception = ex.getException();
                if (exception instanceof FileNotFoundException) {
                    Utilities.showWarn(MTHPanel.this,
                            Keys.get("El_nombre_del_archivo_no_es_valido_Por_favor_cambie_el_nombre_del_archivo_e_intentelo_nuevamente"));
                    return;
                }
                Utilities.showWarn(MTHPanel.this, ex.getUserMsg());
            }
        }
    }
    /* ========================== GENERATED CODE ========================== */
    private JPanel mainPanel;
    private JPanel cardReportArea;
    private JPanel cardChart;
    private JButton buttonBack;

    private void initComponents() {

        mainPanel = new JPanel();
        cardReportArea = new JPanel();
        cardChart = new JPanel();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        mainPanel.setLayout(new CardLayout());

        cardReportArea.setLayout(new BoxLayout(cardReportArea, BoxLayout.LINE_AXIS));
        // The cards are added here as card2 and card3; initCards later re-adds them under
        // CARD_REPORT and CARD_CHART.
        mainPanel.add(cardReportArea, "card2");

        cardChart.setLayout(new BoxLayout(cardChart, BoxLayout.LINE_AXIS));
        mainPanel.add(cardChart, "card3");

        add(mainPanel);
    }
    /* ========================== GENERATED CODE ========================== */
}
