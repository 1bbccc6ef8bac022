/*
 * Shows, in an application-modal dialog, a ParetoFmReportPanel built for one subsystem and its
 * failure-mode pareto data, with buttons to export the panel's report or to close. The constructor
 * builds the widgets first and adds the report panel afterwards, because initValues puts it into
 * panelCenter, which initComponents creates. Export asks for a file, builds an exporter for the
 * chosen format, writes the report and reports success or failure in a message box.
 */
package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.ExcelFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.HtmlFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * Dialogo con el pareto de modos de falla (horas y cantidad) de un subsistema.
 */
public class ParetoFmChartDialog extends JDialog {

    private final Subsystem subsystem;
    private final String element;
    private final List<FmParetoData> fmParetoDataList;
    private ParetoFmReportPanel panel;

    public ParetoFmChartDialog(Window window, Subsystem subsystem, String element, List<FmParetoData> fmParetoDataList) {
        // Application-modal: while shown, the dialog blocks input to every other window of the
        // application.
        super(window, Keys.get("Pareto_Modos_de_Falla") + ": " + subsystem.getName(), Dialog.ModalityType.APPLICATION_MODAL);
        this.subsystem = subsystem;
        this.element = element;
        this.fmParetoDataList = fmParetoDataList;
        initComponents();
        initValues();
    }

    private void initValues() {
        List<Subsystem> ssList = new ArrayList<>();
        // The report panel takes a list, so the single subsystem is wrapped in a list of one.
        ssList.add(subsystem);
        panel = new ParetoFmReportPanel(this, ssList, element, fmParetoDataList);
        panelCenter.add(panel);
    }

    public void showMe() {
        // Replaces the size left by pack() and centres the dialog on screen; setVisible then
        // blocks until the dialog closes, because the dialog is modal.
        setSize(Utilities.getCompatibilitySize());
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void exportAction() {
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.addChoosableFileFilter(new HtmlFileFilter());
        // Disabling the all-files filter leaves only the HTML and Excel filters, which is why
        // getFileFilter can be cast to MesFileFilter below; Excel is preselected.
        fc.setAcceptAllFileFilterUsed(false);
        fc.setFileFilter(new ExcelFileFilter());
        if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            MesFileFilter fileFilter = (MesFileFilter) fc.getFileFilter();
            // The chosen file is adjusted to the selected filter's extension before export.
            File file = Utilities.getExportableFile(fc.getSelectedFile(), fileFilter.getExtension());
            try {
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                ExportableReport eReport = panel.getReport();
                IExporter exporter = ExporterFactory.create(fileFilter, eReport, file);
                exporter.export(file);
                Utilities.showInfo(this, Utilities.getString("Archivo_exportado_exitosamente"));
            } catch (Exception ex) {
                Utilities.showError(this, Utilities.getString("Error_de_exportacion") + ". "
                        + Utilities.getString("Para_mas_informacion_favor_de_revisar_el_log"));
            } finally {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    private void initComponents() {
        panelCenter = new JPanel();
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonExport = new JButton(Keys.Exportar);
        JButton buttonClose = new JButton(Keys.Cerrar);

        // Closing disposes of the dialog instead of just hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));
        getContentPane().add(panelCenter, BorderLayout.CENTER);

        buttonExport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                exportAction();
            }
        });
        panelButtons.add(buttonExport);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        panelButtons.add(buttonClose);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        // Packs before the report panel exists; showMe sets the final size later.
        pack();
    }

    /**
     * Assigned in initComponents and filled in initValues.
     */
    private JPanel panelCenter;
}
