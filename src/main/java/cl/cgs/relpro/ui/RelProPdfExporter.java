/*
 * Builds the reliability and production report as a PDF with iText. It pulls summary text,
 * JFreeChart charts and JTables from a RelProMainCardReport, and it takes section flags,
 * orientation and date intervals from a RelProContext. makePdf is the entry point: it sets page
 * size, margins and, for some flavors, a page event, opens the document, picks a color palette and
 * then runs either the portrait layout (createDataVert) or the landscape layout (createDataHor).
 * Both layouts walk the includes flags section by section, render each chart to a BufferedImage,
 * scale it through PdfExporterUtils and finish with createOptionalData for the two annexes. Fields
 * such as the colors, writer, intervalo and plot sizes are set during makePdf and read by the
 * later helpers, so those helpers only work after makePdf has set them.
 */
package cl.cgs.relpro.ui;

import cl.cgs.relpro.model.RelProContext;
import cl.cgs.relpro.ui.optionalReports.RelProOptionalChartsPanel;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.pdf.PdfExporter;
import cl.cgs.rmes.exported.pdf.PdfExporterLayoutEvent;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventCentinela;
import cl.cgs.rmes.exported.pdf.PdfExporterTitleElement;
import cl.cgs.rmes.exported.pdf.PdfExporterTitleElementAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTitleInput;
import cl.cgs.rmes.exported.pdf.PdfExporterUtils;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import com.itextpdf.text.BaseColor;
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
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.title.LegendTitle;

/**
 * Clase principal para la exportación de reportes a pdf.
 * <p>
 * Esta clase permite generar el reporte de confiabilidad en el formato PDF correspondiente.
 * Este reporte puede ser exportado en sus formatos vertical y horizontal, y con los filtros
 * seleccionados previamente.
 *
 */
public class RelProPdfExporter extends PdfExporter {

    /**
     * Column and row counts of the JTable most recently converted by createTable; every call
     * overwrites them, so they only describe that last table.
     */
    int columnCount;
    int rowCount;
    /**
     * Source of every chart, summary text and loss table that gets exported; assigned once in the
     * constructor.
     */
    private final RelProMainCardReport panel;
    private RelProContext context;
    /**
     * Size pairs handed to PdfExporterUtils.createPdfImage to scale rendered charts. These
     * defaults suit the portrait layout; createDataHor replaces both arrays with larger landscape
     * sizes, and the new values stay in these fields for the rest of this instance's life.
     */
    private float[] dimPlotSmall = {235, 150};
    private float[] dimPlotBig = {389, 248};
    /**
     * Font and palette fields stay null until makePdf fills them from the current flavor, so
     * createHeaderNormal, the layouts and createTable must run after that step.
     */
    private Font chapterFont;
    private BaseColor titleColor;
    private BaseColor subtitleColor;
    private BaseColor descriptionColor;
    private BaseColor intervalColor;
    private BaseColor boxColor;
    private BaseColor tableBorderColor;
    /**
     * Set by makePdf; createDataVert reads its current vertical position to decide page breaks in
     * the Pareto grid.
     */
    PdfWriter writer;
    /**
     * Date range text built by makePdf from the full data interval and used by the header and the
     * Andina cover page; createOptionalData later overwrites it with each annex's own interval.
     */
    private String intervalo;
    /**
     * Flavor is read once from the MainConfig singleton when the exporter is created; it selects
     * the page event, margins, palette and header style.
     */
    private Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();
    /**
     * Landscape letter page, obtained by rotating the portrait letter size.
     */
    private Rectangle pageSizeHor = PageSize.LETTER.rotate();
    private Rectangle pageSizeVert = PageSize.LETTER;
    /**
     * Replaced in the constructor by the context's orientation, so the default true never reaches
     * makePdf.
     */
    private Boolean isVertical = true;
    private Font fontSmall = FontFactory.getFont(FontFactory.HELVETICA, 7, Font.NORMAL);
    // Secciones del reporte a incluir, por índice
    private boolean[] includes;
    /**
     * hasLogos goes to the title box as is and, negated, to the flavor page events, together with
     * the negated hasTemplate.
     */
    private boolean hasLogos;
    private boolean hasTemplate;

    /**
     * Orientation and the logo and template flags are copied as primitives here; the context
     * itself is kept because the data, intervals and subsystem lists are read from it during
     * export.
     */
    public RelProPdfExporter(RelProMainCardReport panel, RelProContext context) {
        this.panel = panel;
        this.isVertical = context.isVertical();
        this.context = context;
        this.includes = context.getIncludes();
        this.hasLogos = context.hasLogos();
        this.hasTemplate = context.hasTemplate();
    }

