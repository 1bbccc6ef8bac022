package cl.cgs.rmes.exported.pdf;

import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.utilities.Keys;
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
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Fuentes, colores y bloques comunes de los reportes PDF (iText).
 * <p>
 * Las fuentes son objetos compartidos y mutables: un cambio de tamano en una de ellas lo ven todos
 * los reportes que la usan despues.
 */
public final class PdfExporterUtils {

    /* C O L O R E S */
    public static final BaseColor COLOR_TITLE_MAIN = new BaseColor(0, 51, 102);
    public static final BaseColor COLOR_TABLE_HEADER_BG = new BaseColor(0, 51, 102);
    public static final BaseColor COLOR_TABLE_HEADER_BORDER = new BaseColor(0, 51, 102);
    public static final BaseColor COLOR_TABLE_BODY_BG = BaseColor.WHITE;
    public static final BaseColor COLOR_TABLE_BODY_BORDER = new BaseColor(160, 160, 160);

    public static final BaseColor COLOR_TITLE_ESCONDIDA = new BaseColor(230, 84, 0);
    public static final BaseColor COLOR_SUBTITLE_ESCONDIDA = new BaseColor(51, 51, 51);
    public static final BaseColor COLOR_DESCRIPTION_ESCONDIDA = new BaseColor(89, 89, 89);
    public static final BaseColor COLOR_INTERVAL_ESCONDIDA = new BaseColor(128, 128, 128);
    public static final BaseColor COLOR_BOX_ESCONDIDA = new BaseColor(242, 242, 242);
    public static final BaseColor COLOR_TABLE_HEADER_BG_ESCONDIDA = new BaseColor(230, 84, 0);
    public static final BaseColor COLOR_TABLE_BODY_BG_ESCONDIDA = new BaseColor(253, 234, 222);

    /* F U E N T E S */
    public static final Font FONT_TITLE = FontFactory.getFont(FontFactory.HELVETICA, 18, Font.BOLD, COLOR_TITLE_MAIN);
    public static final Font FONT_CHAPTER = FontFactory.getFont(FontFactory.HELVETICA, 12, Font.BOLD, COLOR_TITLE_MAIN);
    public static final Font FONT_TEXT = FontFactory.getFont(FontFactory.HELVETICA, 9, Font.NORMAL, BaseColor.BLACK);
    public static final Font FONT_TABLE_HEADER = FontFactory.getFont(FontFactory.HELVETICA, 7, Font.BOLD, BaseColor.WHITE);
    public static final Font FONT_TABLE_BODY = FontFactory.getFont(FontFactory.HELVETICA, 7, Font.NORMAL, BaseColor.BLACK);
    public static final Font FONT_TITLESCONDIDA = FontFactory.getFont(FontFactory.HELVETICA, 12, Font.BOLD, COLOR_TITLE_ESCONDIDA);
    public static final Font FONT_TEXTESCONDIDA = FontFactory.getFont(FontFactory.HELVETICA, 9, Font.NORMAL, COLOR_DESCRIPTION_ESCONDIDA);
    public static final Font MinFONT_CHAPTERESCONDIDA = FontFactory.getFont(FontFactory.HELVETICA, 9, Font.BOLD, COLOR_TITLE_ESCONDIDA);
    public static final Font MinFONT_TEXTESCONDIDA = FontFactory.getFont(FontFactory.HELVETICA, 7, Font.NORMAL, COLOR_DESCRIPTION_ESCONDIDA);
    public static final Font MinFONT_TABLE_HEADER = FontFactory.getFont(FontFactory.HELVETICA, 5, Font.BOLD, BaseColor.WHITE);
    public static final Font MinFONT_TABLE_BODY = FontFactory.getFont(FontFactory.HELVETICA, 5, Font.NORMAL, BaseColor.BLACK);

    /** Grosor de las lineas de las tablas */
    private static final float BORDER_WIDTH = 0.5f;

    /**
     * Month names are always Spanish, whatever the default locale.
     */
    private static final Locale LOCALE_ES = new Locale("es", "ES");

    private PdfExporterUtils() {
    }

    /**
     * Lanza una {@link PdfExporterRuntimeException} con el mensaje si la condicion se cumple
     */
    public static void throwEx(boolean condition, String message) {
        if (condition) {
            throw new PdfExporterRuntimeException(message);
        }
    }

    /* I M A G E N E S */

