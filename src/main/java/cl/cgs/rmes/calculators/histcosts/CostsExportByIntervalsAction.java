/*
 * Exports the given table of costs by interval to a file the user picks, as Excel or HTML. It
 * refuses when the context holds no calculation result. Otherwise it asks for a target through a
 * save chooser, remembers the folder, and builds an ExportableReport dated by the report context's
 * selected interval. An exporter chosen from the file filter then writes the report, with a wait
 * cursor shown meanwhile.
 */
package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.exported.ExportableTableCreator;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.FileFilterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTable;

public class CostsExportByIntervalsAction extends SimpleAction {

    private Component parentComponent;
    private JTable table;
    private final CostsContext context;

    public CostsExportByIntervalsAction(Component parentComponent, CostsContext context, JTable table) {
        super(Keys.get("Exportar"));
        this.parentComponent = parentComponent;
        this.table = table;
        this.context = context;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Having no calculation context is the only check for missing data, and it produces a
        // warning with no owner component.
        if (context.getCalculateContext() == null) {
            Utilities.showWarn(null, Keys.get("Sin_datos"));
            return;
        }

        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.addChoosableFileFilter(FileFilterFactory.getHtmlFilter());
        fc.setFileFilter(FileFilterFactory.getExcelFilter());
        // Only the Excel and HTML filters are offered, with Excel preselected, which the cast to
        // MesFileFilter below relies on.
        fc.setAcceptAllFileFilterUsed(false);

        if (fc.showSaveDialog(parentComponent) == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            MesFileFilter filter = (MesFileFilter) fc.getFileFilter();
            // The folder is stored before exporting, so it is remembered even when the export
            // fails.
            Configuration.getInstance().setLastFolder(file.getParent());
            // The file actually written is derived from the chosen file and the selected filter's
            // extension.
            File efile = Utilities.getExportableFile(file, filter.getExtension());
            Window window = UtilitiesGUI.findWindow(parentComponent);
            window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                ExportableReport report = createExportableReport();
                IExporter exporter = ExporterFactory.create(filter, report, efile);
                exporter.export(efile);
                Utilities.showInfo(parentComponent, Keys.Archivo_exportado_correctamente);
            } catch (ExporterException ex) {
                ex.printStackTrace();
                Utilities.showWarn(parentComponent, ex.getUserMsg());
            } finally {
                // Runs on every path, including runtime exceptions, so the window never keeps the
                // wait cursor.
                window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    private ExportableReport createExportableReport() {
        ExportableReport report = new ExportableReport();


        // Requires a selected report interval in the report context, and its bounds become the
        // report's dates.
        IInterval interval = context.getReportContext().getSelectedReportInterval();
        report.setDateFrom(interval.getFromAsDate());
        report.setDateTo(interval.getToAsDate());                

        report.setTitle(Keys.get("Costos_por_intervalo"));
        report.setSubtitle(Keys.get("Costos_por_intervalo"));
        report.setHeader(Keys.get("Costos_por_intervalo"));

        // The table is read at export time, so the file holds whatever rows the table shows when
        // Export is pressed.
        report.addExportableObject(ExportableTableCreator.create(Keys.Datos, table));

        return report;
    }
}