    /**
     * Page size, margins and the page event are set before document.open(), so the document must
     * not be open yet when this is called. In portrait the header box is always drawn; in
     * landscape the Centinela and Andina page events carry the title instead.
     */
    public void makePdf(PdfWriter pdfWriter, Document document) throws ExporterException, DocumentException {

        DateFormatRmes dfr = DateFormatRmes.getInstance();
        IInterval interval = context.getData().getFullInterval();
        // The same "Desde: … - Hasta: …" pattern is built again in createOptionalData for the
        // annex intervals.
        this.intervalo = "Desde: " + dfr.formatOnlyDateFormatB(interval.getFromAsDate()) + " - Hasta: " + dfr.formatOnlyDateFormatB(interval.getToAsDate());
        this.writer = pdfWriter;
        if (this.isVertical) {
            document.setPageSize(pageSizeVert);

        } else {
            document.setPageSize(pageSizeHor);
            // For Centinela flavors in landscape, a page event draws the report title and
            // subsystem name on each page, and the 10-point margins on all sides leave the rest of
            // the page to content.
            if (currentFlavor.isCentinela() || currentFlavor.isCentinelaMuelle()) {
                PdfExporterTemplatePageEventCentinela pageEvent = new PdfExporterTemplatePageEventCentinela(
                        Keys.get("Reporte_de_Confiabilidad_y_Produccion") + ":" + context.getSsSelected().getName(), !hasLogos, !hasTemplate);
                writer.setPageEvent(pageEvent);
                document.setMargins(10.0F, 10.0F, 10.0F, 10.0F);

            } else if (currentFlavor.isAndina()) {
                // Andina uses its own page event with the same title text; the last margin
                // argument is 20 instead of 10.
                PdfExporterTemplatePageEventAndina pageEvent = new PdfExporterTemplatePageEventAndina(
                        Keys.get("Reporte_de_Confiabilidad_y_Produccion") + ":" + context.getSsSelected().getName(), !hasLogos, !hasTemplate);
                writer.setPageEvent(pageEvent);
                document.setMargins(10.0F, 10.0F, 10.0F, 20.0F);
            }
        }

        document.newPage();
        // Opening comes after the size, margins and page event are set so the first page is
        // created with them.
        document.open();

        // Escondida gets its own palette for titles, intervals and table borders; every other
        // flavor uses black and gray with the main title color. The chapter font is the same for
        // both.
        if (currentFlavor.isEscondida()) {
            this.chapterFont = PdfExporterUtils.FONT_CHAPTER;
            this.titleColor = PdfExporterUtils.COLOR_TITLE_ESCONDIDA;
            this.subtitleColor = PdfExporterUtils.COLOR_SUBTITLE_ESCONDIDA;
            this.descriptionColor = PdfExporterUtils.COLOR_DESCRIPTION_ESCONDIDA;
            this.intervalColor = PdfExporterUtils.COLOR_INTERVAL_ESCONDIDA;
            this.boxColor = BaseColor.WHITE;
            this.tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;
        } else {
            this.chapterFont = PdfExporterUtils.FONT_CHAPTER;
            this.titleColor = PdfExporterUtils.COLOR_TITLE_MAIN;
            this.subtitleColor = BaseColor.BLACK;
            this.descriptionColor = BaseColor.BLACK;
            this.intervalColor = BaseColor.GRAY;
            this.boxColor = BaseColor.WHITE;
            this.tableBorderColor = BaseColor.BLACK;
        }
        if (this.isVertical) {
            createHeaderNormal(document);
            createDataVert(document);
        } else if (!this.isVertical) {
            if (currentFlavor.isAndina() || currentFlavor.isCentinela() || currentFlavor.isCentinelaMuelle()) {
                createDataHor(document);
            } else {
                createHeaderNormal(document);
                createDataHor(document);
            }
        }

    }

    /**
     * Fills a PdfExporterTitleInput with title, subsystem name, description, interval and colors
     * at a fixed height of 54, and adds it as the Andina title element or the generic one
     * depending on the flavor.
     */
    private void createHeaderNormal(Document document) throws DocumentException {
        //----------------------------------
        //       Encabezado
        //----------------------------------
        PdfExporterTitleInput inputHeader = new PdfExporterTitleInput();
        String title = Keys.get("Reporte_de_Confiabilidad_y_Produccion");
        inputHeader.setTitle(title);
        inputHeader.setTitleColor(titleColor);

        inputHeader.setSubtitle(context.getSsSelected().getName());
        inputHeader.setSubtitleColor(subtitleColor);

        inputHeader.setDescription(Utilities.getString("pdfDescription"));
        inputHeader.setDescriptionColor(descriptionColor);

        inputHeader.setInterval(intervalo);
        inputHeader.setIntervalColor(intervalColor);
        inputHeader.setBoxColor(boxColor);
        inputHeader.setHeight(54);
        inputHeader.setHasLogos(hasLogos);
        document.add(currentFlavor.isAndina() ? new PdfExporterTitleElementAndina(inputHeader, document) : new PdfExporterTitleElement(inputHeader));
    }

