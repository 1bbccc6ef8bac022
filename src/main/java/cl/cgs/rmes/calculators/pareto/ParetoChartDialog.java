/*
 * Shows a modal window around a ParetoReportPanel built from the given input and subsystem list,
 * with buttons to export and to close. Construction lays out the generated components first and
 * only then creates the panel, so the area that receives it already exists. Export asks for a file
 * through a chooser limited to the Excel filter. It then builds an ExportableReport holding the
 * panel's hours and count charts as images, dated by the input's interval, and passes it to an
 * exporter obtained from ExporterFactory. Closing disposes the dialog.
 */
package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.ExcelFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.WindowConstants;

/**
 * The showing window of Pareto Chart dialog.
 *
 */
public class ParetoChartDialog extends JDialog {

    private final ParetoReportPanelInput input;
    private final List<Subsystem> ssList;
    private ParetoReportPanel panelCore;
    /**
     * Creates new form ParetoChartDialog
     */
    public ParetoChartDialog(Window window, ParetoReportPanelInput input, List<Subsystem> ssList) {
        // APPLICATION_MODAL blocks input to every other window of the application while the dialog
        // is open, so the setVisible call in showMe does not return until the dialog is closed.
        super(window, Keys.Pareto, Dialog.ModalityType.APPLICATION_MODAL);
        this.input = input;
        this.ssList = ssList;
        // initComponents must come first because initValues adds the panel into panelReportArea,
        // which only exists after initComponents has run.
        initComponents();
        initValues();
    }

    private void initValues() {
        this.setIconImage(new ImageIcon(this.getClass().getResource("/icons/16x16/mes.png")).getImage());

        panelCore = new ParetoReportPanel(input, ssList);
        // The panel is filled from the input before it joins the dialog, and getReport later reads
        // its two charts.
        this.panelCore.updateForm();
        this.panelReportArea.add(panelCore);
    }

    public void showMe() {
        // The size comes from Utilities and overrides whatever pack produced in initComponents; a
        // null reference centers the window on the screen.
        this.setSize(Utilities.getCompatibilitySize());
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    private void export() {
        // The chooser opens in the last folder stored in the Configuration.
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setAcceptAllFileFilterUsed(false);
        fc.setFileFilter(ExcelFileFilter.getInstance());
        if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            // The chosen filter is cast to MesFileFilter; the accept-all filter is not offered,
            // so every filter offered by the chooser is one.
            MesFileFilter filter = (MesFileFilter) fc.getFileFilter();
            // The selected file and the filter's extension are passed to
            // Utilities.getExportableFile, and its result is the file actually written.
            File efile = Utilities.getExportableFile(fc.getSelectedFile(), filter.getExtension());
            try {
                // The wait cursor covers both building the report and writing it; the finally
                // block restores the default cursor whether export succeeds or fails.
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                ExportableReport eReport = getReport();
                IExporter exporter = ExporterFactory.create(filter, eReport, efile);
                exporter.export(efile);
                String message = Utilities.getString("Archivo_exportado_exitosamente");
                Utilities.showInfo(this, message);
            } catch (ExporterException ex) {
                // A FileNotFoundException cause gets a fixed message about an invalid file name,
                // and any other cause shows the exporter's own user message. Only
                // ExporterException is caught, so other exceptions pass through after the cursor
                // is reset.
                Throwable exception = ex.getCause();
                if (exception instanceof FileNotFoundException) {
                    Utilities.showWarn(this, Keys.get("El_nombre_del_archivo_no_es_valido_Por_favor_cambie_el_nombre_del_archivo_e_intentelo_nuevamente"));
                } else {
                    Utilities.showWarn(this, ex.getUserMsg());
                }
            } finally {
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    /**
     * Header and title use the same localized text and the subtitle is empty; the hours chart is
     * added before the count chart, so the export keeps that order.
     */
    public ExportableReport getReport() {
        ExportableReport reportData = new ExportableReport();
        reportData.setHeader(Utilities.getString("Reporte_Pareto"));
        reportData.setTitle(Utilities.getString("Reporte_Pareto"));
        reportData.setSubtitle("");
        reportData.setFrom(input.getInterval().getFromAsDate());
        reportData.setTo(input.getInterval().getToAsDate());

        // Charts are rendered at a fixed 800 by 600 pixels, whatever size they have on screen.
        reportData.addExportableObject(ExportableImageCreator.create(this.panelCore.
                getParetoChartHours().getChart().createBufferedImage(800, 600)));

        reportData.addExportableObject(ExportableImageCreator.create(this.panelCore.
                getParetoChartCount().getChart().createBufferedImage(800, 600)));

        return reportData;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelReportArea = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        buttonExport = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        // Closing the window from its frame disposes it, the same as the close button.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // The single panel added later fills this area along its horizontal axis.
        panelReportArea.setLayout(new BoxLayout(panelReportArea, BoxLayout.LINE_AXIS));
        getContentPane().add(panelReportArea, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonExport.setText("Exportar");
        buttonExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExport);

        buttonClose.setText("Cerrar");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }
    // </editor-fold>//GEN-END:initComponents

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        // Disposing the modal dialog ends the blocking setVisible call made in showMe.
        this.dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void buttonExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
        this.export();
    }//GEN-LAST:event_buttonExportActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonExport;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelReportArea;
    // End of variables declaration//GEN-END:variables
}
