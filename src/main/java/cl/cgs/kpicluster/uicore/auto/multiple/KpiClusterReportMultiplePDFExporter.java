/*
 * Renders a multi-KPI cluster report to PDF with iText: the setup picks page size, page events,
 * margins, fonts and colours from the configured site flavor and the model's orientation, logo and
 * template flags. It then writes an optional cover page and up to four data chapters
 * (availability, reliability mean times, indicator summary, jack knife). Each chapter is switched
 * on by one entry of the model's includes array. Charts come from each module's view and are
 * rasterised into images; tables and observation text come from the same views. makePdf must run
 * first because it fills the writer, interval label, titles, fonts and colours that createPortada
 * and createData read.
 */
package cl.cgs.kpicluster.uicore.auto.multiple;

import cl.cgs.kpicluster.uicore.auto.single.KpiClusterReportSinglePDFExporter;
import cl.cgs.rmes.exported.pdf.PdfExporter;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventCollahuasi;
import cl.cgs.rmes.exported.pdf.PdfExporterTitleElement;
import cl.cgs.rmes.exported.pdf.PdfExporterTitleElementAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTitleInput;
import cl.cgs.rmes.exported.pdf.PdfExporterUtils;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.utilities.Keys;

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

/**
 * PdfExporter subclass whose makePdf receives an already created writer and document and fills the
 * document in place; instance fields carry per-export state between the private steps.
 */
public class KpiClusterReportMultiplePDFExporter extends PdfExporter {

    private final Window window;
    private final KpiClusterReportMultipleOutputModel model;
    //tamaño de ejes
    private float[] dimChartBig = {500, 350};
    private float[] dimChartMed = {450, 300};

    /**
     * Letter portrait is used when the model is vertical; the landscape rectangle is the same size
     * rotated.
     */
    private Rectangle pageSizeVert = PageSize.LETTER;
    private Rectangle pageSizeHor = PageSize.LETTER.rotate();
    //tamaño tabla    
    int columnCount;
    int rowCount;
    //fuentes y colores
    private Font chapterFont;
    private Font subtitleFont;
    private Font parragraphFont;
    private BaseColor intervalColor;
    private BaseColor descriptionColor;
    private BaseColor subtitleColor;
    private BaseColor titleColor;

    private BaseColor boxColor;
    private BaseColor tableBorderColor;
    private String subText = "";
    private String descriptionText = "";
    //tipo de reporte
    private boolean[] includes;
    private boolean hasLogos;
    private boolean isVertical;
    private boolean hasTemplate;

    /**
     * Kept so the Collahuasi title helper can draw directly on the current page through the
     * writer.
     */
    private PdfWriter writer;
    /**
     * Text label for the accumulated interval, built once in makePdf and reused for the Andina
     * first page, the vertical title element and the Collahuasi summary subtitle.
     */
    private String intervalo;
    private String title1;
    private String title2;

    /**
     * Read once from the MainConfig singleton when the exporter is created; every flavor branch in
     * this class tests this value.
     */
    private Flavor currentFlavor
            = MainConfig.getInstance().getActualFlavor();

    /**
     * Spanish-locale pattern giving the day, the literal word "de", the full Spanish month name
     * and the year; used for the cover's interval range and issue date.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("d 'de' MMMM yyyy",
                    new Locale("es", "ES"));

	private IIndicator[] kpis;

    /**
     * Orientation, logo, template and chapter flags are copied from the model here, so changes to
     * the model after construction do not affect the export; the kpis array drives how many
     * availability charts are written.
     */
    public KpiClusterReportMultiplePDFExporter(Window window,
            KpiClusterReportMultipleOutputModel model, IIndicator[] kpis) {
        this.window = window;
        this.model = model;
		this.kpis = kpis;
        this.includes = model.getIncludes();
        this.isVertical = model.isVertical();
        this.hasLogos = model.hasLogos();
        this.hasTemplate = model.hasTemplate();
    }

