/*
 * Decorates exported pages with a page template. At the end of each page it takes one of two
 * branches: a cover page, taken when the writer is on page 2 or the document reports page 0, gets
 * a title strip, a large logo, a grey background and a two-cell title built from the title string;
 * any other page gets a small top-right logo and a bottom image with a generated-by line and the
 * current date. The flags removeLogos and removeImg turn those parts off, and adjustRight moves
 * the small logo. At the start of each page after the first, a blank paragraph reserves space
 * under the logo. Image, I/O and document errors are logged or printed and never leave the event.
 */
package cl.cgs.rmes.exported.pdf;

import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * Template estándar
 *
 */
public class PdfExporterTemplatePageEventAndina extends PdfPageEventHelper {

    String title;
    String logoPath = "img/logo.jpg";
    String titlePath = "img/bottom-Title.png";
    String vertPath = "img/bottom-Page.png";
    /**
     * These flags are read on every page event, so changing them through the setters affects only
     * pages still to be ended.
     */
    boolean removeImg = false;
    boolean removeLogos = false;
    boolean adjustRight = false;

    public PdfExporterTemplatePageEventAndina(String title) {
        this(title, false, false);
    }

    public PdfExporterTemplatePageEventAndina(String title, boolean removeLogos) {
        this(title, removeLogos, false);
    }

    public PdfExporterTemplatePageEventAndina(String title, boolean RemoveLogos, boolean removeImage) {
        this.title = title;
        this.removeLogos = RemoveLogos;
        this.removeImg = removeImage;
    }

