/*
 * Page-event handler that iText calls as each page of an exported PDF starts and ends, drawing
 * images and text straight onto the page canvas. A page is treated as the title page when the
 * writer reports page 2 or the document reports page 0. On that page onEndPage draws a cover with
 * a background, the plugin title, month and period lines from the interval, the plant name,
 * today's date and a logo. Every other page gets a header image from onStartPage, and from
 * onEndPage a footer strip with a generated-by line and a page number. The title, the two flags
 * and the interval live in fields set by the constructors and setters; the interval is read only
 * while the cover is drawn.
 */
package cl.cgs.rmes.exported.pdf;

import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

public class PdfExporterTemplatePageEventCollahuasi extends PdfPageEventHelper {

    private String title;
    private String logoPath = "img/logo.jpg"; //RUTA LOGO DE LA EMPRESA
    private String titlePath = "img/collahuasibg.png"; //RUTA IMG PARA PAGINA DE TITULO
    private String headerPath = "img/collahuasi_header.png"; //RUTA IMG ENCABEZADO
    private String footerPath = "img/collahuasi_footer.png"; //RUTA IMG PIE PAGINA

    /**
     * When true, the header, the footer strip and the footer text are left off content pages; the
     * title-page background is drawn either way.
     */
    private boolean removeImg = false;
    /**
     * When true, the cover's logo cell is left empty, although the logo file is still read.
     */
    private boolean removeLogos = false;

    private IInterval interval;

    private BaseColor whiteColor = BaseColor.WHITE;
    /**
     * White fonts used by the cover tables in onEndPage.
     */
    private Font fontTitle = FontFactory.getFont("Arial", 26, Font.BOLD, whiteColor);
    private Font fontSubTitle = FontFactory.getFont("Arial", 20, Font.BOLD, whiteColor);

    /**
     * The shorter constructors pass false for each flag they omit.
     */
    public PdfExporterTemplatePageEventCollahuasi(String title) {
        this(title, false, false);
    }

    public PdfExporterTemplatePageEventCollahuasi(String title, boolean removeLogos) {
        this(title, removeLogos, false);
    }

    public PdfExporterTemplatePageEventCollahuasi(String title, boolean RemoveLogos, boolean removeImage) {
        this.title = title;
        this.removeLogos = RemoveLogos;
        this.removeImg = removeImage;
    }