    @Override
    public void makePdf(PdfWriter pdfWriter, Document document)
            throws ExporterException, DocumentException {

        // Stored in a field because the availability, mean-times, summary and jack-knife steps in
        // createData pass it to addCollahuasiTitles.
        writer = pdfWriter;
        intervalo = PdfExporterUtils.setDefaultInterval(
                        model.getContext().getData().getAcumInterval());
        // An empty report title or first subtitle is replaced by "..." so the page-event header
        // text built from title1 + ":" + title2 never has an empty side.
        title1 = model.getInput().getReportTitle().isEmpty()
                ? "..." : model.getInput().getReportTitle();
        title2 = model.getInput().getSubt1().isEmpty()
                ? "..." : model.getInput().getSubt1();

        //seteador de pagina
        if (isVertical) {
            document.setPageSize(pageSizeVert);

        } else {
            document.setPageSize(pageSizeHor);
            // Horizontal Andina and Collahuasi reports get a page event built from the combined
            // title; the negated flags tell it when logos or the template are absent. Horizontal
            // reports for any other flavor get only the landscape size.
            if (currentFlavor.isAndina()) {
                PdfExporterTemplatePageEventAndina pageEvent
                        = new PdfExporterTemplatePageEventAndina(
                                title1 + ":" + title2, !hasLogos, !hasTemplate);
                pdfWriter.setPageEvent(pageEvent);
                PdfExporterUtils.setAndinaMargin(document);

            } else if (!isVertical && currentFlavor.isCollahuasi()) {
                PdfExporterTemplatePageEventCollahuasi pageEvent
                        = new PdfExporterTemplatePageEventCollahuasi(
                                title1 + ":" + title2, !hasLogos, !hasTemplate);
                // Only the Collahuasi page event receives the accumulated interval itself rather
                // than the formatted label.
                pageEvent.setInterval(
                        model.getContext().getData().getAcumInterval());
                writer.setPageEvent(pageEvent);
                PdfExporterUtils.setCollahuasiMargin(document);
            }
        }

        document.newPage();
        document.open();

        // Escondida uses its own fonts, colours and cover texts; every other flavor shares the
        // generic set in the else branch.
        if (currentFlavor.isEscondida()) {
            chapterFont = PdfExporterUtils.FONT_CHAPTER;
            subtitleFont = PdfExporterUtils.FONT_TEXTESCONDIDA;
            parragraphFont = PdfExporterUtils.FONT_TITLESCONDIDA;

            titleColor = PdfExporterUtils.COLOR_TITLE_ESCONDIDA;
            subtitleColor = PdfExporterUtils.COLOR_SUBTITLE_ESCONDIDA;
            descriptionColor = PdfExporterUtils.COLOR_DESCRIPTION_ESCONDIDA;
            intervalColor = PdfExporterUtils.COLOR_INTERVAL_ESCONDIDA;

            boxColor = BaseColor.WHITE;;
            tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;

            subText = "Superintendence Analysis & Improvement CH";
            descriptionText = "Manager Maintenance Concentrate Handling";

        } else {
            //colores para los demas flavors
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

        // Overrides both branches so subtitle text is always white; the Escondida cover fonts take
        // this colour and print over the blue block drawn there.
        subtitleColor = BaseColor.WHITE;
        // Order matters: the cover goes first, and createData then decides page breaks according
        // to flavor and orientation.
        createPortada(document);
        createData(document);
    }

    /**
     * Only two cases produce a cover: Escondida vertical with logos builds a full graphic page,
     * and any other flavor in vertical mode adds a title element. Horizontal reports and Escondida
     * without logos get nothing here.
     */
    private void createPortada(Document document)
            throws DocumentException, ExporterException {

        //deferenciar entre collahuasi y escondida y andina                                                
        if (currentFlavor.isEscondida() && hasLogos && isVertical) {
            /**
             * PORTADA ESCONDIDA VERTICAL
             */

            Font fontTitleBig = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.BOLD, subtitleColor);
            // All three cover fonts use subtitleColor, which makePdf has just forced to white.
            Font fontTitleMedium = FontFactory.getFont(FontFactory.HELVETICA, 14, Font.BOLD, subtitleColor);
            Font fontTitleSmall = FontFactory.getFont(FontFactory.HELVETICA, 11, Font.NORMAL, subtitleColor);

            try {
                Image logo = Image.getInstance(getClass().
                                getResource("/img/Escondida/logo.png"));
                logo.scaleAbsolute(10, 15);
                // Two-column borderless table with widths 70/30 that pushes the site logo to the
                // top-right corner, with an empty left cell.
                PdfPTable tableLogo = new PdfPTable(2);
                tableLogo.setWidthPercentage(100);

                PdfPCell emptycell = new PdfPCell(new Phrase(""));
                PdfPCell cellImage = new PdfPCell(logo, true);
                cellImage.setPadding(2);
                cellImage.setHorizontalAlignment(Element.ALIGN_RIGHT);
                emptycell.setBorder(Rectangle.NO_BORDER);
                cellImage.setBorder(Rectangle.NO_BORDER);

                tableLogo.addCell(emptycell);
                tableLogo.addCell(cellImage);
                tableLogo.setWidths(new float[]{70, 30});

                document.add(tableLogo);

                // Cover artwork is read from the classpath; ImageIO throws IOException on a read
                // failure, which the catch below logs, leaving the cover partly built.
                BufferedImage imagePortada
                        = ImageIO.read(getClass().getResource("/img/Escondida/portada.png"));
                BufferedImage imageVentanas
                        = ImageIO.read(getClass().getResource("/img/Escondida/ventanas.png"));

                // Rectangle as wide as a Letter page and 300 points shorter than its height, with
                // an RGB(0,111,192) background, added to the document before the 250-point-high
                // cover image.
                Rectangle pageSize = new Rectangle(PageSize.LETTER.getWidth(),
                        PageSize.LETTER.getHeight() - 300);
                pageSize.setBackgroundColor(new BaseColor(0, 111, 192));
                document.add(pageSize);
                document.add(PdfExporterUtils.createPdfImage(imagePortada, new float[]{PageSize.LETTER.getWidth(), 250}));

                // Both ends of the accumulated interval are formatted with sdf to print the range
                // under the subtitles.
                IInterval interval = model.getContext().getData().getAcumInterval();

                // One newline paragraph instance is added several times to space the centred cover
                // lines; the order of adds is the vertical order on the page.
                Paragraph br = new Paragraph("\n");
                Paragraph ptitle = new Paragraph(model.getInput().getReportTitle(), fontTitleMedium);
                Paragraph pPlant = new Paragraph(model.getInput().getSubt1() + "\n", fontTitleBig);
                Paragraph pdate = new Paragraph(model.getInput().getSubt2(), fontTitleBig);
                Paragraph pInterval = new Paragraph(model.getInput().getSubt3(), fontTitleSmall);
                Paragraph pIntervalDate = new Paragraph(sdf.format(interval.getFromAsDate()) + " - "
                                + sdf.format(interval.getToAsDate()), fontTitleSmall);
                // Issue date is the time of export, formatted with the same Spanish pattern.
                Paragraph pemision = new Paragraph("Fecha de emisión: " + sdf.format(new Date()), fontTitleSmall);
                Paragraph pTextArea = new Paragraph(model.getInput().getArea(), fontTitleMedium);

                ptitle.setAlignment(Element.ALIGN_CENTER);
                pdate.setAlignment(Element.ALIGN_CENTER);
                pPlant.setAlignment(Element.ALIGN_CENTER);
                pInterval.setAlignment(Element.ALIGN_CENTER);
                pIntervalDate.setAlignment(Element.ALIGN_CENTER);
                pemision.setAlignment(Element.ALIGN_CENTER);
                pTextArea.setAlignment(Element.ALIGN_CENTER);

                document.add(ptitle);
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
                document.add(br);

                // Unlike the other images, this logo is read from a path relative to the working
                // directory, so it depends on where the application is launched.
                BufferedImage cgslogo
                        = ImageIO.read(new File("img/cgesa.jpg"));
                Image logorImg
                        = PdfExporterUtils.createPdfImage(cgslogo,
                                        new float[]{59, 62});
                Image ventanaImg
                        = PdfExporterUtils.createPdfImage(imageVentanas,
                                        new float[]{367, 167});

                // Bottom strip of the cover: a 25/75 borderless table with the small logo on the
                // left and the windows graphic on the right, followed by a page break so data
                // starts on a fresh page.
                PdfPTable titleTable = new PdfPTable(2);
                titleTable.setTotalWidth(90);

                PdfPCell cellLogo = new PdfPCell(logorImg);
                PdfPCell cellVentanas = new PdfPCell(ventanaImg);

                cellLogo.setHorizontalAlignment(Element.ALIGN_LEFT);
                cellLogo.setVerticalAlignment(Element.ALIGN_BOTTOM);
                cellVentanas.setHorizontalAlignment(Element.ALIGN_LEFT);
                cellVentanas.setVerticalAlignment(Element.ALIGN_CENTER);
                cellLogo.setBorder(Rectangle.NO_BORDER);
                cellVentanas.setBorder(Rectangle.NO_BORDER);

                titleTable.addCell(cellLogo);
                titleTable.addCell(cellVentanas);
                titleTable.setWidths(new float[]{25, 75});
                document.add(titleTable);
                document.newPage();

            } catch (IOException ex) {
                // Logged under the single-report exporter's logger name, so these errors appear
                // there rather than under this class.
                Logger.getLogger(KpiClusterReportSinglePDFExporter.class.getName())
                        .log(Level.SEVERE, null, ex);
            }

        } else if (!currentFlavor.isEscondida() && isVertical) {
            /**
             * PORTADA ANDINA || COLLAHUASI VERTICAL
             */

            PdfExporterTitleInput inputHeader = new PdfExporterTitleInput();
            // Title element input for non-Escondida vertical reports: title and first subtitle
            // joined with " - ", second and third subtitles on two lines, area as description.
            String title = model.getInput().getReportTitle()
                    + " - " + model.getInput().getSubt1();
            inputHeader.setTitle(title);

            inputHeader.setTitleColor(titleColor);

            inputHeader.setSubtitle(model.getInput().getSubt2() + "\n"
                    + model.getInput().getSubt3());
            inputHeader.setSubtitleColor(subtitleColor);

            inputHeader.setDescription(model.getInput().getArea());
            inputHeader.setDescriptionColor(descriptionColor);
            inputHeader.setInterval(intervalo);
            inputHeader.setIntervalColor(intervalColor);
            inputHeader.setBoxColor(boxColor);
            inputHeader.setHeight(54);
            inputHeader.setHasLogos(model.hasLogos());

            // Andina uses its own title element variant, which also receives the document; every
            // other non-Escondida flavor uses the generic one.
            document.add(currentFlavor.isAndina()
                    ? new PdfExporterTitleElementAndina(inputHeader, document)
                    : new PdfExporterTitleElement(inputHeader));

            document.add(new Paragraph(Chunk.NEWLINE));
        }

    }

