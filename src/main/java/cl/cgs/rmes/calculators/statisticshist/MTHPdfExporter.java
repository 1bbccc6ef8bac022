/*
 * Turns a mean-times report into an iText document, built from a chart panel, a report panel and
 * the shared MTHContext. makePdf picks page size, margins, page events, colours and an optional
 * standard header from the orientation and the active Flavor, then opens the document and hands
 * off to createData. createData writes the chart image and its colour legend table first, then a
 * data section per KPI, plus goal and deviation sections when the report has goals. The legend
 * table comes from createTableColor, which uses format to turn the Swing table's values into text.
 * The writer and colour fields are set in makePdf and read later, so makePdf must run first.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.exported.pdf.PdfExporter;
import cl.cgs.rmes.exported.pdf.PdfExporterLayoutEvent;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventCollahuasi;
import cl.cgs.rmes.exported.pdf.PdfExporterUtils;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableCell;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.cell.formatter.IImageCellFormatter;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.IImageCellManager;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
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

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.jfree.chart.JFreeChart;

public class MTHPdfExporter extends PdfExporter {

    /**
     * Set once by the constructor: the report panel supplies one ExportableReport per KPI, and the
     * plot panel supplies the chart and its legend JTable.
     */
    private final MTHPanelReport panelReport;
    private final MTHPanelPlot panelPlot;
    private final MTHContext context;
    /**
     * Target width and height for the chart image, chosen in createData from the orientation.
     */
    private float[] dimPlot;
    private Font chapterFont;
    /**
     * Text of the full interval, computed in makePdf and reused by the header and by the centred
     * date paragraph.
     */
    private String intervalo;
    private final boolean isVertical;
    /**
     * The colour fields below are filled in makePdf from the flavor; tableBorderColor is also
     * passed to the cell-border helper and to the table layout event.
     */
    private BaseColor titleColor;
    private BaseColor subtitleColor;
    private BaseColor descriptionColor;
    private BaseColor intervalColor;
    private BaseColor boxColor;
    private BaseColor tableBorderColor;
    /**
     * Kept from makePdf so that createData can place title overlays through
     * PdfExporterUtils.addCollahuasiTitles, which needs the writer rather than the document.
     */
    PdfWriter writer;
    /**
     * Read once when the exporter is built, so a flavor change made later does not affect this
     * export.
     */
    private Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();
    /**
     * Landscape letter is made by rotating the portrait size.
     */
    private Rectangle pageSizeHor = PageSize.LETTER.rotate();
    private Rectangle pageSizeVert = PageSize.LETTER;
    private final boolean hasLogo;
    private final boolean hasTemplate;

    public MTHPdfExporter(MTHContext context, MTHPanelReport panelReport, MTHPanelPlot panelPlot, boolean isVertical, boolean hasLogo, boolean hasTemplate) {
        this.context = context;
        this.panelReport = panelReport;
        this.panelPlot = panelPlot;
        this.isVertical = isVertical;
        this.hasLogo = hasLogo;
        this.hasTemplate = hasTemplate;
    }

    @Override
    public void makePdf(PdfWriter pdfWriter, Document document) throws ExporterException, DocumentException {
        // The same full interval feeds the header text and, for one of the template flavors, the
        // page event.
        IInterval interval = context.getFullInterval();
        this.intervalo = PdfExporterUtils.setDefaultInterval(interval);
        this.writer = pdfWriter;
        // These uniform margins stay for the vertical layout; the horizontal branch overrides them
        // through setHorizontalMargin.
        document.setMargins(10f, 10f, 10f, 10f);
        if (this.isVertical) {
            document.setPageSize(this.pageSizeVert);
        } else {
            document.setPageSize(this.pageSizeHor);
            // A horizontal export registers a template page event for only two flavors; every
            // other flavor gets no page event here.
            if (currentFlavor.isAndina()) {
                PdfExporterTemplatePageEventAndina pageEvent = new PdfExporterTemplatePageEventAndina(
                        Keys.get("Reporte_Tiempos_Medios") + ":" + context.getChain().getRootSubsystem().getName(), !this.hasLogo, !this.hasTemplate);
                pageEvent.setAdjustRight(true);
                pdfWriter.setPageEvent(pageEvent);
            } else if (currentFlavor.isCollahuasi()) {
                PdfExporterTemplatePageEventCollahuasi pageEvent = new PdfExporterTemplatePageEventCollahuasi(
                        Keys.get("Reporte_Tiempos_Medios") + ":" + context.getChain().getRootSubsystem().getName(), !this.hasLogo, !this.hasTemplate);
                pageEvent.setInterval(interval);
                pdfWriter.setPageEvent(pageEvent);
            }
            // Runs after the page event is chosen, whichever flavor applies, so all horizontal
            // exports share the same margins.
            PdfExporterUtils.setHorizontalMargin(document);
        }
        document.newPage();
        // Page size, margins and page event are all set before open, so the first page already
        // uses them.
        document.open();
        // Both branches use the same chapter font and box colour; only the title, text and border
        // colours depend on the flavor.
        if (this.currentFlavor.isEscondida()) {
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
        // The condition below comes down to: vertical, or a flavor that has neither template page
        // event. Horizontal exports with a template flavor therefore get no standard header.
        boolean noCollaAndina = !currentFlavor.isCollahuasi() && !currentFlavor.isAndina();
        if (this.isVertical || (!this.isVertical && noCollaAndina)) {
            PdfExporterUtils.createHeaderNormal(document, Keys.get("Reporte_Tiempos_Medios"), this.intervalo, hasLogo);
        }
        createData(document);
    }

    private void createData(Document document) throws DocumentException, ExporterException {
        boolean isHorAndina = !this.isVertical && currentFlavor.isAndina();
        Chapter chapter = null;
        // Vertical pages get a 520x350 chart and landscape pages a 600x480 chart.
        this.dimPlot = this.isVertical ? new float[]{520f, 350f} : new float[]{600f, 480f};
        // Horizontal exports with this flavor get a first page that holds only the interval,
        // centred and pushed 420pt down the page; the content starts on the next page.
        if (isHorAndina) {
            Paragraph fecha = new Paragraph(this.intervalo, FontFactory.getFont(FontFactory.HELVETICA, 13, Font.NORMAL, this.intervalColor));
            fecha.setAlignment(Element.ALIGN_CENTER);
            document.add(Chunk.NEWLINE);
            fecha.setSpacingBefore(420f);
            document.add(fecha);
            document.newPage();
        } else if (!this.isVertical && currentFlavor.isCollahuasi()) {
                document.add(Chunk.NEWLINE);
                document.newPage();
        } else {
                // The chapter sets no new-page trigger, so it continues the current page, and it
                // is added only when the first dataset has rows.
                Paragraph paragraph = new Paragraph(Keys.Grafico, this.chapterFont);
                chapter = new ChapterAutoNumber(paragraph);
                chapter.setTriggerNewPage(false);
            if (this.panelPlot.getChart().getCategoryPlot().getDataset(0).getRowCount() > 0) {
                document.add(chapter);
            }
        }
        // The chart and legend are written only when the plot has a dataset and the first one has
        // at least one row; otherwise the output goes straight to the KPI sections.
        if (this.panelPlot.getChart().getCategoryPlot().getDatasetCount() > 0 && this.panelPlot.getChart().getCategoryPlot().getDataset(0).getRowCount() > 0) {
            if (!this.isVertical && currentFlavor.isCollahuasi()) {
                PdfExporterUtils.addCollahuasiTitles(this.writer, Keys.Grafico, PdfExporterUtils.getWrittenInterval(context.getFullInterval()));
            }
            JFreeChart chart = this.panelPlot.getChart();
            // The chart is rendered at 800x600 pixels and then scaled by createPdfImage to the
            // dimPlot size.
            BufferedImage biChart = chart.createBufferedImage(800, 600);
            document.add(PdfExporterUtils.createPdfImage(biChart, this.dimPlot));
            // In landscape, the legend table gets its own page after the chart.
            if (!this.isVertical) {
                document.newPage();
            }
            PdfPTable tablePlot = createTableColor(this.panelPlot.getTablePlot());
            // Column 0, the colour swatch, gets a relative width of 3, and the remaining columns
            // split 97 by integer division. For example, 5 columns give wid = 97/4 = 24, so the
            // widths are {3,24,24,24,24}; setWidths treats these as proportions.
            float[] colWid = new float[this.panelPlot.getTablePlot().getColumnCount()];
            int wid = 97 / (this.panelPlot.getTablePlot().getColumnCount() - 1);
            for (int i = 0; i < colWid.length; i++) {
                colWid[i] = i == 0 ? 3f : wid;
            }
            tablePlot.setWidths(colWid);
            document.add(tablePlot);
            document.newPage();
        }
        // KPIs and reports are paired by index, so the report list needs at least as many entries
        // as there are KPIs.
        List<PluginIndicator> kpis = context.getKpis();
        List<ExportableReport> report = this.panelReport.getReports();
        for (int i = 0; i < kpis.size(); i++) {
            PluginIndicator kpi = kpis.get(i);
            ExportableReport er = report.get(i);
            // With the horizontal template flavor, every KPI after the first starts on a new page,
            // and its titles are drawn through the writer rather than added as chapters.
            if (!this.isVertical && currentFlavor.isCollahuasi()) {
                if (i != 0) {
                    document.newPage();
                }
                PdfExporterUtils.addCollahuasiTitles(this.writer, kpi.getName(), Keys.Datos);
            } else {
                // Otherwise each KPI becomes a numbered chapter with a "Datos" section at depth 2,
                // indented 20pt.
                chapter = new ChapterAutoNumber(new Paragraph(kpi.getName(), this.chapterFont));
                chapter.setTriggerNewPage(false);
                document.add(chapter);
                Paragraph pData = new Paragraph(Keys.Datos, this.chapterFont);
                pData.setIndentationLeft(20f);
                Section section11 = chapter.addSection(pData, 2);
                document.add(section11);
            }
            // The report's first object is the data table; splitTable breaks it into several
            // PdfPTables, and each is added with 10pt spacing around it.
            List<PdfPTable> pdfTables = PdfExporterUtils.splitTable((ExportableTable) er.getObjectsList().get(0), 13);
            for (PdfPTable tabl : pdfTables) {
                tabl.setSpacingBefore(10f);
                tabl.setSpacingAfter(10f);
                document.add(tabl);
            }
            // When goals exist, the report's objects at index 1 (goals) and index 2 (deviation)
            // are written too. In the chapter path, chapter is non-null here because it was set
            // for this KPI.
            if (this.panelReport.hasGoals()) {
                if (!this.isVertical && currentFlavor.isCollahuasi()) {
                    document.newPage();
                    PdfExporterUtils.addCollahuasiTitles(this.writer, Keys.Metas + " " + kpi.getName(), Keys.Datos);
                } else {
                    Paragraph paragraph = new Paragraph(Keys.Metas + " " + kpi.getName(), this.chapterFont);
                    paragraph.setIndentationLeft(20f);
                    Section section11 = chapter.addSection(paragraph, 2);

                    document.add(section11);
                }

                List<PdfPTable> pdfTableGoals = PdfExporterUtils.splitTable((ExportableTable) er.getObjectsList().get(1), 13);

                for (PdfPTable pdfTableGoal : pdfTableGoals) {
                    pdfTableGoal.setSpacingBefore(10f);
                    pdfTableGoal.setSpacingAfter(10f);
                    document.add(pdfTableGoal);
                }

                // The deviation section follows the goals section in the same way: a new page with
                // overlay titles for the horizontal template flavor, otherwise another depth-2
                // section in the KPI chapter.
                if (!this.isVertical && currentFlavor.isCollahuasi()) {
                    document.newPage();
                    PdfExporterUtils.addCollahuasiTitles(this.writer, Keys.get("Desviacion") + " " + kpi.getName(), Keys.Datos);
                } else {
                    Paragraph paragraph = new Paragraph(Keys.get("Desviacion") + " " + kpi.getName(), this.chapterFont);
                    paragraph.setIndentationLeft(20f);
                    Section section11 = chapter.addSection(paragraph, 2);
                    document.add(section11);
                }
                List<PdfPTable> pdfTableDeviations = PdfExporterUtils.splitTable((ExportableTable) er.getObjectsList().get(2), 13);
                for (PdfPTable pdfTableDeviation : pdfTableDeviations) {
                    pdfTableDeviation.setSpacingBefore(10f);
                    pdfTableDeviation.setSpacingAfter(10f);
                    document.add(pdfTableDeviation);
                }
            }
            // Adds a page break between KPIs but not after the last one, so no empty trailing page
            // is left.
            if (isHorAndina && i < kpis.size() - 1) {
                document.newPage();
            }
        }
    }

    private PdfPTable createExportableTable(ExportableTable eTable, int begingColumn, boolean isPlot) throws ExporterException {
        Font smallerFontHeader = PdfExporterUtils.FONT_TABLE_HEADER;
        smallerFontHeader.setSize(6);
        Font smallerFontBody = PdfExporterUtils.FONT_TABLE_BODY;
        smallerFontBody.setSize(6);
        int columnCount = eTable.getColumnCount();
        PdfPTable pdfTable = new PdfPTable(columnCount - begingColumn);
        pdfTable.setWidthPercentage(100f);
        int rowCount = eTable.getRowCount();
        int row = 0;
        for (int col = begingColumn; col < columnCount; col++) {
            PdfPCell cell = new PdfPCell();
            String objStr = eTable.getStringValueAt(row, col);
            cell.setPhrase(new Phrase(objStr, smallerFontHeader));
            cell.setBackgroundColor(PdfExporterUtils.COLOR_TABLE_HEADER_BG);
            cell.setBorderColor(PdfExporterUtils.COLOR_TABLE_HEADER_BORDER);
            PdfExporterUtils.bordertBodyCell(cell, row, col, this.tableBorderColor, rowCount, columnCount);
            pdfTable.addCell(cell);
        }
        for (row = 1; row < rowCount; row++) {
            for (int col = begingColumn; col < columnCount; col++) {
                IExportableCell ec = eTable.getRowList().get(row).getColumns().get(col);
                ICellManager manager = ec.getManager();
                PdfPCell cell = new PdfPCell();
                if (manager instanceof IImageCellManager) {
                    IImageCellManager imcf = (IImageCellManager) manager;
                    IImageCellFormatter formatter = imcf.getFormatter();
                    formatter.init(ec.getValue());
                    Image arrow = PdfExporterUtils.createPdfImage(formatter.createImage(), new float[]{8f, 8f});
                    cell.addElement(new Chunk(arrow, 0, 8));
                } else {
                    if (isPlot && col == 0) {
                        Color colorCol = (Color) eTable.getValueAt(row, col);
                        BaseColor baseColorCol = new BaseColor(colorCol.getRGB());
                        cell.setBackgroundColor(baseColorCol);
                    } else {
                        String objStr = eTable.getStringValueAt(row, col);
                        cell.setPhrase(new Phrase(objStr, smallerFontBody));
                    }
                }
                cell.setBackgroundColor(PdfExporterUtils.COLOR_TABLE_BODY_BG);
                cell.setBorderColor(PdfExporterUtils.COLOR_TABLE_BODY_BORDER);
                PdfExporterUtils.bordertBodyCell(cell, row, col, this.tableBorderColor, rowCount, columnCount);
                pdfTable.addCell(cell);
            }
        }
        pdfTable.setHeaderRows(1);
        pdfTable.setTableEvent(new PdfExporterLayoutEvent(this.tableBorderColor));
        return pdfTable;
    }

    /**
     * Copies a Swing JTable into a PdfPTable. The header row holds the model's column names; each
     * body row shows column 0 as a coloured swatch with no text and every other column as
     * formatted text. setHeaderRows(1) makes the header repeat on each page the table spans.
     */
    private PdfPTable createTableColor(JTable table) throws ExporterException {
        Font smallerFontHeader = PdfExporterUtils.FONT_TABLE_HEADER;
        smallerFontHeader.setSize(6);
        Font smallerFontBody = PdfExporterUtils.FONT_TABLE_BODY;
        smallerFontBody.setSize(6);
        int columnCount = table.getColumnCount();
        PdfPTable pdfTable = new PdfPTable(columnCount);
        pdfTable.setWidthPercentage(100f);
        int rowCount = table.getRowCount();
        int row = 0;
        for (int col = 0; col < columnCount; col++) {
            PdfPCell cell = new PdfPCell();
            String objStr = table.getModel().getColumnName(col);
            cell.setPhrase(new Phrase(objStr, smallerFontHeader));
            cell.setBackgroundColor(PdfExporterUtils.COLOR_TABLE_HEADER_BG);
            cell.setBorderColor(PdfExporterUtils.COLOR_TABLE_HEADER_BORDER);
            PdfExporterUtils.bordertBodyCell(cell, row, col, this.tableBorderColor, rowCount, columnCount);
            pdfTable.addCell(cell);
        }
        for (row = 0; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {
                PdfPCell cell = new PdfPCell();
                if (col == 0) {
                    // Column 0 must hold a java.awt.Color; any other value fails the cast.
                    Color colorCol = (Color) table.getModel().getValueAt(row, 0);
                    // getRGB returns the packed ARGB value, which BaseColor takes unchanged, so
                    // alpha is kept.
                    BaseColor baseColorCol = new BaseColor(colorCol.getRGB());
                    cell.setBackgroundColor(baseColorCol);
                } else {
                    // Values go through format, so the PDF shows the same text the table's
                    // renderer would show.
                    String objStr = format(table.getModel().getValueAt(row, col), table, row, col);
                    cell.setPhrase(new Phrase(objStr, smallerFontBody));
                    cell.setBackgroundColor(PdfExporterUtils.COLOR_TABLE_BODY_BG);
                }
                cell.setBorderColor(PdfExporterUtils.COLOR_TABLE_BODY_BORDER);
                PdfExporterUtils.bordertBodyCell(cell, row, col, this.tableBorderColor, rowCount, columnCount);
                pdfTable.addCell(cell);
            }
        }
        pdfTable.setHeaderRows(1);
        pdfTable.setTableEvent(new PdfExporterLayoutEvent(this.tableBorderColor));
        return pdfTable;
    }

    /**
     * Builds a cell's text the way the JTable would show it. It looks up the renderer registered
     * for the value's class; if that renderer is a DefaultTableCellRenderer, it uses the Object
     * renderer instead. The cell is rendered as unselected and unfocused. If the result is a
     * JLabel its text is returned, otherwise toString; null gives an empty string.
     */
    private static String format(Object obj, JTable table, int row, int column) {
        if (obj != null) {
            TableCellRenderer tcr = table.getDefaultRenderer(obj.getClass());
            if (tcr instanceof DefaultTableCellRenderer) {
                tcr = table.getDefaultRenderer(Object.class);
            }
            Component c = tcr.getTableCellRendererComponent(
                    table, obj, false, false, row, column);
            if (c instanceof JLabel) {
                JLabel label = (JLabel) c;
                return label.getText();
            } else {
                return obj.toString();
            }
        } else {
            return "";
        }
    }
}
