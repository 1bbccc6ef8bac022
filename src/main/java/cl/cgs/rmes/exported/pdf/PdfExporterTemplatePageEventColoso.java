/*
 * Page-event handler that acts only at the end of each page of an exported PDF, drawing tables and
 * images at absolute positions through the writer's direct content. Title pages, tested the same
 * way as in the other templates, get a cover; every other page gets a three-cell footer with a
 * title line, the page number and an optional logo. The cover text comes from headers when given,
 * otherwise from splitting the constructor title on ':'. That split is kept in titulo and read by
 * later footers, so the footer wording depends on the cover having been drawn first.
 */
package cl.cgs.rmes.exported.pdf;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PdfExporterTemplatePageEventColoso extends PdfPageEventHelper {

    private String title;
    private String logoPath = "img/logoBlue.png"; //RUTA LOGO DE LA EMPRESA
    private String picPath = "img/colosobg.png"; //RUTA IMG PARA PAGINA DE TITULO

    private boolean removeImg = false;
    private boolean removeLogos = false;
    /**
     * Set only when the cover splits the title; until then footers fall back to headers[0].
     */
    private String titulo[];

    private IInterval interval;

    private Font fontTitle = FontFactory.getFont("Arial", 38, Font.BOLD, new BaseColor(35, 68, 131));
    private Font fontSubTitle = FontFactory.getFont("Arial", 20, Font.BOLD, new BaseColor(35, 68, 131));
    private Font fontSubTitleClear = FontFactory.getFont("Arial", 20, Font.BOLD, new BaseColor(119, 214, 242));
    private Font fontFooter = FontFactory.getFont("Arial", 12, Font.BOLD, new BaseColor(71, 100, 117));
    /**
     * Optional cover texts: [0] title, [1] plant, [2] light-blue line. The constructor creates
     * three null slots, and setHeaders can replace the array.
     */
    private String[] headers;

    public PdfExporterTemplatePageEventColoso(String title) {
        this(title, false, false);
    }

    public PdfExporterTemplatePageEventColoso(String title, boolean removeLogos) {
        this(title, removeLogos, false);
    }

    /**
     * The shorter constructors pass false for each flag they omit.
     */
    public PdfExporterTemplatePageEventColoso(String title, boolean RemoveLogos, boolean removeImage) {
        this.title = title;
        this.removeLogos = RemoveLogos;
        this.removeImg = removeImage;
        headers = new String[3];

    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        Image colosoImage = null;
        float[] dimLogo = new float[]{210, 158};
        float[] dimLogoB = new float[]{167, 48};

        try {
            // Footer branch for every page except the title page.
            if (writer.getPageNumber() != 2 && document.getPageNumber() != 0) { //HASN'T TITLE PAGE
                PdfPTable tableFooter;

                tableFooter = new PdfPTable(3);
                tableFooter.setTotalWidth(document.right() - document.left());
                // Relative widths 45:5:45 out of 95 give the side cells about 47% each and the
                // page cell about 5%.
                tableFooter.setWidths(new float[]{45, 5, 45});
                tableFooter.getDefaultCell().setBorder(0);

                SimpleDateFormat sdf;
                sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("es", "ES"));
                // When titulo is null the cell shows headers[0] alone, because the date is joined
                // only in the other branch of the conditional; with titulo set it shows titulo[0],
                // a line break and today's date in dd/MM/yyyy.
                PdfPCell cellTitle = new PdfPCell(new Phrase(titulo == null ? headers[0] : titulo[0] + "\n" + sdf.format(new Date()), fontFooter));
                cellTitle.setBorder(0);
                cellTitle.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                cellTitle.setVerticalAlignment(PdfPCell.ALIGN_BOTTOM);

                // The number shown is one less than the document's page number, so document page 4
                // prints 3.
                int page = document.getPageNumber() - 1;
                PdfPCell cellPage = new PdfPCell(new Phrase(page + "", fontFooter));
                cellPage.setBorder(0);
                cellPage.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                cellPage.setVerticalAlignment(PdfPCell.ALIGN_BOTTOM);

                PdfPCell cellLogo = new PdfPCell();
                cellLogo.setBorder(0);
                cellLogo.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                cellLogo.setVerticalAlignment(PdfPCell.ALIGN_BOTTOM);

                // The footer logo is scaled to 145 by 45 points; with removeLogos the right cell
                // stays empty.
                if (!removeLogos) {
                    colosoImage = Image.getInstance(logoPath);
                    colosoImage.scaleAbsolute(145, 45);
                    colosoImage.setAlignment(Image.RIGHT);
                    cellLogo.addElement(colosoImage);
                }

                tableFooter.addCell(cellTitle);
                tableFooter.addCell(cellPage);
                tableFooter.addCell(cellLogo);
                tableFooter.completeRow();
                // writeSelectedRows takes the table's top edge, so the footer hangs from the
                // bottom margin into the space below it.
                tableFooter.writeSelectedRows(00, -1, document.left() + 6, document.bottom(), writer.getDirectContent());

            } else {//TITLE PAGE
                try {
                    String tituloPlugin = "";
                    String tituloPlant = "";

                    // With no headers[0], a title holding ':' gives the plugin and plant parts,
                    // and a non-empty headers[1] overrides the plant; with no ':' both texts stay
                    // empty and titulo stays null.
                    if (headers[0] == null || headers[0].isEmpty()) {
                        if (title.contains(":")) {
                            titulo = title.split(":", -1);
                            tituloPlugin = titulo[0];
                            tituloPlant = (headers[1] == null || headers[1].isEmpty()) ? titulo[1] : headers[1];
                        }

                    } else {
                        // Given headers also replace the title field itself, and titulo remains
                        // null, so footers then show headers[0] alone.
                        title = headers[0];
                        tituloPlugin = title;
                        tituloPlant = headers[1];
                    }

                    PdfPTable tablePortada = new PdfPTable(1);
                    tablePortada.getDefaultCell().setBorder(0);
                    tablePortada.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
                    // Width is the right edge minus 50 points, not the margin span used elsewhere.
                    tablePortada.setTotalWidth(document.right() - 50);

                    // The cover logo is drawn at 80% size whatever removeLogos says.
                    Image logorImg = Image.getInstance(logoPath);
                    logorImg.scalePercent(80);

                    PdfPCell cellLogo = new PdfPCell(logorImg);
                    cellLogo.setBorder(0);
                    cellLogo.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    cellLogo.setVerticalAlignment(PdfPCell.ALIGN_TOP);
                    tablePortada.addCell(cellLogo);
                    tablePortada.completeRow();

                    // One blank cell is added several times to space the rows.
                    PdfPCell cellBlank = new PdfPCell(new Phrase(" "));
                    cellBlank.setBorder(0);
                    tablePortada.addCell(cellBlank);
                    tablePortada.completeRow();

                    PdfPCell cellTitle = new PdfPCell(new Paragraph(tituloPlugin, fontTitle));
                    cellTitle.setBorder(0);
                    cellTitle.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    cellTitle.setVerticalAlignment(PdfPCell.ALIGN_CENTER);
                    tablePortada.addCell(cellTitle);
                    tablePortada.completeRow();

                    tablePortada.addCell(cellBlank);
                    tablePortada.completeRow();

                    // The plant line is followed on a new line by the interval in parentheses, as
                    // produced by PdfExporterUtils from the interval field.
                    PdfPCell cellPlant = new PdfPCell(new Paragraph(tituloPlant + "\n(" + PdfExporterUtils.setDefaultInterval(interval) + ")", fontSubTitle));
                    cellPlant.setBorder(0);
                    cellPlant.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    cellPlant.setVerticalAlignment(PdfPCell.ALIGN_CENTER);
                    tablePortada.addCell(cellPlant);
                    tablePortada.completeRow();

                    tablePortada.addCell(cellBlank);
                    tablePortada.completeRow();

                    tablePortada.addCell(cellBlank);
                    tablePortada.completeRow();
                    tablePortada.addCell(cellBlank);
                    tablePortada.completeRow();

                    // An empty headers[2] falls back to a fixed text looked up in Keys.
                    String titleLightBlue = (headers[2] == null || headers[2].isEmpty()) ? Keys.get("Superintendencia_de_Analisis_y_Mejoramiento") : headers[2];
                    PdfPCell cellLightBlue = new PdfPCell(new Paragraph(titleLightBlue, fontSubTitleClear));
                    cellLightBlue.setBorder(0);
                    cellLightBlue.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    cellLightBlue.setVerticalAlignment(PdfPCell.ALIGN_CENTER);
                    tablePortada.addCell(cellLightBlue);
                    tablePortada.completeRow();
                    // The cover table starts 6 points right of the left margin and 30 below the
                    // top.
                    tablePortada.writeSelectedRows(0, -1, document.left() + 6, document.top() - 30, writer.getDirectContent());

                    // The bottom picture, 722 by 251 at (45, 45), is the only cover element that
                    // removeImg turns off.
                    if (!removeImg) {
                        colosoImage = Image.getInstance(picPath);
                        colosoImage.scaleAbsolute(722, 251);
                        colosoImage.setAbsolutePosition(45, 45);
                        colosoImage.setAlignment(Image.MIDDLE);
                        colosoImage.setScaleToFitHeight(true);
                        writer.getDirectContent().addImage(colosoImage);
                    }
                } catch (IOException ex) {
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

    /**
     * The array is read by index 0 to 2, so a replacement needs at least three slots.
     */
    public void setHeaders(String[] headers) {
        this.headers = headers;
    }
}