    /**
     * Writes the enabled chapters in fixed order. When the report is horizontal and the flavor is
     * Collahuasi, chapter headings and section titles are replaced by page titles drawn through
     * the writer plus plain paragraphs; every other case uses numbered chapters with depth-2
     * sections.
     */
    private void createData(Document document)
            throws DocumentException, ExporterException {

        LineSeparator line
                = new LineSeparator(1f, 100f, BaseColor.BLACK, Element.ALIGN_CENTER, -2);

        Font fontItem = FontFactory.getFont(FontFactory.HELVETICA, 9, Font.BOLD, descriptionColor);

        Font fontLabelBlock
                = FontFactory.getFont(FontFactory.HELVETICA, 10, Font.NORMAL,
                                descriptionColor);

        //CHAPTERS
        Paragraph pchapter1 = new Paragraph();
        Paragraph pchapter2 = new Paragraph();
        Paragraph pchapter3 = new Paragraph();
        Paragraph pchapter4 = new Paragraph();

        // ChapterAutoNumber takes its number when added to the document, so skipped chapters leave
        // no gaps: with includes[0] false, the mean-times chapter becomes chapter 1.
        Chapter chapter1 = new ChapterAutoNumber(pchapter1);
        Chapter chapter2 = new ChapterAutoNumber(pchapter2);
        Chapter chapter3 = new ChapterAutoNumber(pchapter3);
        Chapter chapter4 = new ChapterAutoNumber(pchapter4);

        //en horizontal, andina muestra el intervalo en la primera pagina
        if (!isVertical && currentFlavor.isAndina()) {
            Paragraph fecha = new Paragraph(intervalo,
                            FontFactory.getFont("Helvetica",
                                            13, Font.NORMAL, intervalColor));
            fecha.setAlignment(Paragraph.ALIGN_CENTER);
            fecha.setSpacingBefore(420);
            document.add(fecha);
            document.newPage();

        } else if (!isVertical && currentFlavor.isCollahuasi()) {
            document.add(Chunk.NEWLINE);
            document.newPage();
        }

        //1 DISPONIBILIDAD
        if (includes[0]) {
            //tituloprincipal
            if (!currentFlavor.isCollahuasi() || isVertical) {
                pchapter1 = new Paragraph(Keys.get("Disponibilidad/Utilizacion"), chapterFont);
                chapter1 = new ChapterAutoNumber(pchapter1);
                // Turning off the automatic page break keeps the heading on the current page,
                // after the cover or title element.
                chapter1.setTriggerNewPage(false);
                document.add(chapter1);
                document.add(line);
            }

            KpiClusterReportMultipleModule
                    moduleAvail = model.getModule(KpiClusterReportMultipleModuleType.AVAIL);

            KpiClusterReportMultipleModulePanelAbstract panelAvailArea
                    = moduleAvail.getView();

            // Only chart 0 is tested, and its presence gates the whole loop; chart i is then taken
            // for the i-th KPI.
            if (panelAvailArea.getChart(0) != null) {
                for (int i = 0; i < kpis.length; i++) {
                    // Vertical pages hold two charts: breaks come before indices 2, 4, 6, so KPIs
                    // 0 and 1 share page one and 2 and 3 page two. Horizontal breaks before every
                    // index after 0, one chart per page.
                    if ((i != 0 && i % 2 == 0 && isVertical) || (!isVertical && i > 0 && i < kpis.length )) {
                        document.newPage();
                    }
                    if (!isVertical && currentFlavor.isCollahuasi()) {
                        PdfExporterUtils.addCollahuasiTitles(
                                writer, Keys.get("Disponibilidad/Utilizacion"),
                                kpis[i].getFullName());
                    }else{
                        // Each KPI becomes a depth-2 section of chapter 1 titled with its full
                        // name, with 35 points of leading.
                        document.add(chapter1.addSection(new Paragraph(35f,
                                        kpis[i].getFullName(), fontItem), 2));
                    }
                    
                    // Rendered at the panel's current on-screen width and height, then scaled to
                    // the chosen point size.
                    BufferedImage biChart = panelAvailArea.getChart(i).
                                    createBufferedImage(
                                                    panelAvailArea.getWidth(),
                                                    panelAvailArea.getHeight());

                    // Medium size only when vertical and an observation follows, leaving space for
                    // the text; otherwise the big size.
                    document.add(
                            PdfExporterUtils.createPdfImage(
                                    biChart,
                                    (isVertical && !panelAvailArea.getObservacion().isEmpty())
                                    ? dimChartMed
                                    : dimChartBig));
                }
            }

            // Observation text is appended after the last chart; in Collahuasi horizontal it gets
            // a plain bold label instead of a numbered section.
            if (!panelAvailArea.getObservacion().isEmpty()) {
                if (!isVertical && currentFlavor.isCollahuasi()) {
                    document.add(new Paragraph(35f, Keys.get("Observaciones"),
                                    fontItem));
                } else {
                    Section section14
                            = chapter1.addSection(new Paragraph(35f,
                                            Keys.get("Observaciones"),
                                            fontItem), 2);
                    document.add(section14);
                    document.add(Chunk.NEWLINE);
                }

                document.add(
                        new Paragraph(panelAvailArea.getObservacion()));
            }
        }

        //MEDIOS_DE_CONFIABILIDAD   
        if (includes[1]) {
            // Mean times always start on a new page, which is why the first chart below does not
            // call skipPage.
            document.newPage();

            if (isVertical || !currentFlavor.isCollahuasi()) {
                pchapter2 = new Paragraph(
                                Keys.get("Indicadores_Medios_de_Confiabilidad_y_Mantenibilidad"),
                                chapterFont);
                chapter2 = new ChapterAutoNumber(pchapter2);
                chapter2.setTriggerNewPage(false);
                document.add(chapter2);
                document.add(line);
                document.add(Chunk.NEWLINE);
            }

            // Chart indices are fixed: 0 is MTBF, 1 MTTR, 2 MTBS and 3 MTTS; each is written only
            // if the input enables it and the chart exists.
            KpiClusterReportMultipleModule
                    moduleMeant = model.getModule(KpiClusterReportMultipleModuleType.MEAN_TIMES);

            KpiClusterReportMultipleModulePanelAbstract panelMeant
                    = moduleMeant.getView();

            //si el modulo tiene x indicador se procede a agregarlo al pdf
            if (model.getInput().hasMTBF() && panelMeant.getChart(0) != null) {
                if (!isVertical && currentFlavor.isCollahuasi()) {
                    PdfExporterUtils.addCollahuasiTitles(writer,
                            Keys.get("Indicadores_Medios_de_Confiabilidad_y_Mantenibilidad"),
                            Keys.MTBF);

                } else {
                    Section section21 = chapter2.addSection(new Paragraph(35f,
                                    Keys.MTBF, fontItem), 2);
                    document.add(section21);
                }

                BufferedImage meanTMTBFChart
                        = panelMeant.getChart(0).
                        createBufferedImage(panelMeant.getWidth(), panelMeant.getHeight());
                // Vertical reports always use the medium size for the first three mean-time
                // charts, whatever the observation.
                document.add(PdfExporterUtils.createPdfImage(
                                meanTMTBFChart,
                                isVertical ? dimChartMed : dimChartBig));
                document.add(Chunk.NEWLINE);
            }
            if (model.getInput().hasMTTR() && panelMeant.getChart(1) != null) {
                // Horizontal reports put each mean-time chart after the first on its own page;
                // vertical ones let them flow.
                skipPage(document);

                if (!isVertical && currentFlavor.isCollahuasi()) {
                    PdfExporterUtils.addCollahuasiTitles(writer,
                            Keys.get("Indicadores_Medios_de_Confiabilidad_y_Mantenibilidad"),
                            Keys.MTTR);

                } else {
                    Section section22 = chapter2.addSection(new Paragraph(35f,
                                    Keys.MTTR, fontItem), 2);
                    document.add(section22);
                }

                BufferedImage meanTMTBFChart
                        = panelMeant.getChart(1).
                        createBufferedImage(panelMeant.getWidth(), panelMeant.getHeight());
                document.add(PdfExporterUtils.createPdfImage(
                                meanTMTBFChart,
                                isVertical ? dimChartMed : dimChartBig));
                document.add(Chunk.NEWLINE);
            }
            if (model.getInput().hasMTBS() && panelMeant.getChart(2) != null) {
                skipPage(document);

                if (!isVertical && currentFlavor.isCollahuasi()) {
                    PdfExporterUtils.addCollahuasiTitles(writer,
                            Keys.get("Indicadores_Medios_de_Confiabilidad_y_Mantenibilidad"),
                            Keys.MTBS);

                } else {
                    Section section23 = chapter2.addSection(new Paragraph(35f,
                                    Keys.MTBS, fontItem), 2);
                    document.add(section23);
                }

                BufferedImage meanTMTBFChart
                        = panelMeant.getChart(2).
                        createBufferedImage(panelMeant.getWidth(), panelMeant.getHeight());
                document.add(PdfExporterUtils.createPdfImage(
                                meanTMTBFChart,
                                isVertical ? dimChartMed : dimChartBig));
                document.add(Chunk.NEWLINE);
            }
            if (model.getInput().hasMTTS() && panelMeant.getChart(3) != null) {
                skipPage(document);

                if (!isVertical && currentFlavor.isCollahuasi()) {
                    PdfExporterUtils.addCollahuasiTitles(writer,
                            Keys.get("Indicadores_Medios_de_Confiabilidad_y_Mantenibilidad"),
                            Keys.MTTS);

                } else {
                    Section section24 = chapter2.addSection(new Paragraph(35f,
                                    Keys.MTTS, fontItem), 2);
                    document.add(section24);
                }

                BufferedImage meanTMTBFChart
                        = panelMeant.getChart(3).
                        createBufferedImage(panelMeant.getWidth(), panelMeant.getHeight());
                // Only the last mean-time chart shrinks conditionally on there being an
                // observation, as in the availability chapter.
                document.add(PdfExporterUtils.createPdfImage(
                                meanTMTBFChart,
                                (isVertical && !panelMeant.getObservacion().isEmpty())
                                ? dimChartMed
                                : dimChartBig));
                document.add(Chunk.NEWLINE);
            }

            if (!panelMeant.getObservacion().isEmpty()) {
                if (!isVertical && currentFlavor.isCollahuasi()) {
                    document.add(new Paragraph(30f,
                                    Keys.Observaciones, fontItem));
                } else {
                    document.add(Chunk.NEWLINE);
                    Section section25 = chapter2.
                                    addSection(new Paragraph(30f,
                                                    Keys.Observaciones, fontItem), 2);
                    document.add(section25);
                }

                document.add(new Paragraph(panelMeant.getObservacion()));
            }

            // Closes the chapter with a page break, which also gives the summary chapter its fresh
            // page, since that chapter does not break itself.
            document.newPage();
        }

        //3. RESUMEN DE INDICADORES

        if (includes[2]) {
            // For Collahuasi horizontal the page title takes the interval label as its subtitle.
            if (!isVertical && currentFlavor.isCollahuasi()) {
                PdfExporterUtils.addCollahuasiTitles(writer,
                        Keys.get("Resumen"), intervalo);

            } else {
                pchapter3 = new Paragraph(Keys.get("Resumen"), chapterFont);
                chapter3 = new ChapterAutoNumber(pchapter3);
                chapter3.setTriggerNewPage(false);
                document.add(chapter3);
                document.add(line);
            }

            KpiClusterReportMultipleModule
                    moduleResume = model.getModule(KpiClusterReportMultipleModuleType.RESUME);

            KpiClusterReportMultipleModulePanelAbstract panelResume
                    = moduleResume.getView();

            // One table per node of the model; node i is paired with table i of the summary panel,
            // so the panel must hold at least as many tables as there are nodes.
            for (int i = 0; i < model.getLosNodes().size(); i++) {
                document.add(Chunk.NEWLINE);

                if (!isVertical && currentFlavor.isCollahuasi()) {
                    document.add(new Paragraph(35f,
                                    Keys.get("Resumen_Indicadores") + " " + model.getLosNodes().get(i).getName(),
                                    fontItem));
                } else {
                    Section section31 = chapter3.
                                    addSection(new Paragraph(35f,
                                                    Keys.get("Resumen_Indicadores") + " "
                                                    + model.getLosNodes().get(i).getName(),
                                                    fontItem), 2);

                    document.add(section31);
                }

                PdfPTable tableResume
                        = PdfExporterUtils.createTable(panelResume.getTable(i));
                // Column weights: the first column counts double. With four columns the weights
                // are 2,1,1,1, so it takes 2/5 of the table width.
                float[] wcols = new float[panelResume.getTable(i).getColumnCount()];

                for (int j = 0; j < wcols.length; j++) {
                    wcols[j] = 1;
                }

                wcols[0] = 2;
                tableResume.setWidths(wcols);
                tableResume.setSpacingBefore(10);
                document.add(tableResume);
            }

            // Compares with "" rather than isEmpty but has the same effect: the observation block
            // is written only when there is text.
            if (!panelResume.getObservacion().equals("")) {
                document.add(Chunk.NEWLINE);

                if (!isVertical && currentFlavor.isCollahuasi()) {
                    document.add(new Paragraph(35f, Keys.Observaciones,
                                    fontItem));
                } else {
                    Section section32 = chapter3
                                    .addSection(
                                                    new Paragraph(35f,
                                                                    Keys.Observaciones,
                                                                    fontItem), 2);

                    document.add(section32);
                }

                document.add(new Paragraph(panelResume.getObservacion()));
            }
        }

        //CLASIFICACION JACK KNIFE
        if (includes[3]) {
            // Jack knife starts a new page; its single chart, index 0, is used without a null
            // check, unlike the other chapters.
            document.newPage();

            if (!isVertical && currentFlavor.isCollahuasi()) {
                PdfExporterUtils.addCollahuasiTitles(writer,
                        Keys.get("Jack_Knife"), Keys.Grafico_Jack_Knife);

            } else {
                pchapter4 = new Paragraph(Keys.get("Jack_Knife"), chapterFont);
                chapter4 = new ChapterAutoNumber(pchapter4);
                chapter4.setTriggerNewPage(false);
                document.add(chapter4);
                document.add(line);
                document.add(Chunk.NEWLINE);
                // Non-Collahuasi layouts add a fixed first section titled with the jack knife
                // chart key before the chart.
                Section section41 = chapter4.addSection(new Paragraph(35f,
                                Keys.Grafico_Jack_Knife, fontItem), 2);
                document.add(section41);
            }

            KpiClusterReportMultipleModule
                    moduleJK = model.getModule(KpiClusterReportMultipleModuleType.JACK_KNIFE);

            KpiClusterReportMultipleModulePanelAbstract panelJK
                    = moduleJK.getView();

            BufferedImage jkChart
                    = panelJK.getChart(0).
                    createBufferedImage(panelJK.getWidth(), panelJK.getHeight());

            // Same size rule as the mean-time charts: medium in vertical mode, big otherwise.
            document.add(PdfExporterUtils.createPdfImage(
                            jkChart, (isVertical ? dimChartMed : dimChartBig)));

            if (!panelJK.getObservacion().equals("")) {
                document.add(Chunk.NEWLINE);

                if (!isVertical && currentFlavor.isCollahuasi()) {
                    document.add(new Paragraph(35f, Keys.Observaciones,
                                    fontItem));
                } else {
                    Section section42
                            = chapter4.
                            addSection(
                                            new Paragraph(35f,
                                                            Keys.Observaciones,
                                                            fontItem), 2);

                    document.add(section42);
                }

                document.add(new Paragraph(panelJK.getObservacion()));
            }
        }
    }

    /**
     * Page break used between mean-time charts: breaks only in horizontal mode, so vertical charts
     * share pages.
     */
    private void skipPage(Document document) {
        if (!isVertical) {
            document.newPage();
        }
    }

    /**
     * Counts how many of the four mean-time indicators the input enables, from 0 to 4; the count
     * does not depend on whether the charts exist.
     */
    private int setMeanTsize() {
        int n = 0;
        if (model.getInput().hasMTBF()) {
            n++;
        }
        if (model.getInput().hasMTBS()) {
            n++;
        }
        if (model.getInput().hasMTTR()) {
            n++;
        }
        if (model.getInput().hasMTTS()) {
            n++;
        }
        return n;
    }

}