    /**
     * Portrait layout. Sections are written in the order 0, 1, 2, 4, 5, 3, 6, 7, 8, 9, 10, so the
     * loss tables follow criticality rather than production. Pages break after production,
     * criticality, the loss tables, the top-N charts and data quality. A DocumentException is
     * logged and ends the method, which skips every later section while makePdf still returns
     * normally; an ExporterException propagates.
     */
    private void createDataVert(Document document) throws ExporterException {
        try {

            // A selected summary whose text is empty is skipped entirely, title included.
            if (includes[0] && panel.getTextareaSummary().getText().length() > 0) {//Si el Resumen tiene texto
                document.add(new Paragraph(Keys.get("Resumen_Ejecutivo"), chapterFont));
                Paragraph parametro1 = new Paragraph(panel.getTextareaSummary().getText(), fontSmall);
                parametro1.setSpacingBefore(15f);
                parametro1.setIndentationLeft(30f);
                parametro1.setIndentationRight(60f);
                document.add(parametro1);
            }
            if (includes[1]) {//Si OEE está seleccionado
                Paragraph oeetitle = new Paragraph(Keys.get("OEE"), chapterFont);
                oeetitle.setSpacingBefore(10);
                // Charts are rendered at a fixed pixel size and then scaled down to the dimPlotBig
                // pair, which keeps the image sharper than rendering at the target size.
                BufferedImage imageOEE = panel.getOeeChart().createBufferedImage(594, 475);
                document.add(oeetitle);
                document.add(PdfExporterUtils.createPdfImage(imageOEE, this.dimPlotBig));
            }
            if (includes[2]) {//Producción
                Paragraph prodtitle = new Paragraph(Keys.get("Produccion_Diaria"), chapterFont);
                prodtitle.setSpacingBefore(10);
                JFreeChart prodChart = panel.getProductionChart();
                BufferedImage imageProd = prodChart.createBufferedImage(800, 600);
                document.add(prodtitle);
                document.add(PdfExporterUtils.createPdfImage(imageProd, this.dimPlotBig));
                document.newPage();
            }
            if (includes[4]) {//Disponibilidad
                Paragraph availTitle = new Paragraph(Keys.get("Disponibilidad") + "," + Keys.get("Utilizacion") + "," + Keys.get("Coeficiente_de_Marcha"), chapterFont);
                JFreeChart availChart = panel.getAvailChart().getChart();
                BufferedImage imageAvail = availChart.createBufferedImage(800, 600);
                document.add(availTitle);
                document.add(PdfExporterUtils.createPdfImage(imageAvail, this.dimPlotBig));
            }
            if (includes[5]) {//Criticidad
                Paragraph critTitle = new Paragraph(Keys.Consecuencia, chapterFont);
                JFreeChart critChart = panel.getCritChart();
                BufferedImage imageCrit = critChart.createBufferedImage(540, 440);
                document.add(critTitle);
                document.add(PdfExporterUtils.createPdfImage(imageCrit, this.dimPlotBig));
                document.newPage();
            }
            if (includes[3]) {//PPP
                // The three loss tables come from gettableMantOpPPP with indexes 0, 1 and 2,
                // titled below as corrective maintenance, operations and performance losses.
                PdfPTable tabletopNMant = this.createTable(panel.gettableMantOpPPP(0));
                tabletopNMant.setSpacingBefore(15);
                PdfPTable tabletopNOp = this.createTable(panel.gettableMantOpPPP(1));
                tabletopNOp.setSpacingBefore(15);
                PdfPTable tabletopNPPP = this.createTable(panel.gettableMantOpPPP(2));
                tabletopNPPP.setSpacingBefore(15);
                // getRows() counts the header row that createTable always adds, so a size above 1
                // means at least one data row. For example, a JTable with no rows gives a
                // PdfPTable of size 1, and its title and table are left out. When all three are
                // empty, the section title and page break are skipped as well.
                if (tabletopNMant.getRows().size() > 1 || tabletopNOp.getRows().size() > 1 || tabletopNPPP.getRows().size() > 1) {

                    Paragraph mantOpTitle = new Paragraph(Keys.get("Top_") + context.getTopNMant() + " " + Keys.get("Perdidas"), chapterFont);
                    mantOpTitle.setSpacingAfter(8);
                    document.add(mantOpTitle);
                    if (tabletopNMant.getRows().size() > 1) {
                        document.add(new Paragraph(Keys.get("Top_perdidas_por_mantenciones_correctivas"), chapterFont));
                        document.add(tabletopNMant);
                    }
                    if (tabletopNOp.getRows().size() > 1) {
                        document.add(new Paragraph(Keys.get("Top_perdidas_por_operaciones"), chapterFont));
                        document.add(tabletopNOp);
                    }

                    if (tabletopNPPP.getRows().size() > 1) {
                        document.add(new Paragraph(Keys.get("Top_perdidas_por_rendimiento"), chapterFont));
                        document.add(tabletopNPPP);
                    }
                    document.newPage();
                }
            }
            if (includes[6]) {//Pareto de Equipos
                Paragraph paretoEqTitle = new Paragraph(Keys.get("Pareto_sistemico_de_Subsistemas"), chapterFont);
                JFreeChart paretoEqChart = panel.getPanelPareto().getChart();
                BufferedImage imageparetoEq = paretoEqChart.createBufferedImage(540, 440);
                document.add(paretoEqTitle);
                document.add(PdfExporterUtils.createPdfImage(imageparetoEq, this.dimPlotBig));
            }
            if (includes[7]) {//Pareto topN

                // With no Pareto charts the whole section is skipped, including the mean-time part
                // below.
                if (!panel.getParetotopNPanel().getParetoChartList().isEmpty()) {
                    document.add(Chunk.NEWLINE);
                    document.add(new Paragraph(Keys.get("Top_") + context.getTopNPareto() + " " + Keys.Equipos + " - " + Keys.Pareto + " " + Keys.Modos_de_Falla, chapterFont));
                    List<JFreeChart> paretoTopNList = panel.getParetotopNPanel().getParetoChartList();
                    Font subtitle = FontFactory.getFont(FontFactory.HELVETICA, 7, Font.BOLD);
                    // Two-column, borderless grid of per-subsystem cells, locked to the content
                    // width between the document margins.
                    PdfPTable paretoTopNTable = new PdfPTable(2);
                    paretoTopNTable.setWidthPercentage(95);
                    paretoTopNTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);            
                    paretoTopNTable.setSpacingAfter(0);
                    paretoTopNTable.setSpacingBefore(0);     
                    paretoTopNTable.setTotalWidth(document.right() - document.left());
                    paretoTopNTable.setLockedWidth(true);

                    for (int i = 0; i < paretoTopNList.size(); i++) {
                        BufferedImage paretoTopNHours = paretoTopNList.get(i).createBufferedImage(540, 432);
                        // A single chart goes straight into the document at the big size, and the
                        // grid gets no cells.
                        if (paretoTopNList.size() == 1) {
                            document.add(PdfExporterUtils.createPdfImage(paretoTopNHours, this.dimPlotBig));
                        } else {
                            PdfPTable paretoTopNSubTable = new PdfPTable(1);
                            // The caption is taken by the same index from
                            // getParetoSystemicDataList, so that list must be in chart order and
                            // at least as long as the chart list.
                            String paretoName = this.context.getData().getParetoSystemicDataList().get(i).getSubsystem().getName();

                            PdfPCell paretoNameCell = new PdfPCell(new Phrase(paretoName, subtitle));
                            PdfPCell paretoHoursCell = new PdfPCell(PdfExporterUtils.createPdfImage(paretoTopNHours, this.dimPlotSmall));
                            paretoNameCell.setBorder(Rectangle.NO_BORDER);
                            paretoHoursCell.setBorder(Rectangle.NO_BORDER);
                            paretoTopNSubTable.addCell(paretoNameCell);
                            paretoTopNSubTable.addCell(paretoHoursCell);
                            paretoTopNSubTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                            paretoTopNTable.addCell(paretoTopNSubTable);
                            // Starts a new page when the space below the writer's current
                            // position, minus the heights of the grid's first two rows, would fall
                            // below the bottom margin.
                            if (this.writer.getVerticalPosition(true) - paretoTopNTable.getRowHeight(0) - paretoTopNTable.getRowHeight(1) < document.bottom()){
                            document.newPage();
                            }
                        }
                    }
                    // Pads an odd last row so it is rendered. For example, three charts fill row
                    // one with two cells and row two with one, and completeRow adds the missing
                    // cell.
                    paretoTopNTable.completeRow();
                    document.add(paretoTopNTable);
                    document.newPage();

                    //Mean Times
                    document.add(new Paragraph(Keys.get("Top_") + context.getTopNPareto() + " " + Keys.Equipos + " - " + Keys.Tiempos_Medios, chapterFont));
                    // The map is a HashMap, so subsystems come out in hash order, which need not
                    // match the Pareto order above.
                    HashMap<Subsystem, List<RelProMeanTimesChart>> meanTList = panel.getParetotopNPanel().getMeanTimeCharts();
                    // The row counter is shared by all subsystems and never reset, so the
                    // page-break test below uses the running total.
                    int rows = 0;
                    for (Subsystem ss : meanTList.keySet()) {
                        document.add(new Paragraph(ss.getName(), chapterFont));
                        PdfPTable meanTTable = new PdfPTable(2);
                        List<RelProMeanTimesChart> meanTcharts = meanTList.get(ss);
                        for (int i = 0; i < meanTcharts.size(); i++) {
                            String chartName = meanTcharts.get(i).getChart().getTitle().getText();
                            JFreeChart meantChart = meanTcharts.get(i).getChart();
                            // The legend is detached only while the image is rendered and is
                            // re-added right after, so the PDF image has no legend while the
                            // on-screen chart keeps it. Re-adding must follow createBufferedImage.
                            LegendTitle legendMean = this.addRemoveLegend(meantChart);
                            BufferedImage meanTImage = meantChart.createBufferedImage(540, 432);
                            meantChart.addLegend(legendMean);
                            PdfPCell cell = new PdfPCell();
                            Paragraph p = new Paragraph(chartName, subtitle);
                            cell.addElement(p);
                            cell.addElement(PdfExporterUtils.createPdfImage(meanTImage, this.dimPlotSmall));
                            cell.setBorder(Rectangle.NO_BORDER);
                            // An even index closes the previous row before the cell is added, so
                            // charts pair up two per row; rows counts those pairs. For example,
                            // four charts give rows 0–1 and 2–3 and add 2 to rows.
                            if (i % 2 == 0) {
                                meanTTable.completeRow();
                            }
                            meanTTable.addCell(cell);
                            meanTTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                            if (i % 2 == 0) {
                                rows++;
                            }
                        }
                        meanTTable.completeRow();
                        meanTTable.setWidthPercentage(100);
                        document.add(meanTTable);
                       
                        // A new page follows whenever the running pair count is a multiple of 3.
                        // For example, subsystems with 2 and then 4 charts bring rows to 1 and
                        // then 3, so the break comes after the second. A subsystem with no charts
                        // while rows is still 0 also triggers a break.
                        if (rows % 3 == 0) {
                            document.newPage();
                        }
                    }
                }
            }
            if (includes[8]) {//Calidad de datos
                document.add(Chunk.NEWLINE);//Para que baje el título
                Paragraph qDataTiel = new Paragraph(Keys.get("Calidad_de_Datos"), chapterFont);
                qDataTiel.setSpacingAfter(10);//Espacio
                document.add(qDataTiel);
                BufferedImage imageQdata = panel.getQdataChart().getChart().createBufferedImage(800, 600);
                document.add(PdfExporterUtils.createPdfImage(imageQdata, this.dimPlotBig));
                document.newPage();
            }
            if (includes[9]) {//Anexo opcional de equipos críticos
                // true selects the critical-equipment panels; the call for index 10 passes false
                // for bad actors.
                this.createOptionalData(document, true);
            }
            if (includes[10]) {//Anexo opcional de malos actores
                this.createOptionalData(document, false);
            }

        } catch (DocumentException ex) {
            // The exception is logged with no message, and control returns to makePdf.
            Logger.getLogger(RelProPdfExporter.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Landscape layout. OEE and production share one row, and availability and criticality share
     * another. A chart placed without its partner is drawn larger, and an empty cell fills its
     * slot. An ExporterException is logged and ends the method, while a DocumentException
     * propagates to makePdf.
     */
    private void createDataHor(Document document) throws DocumentException {
        float[] dimPlotMedium = {380, 290};
        // These assignments overwrite the instance fields, not locals, so the landscape sizes
        // persist after this method.
        this.dimPlotBig = new float[]{624, 468};
        this.dimPlotSmall = new float[]{319, 231};
        float[] dimPlotMediumBig = {456, 348};

        Paragraph parametro1 = new Paragraph("");
        // One borderless newline cell is reused as filler wherever a two-column row or the
        // mean-time grid needs padding.
        PdfPCell emptycell = new PdfPCell(new Phrase("\n"));
        emptycell.setBorder(Rectangle.NO_BORDER);

        Font fontTitles = FontFactory.getFont(FontFactory.HELVETICA, 9, Font.BOLD);
        LineSeparator line = new LineSeparator(1f, 100.0F, BaseColor.BLACK, Element.ALIGN_CENTER, -2.0F);
        try {

            // Andina gets a cover page that holds only the interval, centered 420 points down,
            // before the summary starts on the next page.
            if (currentFlavor.isAndina()) {
                Paragraph fecha = new Paragraph(this.intervalo, FontFactory.getFont(FontFactory.HELVETICA, 13, Font.NORMAL, intervalColor));
                fecha.setAlignment(Element.ALIGN_CENTER);
                fecha.setSpacingBefore(420);
                document.add(fecha);
                document.newPage();
            }

            // The summary title and rule are always written, even when includes[0] is false; only
            // the text depends on the flag.
            Paragraph paraTitle = new Paragraph(Keys.get("Resumen_Ejecutivo") + ":", FontFactory.getFont(FontFactory.HELVETICA, 14, Font.BOLD));
            document.add(paraTitle);
            document.add(line);
            if (includes[0] && panel.getTextareaSummary().getText().length() > 0) {//Si el Resumen tiene texto
                Font paragrap = FontFactory.getFont(FontFactory.HELVETICA, 10, Font.NORMAL);
                parametro1 = new Paragraph(panel.getTextareaSummary().getText(), paragrap);
                parametro1.setIndentationLeft(50f);
                parametro1.setIndentationRight(100f);
                parametro1.setAlignment(Element.ALIGN_LEFT);
                document.add(parametro1);
            } else {
                // Two blank lines stand in for missing summary text so the following charts keep
                // their distance from the title.
                document.add(Chunk.NEWLINE);//Espacio cuando no tiene texto
                document.add(Chunk.NEWLINE);
            }

            PdfPTable tableChartOeeProd = new PdfPTable(2);
            // Both charts are rendered here whether or not they are included; the flags only
            // decide whether the cells are used.
            BufferedImage imageOEE = panel.getOeeChart().createBufferedImage(594, 475);
            JFreeChart prodChart = panel.getProductionChart();
            BufferedImage imageProd = prodChart.createBufferedImage(600, 480);

            PdfPCell cellOeeTitle = new PdfPCell(new Phrase(Keys.get("OEE"), chapterFont));
            PdfPCell cellProdTitle = new PdfPCell(new Phrase(Keys.get("Produccion_Diaria"), chapterFont));
            // Each chart's size depends on its partner's flag. For example, with OEE and
            // production both on, each gets dimPlotMedium; with production off, OEE alone gets
            // dimPlotMediumBig.
            PdfPCell celloeeChart = new PdfPCell(PdfExporterUtils.createPdfImage(imageOEE, this.includes[2] ? dimPlotMedium : dimPlotMediumBig));
            PdfPCell cellProdChart = new PdfPCell(PdfExporterUtils.createPdfImage(imageProd, this.includes[1] ? dimPlotMedium : dimPlotMediumBig));
            celloeeChart.setBorder(Rectangle.NO_BORDER);
            cellProdChart.setBorder(Rectangle.NO_BORDER);

            cellOeeTitle.setBorder(Rectangle.NO_BORDER);
            cellProdTitle.setBorder(Rectangle.NO_BORDER);

            PdfPTable tableoee = new PdfPTable(1);
            PdfPTable tableProd = new PdfPTable(1);
            tableoee.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            tableoee.setWidthPercentage(100);

            tableProd.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            tableProd.setWidthPercentage(100);

            cellOeeTitle.setPaddingBottom(10f);
            cellProdTitle.setPaddingBottom(10f);
            if (includes[1]) {

                tableoee.addCell(cellOeeTitle);
                tableoee.addCell(celloeeChart);
                PdfPCell cellOEE = new PdfPCell(tableoee);
                cellOEE.setBorder(Rectangle.NO_BORDER);
                tableChartOeeProd.addCell(cellOEE);

                // A two-column PdfPTable renders only complete rows, so a lone OEE cell is paired
                // with the empty filler.
                if (!includes[2]) {
                    tableChartOeeProd.addCell(emptycell);
                }

            }

            if (includes[2]) {
                tableProd.addCell(cellProdTitle);
                tableProd.addCell(cellProdChart);
                PdfPCell cellProd = new PdfPCell(tableProd);
                cellProd.setBorder(Rectangle.NO_BORDER);
                tableChartOeeProd.addCell(cellProd);

                if (!includes[1]) {
                    tableChartOeeProd.addCell(emptycell);
                }
            }

            tableChartOeeProd.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            tableChartOeeProd.setWidthPercentage(100);
            tableChartOeeProd.setSpacingBefore(15);
            tableChartOeeProd.setSpacingAfter(10);
            if (includes[1] || includes[2]) {
                document.add(tableChartOeeProd);
            }
            // No page break is added when neither chart was included, so availability follows the
            // summary on the same page.
            if (includes[1] || includes[2]) {
                document.newPage();
            }

            document.add(Chunk.NEWLINE);
            PdfPTable tableAvailCrit = new PdfPTable(2);
            JFreeChart availChart = panel.getAvailChart().getChart();
            BufferedImage imageAvail = availChart.createBufferedImage(600, 480);

            JFreeChart critChart = panel.getCritChart();
            BufferedImage imageCrit = critChart.createBufferedImage(460, 370);

            PdfPCell cellAvailTitle = new PdfPCell(new Phrase(Keys.get("Disponibilidad") + "," + Keys.get("Utilizacion") + "," + Keys.get("Coeficiente_de_Marcha"), chapterFont));
            PdfPCell cellCritTitle = new PdfPCell(new Phrase(Keys.Consecuencia, chapterFont));
            PdfPCell cellAvailChart = new PdfPCell(PdfExporterUtils.createPdfImage(imageAvail, this.includes[5] ? dimPlotMedium : dimPlotMediumBig));//Si solo contiene esta imagen, debe hacerse única y más grande
            PdfPCell cellCritChart = new PdfPCell(PdfExporterUtils.createPdfImage(imageCrit, this.includes[4] ? dimPlotMedium : dimPlotMediumBig));//Si solo contiene esta imagen, debe hacerse única y más grande

            cellAvailChart.setBorder(Rectangle.NO_BORDER);
            cellCritChart.setBorder(Rectangle.NO_BORDER);
            cellAvailTitle.setBorder(Rectangle.NO_BORDER);
            cellCritTitle.setBorder(Rectangle.NO_BORDER);
            cellAvailTitle.setPaddingBottom(10f);
            cellCritTitle.setPaddingBottom(10f);

            PdfPTable tableAvail = new PdfPTable(1);
            PdfPTable tableCrit = new PdfPTable(1);
            tableAvail.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            tableAvail.setWidthPercentage(100);

            tableCrit.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            tableCrit.setWidthPercentage(100);

            if (includes[4]) {
                tableAvail.addCell(cellAvailTitle);
                tableAvail.addCell(cellAvailChart);
                PdfPCell cellAvail = new PdfPCell(tableAvail);
                cellAvail.setBorder(Rectangle.NO_BORDER);
                tableAvailCrit.addCell(cellAvail);
                if (!includes[5]) {
                    tableAvailCrit.addCell(emptycell);
                }
            }

            if (includes[5]) {

                tableCrit.addCell(cellCritTitle);
                tableCrit.addCell(cellCritChart);
                PdfPCell cellCrit = new PdfPCell(tableCrit);
                cellCrit.setBorder(Rectangle.NO_BORDER);
                tableAvailCrit.addCell(cellCrit);
                if (!includes[4]) {
                    tableAvailCrit.addCell(emptycell);
                }
            }
            tableAvailCrit.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            tableAvailCrit.setWidthPercentage(100);
            tableAvailCrit.setSpacingBefore(50);
            tableAvailCrit.setSpacingAfter(15);
            // Added whatever includes[4] and includes[5] hold; a new page follows in either case.
            document.add(tableAvailCrit);

            document.newPage();

            if (includes[3]) {//Si contiene tabla de mantención, operaciones y rendimiento (pérdida)

                Paragraph ptable = new Paragraph(Keys.get("Mantenimiento_Operaciones_PPR"), chapterFont);
                ptable.setSpacingAfter(8);

                PdfPTable tabletopNMant = this.createTable(panel.gettableMantOpPPP(0));
                tabletopNMant.setSpacingBefore(15);
                PdfPTable tabletopNOp = this.createTable(panel.gettableMantOpPPP(1));
                tabletopNOp.setSpacingBefore(15);
                PdfPTable tabletopNPPP = this.createTable(panel.gettableMantOpPPP(2));
                tabletopNPPP.setSpacingBefore(15);
                // Only the performance table is locked to the content width; the other two rely on
                // their 100% width percentage.
                tabletopNPPP.setTotalWidth(document.right() - document.left());
                tabletopNPPP.setLockedWidth(true);
                if (tabletopNMant.getRows().size() > 1 || tabletopNOp.getRows().size() > 1 || tabletopNPPP.getRows().size() > 1) {

                    document.add(ptable);
                    if (tabletopNMant.getRows().size() > 1) {
                        document.add(new Paragraph(Keys.get("Top_perdidas_por_mantenciones_correctivas"), chapterFont));
                        document.add(tabletopNMant);
                    }
                    if (tabletopNOp.getRows().size() > 1) {
                        document.add(new Paragraph(Keys.get("Top_perdidas_por_operaciones"), chapterFont));
                        document.add(tabletopNOp);
                    }

                    if (tabletopNPPP.getRows().size() > 1) {
                        document.add(new Paragraph(Keys.get("Top_perdidas_por_rendimiento"), chapterFont));
                        document.add(tabletopNPPP);
                    }
                    document.newPage();
                }
            }

            if (includes[6]) {//Si contiene pareto de equipos
                Paragraph pParetoEq = new Paragraph(Keys.get("Pareto_sistemico_de_Subsistemas"), chapterFont);
                pParetoEq.setSpacingAfter(10);
                document.add(pParetoEq);

                JFreeChart paretoEqChart = panel.getPanelPareto().getChart();
                BufferedImage imageParetoEq = paretoEqChart.createBufferedImage(607, 488);
                document.add(PdfExporterUtils.createPdfImage(imageParetoEq, this.dimPlotBig));
                document.newPage();
            }

            // Builds one column of blocks, one per Pareto chart: a subsystem caption, the big
            // Pareto image, then its mean-time charts two per row.
            if (includes[7]) {//Tabla que contiene pareto topN y tiempos medios
                PdfPTable tableParetoMeanT = new PdfPTable(1);
                tableParetoMeanT.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                List<JFreeChart> paretoTopNList = panel.getParetotopNPanel().getParetoChartList();
                HashMap<Subsystem, List<RelProMeanTimesChart>> meanTList = panel.getParetotopNPanel()
                        .getMeanTimeCharts();
                for (int i = 0; i < paretoTopNList.size(); i++) {
                    // The subsystem that keys the mean-time map comes from context.getParetoSsList
                    // at the same index as the chart. The map must hold an entry for it, because
                    // get returning null would make the size call throw.
                    Subsystem ss = context.getParetoSsList().get(i);
                    boolean moreThan4 = meanTList.get(ss).size() > 4;
                    // The caption below comes from getParetoSystemicDataList by the same index i,
                    // so both lists must be in chart order.
                    BufferedImage paretoTopNHours = paretoTopNList.get(i).createBufferedImage(607, 488);
                    PdfPTable paretoTopNTable = new PdfPTable(1);//Tabla para incluir el equipo y los gráficos
                    paretoTopNTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    String paretoName = (this.context.getData()
                            .getParetoSystemicDataList().get(i)).getSubsystem().getName();
                    PdfPCell paretoTitleCell = new PdfPCell(new Paragraph(paretoName, fontTitles));
                    PdfPCell paretoHourCell = new PdfPCell(PdfExporterUtils.createPdfImage(paretoTopNHours, this.dimPlotBig));
                    paretoTitleCell.setBorder(Rectangle.NO_BORDER);
                    paretoHourCell.setBorder(Rectangle.NO_BORDER);
                    paretoTopNTable.addCell(paretoTitleCell);
                    paretoTopNTable.completeRow();
                    paretoHourCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    paretoTopNTable.addCell(paretoHourCell);
                    paretoTopNTable.setWidthPercentage(100);
                    tableParetoMeanT.addCell(paretoTopNTable);
                    tableParetoMeanT.completeRow();
                    int rows = 0;
                    PdfPTable meanTTable = new PdfPTable(2);//Tabla con grupos de dos elementos (2 charts por lista)
                    List<RelProMeanTimesChart> meanTcharts = meanTList.get(ss);
                    for (int j = 0; j < meanTcharts.size(); j++) {
                        JFreeChart meantChart = meanTcharts.get(j).getChart();
                        // Same legend detach and restore as in the portrait layout, so the
                        // rendered image has no legend.
                        LegendTitle legendMean = this.addRemoveLegend(meantChart);
                        BufferedImage meanTImage = meantChart.createBufferedImage(364, 294);
                        meantChart.addLegend(legendMean);
                        PdfPCell cell2 = new PdfPCell();
                        cell2.addElement(PdfExporterUtils.createPdfImage(meanTImage, this.dimPlotSmall));
                        cell2.setBorder(Rectangle.NO_BORDER);
                        meanTTable.addCell(cell2);
                        // After the last chart of an odd-sized list, filler closes the row so it
                        // is rendered. For example, three charts give a full row and then one
                        // chart plus the empty cell.
                        if (j == meanTcharts.size() - 1 && meanTcharts.size() % 2 != 0) {
                            meanTTable.addCell(emptycell);
                            meanTTable.completeRow();
                        }
                    }

                    meanTTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    meanTTable.setWidthPercentage(100);
                    tableParetoMeanT.addCell(meanTTable);
                    tableParetoMeanT.completeRow();

                }
                tableParetoMeanT.setWidthPercentage(100);
                document.add(tableParetoMeanT);
                // The page break is skipped when no Pareto charts exist, so data quality can
                // follow directly.
                if (!paretoTopNList.isEmpty()) {
                    document.newPage();
                }

            }
            // No page break follows data quality here; each annex starts its own page.
            if (includes[8]) {//Qdata
                Paragraph pQdata = new Paragraph(Keys.get("Calidad_de_Datos"), chapterFont);
                pQdata.setSpacingAfter(10);
                document.add(pQdata);
                JFreeChart qdataChart = panel.getQdataChart().getChart();
                BufferedImage imageQdata = qdataChart.createBufferedImage(540, 432);
                document.add(PdfExporterUtils.createPdfImage(imageQdata, this.dimPlotBig));
            }

            if (includes[9]) {//Anexo opcional de equipos críticos
                document.newPage();
                this.createOptionalData(document, true);
            }
            if (includes[10]) {//Anexo opcional de malos actores
                document.newPage();
                this.createOptionalData(document, false);
            }
        } catch (ExporterException ex) {
            Logger.getLogger(RelProPdfExporter.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Permite crear los datos opcionales en la parte final del reporte a exportar. Estos gráficos contienen
     * paretos, tiempos medios y disponibilidad, asociados a los malos actores o a los equipos
     * críticos.
     * @param isCrit Boolean. Si tiene el valor true, son datos que corresponden a los equipos críticos, o false
     * si corresponden a los malos actores.
     */
    private void createOptionalData(Document document, boolean isCrit) {
        // Annex image sizes depend on orientation, and in portrait the big and medium pairs are
        // equal.
        float[] dimOptBig = this.isVertical ? new float[]{372, 232} : new float[]{624, 468};
        float[] dimOptmMedium = this.isVertical ? new float[]{372, 232} : new float[]{374, 242};
        float[] dimOptmSmall = this.isVertical ? new float[]{280, 180} : new float[]{329, 231};

        Font fontDates = FontFactory.getFont(FontFactory.HELVETICA, 9, Font.NORMAL, BaseColor.DARK_GRAY);
        // Panels come from the critical-equipment card or the bad-actors card according to isCrit;
        // each panel is one subsystem block below.
        List<RelProOptionalChartsPanel> panels = isCrit ? panel.getPanelCritEquip().getPanels()
                : panel.getPanelBadActors().getPanels();
        try {
            document.newPage();
            // Annex numbering: only the bad-actors annex while both annexes are selected gets " 2:
            // ". For example, with includes[9] and includes[10] both true, critical equipment is
            // Annex 1 and bad actors Annex 2; with only bad actors, it is Annex 1.
            String anexo = this.includes[9] && this.includes[10] && !isCrit ? " 2: " : " 1: ";
            String name = isCrit ? Keys.get("Equipos_Criticos") : Keys.get("Malos_Actores");
            String title = Keys.Anexo + anexo + name;
            Paragraph pMainTitle = new Paragraph(title, chapterFont);
            document.add(pMainTitle);
            DateFormatRmes dfr = DateFormatRmes.getInstance();
            // This overwrites the shared intervalo field with the annex's own interval, which is
            // printed under the annex title.
            IInterval interval = isCrit ? context.getFullIntervalCritEquip() : context.getFullIntervalBadActors();
            this.intervalo = "Desde: " + dfr.formatOnlyDateFormatB(interval.getFromAsDate()) + " - Hasta: "
                    + dfr.formatOnlyDateFormatB(interval.getToAsDate());
            Paragraph intervals = new Paragraph(this.intervalo, fontDates);
            intervals.setSpacingAfter(10);
            document.add(intervals);
            for (RelProOptionalChartsPanel pane : panels) {
                // The first panel stays on the annex title page, and each later panel starts a new
                // page.
                boolean isFirstPane = pane.equals(panels.get(0));
                if (!isFirstPane) {
                    document.newPage();
                }
                Paragraph pTitle = new Paragraph(pane.getSubSystenName(), chapterFont);
                pTitle.setSpacingAfter(10);
                document.add(pTitle);
                // getParetos() must hold at least two charts; the first two are rendered at the
                // same size.
                BufferedImage paretoHourImg = pane.getParetos()[0].createBufferedImage(460, 370);
                BufferedImage paretoCountImg = pane.getParetos()[1].createBufferedImage(460, 370);
                Paragraph paretoimgs = new Paragraph();
                paretoimgs.setAlignment(Element.ALIGN_CENTER);
                paretoimgs.setSpacingBefore(10);
                paretoimgs.setSpacingAfter(10);
                // Images wrapped in Chunks become inline content, so the two Paretos sit side by
                // side within one centered paragraph.
                paretoimgs.add(new Chunk(PdfExporterUtils.createPdfImage(paretoHourImg, dimOptmSmall), 0, 0, true));
                paretoimgs.add(new Chunk(PdfExporterUtils.createPdfImage(paretoCountImg, dimOptmSmall), 0, 0, true));
                document.add(paretoimgs);
                // Exactly two mean-time charts are drawn side by side and followed by the
                // availability chart. Any other count falls to the branch below, which uses only
                // the first chart and needs at least one.
                if (pane.getMeanTCharts().size() == 2) {
                    Paragraph meanTimgs = new Paragraph();
                    meanTimgs.setAlignment(Element.ALIGN_CENTER);
                    meanTimgs.setSpacingBefore(10);
                    meanTimgs.setSpacingAfter(10);
                    for (int i = 0; i < pane.getMeanTCharts().size(); i++) {
                        BufferedImage meanTImg = pane.getMeanTCharts().get(i).createBufferedImage(490, 370);
                        meanTimgs.add(new Chunk(PdfExporterUtils.createPdfImage(meanTImg, dimOptmSmall), 0, 0, true));
                    }
                    document.add(meanTimgs);

                    if (!isVertical) {
                        document.add(Chunk.NEWLINE);
                        document.add(Chunk.NEWLINE);
                    }

                    BufferedImage availImg = pane.getAvailChart().createBufferedImage(800, 600);
                    Image availIma = PdfExporterUtils.createPdfImage(availImg, this.isVertical ? dimOptmMedium : dimOptBig);
                    availIma.setSpacingAfter(30);
                    document.add(availIma);
                } else {

                    BufferedImage meanTImg = pane.getMeanTCharts().get(0).createBufferedImage(600, 380);
                    document.add(PdfExporterUtils.createPdfImage(meanTImg, dimOptmMedium));
                    // The availability image is rendered at 600x380 in portrait and 700x600 in
                    // landscape, then scaled to dimOptBig.
                    BufferedImage availImg = pane.getAvailChart().createBufferedImage(this.isVertical ? 600 : 700,
                            this.isVertical ? 380
                            : 600);
                    Image availIma = PdfExporterUtils.createPdfImage(availImg, dimOptBig);
                    availIma.setSpacingAfter(30);
                    document.add(availIma);
                }

                if (!isVertical) {
                    document.add(Chunk.NEWLINE);
                    document.add(Chunk.NEWLINE);
                }
                // Each panel ends with a page break; iText does not add a blank page when newPage
                // is called on a page that is still empty, so the break at the next panel's start
                // adds none.
                document.newPage();

            }
        } catch (DocumentException ex) {
            Logger.getLogger(RelProPdfExporter.class
                    .getName()).log(Level.SEVERE, null, ex);
        } catch (ExporterException ex) {
            Logger.getLogger(RelProPdfExporter.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Detaches and returns the chart's legend so the caller can render without it and then pass
     * the same object back to addLegend.
     */
    private LegendTitle addRemoveLegend(JFreeChart chart) {
        LegendTitle legend = chart.getLegend();
        chart.removeLegend();
        return legend;

    }

    /**
     * Converts the whole JTable, starting at column 0.
     */
    private PdfPTable createTable(JTable table) {
        return this.createTable(table, 0);
    }

    /**
     * Mirrors the JTable model into a PdfPTable with one header row of column names, then one body
     * row per model row, covering columns beginCol through the last. Because it reads the model,
     * the JTable's visible sorting and column order do not apply. It also refreshes the
     * columnCount and rowCount fields.
     */
    private PdfPTable createTable(JTable table, int beginCol) {
        TableModel tableModel = table.getModel();

        this.columnCount = tableModel.getColumnCount();
        // The PDF table width is the remaining column count. For example, 5 model columns with
        // beginCol 0 give 5 PDF columns, and with beginCol 1 they give 4.
        PdfPTable pdfTable = new PdfPTable(columnCount - beginCol);
        pdfTable.setWidthPercentage(100);

        for (int col = beginCol; col < columnCount; col++) {
            String columnName = tableModel.getColumnName(col);
            Phrase phrase = new Phrase(columnName, PdfExporterUtils.FONT_TABLE_HEADER);
            PdfPCell cell = new PdfPCell(phrase);

            cell.setBackgroundColor(this.tableBorderColor);
            cell.setBorderColor(this.tableBorderColor);
            // Header cells are filled and bordered with tableBorderColor, which is why the table's
            // "border" color also sets the header background.
            PdfExporterUtils.borderHeaderCell(cell, this.tableBorderColor);
            pdfTable.addCell(cell);
        }

        this.rowCount = tableModel.getRowCount();
        for (int row = 0; row < rowCount; row++) {
            for (int col = beginCol; col < columnCount; col++) {
                Object obj = tableModel.getValueAt(row, col);
                String objStr = this.format(obj, table, row, col);
                PdfPCell cell = new PdfPCell();

                cell.setPhrase(new Phrase(objStr, PdfExporterUtils.FONT_TABLE_BODY));
                cell.setBackgroundColor(PdfExporterUtils.COLOR_TABLE_BODY_BG);
                cell.setBorderColor(PdfExporterUtils.COLOR_TABLE_BODY_BORDER);
                // Body borders are styled from the cell's row and column together with the totals,
                // so that outer edges can differ from inner ones.
                PdfExporterUtils.bordertBodyCell(cell, row, col, this.tableBorderColor, rowCount, columnCount);
                pdfTable.addCell(cell);
            }
        }

        // Marking the first row as the header makes iText repeat it on each page the table spans.
        pdfTable.setHeaderRows(1);
        // The layout event draws the table's outline in tableBorderColor after layout.
        pdfTable.setTableEvent(new PdfExporterLayoutEvent(this.tableBorderColor));
        return pdfTable;
    }

    /**
     * Turns a model value into cell text: null becomes an empty string, column 1 is printed as a
     * number with two decimals, and every other value uses toString.
     */
    private String format(Object obj, JTable table, int row, int column) {
        if (obj != null) {
            TableCellRenderer tcr = table.getDefaultRenderer(obj.getClass());
            if (tcr instanceof DefaultTableCellRenderer) {
                tcr = table.getDefaultRenderer(Object.class);
            }
            // Column 1 of the model must hold Double values, since the cast throws for anything
            // else. For example, 12.3456 in column 1 prints with two decimals through
            // RmesNumberFormat.
            return column == 1 ? RmesNumberFormat.format(2, ((Double) obj).doubleValue()) : obj.toString();
        }
        return "";
    }
}