    /**
     * Convierte la imagen a una imagen del pdf, escalada para caber en el ancho y alto dados (se
     * mantiene la proporcion) y centrada.
     *
     * @param image
     *            la imagen
     * @param dimension
     *            ancho y alto maximos, en puntos
     * @throws ExporterException
     *             si la imagen no se puede convertir
     */
    public static Image createPdfImage(java.awt.Image image, float[] dimension) throws ExporterException {
        Image pdfImage = toPdfImage(image);
        // dimension holds width then height. scaleToFit keeps the aspect ratio, so usually only
        // one of the two limits is reached.
        pdfImage.scaleToFit(dimension[0], dimension[1]);
        pdfImage.setAlignment(Image.MIDDLE);
        return pdfImage;
    }

    /**
     * Convierte la imagen a una imagen del pdf escalada por el factor dado (1 es el tamano
     * original, a 72 puntos por pulgada).
     *
     * @throws ExporterException
     *             si la imagen no se puede convertir
     */
    public static Image createPdfImage(java.awt.Image image, float scale) throws ExporterException {
        Image pdfImage = toPdfImage(image);
        // scalePercent takes a percentage, so a scale of 0.5 becomes 50.
        pdfImage.scalePercent(scale * 100f);
        pdfImage.setAlignment(Image.MIDDLE);
        return pdfImage;
    }

    private static Image toPdfImage(java.awt.Image image) throws ExporterException {
        if (image == null) {
            throw new ExporterException(Keys.Error_al_exportar_archivo);
        }
        try {
            return Image.getInstance(image, null);
        } catch (BadElementException ex) {
            throw new ExporterException(Keys.Error_al_exportar_archivo, ex);
        } catch (IOException ex) {
            throw new ExporterException(Keys.Error_al_exportar_archivo, ex);
        }
    }

    /**
     * Copia la imagen a una BufferedImage (con transparencia)
     */
    public static BufferedImage toBufferedImage(java.awt.Image image) {
        // A BufferedImage is returned as is, not copied, so drawing on the result changes the
        // caller's image.
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }
        // getWidth and getHeight return -1 while the size is still unknown. The minimum of 1 keeps
        // the BufferedImage constructor from rejecting the size.
        BufferedImage bi = new BufferedImage(Math.max(1, image.getWidth(null)), Math.max(1, image.getHeight(null)),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = bi.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return bi;
    }

    /* T A B L A S */

    /**
     * Pone los bordes de una celda de cabecera: un marco del color dado
     */
    public static void borderHeaderCell(PdfPCell cell, BaseColor borderColor) {
        cell.setBorder(Rectangle.BOX);
        cell.setBorderColor(borderColor);
        cell.setBorderWidth(BORDER_WIDTH);
    }

    /**
     * Pone los bordes de una celda del cuerpo: solo las lineas interiores de la tabla (abajo salvo
     * en la ultima fila, a la derecha salvo en la ultima columna). El marco exterior lo dibuja
     * {@link PdfExporterLayoutEvent}.
     */
    public static void bordertBodyCell(PdfPCell cell, int row, int col, BaseColor borderColor, int rowCount,
            int columnCount) {
        int border = Rectangle.NO_BORDER;
        // Only the last row and the last column lose their line. In a 3x3 body, cell (2,2) gets no
        // border and cell (0,0) gets bottom and right.
        if (row < rowCount - 1) {
            border |= Rectangle.BOTTOM;
        }
        if (col < columnCount - 1) {
            border |= Rectangle.RIGHT;
        }
        cell.setBorder(border);
        cell.setBorderColor(borderColor);
        cell.setBorderWidth(BORDER_WIDTH);
    }

    /**
     * Tabla pdf con todas las columnas de la tabla
     */
    public static PdfPTable createTable(JTable table) {
        return createTable(table, 0);
    }

