/*
 * Builds an ExportableReport for a shift report or a data report, in the same order the PDF
 * exporter uses. That order is the title, the plant as subtitle, the period bounds, the header
 * lines, one text line per titled section, and then one table per entry from RMDReportTables. It
 * only assembles the report object; the file given to the constructor is not stored, and writing
 * is left to whoever receives getReport's result.
 */
package cl.cgs.rmesdata.load.pdf;

import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.ExportableTableCreatorDefault;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableText;
import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.load.pdf.report.RMDPdfInformeData;
import cl.cgs.rmesdata.load.pdf.report.RMDPdfReportData;
import cl.cgs.rmesdata.transform.preferences.report.RMDReportConfiguration;

import java.io.File;
import java.util.Map;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Arma un informe de RMESData (de turno o de datos) como reporte exportable, para escribirlo en
 * Excel: la cabecera, los textos y las tablas.
 */
public class RMDExcelDataExporter {

    private final RMDReportConfiguration configuration;
    private final RMDPdfReportData reportData;
    private final RMDPdfInformeData informeData;

    /**
     * @param file archivo de destino; lo escribe el exportador del formato
     */
    public RMDExcelDataExporter(File file, RMDReportConfiguration configuration, RMDPdfReportData reportData,
            RMDPdfInformeData informeData) {
        this.configuration = configuration;
        this.reportData = reportData;
        this.informeData = informeData;
    }

    public ExportableReport getReport() {
        // The shift flag chooses the title; the same flag decides in RMDReportTables whether the
        // shift-only counts, texts and tables are included.
        String title = reportData.isInformeTurno() ? Keys.Informe_de_turno : Keys.get("Informe");
        ExportableReport report = new ExportableReport(title);
        report.setTitle(title);
        report.setSubtitle(reportData.getNombrePlanta());
        report.setFrom(reportData.getSourceStartDate());
        report.setTo(reportData.getSourceEndDate());
        for (String line : RMDReportTables.getHeaderLines(reportData)) {
            report.addExportableObject(new ExportableText(line));
        }
        for (Map.Entry<String, String> text : RMDReportTables.getTexts(reportData).entrySet()) {
            // A null text becomes an empty value, so the line still reads as title followed by a
            // colon.
            report.addExportableObject(new ExportableText(text.getKey() + ": " + (text.getValue() == null ? "" : text.getValue())));
        }
        ExportableTableCreatorDefault creator = new ExportableTableCreatorDefault();
        // An empty anonymous subclass gives the table creator a layer with no overridden
        // behaviour.
        ATableLayer layer = new ATableLayer() {
        };
        for (Map.Entry<String, TableModel> table : RMDReportTables.getTables(configuration, reportData, informeData).entrySet()) {
            // The cast expects every table model to be an AbstractTableModel; the filtered top
            // models and the production model built in RMDReportTables are.
            report.addExportableObject(creator.create(table.getKey(), (AbstractTableModel) table.getValue(), layer));
        }
        return report;
    }
}
