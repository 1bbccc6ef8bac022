/*
 * Builds the consolidated KPI report as a PDF from a panel's three tables (week, month and year to
 * date). The constructor copies the interval, title, tables and the three section titles from the
 * panel. makePdf sets the page size and the flavor-specific page events and margins, opens the
 * document, and picks fonts and colors. In portrait it also adds a title block, then hands off to
 * createData, which adds each table after a header from createHeader. createHeader can use the
 * writer stored by makePdf, so makePdf must run first.
 */
package cl.cgs.consolidadokpicustom.ide.dialog.export;

import cl.cgs.consolidadokpicustom.ui.CkpiCustomMainPanel;
import cl.cgs.rmes.exported.pdf.PdfExporter;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventCollahuasi;
import cl.cgs.rmes.exported.pdf.PdfExporterTitleElement;
import cl.cgs.rmes.exported.pdf.PdfExporterTitleElementAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTitleInput;
import cl.cgs.rmes.exported.pdf.PdfExporterUtils;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import javax.swing.JTable;

public class CkpiPdfExporter extends PdfExporter {

    private PdfWriter writer;
    /**
     * Static, so every instance shares the value set by the most recent makePdf call.
     */
    private static BaseColor tableBorderColor;
    private static int columnCount, rowCount;
    private Font chapterFont, subtitleFont, parragraphFont;
    private BaseColor intervalColor, descriptionColor, subtitleColor, titleColor, boxColor;
    private IInterval interval;
    private String intervalStr = "", subText = "", descriptionText = "", titleWTD, titleMTD, titleYTD;
    /**
     * Captured at construction and used for layout decisions, while the font and color choice in
     * makePdf re-reads the flavor from MainConfig at export time.
     */
    private Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();
    /**
     * createData reads indices 0, 1 and 2 as the week, month and year tables, so the panel must
     * supply at least three.
     */
    JTable[] tables = new JTable[3];
    /**
     * rotate() swaps width and height, giving landscape letter.
     */
    private Rectangle pageSizeHor = PageSize.LETTER.rotate();
    private Rectangle pageSizeVert = PageSize.LETTER;
    private final boolean isVertical, hasLogo, hasTemplate;

    /**
     * getTitles is called with 1, 2 and 3, which map to the week, month and year section titles.
     */
    public CkpiPdfExporter(CkpiCustomMainPanel panel, boolean isVertical, boolean hasLogo, boolean hasTemplate) {
        super();

        this.interval = panel.getInterval();
        this.subText = panel.getTitle();
        this.tables = panel.getTables();
        this.titleWTD = panel.getTitles(1);
        this.titleMTD = panel.getTitles(2);
        this.titleYTD = panel.getTitles(3);
        this.isVertical = isVertical;
        this.hasLogo = hasLogo;
        this.hasTemplate = hasTemplate;

    }

