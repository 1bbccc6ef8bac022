/*
 * Registers a historic calculator whose panel stacks a report view and a chart view in a
 * CardLayout, and both views read one AUUEContext built from the chain. When the report fires its
 * calculate-done event, the chart's update button is enabled. Choosing series in a dialog stores
 * them in the context, refreshes the chart and switches to it. Both views share one export
 * handler, which writes either a PDF through AUUEPdfExporter or an Excel workbook combining the
 * reports of both views.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.calculators.CalculatorPlugin;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.exported.exportFileChooser.ExcelFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExcelExporter;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.CardLayout;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * Plugin historico de disponibilidad, utilizacion y utilizacion efectiva por periodo.
 */
public class AUUEPlugin extends CalculatorPlugin {

    /**
     * Identifier returned by getKey.
     */
    public static final String KEY = "mes.auuehist";

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public String getName() {
        return Keys.get("Disponibilidad_Utilizacion_Historica");
    }

    @Override
    public String getToolbarLocation() {
        // Places the plugin among the historic tools of the toolbar.
        return PluginInterface.HIST;
    }

    /**
     * El reporte y su grafico (tarjetas): calcular, graficar las series elegidas y exportar a PDF o
     * Excel desde ambos.
     */
    @Override
    protected JPanel createPanel(final Window window, Chain chain) {
        // One context is shared by the report, the chart, the calculate action and the exporter,
        // so whatever the report calculates is what the chart and the exports read.
        final AUUEContext context = new AUUEContext(chain);
        final AUUEPanelReport panelReport = new AUUEPanelReport(window, context);
        final AUUEPanelPlot panelPlot = new AUUEPanelPlot(window, context);
        // The card names "report" and "chart" used in add must match those passed to cards.show,
        // because CardLayout ignores an unknown name.
        final CardLayout cards = new CardLayout();
        final JPanel panel = new JPanel(cards);
        panel.add(panelReport, "report");
        panel.add(panelPlot, "chart");
        panelReport.getButtonCalculate().setAction(new AUUECalculateAction(window, context, panelReport));
        // The chart's update button stays disabled until the report signals a finished
        // calculation.
        panelReport.addPropertyChangeListener(AUUEPanelReport.FIRE_CALCULATE_DONE,
                e -> panelPlot.getButtonUpdate().setEnabled(true));
        panelReport.getButtonPlot().addActionListener(e -> {
            AUUEPanelPlotSeriesSelectionDialog dialog = new AUUEPanelPlotSeriesSelectionDialog(window, context);
            dialog.showMe();
            // Cancelling the dialog leaves the previous series, the chart and the visible card
            // untouched.
            if (dialog.isOk()) {
                context.setSeries(dialog.getSeries());
                // The series go into the context before updateForm so that the chart redraws with
                // the new selection.
                panelPlot.updateForm();
                panelReport.setPlotIconOK();
                cards.show(panel, "chart");
            }
        });
        JButton buttonBack = new JButton(Keys.get("Volver"));
        buttonBack.addActionListener(e -> cards.show(panel, "report"));
        // Index 0 puts the back button first among the chart's right-hand buttons.
        panelPlot.getPanelButtonsRight().add(buttonBack, 0);
        // One listener serves both export buttons, so the output is the same whichever card is
        // showing.
        ActionListener export = e -> export(window, panel, context, panelReport, panelPlot);
        panelReport.getButtonExport().addActionListener(export);
        panelPlot.getButtonExport().addActionListener(export);
        return panel;
    }

    /**
     * Asks for a target file with PDF preselected and Excel as the alternative, then branches on
     * the chosen filter; cancelling either the file chooser or the PDF options dialog returns
     * without writing anything.
     */
    private static void export(Window window, JPanel panel, AUUEContext context, AUUEPanelReport panelReport,
            AUUEPanelPlot panelPlot) {
        PdfFileFilter pdfFilter = new PdfFileFilter();
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        // With the all-files filter disabled, every choice is one of the two MesFileFilter
        // instances, which keeps the cast below valid.
        fc.setAcceptAllFileFilterUsed(false);
        fc.addChoosableFileFilter(new ExcelFileFilter());
        fc.setFileFilter(pdfFilter);
        if (fc.showSaveDialog(panel) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        MesFileFilter fileFilter = (MesFileFilter) fc.getFileFilter();
        // The chosen file and the selected filter's extension are combined into the file that is
        // actually written.
        File file = Utilities.getExportableFile(fc.getSelectedFile(), fileFilter.getExtension());
        try {
            // The comparison is against the same instance set as the default, so only the PDF
            // filter takes this branch and every other choice goes to the Excel path.
            if (fileFilter.equals(pdfFilter)) {
                ExportConfigDialog expDialog = new ExportConfigDialog(window, true, true,
                        MainConfig.getInstance().getActualFlavor().isAndina());
                expDialog.showMe();
                if (!expDialog.isOk()) {
                    return;
                }
                new AUUEPdfExporter(context, panelReport, panelPlot, expDialog.isVertical(), expDialog.hasLogo(),
                        expDialog.hasVertImg()).export(file);
            } else {
                // The report tables come first and the chart's reports follow, all in one
                // workbook.
                List<ExportableReport> reports = new ArrayList<>(panelReport.getReports());
                reports.addAll(panelPlot.getReports());
                ((ExcelExporter) ExporterFactory.create(fileFilter, reports, file)).export(file);
            }
            // Shown only when the exporter returns without throwing.
            Utilities.showInfo(panel, Keys.Archivo_exportado_correctamente);
        } catch (ExporterException ex) {
            // An export failure is shown as a warning with the exception's user message instead of
            // propagating.
            Utilities.showWarn(panel, ex.getUserMsg());
        }
    }
}
