/*
 * Builds the effective-utilization PDF export from an AUUEContext, a report panel and a plot
 * panel. makePdf sets the page size, margins, page events, colours and header, then calls
 * createData. createData writes the chart and its colour-keyed legend table (when the plot panel
 * has data), then, for each KPI, the data table and, if goals exist, goal and deviation tables.
 * The Swing JTable and ExportableTable contents become iText PdfPTable objects. Layout depends on
 * orientation and on the active Flavor: horizontal Collahuasi and Andina pages use template page
 * events and their own page breaks, and other cases use numbered chapters and sections.
 */
package cl.cgs.rmes.calculators.auuehist;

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
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.jfree.chart.JFreeChart;

public class AUUEPdfExporter extends PdfExporter {

    /**
     * Supplies one ExportableReport per KPI, read by position in createData.
     */
    private final AUUEPanelReport panelReport;
    private final AUUEPanelPlot panelPlot;
    /**
     * Supplies the full interval, the subsystem chain and the KPI array that drive the export.
     */
    private final AUUEContext context;
    /**
     * Target width and height for the chart image, chosen by orientation in createData.
     */
    private float[] dimPlot;
    private Font chapterFont;
    /**
     * Formatted text of the full interval, set at the start of makePdf and reused in headers and
     * titles.
     */
    private String intervalo;
    private final boolean isVertical;
    /**
     * The colour fields below are assigned in makePdf from the flavor. Only tableBorderColor is
     * read by the table builders; the rest are set here.
     */
    private BaseColor titleColor;
    private BaseColor subtitleColor;
    private BaseColor descriptionColor;
    private BaseColor intervalColor;
    private BaseColor boxColor;
    private BaseColor tableBorderColor;
    /**
     * Kept from makePdf so Collahuasi titles can be drawn directly through the writer rather than
     * added as document elements.
     */
    PdfWriter writer;
    // Configuration values
    private Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();
    private Rectangle pageSizeHor = PageSize.LETTER.rotate();
    private Rectangle pageSizeVert = PageSize.LETTER;

    private final boolean hasLogo;

    private final boolean hasTemplate;

    /**
     * isVertical chooses portrait letter over landscape letter. The code passes hasLogo and
     * hasTemplate, inverted, to the template page events and passes hasLogo to the normal header.
     */
    public AUUEPdfExporter(AUUEContext context, AUUEPanelReport panelReport, AUUEPanelPlot panelPlot, boolean isVertical, boolean hasLogo, boolean hasTemplate) {
        this.context = context;
        this.panelReport = panelReport;
        this.panelPlot = panelPlot;
        this.isVertical = isVertical;
        this.hasLogo = hasLogo;
        this.hasTemplate = hasTemplate;
    }

    @Override
    public void makePdf(PdfWriter pdfWriter, Document document) throws ExporterException, DocumentException {

        // Page size, margins and page event are all set before document.open(), so they already
        // apply to the first page.
        IInterval interval = this.context.getFullInterval();
        this.intervalo = PdfExporterUtils.setDefaultInterval(interval);
        this.writer = pdfWriter;

        document.setMargins(10f, 10f, 10f, 10f);

        document.setPageSize(this.isVertical ? pageSizeVert : pageSizeHor);

        // Only landscape exports get a template page event. Andina aligns its title to the right,
        // Collahuasi also receives the interval, and any other flavor gets no event here.
        if (this.isVertical == false) {
            if (currentFlavor.isAndina()) {
                PdfExporterTemplatePageEventAndina pageEvent = new PdfExporterTemplatePageEventAndina(Keys.get("Disponibilidad/Utilizacion/UtilizacionEfectiva") + ":" + this.context.getChain().getRootSubsystem().getName(), !this.hasLogo, !this.hasTemplate);
                pageEvent.setAdjustRight(true);
                pdfWriter.setPageEvent(pageEvent);
            } else if (currentFlavor.isCollahuasi()) {
                PdfExporterTemplatePageEventCollahuasi pageEvent = new PdfExporterTemplatePageEventCollahuasi(Keys.get("Disponibilidad/Utilizacion/UtilizacionEfectiva") + ":" + this.context.getChain().getRootSubsystem().getName(), !this.hasLogo, !this.hasTemplate);
                pageEvent.setInterval(interval);
                pdfWriter.setPageEvent(pageEvent);
            }
            PdfExporterUtils.setHorizontalMargin(document);
        }

        document.newPage();
        document.open();

        // Escondida uses its own palette. Every other flavor uses black and gray text with black
        // table borders.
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

        // The condition reduces to "portrait, or any flavor other than Collahuasi and Andina".
        // Landscape Collahuasi and Andina pages skip the normal header because their template page
        // event draws the title.
        boolean noCollaAndina = !currentFlavor.isCollahuasi() && !currentFlavor.isAndina();
        if (this.isVertical || (!this.isVertical && noCollaAndina)) {
            PdfExporterUtils.createHeaderNormal(document, Keys.get("Disponibilidad/Utilizacion/UtilizacionEfectiva"), this.intervalo, this.hasLogo);
        }

        this.createData(document);
    }

