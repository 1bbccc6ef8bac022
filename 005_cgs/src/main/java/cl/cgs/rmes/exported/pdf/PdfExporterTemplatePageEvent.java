/*
 * Draws a fixed page template as an iText page event each time a page ends. Most pages get a
 * narrow vertical strip image along the left edge. The title page gets a wider strip plus a
 * one-column table near the top margin that stacks a logo, the report title and a second logo. The
 * constructor's title is split at a colon into a main title and a subtitle. Two flags, set through
 * their setters, hide the strip images or the logos while the layout stays the same.
 */
package cl.cgs.rmes.exported.pdf;

import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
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

    /**
     * Report title; a colon separates the main title from the subtitle shown on the title page.
     */
    String title;
    /**
     * Paths are relative, so they resolve against the process working directory.
     */
    String logoPath = "img/logo.jpg";
    String titlePath = "img/Vertical-Title.png";
    String vertPath = "img/Vertical-Page.png";
    /**
     * When true, the strip images are still loaded but not added, so a missing image file still
     * stops the page's drawing.
     */
    boolean removeImg = false;
    boolean removeLogos = false;

    public PdfExporterTemplatePageEvent(String title) {
        this.title = title;
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {

        Image img;
        float[] dimLogo = new float[]{210, 158};
        float[] dimLogor = new float[]{178, 52};

        BaseColor titleColor = PdfExporterUtils.COLOR_TITLE_MAIN;
        Font fontTitle = FontFactory.getFont("Helvetica", 26, Font.BOLD, titleColor);
        Font fontSubTitle = FontFactory.getFont("Helvetica", 20, Font.BOLD, titleColor);

        try {
            // The title layout is used when the writer is on page 2 or the document page number is
            // 0, and every other page gets only the narrow strip. For example, writer page 3 with
            // document page 2 draws the 62-point strip.
            if (writer.getPageNumber() != 2 && document.getPageNumber() != 0) {
                img = Image.getInstance(vertPath);
                // Scaled to 62 by 595 points and placed at the page origin, so the strip lies
                // against the left edge.
                img.scaleAbsolute(62, 595);
                img.setAbsolutePosition(0, 0);
                img.setAlignment(Image.LEFT);
                img.setScaleToFitHeight(true);
                if (!removeImg) {
                    writer.getDirectContent().addImage(img);
                }
            } else {
                img = Image.getInstance(titlePath);
                img.scaleAbsolute(82, 595);
                img.setAbsolutePosition(0, 0);
                img.setAlignment(Image.LEFT);
                img.setScaleToFitHeight(true);
                if (!removeImg) {
                    writer.getDirectContent().addImage(img);
                }

                try {

                    // Logos are read with ImageIO and converted through PdfExporterUtils. A read
                    // failure is caught below, so the strip already added stays on the page.
                    BufferedImage logo = ImageIO.read(new File(logoPath));
                    BufferedImage rmesLogo = ImageIO.read(new File("img/mes.jpg"));

                    PdfPTable miniTable = new PdfPTable(1);
                    miniTable.setTotalWidth(document.right() - document.left());
                    Image logoImg = PdfExporterUtils.createPdfImage(logo, dimLogo);
                    Image logorImg = PdfExporterUtils.createPdfImage(rmesLogo, dimLogor);

                    String[] titulo = null;
                    String tipoReport = "";
                    String tipoEquip = "";
                    if (title.contains(":")) {
                        // The -1 limit keeps trailing empty parts. "Report:" gives main title
                        // "Report" and an empty subtitle, and "A:B:C" gives "A" and "B" and drops
                        // "C".
                        titulo = title.split(":", -1);
                        tipoReport = titulo[0];
                        tipoEquip = titulo[1];
                    } else {
                        tipoReport = title;
                    }

                    Paragraph title1 = new Paragraph(tipoReport, fontTitle);
                    Paragraph title2 = new Paragraph(tipoEquip, fontSubTitle);

                    Paragraph fullTitle = new Paragraph();
                    fullTitle.add(title1);
                    fullTitle.add(new Paragraph("\n\n"));
                    fullTitle.add(title2);
                    fullTitle.setAlignment(com.itextpdf.text.Element.ALIGN_CENTER);

                    PdfPCell imageCell1 = new PdfPCell();
                    PdfPCell imageCell2 = new PdfPCell(fullTitle);
                    PdfPCell imageCell3 = new PdfPCell();

                    // Without logos the first and third cells stay empty but keep their 30-point
                    // padding, which keeps space above and below the title.
                    if (!removeLogos) {
                        imageCell1.addElement(logoImg);
                        imageCell3.addElement(logorImg);
                    }

                    imageCell1.setBorder(0);
                    imageCell2.setBorder(0);
                    imageCell3.setBorder(0);
                    imageCell1.setPadding(30);
                    imageCell2.setPadding(30);
                    imageCell3.setPadding(30);
                    imageCell1.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
                    imageCell1.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
                    imageCell2.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
                    imageCell2.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
                    imageCell3.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
                    imageCell3.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
                    // With a single column each cell fills its own row, so the logo, the title and
                    // the second logo stack from top to bottom.
                    miniTable.addCell(imageCell1);
                    miniTable.completeRow();
                    miniTable.addCell(imageCell2);
                    miniTable.completeRow();
                    miniTable.addCell(imageCell3);

                    // Row range 0 to -1 writes every row at the left margin, 50 points below the
                    // top margin. This absolute placement needs the total width set above.
                    miniTable.writeSelectedRows(0, -1, document.left(), document.top() - 50, writer.getDirectContent());

                } catch (IOException ex) {
                    ex.printStackTrace();
                } catch (ExporterException ex) {
                    Logger.getLogger(PdfExporterTemplatePageEvent.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        } catch (BadElementException ex) {
            // A failure while loading a strip image ends this page's drawing and is only logged,
            // so the document goes on being written without the template.
            Logger.getLogger(PdfExporterTemplatePageEvent.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(PdfExporterTemplatePageEvent.class.getName()).log(Level.SEVERE, null, ex);
        } catch (DocumentException ex) {
            Logger.getLogger(PdfExporterTemplatePageEvent.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The flags are read each time a page ends, so set them before the pages they should affect
     * are finished.
     */
    public void removeImg(boolean b) {
        removeImg = b;
    }

    public void removeLogos(boolean b) {
        removeLogos = b;
    }
}
