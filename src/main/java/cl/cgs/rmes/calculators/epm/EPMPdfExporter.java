/*
 * Writes the preventive maintenance effectiveness chart and its table from EpmMainPanel into a
 * PDF. makePdf must receive a document that is not yet open. It sets the page size, the flavor's
 * page event and the margins, then opens the document and picks a color palette. Portrait puts the
 * header, chart and table in one flow. Landscape spreads them over separate pages, with titles and
 * an optional interval page that depend on the flavor.
 */
package cl.cgs.rmes.calculators.epm;

import cl.cgs.rmes.exported.pdf.PdfExporter;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventCollahuasi;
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
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;


/**
 * Writes the preventive maintenance effectiveness chart and its class table to a PDF, either
 * portrait (one flow) or landscape (chart and table on separate pages, with flavor-specific page
 * templates).
 */
public class EPMPdfExporter extends PdfExporter {

    /**
     * Set in makePdf and kept so createDataHor can pass it to the title helper that writes through
     * the writer.
     */
    private PdfWriter writer;
    private final EpmMainPanel panel;
    private final EpmContext context;
    private final boolean isVertical;
    private final boolean hasLogo;
    private final boolean hasTemplate;
    /**
     * Formatted interval text, built in makePdf and reused by the headers, the titles and the
     * landscape date paragraph.
     */
    String intervalo;

    /**
     * Font and colors are chosen per flavor in makePdf after the document opens; intervalColor
     * tints the landscape date paragraph.
     */
    private Font chapterFont;
    private BaseColor titleColor;
    private BaseColor subtitleColor;
    private BaseColor descriptionColor;
    private BaseColor intervalColor;
    private BaseColor boxColor;
    private BaseColor tableBorderColor;

    /**
     * Letter size; rotate turns it into landscape for the horizontal layout.
     */
    private Rectangle pageSizeHor = PageSize.LETTER.rotate();
    private Rectangle pageSizeVert = PageSize.LETTER;
    /**
     * The flavor is read once, when the exporter is built.
     */
    private Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();
    /**
     * Target box for the chart image: 500 by 350 in portrait; createDataHor replaces it with 600
     * by 400.
     */
    private float[] dimChart = new float[]{500, 350};

    /**
     * hasLogo and hasTemplate reach the page events negated, as flags to leave the logo or
     * template out.
     */
    public EPMPdfExporter(EpmMainPanel panel, EpmContext context, boolean isVertical, boolean hasLogo, boolean hasTemplate) {
        this.panel = panel;
        this.context = context;
        this.isVertical = isVertical;
        this.hasLogo = hasLogo;
        this.hasTemplate = hasTemplate;
    }

    @Override
    public void makePdf(PdfWriter pdfWriter, Document document) throws ExporterException, DocumentException {

        writer = pdfWriter;
        IInterval interval = context.getInterval();
        intervalo = PdfExporterUtils.setDefaultInterval(interval);
        // Page size, page event and margins are set before open so the first page already uses
        // them.
        document.setPageSize(isVertical ? pageSizeVert : pageSizeHor);
        if (!isVertical) {
            // Only landscape gets a page event, and only for two flavors; the second flavor's
            // event also receives the interval. Other flavors have none.
            if (!isVertical && currentFlavor.isAndina()) {
                PdfExporterTemplatePageEventAndina pageEvent = new PdfExporterTemplatePageEventAndina(Utilities.getString("Reporte_EfectividadPM"), !hasLogo, !hasTemplate);
                pdfWriter.setPageEvent(pageEvent);

            } else if (!isVertical && currentFlavor.isCollahuasi()) {
                PdfExporterTemplatePageEventCollahuasi pageEvent = new PdfExporterTemplatePageEventCollahuasi(Utilities.getString("Reporte_EfectividadPM"), !hasLogo, !hasTemplate);
                pageEvent.setInterval(interval);
                writer.setPageEvent(pageEvent);
            }

            PdfExporterUtils.setHorizontalMargin(document);
        }
        
        document.newPage();
        document.open();

        // One flavor gets its own title, subtitle, description, interval and table colors; all
        // others use black text with a gray interval.
        if (currentFlavor.isEscondida()) {
            chapterFont = PdfExporterUtils.FONT_CHAPTER;
            titleColor = PdfExporterUtils.COLOR_TITLE_ESCONDIDA;
            subtitleColor = PdfExporterUtils.COLOR_SUBTITLE_ESCONDIDA;
            descriptionColor = PdfExporterUtils.COLOR_DESCRIPTION_ESCONDIDA;
            intervalColor = PdfExporterUtils.COLOR_INTERVAL_ESCONDIDA;
            boxColor = BaseColor.WHITE;
            tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;

        } else {
            chapterFont = PdfExporterUtils.FONT_CHAPTER;
            titleColor = PdfExporterUtils.COLOR_TITLE_MAIN;
            subtitleColor = BaseColor.BLACK;
            descriptionColor = BaseColor.BLACK;
            intervalColor = BaseColor.GRAY;
            boxColor = BaseColor.WHITE;
            tableBorderColor = BaseColor.BLACK;
        }

        if (isVertical) {
            PdfExporterUtils.createHeaderNormal(document, Utilities.getString("Reporte_EfectividadPM"), intervalo, hasLogo);
            createDataVert(document);
        } else {
            // In landscape, the flavor with the first page event skips the normal header;
            // createDataHor gives it a page with only the interval text.
            if (!currentFlavor.isAndina()) {
                PdfExporterUtils.createHeaderNormal(document, Utilities.getString("Reporte_EfectividadPM"), intervalo, hasLogo);
            }
            createDataHor(document);
        }
    }

