/*
 * Draws a branded page template onto an iText PDF as pages open and close. onStartPage picks a
 * portrait or landscape layout from isVertical. Portrait repeats a header banner, a white title,
 * the subtitle and a three-column date row on every page. Landscape repeats only the banner, and
 * on the cover page it adds a period line, the subtitle, an equipment list, a picture and a
 * coloured footer band. onEndPage adds a logo-and-text footer only in portrait. setInterval must
 * run before the first page opens, since both layouts read interval without a null check.
 */
package cl.cgs.rmes.exported.pdf;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class PdfExporterTemplatePageEventAntamina extends PdfPageEventHelper {

    /**
     * Title is drawn in white over the banner at an absolute position; the subtitle is added to
     * the page flow below it.
     */
    private String title;
    private String subtitle;
    /**
     * Fixed at construction. It also decides the size of fontDate there.
     */
    private boolean isVertical = true;
    private boolean removeImg = false;
    private boolean removeLogos = false;
    private IInterval interval;
    /**
     * Names shown on the landscape cover. The list starts empty, so the cover still renders with
     * no names when setSubsystems is never called.
     */
    private List<Subsystem> ssList = new ArrayList<Subsystem>();
    /**
     * Shared and mutable. Each landscape cover replaces it with Calibri 24 and then shrinks that
     * same object to 18 pt.
     */
    Font fontTitle = FontFactory.getFont(FontFactory.HELVETICA, 10f, Font.UNDERLINE);
    /**
     * Built in the constructor as 10 pt bold for portrait or 16 pt for landscape. The landscape
     * cover later sets this same object to 18 pt.
     */
    Font fontDate;
    Font fontFooter = FontFactory.getFont("Arial", 9f, Font.BOLDITALIC, new BaseColor(128, 128, 128));

    public PdfExporterTemplatePageEventAntamina(String title, String subtitle, boolean isVertical, boolean removeLogos) {
        this(title, subtitle, isVertical, removeLogos, false);
    }

    public PdfExporterTemplatePageEventAntamina(String title, String subtitle, boolean isVertical, boolean RemoveLogos, boolean removeImage) {
        this.title = title;
        this.subtitle = subtitle;
        this.isVertical = isVertical;
        this.removeLogos = RemoveLogos;
        this.removeImg = removeImage;
        fontDate = FontFactory.getFont(FontFactory.HELVETICA, isVertical ? 10f : 16f, Font.BOLD);

    }

    /**
     * Runs as each page opens, before its body content, so the paragraph and tables added with
     * document.add take the top of the body and push later content down. I/O, exporter and
     * document failures are logged, and they end the header for that page at the point of failure
     * rather than stopping the export.
     */
    @Override
    public void onStartPage(PdfWriter writer, Document document) {
        super.onStartPage(writer, document);

        try {

            if (isVertical) {

                // Read relative to the process working directory on every page. A missing file
                // throws IOException, which skips everything after it for this page.
                BufferedImage header = ImageIO.read(new File("img/header.png"));

                // Scaled to 612 x 62 points and placed from x = 0. Its bottom sits 13 points above
                // the top margin, so it spans top + 13 to top + 75.
                Image headerImg = PdfExporterUtils.createPdfImage(header, new float[]{612, 62});
                headerImg.setAlignment(Image.ALIGN_CENTER);
                headerImg.setAbsolutePosition(0, document.top() + 13);
                writer.getDirectContent().addImage(headerImg);

                Font headerFont = new Font(Font.FontFamily.TIMES_ROMAN, 18f, Font.BOLD);
                headerFont.setColor(BaseColor.WHITE);

                PdfPTable tableHeaderTitle = new PdfPTable(1);
                tableHeaderTitle.setTotalWidth(document.right() - document.left());
                tableHeaderTitle.getDefaultCell().setBorder(PdfPCell.NO_BORDER);

                PdfPCell celHeader = new PdfPCell(new Phrase(title, headerFont));
                celHeader.setBorder(Rectangle.NO_BORDER);
                celHeader.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
                celHeader.setVerticalAlignment(Rectangle.ALIGN_MIDDLE);
                tableHeaderTitle.addCell(celHeader);

                tableHeaderTitle.completeRow();
                tableHeaderTitle.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
                // The row's top edge goes at top + 60, inside the banner span worked out above, so
                // the white title reads over the image, 10 points right of the left margin.
                tableHeaderTitle.writeSelectedRows(0, -1, document.left() + 10, document.top() + 60, writer.getDirectContent());

                // Subtitle and date row go into the normal flow, so every portrait page repeats
                // them.
                Paragraph pTitle = new Paragraph(subtitle, fontTitle);
                pTitle.setSpacingBefore(10f);
                pTitle.setSpacingAfter(10f);

                document.add(pTitle);

                PdfPTable tableDate = new PdfPTable(3);
                tableDate.setWidthPercentage(95f);
                tableDate.setWidths(new float[]{33f, 33f, 33f});
                tableDate.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                // Both dates come from interval. A null interval throws NullPointerException here,
                // which none of the catch blocks below handles.
                String fromDate = DateFormatRmes.getInstance()
                                                .formatOnlyDateFormatB(interval.getFromAsDate());
                String toDate = DateFormatRmes.getInstance()
                                              .formatOnlyDateFormatB(interval.getToAsDate());

                // 12-hour clock with an AM/PM marker, taken from the interval start only. For
                // example, a start at 14:05 prints 02:05 PM in an English locale.
                DateFormat readFormat = new SimpleDateFormat("hh:mm aa");
                String hora = readFormat.format(interval.getFromAsDate());

                // Three equal columns, read left to right: start date with its label, end date,
                // start time.
                tableDate.addCell(new Phrase(Keys.get("Periodo_Analisis") + ": " + fromDate, fontDate));
                tableDate.addCell(new Phrase("Hasta: " + toDate, fontDate));
                tableDate.addCell(new Phrase("Hora: " + hora, fontDate));

                document.add(tableDate);

            } else {

                BufferedImage header = ImageIO.read(new File("img/header.png"));

                // Landscape banner of 799 x 81 points from x = 0, with its bottom 15 points above
                // the top margin. It is drawn on every landscape page, cover or not.
                Image headerImg = PdfExporterUtils.createPdfImage(header, new float[]{799, 81});
                headerImg.setAlignment(Image.ALIGN_CENTER);
                headerImg.setAbsolutePosition(0, document.top() + 15);
                writer.getDirectContent().addImage(headerImg);

                // Cover page
                if (writer.getPageNumber() == 2 || document.getPageNumber() == 0) {

                    // The cover block runs when the writer reports page 2 or the document reports
                    // page 0. All other landscape pages get only the banner.
                    Font headerFont = FontFactory.getFont("Calibri", 28f, Font.BOLD, BaseColor.WHITE);
                    headerFont.setColor(BaseColor.WHITE);

                    PdfPTable tableHeaderTitle = new PdfPTable(1);
                    tableHeaderTitle.setTotalWidth(document.right() - document.left());
                    tableHeaderTitle.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                    PdfPCell celHeader = new PdfPCell(new Phrase(title, headerFont));
                    celHeader.setBorder(Rectangle.NO_BORDER);
                    celHeader.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
                    celHeader.setVerticalAlignment(Rectangle.ALIGN_MIDDLE);
                    tableHeaderTitle.addCell(celHeader);

                    tableHeaderTitle.completeRow();
                    tableHeaderTitle.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
                    // The title row's top goes at top + 70, inside the banner span of top + 15 to
                    // top + 96.
                    tableHeaderTitle.writeSelectedRows(0, -1, document.left() + 10, document.top() + 70, writer.getDirectContent());

                    PdfPTable tableDate = new PdfPTable(1);
                    tableDate.setSpacingAfter(5f);
                    tableDate.setWidthPercentage(60f);
                    tableDate.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    tableDate.setHorizontalAlignment(Rectangle.ALIGN_LEFT);

                    String fromDate = DateFormatRmes.getInstance()
                                                    .formatOnlyDateFormatB(interval.getFromAsDate());
                    String toDate = DateFormatRmes.getInstance()
                                                  .formatOnlyDateFormatB(interval.getToAsDate());

                    // This changes the shared fontDate object, so later covers reuse it at 18 pt.
                    fontDate.setSize(18f);
                    // One line in the form label: from al to, where the label text comes from
                    // Keys.
                    tableDate.addCell(new Phrase(Keys.get("Periodo_Analisis") + ": " + fromDate + " al " + toDate, fontDate));

                    document.add(tableDate);
                    // Replaces the shared field. This same object is then shrunk to 18 pt for the
                    // equipment heading once the subtitle has been added.
                    fontTitle = FontFactory.getFont("Calibri", 24f, Font.NORMAL);

                    Paragraph pTitle = new Paragraph(subtitle, fontTitle);

                    pTitle.setAlignment(Rectangle.ALIGN_RIGHT);
                    // A large left indent combined with right alignment pushes the subtitle into
                    // the right half, above the boxed equipment list.
                    pTitle.setIndentationLeft(310f);
                    pTitle.setIndentationRight(50f);
                    pTitle.setSpacingBefore(70f);
                    pTitle.setSpacingAfter(10f);

                    document.add(pTitle);
                    fontTitle.setSize(18f);
                    Paragraph pequipments = new Paragraph(Keys.get("Listado_de_Equipos_analizados") + ":", fontTitle);
                    pequipments.setAlignment(Rectangle.ALIGN_RIGHT);
                    pequipments.setIndentationLeft(380f);
                    pequipments.setIndentationRight(100f);
                    pequipments.setSpacingBefore(8f);
                    pequipments.setSpacingAfter(10f);
                    document.add(pequipments);

                    // setAbsolutePosition fixes the lower-left corner, so the 296-point-high
                    // picture spans top - 460 to top - 164 at the left margin.
                    BufferedImage imgPortada = ImageIO.read(new File("img/portada.png"));
                    Image portadaIma = PdfExporterUtils.createPdfImage(imgPortada, new float[]{400, 296});
                    portadaIma.setAlignment(Image.LEFT);
                    portadaIma.setAbsolutePosition(document.left(), document.top() - 460);
                    writer.getDirectContent().addImage(portadaIma);

                    PdfContentByte canvas = writer.getDirectContent();

                    // Frame from half of right() plus 30 to 20 points inside the right margin,
                    // running vertically from top - 445 to top - 200. The list written below at
                    // top - 220 falls inside it.
                    Rectangle rect = new Rectangle(document.right() / 2 + 30, document.top() - 445, document.right() - 20, document.top() - 200);

                    rect.setBorder(Rectangle.BOX);
                    rect.setBorderWidth(1.0f);

                    canvas.rectangle(rect);

                    PdfPTable tableSs1 = new PdfPTable(1);

                    tableSs1.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    tableSs1.setWidthPercentage(25f);
                    PdfPTable tableSs2 = new PdfPTable(1);

                    tableSs2.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    tableSs2.setWidthPercentage(25f);

                    // Indexes 0 to 9 fill the first column and 10 to 19 the second; names from
                    // index 20 on are not drawn. For example, 14 subsystems give 10 rows on the
                    // left and 4 on the right, each 20 points high.
                    for (int i = 0; i < ssList.size(); i++) {
                        if (i < 10) {
                            String ssName = ssList.get(i).getName();
                            PdfPCell cel = new PdfPCell(new Phrase("- " + ssName, FontFactory.getFont(FontFactory.HELVETICA, 12f, Font.NORMAL)));
                            cel.setBorder(PdfPCell.NO_BORDER);
                            cel.setFixedHeight(20);
                            cel.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
                            tableSs1.addCell(cel);
                            tableSs1.completeRow();

                        } else if ((i >= 10) && i < 20) {
                            String ssName = ssList.get(i).getName();
                            PdfPCell cel = new PdfPCell(new Phrase("- " + ssName, FontFactory.getFont(FontFactory.HELVETICA, 12f, Font.NORMAL)));
                            cel.setBorder(PdfPCell.NO_BORDER);
                            cel.setFixedHeight(20);
                            cel.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
                            tableSs2.addCell(cel);
                            tableSs2.completeRow();
                        }
                    }
                    // A second column appears only for more than 10 subsystems. With exactly 10,
                    // one 100% column holds them all.
                    PdfPTable tablessList = new PdfPTable(ssList.size() > 10 ? 2 : 1);
                    tablessList.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                    // Written at fixed coordinates (left + 410, top - 220), so it lands in the
                    // framed area and takes no room in the page flow.
                    tablessList.setTotalWidth(document.right() / 2f - 30f);
                    tablessList.setWidths(ssList.size() > 10 ? new float[]{50, 50} : new float[]{100});

                    tablessList.addCell(tableSs1);
                    if (ssList.size() > 10) {
                        tablessList.addCell(tableSs2);
                    }
                    tablessList.completeRow();
                    tablessList.writeSelectedRows(0, -1, document.left() + 410, document.top() - 220, writer.getDirectContent());

                    // Teal fill for a band along the bottom edge, 50 points high from y = 0.
                    canvas.setColorFill(new BaseColor(12, 133, 154));

                    canvas.rectangle(document.left() - 20, 0, document.right() + 50, 50);
                    canvas.fillStroke();

                    BaseFont font = FontFactory.getFont(FontFactory.HELVETICA, 18f, BaseColor.WHITE).getBaseFont();

                    // Saving and restoring the state keeps the white fill and font local to this
                    // text, while the teal fill set before stays in effect afterwards. The
                    // baseline starts at (320, 20), inside the band.
                    canvas.saveState();
                    canvas.beginText();
                    canvas.setFontAndSize(font, 18f);
                    canvas.setColorFill(BaseColor.WHITE);
                    canvas.moveText(320, 20);
                    canvas.showText(Keys.get("Ingenieria_de_Mantenimiento_y_Confiabilidad"));
                    canvas.endText();
                    canvas.restoreState();

                }
            }

        } catch (IOException ex) {
            // Logged only. Whatever was drawn before the failure stays on the page.
            Logger.getLogger(PdfExporterTemplatePageEventAntamina.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ExporterException ex) {
            Logger.getLogger(PdfExporterTemplatePageEventAntamina.class.getName()).log(Level.SEVERE, null, ex);
        } catch (DocumentException ex) {
            Logger.getLogger(PdfExporterTemplatePageEventAntamina.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Portrait only. After the body, this draws a two-column footer with the logo in the 60%
     * column and a Keys label in the 40% column, its top at the bottom margin. Landscape pages get
     * no footer here; their cover band comes from onStartPage.
     */
    @Override
    public void onEndPage(PdfWriter writer, Document document) {

        if (isVertical) {
            try {

                PdfPTable tableFooter = new PdfPTable(2);
                tableFooter.setTotalWidth(document.right() - document.left());
                tableFooter.setWidths(new float[]{60, 40});
                tableFooter.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                tableFooter.setHorizontalAlignment(Rectangle.ALIGN_CENTER);

                PdfPCell cellLogo = new PdfPCell();
                cellLogo.setBorder(Rectangle.NO_BORDER);
                cellLogo.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
                cellLogo.setVerticalAlignment(Rectangle.ALIGN_BOTTOM);

                // Loaded on every page and forced to 89 x 26 points, whatever the file's
                // proportions.
                Image rmesImage = Image.getInstance("img/mes.jpg");
                rmesImage.scaleAbsolute(89, 26f);
                rmesImage.setAlignment(Image.LEFT);

                cellLogo.addElement(rmesImage);

                PdfPCell cellTitle = new PdfPCell(new Phrase(Keys.get("Ingenieria_de_Mantenimiento_y_Confiabilidad"), fontFooter));
                cellTitle.setBorder(Rectangle.NO_BORDER);
                cellTitle.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
                cellTitle.setVerticalAlignment(Rectangle.ALIGN_MIDDLE);

                tableFooter.addCell(cellLogo);
                tableFooter.addCell(cellTitle);
                tableFooter.completeRow();
                tableFooter.writeSelectedRows(0, -1, document.left(), document.bottom(), writer.getDirectContent());

            } catch (DocumentException ex) {
                Logger.getLogger(PdfExporterDefaultPageEvent.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(PdfExporterDefaultPageEvent.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    public void removeImg(boolean removeImg) {
        this.removeImg = removeImg;
    }

    public void removeLogos(boolean removeLogos) {
        this.removeLogos = removeLogos;
    }

    /**
     * Supplies the dates that both layouts print. It must be called before the first page opens.
     */
    public void setInterval(IInterval i) {
        interval = i;
    }

    /**
     * Stores the reference as given, so later changes to the list show on covers drawn afterwards.
     * Only the first 20 entries are drawn.
     */
    public void setSubsystems(List<Subsystem> ssList) {
        this.ssList = ssList;
    }

}
