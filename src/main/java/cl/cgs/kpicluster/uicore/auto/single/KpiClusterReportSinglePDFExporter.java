/*
 * Builds a single-fleet KPI report as an iText PDF from the charts, tables and observation texts
 * held by the view panels of a KpiClusterReportSingleOutputModel. makePdf sets the page size, and
 * for horizontal reports of some flavors a template page event and margins. It then opens the
 * document, picks fonts and colors by flavor, and calls createPortada for a cover or title block
 * and createData for the body. createData walks the eight include flags in a fixed order, adds one
 * chapter per included analysis, and ends with an annex listing every FailureType; explicit
 * newPage and skipPage calls control the page breaks. createTable, format and bgColor turn a Swing
 * JTable into a PdfPTable by asking each column's default renderer for the cell text and
 * background. Fonts, colors, the writer and the interval text are fields filled in makePdf, so the
 * other methods depend on it having run first.
 */
package cl.cgs.kpicluster.uicore.auto.single;

import cl.cgs.kpicluster.uicore.auto.KpiClusterAutoUtils;
import cl.cgs.kpicluster.util.KpiClusterUtils;
import cl.cgs.rmes.exported.pdf.PdfExporter;
import cl.cgs.rmes.exported.pdf.PdfExporterLayoutEvent;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventCollahuasi;
import cl.cgs.rmes.exported.pdf.PdfExporterTitleElement;
import cl.cgs.rmes.exported.pdf.PdfExporterTitleElementAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTitleInput;
import cl.cgs.rmes.exported.pdf.PdfExporterUtils;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.CheckCellRenderer;
import cl.cgs.rmes.utilities.table.ColorCellRenderer;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chapter;
import com.itextpdf.text.ChapterAutoNumber;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.Section;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.jfree.chart.JFreeChart;

/**
 * PdfExporter del reporte.
 */
public class KpiClusterReportSinglePDFExporter extends PdfExporter {

    /**
     * Hold the size of the JTable most recently converted by createTable; each call overwrites
     * them, and they are read only while that call runs.
     */
    private int columnCount;
    private int rowCount;

    /**
     * Assigned in makePdf from its pdfWriter argument; createData passes it to
     * PdfExporterUtils.addCollahuasiTitles, so createData must not run before makePdf has set it.
     */
    private PdfWriter writer;
    /**
     * Target image sizes as {width, height} in PDF points for createPdfImage. Most blocks use the
     * 450 × 300 size for vertical reports that have observations, so the observation text fits
     * under the chart; otherwise they use 500 × 350.
     */
    private float[] dimChartBig = {500, 350};
    private float[] dimChartMed = {450, 300};

    /**
     * Chosen per flavor in makePdf; they stay null until then, so createPortada and createData
     * rely on makePdf having set them.
     */
    private Font chapterFont;
    private Font subtitleFont;
    private Font parragraphFont;

    /**
     * Colors for the title block, section items and table borders, set per flavor in makePdf.
     * tableBorderColor also fills the header cells built by createTable.
     */
    private BaseColor intervalColor;
    private BaseColor descriptionColor;
    private BaseColor subtitleColor;
    private BaseColor titleColor;
    private BaseColor boxColor;
    private BaseColor tableBorderColor;

    //Subtitulo y descripción en escondida
    private String subText = "";
    private String descriptionText = "";

    //Intervalo del análisis
    private String intervalo;

    /**
     * Read once from the MainConfig singleton when the exporter is constructed; a flavor change
     * made later does not affect an exporter that already exists.
     */
    private Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();

    //Lista con los booleanos que indican si se incluye o no cada análisis en el orden: Disponibilidad - Mean Times - Mix - Jack Knife - Pareto - Reliabilty - Pareto Modos de Falla - Efectividad PM
    private boolean[] includes;

    /**
     * Letter size is 612 × 792 points in portrait; rotate() swaps the sides to 792 × 612 for
     * horizontal reports.
     */
    private Rectangle pageSizeVert = PageSize.LETTER;
    private Rectangle pageSizeHor = PageSize.LETTER.rotate();

    //Indica si el reporte es vertical u horizontal.
    private Boolean isVertical;

    //Indica si el reporte lleva logos y plantilla
    private Boolean hasLogos;
    /**
     * Passed negated, together with hasLogos, to the template page event constructors in makePdf;
     * the title element in createPortada reads the logo flag from the model again.
     */
    private boolean hasTemplate;

    private final Window dialog;
    /**
     * Source of the input settings, the context with the interval and selected nodes, the include
     * flags, and the modules whose panels supply every chart, table and observation.
     */
    private final KpiClusterReportSingleOutputModel model;

    //TopN establecido por separado para los distintos análisis
    private int topnAvail;
    private int topnMTBF;
    private int topnMTTR;
    private int topnJK;

    /**
     * Formats as two-digit day, full month name in Spanish and four-digit year, separated by
     * slashes. Each exporter has its own instance, so the formatter's lack of thread safety
     * matters only if one exporter is shared across threads.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MMMM/yyyy", new Locale("es", "ES"));

    /**
     * Used only to build the availability chart heading through
     * KpiClusterAutoUtils.createAvailPlotTitle.
     */
    private IIndicator[] kpis;

    /**
     * Copies layout flags and top-N values from the model when the exporter is constructed.
     * Titles, the interval, the modules and their panels are read later, while makePdf runs.
     */
    public KpiClusterReportSinglePDFExporter(Window dialog, KpiClusterReportSingleOutputModel model, IIndicator[] kpis) {

        this.dialog = dialog;
        this.model = model;
        this.kpis = kpis;

        topnAvail = model.getInput().getTopnAvail();
        topnMTBF = model.getInput().getTopnMTBF();
        topnMTTR = model.getInput().getTopnMTTR();
        topnJK = model.getInput().getTopnJK();
        // createData reads indexes 0 to 7 of this array, so it must hold at least eight entries in
        // the order given in the field comment.
        includes = model.getIncludes();
        // Stored in Boolean fields and unboxed in `if` tests, so a null from the model would throw
        // a NullPointerException once makePdf starts.
        isVertical = model.isVertical();
        hasLogos = model.hasLogos();
        hasTemplate = model.hasTemplate();

    }

    /**
     * Funcion para generar el PDF del reporte
     *
     * @param pdfWriter
     * @param document
     * @throws ExporterException
     * @throws DocumentException
     */
    @Override
    public void makePdf(PdfWriter pdfWriter, Document document) throws ExporterException, DocumentException {

        // The accumulated interval serves two purposes: it becomes the interval text below, and
        // the horizontal template page event reads it.
        IInterval interval = model.getContext().getData().getAcumInterval();

        // Text form of the interval. It goes into the standard title block and into the first-page
        // line of horizontal reports for the isAndina flavor.
        intervalo = PdfExporterUtils.setDefaultInterval(interval);

        // Kept in a field because createData needs the writer for the horizontal isCollahuasi
        // headings.
        writer = pdfWriter;

        // The page size has to be set before document.open() so that the first page already uses
        // it; a vertical report gets no page event or flavor margins.
        if (isVertical) {
            document.setPageSize(pageSizeVert);
        } else {
            document.setPageSize(pageSizeHor);

            if (currentFlavor.isAndina()) {
                // The page event receives the report title and the first subtitle joined by a
                // colon, plus inverted logo and template flags.
                PdfExporterTemplatePageEventAndina pageEvent = new PdfExporterTemplatePageEventAndina(model.getInput().getReportTitle() + ":" + model.getInput().getSubt1(), !hasLogos, !hasTemplate);
                pdfWriter.setPageEvent(pageEvent);
                // Margins are set here, before open, so they also apply to the first page.
                PdfExporterUtils.setAndinaMargin(document);
            } else if (!isVertical && currentFlavor.isCollahuasi()) {
                PdfExporterTemplatePageEventCollahuasi pageEvent = new PdfExporterTemplatePageEventCollahuasi(model.getInput().getReportTitle() + ":" + model.getInput().getSubt1(), !hasLogos, !hasTemplate);
                pageEvent.setInterval(interval);
                writer.setPageEvent(pageEvent);
                PdfExporterUtils.setCollahuasiMargin(document);
            }
        }

        document.newPage();
        // Everything configured above takes effect from here, because opening the document starts
        // the first page with the current size, margins and page events.
        document.open();

        //definicion para cada estilo, si es escondida, varian los estilos
        if (currentFlavor.isEscondida()) {

            // The isEscondida flavor gets its own text fonts and colors and a white box color;
            // every other flavor falls into the else branch.
            chapterFont = PdfExporterUtils.FONT_CHAPTER;
            subtitleFont = PdfExporterUtils.FONT_TEXTESCONDIDA;
            parragraphFont = PdfExporterUtils.FONT_TITLESCONDIDA;

            titleColor = PdfExporterUtils.COLOR_TITLE_ESCONDIDA;
            subtitleColor = PdfExporterUtils.COLOR_SUBTITLE_ESCONDIDA;
            descriptionColor = PdfExporterUtils.COLOR_DESCRIPTION_ESCONDIDA;
            intervalColor = PdfExporterUtils.COLOR_INTERVAL_ESCONDIDA;
            boxColor = BaseColor.WHITE;
            tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;

            subText = "Superintendence Analysis & Improvement CH";
            descriptionText = "Manager Maintenance Concentrate Handling";
        } else {
            // Default styling: plain text font, gray interval text, black descriptions and the
            // default table header color.
            chapterFont = PdfExporterUtils.FONT_CHAPTER;
            subtitleFont = PdfExporterUtils.FONT_TEXT;
            parragraphFont = PdfExporterUtils.FONT_TEXT;

            titleColor = PdfExporterUtils.COLOR_TITLE_MAIN;
            subtitleColor = BaseColor.WHITE;
            descriptionColor = BaseColor.BLACK;
            intervalColor = BaseColor.GRAY;
            boxColor = BaseColor.WHITE;
            tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG;
        }
        // After either branch the subtitle color ends up white. The isEscondida cover fonts and
        // the title block's subtitle both take this value.
        subtitleColor = BaseColor.WHITE;

        // A vertical report always gets a cover or title block. A horizontal one skips it for the
        // isAndina flavor, whose first page is written in createData as an interval line.
        if (isVertical) {
            createPortada(document);

            createData(document);
        } else if (!isVertical) {
            if (!currentFlavor.isAndina()) {
                createPortada(document);
            }
            createData(document);
        }

    }

