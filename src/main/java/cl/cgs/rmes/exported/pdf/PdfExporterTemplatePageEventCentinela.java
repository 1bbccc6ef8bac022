/*
 * Paints a vertical image strip along the left edge of each page as it closes: a wider title image
 * on the cover and a narrower page image elsewhere. On the cover it also lays out a one-column
 * table of logo, split title and second logo at fixed coordinates near the top. removeImg
 * suppresses only the strip. removeLogos drops the two logos and also enlarges the title fonts.
 * Both flags can be changed through setters between pages.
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

public class PdfExporterTemplatePageEventCentinela extends PdfPageEventHelper {

    String title;
    /**
     * Relative paths resolve against the process working directory. A missing file raises
     * IOException, which is logged below.
     */
    String logoPath = "img/logo.jpg";
    String titlePath = "img/Vertical-Title.png";
    String vertPath = "img/Vertical-Page.png";
    boolean removeImg = false;
    boolean removeLogos = false;

    public PdfExporterTemplatePageEventCentinela(String title) {
        this(title, false, false);
    }

    public PdfExporterTemplatePageEventCentinela(String title, boolean removeLogos) {
        this(title, removeLogos, false);
    }

    public PdfExporterTemplatePageEventCentinela(String title, boolean RemoveLogos, boolean removeImage) {
        this.title = title;
        this.removeLogos = RemoveLogos;
        this.removeImg = removeImage;

    }

    /**
     * Everything here goes to absolute positions on the direct content, so none of it shifts body
     * content. Failures are logged and drawing stops for that page.
     */
    public void onEndPage(PdfWriter writer, Document document) {

        Image vertImage = null;

        // Target sizes in points: 210 x 158 for the first logo and 178 x 52 for the second.
        float[] dimLogo = {210, 158};
        float[] dimLogor = {178, 52};

        BaseColor titleColor = PdfExporterUtils.COLOR_TITLE_MAIN;
        // With logos removed, the title grows from 26 to 38 pt and the subtitle from 20 to 32 pt.
        Font fontTitle = FontFactory.getFont(FontFactory.HELVETICA, removeLogos ? 38f : 26f, Font.BOLD, titleColor);
        Font fontSubTitle = FontFactory.getFont(FontFactory.HELVETICA, removeLogos ? 32f : 20f, Font.BOLD, titleColor);

        try {

            // Cover test: the writer is on page 2 or the document reports page 0.
            if (writer.getPageNumber() == 2 || document.getPageNumber() == 0) {

                // The image is loaded even when removeImg is true, and only adding it is skipped.
                // A missing file therefore still aborts the cover table through the outer
                // IOException catch.
                vertImage = Image.getInstance(titlePath);
                // 87 x 627 points, anchored at the page's lower-left corner.
                vertImage.scaleAbsolute(87f, 627f);
                vertImage.setAbsolutePosition(0, 0);
                vertImage.setAlignment(Image.LEFT);
                vertImage.setScaleToFitHeight(true);
                if (!removeImg) {
                    writer.getDirectContent().addImage(vertImage);
                }
                try {

                    BufferedImage logo = ImageIO.read(new File(logoPath));
                    BufferedImage rmesLogo = ImageIO.read(new File("img/mes.jpg"));

                    PdfPTable titleTable = new PdfPTable(1);
                    titleTable.setTotalWidth(document.right() - document.left());

                    Image logoImg = PdfExporterUtils.createPdfImage(logo, dimLogo);
                    Image logorImg = PdfExporterUtils.createPdfImage(rmesLogo, dimLogor);
                    String[] titulo = null;
                    String tipoReport = "";
                    String tipoEquip = "";
                    // split with -1 keeps trailing empty parts. "Report:Crusher" gives "Report"
                    // and "Crusher", "Report:" gives an empty subtitle, and text after a second
                    // colon is dropped. Without a colon the subtitle stays empty.
                    if (title.contains(":")) {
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
                    fullTitle.setAlignment(Rectangle.ALIGN_CENTER);

                    PdfPCell cell1 = new PdfPCell();
                    PdfPCell cell2 = new PdfPCell(fullTitle);
                    PdfPCell cell3 = new PdfPCell();

                    // Cells keep their 30-point padding when logos are removed, so those rows
                    // still take space.
                    if (!removeLogos) {
                        cell1.addElement(logoImg);
                        cell3.addElement(logorImg);
                    }

                    cell1.setBorder(Rectangle.NO_BORDER);
                    cell2.setBorder(Rectangle.NO_BORDER);
                    cell3.setBorder(Rectangle.NO_BORDER);
                    cell1.setPadding(30f);
                    cell2.setPadding(30f);
                    cell3.setPadding(30f);
                    cell1.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Rectangle.ALIGN_MIDDLE);
                    cell2.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
                    cell2.setVerticalAlignment(Rectangle.ALIGN_MIDDLE);
                    cell3.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
                    cell3.setVerticalAlignment(Rectangle.ALIGN_MIDDLE);

                    titleTable.addCell(cell1);
                    titleTable.completeRow();
                    titleTable.addCell(cell2);
                    titleTable.completeRow();
                    titleTable.addCell(cell3);

                    // The table's top goes 50 points below the top margin, starting at the left
                    // margin.
                    titleTable.writeSelectedRows(0, -1, document.left(), document.top() - 50, writer.getDirectContent());

                    titleTable.setHorizontalAlignment(Rectangle.ALIGN_CENTER);

                } catch (IOException ex) {
                    // Printed rather than logged. Anything already drawn on this page stays.
                    ex.printStackTrace();
                } catch (ExporterException ex) {
                    Logger.getLogger(PdfExporterTemplatePageEventCentinela.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else {
                vertImage = Image.getInstance(vertPath);
                // Non-cover pages get a narrower 63-point strip with the same height and origin.
                vertImage.scaleAbsolute(63f, 627f);
                vertImage.setAbsolutePosition(0, 0);
                vertImage.setAlignment(Image.LEFT);
                vertImage.setScaleToFitHeight(true);
                if (!removeImg) {
                    writer.getDirectContent().addImage(vertImage);
                }
            }

        } catch (BadElementException ex) {
            Logger.getLogger(PdfExporterTemplatePageEventCentinela.class
                    .getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(PdfExporterTemplatePageEventCentinela.class
                    .getName()).log(Level.SEVERE, null, ex);

        } catch (DocumentException ex) {
            Logger.getLogger(PdfExporterTemplatePageEventCentinela.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void removeImg(boolean removeImg) {
        this.removeImg = removeImg;
    }

    public void removeLogos(boolean removeLogos) {
        this.removeLogos = removeLogos;
    }

}
