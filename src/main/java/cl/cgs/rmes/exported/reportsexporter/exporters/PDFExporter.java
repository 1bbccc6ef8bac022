/*
 * Writes one report into a letter-size PDF file with iText. export adds a title block built from
 * the report's title, subtitle and second subtitle. It then writes each table, image and text
 * object in list order. Between objects it inserts a page break in distinct-sheets mode, or a
 * blank line otherwise. Tables and texts each open an auto-numbered chapter headed by their name,
 * and tables are split into column groups before they are added. Every writer adds to the one
 * document field, so it only works between the open and close calls in export.
 */
package cl.cgs.rmes.exported.reportsexporter.exporters;

import cl.cgs.rmes.exported.pdf.PdfExporterTitleElement;
import cl.cgs.rmes.exported.pdf.PdfExporterTitleInput;
import cl.cgs.rmes.exported.pdf.PdfExporterUtils;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableText;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chapter;
import com.itextpdf.text.ChapterAutoNumber;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import org.apache.log4j.Logger;

public class PDFExporter implements IExporter {

    private static transient Logger logger = Logger.getLogger(PDFExporter.class.getName());
    private ExportableReport report;
    private List<ExportableReport> reportsList;
    private final Rectangle PAGEZISE = PageSize.LETTER;
    /**
     * Fixed width in points given to each column of a table narrower than the column limit.
     */
    private final float CELL_WIDTH = 50;
    /**
     * Column limit passed to splitTable, and the count from which a table spans the full text
     * width.
     */
    private final int TABLE_MAX_COLUMN = 12;
    /**
     * Letter page with left and right margins of 10 points and top and bottom margins of 20. It is
     * created with the instance and closed at the end of export.
     */
    private Document document = new Document(PAGEZISE, 10, 10, 20, 20);
    /**
     * True puts a page break after each object instead of a blank line.
     */
    private boolean distictSheets = false;
    private Font defaultFont = FontFactory.getFont("Helvetica");
    /**
     * Font for the chapter headings of tables and texts.
     */
    private Font nameFont = new Font(defaultFont.getFamily(), 8, Font.NORMAL);
    private Font commentFont = new Font(defaultFont.getFamily(), 6, Font.NORMAL);
    private Font chapterFont = PdfExporterUtils.FONT_CHAPTER;
    private BaseColor tableHeaderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG;
    private BaseColor tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG;
    public final static Font FONT_TABLE_HEADER = FontFactory.getFont("Helvetica", 6, Font.BOLD, BaseColor.WHITE);
    public final static Font FONT_TABLE_BODY = FontFactory.getFont("Helvetica", 6, Font.NORMAL, BaseColor.BLACK);

    public PDFExporter(ExportableReport report) {
        this.report = report;
    }

    public void setReportsList(List<ExportableReport> reportsList) {

        this.reportsList = reportsList;
    }

    public void setDistinctSheets(boolean distictSheets) {

        this.distictSheets = distictSheets;
    }

    @Override
    public void export(File file) throws ExporterException {

        try {

            // Binding a PdfWriter to the document must happen before open, or nothing is written
            // to the file.
            PdfWriter.getInstance(this.document, new FileOutputStream(file));
            this.document.open();

            LineSeparator line = new LineSeparator(1, 100, BaseColor.BLACK, Element.ALIGN_CENTER, -2);

            PdfExporterTitleInput titleInput = new PdfExporterTitleInput(report.getTitle(), report.getSubtitle());
            // A null second subtitle becomes an empty description.
            String desc = (report.getSubtitle2() != null) ? report.getSubtitle2() : "";
            titleInput.setDescription(desc);

            PdfExporterTitleElement title = new PdfExporterTitleElement(titleInput);
            document.add(title);

            Paragraph p1 = new Paragraph(Chunk.NEWLINE);

            this.document.add(p1);

            List<IExportableObject> expObjectList = report.getObjectsList();

            for (int i = 0; i < expObjectList.size(); i++) {
                IExportableObject expObject = expObjectList.get(i);

                if (expObject instanceof ExportableTable) {
                    ExportableTable table = (ExportableTable) expObject;
                    exportTable(table);

                } else if (expObject instanceof ExportableImage) {

                    ExportableImage graph = (ExportableImage) expObject;
                    exportImage(graph);
                } else if (expObject instanceof ExportableText) {
                    ExportableText etext = (ExportableText) expObject;
                    exportText(etext);
                }

                // The separator follows every object, including the last one.
                if (this.distictSheets) {
                    this.document.newPage();
                } else {
                    this.document.add(Chunk.NEWLINE);
                }
            }
            this.document.close();
        } catch (Exception ex) {
            throw new ExporterException(ex);
        }
    }