    @Override
    public void makePdf(PdfWriter pdfWriter, Document document) throws ExporterException, DocumentException {
        // Computed first because both the portrait title block and the Andina landscape date
        // paragraph use it.
        this.intervalStr = PdfExporterUtils.setDefaultInterval(interval);
        this.writer = pdfWriter;
        document.setPageSize(isVertical ? pageSizeVert : pageSizeHor);

        // Template page events and custom margins apply only in landscape for Andina or
        // Collahuasi; any other case keeps the default page decoration and margins. The logo and
        // template flags are passed negated.
        if (!isVertical && currentFlavor.isAndina()) {
            PdfExporterTemplatePageEventAndina pageEvent = new PdfExporterTemplatePageEventAndina(Keys.get("Reporte_Consolidado_KPI") + ":" + subText, !hasLogo, !hasTemplate);
            pdfWriter.setPageEvent(pageEvent);
            PdfExporterUtils.setAndinaMargin(document);
        } else if (!isVertical && currentFlavor.isCollahuasi()) {
            PdfExporterTemplatePageEventCollahuasi pageEvent = new PdfExporterTemplatePageEventCollahuasi(Keys.get("Reporte_Consolidado_KPI") + ":" + subText, !hasLogo, !hasTemplate);
            // Only the Collahuasi event is also given the interval.
            pageEvent.setInterval(interval);
            pdfWriter.setPageEvent(pageEvent);
            PdfExporterUtils.setCollahuasiMargin(document);
        }
        // Page size and margins are set before open() so that the first page already uses them.
        document.newPage();

        /*creates the first page containing tittles,periods and logos, then it draws the table depending the tables and data from outside. */
        document.open();

        // For Escondida, the panel title in subText is replaced by fixed text before the title
        // block is built.
        if (MainConfig.getInstance().getActualFlavor().isEscondida()) {
            this.chapterFont = PdfExporterUtils.FONT_CHAPTER;
            this.subtitleFont = PdfExporterUtils.FONT_TEXTESCONDIDA;
            this.parragraphFont = PdfExporterUtils.FONT_TITLESCONDIDA;
            this.titleColor = PdfExporterUtils.COLOR_TITLE_ESCONDIDA;
            this.subtitleColor = PdfExporterUtils.COLOR_SUBTITLE_ESCONDIDA;
            this.descriptionColor = PdfExporterUtils.COLOR_DESCRIPTION_ESCONDIDA;
            this.intervalColor = PdfExporterUtils.COLOR_INTERVAL_ESCONDIDA;
            this.boxColor = BaseColor.WHITE;
            tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;
            subText = "Template";
            descriptionText = "Cons KPI";
        } else {
            this.chapterFont = PdfExporterUtils.FONT_CHAPTER;
            this.subtitleFont = PdfExporterUtils.FONT_TEXT;
            this.parragraphFont = PdfExporterUtils.FONT_TEXT;
            this.titleColor = PdfExporterUtils.COLOR_TITLE_MAIN;
            this.subtitleColor = BaseColor.BLACK;
            this.descriptionColor = BaseColor.BLACK;
            this.intervalColor = BaseColor.GRAY;
            this.boxColor = BaseColor.WHITE;
            tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG;
        }

        // Only portrait gets a title block here; in landscape, the page events set above supply
        // the header.
        if (isVertical) {
            PdfExporterTitleInput inputHeader = new PdfExporterTitleInput();
            inputHeader.setTitle(Utilities.getString("Reporte_Consolidado_KPI"));
            inputHeader.setTitleColor(titleColor);
            inputHeader.setSubtitle(subText);
            inputHeader.setSubtitleColor(subtitleColor);
            inputHeader.setDescription(descriptionText);
            inputHeader.setDescriptionColor(descriptionColor);
            inputHeader.setHasLogos(hasLogo);
            inputHeader.setInterval(intervalStr);
            inputHeader.setIntervalColor(intervalColor);
            inputHeader.setBoxColor(boxColor);
            inputHeader.setHeight(54);
            // The Andina element is also given the document, unlike the default element.
            document.add(currentFlavor.isAndina() ? new PdfExporterTitleElementAndina(inputHeader, document) : new PdfExporterTitleElement(inputHeader));
        }

        createData(document);
    }

    private void createData(Document document) throws DocumentException {
        /*draw table from input data*/

        if (!isVertical && currentFlavor.isAndina()) {
            // Andina landscape uses the first page as a cover: the interval is pushed 420 points
            // down, then a new page starts so the tables begin on page two.
            Paragraph fecha = new Paragraph(this.intervalStr, FontFactory.getFont("Helvetica", 13, Font.NORMAL, intervalColor));
            fecha.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(Chunk.NEWLINE);
            fecha.setSpacingBefore(420.0f);
            document.add(fecha);
            document.newPage();
        } else if (!isVertical && currentFlavor.isCollahuasi()) {
            // The newline gives the page content; without it, newPage on an empty page would do
            // nothing and no cover page would be produced.
            document.add(Chunk.NEWLINE);
            document.newPage();
        }

        // Only the week table's row count decides the page breaks for all three sections. For
        // example, 16 rows puts each section on its own page, while 15 rows lets them flow
        // together, unless the flavor is Collahuasi.
        int count = tables[0].getRowCount();
        PdfPTable table;
        createHeader(document, this.titleWTD);

        table = PdfExporterUtils.createTable(tables[0]);
        document.add(table);
        // Collahuasi always breaks here, so each table gets its own page and header.
        if (count > 15 || currentFlavor.isCollahuasi()) {
            document.newPage();
        }

        createHeader(document, this.titleMTD);

        table = PdfExporterUtils.createTable(tables[1]);
        document.add(table);
        if (count > 15 || currentFlavor.isCollahuasi()) {
            document.newPage();
        }

        // No break follows the year section because it is the last one.
        createHeader(document, this.titleYTD);
        table = PdfExporterUtils.createTable(tables[2]);
        document.add(table);
    }

    /**
     * In Collahuasi landscape, titles are drawn straight through the stored writer, together with
     * the month written out from the interval. Otherwise a default title and a blank paragraph are
     * added to the document flow.
     */
    private void createHeader(Document document, String title) throws DocumentException {
        if (!isVertical && currentFlavor.isCollahuasi()) {
            PdfExporterUtils.addCollahuasiTitles(writer, title, PdfExporterUtils.getWrittenMonth(this.interval));
        } else {
            PdfExporterUtils.addDefaultTitle(document, title);
            document.add(new Paragraph(Chunk.NEWLINE));
        }
    }
}