    /**
     * Tabla pdf con las columnas de la tabla desde beginCol: la cabecera con los nombres de las
     * columnas y el cuerpo con el texto que muestra la tabla en pantalla.
     */
    public static PdfPTable createTable(JTable table, int beginCol) {
        TableModel model = table.getModel();
        int columnCount = model.getColumnCount();
        int rowCount = model.getRowCount();
        // beginCol must be below the model's column count, since the pdf table needs at least one
        // column.
        PdfPTable pdfTable = new PdfPTable(columnCount - beginCol);
        pdfTable.setWidthPercentage(100);
        // Columns and rows are read in model order, so reordering or sorting done in the on-screen
        // view does not carry over.
        for (int col = beginCol; col < columnCount; col++) {
            PdfPCell cell = new PdfPCell(new Phrase(model.getColumnName(col), FONT_TABLE_HEADER));
            cell.setBackgroundColor(COLOR_TABLE_HEADER_BG);
            borderHeaderCell(cell, COLOR_TABLE_HEADER_BORDER);
            pdfTable.addCell(cell);
        }
        for (int row = 0; row < rowCount; row++) {
            for (int col = beginCol; col < columnCount; col++) {
                String text = format(model.getValueAt(row, col), table, row, col);
                PdfPCell cell = new PdfPCell(new Phrase(text, FONT_TABLE_BODY));
                cell.setBackgroundColor(COLOR_TABLE_BODY_BG);
                // col and columnCount are both model indices, so the last model column is the one
                // without a right line, whatever beginCol is.
                bordertBodyCell(cell, row, col, COLOR_TABLE_BODY_BORDER, rowCount, columnCount);
                pdfTable.addCell(cell);
            }
        }
        // The header row is repeated at the top of each page the table spans.
        pdfTable.setHeaderRows(1);
        pdfTable.setTableEvent(new PdfExporterLayoutEvent(COLOR_TABLE_HEADER_BORDER));
        return pdfTable;
    }

    /**
     * El texto que muestra el renderer de la tabla para el valor
     */
    private static String format(Object obj, JTable table, int row, int column) {
        if (obj == null) {
            return "";
        }
        // The plain renderer of the value's class gives way to the table's Object renderer, which
        // is the one a table configures.
        TableCellRenderer tcr = table.getDefaultRenderer(obj.getClass());
        if (tcr instanceof DefaultTableCellRenderer) {
            tcr = table.getDefaultRenderer(Object.class);
        }
        // The renderer is asked for an unselected, unfocused cell so the exported text does not
        // depend on the screen state.
        Component c = tcr.getTableCellRendererComponent(table, obj, false, false, row, column);
        if (c instanceof JLabel) {
            return ((JLabel) c).getText();
        }
        // Renderers that are not labels fall back to the value's toString().
        return obj.toString();
    }

    /**
     * Divide una tabla ancha en tablas de a lo mas maxColumns columnas. La primera columna (el
     * nombre de cada fila) se repite en cada parte, y la fila 0 es la cabecera de cada parte.
     */
    public static List<PdfPTable> splitTable(ExportableTable table, int maxColumns) {
        List<PdfPTable> tables = new ArrayList<PdfPTable>();
        int columnCount = table.getColumnCount();
        int rowCount = table.getRowCount();
        if (columnCount == 0) {
            return tables;
        }
        // Each part holds column 0 plus up to maxColumns - 1 further columns, and never fewer than
        // one. With 10 columns and maxColumns 4 the parts are {0,1,2,3}, {0,4,5,6} and {0,7,8,9}.
        // A maxColumns of 0 or 1 still gives parts of two columns.
        int perTable = Math.max(1, maxColumns - 1);
        int col = 1;
        // The do-while always yields at least one part, so a table with only column 0 gives a
        // single one-column table.
        do {
            int end = Math.min(columnCount, col + perTable);
            List<Integer> cols = new ArrayList<Integer>();
            cols.add(0);
            for (int c = col; c < end; c++) {
                cols.add(c);
            }
            PdfPTable pdfTable = new PdfPTable(cols.size());
            pdfTable.setWidthPercentage(100);
            for (int row = 0; row < rowCount; row++) {
                for (int i = 0; i < cols.size(); i++) {
                    int c = cols.get(i);
                    // Rows may be shorter than the column count. Cells past a row's end are
                    // written as empty text.
                    int rowSize = table.getRowList().get(row).getColumns().size();
                    String text = c < rowSize ? table.getStringValueAt(row, c) : "";
                    PdfPCell cell;
                    if (row == 0) {
                        cell = new PdfPCell(new Phrase(text, FONT_TABLE_HEADER));
                        cell.setBackgroundColor(COLOR_TABLE_HEADER_BG);
                        borderHeaderCell(cell, COLOR_TABLE_HEADER_BORDER);
                    } else {
                        cell = new PdfPCell(new Phrase(text, FONT_TABLE_BODY));
                        cell.setBackgroundColor(COLOR_TABLE_BODY_BG);
                        // Body borders use the position inside the part, so the right-hand line
                        // stops at the part's own last column, not the source table's.
                        bordertBodyCell(cell, row, i, COLOR_TABLE_BODY_BORDER, rowCount, cols.size());
                    }
                    pdfTable.addCell(cell);
                }
            }
            // A table with no rows declares no header row.
            pdfTable.setHeaderRows(rowCount > 0 ? 1 : 0);
            pdfTable.setTableEvent(new PdfExporterLayoutEvent(COLOR_TABLE_HEADER_BORDER));
            tables.add(pdfTable);
            col = end;
        } while (col < columnCount);
        return tables;
    }

