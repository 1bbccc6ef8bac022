/*
 * Builds a PDF of the production report from the charts and tables held by the exportable items.
 * exportUi asks for a target file and hands it to the inherited export, while makePdf, the base
 * exporter's override, sets the page size and per-flavor page events, opens the document, picks
 * fonts and colors, writes the header and then four chart-and-table sections through
 * createDataVert (portrait) or createDataHor (landscape). The production-and-losses table is built
 * locally by createTableOee, which reads the static tableBorderColor that makePdf sets, and turns
 * each cell into text through format. Because tableBorderColor, columnCount and rowCount are
 * static, every instance shares them.
 */
package cl.cgs.production.ui;

import cl.cgs.production.ui.report.ProductionReportPanel;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.pdf.PdfExporter;
import cl.cgs.rmes.exported.pdf.PdfExporterLayoutEvent;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventCollahuasi;
import cl.cgs.rmes.exported.pdf.PdfExporterUtils;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class ProducctionPdfExporter extends PdfExporter {

    /**
     * Kept from makePdf so that createDataHor can hand it to addCollahuasiTitles, so it must be
     * set before the sections are written.
     */
    private PdfWriter writer;
    /**
     * Static, so the last makePdf on any instance decides the color that createTableOee uses for
     * header background, borders and the table event.
     */
    private static BaseColor tableBorderColor;
    /**
     * Static scratch counts that createTableOee overwrites on each call.
     */
    private static int columnCount, rowCount;
    /**
     * Target size handed to createPdfImage for every chart; createDataHor replaces it with
     * 700x300, and the new size stays on this instance afterwards.
     */
    private float[] imagesDimension = new float[]{500f, 210f};
    private ProducctionInputExporterHeaderInfo headerInfo;
    /**
     * Assigned per flavor in makePdf; intervalColor is read by the Andina cover line in
     * createDataHor.
     */
    private Font chapterFont, subtitleFont, parragraphFont;
    private BaseColor intervalColor, descriptionColor, subtitleColor, titleColor,
            boxColor;
    private ProductionReportPanel panel;
    private ProductionContext context;
    private final ProducctionExportableItems exportableItems;
    /**
     * intervalo holds the interval text built in makePdf; subText and descriptionText are filled
     * only in the Escondida branch.
     */
    private String intervalo, subText = "", descriptionText = "";
    /**
     * isVertical comes from the constructor's Orientacion flag; true selects portrait letter,
     * false landscape letter.
     */
    private boolean isVertical, hasLogo, hasTemplate;
    /**
     * Captured once at construction; the Escondida check in makePdf asks MainConfig again instead
     * of reading this field.
     */
    private Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();
    /**
     * Landscape is the letter size rotated, so its width and height are swapped.
     */
    private Rectangle pageSizeHor = PageSize.LETTER.rotate();
    private Rectangle pageSizeVert = PageSize.LETTER;

    /**
     * Only stores its collaborators; pass true for Orientacion to get a portrait report.
     */
    public ProducctionPdfExporter(ProductionReportPanel dialog,
            ProductionContext context,
            ProducctionExportableItems exportableItems,
            ProducctionInputExporterHeaderInfo headerInfo, boolean Orientacion,
            boolean hasLogo, boolean hasTemplate) {
        this.panel = dialog;
        this.context = context;
        this.exportableItems = exportableItems;
        this.headerInfo = headerInfo;
        this.isVertical = Orientacion;
        this.hasLogo = hasLogo;
        this.hasTemplate = hasTemplate;
    }

    /**
     * Opens the save dialog in the last used folder; if the user cancels, nothing happens.
     */
    public void exportUi() {
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setFileFilter(new PdfFileFilter());

        int response = fc.showSaveDialog(panel);
        if (response == JFileChooser.APPROVE_OPTION) {
            // The wait cursor is reset in the finally block, so a failed export does not leave it
            // showing.
            panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                // The chosen file is passed through getExportableFile with the pdf extension
                // before it is exported.
                File selectedFile = Utilities.getExportableFile(fc.getSelectedFile(), "pdf");
                export(selectedFile);
                Utilities.showInfo(panel, Utilities.getString("Archivo_exportado_exitosamente"));
            } catch (Exception ex) {
                Utilities.showError(panel, ex);
            } finally {
                panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    /**
     * The steps run in a required order: page size, page events and margins are set on the writer
     * and document before open, so the first page already uses them, and the fonts and static
     * colors are chosen before any section is built.
     */
    @Override
    public void makePdf(PdfWriter writer, Document document)
            throws ExporterException, DocumentException {
        this.writer = writer;
        IInterval interval = headerInfo.getInterval();
        intervalo = PdfExporterUtils.setDefaultInterval(interval);
        // Portrait uses plain letter and landscape uses rotated letter.
        document.setPageSize(isVertical ? pageSizeVert : pageSizeHor);
        if (!isVertical) {
            // Only the Andina and Collahuasi flavors get a template page event, titled with the
            // report key plus the root subsystem name; other flavors get none. Every landscape
            // flavor still gets horizontal margins.
            if (!isVertical && currentFlavor.isAndina()) {
                PdfExporterTemplatePageEventAndina pageEvent
                        = new PdfExporterTemplatePageEventAndina(
                                Keys.get("Reporte_Produccion") + ":" + context.getChain().getRootSubsystem().getName(),
                                !hasLogo, !hasTemplate);
                writer.setPageEvent(pageEvent);
            } else if (!isVertical && currentFlavor.isCollahuasi()) {
                PdfExporterTemplatePageEventCollahuasi pageEvent
                        = new PdfExporterTemplatePageEventCollahuasi(
                                Keys.get("Reporte_Produccion") + ":" + context.getChain().getRootSubsystem().getName(),
                                !hasLogo, !hasTemplate);
                // Of the two page events, only the Collahuasi one receives the interval.
                pageEvent.setInterval(interval);
                writer.setPageEvent(pageEvent);
            }
            PdfExporterUtils.setHorizontalMargin(document);
        }

        document.newPage();
        document.open();

        // Escondida gets its own fonts, colors and fixed sub and description texts; every other
        // flavor gets the default palette with black text and a gray interval.
        if (MainConfig.getInstance().getActualFlavor().isEscondida()) {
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
            chapterFont = PdfExporterUtils.FONT_CHAPTER;
            subtitleFont = PdfExporterUtils.FONT_TEXT;
            parragraphFont = PdfExporterUtils.FONT_TEXT;
            titleColor = PdfExporterUtils.COLOR_TITLE_MAIN;
            subtitleColor = BaseColor.BLACK;
            descriptionColor = BaseColor.BLACK;
            intervalColor = BaseColor.GRAY;
            boxColor = BaseColor.WHITE;
            tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG;
        }
        // Construimos el PDF
        if (isVertical) {
            PdfExporterUtils.createHeaderNormal(document,
                    this.headerInfo.getTitle() + " - " + this.headerInfo.getSsSelected().getName(),
                    intervalo, hasLogo);
            createDataVert(document);
        } else if (!isVertical) {
            if (!currentFlavor.isAndina()) {
                PdfExporterUtils.createHeaderNormal(document,
                        this.headerInfo.getTitle() + " - " + this.headerInfo.getSsSelected().getName(),
                        intervalo, hasLogo);
            }
            createDataHor(document);
        }
    }

    /**
     * Writes four sections in a fixed order: production, productivity, production and losses, and
     * real versus goal production. Each section has a title, a chart, a blank line and a table,
     * and the sections run on without forced page breaks.
     */
    private void createDataVert(Document document)
            throws DocumentException, ExporterException {

        PdfExporterUtils.addDefaultTitle(document, Keys.get("Produccion"), isVertical);

        /* PRODUCCION */
        BufferedImage imgProduccion = exportableItems.getMesChartProd().getChart().createBufferedImage(980, 500);
        document.add(PdfExporterUtils.createPdfImage(imgProduccion, imagesDimension));
        document.add(new Paragraph(Chunk.NEWLINE));
        PdfPTable tableProduccion = PdfExporterUtils.createTable(exportableItems.getTableProd());
        document.add(tableProduccion);
        document.add(Chunk.NEWLINE);

        /* PRODUCTIVIDAD*/
        PdfExporterUtils.addDefaultTitle(document, Keys.get("Productividad"), isVertical);
        BufferedImage imgProductividad = exportableItems.getChartPanelProductivity().getChart().createBufferedImage(1000, 384);
        document.add(PdfExporterUtils.createPdfImage(imgProductividad, imagesDimension));
        document.add(new Paragraph(Chunk.NEWLINE));
        PdfPTable tableProductividad = PdfExporterUtils.createTable(exportableItems.getTableProductivity());
        document.add(tableProductividad);
        document.add(Chunk.NEWLINE);

        /* PRODUCCION Y PERDIDAS */
        PdfExporterUtils.addDefaultTitle(document, Keys.get("Produccion_y_Perdidas"), isVertical);
        BufferedImage imgProdAndLost = exportableItems.getChartpanelProdAndLost().getChart().createBufferedImage(1000, 384);
        document.add(PdfExporterUtils.createPdfImage(imgProdAndLost, imagesDimension));
        document.add(new Paragraph(Chunk.NEWLINE));
        // Only this table goes through the local createTableOee; the other three use
        // PdfExporterUtils.createTable.
        PdfPTable tableProdAndLost = createTableOee(exportableItems.getTableProdAndLost());
        document.add(tableProdAndLost);
        document.add(Chunk.NEWLINE);

        /* PRODUCCION META VS PRODUCCION REAL*/
        PdfExporterUtils.addDefaultTitle(document, Keys.get("Produccion_real_vs_Produccion_meta"), isVertical);
        BufferedImage imgGoalVsReal = exportableItems.getMesChartGoalvsReal().getChart().createBufferedImage(980, 500);
        document.add(PdfExporterUtils.createPdfImage(imgGoalVsReal, imagesDimension));
        document.add(new Paragraph(Chunk.NEWLINE));

        PdfPTable tableGoalVsReal = PdfExporterUtils.createTable(exportableItems.getTableGoalVsReal());
        document.add(tableGoalVsReal);
        document.add(Chunk.NEWLINE);
    }

    /**
     * Landscape variant of the same four sections, in the same order, with larger image dimensions
     * and a page break after each of the first three sections, so each later section starts on a
     * new page.
     */
    private void createDataHor(Document document) throws DocumentException, ExporterException {

        imagesDimension = new float[]{700f, 300f};
        // Andina first gets a cover page holding only the interval, centered, and then a break so
        // that the production section starts on a new page.
        if (currentFlavor.isAndina()) {

            if (!isVertical) {
                Paragraph fecha = new Paragraph(intervalo,
                        FontFactory.getFont("Helvetica", 13, Font.NORMAL, intervalColor));
                fecha.setAlignment(Element.ALIGN_CENTER);
                document.add(Chunk.NEWLINE);
                // On a landscape letter page, which is 612 pt tall, 420 pt of spacing pushes the
                // date well down the page.
                fecha.setSpacingBefore(420f);
                document.add(fecha);
                document.newPage();
            }
        }

        // For Collahuasi, each section title and the interval are drawn through the writer field
        // set in makePdf instead of being added as a document title.
        if (currentFlavor.isCollahuasi()) {
            document.add(Chunk.NEWLINE);
            document.newPage();
            PdfExporterUtils.addCollahuasiTitles(writer, Utilities.getString("Produccion"), intervalo);
        } else {
            PdfExporterUtils.addDefaultTitle(document, Keys.get("Produccion"), isVertical);
        }

        /* PRODUCCION */
        BufferedImage imgProduccion = exportableItems.getMesChartProd().getChart().createBufferedImage(980, 500);
        document.add(PdfExporterUtils.createPdfImage(imgProduccion, imagesDimension));
        document.add(new Paragraph(Chunk.NEWLINE));
        PdfPTable tableProduccion = PdfExporterUtils.createTable(exportableItems.getTableProd());
        document.add(tableProduccion);
        // The break keeps the next section from sharing this page.
        document.newPage();
        document.add(Chunk.NEWLINE);

        /* PRODUCTIVIDAD*/
        if (currentFlavor.isCollahuasi()) {
            PdfExporterUtils.addCollahuasiTitles(writer, Utilities.getString("Productividad"), intervalo);
        } else {
            PdfExporterUtils.addDefaultTitle(document, Keys.get("Productividad"), isVertical);
        }

        BufferedImage imgProductividad = exportableItems.getChartPanelProductivity().getChart().createBufferedImage(1000, 384);
        document.add(PdfExporterUtils.createPdfImage(imgProductividad, imagesDimension));
        document.add(new Paragraph(Chunk.NEWLINE));
        // Landscape puts two blank lines between the chart and the table here and in the last
        // section, but one in the first and third.
        document.add(new Paragraph(Chunk.NEWLINE));
        PdfPTable tableProductividad = PdfExporterUtils.createTable(exportableItems.getTableProductivity());
        document.add(tableProductividad);
        document.newPage();

        /* PRODUCCION Y PERDIDAS */
        if (currentFlavor.isCollahuasi()) {
            PdfExporterUtils.addCollahuasiTitles(writer, Utilities.getString("Produccion_y_Perdidas"), intervalo);
        } else {
            PdfExporterUtils.addDefaultTitle(document, Keys.get("Produccion_y_Perdidas"), isVertical);
        }

        BufferedImage imgProdAndLost = exportableItems.getChartpanelProdAndLost().getChart().createBufferedImage(1000, 384);
        document.add(PdfExporterUtils.createPdfImage(imgProdAndLost, imagesDimension));
        document.add(new Paragraph(Chunk.NEWLINE));
        PdfPTable tableProdAndLost = createTableOee(exportableItems.getTableProdAndLost());
        document.add(tableProdAndLost);
        document.newPage();
        document.add(Chunk.NEWLINE);

        /* PRODUCCION META VS PRODUCCION REAL*/
        if (currentFlavor.isCollahuasi()) {
            PdfExporterUtils.addCollahuasiTitles(writer, Utilities.getString("Produccion_real_vs_Produccion_meta"), intervalo);
        } else {
            PdfExporterUtils.addDefaultTitle(document, Keys.get("Produccion_real_vs_Produccion_meta"), isVertical);
        }

        BufferedImage imgGoalVsReal = exportableItems.getMesChartGoalvsReal().getChart().createBufferedImage(980, 500);
        document.add(PdfExporterUtils.createPdfImage(imgGoalVsReal, imagesDimension));
        document.add(new Paragraph(Chunk.NEWLINE));
        document.add(new Paragraph(Chunk.NEWLINE));
        PdfPTable tableGoalVsReal = PdfExporterUtils.createTable(exportableItems.getTableGoalVsReal());
        document.add(tableGoalVsReal);

    }

    /**
     * EXCLUSIVA DE TABLA PRODUCCION Y PERDIDAS
     */
    private static PdfPTable createTableOee(JTable table) {
        TableModel tableModel = table.getModel();
        // The column count comes from the JTable view, while names and values are read from the
        // model at the same index, so the view and model columns must line up.
        columnCount = table.getColumnCount();
        PdfPTable pdfTable = new PdfPTable(columnCount);
        pdfTable.setWidthPercentage(100);
        /* add header cells columnCount */
        for (int col = 0; col < columnCount; col++) {
            String columnName = tableModel.getColumnName(col);
            Phrase phrase = new Phrase(columnName, PdfExporterUtils.FONT_TABLE_HEADER);
            PdfPCell cell = new PdfPCell(phrase);
            cell.setBackgroundColor(tableBorderColor);
            cell.setBorderColor(tableBorderColor);
            PdfExporterUtils.borderHeaderCell(cell, tableBorderColor);
            pdfTable.addCell(cell);
        }

        rowCount = tableModel.getRowCount();
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {
                Object obj = tableModel.getValueAt(row, col);
                String objStr = format(obj, table, row, col);

                PdfPCell cell = new PdfPCell();
                cell.setPhrase(new Phrase(objStr, PdfExporterUtils.FONT_TABLE_BODY));
                cell.setBackgroundColor(PdfExporterUtils.COLOR_TABLE_BODY_BG);
                cell.setBorderColor(PdfExporterUtils.COLOR_TABLE_BODY_BORDER);
                // The border helper receives the cell's position and the table's totals, together
                // with the header color.
                PdfExporterUtils.bordertBodyCell(cell, row, col, tableBorderColor, rowCount, columnCount);
                pdfTable.addCell(cell);

            }
        }
        // Marking the first row as the header makes iText repeat it on each page when the table
        // splits.
        pdfTable.setHeaderRows(1);
        pdfTable.setTableEvent(new PdfExporterLayoutEvent(tableBorderColor));
        return pdfTable;
    }

    /**
     * EXCLUSIVA DE TABLA PRODUCCION Y PERDIDAS
     */
    private static String format(Object obj, JTable table, int row, int column) {
        if (obj != null) {
            TableCellRenderer tcr = table.getDefaultRenderer(obj.getClass());
            if (tcr instanceof DefaultTableCellRenderer) {
                tcr = table.getDefaultRenderer(Object.class);
            }
            Component c = tcr.getTableCellRendererComponent(table, obj, false,
                    false, row, column);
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
