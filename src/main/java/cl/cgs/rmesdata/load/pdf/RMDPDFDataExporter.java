/*
 * Writes the same report content as the Excel exporter to a PDF on a landscape letter page. export
 * checks that a target file exists and passes it to the inherited export(File). makePdf, the
 * overridden hook, fills the document with the title, the header lines from RMDReportTables, each
 * titled text and each titled table. These appear in the insertion order of the LinkedHashMaps
 * that RMDReportTables returns.
 */
package cl.cgs.rmesdata.load.pdf;

import cl.cgs.rmes.exported.pdf.PdfExporter;
import cl.cgs.rmes.exported.pdf.PdfExporterUtils;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.imported.tupleIO.CsvExporterException;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.load.pdf.report.RMDPdfInformeData;
import cl.cgs.rmesdata.load.pdf.report.RMDPdfReportData;
import cl.cgs.rmesdata.transform.preferences.report.RMDReportConfiguration;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Escribe en PDF un informe de RMESData (de turno o de datos): la cabecera, los textos y las
 * tablas, en una pagina horizontal.
 */
public class RMDPDFDataExporter extends PdfExporter {

    private final File file;
    private final RMDReportConfiguration configuration;
    private final RMDPdfReportData reportData;
    private final RMDPdfInformeData informeData;

    public RMDPDFDataExporter(File file, RMDReportConfiguration configuration, RMDPdfReportData reportData,
            RMDPdfInformeData informeData) {
        this.file = file;
        this.configuration = configuration;
        this.reportData = reportData;
        this.informeData = informeData;
    }

    /**
     * @throws CsvExporterException si no hay archivo donde escribir
     * @throws ExporterException si el PDF no se pudo escribir
     */
    public void export() throws CsvExporterException, ExporterException {
        // Without a file the export fails before any PDF work starts, using the same message key
        // as the CSV exporters.
        if (file == null) {
            throw new CsvExporterException(Keys.get("Sin_detenciones_para_exportar"));
        }
        export(file);
    }

    @Override
    public void makePdf(PdfWriter writer, Document document) throws ExporterException, DocumentException {
        // In iText a page size change takes effect from the next page, which is why newPage
        // follows it directly.
        document.setPageSize(PageSize.LETTER.rotate());
        document.newPage();
        String title = reportData.isInformeTurno() ? Keys.Informe_de_turno : Keys.get("Informe");
        document.add(new Paragraph(title, PdfExporterUtils.FONT_TITLE));
        for (String line : RMDReportTables.getHeaderLines(reportData)) {
            document.add(new Paragraph(line, PdfExporterUtils.FONT_TEXT));
        }
        document.add(Chunk.NEWLINE);
        // Each text shows as a chapter heading followed by its body; a null body prints as an
        // empty paragraph, so the heading still appears.
        for (Map.Entry<String, String> text : RMDReportTables.getTexts(reportData).entrySet()) {
            document.add(new Paragraph(text.getKey(), PdfExporterUtils.FONT_CHAPTER));
            document.add(new Paragraph(text.getValue() == null ? "" : text.getValue(), PdfExporterUtils.FONT_TEXT));
        }
        for (Map.Entry<String, TableModel> table : RMDReportTables.getTables(configuration, reportData, informeData).entrySet()) {
            document.add(Chunk.NEWLINE);
            document.add(new Paragraph(table.getKey(), PdfExporterUtils.FONT_CHAPTER));
            document.add(Chunk.NEWLINE);
            // A table with no columns keeps only its title. For example, if the template includes
            // none of a top table's columns, columns() returns a zero-column model and no JTable
            // is passed to createTable.
            if (table.getValue().getColumnCount() > 0) {
                document.add(PdfExporterUtils.createTable(new JTable(table.getValue())));
            }
        }
    }
}