    /* T I T U L O S */

    /**
     * Cabecera del reporte: logo de la empresa, titulo e intervalo, y logo de RMES; debajo una
     * linea.
     */
    public static void createHeaderNormal(Document document, String title, String interval, boolean hasLogo)
            throws DocumentException, ExporterException {
        createHeaderNormal(document, title, null, interval, hasLogo);
    }

    /**
     * Cabecera del reporte con un subtitulo bajo el titulo
     */
    public static void createHeaderNormal(Document document, String title, String subText, String interval,
            boolean hasLogo) throws DocumentException, ExporterException {
        Paragraph text = new Paragraph();
        text.add(new Paragraph(title, FONT_TITLE));
        if (subText != null && !subText.isEmpty()) {
            // Fonts made here are new objects, so sizes set for the header never touch the shared
            // fonts above.
            text.add(new Paragraph(subText, FontFactory.getFont(FontFactory.HELVETICA, 12, Font.BOLD, BaseColor.BLACK)));
        }
        // Only a null interval is left out. An empty string still adds an empty paragraph.
        if (interval != null) {
            text.add(new Paragraph(interval, FontFactory.getFont(FontFactory.HELVETICA, 10, Font.NORMAL, BaseColor.GRAY)));
        }
        PdfPTable header;
        if (hasLogo) {
            // Relative widths 20/60/20: each logo takes a fifth of the width and the text the
            // middle three fifths.
            header = new PdfPTable(new float[] { 20f, 60f, 20f });
            header.addCell(logoCell("img/logo.jpg", Element.ALIGN_LEFT));
            header.addCell(textCell(text));
            header.addCell(logoCell("img/mes.jpg", Element.ALIGN_RIGHT));
        } else {
            header = new PdfPTable(1);
            header.addCell(textCell(text));
        }
        header.setWidthPercentage(100);
        document.add(header);
        document.add(new Chunk(new LineSeparator(1, 100, COLOR_TITLE_MAIN, Element.ALIGN_CENTER, -2)));
        document.add(Chunk.NEWLINE);
    }

    private static PdfPCell textCell(Paragraph text) {
        PdfPCell cell = new PdfPCell();
        cell.addElement(text);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        return cell;
    }

    private static PdfPCell logoCell(String path, int alignment) throws ExporterException {
        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(alignment);
        File file = new File(path);
        // Paths are relative to the working directory. A missing file, or one ImageIO cannot
        // decode, leaves an empty cell so the header keeps its three columns. Only a read error
        // throws.
        if (file.exists()) {
            try {
                BufferedImage logo = ImageIO.read(file);
                if (logo != null) {
                    // Each logo is fitted into 100 by 50 points.
                    Image image = createPdfImage(logo, new float[] { 100f, 50f });
                    // This replaces the centred alignment set by createPdfImage so each logo sits
                    // against the outer edge of its cell.
                    image.setAlignment(alignment == Element.ALIGN_LEFT ? Image.LEFT : Image.RIGHT);
                    cell.addElement(image);
                }
            } catch (IOException ex) {
                throw new ExporterException(Keys.Error_de_lectura, ex);
            }
        }
        return cell;
    }

    /**
     * Titulo de una seccion de un reporte vertical, con una linea debajo
     */
    public static void addDefaultTitle(Document document, String title) throws DocumentException {
        addDefaultTitle(document, title, true);
    }

    /**
     * Titulo de una seccion del reporte, con una linea debajo
     */
    public static void addDefaultTitle(Document document, String title, boolean isVertical) throws DocumentException {
        Paragraph paragraph = new Paragraph(title, FONT_CHAPTER);
        paragraph.setSpacingBefore(isVertical ? 5f : 10f);
        document.add(paragraph);
        document.add(new Chunk(new LineSeparator(0.5f, 100, COLOR_TITLE_MAIN, Element.ALIGN_CENTER, -2)));
        document.add(Chunk.NEWLINE);
    }

