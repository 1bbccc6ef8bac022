/*
 * Draws a footer on each page as iText finishes it, unless MainConfig reports the Coloso or
 * Antamina flavor, in which case nothing is drawn. The text chosen depends on the author name and
 * date given at construction: with a name, one line naming the author and date; without one, a
 * generic resource string plus the date if one was given. Two further private builders draw a
 * page-number footer and a logo-and-title table footer.
 */
package cl.cgs.rmes.exported.pdf;

import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Adds a default footer to the pages of the exported pdf.
 *
 */
public class PdfExporterDefaultPageEvent extends PdfPageEventHelper {

    /**
     * Only its base font is used; text is drawn at size 10, not the 9 given here.
     */
    private Font font = FontFactory.getFont(FontFactory.HELVETICA, 9, Font.NORMAL);
    /**
     * Both stay null with the no-argument constructor, which leads addDefaultFooter to the generic
     * text with no date.
     */
    Date dateFooter;
    String nameFooter;

    PdfExporterDefaultPageEvent(String nameFooter, Date dateFooter) {
        this.nameFooter = nameFooter;
        this.dateFooter = dateFooter;
    }

    PdfExporterDefaultPageEvent() {
    }

    /**
     * Called by iText once for each page as it ends.
     */
    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        MainConfig config = MainConfig.getInstance();
        switch (config.getActualFlavor()) {
            case Coloso:
                return;
            case Antamina:
                return;

            default:
                addDefaultFooter(document, writer);
        }
    }
    // Agrega el Footer default

    private void addDefaultFooter(Document document, PdfWriter writer) {
        // Text goes straight onto the page content; saveState and restoreState keep the font and
        // position changes from affecting later drawing on the page.
        DateFormatRmes dfr = DateFormatRmes.getInstance();
        PdfContentByte cb = writer.getDirectContent();
        cb.saveState();
        cb.beginText();
        cb.setFontAndSize(font.getBaseFont(), 10);
        cb.moveText(84, 5);
        if (nameFooter != null && !nameFooter.isEmpty()) {
            cb.showText("Reporte realizado por " + nameFooter + ", el " + dfr.formatOnlyDateFormatB(dateFooter));
        } else {
            cb.showText(Utilities.getString("Reporte_generado_por_RMES"));
            if(dateFooter!=null){
                // moveText is relative to the start of the current line, so the date lands at 84 +
                // width - 150; on A4 (595 wide) that is x = 529.
                cb.moveText(document.getPageSize().getWidth() - 150, 0);
                cb.showText(dfr.formatOnlyDateFormatB(dateFooter));

            }
        }


        cb.endText();
        cb.restoreState();
    }

    /**
     * Skips landscape letter pages; otherwise prints one less than the current page number, so
     * page 3 shows "2", at x = right()/2, which is 285 on A4 with 25-unit margins.
     */
    private void addColosoFooter(Document document, PdfWriter writer) {
        if ((document.getPageSize().equals(PageSize.LETTER.rotate()))) {
            return;
        }
        int page=document.getPageNumber()-1;
        DateFormatRmes dfr = DateFormatRmes.getInstance();
        PdfContentByte cb = writer.getDirectContent();
        cb.saveState();
        cb.beginText();
        cb.setFontAndSize(font.getBaseFont(), 10);
        cb.moveText(document.right()/2, 5);
        cb.showText("" + page);
        cb.endText();
        cb.restoreState();
    }

    /**
     * Builds a borderless two-column table spanning the margins, split 60:40, with the image from
     * img/mes.jpg (89 by 26) on the left and a grey bold-italic title on the right. Errors while
     * loading the image or setting widths are logged and the footer is skipped.
     */
    private void addAntaminaFooter(Document document, PdfWriter writer) {
        try {
            Font fontFooter = FontFactory.getFont("Arial", 9, Font.BOLDITALIC, new BaseColor(128, 128, 128));
            PdfPTable tableFooter = new PdfPTable(2);
            tableFooter.setTotalWidth(document.right() - document.left());
            tableFooter.setWidths(new float[]{60f, 40f});

            tableFooter.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            tableFooter.setHorizontalAlignment(Element.ALIGN_CENTER);
            PdfPCell cellLogo = new PdfPCell();
            cellLogo.setBorder(Rectangle.NO_BORDER);
            cellLogo.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            cellLogo.setVerticalAlignment(PdfPCell.ALIGN_BOTTOM);

            Image rmesImage = Image.getInstance("img/mes.jpg");
            rmesImage.scaleAbsolute(89, 26);
            rmesImage.setAlignment(Image.LEFT);

            cellLogo.addElement(rmesImage);
            PdfPCell cellTitle = new PdfPCell(new Phrase("Ingeniería de Mantenimiento y Confiabilidad", fontFooter));
            cellTitle.setBorder(Rectangle.NO_BORDER);
            cellTitle.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            cellTitle.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
            tableFooter.addCell(cellLogo);
            tableFooter.addCell(cellTitle);
            tableFooter.completeRow();
            // Rows 0 to -1 means all rows; the table's top-left corner is placed 20 units above
            // the bottom margin and it grows downward from there.
            tableFooter.writeSelectedRows(0, -1, document.left(), document.bottom() + 20, writer.getDirectContent());


        } catch (DocumentException ex) {
            Logger.getLogger(PdfExporterDefaultPageEvent.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(PdfExporterDefaultPageEvent.class.getName()).log(Level.SEVERE, null, ex);
        }


    }
}
