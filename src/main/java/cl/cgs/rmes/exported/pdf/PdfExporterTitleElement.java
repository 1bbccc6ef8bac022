/*
 * Two-column table that serves as a title block. The left cell holds a paragraph with the title,
 * an optional subtitle, an optional description and an optional interval line on the input's box
 * color. The right cell holds a logo image or an empty phrase. The constructor loads the font and
 * logo and builds both cells, so the table is complete once constructed, and any failure there is
 * rethrown unchecked.
 */
package cl.cgs.rmes.exported.pdf;

import com.itextpdf.text.Chunk;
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

/**
 * Clase para crear el elemento título con tabla
 *
 */
public class PdfExporterTitleElement extends PdfPTable {

    private PdfExporterTitleInput input;
    private Font font;
    /**
     * Loaded from img/logo.jpg for every instance, even when the input asks for no logos.
     */
    private Image logo;

    public PdfExporterTitleElement(String title, String subtitle) {
        this(new PdfExporterTitleInput(title, subtitle), true);
    }

    /**
     * With scaled true the logo is first set to 10 by 15 points; the one-argument and
     * title/subtitle constructors pass true.
     */
    public PdfExporterTitleElement(String title, String subtitle, boolean scaled) {
        this(new PdfExporterTitleInput(title, subtitle), scaled);
    }

    public PdfExporterTitleElement(PdfExporterTitleInput input) {
        this(input, true);
    }

    public PdfExporterTitleElement(PdfExporterTitleInput input, boolean scaled) {
        super(2);
        this.input = input;

        try {
            this.font = FontFactory.getFont(FontFactory.HELVETICA);
            this.logo = Image.getInstance("img/logo.jpg");

            if (scaled) {
                this.logo.scaleAbsolute(10, 15);
            }

            this.initValues();
        } catch (Exception ex) {
            // Checked failures, such as an unreadable logo file, surface as RuntimeException with
            // the cause attached.
            throw new RuntimeException("Esta excepcion no deberia ocurrir", ex);
        }
    }

    /**
     * Crea el codigo PDF y otros valores
     *
     * @throws DocumentException
     */
    private void initValues() throws DocumentException {

        this.setWidthPercentage(100);
        // Relative widths of 70 and 30 split the full available width.
        this.setWidths(new int[]{70, 30});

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

        // This line break is always added, so with an interval a blank line comes before it, and
        // without one the text ends in a line break.
        paragraph.add(Chunk.NEWLINE);
        if (input.getInterval() != null) {
            paragraph.add(Chunk.NEWLINE);
            paragraph.add(new Chunk(input.getInterval(), new Font(font.getFamily(), 8, Font.BOLD, input.getIntervalColor())));
        }

        PdfPCell cell = new PdfPCell(paragraph);

        cell.setBorder(Rectangle.NO_BORDER);
        cell.setBackgroundColor(input.getBoxColor());
        cell.setVerticalAlignment(Element.ALIGN_TOP);
        this.addCell(cell);

        //En esta celda se colocan los logos, sino imprime vacio
        PdfPCell cellImage = input.hasLogos() ? new PdfPCell(logo, true)
                : new PdfPCell(new Phrase(""));
        // The input's height fixes the row height; with the true fit flag the logo is scaled into
        // that cell.
        cellImage.setFixedHeight(input.getHeight());
        cellImage.setPadding(2);
        cellImage.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cellImage.setBorder(Rectangle.NO_BORDER);
        this.addCell(cellImage);
    }
}