    /**
     * The image is wrapped in a one-column table, so it is laid out as table content.
     */
    private void exportImage(ExportableImage img) throws ExporterException, DocumentException {
        BufferedImage bs = img.getImage();
        Image imag = PdfExporterUtils.createPdfImage(bs, 1);
        PdfPTable table = new PdfPTable(1);
        table.addCell(imag);
        this.document.add(table);
    }

    /**
     * Unlike exportTable, this chapter keeps its default new-page setting. The body text uses the
     * default Helvetica font.
     */
    private void exportText(ExportableText etext) throws DocumentException {
        Paragraph tablepara = new Paragraph(etext.getName(), nameFont);
        Chapter chapter = new ChapterAutoNumber(tablepara);
        document.add(chapter);
        Paragraph textPara = new Paragraph(etext.getText(), defaultFont);
        this.document.add(textPara);
    }

    private void exportTable(ExportableTable table) throws DocumentException {

        Paragraph tablepara = new Paragraph(table.getName(), nameFont);

        Chapter chapter = new ChapterAutoNumber(tablepara);
        // The table heading stays on the current page.
        chapter.setTriggerNewPage(false);
        this.document.add(chapter);
        this.document.add(Chunk.NEWLINE);

        List<PdfPTable> tables = PdfExporterUtils.splitTable(table, TABLE_MAX_COLUMN);

        for (PdfPTable ptable : tables) {
            // Narrow tables get a locked width, left-aligned: five columns give 250 points. Twelve
            // fixed columns would need 600 points, more than the 592 points between the margins of
            // a 612-point letter page, so wide tables use the full text width instead.
            if (ptable.getNumberOfColumns() >= TABLE_MAX_COLUMN) {
                ptable.setWidthPercentage(100);
            } else {
                float totalwidth = CELL_WIDTH * ptable.getNumberOfColumns();
                ptable.setTotalWidth(totalwidth);
                ptable.setLockedWidth(true);
                ptable.setHorizontalAlignment(Element.ALIGN_LEFT);
            }
            this.document.add(ptable);
            this.document.add(Chunk.NEWLINE);
        }
    }

    @SuppressWarnings("unused")
    private void addTableTextCell(PdfPTable table, String text) {
        Phrase p1 = new Phrase(text, FONT_TABLE_BODY);

        PdfPCell c1 = new PdfPCell(p1);
        c1.setMinimumHeight(15);
        c1.setHorizontalAlignment(Element.ALIGN_LEFT);
        c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table.addCell(c1);
    }

    @SuppressWarnings("unused")
    private void addTableHeaderCell(PdfPTable table, String text) {
        Phrase p1 = new Phrase(text, FONT_TABLE_HEADER);
        PdfPCell c1 = new PdfPCell(p1);
        c1.setBackgroundColor(tableHeaderColor);
        c1.setBorderColor(tableBorderColor);
        c1.setHorizontalAlignment(Element.ALIGN_LEFT);
        c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table.addCell(c1);
    }

    private String cellFormat(Object value) {
        if (value instanceof Double) {
            Double val = (Double) value;
            if (!val.equals(Double.NaN)) {
                NumberFormat nf = new DecimalFormat("#.####");
                return nf.format(val);
            }
        } else if (value instanceof String) {
            return (String) value;
        }
        return "-";
    }
}
