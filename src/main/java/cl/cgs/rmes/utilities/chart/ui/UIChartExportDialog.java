/*
 * Modal dialog that lists every chart panel of a UIChartDialog as a checkbox and exports the shown
 * card of the checked ones to one file. Export gathers one ExportableReport per checked panel and
 * asks for a file, whose filter picks Excel or HTML. It then either hands the whole list to the
 * exporter (Excel with separate sheets) or merges the list into one report. The last used folder
 * is read from Configuration and stored back there, so the next chooser opens in it.
 */
package cl.cgs.rmes.utilities.chart.ui;

import cl.cgs.rmes.exported.exportFileChooser.ExcelFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.HtmlFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * Exports the charts of a {@link UIChartDialog} chosen by checkbox (the shown card of each) to
 * Excel or HTML; the file type is chosen in the file chooser. In Excel each chart can go to its
 * own sheet.
 */
public class UIChartExportDialog extends JDialog {

    /**
     * LinkedHashMap keeps the checkboxes in the panel order of the dialog, so the reports come out
     * in that order.
     */
    private final Map<JCheckBox, UIChartPanel> checkboxToPanel = new LinkedHashMap<JCheckBox, UIChartPanel>();
    /**
     * Only consulted when the chosen filter is Excel; with HTML the reports are always merged.
     */
    private final JCheckBox checkDistinctSheets = new JCheckBox(Utilities.getString("En_hojas_separadas"));

    public UIChartExportDialog(UIChartDialog dialog) {
        super(dialog, Keys.Exportar, Dialog.ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setLayout(new BorderLayout());

        JPanel panelGraphs = new JPanel();
        panelGraphs.setLayout(new BoxLayout(panelGraphs, BoxLayout.Y_AXIS));
        panelGraphs.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Graficos")));
        for (UIChartPanel panel : dialog.getChartPanels()) {
            // Each checkbox is labeled with the panel's component name and starts selected.
            JCheckBox check = new JCheckBox(panel.getName(), true);
            checkboxToPanel.put(check, panel);
            panelGraphs.add(check);
        }
        JPanel panelUtils = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton buttonAll = new JButton(Keys.Todos);
        buttonAll.addActionListener(e -> select(true));
        JButton buttonNone = new JButton(Keys.Ninguno);
        buttonNone.addActionListener(e -> select(false));
        panelUtils.add(buttonAll);
        panelUtils.add(buttonNone);
        panelUtils.add(checkDistinctSheets);

        JPanel panelCenter = new JPanel(new BorderLayout());
        panelCenter.add(panelGraphs, BorderLayout.CENTER);
        panelCenter.add(panelUtils, BorderLayout.SOUTH);
        add(panelCenter, BorderLayout.CENTER);

        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonExport = new JButton(Keys.Exportar);
        buttonExport.addActionListener(e -> export());
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(e -> dispose());
        panelButtons.add(buttonExport);
        panelButtons.add(buttonClose);
        add(panelButtons, BorderLayout.SOUTH);
    }

    public void showMe() {
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Backs the all and none buttons.
     */
    private void select(boolean status) {
        for (JCheckBox check : checkboxToPanel.keySet()) {
            check.setSelected(status);
        }
    }

    /**
     * Reports are built at export time, so each reflects the card shown in its panel at that
     * moment.
     */
    private List<ExportableReport> getSelectedReports() {
        List<ExportableReport> reports = new ArrayList<ExportableReport>();
        for (Map.Entry<JCheckBox, UIChartPanel> entry : checkboxToPanel.entrySet()) {
            if (entry.getKey().isSelected()) {
                reports.add(entry.getValue().getExportableReport());
            }
        }
        return reports;
    }

    private void export() {
        List<ExportableReport> reports = getSelectedReports();
        // With nothing checked, warn and stop before any chooser appears.
        if (reports.isEmpty()) {
            Utilities.showWarn(this, Keys.get("Se_debe_seleccionar_al_menos_un_grafico"));
            return;
        }
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        // Only the HTML and Excel filters are offered, with Excel preselected, which is why the
        // chosen filter can be cast to MesFileFilter below.
        fc.setAcceptAllFileFilterUsed(false);
        fc.addChoosableFileFilter(new HtmlFileFilter());
        fc.setFileFilter(new ExcelFileFilter());
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        MesFileFilter fileFilter = (MesFileFilter) fc.getFileFilter();
        // The selected file and the filter's extension go to Utilities.getExportableFile, whose
        // result is the file exported and whose parent becomes the remembered folder.
        File file = Utilities.getExportableFile(fc.getSelectedFile(), fileFilter.getExtension());
        try {
            IExporter exporter;
            if (fileFilter instanceof ExcelFileFilter && checkDistinctSheets.isSelected()) {
                exporter = ExporterFactory.create(fileFilter, reports, file);
            } else {
                // Un solo reporte con los objetos de todos, con el titulo y periodo del ultimo
                ExportableReport merged = new ExportableReport();
                String subtitle = "";
                String header = "";
                String title = "";
                // Dates start as now but each report replaces them, so only the last report's
                // period survives; the list is never empty here.
                Date from = new Date();
                Date to = new Date();
                for (ExportableReport report : reports) {
                    title = report.getTitle();
                    // Subtitles and headers are joined with " & "; e.g. subtitles A, B, C give "A
                    // & B & C", but while the joined text is still empty the next one is added
                    // without a separator.
                    subtitle += subtitle.isEmpty() ? report.getSubtitle() : " & " + report.getSubtitle();
                    header += header.isEmpty() ? report.getHeader() : " & " + report.getHeader();
                    from = report.getDateFrom();
                    to = report.getDateTo();
                    for (IExportableObject object : report.getObjectsList()) {
                        merged.addExportableObject(object);
                    }
                }
                merged.setHeader(header);
                merged.setTitle(title);
                merged.setSubtitle(subtitle);
                merged.setFrom(from);
                merged.setTo(to);
                exporter = ExporterFactory.create(fileFilter, merged, file);
            }
            exporter.export(file);
            // The folder is remembered only after a successful export.
            Configuration.getInstance().setLastFolder(file.getParent());
            Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
        } catch (ExporterException ex) {
            // A FileNotFoundException inside the exporter error is shown as an invalid file name
            // message; any other cause shows the exporter's own user message.
            if (ex.getException() instanceof FileNotFoundException) {
                Utilities.showWarn(this, Keys.get("El_nombre_del_archivo_no_es_valido_Por_favor_cambie_el_nombre_del_archivo_e_intentelo_nuevamente"));
            } else {
                Utilities.showWarn(this, ex.getUserMsg());
            }
        }
    }
}
