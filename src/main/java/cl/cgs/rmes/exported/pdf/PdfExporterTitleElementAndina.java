/*
 * One-column title block at 65% width that carries the same title, subtitle, description and
 * interval paragraph as the two-column version. The logo is not put in a cell; it is placed at an
 * absolute position on the given document. The constructor builds the cell first, then loads the
 * logo and, when the input has logos, adds it to the document at once. The document must already
 * be open, and any failure is rethrown as RuntimeException.
 */
package cl.cgs.rmes.exported.pdf;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

public class PdfExporterTitleElementAndina extends PdfPTable {

    private PdfExporterTitleInput input;
    private Font font;
    private Image logo;

    public PdfExporterTitleElementAndina(String title, String subtitle, Document document) {
        this(new PdfExporterTitleInput(title, subtitle), document);
    }

    public PdfExporterTitleElementAndina(PdfExporterTitleInput input, Document document) {
        super(1);
        this.input = input;

        try {
            // initValues needs the font, so the font is loaded before it runs.
            this.font = FontFactory.getFont(FontFactory.HELVETICA);
            this.initValues();
            this.logo = Image.getInstance("img/logo.jpg");
            // The lower-left corner sits 110 points left of the right margin and 70 below the top
            // margin; scaled to 80 by 98, the logo spans right-110 to right-30 and rises 28 points
            // above the top margin.
            logo.setAbsolutePosition((document.right() - 110), (document.top() - 70));
            logo.scaleAbsolute(80, 98);
            if (input.hasLogos()) {
                document.add(logo);
            }

        } catch (Exception e) {
            throw new RuntimeException("Esta excepcion no deberia ocurrir", e);
        }
    }

    private void initValues() throws DocumentException {

        // The table takes 65% of the available width and is left-aligned, so the right side stays
        // free where the logo is drawn.
        this.setWidthPercentage(65);

        Paragraph paragraph = new Paragraph();
        paragraph.add(Chunk.NEWLINE);

        //El encabezado se compone de 3 tanto el título y el subtítulo
        paragraph.add(new Phrase(input.getTitle(), new Font(font.getFamily(), 11, Font.BOLD, input.getTitleColor())));

        if (input.getSubtitle() != null) {
            paragraph.add(Chunk.NEWLINE);
            paragraph.add(new Phrase(input.getSubtitle(), new Font(font.getFamily(), 9, Font.BOLD, input.getSubtitleColor())));
        }

        //Dependiendo de la necesidad irá la descripción del gráfico/tabla
        if (input.getDescription() != null) {
            paragraph.add(Chunk.NEWLINE);
            paragraph.add(new Chunk(input.getDescription(), new Font(font.getFamily(), 8, Font.NORMAL, input.getDescriptionColor())));
        }

        // This line break is always added, so with an interval a blank line comes before it.
        paragraph.add(Chunk.NEWLINE);
        if (input.getInterval() != null) {
            paragraph.add(Chunk.NEWLINE);
            paragraph.add(new Chunk(input.getInterval(), new Font(font.getFamily(), 8, Font.BOLD, input.getIntervalColor())));
        }

        PdfPCell cell = new PdfPCell(paragraph);
        cell.setBorder(Rectangle.NO_BORDER);
        // Unlike the two-column version, no vertical alignment is set on this cell.
        cell.setBackgroundColor(input.getBoxColor());
        this.addCell(cell);
        this.setHorizontalAlignment(Element.ALIGN_LEFT);
    }

}
