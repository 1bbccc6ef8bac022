/*
 * Decorates each PDF page as iText finishes it: regular pages get a narrow vertical image along
 * the left edge, and the cover page gets a wider title image plus a centred table. The table
 * stacks an upper logo, the title split on colons into a report line and an equipment line, and a
 * lower logo. Flags, set through the constructors or the setters, suppress the edge images and the
 * logos; removing logos also enlarges both title fonts. Images load from relative "img/" paths,
 * which resolve against the working directory. Load failures are logged or printed rather than
 * thrown, so that part of the page is simply left undrawn.
 */
package cl.cgs.rmes.exported.pdf;

import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class PdfExporterTemplatePageEvent extends PdfPageEventHelper {

    String title;
    String logoPath = "img/logo.jpg";
    String titlePath = "img/Vertical-Title.png";
    String vertPath = "img/Vertical-Page.png";
    /**
     * removeImg hides only the left-edge images, while removeLogos empties the top and bottom
     * cover cells and raises the fonts from 26 and 20 points to 38 and 32.
     */
    boolean removeImg = false;
    boolean removeLogos = false;

    /**
     * Crea el evento de página que dibuja la imagen vertical de cada página y
     * la portada del documento correspondiente.
     *
     * @param title título que aparecerá en la portada del documento.
     */
    public PdfExporterTemplatePageEvent(String title) {
        this(title, false, false);
    }

    /**
     * Crea el evento de página que dibuja la imagen vertical de cada página y
     * la portada del documento correspondiente.
     *
     * @param title       título que aparecerá en la portada del documento.
     * @param removeLogos si quieres sacar los logos de la portada
     */
    public PdfExporterTemplatePageEvent(String title, boolean removeLogos) {
        this(title, removeLogos, false);
    }

    public PdfExporterTemplatePageEvent(String title, boolean RemoveLogos, boolean removeImage) {
        this.title = title;
        removeLogos = RemoveLogos;
        removeImg = removeImage;
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        Image vertImage = null;
        // Target sizes passed to PdfExporterUtils.createPdfImage, the first for the upper cover
        // logo and the second for the lower one.
        float[] dimLogo = {210, 158};
        float[] dimLogor = {178, 52};
        BaseColor titleColor = PdfExporterUtils.COLOR_TITLE_MAIN;
        // Both fonts are built on every page end, even though only the cover uses them.
        Font fontTitle = FontFactory.getFont(FontFactory.HELVETICA, removeLogos ? 38 : 26, Font.BOLD, titleColor);
        Font fontSubTitle = FontFactory.getFont(FontFactory.HELVETICA, removeLogos ? 32 : 20, Font.BOLD, titleColor);

        try {
            // The cover branch runs when the writer is on page 2 or the document reports page 0;
            // every other page gets the regular strip.
            if (writer.getPageNumber() != 2 && document.getPageNumber() != 0) {
                vertImage = Image.getInstance(vertPath);
                // Placed at the page origin, so the strip runs up the left edge from the bottom
                // corner; the image is still loaded when removeImg is set, just not added.
                vertImage.scaleAbsolute(62, 595);
                vertImage.setAbsolutePosition(0, 0);
                vertImage.setAlignment(Image.LEFT);
                vertImage.setScaleToFitHeight(true);
                if (!removeImg) {
                    writer.getDirectContent().addImage(vertImage);
                }

            } else {
                vertImage = Image.getInstance(titlePath);
                // The cover strip is wider than the regular one, 82 points against 62.
                vertImage.scaleAbsolute(82, 595);
                vertImage.setAbsolutePosition(0, 0);
                vertImage.setAlignment(Image.LEFT);
                vertImage.setScaleToFitHeight(true);
                if (!removeImg) {
                    writer.getDirectContent().addImage(vertImage);
                }
                try {
                    // The lower logo's path is fixed here, unlike the upper logo's path, which
                    // comes from the logoPath field.
                    BufferedImage logo = ImageIO.read(new File(logoPath));
                    BufferedImage rmesLogo = ImageIO.read(new File("img/mes.jpg"));
                    // Single column, with each row completed after its cell, so the logos and the
                    // title sit one above the other; the total width must be set for the absolute
                    // placement done by writeSelectedRows.
                    PdfPTable titleTable = new PdfPTable(1);
                    titleTable.setTotalWidth(document.right() - document.left());
                    Image logoImg = PdfExporterUtils.createPdfImage(logo, dimLogo);
                    Image logorImg = PdfExporterUtils.createPdfImage(rmesLogo, dimLogor);
                    String[] titulo = null;
                    String tipoReport = "";
                    String tipoEquip = "";
                    // Example: "Report: Truck 12" gives "Report" and " Truck 12", and text after a
                    // second colon is dropped; a title without a colon leaves the subtitle empty.
                    if (title.contains(":")) {
                        titulo = title.split(":", -1);
                        tipoReport = titulo[0];
                        // Trailing empty parts are kept, so a title ending in ":" yields an empty
                        // subtitle.
                        tipoEquip = titulo[1];
                    } else {
                        tipoReport = title;
                    }
                    Paragraph title1 = new Paragraph(tipoReport, fontTitle);
                    Paragraph title2 = new Paragraph(tipoEquip, fontSubTitle);
                    Paragraph fullTitle = new Paragraph();
                    fullTitle.add(title1);
                    // An empty-lines paragraph separates the report line from the equipment line.
                    fullTitle.add(new Paragraph("\n\n"));
                    fullTitle.add(title2);
                    fullTitle.setAlignment(Paragraph.ALIGN_CENTER);
                    PdfPCell cell1 = new PdfPCell();
                    PdfPCell cell2 = new PdfPCell(fullTitle);
                    PdfPCell cell3 = new PdfPCell();
                    // With logos removed, the first and third cells are still added empty with
                    // their 30-point padding, so the title keeps roughly the same vertical
                    // position.
                    if (!removeLogos) {
                        cell1.addElement(logoImg);
                        cell3.addElement(logorImg);
                    }
                    cell1.setBorder(Rectangle.NO_BORDER);
                    cell2.setBorder(Rectangle.NO_BORDER);
                    cell3.setBorder(Rectangle.NO_BORDER);
                    cell1.setPadding(30);
                    cell2.setPadding(30);
                    cell3.setPadding(30);
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    titleTable.addCell(cell1);
                    titleTable.completeRow();
                    titleTable.addCell(cell2);
                    titleTable.completeRow();
                    titleTable.addCell(cell3);
                    // Rows 0 to -1 mean all rows, drawn with the top-left corner at the left
                    // margin and 50 points below the top margin.
                    titleTable.writeSelectedRows(0, -1, document.left(), document.top() - 50, writer.getDirectContent());
                    titleTable.setHorizontalAlignment(Element.ALIGN_CENTER);
                } catch (IOException ex) {
                    // Failures reading either logo go to standard error instead of the logger, and
                    // the title table is not drawn.
                    ex.printStackTrace();
                } catch (ExporterException ex) {
                    Logger.getLogger(PdfExporterTemplatePageEvent.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        } catch (BadElementException ex) {
            Logger.getLogger(PdfExporterTemplatePageEvent.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(PdfExporterTemplatePageEvent.class.getName()).log(Level.SEVERE, null, ex);
        } catch (DocumentException ex) {
            Logger.getLogger(PdfExporterTemplatePageEvent.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Changes the flag for pages that end after this call; pages already finished keep their
     * decoration.
     */
    public void removeImg(boolean removeImg) {
        this.removeImg = removeImg;
    }

    public void removeLogos(boolean removeLogos) {
        this.removeLogos = removeLogos;
    }
}