    /**
     * Puts the header image across the top of each content page, scaled to 792 by 100 and placed 5
     * points above the top margin; title pages get nothing here.
     */
    @Override
    public void onStartPage(PdfWriter writer, Document document) {
        super.onStartPage(writer, document);
        Image header = null;
        BaseColor titleColor = PdfExporterUtils.COLOR_TITLE_MAIN;
        Font fontTitle = FontFactory.getFont("Helvetica", removeLogos ? 38 : 26, Font.BOLD, titleColor);
        Font fontSubTitle = FontFactory.getFont("Helvetica", removeLogos ? 32 : 20, Font.BOLD, titleColor);

        try {
            // Same title-page test as in onEndPage, so header and footer appear on the same pages.
            if (writer.getPageNumber() != 2 && document.getPageNumber() != 0) {
                if (writer.getPageNumber() == 2 || document.getPageNumber() == 0) {
                    return;
                }

                // The image is reloaded from its path on every page.
                header = Image.getInstance(headerPath);
                header.scaleAbsolute(792, 100);
                header.setAbsolutePosition(0, document.top() + 5);
                header.setAlignment(Element.ALIGN_TOP);
                header.setScaleToFitHeight(true);

                if (!removeImg) {
                    writer.getDirectContent().addImage(header);
                }
            }
        } catch (BadElementException ex) {
            // Failures are only printed, so a missing image leaves the page without a header and
            // the export goes on.
            ex.printStackTrace();
        } catch (IOException | DocumentException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Content pages get the footer strip and text here, while the title page gets its whole cover
     * layout.
     */
    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        Image footer = null;
        float[] dimLogo = new float[]{210, 158};
        float[] dimLogor = new float[]{167, 48};
        BaseColor greenColor = new BaseColor(180, 170, 77);
        Font plantTitle = FontFactory.getFont("Helvetica", 20, Font.NORMAL, greenColor);
        Font dateTitle = FontFactory.getFont("Helvetica", 20, Font.NORMAL, whiteColor);

        try {
            if (writer.getPageNumber() != 2 && document.getPageNumber() != 0) {
                footer = Image.getInstance(footerPath);
                // The strip is stretched to 792 by 16 points at the bottom-left corner of the
                // page.
                footer.scaleAbsolute(792, 16);
                footer.setAbsolutePosition(0, 0);
                footer.setAlignment(Element.ALIGN_BOTTOM);
                footer.setScaleToFitHeight(true);

                if (!removeImg) {
                    writer.getDirectContent().addImage(footer);

                    // The font is fetched only for its base font, and the text is then drawn at 10
                    // points.
                    BaseFont font = FontFactory.getFont("Helvetica", 9, BaseColor.BLACK).getBaseFont();
                    DateFormatRmes dateFormat = DateFormatRmes.getInstance();

                    PdfContentByte cb = writer.getDirectContent();

                    // The number printed is one less than the document's page number, so document
                    // page 3 prints 2.
                    int page = document.getPageNumber() - 1;
                    // Saving and restoring the graphics state keeps this font and fill color from
                    // carrying over to later drawing on the shared direct content.
                    cb.saveState();

                    cb.beginText();
                    cb.setFontAndSize(font, 10);
                    cb.setColorFill(BaseColor.BLACK);
                    // The generated-by line starts at x = 84, y = 5, inside the 16-point footer
                    // strip.
                    cb.moveText(84, 5);
                    cb.showText((Utilities.getString("Reporte_generado_por_RMES")));
                    // moveText is relative to the start of the current line, so the number lands
                    // at x = 84 + width - 150; on a 792-point-wide page that is x = 726.
                    cb.moveText(document.getPageSize().getWidth() - 150, 0);
                    cb.showText(page + "");
                    cb.endText();
                    cb.restoreState();
                }
            } else {
                try {
                    Image titleImg = Image.getInstance(titlePath);
                    // The background is stretched to 795 by 596 and placed 4 points left and 14 up
                    // from the corner.
                    titleImg.scaleAbsolute(795, 596);
                    titleImg.setAbsolutePosition(-4, 14);
                    titleImg.setAlignment(Image.MIDDLE);
                    titleImg.setScaleToFitHeight(true);
                    writer.getDirectContent().addImage(titleImg);

                    // If this file can't be read, the IOException handler below skips the rest of
                    // the cover, leaving only the background.
                    BufferedImage logo = ImageIO.read(new File("img/mes.jpg"));
                    Image logorImg = PdfExporterUtils.createPdfImage(logo, dimLogor);
                    String titulo[] = null;
                    String tituloPlugin = "";
                    String tituloPlant = "";

                    // "Plugin:Plant" is split on every colon; only the first two parts are used,
                    // and a title ending in ":" gets an empty plant part.
                    if (title.contains(":")) {
                        titulo = title.split(":", -1);
                        tituloPlugin = titulo[0];
                        tituloPlant = titulo[1];
                    } else {
                        // Without a colon the plant part stays empty, so the plant cell further
                        // down prints nothing.
                        tituloPlugin = title;
                    }

                    Paragraph title1 = new Paragraph(tituloPlugin, fontTitle);
                    Paragraph title2 = new Paragraph(tituloPlant, fontSubTitle);

                    Paragraph fullTitle = new Paragraph();
                    fullTitle.add(title1);
                    fullTitle.add(new Paragraph("\n\n"));
                    fullTitle.add(title2);
                    fullTitle.setAlignment(Element.ALIGN_CENTER);

                    // The one-column table spans the margins, and its three rows hold the title,
                    // the month and the period.
                    PdfPTable titleTable = new PdfPTable(1);
                    titleTable.setTotalWidth(document.right() - document.left());

                    Paragraph titlep = new Paragraph(tituloPlugin, fontTitle);
                    // Both lines are built from the interval field set through setInterval.
                    Paragraph titleMes = new Paragraph("Mes: " + PdfExporterUtils.getWrittenMonth(interval), fontSubTitle);
                    Paragraph titlePeriod = new Paragraph("Período " + PdfExporterUtils.getWrittenInterval(interval), fontSubTitle);

                    PdfPCell cell1 = new PdfPCell(titlep);
                    PdfPCell cell2 = new PdfPCell(titleMes);
                    PdfPCell cell3 = new PdfPCell(titlePeriod);

                    cell1.setBorder(0);
                    cell2.setBorder(0);
                    cell3.setBorder(0);

                    cell1.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    cell1.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
                    cell2.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    cell2.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
                    cell3.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    cell3.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);

                    titleTable.addCell(cell1);
                    titleTable.completeRow();
                    titleTable.addCell(cell2);
                    titleTable.completeRow();
                    titleTable.addCell(cell3);
                    // Rows are drawn at an absolute spot, 6 points right of the left margin and
                    // 160 below the top, instead of joining the document flow; this needs the
                    // total width set above.
                    titleTable.writeSelectedRows(00, -1, document.left() + 6, document.top() - 160, writer.getDirectContent());
                    titleTable.setHorizontalAlignment(Element.ALIGN_CENTER);

                    // A second table, drawn 100 points lower, holds the plant name, the generation
                    // date and the logo.
                    PdfPTable titleNameDate = new PdfPTable(1);
                    titleNameDate.setTotalWidth(document.right() - document.left());

                    Paragraph plantP = new Paragraph(tituloPlant, plantTitle);
                    // A Spanish long date with the day, the month name and the year, prefixed by
                    // the Keys.Fecha label and two line breaks that push it down in its cell.
                    SimpleDateFormat sdf = new SimpleDateFormat("d 'de' MMMM yyyy", new Locale("es", "ES"));
                    String today = "\n\n" + Keys.Fecha + ": " + sdf.format(new Date());
                    Paragraph currentDateP = new Paragraph(today, dateTitle);

                    PdfPCell cell41 = new PdfPCell(plantP);
                    PdfPCell cell51 = new PdfPCell(currentDateP);
                    // The empty cell still keeps the 120-point minimum height set below.
                    PdfPCell cell6 = removeLogos ? new PdfPCell() : new PdfPCell(logorImg);

                    cell41.setBorder(0);
                    cell51.setBorder(0);
                    cell6.setBorder(0);
                    cell6.setMinimumHeight(120);

                    cell41.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    cell41.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
                    cell51.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                    cell51.setVerticalAlignment(PdfPCell.ALIGN_BOTTOM);
                    cell6.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                    cell6.setVerticalAlignment(PdfPCell.ALIGN_BOTTOM);

                    titleNameDate.addCell(cell41);
                    titleNameDate.completeRow();
                    titleNameDate.addCell(cell51);
                    titleNameDate.completeRow();
                    titleNameDate.addCell(cell6);
                    titleNameDate.writeSelectedRows(00, -1, document.left() + 6, document.top() - 260, writer.getDirectContent());
                    titleNameDate.setHorizontalAlignment(Element.ALIGN_CENTER);

                } catch (IOException | ExporterException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (BadElementException ex) {
            ex.printStackTrace();
        } catch (IOException | DocumentException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The setters change the flags after construction, and later page events use the new values.
     */
    public void removeImg(boolean removeImg) {
        this.removeImg = removeImg;
    }

    public void removeLogos(boolean removeLogos) {
        this.removeLogos = removeLogos;
    }

    public void setInterval(IInterval interval) {
        this.interval = interval;
    }
}