    @Override
    public void onStartPage(PdfWriter writer, Document document) {
        try {

            // From page 2 on, a newline plus 5 units of spacing pushes page content down, clear of
            // the logo drawn in onEndPage; with logos removed no space is reserved.
            if (document.getPageNumber() > 1 && !removeLogos) {
                Paragraph p = new Paragraph(Chunk.NEWLINE);
                p.setSpacingAfter(5f);
                document.add(p);

            }
        } catch (DocumentException ex) {
            Logger.getLogger(PdfExporterTemplatePageEventAndina.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        Image LogoImage, bottomImage = null;
        // Width and height handed to PdfExporterUtils.createPdfImage for the cover logo.
        float[] dimLogo = {133f, 163f};
        BaseColor titleColor = BaseColor.WHITE;
        // White title fonts, drawn on top of the grey background box.
        Font fontTitle = FontFactory.getFont(FontFactory.HELVETICA, 32, Font.BOLD, titleColor);
        Font fontPlanta = FontFactory.getFont(FontFactory.HELVETICA, 24, Font.NORMAL, titleColor);
        try {
            // Example: writer page 1 with document page 1 takes this body branch; writer page 2
            // takes the cover branch whatever the document page is.
            if (writer.getPageNumber() != 2 && document.getPageNumber() != 0) { // si no es pagina de cubierta
                //logo
                if (!removeLogos) { //si no se remueve el logo
                    LogoImage = Image.getInstance(logoPath);
                    LogoImage.scaleAbsolute(34, 40);
                    // With A4 and 25-unit margins, right() is 570 and top() is 817, so the 34 by
                    // 40 logo sits at x 490 (520 with adjustRight) and y 802.
                    LogoImage.setAbsolutePosition(document.right() -  (adjustRight ? 50: 80), document.top() - 15);
                    LogoImage.setAlignment(Image.ALIGN_BOTTOM);
                    LogoImage.setScaleToFitHeight(true);
                    writer.getDirectContent().addImage(LogoImage);
                }
                //imagen inferior de la pagina
                bottomImage = Image.getInstance(vertPath);
                bottomImage.setAbsolutePosition(0, -20);
                bottomImage.setAlignment(Image.ALIGN_BOTTOM);
                bottomImage.setScaleToFitHeight(true);

                if (!removeImg) { //si no se remueve la imagen de abajo
                    writer.getDirectContent().addImage(bottomImage);
                    BaseFont font = FontFactory.getFont(FontFactory.HELVETICA, 9, BaseColor.WHITE).getBaseFont();
                    DateFormatRmes dfr = DateFormatRmes.getInstance();
                    PdfContentByte cb = writer.getDirectContent();
                    // The date is taken anew at each page end, not from the footer dialog.
                    Date dateFooter = new Date();
                    cb.saveState();
                    cb.beginText();
                    cb.setFontAndSize(font, 10);
                    cb.setColorFill(BaseColor.WHITE);
                    // Same layout as the default footer: text 84 units from the left, then a
                    // relative move puts the date at 84 + width - 150.
                    cb.moveText(84, 5);
                    cb.showText(Utilities.getString("Reporte_generado_por_RMES"));
                    cb.moveText(document.getPageSize().getWidth() - 150, 0);
                    cb.showText(dfr.formatOnlyDateFormatB(dateFooter));
                    cb.endText();

                    cb.restoreState();
                }
            } else { //si es pagina de cubierta
                if (!removeImg) { //si no se remueve la imagen del título
                    bottomImage = Image.getInstance(titlePath);
                    // The title strip is forced to 960 by 16 at the page origin.
                    bottomImage.scaleAbsolute(960, 16);
                    bottomImage.setAbsolutePosition(0, 0);
                    bottomImage.setAlignment(Image.ALIGN_BOTTOM);
                    bottomImage.setScaleToFitHeight(true);
                    writer.getDirectContent().addImage(bottomImage);
                }
                try {
                    if (!removeLogos) { // si no se remueve el logo de cubierta
                        // The cover logo is read from the file with ImageIO; an IOException here
                        // is caught by the inner handler and printed, so the rest of the cover is
                        // skipped.
                        BufferedImage logo = ImageIO.read(new File(logoPath));
                        Image logoImg = PdfExporterUtils.createPdfImage(logo, dimLogo);
                        logoImg.setAbsolutePosition(document.left() + 60, document.top() - 130);
                        writer.getDirectContent().addImage(logoImg);
                    }
                    PdfPTable titleTable = new PdfPTable(2);
                    titleTable.setTotalWidth(document.right() - document.left());

                    // On A4 with default margins, bottom() is 15 and right() 570, so the grey box
                    // spans x 0 to 620 and y 165 to 637.
                    Rectangle bgGray = new Rectangle(0, (document.bottom() + 150), (document.right() + 50),
                            (document.top() - 180));
                    bgGray.setBackgroundColor(new BaseColor(137, 137, 137));
                    document.add(bgGray);
                    String[] titulo = null;
                    String tipoReport = "";
                    String tipoEquip = "";
                    // Example: "Informe:Planta A" gives "Informe" on the left and "Planta A" on
                    // the right; "Informe:" splits to one part, so the right cell is empty; parts
                    // after a second colon are ignored.
                    if (title.contains(":")) {
                        titulo = title.split(":");
                        tipoReport = titulo[0];
                        tipoEquip = titulo.length > 1 ? titulo[1] : "";
                    } else {
                        tipoReport = title;
                    }
                    Paragraph title1 = new Paragraph(tipoReport, fontTitle);
                    Paragraph title2 = new Paragraph(tipoEquip, fontPlanta);

                    title1.setLeading(20f);
                    title1.setAlignment(Paragraph.ALIGN_RIGHT);
                    title2.setAlignment(Paragraph.ALIGN_LEFT);

                    PdfPCell cell1 = new PdfPCell(title1);
                    PdfPCell cell2 = new PdfPCell(title2);
                    cell1.setBorder(Rectangle.NO_BORDER);
                    // The second call replaces the first, leaving only a white right border as a
                    // divider between the two titles.
                    cell1.setBorder(Rectangle.RIGHT);
                    cell1.setBorderColor(titleColor);
                    cell1.setBorderWidth(1f);
                    cell2.setBorder(Rectangle.NO_BORDER);
                    cell1.setNoWrap(false);
                    cell2.setNoWrap(false);
                    cell1.setMinimumHeight(100f);
                    cell2.setMinimumHeight(100f);
                    cell1.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                    cell1.setVerticalAlignment(PdfPCell.ALIGN_TOP);
                    cell2.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    cell2.setVerticalAlignment(PdfPCell.ALIGN_BOTTOM);
                    titleTable.addCell(cell1);
                    titleTable.addCell(cell2);
                    titleTable.completeRow();
                    // The table's top-left corner is placed 50 units right of the left margin and
                    // 270 below the top margin.
                    titleTable.writeSelectedRows(0, -1, document.left() + 50, document.top()
                            - 270, writer.getDirectContent());
                    titleTable.setHorizontalAlignment(Element.ALIGN_CENTER);
                    titleTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    titleTable.setSpacingBefore(400f);
                } catch (IOException ex) {
                    ex.printStackTrace();
                } catch (ExporterException ex) {
                    Logger.getLogger(PdfExporterTemplatePageEventAndina.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        } catch (BadElementException ex) {
            Logger.getLogger(PdfExporterTemplatePageEventAndina.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(PdfExporterTemplatePageEventAndina.class.getName()).log(Level.SEVERE, null, ex);
        } catch (DocumentException ex) {
            Logger.getLogger(PdfExporterTemplatePageEventAndina.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Turns the bottom image, its footer text and the cover title strip on or off for later pages.
     */
    public void removeImg(boolean removeImg) {
        this.removeImg = removeImg;
    }

    /**
     * Turns the page logos and the space reserved for them in onStartPage on or off for later
     * pages.
     */
    public void removeLogos(boolean removeLogos) {
        this.removeLogos = removeLogos;
    }

    /**
     * When true, the small logo sits 50 units from the right margin instead of 80.
     */
    public void setAdjustRight(boolean adjustRight) {
        this.adjustRight = adjustRight;
    }

}