    /**
     * Agrega la portada del reporte según el flavor.
     */
    private void createPortada(Document document) throws DocumentException, ExporterException {

        //Portada personalizada escondida
        if (currentFlavor.isEscondida() && hasLogos) {

            //Convertir la fuente en blanco
            Font fontTitleBig = FontFactory.getFont("Helvetica", 16, Font.BOLD, subtitleColor);
            // All three cover fonts take subtitleColor, which makePdf left white, so the text
            // stands out against the colored band drawn below.
            Font fontTitleMedium = FontFactory.getFont("Helvetica", 14, Font.BOLD, subtitleColor);
            Font fontTitleSmall = FontFactory.getFont("Helvetica", 11, Font.NORMAL, subtitleColor);

            // An IOException from any image read ends up in the catch. The rest of the cover,
            // including its closing newPage, is then skipped, and the report body continues on the
            // same page.
            try {

                //Cargar el logo
                Image logo = Image.getInstance(this.getClass().getResource("/img/Escondida/logo.png"));

                //escalar el tamaño de la imagen 10x15
                logo.scaleAbsolute(10, 15);

                //Crear una tabla de dos columnas y una fila
                PdfPTable tableLogo = new PdfPTable(2);

                //Usar el 100% del ancho disponible
                tableLogo.setWidthPercentage(100);

                //Crear celdas para añadir texto  e imagen
                PdfPCell emptycell = new PdfPCell(new Phrase(""));

                // The true flag scales the logo to fit its cell, so its final size follows the 30
                // % column width rather than the 10 × 15 set above.
                PdfPCell cellImage = new PdfPCell(logo, true);

                cellImage.setPadding(2);

                // Right alignment pushes the logo against the right page margin, inside the narrow
                // second column.
                cellImage.setHorizontalAlignment(Element.ALIGN_RIGHT);

                //Establecer el estilo de la celda quitar borde
                emptycell.setBorder(Rectangle.NO_BORDER);

                cellImage.setBorder(Rectangle.NO_BORDER);

                //Añadir celdas a la tabla
                tableLogo.addCell(emptycell);

                // The empty cell goes first so the logo lands in the second column; two cells
                // complete the table's single row.
                tableLogo.addCell(cellImage);

                //Establecer las columnas de la tabla con un ancho relativo
                //en este caso 70% para la primera columna y 30% para la segunda
                tableLogo.setWidths(new float[]{70, 30});

                //Añadir la tabla al documento
                document.add(tableLogo);

                //aquí se carga la imagen de portada de escondida
                BufferedImage imagePortada = ImageIO.read(this.getClass().getResource("/img/Escondida/portada.png"));

                //aquí se carga la imagen de las ventanas de escondida
                BufferedImage imageVentanas = ImageIO.read(this.getClass().getResource("/img/Escondida/ventanas.png"));

                //Para hacer el azul de fondo
                // Crear un rectángulo del ancho de la página
                Rectangle pageSize = new Rectangle(PageSize.LETTER.getWidth(), PageSize.LETTER.getHeight() - 300);

                // Establecer el color de fondo del rectángulo como azul
                pageSize.setBackgroundColor(new BaseColor(0, 111, 192));

                // Añadir el rectángulo al documento
                document.add(pageSize);
                
                //colocar la imagen de escondida bajo el recuadro azul  
                document.add(PdfExporterUtils.createPdfImage(imagePortada, new float[]{PageSize.LETTER.getWidth(), 250}));

                // Same accumulated interval that makePdf used; here its start and end dates are
                // formatted with sdf for the cover.
                IInterval interval = model.getContext().getData().getAcumInterval();

                //Título
                Paragraph br = new Paragraph("\n");

                // Cover lines take their text from the report input: title, first subtitle in the
                // large font, then the second and third subtitles.
                Paragraph ptitle = new Paragraph(model.getInput().getReportTitle(), fontTitleMedium);
                Paragraph pPlant = new Paragraph(model.getInput().getSubt1() + "\n", fontTitleBig);

                Paragraph pdate = new Paragraph(model.getInput().getSubt2(), fontTitleBig);
                Paragraph pInterval = new Paragraph(model.getInput().getSubt3(), fontTitleSmall);

                //fechas
                Paragraph pIntervalDate = new Paragraph(sdf.format(interval.getFromAsDate()) + " - " + sdf.format(interval.getToAsDate()), fontTitleSmall);
                // The issue date is the moment of export, formatted like the interval dates.
                Paragraph pemision = new Paragraph("Fecha de emisión: " + sdf.format(new Date()), fontTitleSmall);

                Paragraph pTextArea = new Paragraph(model.getInput().getArea(), fontTitleMedium);

                // Establecer alineación centrada para los datos
                ptitle.setAlignment(Element.ALIGN_CENTER);
                pdate.setAlignment(Element.ALIGN_CENTER);
                pPlant.setAlignment(Element.ALIGN_CENTER);
                pInterval.setAlignment(Element.ALIGN_CENTER);
                pIntervalDate.setAlignment(Element.ALIGN_CENTER);
                pemision.setAlignment(Element.ALIGN_CENTER);

                // Establecer alineación para el area de analisis
                pTextArea.setAlignment(Element.ALIGN_CENTER);

                //Agregar los parrafos al documento
                document.add(ptitle);
                // The same newline paragraph is added several times; each add inserts one more
                // blank line, which sets the vertical spacing between the cover blocks.
                document.add(br);
                document.add(br);

                document.add(pPlant);
                document.add(pdate);
                document.add(pInterval);
                document.add(pIntervalDate);
                document.add(pemision);

                document.add(br);
                document.add(br);

                document.add(pTextArea);

                document.add(br);
                document.add(br);

                // These blank lines push the closing logo table further down the page.
                document.add(br);

                // crear la imagen partir desde una ruta de archivo local en el parametro fuera de las fuentes
                BufferedImage cgslogo = ImageIO.read(new File("img/cgesa.jpg"));

                //estabecer la imagen a su tamaño de vista
                Image logorImg = PdfExporterUtils.createPdfImage(cgslogo, new float[]{59, 62});
                // Sizes in points for the company logo and the window picture; the two images
                // share one table row with column widths 25 to 75.
                Image ventanaImg = PdfExporterUtils.createPdfImage(imageVentanas, new float[]{367, 167});

                //colocar en una tabla
                PdfPTable titleTable = new PdfPTable(2);

                titleTable.setTotalWidth(90);
                PdfPCell cellLogo = new PdfPCell(logorImg);
                PdfPCell cellVentanas = new PdfPCell(ventanaImg);

                // Alinear la celda 1 a la izquierda y abajo
                cellLogo.setHorizontalAlignment(Element.ALIGN_LEFT);
                cellLogo.setVerticalAlignment(Element.ALIGN_BOTTOM);

                //alinear la celda 2 a la izquierda
                cellVentanas.setHorizontalAlignment(Element.ALIGN_LEFT);

                cellVentanas.setVerticalAlignment(Element.ALIGN_CENTER);

                // Eliminar los bordes de las celdas
                cellLogo.setBorder(Rectangle.NO_BORDER);
                cellVentanas.setBorder(Rectangle.NO_BORDER);

                //añadir cada celda a la tabla correspondiente
                titleTable.addCell(cellLogo);
                // The logo goes into the left cell and the window picture into the right;
                // setWidths below gives them relative widths of 25 and 75.
                titleTable.addCell(cellVentanas);

                //establecer las particion de la tabla
                titleTable.setWidths(new float[]{25, 75});

                //Agregar la tabla 2 al documento
                document.add(titleTable);

                // Closes the cover so the body starts on a fresh page. This line is reached only
                // if every image read above succeeded.
                document.newPage();

            } catch (IOException ex) {
                // The exception is only logged, with no message, and is not rethrown, so the
                // export goes on after a partly built cover.
                Logger.getLogger(KpiClusterReportSinglePDFExporter.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else if (currentFlavor.isCollahuasi() && !isVertical) {
            // No cover content is written here. The blank line makes the page non-empty, because
            // iText ignores newPage on an empty page; without it no page break would happen.
            document.add(Chunk.NEWLINE);
            document.newPage();
        } else {
            // Standard title block for all other cases: title and first subtitle on one line,
            // second and third subtitles, area, and interval, each with its own color.
            PdfExporterTitleInput inputHeader = new PdfExporterTitleInput();

            //Linea1
            String title = model.getInput().getReportTitle() + " - " + model.getInput().getSubt1();
            // The title joins the report title and the first subtitle with " - ".
            inputHeader.setTitle(title);
            inputHeader.setTitleColor(titleColor);

            //Linea2 Linea3
            inputHeader.setSubtitle(model.getInput().getSubt2() + "\n" + model.getInput().getSubt3());
            inputHeader.setSubtitleColor(subtitleColor);

            //Linea4 -Area
            inputHeader.setDescription(model.getInput().getArea());
            inputHeader.setDescriptionColor(descriptionColor);

            //Linea Intervalo & Fecha Reporte
            inputHeader.setInterval(intervalo);
            inputHeader.setIntervalColor(intervalColor);

            inputHeader.setBoxColor(boxColor);
            // Fixed height of the title box, in points.
            inputHeader.setHeight(54f);

            inputHeader.setHasLogos(model.hasLogos());

            // The isAndina flavor uses its own title element, which also receives the document;
            // any other flavor uses the generic element.
            document.add(currentFlavor.isAndina() ? new PdfExporterTitleElementAndina(inputHeader, document) : new PdfExporterTitleElement(inputHeader));
            // The blank line separates the title block from the first chapter that createData
            // adds.
            document.add(Chunk.NEWLINE);
        }

    }

    /**
     * Agrega los contenidos entre capítulos
     *
     * @param document
     * @throws DocumentException
     * @throws ExporterException
     */
    private void createData(Document document) throws DocumentException, ExporterException {
        //Configuración para la linea que separa los titulos

        LineSeparator line = new LineSeparator(1, 100, BaseColor.BLACK, Element.ALIGN_CENTER, -2);
        //Definición de fuentes
        Font fontItem = FontFactory.getFont("Helvetica", 9, Font.BOLD, descriptionColor);

        // Fleet label used in most headings: a leading space followed by the first selected node's
        // name. At least one node must be selected, or the index access throws.
        String flota = " " + model.getContext().getSelectedNodes()[0].getName();
        //Cada valor corresponde a un capítulo, solo se crean capítulos cuando se desea agregar su contenido
        Paragraph pchapter1 = new Paragraph();
        // Placeholder chapters mean every chapterN variable holds an object before its block runs.
        // Each included block replaces its chapter with a titled one before adding sections to it.
        Paragraph pchapter2 = new Paragraph();
        Paragraph pchapter3 = new Paragraph();
        Paragraph pchapter4 = new Paragraph();
        Paragraph pchapter5 = new Paragraph();
        Paragraph pchapter6 = new Paragraph();
        Paragraph pchapter7 = new Paragraph();
        Paragraph pchapter8 = new Paragraph();
        Paragraph pchapter9 = new Paragraph();

        Chapter chapter1 = new ChapterAutoNumber(pchapter1);
        Chapter chapter2 = new ChapterAutoNumber(pchapter2);
        Chapter chapter3 = new ChapterAutoNumber(pchapter3);
        Chapter chapter4 = new ChapterAutoNumber(pchapter4);
        Chapter chapter5 = new ChapterAutoNumber(pchapter5);
        Chapter chapter6 = new ChapterAutoNumber(pchapter6);
        Chapter chapter7 = new ChapterAutoNumber(pchapter7);
        Chapter chapter8 = new ChapterAutoNumber(pchapter8);
        Chapter chapter9 = new ChapterAutoNumber(pchapter9);

        //Para el modo horizontal de andina el limite de tiempo inicial del reporte se alinea por debajo de la imagen del logotipo
        if (!isVertical && currentFlavor.isAndina()) {
            // Horizontal isAndina reports have no cover from createPortada. This centered interval
            // line, pushed 420 points down, fills the first page instead, and newPage then starts
            // the body.
            Paragraph fecha = new Paragraph(intervalo, FontFactory.getFont("Helvetica", 13, Font.NORMAL, intervalColor));
            fecha.setAlignment(Element.ALIGN_CENTER);
            fecha.setSpacingBefore(420.0f);
            document.add(fecha);

            document.newPage();
        } else if (!isVertical && currentFlavor.isCollahuasi()) {
            // For horizontal isCollahuasi reports only a blank line comes before the first block.
            document.add(Chunk.NEWLINE);
        }

        // Availability block: a fleet chart with its table, then, on a new page, the top-N
        // lowest-availability chart and optional observations.
        if (includes[0]) {
            //Se crea la seccion, si la colahuasi no es necesario agregar nada.
            if (!currentFlavor.isCollahuasi() || isVertical) {
                pchapter1 = new Paragraph(Keys.get("Disponibilidad/Utilizacion"), chapterFont);
                chapter1 = new ChapterAutoNumber(pchapter1);
                // Disabling the trigger stops iText from starting a page for each chapter; page
                // breaks come only from the explicit newPage and skipPage calls.
                chapter1.setTriggerNewPage(false);
                document.add(chapter1);
                document.add(line);
                document.add(Chunk.NEWLINE);
            }

            // Heading for the fleet availability chart, built from the KPI list and followed by
            // the fleet label.
            String title = KpiClusterAutoUtils.createAvailPlotTitle(kpis);

            //Formato modo colahuasi horizontal
            if (!isVertical && currentFlavor.isCollahuasi()) {
                // numero cabecera, doble salto linea, texto secundario, flota
                PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Disponibilidad/Utilizacion"), title + flota);
            } else {
                /*
                 * Section
                 */
                Section section11 = chapter1.addSection(new Paragraph(35f, title + flota, fontItem), 2);
                // The section is created with numbering depth 2, so its number combines the
                // chapter number and the section's position within that chapter.
                document.add(section11);
            }

            // Each analysis reads its charts, tables and observation text from the view panel of
            // its module in the model.
            KpiClusterReportSingleModule moduleAvail = model.getModule(KpiClusterReportSingleModuleType.AVAIL);
            KpiClusterReportSingleModulePanelAbstract panelAvail = moduleAvail.getView();
            // The chart is rendered at the panel's current pixel size; createPdfImage then fits
            // the image to the chosen size in points.
            BufferedImage availfleetChart = panelAvail.getChart(0).createBufferedImage(panelAvail.getWidth(), panelAvail.getHeight());

            // The image is added only when KpiClusterUtils.isNotNullChart accepts the chart; the
            // heading above is written either way.
            if (KpiClusterUtils.isNotNullChart(panelAvail.getChart(0))) {
                //si el reporte es vertical y tiene observaciones se reduce el tamaño de la imagen debido a que siguen los comentarios.
                document.add(PdfExporterUtils.createPdfImage(availfleetChart, isVertical && !panelAvail.getObservacion().isEmpty() ? dimChartMed : dimChartBig));
                document.add(Chunk.NEWLINE);
            }

            // Salto de página si reporte es horizontal
            skipPage(document);

            // The table is built from the panel's first JTable. In a horizontal report the
            // skipPage call above has already moved it onto its own page.
            PdfPTable tableAvailFlota = createTable(panelAvail.getTable(0));

            document.add(tableAvailFlota);

            // The top-N chart always starts a new page, in both orientations.
            document.newPage();

            if (!isVertical && currentFlavor.isCollahuasi()) {
                // numero cabecera, doble salto linea, texto secundario, flota
                PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Disponibilidad/Utilizacion"), Keys.get("Menores_disponibilidades_en_el_periodo") + flota);
            } else {
                /*Section*/
                Section section12 = chapter1.addSection(new Paragraph(35f, Keys.get("Menores_disponibilidades_en_el_periodo") + flota, fontItem), 2);
                document.add(section12);
            }

            BufferedImage availTopNChart = panelAvail.getChart(1).createBufferedImage(panelAvail.getWidth(), panelAvail.getHeight());

            if (KpiClusterUtils.isNotNullChart(panelAvail.getChart(1))) {
                document.add(PdfExporterUtils.createPdfImage(availTopNChart, isVertical && !panelAvail.getObservacion().isEmpty() ? dimChartMed : dimChartBig));

            }

            // Observations are printed only when the panel's text is not empty; they get their own
            // section and follow the last chart.
            if (!panelAvail.getObservacion().isEmpty()) {
                document.add(Chunk.NEWLINE);
                Section section13 = chapter1.addSection(new Paragraph(35f, Keys.Observaciones, fontItem), 2);
                document.add(section13);
                document.add(new Paragraph(panelAvail.getObservacion()));
            }

            // Ends the availability block so the next included block starts on a fresh page.
            document.newPage();
        }

        // Mean-times block: an optional combined chart and table, then the lowest-MTBF and
        // highest-MTTR charts and optional observations.
        if (includes[1]) {
            if (isVertical || !currentFlavor.isCollahuasi()) {//En colahuasi solo se añade la hoja si es vertical

                // As in every block, the chapter title comes from Keys lookups by name.
                pchapter2 = new Paragraph(Keys.get("Indicadores_Medios_de_Confiabilidad_y_Mantenibilidad"), chapterFont);
                chapter2 = new ChapterAutoNumber(pchapter2);
                chapter2.setTriggerNewPage(false);
                document.add(chapter2);
                document.add(line);
                document.add(Chunk.NEWLINE);

            }

            KpiClusterReportSingleModule moduleMeant = model.getModule(KpiClusterReportSingleModuleType.MEAN_TIMES);
            KpiClusterReportSingleModulePanelAbstract panelMeant = moduleMeant.getView();

            //Mean Times
            if (model.getInput().hasMtbf() || model.getInput().hasMtbs() || model.getInput().hasMttr() || model.getInput().hasMtts()) {
                if (KpiClusterUtils.isNotNullChart(panelMeant.getChart(0))) {
                    if (!isVertical && currentFlavor.isCollahuasi()) {
                        // The heading lists the selected indicators; setMTTTitle builds it from
                        // the same four input flags.
                        PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Indicadores_Medios_de_Confiabilidad_y_Mantenibilidad"), setMTTTitle());
                    } else {
                        /*Section*/
                        Section section21 = chapter2.addSection(new Paragraph(35f, setMTTTitle(), fontItem), 2);
                        document.add(section21);
                    }
                    BufferedImage meanTfleetChart = panelMeant.getChart(0).createBufferedImage(panelMeant.getWidth(), panelMeant.getHeight());
                    // In this block a vertical report with observations gets the 500 × 350 size,
                    // and every other case gets 450 × 300.
                    document.add(PdfExporterUtils.createPdfImage(meanTfleetChart, isVertical && !panelMeant.getObservacion().isEmpty() ? dimChartBig : dimChartMed));
                }

                // In horizontal isCollahuasi mode the table moves to its own page with a repeated
                // heading; otherwise it follows the chart under its own section.
                if (!isVertical && currentFlavor.isCollahuasi()) {
                    skipPage(document);
                    PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Indicadores_Medios_de_Confiabilidad_y_Mantenibilidad"), Keys.get("Indicadores_Tiempos_Medios") + flota);
                } else {
                    /*Section*/
                    Section section22 = chapter2.addSection(new Paragraph(35f, Keys.get("Indicadores_Tiempos_Medios") + flota, fontItem), 2);
                    document.add(section22);
                }

                PdfPTable tableMeanFlota = createTable(panelMeant.getTable(0));
                // Ten points of space keep the table clear of the heading written just before it.
                tableMeanFlota.setSpacingBefore(10);
                document.add(tableMeanFlota);

            }

            // The lowest-MTBF part starts on a new page whether or not the combined part above was
            // written.
            document.newPage();

            if (!isVertical && currentFlavor.isCollahuasi()) {
                // numero cabecera, doble salto linea, texto secundario, flota
                PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Indicadores_Medios_de_Confiabilidad_y_Mantenibilidad"), Keys.get("Menores_MTBFs") + flota);
            } else {
                /*Section*/
                Section section23 = chapter2.addSection(new Paragraph(35f, Keys.get("Menores_MTBFs") + flota, fontItem), 2);
                document.add(section23);
            }

            if (KpiClusterUtils.isNotNullChart(panelMeant.getChart(1))) {
                //nota: se redimensiona porque apareceran las observaciones en los reportes verticales
                BufferedImage meanTMTBFChart = panelMeant.getChart(1).createBufferedImage(panelMeant.getWidth(), panelMeant.getHeight());
                document.add(PdfExporterUtils.createPdfImage(meanTMTBFChart, isVertical && !panelMeant.getObservacion().isEmpty() ? dimChartMed : dimChartBig));
            }

            // The highest-MTTR chart goes on a separate page only in horizontal reports; in
            // vertical ones it follows the MTBF chart.
            if (KpiClusterUtils.isNotNullChart(panelMeant.getChart(2))) {
                skipPage(document);
                if (!isVertical && currentFlavor.isCollahuasi()) {
                    // numero cabecera, doble salto linea, texto secundario, flota
                    PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Indicadores_Medios_de_Confiabilidad_y_Mantenibilidad"), Keys.get("Mayores_MTTRs") + flota);
                } else {
                    /*Section*/
                    Section section24 = chapter2.addSection(new Paragraph(35f, Keys.get("Mayores_MTTRs") + flota, fontItem), 2);
                    document.add(section24);
                }

                BufferedImage meanTTRFChart = panelMeant.getChart(2).createBufferedImage(panelMeant.getWidth(), panelMeant.getHeight());
                document.add(PdfExporterUtils.createPdfImage(meanTTRFChart, isVertical && !panelMeant.getObservacion().isEmpty() ? dimChartMed : dimChartBig));
            }

            if (!panelMeant.getObservacion().isEmpty()) {

                // Observations always start a new page in this block, whatever the orientation.
                document.newPage();
                if (!isVertical && currentFlavor.isCollahuasi()) {
                    document.add(new Paragraph(35f, Keys.Observaciones + flota, fontItem));
                } else {
                    /*Section*/
                    Section section25 = chapter2.addSection(new Paragraph(35f, Keys.Observaciones + flota, fontItem), 2);
                    document.add(section25);
                }

                document.add(new Paragraph(panelMeant.getObservacion()));
            }
        }

        // Maintenance mix block: hours chart and table, then count chart and table, then optional
        // observations.
        if (includes[2]) {

            // Unlike the first two blocks, this one opens its own page instead of relying on the
            // previous block to close one.
            document.newPage();

            if (isVertical || !currentFlavor.isCollahuasi()) {

                pchapter3 = new Paragraph(Keys.get("Mix_de_Mantencion"), chapterFont);
                chapter3 = new ChapterAutoNumber(pchapter3);
                chapter3.setTriggerNewPage(false);
                document.add(chapter3);
                document.add(line);
                document.add(Chunk.NEWLINE);
            }

            // Grafico Mix Mantencion por Horas
            if (!isVertical && currentFlavor.isCollahuasi()) {
                PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Mix_de_Mantencion"), Keys.get("Mix_Mantenimiento_Correctivo_y_Preventivo_por_Horas") + flota);
            } else {
                /*Section*/
                Section section31 = chapter3.addSection(new Paragraph(35f, Keys.get("Mix_Mantenimiento_Correctivo_y_Preventivo_por_Horas") + flota, fontItem), 2);
                document.add(section31);
            }

            KpiClusterReportSingleModule moduleMix = model.getModule(KpiClusterReportSingleModuleType.MIX);
            KpiClusterReportSingleModulePanelAbstract panelMix = moduleMix.getView();

            // The mix charts are rendered without an isNotNullChart check, so panel charts 0 and 1
            // must both exist whenever includes[2] is set.
            BufferedImage mixHourChart = panelMix.getChart(0).createBufferedImage(panelMix.getWidth(), panelMix.getHeight());
            document.add(PdfExporterUtils.createPdfImage(mixHourChart, isVertical && !panelMix.getObservacion().isEmpty() ? dimChartMed : dimChartBig));
            document.add(Chunk.NEWLINE);

            // The first panel table goes under the hours chart, and the second panel table goes
            // under the count chart further down.
            PdfPTable mixTableHour = createTable(panelMix.getTable(0));
            document.add(mixTableHour);

            // A horizontal report places the count chart and table on a new page; a vertical one
            // continues on the current page.
            skipPage(document);

            // Grafico Mix Mantencion por Cantidad  
            if (!isVertical && currentFlavor.isCollahuasi()) {
                PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Mix_de_Mantencion"), Keys.get("Mix_Mantenimiento_Correctivo_y_Preventivo_por_Cantidad") + flota);
            } else {
                /*Section*/
                Section section32 = chapter3.addSection(new Paragraph(35f, Keys.get("Mix_Mantenimiento_Correctivo_y_Preventivo_por_Cantidad") + flota, fontItem), 2);
                document.add(section32);
                document.add(Chunk.NEWLINE);
            }

            BufferedImage mixCountChart = panelMix.getChart(1).createBufferedImage(panelMix.getWidth(), panelMix.getHeight());
            document.add(PdfExporterUtils.createPdfImage(mixCountChart, isVertical && !panelMix.getObservacion().isEmpty() ? dimChartMed : dimChartBig));
            document.add(Chunk.NEWLINE);

            PdfPTable mixTableCount = createTable(panelMix.getTable(1));
            document.add(mixTableCount);

            // In horizontal isCollahuasi mode the observations heading is a plain paragraph,
            // because no chapter exists to hold a section.
            if (!panelMix.getObservacion().isEmpty()) {
                if (!isVertical && currentFlavor.isCollahuasi()) {
                    document.add(new Paragraph(35f, Keys.Observaciones + flota, fontItem));
                } else {
                    document.add(Chunk.NEWLINE);
                    /*Section*/
                    Section section33 = chapter3.addSection(new Paragraph(35f, Keys.Observaciones + flota, fontItem), 2);
                    document.add(section33);
                }
                document.add(new Paragraph(panelMix.getObservacion()));

            }
        }
        // Jack Knife block: one chart without its legend, a table with fixed column proportions,
        // and optional observations.
        if (includes[3]) {
            document.add(Chunk.NEWLINE);
            document.newPage();
            if (isVertical || !currentFlavor.isCollahuasi()) {
                pchapter4 = new Paragraph(Keys.get("Jack_Knife"), chapterFont);
                chapter4 = new ChapterAutoNumber(pchapter4);
                chapter4.setTriggerNewPage(false);
                document.add(chapter4);
                document.add(line);
                document.add(Chunk.NEWLINE);
            }
            KpiClusterReportSingleModule moduleJK = model.getModule(KpiClusterReportSingleModuleType.JACK_KNIFE);
            KpiClusterReportSingleModulePanelAbstract panelJK = moduleJK.getView();

            if (!isVertical && currentFlavor.isCollahuasi()) {
                PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Jack_Knife"), Keys.Jack_Knife + flota);
            } else {
                /*Section*/
                Section section41 = chapter4.addSection(new Paragraph(35f, Keys.Jack_Knife + flota, fontItem), 2);
                document.add(section41);
            }

            JFreeChart jkChart = panelJK.getChart(0);
            // removeLegend changes the JFreeChart object held by the panel, so that chart also
            // loses its legend outside this export.
            jkChart.removeLegend();

            BufferedImage jkImage = jkChart.createBufferedImage(panelJK.getWidth(), panelJK.getHeight());
            document.add(PdfExporterUtils.createPdfImage(jkImage, isVertical && !panelJK.getObservacion().isEmpty() ? dimChartMed : dimChartBig));
            document.add(Chunk.NEWLINE);

            PdfPTable jkTable = createTable(panelJK.getTable(0));

            // Relative widths that add up to 100, so the fourth column takes 40 % of the row.
            // setWidths throws DocumentException unless the table has exactly eight columns.
            jkTable.setWidths(new float[]{8, 8, 8, 40, 13, 5, 9, 9});
            // In horizontal reports the table moves to its own page, after the chart.
            skipPage(document);
            document.add(jkTable);

            if (!panelJK.getObservacion().isEmpty()) {
                if (!isVertical && currentFlavor.isCollahuasi()) {
                    document.add(new Paragraph(35f, Keys.Observaciones + flota, fontItem));
                } else {
                    document.add(Chunk.NEWLINE);
                    /*Section*/
                    Section section42 = chapter4.addSection(new Paragraph(35f, Keys.Observaciones + flota, fontItem), 2);
                    document.add(section42);
                }
                document.add(new Paragraph(panelJK.getObservacion()));

            }

            // Closes the Jack Knife block so the next analysis starts on a new page.
            document.newPage();
        }

        // The Pareto flag controls two chapters: Pareto by equipment, and Pareto by systems.
        if (includes[4]) {

            // The equipment chapter is written only if the input asks for the hours Pareto, the
            // count Pareto, or both.
            if (model.getInput().hasParetoCantidad() || model.getInput().hasParetoHoras()) {

                if (isVertical || !currentFlavor.isCollahuasi()) {
                    // The chapter and heading texts carry topnJK as the top-N count, for example
                    // "… Top_ text … 10" when topnJK is 10.
                    pchapter5 = new Paragraph(Keys.get("Pareto_por_Equipos") + " " + Keys.get("Top_") + topnJK, chapterFont);
                    chapter5 = new ChapterAutoNumber(pchapter5);
                    chapter5.setTriggerNewPage(false);
                    document.add(chapter5);
                    document.add(line);
                }

                KpiClusterReportSingleModule moduleParetoTop = model.getModule(KpiClusterReportSingleModuleType.PARETO);
                KpiClusterReportSingleModulePanelAbstract panelPareto = moduleParetoTop.getView();

                if (model.getInput().hasParetoHoras()) {
                    // Panel chart 0 is the hours Pareto; the explicit null check comes before
                    // isNotNullChart.
                    JFreeChart jfcPareto = panelPareto.getChart(0);
                    if (jfcPareto != null && KpiClusterUtils.isNotNullChart(jfcPareto)) {
                        if (!isVertical && currentFlavor.isCollahuasi()) {
                            // numero cabecera, doble salto linea, texto secundario, flota
                            PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Pareto_por_Equipos") + " " + Keys.get("Top_") + topnJK, Keys.get("Pareto_por_Horas") + flota);
                        } else {
                            /*Section*/
                            Section section51 = chapter5.addSection(new Paragraph(35f, Keys.get("Pareto_por_Horas") + flota, fontItem), 2);
                            document.add(section51);
                        }
                        BufferedImage bi = jfcPareto.createBufferedImage(panelPareto.getWidth(), panelPareto.getHeight());
                        // The observation text is read again from the PARETO module, the same one
                        // held in panelPareto.
                        document.add(PdfExporterUtils.createPdfImage(bi, isVertical && !model.getModule(KpiClusterReportSingleModuleType.PARETO).getView().getObservacion().isEmpty() ? dimChartMed : dimChartBig));
                    }
                }

                if (model.getInput().hasParetoCantidad()) {

                    JFreeChart jfcPareto = panelPareto.getChart(1);
                    if (jfcPareto != null && KpiClusterUtils.isNotNullChart(jfcPareto)) {

                        // In horizontal reports the count Pareto (panel chart 1) starts on its own
                        // page.
                        skipPage(document);
                        if (!isVertical && currentFlavor.isCollahuasi()) {
                            PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Pareto_por_Equipos") + " " + Keys.get("Top_") + topnJK, Keys.get("Pareto_por_Cantidad") + flota);
                        } else {
                            /*Section*/
                            Section section52 = chapter5.addSection(new Paragraph(35f, Keys.get("Pareto_por_Cantidad") + flota, fontItem), 2);
                            document.add(section52);
                        }

                        BufferedImage bi = jfcPareto.createBufferedImage(panelPareto.getWidth(), panelPareto.getHeight());
                        document.add(PdfExporterUtils.createPdfImage(bi, isVertical && !model.getModule(KpiClusterReportSingleModuleType.PARETO).getView().getObservacion().isEmpty() ? dimChartMed : dimChartBig));
                    }
                }
                // Closes the equipment chapter; it runs only when that chapter was written.
                document.newPage();
            }

            // The systems charts come from the same PARETO module, using indexes 2 to 5 of its
            // panel.
            KpiClusterReportSingleModule moduleParetoSystem = model.getModule(KpiClusterReportSingleModuleType.PARETO);
            KpiClusterReportSingleModulePanelAbstract panelParetoSystem = moduleParetoSystem.getView();

            // Each flag is true only when the chart exists and isNotNullChart accepts it. Indexes
            // 2 and 3 are the hours charts (top 5 and fleet), and 4 and 5 are the count charts.
            boolean paretoHorasSistTop5 = panelParetoSystem.getChart(2) != null && KpiClusterUtils.isNotNullChart(panelParetoSystem.getChart(2));
            boolean paretoHorasSistFlota = panelParetoSystem.getChart(3) != null && KpiClusterUtils.isNotNullChart(panelParetoSystem.getChart(3));
            boolean paretoCountSistTop5 = panelParetoSystem.getChart(4) != null && KpiClusterUtils.isNotNullChart(panelParetoSystem.getChart(4));
            boolean paretocountSistFlota = panelParetoSystem.getChart(5) != null && KpiClusterUtils.isNotNullChart(panelParetoSystem.getChart(5));

            //CHART-4 imagenes Pareto por Sistemas 
            if (paretoHorasSistTop5 || paretoHorasSistFlota || paretoCountSistTop5 || paretocountSistFlota) {
                // The systems chapter opens if any one of the four charts is usable, but each pair
                // below is drawn only when both of its charts are usable.
                if (isVertical || !currentFlavor.isCollahuasi()) {
                    pchapter6 = new Paragraph(Keys.get("Pareto_por_Sistemas"), chapterFont);
                    chapter6 = new ChapterAutoNumber(pchapter6);
                    chapter6.setTriggerNewPage(false);
                    document.add(chapter6);
                    document.add(line);
                }

                // Example: if only chart 2 is usable, the chapter heading and rule are written but
                // no hours images follow, and the count pair is skipped as well.
                if (paretoHorasSistTop5 && paretoHorasSistFlota) {

                    if (!isVertical && currentFlavor.isCollahuasi()) {

                        // numero cabecera, doble salto linea, texto secundario, flota
                        PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Pareto_por_Sistemas"), Keys.get("Pareto_por_horas_a_nivel_de_sistemas_de_equipo") + " " + Keys.Top_5);

                    } else {
                        /*Section*/
                        Section section61 = chapter6.addSection(new Paragraph(35f, Keys.get("Pareto_por_horas_a_nivel_de_sistemas_de_equipo") + " " + Keys.Top_5, fontItem), 2);
                        document.add(section61);
                    }
                    BufferedImage paretoChart3 = panelParetoSystem.getChart(2).createBufferedImage(panelParetoSystem.getWidth(), panelParetoSystem.getHeight());
                    document.add(PdfExporterUtils.createPdfImage(paretoChart3, isVertical && !panelParetoSystem.getObservacion().isEmpty() ? dimChartMed : dimChartBig));
                    document.add(Chunk.NEWLINE);

                    skipPage(document);
                    if (!isVertical && currentFlavor.isCollahuasi()) {

                        // numero cabecera, doble salto linea, texto secundario, flota
                        PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Pareto_por_Sistemas"), Keys.get("Pareto_por_horas_a_nivel_de_sistemas_de_equipo") + flota);

                    } else {
                        /*Section*/
                        Section section62 = chapter6.addSection(new Paragraph(35f, Keys.get("Pareto_por_horas_a_nivel_de_sistemas_de_equipo") + flota, fontItem), 2);
                        document.add(section62);
                    }

                    BufferedImage paretoChart4 = panelParetoSystem.getChart(3).createBufferedImage(panelParetoSystem.getWidth(), panelParetoSystem.getHeight());
                    document.add(PdfExporterUtils.createPdfImage(paretoChart4, isVertical && !panelParetoSystem.getObservacion().isEmpty() ? dimChartMed : dimChartBig));
                }

                // The count pair starts with a blank line and, in horizontal reports, a new page,
                // so it does not share a page with the hours pair.
                if (paretoCountSistTop5 && paretocountSistFlota) {

                    //CHART-5 imágenes de Pareto por cantidad a nivel de sistemas
                    document.add(Chunk.NEWLINE);

                    skipPage(document);
                    if (!isVertical && currentFlavor.isCollahuasi()) {

                        // numero cabecera, doble salto linea, texto secundario, flota
                        PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Pareto_por_Sistemas"), Keys.get("Pareto_por_cantidad_a_nivel_de_sistemas_de_equipo") + " " + Keys.Top_5);

                    } else {
                        /*Section*/
                        Section section63 = chapter6.addSection(new Paragraph(35f, Keys.get("Pareto_por_cantidad_a_nivel_de_sistemas_de_equipo") + " " + Keys.Top_5, fontItem), 2);
                        document.add(section63);
                    }
                    BufferedImage paretoChart5 = panelParetoSystem.getChart(4).createBufferedImage(panelParetoSystem.getWidth(), panelParetoSystem.getHeight());
                    document.add(PdfExporterUtils.createPdfImage(paretoChart5, isVertical && !panelParetoSystem.getObservacion().isEmpty() ? dimChartMed : dimChartBig));
                    document.add(Chunk.NEWLINE);

                    skipPage(document);
                    if (!isVertical && currentFlavor.isCollahuasi()) {

                        // numero cabecera, doble salto linea, texto secundario, flota
                        PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Pareto_por_Sistemas"), Keys.get("Pareto_por_cantidad_a_nivel_de_sistemas_de_equipo") + flota);

                    } else {
                        /*Section*/
                        Section section64 = chapter6.addSection(new Paragraph(35f, Keys.get("Pareto_por_cantidad_a_nivel_de_sistemas_de_equipo") + flota, fontItem), 2);
                        document.add(section64);
                    }

                    BufferedImage paretoChart6 = panelParetoSystem.getChart(5).createBufferedImage(panelParetoSystem.getWidth(), panelParetoSystem.getHeight());
                    document.add(PdfExporterUtils.createPdfImage(paretoChart6, isVertical && !panelParetoSystem.getObservacion().isEmpty() ? dimChartMed : dimChartBig));

                }

                // The systems observations follow the last chart that was drawn; the chapter is
                // then closed with newPage.
                if (!panelParetoSystem.getObservacion().isEmpty()) {
                    if (!isVertical && currentFlavor.isCollahuasi()) {
                        document.add(new Paragraph(35f, Keys.Observaciones + flota, fontItem));
                    } else {
                        document.add(Chunk.NEWLINE);
                        /*Section*/
                        Section section65 = chapter6.addSection(new Paragraph(35f, Keys.Observaciones + flota, fontItem), 2);
                        document.add(section65);
                    }
                    document.add(new Paragraph(panelParetoSystem.getObservacion()));

                }
                document.newPage();
            }
        }

        // Reliability block: one chart at the large size, with optional observations. The chapter
        // title here includes the fleet label.
        if (includes[5]) {
            // rel
            if (isVertical || !currentFlavor.isCollahuasi()) {
                pchapter7 = new Paragraph(Keys.get("Confiabilidad") + flota, chapterFont);
                chapter7 = new ChapterAutoNumber(pchapter7);
                chapter7.setTriggerNewPage(false);
                document.add(chapter7);
                document.add(line);
                document.add(Chunk.NEWLINE);
            }

            KpiClusterReportSingleModule moduleRel = model.getModule(KpiClusterReportSingleModuleType.REL);
            KpiClusterReportSingleModulePanelAbstract panelRel = moduleRel.getView();

            if (!isVertical && currentFlavor.isCollahuasi()) {
                // numero cabecera, doble salto linea, texto secundario, flota
                PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Confiabilidad"), Keys.get("Curva_de_Confiabilidad") + flota);
            } else {
                /*Section*/
                Section section71 = chapter7.addSection(new Paragraph(35f, Keys.get("Curva_de_Confiabilidad") + flota, fontItem), 2);
                document.add(section71);
            }

            // The reliability chart is rendered without a null check, so panel chart 0 must exist
            // whenever includes[5] is set.
            BufferedImage relChart = panelRel.getChart(0).createBufferedImage(panelRel.getWidth(), panelRel.getHeight());
            // This chart always gets the 500 × 350 size, whether or not observations follow.
            document.add(PdfExporterUtils.createPdfImage(relChart, dimChartBig));

            if (!panelRel.getObservacion().isEmpty()) {
                if (!isVertical && currentFlavor.isCollahuasi()) {
                    document.add(new Paragraph(35f, Keys.Observaciones + flota, fontItem));
                } else {
                    document.add(Chunk.NEWLINE);
                    /*Section*/
                    Section section72 = chapter7.addSection(new Paragraph(35f, Keys.Observaciones + flota, fontItem), 2);
                    document.add(section72);
                }
                document.add(new Paragraph(panelRel.getObservacion()));

            }

            document.newPage();
        }

        // The failure-mode module and panel are looked up even when includes[6] is false, because
        // the condition below needs the panel.
        KpiClusterReportSingleModule moduleFM = model.getModule(KpiClusterReportSingleModuleType.FAILURE_MODE);
        KpiClusterReportSingleModulePanelAbstract panelFM = moduleFM.getView();

        // The chapter is written only if the flag is set and at least one of the four failure-mode
        // charts is not null.
        if (includes[6] && (panelFM.getChart(0) != null || panelFM.getChart(1) != null || panelFM.getChart(2) != null || panelFM.getChart(3) != null)) {

            if (isVertical || !currentFlavor.isCollahuasi()) {
                pchapter8 = new Paragraph(Keys.get("Pareto_Modos_de_Falla"), chapterFont);
                chapter8 = new ChapterAutoNumber(pchapter8);
                chapter8.setTriggerNewPage(false);
                document.add(chapter8);
                document.add(line);
                document.add(Chunk.NEWLINE);
            }

            // Charts 0 and 1 are the hourly Paretos (top-N equipment, then fleet); charts 2 and 3
            // are the count Paretos.
            if (panelFM.getChart(0) != null && KpiClusterUtils.isNotNullChart(panelFM.getChart(0))) {

                if (!isVertical && currentFlavor.isCollahuasi()) {
                    // numero cabecera, doble salto linea, texto secundario, flota
                    PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Pareto_Modos_de_Falla"), Keys.get("Top_") + topnJK + " " + Keys.Equipos + " " + Keys.get("por_hora"));
                } else {
                    /*Section*/
                    Section section81 = chapter8.addSection(new Paragraph(35f, Keys.get("Pareto_Modos_de_Falla") + " " + Keys.get("Top_") + topnJK + " " + Keys.Equipos + " " + Keys.get("por_hora"), fontItem), 2);
                    document.add(section81);
                }

                BufferedImage FMChart = panelFM.getChart(0).createBufferedImage(panelFM.getWidth(), panelFM.getHeight());
                document.add(PdfExporterUtils.createPdfImage(FMChart, isVertical && !panelFM.getObservacion().isEmpty() ? dimChartMed : dimChartBig));
            }

            if (panelFM.getChart(1) != null && KpiClusterUtils.isNotNullChart(panelFM.getChart(1))) {

                skipPage(document);
                if (!isVertical && currentFlavor.isCollahuasi()) {
                    // numero cabecera, doble salto linea, texto secundario, flota
                    PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Pareto_Modos_de_Falla"), flota + " " + Keys.get("por_hora"));
                } else {
                    /*Section*/
                    Section section82 = chapter8.addSection(new Paragraph(35f, Keys.get("Pareto_Modos_de_Falla") + flota + " " + Keys.get("por_hora"), fontItem), 2);
                    document.add(section82);
                }

                BufferedImage FMChart = panelFM.getChart(1).createBufferedImage(panelFM.getWidth(), panelFM.getHeight());
                document.add(PdfExporterUtils.createPdfImage(FMChart, isVertical && !panelFM.getObservacion().isEmpty() ? dimChartMed : dimChartBig));
            }

            if (panelFM.getChart(2) != null && KpiClusterUtils.isNotNullChart(panelFM.getChart(2))) {

                // The count part always starts a new page, while the second chart of each pair
                // does so only in horizontal reports.
                document.newPage();
                if (!isVertical && currentFlavor.isCollahuasi()) {
                    // numero cabecera, doble salto linea, texto secundario, flota
                    PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Pareto_Modos_de_Falla"), Keys.get("Top_") + topnJK + " " + Keys.Equipos + " " + Keys.get("por_cantidad"));
                } else {
                    /*Section*/
                    Section section83 = chapter8.addSection(new Paragraph(35f, Keys.get("Pareto_Modos_de_Falla") + " " + Keys.get("Top_") + topnJK + " " + Keys.Equipos + " " + Keys.get("por_cantidad"), fontItem), 2);
                    document.add(section83);
                }

                BufferedImage FMChart = panelFM.getChart(2).createBufferedImage(panelFM.getWidth(), panelFM.getHeight());
                document.add(PdfExporterUtils.createPdfImage(FMChart, isVertical && !panelFM.getObservacion().isEmpty() ? dimChartMed : dimChartBig));
            }

            if (panelFM.getChart(3) != null && KpiClusterUtils.isNotNullChart(panelFM.getChart(3))) {
                skipPage(document);
                if (!isVertical && currentFlavor.isCollahuasi()) {
                    // numero cabecera, doble salto linea, texto secundario, flota
                    PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Pareto_Modos_de_Falla"), flota + " " + Keys.get("por_cantidad"));
                } else {
                    /*Section*/
                    Section section84 = chapter8.addSection(new Paragraph(35f, Keys.get("Pareto_Modos_de_Falla") + flota + " " + Keys.get("por_cantidad"), fontItem), 2);
                    document.add(section84);
                }

                BufferedImage FMChart = panelFM.getChart(3).createBufferedImage(panelFM.getWidth(), panelFM.getHeight());
                document.add(PdfExporterUtils.createPdfImage(FMChart, isVertical && !panelFM.getObservacion().isEmpty() ? dimChartMed : dimChartBig));
            }

            if (!panelFM.getObservacion().isEmpty()) {
                // Observations start a new page in this block. The section title outside
                // horizontal isCollahuasi mode carries no fleet label.
                document.newPage();
                if (!isVertical && currentFlavor.isCollahuasi()) {
                    document.add(new Paragraph(35f, Keys.Observaciones + flota, fontItem));
                } else {
                    /*Section*/

                    Section section85 = chapter8.addSection(new Paragraph(35f, Keys.Observaciones, fontItem), 2);
                    document.add(section85);
                }
                document.add(new Paragraph(panelFM.getObservacion()));
            }
            // Closes the failure-mode chapter before the next block or the annex.
            document.newPage();
        }

        // PM effectiveness block: one chart at the large size plus optional observations. No page
        // is closed at its end, since the annex always calls newPage.
        if (includes[7]) {

            if (isVertical || !currentFlavor.isCollahuasi()) {
                pchapter9 = new Paragraph(Keys.get("Efectividad_PM"), chapterFont);
                chapter9 = new ChapterAutoNumber(pchapter9);
                chapter9.setTriggerNewPage(false);
                document.add(chapter9);
                document.add(line);
                document.add(Chunk.NEWLINE);
            }

            KpiClusterReportSingleModule moduleEPM = model.getModule(KpiClusterReportSingleModuleType.EPM);
            KpiClusterReportSingleModulePanelAbstract panelEPM = moduleEPM.getView();

            if (!isVertical && currentFlavor.isCollahuasi()) {
                // numero cabecera, doble salto linea, texto secundario, flota
                PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Grafico_efectividad_PM"), flota);
            } else {
                /*Section*/
                Section section91 = chapter9.addSection(new Paragraph(35f, Keys.get("Grafico_efectividad_PM"), fontItem), 2);
                document.add(section91);
            }

            // Rendered without an isNotNullChart check, so panel chart 0 must exist whenever
            // includes[7] is set.
            BufferedImage EPMChart = panelEPM.getChart(0).createBufferedImage(panelEPM.getWidth(), panelEPM.getHeight());
            document.add(PdfExporterUtils.createPdfImage(EPMChart, dimChartBig));

            if (!panelEPM.getObservacion().isEmpty()) {
                if (!isVertical && currentFlavor.isCollahuasi()) {
                    document.add(new Paragraph(35f, Keys.Observaciones + flota, fontItem));
                } else {
                    document.add(Chunk.NEWLINE);
                    /*Section*/
                    Section section92 = chapter9.addSection(new Paragraph(35f, Keys.Observaciones, fontItem), 2);
                    document.add(section92);
                }

                document.add(new Paragraph(panelEPM.getObservacion()));

            }
        }

        // Anexo con los tipos de falla
        document.newPage();
        // The annex is written for every report, whatever the include flags. In horizontal
        // isCollahuasi mode its heading goes through addCollahuasiTitles with an empty secondary
        // text.
        if (!isVertical && currentFlavor.isCollahuasi()) {
            // numero cabecera, doble salto linea, texto secundario, flota
            PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Anexo"), "");
        } else {
            // This chapter is created and added in one step, because it takes no sections
            // afterwards.
            Chapter chapter10 = new ChapterAutoNumber(new Paragraph(Keys.get("Anexo"), chapterFont));
            chapter10.setTriggerNewPage(false);
            document.add(chapter10);
            document.add(line);
            document.add(Chunk.NEWLINE);
        }

        // The annex lists every FailureType constant in declaration order.
        FailureType[] values = FailureType.values();
        // en este anexo se mostraran todos los tipos de fallas y sus descripciones
        PdfPTable ftTable = new PdfPTable(2); // dos columnas x filas
        // The table takes 90 % of the usable width.
        ftTable.setWidthPercentage(90);  // establece el ancho de la tabla.
        // The borderless default cell does not affect the cells added in the loop, which set their
        // own border, but it does shape any filler cells added at the end.
        ftTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        // Counts the entries so that the last one can be detected inside the loop.
        int i = 0;
        // Example: with five constants, the cells form rows (1, 2), (3, 4) and (5, filler), so the
        // table has three rows.
        for (FailureType ft : values) {
            String symbol = ft.name();
            // The label is the Keys lookup of the full name of the constant's tuple type, printed
            // after the constant's name and a colon.
            String name = Keys.get(ft.getMesTupleType().getFullName());

            Paragraph p = new Paragraph(symbol + ": " + name);
            p.setAlignment(Paragraph.ALIGN_LEFT);

            // Content is added with addElement, which puts the cell in composite mode; the
            // paragraph's own left alignment then sets the text position.
            PdfPCell cell = new PdfPCell();

            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.addElement(p);

            ftTable.addCell(cell);
            // With two columns, cells already wrap into rows on their own. completeRow() fills any
            // unfinished row with copies of the default cell, which line 1088 leaves without a
            // border. This runs only after the last entry, so a final half row is still rendered.
            if (i == values.length - 1) {
                ftTable.completeRow();
            }

            i++;
        }
        // The table is added once, after all cells are in place, so a final half row has already
        // been filled.
        document.add(ftTable);
    }

    /**
     * Se crea el texto para el titulo de los indicadores de tiempos medios.
     *
     * @return title.
     */
    private String setMTTTitle() {
        //se crea un string para el título
        String title = Keys.get("Indicadores_Tiempos_Medios") + " (";

        //si se eligió incluir MTBF se agrega indicador
        if (model.getInput().hasMtbf()) {
            // Example: with all four flags set, the title reads "<Indicadores_Tiempos_Medios text>
            // (MTBF, MTTR, MTBS y MTTS) <node name>", using the values from Keys.
            title += Keys.MTBF;
        }
        //si se eligió incluir MTTR se agrega indicador
        if (model.getInput().hasMttr()) {
            title += ", " + Keys.MTTR;
        }
        //si se eligió incluir MTBS se agrega indicador
        if (model.getInput().hasMtbs()) {
            title += ", " + Keys.MTBS;
        }
        //si se eligió incluir MTTS se agrega indicador
        if (model.getInput().hasMtts()) {
            title += " y " + Keys.MTTS;
        }
        // The closing part adds the first selected node's name without the leading space used in
        // flota, so the title relies on the space after the parenthesis.
        title += ") " + model.getContext().getSelectedNodes()[0].getName();

        return title;
    }

    /**
     * Si el reporte es horizontal genera una nueva página
     *
     * @param document
     */
    private void skipPage(Document document) {

        // Vertical reports keep adding content to the current page; horizontal reports start a new
        // page at each point where this is called.
        if (!isVertical) {
            document.newPage();
        }
    }

    /**
     * Convierte la tabla completa a una tabla PDF.
     */
    private PdfPTable createTable(JTable table) {
        // Delegates with start column 0, so every column of the JTable is exported.
        return createTable(table, 0);
    }

    /**
     * Convierte la tabla a una tabla PDF a partir de la columna indicada.
     */
    private PdfPTable createTable(JTable table, int beginCol) {

        // Stores the JTable's column count in the shared field; the body loop and the border
        // helper both read it.
        columnCount = table.getColumnCount();

        // The PDF table gets one column per exported JTable column, for example 5 − 2 = 3 when
        // beginCol is 2. A count of zero or less makes the PdfPTable constructor throw.
        PdfPTable pdfTable = new PdfPTable(columnCount - beginCol);

        pdfTable.setWidthPercentage(100);

        // The header row is filled with the JTable column names, in order, starting at beginCol.
        for (int col = beginCol; col < columnCount; col++) {

            String columnName = table.getColumnName(col);
            Phrase phrase = new Phrase(columnName, PdfExporterUtils.FONT_TABLE_HEADER);

            PdfPCell cell = new PdfPCell(phrase);

            // Header cells use the same color for background and border, so each header cell shows
            // as one solid block.
            cell.setBackgroundColor(tableBorderColor);
            cell.setBorderColor(tableBorderColor);

            PdfExporterUtils.borderHeaderCell(cell, tableBorderColor);

            pdfTable.addCell(cell);
        }

        // Each body cell's text and background come from the renderer of its column's class, so
        // what is printed matches what the Swing table shows.
        rowCount = table.getRowCount();

        for (int row = 0; row < rowCount; row++) {

            for (int col = beginCol; col < columnCount; col++) {
                Object obj = table.getValueAt(row, col);

                // A null value gives an empty string and the default body background (see format
                // and bgColor).
                String objStr = format(obj, table, row, col);

                BaseColor bgColor = bgColor(obj, table, row, col);

                PdfPCell cell = new PdfPCell();
                cell.setPhrase(new Phrase(objStr, PdfExporterUtils.FONT_TABLE_BODY));
                cell.setBackgroundColor(bgColor);
                cell.setBorderColor(PdfExporterUtils.COLOR_TABLE_BODY_BORDER);

                // The helper receives the row and column position and the JTable's full sizes, so
                // it can style cells by where they sit in the table.
                PdfExporterUtils.bordertBodyCell(cell, row, col, tableBorderColor, rowCount, columnCount);

                pdfTable.addCell(cell);
            }
        }

        // Marks the first row as a header, so iText repeats it at the top of each page the table
        // runs onto.
        pdfTable.setHeaderRows(1);
        // The layout event receives the same border color that the header cells use.
        pdfTable.setTableEvent(new PdfExporterLayoutEvent(tableBorderColor));

        return pdfTable;
    }

    /**
     * Texto de la celda según el renderer de la columna.
     */
    private static String format(Object obj, JTable table, int row, int column) {

        // Null values give an empty string without asking any renderer.
        if (obj != null) {
            // The renderer comes from the column's class through getDefaultRenderer, not from a
            // renderer set on the column itself.
            TableCellRenderer tcr = table.getDefaultRenderer(table.getColumnClass(column));

            if (tcr instanceof CheckCellRenderer) {
                CheckCellRenderer ccr = (CheckCellRenderer) tcr;

                // Rendered as selected and focused; the result becomes Keys.Si when the check box
                // is ticked and Keys.No otherwise.
                JCheckBox check = (JCheckBox) ccr.getTableCellRendererComponent(table, obj, true, true, row, column);
                return check.isSelected() ? Keys.Si : Keys.No;

            } else {

                Component c = tcr.getTableCellRendererComponent(table, obj, false, false, row, column);

                // A JLabel renderer such as Swing's default one returns the formatted text shown
                // on screen; any other component falls back to the value's toString().
                if (c instanceof JLabel) {
                    JLabel label = (JLabel) c;
                    return label.getText();
                } else {
                    return obj.toString();
                }
            }

        } else {
            return "";
        }
    }

    /**
     * Color de fondo de la celda según el renderer de la columna.
     */
    private static BaseColor bgColor(Object obj, JTable table, int row, int column) {

        // Null values and columns without a ColorCellRenderer get the default body background.
        if (obj != null) {
            TableCellRenderer tcr = table.getDefaultRenderer(table.getColumnClass(column));

            if (tcr instanceof ColorCellRenderer) {
                ColorCellRenderer ccr = (ColorCellRenderer) tcr;

                // The renderer is asked for the cell's label, and that label's background becomes
                // the PDF cell's background.
                JLabel label = (JLabel) ccr.getTableCellRendererComponent(table, obj, true, true, row, column);

                Color background = label.getBackground();

                // getRGB packs alpha, red, green and blue into one int, which this BaseColor
                // constructor unpacks, so the renderer's alpha is kept.
                return new BaseColor(background.getRGB());
            } else {
                return PdfExporterUtils.COLOR_TABLE_BODY_BG;
            }
        } else {
            return PdfExporterUtils.COLOR_TABLE_BODY_BG;
        }
    }
}