    /**
     * Escribe el titulo y el subtitulo de la pagina actual sobre la banda de cabecera de la plantilla
     * Collahuasi (ver {@link PdfExporterTemplatePageEventCollahuasi})
     */
    public static void addCollahuasiTitles(PdfWriter writer, String title, String subtitle) {
        // Text is drawn at fixed positions on the direct content, so it lands only on the current
        // page and must be written again for each page.
        PdfContentByte cb = writer.getDirectContent();
        Rectangle page = writer.getPageSize();
        Font fontTitle = FontFactory.getFont(FontFactory.HELVETICA, 18, Font.BOLD, BaseColor.WHITE);
        Font fontSubTitle = FontFactory.getFont(FontFactory.HELVETICA, 12, Font.NORMAL, BaseColor.WHITE);
        // The title baseline is 45 points and the subtitle 68 points below the page top, both 40
        // points from the left edge. The 110-point top margin set for this template keeps flowing
        // content below them. A null text is drawn as empty.
        ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(title != null ? title : "", fontTitle), 40,
                page.getTop() - 45, 0);
        ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(subtitle != null ? subtitle : "", fontSubTitle),
                40, page.getTop() - 68, 0);
    }

    /**
     * En la plantilla Collahuasi cada tabla o grafico va en su propia pagina (con su titulo en la
     * cabecera): se empieza una pagina nueva. En las otras plantillas no se hace nada.
     */
    public static void checkCollahuasiPage(Document document) {
        if (MainConfig.getInstance().getActualFlavor().isCollahuasi()) {
            // iText ignores newPage() while the current page is still empty, so this adds no blank
            // page before the first element.
            document.newPage();
        }
    }

    /* M A R G E N E S */

    /**
     * Margenes de una pagina horizontal con la franja vertical de la plantilla a la izquierda
     */
    public static void setHorizontalMargin(Document document) {
        // The order is left, right, top, bottom. iText applies new margins from the next page on.
        document.setMargins(80f, 20f, 20f, 25f);
    }

    /**
     * Margenes de la plantilla Collahuasi: banda de cabecera arriba y pie abajo
     */
    public static void setCollahuasiMargin(Document document) {
        document.setMargins(30f, 30f, 110f, 30f);
    }

    /**
     * Margenes de la plantilla Andina: logo arriba a la derecha y banda abajo
     */
    public static void setAndinaMargin(Document document) {
        document.setMargins(30f, 30f, 50f, 35f);
    }

    /* I N T E R V A L O S */

    /**
     * El intervalo como "Desde dd/MM/yyyy - Hasta dd/MM/yyyy"
     */
    public static String setDefaultInterval(IInterval interval) {
        if (interval == null) {
            return "";
        }
        DateFormatRmes dfr = DateFormatRmes.getInstance();
        return Keys.get("Desde") + " " + dfr.formatOnlyDateFormatB(interval.getFromAsDate()) + " - "
                + Keys.get("Hasta") + " " + dfr.formatOnlyDateFormatB(interval.getToAsDate());
    }

    /**
     * El mes del intervalo escrito, por ejemplo "Marzo 2024" (el mes del fin del intervalo)
     */
    public static String getWrittenMonth(IInterval interval) {
        if (interval == null) {
            return "";
        }
        // Only the end date is used, so an interval that spans months is named after its last
        // month.
        String month = new SimpleDateFormat("MMMM yyyy", LOCALE_ES).format(interval.getToAsDate());
        // Spanish month names come out in lower case, so "marzo 2024" becomes "Marzo 2024". The
        // formatted text is never empty, so charAt(0) cannot fail.
        return Character.toUpperCase(month.charAt(0)) + month.substring(1);
    }

    /**
     * El intervalo escrito, por ejemplo "1 de marzo 2024 al 31 de marzo 2024"
     */
    public static String getWrittenInterval(IInterval interval) {
        if (interval == null) {
            return "";
        }
        // "d" has no leading zero and 'de' is literal text, giving "1 de marzo 2024".
        SimpleDateFormat sdf = new SimpleDateFormat("d 'de' MMMM yyyy", LOCALE_ES);
        return sdf.format(interval.getFromAsDate()) + " al " + sdf.format(interval.getToAsDate());
    }
}