    /**
     * Emits the document body in a fixed order: an optional Andina cover, the chart, the chart
     * table, then one block per KPI. The KPI array and the report list are walked by the same
     * index, so the report list must be at least as long as the KPI array.
     */
    private void createData(Document document) throws DocumentException, ExporterException {

        boolean isHorAndina = !this.isVertical && currentFlavor.isAndina();
        Paragraph paragraph = null;
        Chapter chapter = null;
        // Portrait fits 520x350 points. Landscape gets 600x480 because the chart has its own page
        // there.
        this.dimPlot = this.isVertical ? new float[]{520f, 350f} : new float[]{600f, 480f};

        // In landscape Andina, the first page holds only the interval text, pushed 420 points down
        // and centred, and the body starts on the next page.
        if (isHorAndina) {
            Paragraph fecha = new Paragraph(this.intervalo, FontFactory.getFont(FontFactory.HELVETICA, 13, Font.NORMAL, this.intervalColor));
            fecha.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(Chunk.NEWLINE);
            fecha.setSpacingBefore(420);
            document.add(fecha);
            document.newPage();
        }
        // For landscape Collahuasi this adds a blank line and starts the body on a new page; for
        // other cases it does nothing.
        this.addCollahuasinewPage(document,true);

        if (panelPlot.containsPlotData()) {

            // Landscape Collahuasi draws the title and written month through the writer. Other
            // cases add an auto-numbered chapter that does not force a page break.
            if ((!this.isVertical) && currentFlavor.isCollahuasi()) {
                PdfExporterUtils.addCollahuasiTitles(this.writer, Keys.Grafico,PdfExporterUtils.getWrittenMonth(this.context.getFullInterval()));
            } else {
                paragraph = new Paragraph(Keys.Grafico, this.chapterFont);
                chapter = new ChapterAutoNumber(paragraph);
                chapter.setTriggerNewPage(false);
                document.add(chapter);
            }
            JFreeChart chart = this.panelPlot.getChart();
            // The chart is rendered at 800x600 pixels and handed to createPdfImage together with
            // dimPlot as the target size.
            BufferedImage biChart = chart.createBufferedImage(800, 600);
            document.add(PdfExporterUtils.createPdfImage(biChart, this.dimPlot));

            chart.getLegend().setVisible(false);
            if (!this.isVertical) {
                document.newPage();
            }

            // Converts the on-screen plot table, whose first column holds a series colour swatch.
            PdfPTable tablePlot = createTableColor(this.panelPlot.getTablePlot());

            float wid;
            float[] colWid = new float[this.panelPlot.getTablePlot().getColumnCount()];
            // The first column gets a fixed weight of 3 and the rest share 97. With 5 columns, 97
            // / 4 is integer division and gives 24, so the weights are 3, 24, 24, 24, 24, which
            // setWidths treats as relative proportions.
            wid = 97 / (this.panelPlot.getTablePlot().getColumnCount() - 1);

            for (int i = 0; i < colWid.length; i++) {
                colWid[i] = (i == 0) ? 3f : wid;
            }

            tablePlot.setWidths(colWid);
            document.add(tablePlot);
            document.newPage();
        }

        PluginIndicator[] kpis = this.context.getKpis();

        List<ExportableReport> report = this.panelReport.getReports();

        for (int i = 0; i < kpis.length; i++) {
            PluginIndicator kpi = kpis[i];
            // Report objects are positional: index 0 is the data table, 1 the goals table and 2
            // the deviation table. The last two are read only when the report panel has goals.
            ExportableReport er = report.get(i);

            if ((!this.isVertical) && currentFlavor.isCollahuasi()) {
                PdfExporterUtils.addCollahuasiTitles(this.writer, kpi.getName(),this.intervalo);
            } else {
                // Each KPI opens a new auto-numbered chapter. The data, goal and deviation
                // headings are second-level sections of it, indented 20 points.
                chapter = new ChapterAutoNumber(new Paragraph(kpi.getName(), this.chapterFont));
                chapter.setTriggerNewPage(false);
                document.add(chapter);

                Paragraph pData = new Paragraph(Keys.Datos, this.chapterFont);
                pData.setIndentationLeft(20);
                Section section11 = chapter.addSection(pData, 2);
                document.add(section11);
            }

            // PdfExporterUtils splits the exportable table into several PdfPTables, each added
            // with 10 points of spacing above and below.
            List<PdfPTable> pdfTables = PdfExporterUtils.splitTable((ExportableTable) er.getObjectsList().get(0), 13);
            for (PdfPTable tabl : pdfTables) {
                tabl.setSpacingBefore(10f);
                tabl.setSpacingAfter(10f);
                document.add(tabl);
            }

            if (this.panelReport.hasGoals()) {
                if ((!this.isVertical) && currentFlavor.isCollahuasi()) {
                    PdfExporterUtils.addCollahuasiTitles(this.writer, Keys.Metas + " " + kpi.getName(), Keys.Datos);
                } else {
                    paragraph = new Paragraph(Keys.Metas + " " + kpi.getName(), this.chapterFont);
                    paragraph.setIndentationLeft(20);
                    Section section11 = chapter.addSection(paragraph, 2);
                    document.add(section11);
                }
                List<PdfPTable> pdfTableGoals = PdfExporterUtils.splitTable((ExportableTable) er.getObjectsList().get(1), 13);
                for (PdfPTable pdfTableGoal : pdfTableGoals) {
                    pdfTableGoal.setSpacingBefore(10f);
                    pdfTableGoal.setSpacingAfter(10f);
                    document.add(pdfTableGoal);
                }

                if ((!this.isVertical) && currentFlavor.isCollahuasi()) {
                    PdfExporterUtils.addCollahuasiTitles(this.writer,Keys.get("Desviacion") + " " + kpi.getName(),this.intervalo);
                } else {
                    paragraph = new Paragraph(Keys.get("Desviacion") + " " + kpi.getName(), this.chapterFont);
                    paragraph.setIndentationLeft(20);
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
            // A page break is added between KPIs only, never after the last one. Landscape Andina
            // calls newPage directly. Landscape Collahuasi goes through addCollahuasinewPage
            // without the extra blank line.
            if (isHorAndina && i < kpis.length - 1) {
                document.newPage();
            } else if ((!this.isVertical) && currentFlavor.isCollahuasi() && i < kpis.length - 1) {
                this.addCollahuasinewPage(document,false);
            }
        }

    }

    /**
     * Converts an ExportableTable in which row 0 is the header. Columns before begingColumn are
     * dropped, so the PDF table has columnCount - begingColumn columns. Cells with an image
     * manager become 8x8 images from their formatter. When isPlot is set, a column-0 cell is
     * painted with its java.awt.Color value and has no text.
     */
    private PdfPTable createExportableTable(ExportableTable eTable, int begingColumn, boolean isPlot) throws ExporterException {
        // Both sizes are set on the Font objects held in PdfExporterUtils, not on copies.
        Font smallerFontHeader = PdfExporterUtils.FONT_TABLE_HEADER;
        smallerFontHeader.setSize(6f);
        Font smallerFontBody = PdfExporterUtils.FONT_TABLE_BODY;
        smallerFontBody.setSize(6f);
        int columnCount = eTable.getColumnCount();
        PdfPTable pdfTable = new PdfPTable(columnCount - begingColumn);
        pdfTable.setWidthPercentage(100F);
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
                cell.setBackgroundColor(PdfExporterUtils.COLOR_TABLE_BODY_BG);
                if (manager instanceof IImageCellManager) {
                    IImageCellManager imcf = (IImageCellManager) manager;
                    IImageCellFormatter formatter = imcf.getFormatter();
                    formatter.init(ec.getValue());
                    Image arrow = PdfExporterUtils.createPdfImage(formatter.createImage(), new float[]{8f, 8f});
                    cell.addElement(new Chunk(arrow, 0, 8f));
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
                cell.setBorderColor(PdfExporterUtils.COLOR_TABLE_BODY_BORDER);
                PdfExporterUtils.bordertBodyCell(cell, row, col, this.tableBorderColor, rowCount, columnCount);
                pdfTable.addCell(cell);
            }
        }
        // Marking one header row makes iText repeat it on every page the table spans.
        pdfTable.setHeaderRows(1);
        pdfTable.setTableEvent(new PdfExporterLayoutEvent(this.tableBorderColor));
        return pdfTable;
    }

    /**
     * Acts only for landscape Collahuasi, adding a blank line first when newline is true. A
     * DocumentException is logged and not rethrown, so the export continues.
     */
    private void addCollahuasinewPage(Document document, boolean newline) {
        try {
            if((!this.isVertical) && currentFlavor.isCollahuasi())
            {
                if(newline)
                document.add(Chunk.NEWLINE);
                document.newPage();
                
            }
        } catch (DocumentException ex) {
            Logger.getLogger(AUUEPdfExporter.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Unlike createExportableTable, the header comes from the model's column names and every model
     * row is body. Column 0 must hold a java.awt.Color, shown only as the cell background. The
     * other columns are turned into text by format.
     */
    private PdfPTable createTableColor(JTable table) throws ExporterException {
        Font smallerFontHeader = PdfExporterUtils.FONT_TABLE_HEADER;
        smallerFontHeader.setSize(6f);
        Font smallerFontBody = PdfExporterUtils.FONT_TABLE_BODY;
        smallerFontBody.setSize(6f);
        int columnCount = table.getColumnCount();
        PdfPTable pdfTable = new PdfPTable(columnCount);
        pdfTable.setWidthPercentage(100F);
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
                    Color colorCol = (Color) table.getModel().getValueAt(row, 0);
                    BaseColor baseColorCol = new BaseColor(colorCol.getRGB());
                    cell.setBackgroundColor(baseColorCol);
                } else {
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
     * Renders the value with the table's default renderer for its class, so the PDF shows the same
     * text as the screen when that renderer is a JLabel, and falls back to toString otherwise. A
     * null value gives an empty string.
     */
    private static String format(Object obj, JTable table, int row, int column) {
        if (obj != null) {
            TableCellRenderer tcr = table.getDefaultRenderer(obj.getClass());
            if (tcr instanceof DefaultTableCellRenderer) {
                tcr = table.getDefaultRenderer(obj.getClass());
            }
            Component c = tcr.getTableCellRendererComponent(table, obj, false, false, row, column);
            if (c instanceof JLabel) {
                JLabel label = (JLabel) c;
                return label.getText();
            } else {
                return obj.toString();
            }
        }
        return "";
    }
}