    /**
     * Portrait layout: chart title, chart image, then data title and full-width table. Document
     * errors are logged and rethrown, so the export fails.
     */
    private void createDataVert(Document document) throws DocumentException, ExporterException {
        // Portrait layout. The chart is rendered at 800 by 600 pixels and passed with the 500 by
        // 350 box.
        PdfPTable tableJk;
        try {
            PdfExporterUtils.addDefaultTitle(document, Keys.Grafico, isVertical);
            BufferedImage chartImg = this.panel.getChart().createBufferedImage(800, 600);
            Image epmIma = PdfExporterUtils.createPdfImage(chartImg, dimChart);
            epmIma.setSpacingBefore(10f);
            epmIma.setSpacingAfter(30f);
            document.add(epmIma);

            PdfExporterUtils.addDefaultTitle(document, Keys.Datos, isVertical);
            tableJk = PdfExporterUtils.createTable(panel.getTable());
            tableJk.setSpacingBefore(10f);
            tableJk.setSpacingAfter(50f);
            tableJk.setWidthPercentage(100f);
            document.add(tableJk);

        } catch (DocumentException ex) {
            Logger.getLogger(EPMPdfExporter.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } catch (ExporterException ex) {
            Logger.getLogger(EPMPdfExporter.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }

    /**
     * Landscape layout: an optional interval page, then the chart page, then the table on its own
     * page. Document errors are logged and rethrown.
     */
    private void createDataHor(Document document) throws DocumentException, ExporterException {
        // Enlarges the chart box for the wider page; the field stays changed afterwards.
        dimChart = new float[]{600, 400};
        PdfPTable tableJk;
        Font fontDate;
        try {
            // For this flavor the first page holds only the centered interval text, pushed down by
            // 420 points of spacing, and the chart starts on the next page.
            if (currentFlavor == Flavor.Andina) {
                fontDate = FontFactory.getFont("Helvetica", 13.0f, Font.NORMAL, intervalColor);
                Paragraph fecha = new Paragraph(intervalo, fontDate);
                fecha.setAlignment(Element.ALIGN_CENTER);
                fecha.setSpacingBefore(420f);
                document.add(fecha);
                document.newPage();
            }

            new LineSeparator(1f, 100, BaseColor.BLACK, Element.ALIGN_CENTER, -2f);

            // For this flavor a page break comes first, and the titles are written through the
            // writer instead of being added to the document.
            if (currentFlavor.isCollahuasi()) {
                document.add(Chunk.NEWLINE);
                document.newPage();
                PdfExporterUtils.addCollahuasiTitles(writer, Keys.Grafico, intervalo);
            } else {
                PdfExporterUtils.addDefaultTitle(document, Keys.Grafico, isVertical);
            }

            BufferedImage chartImg = panel.getChart().createBufferedImage(800, 600);
            Image epmIma = PdfExporterUtils.createPdfImage(chartImg, dimChart);
            epmIma.setSpacingBefore(10f);
            epmIma.setSpacingAfter(30f);
            document.add(epmIma);            
            // Forces the table onto a new page after the chart.
            document.newPage();

            if (currentFlavor.isCollahuasi()) {
                PdfExporterUtils.addCollahuasiTitles(writer, Keys.Datos, intervalo);
            } else {
                PdfExporterUtils.addDefaultTitle(document, Keys.Datos, isVertical);
            }
            tableJk = PdfExporterUtils.createTable(this.panel.getTable());
            tableJk.setSpacingBefore(10f);
            tableJk.setSpacingAfter(50f);
            tableJk.setWidthPercentage(100f);
            document.add(tableJk);

        } catch (DocumentException ex) {
            Logger.getLogger(EPMPdfExporter.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } catch (ExporterException ex) {
            Logger.getLogger(EPMPdfExporter.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }

}
