/*
 * Builds a multi-chapter PDF report from a critical-failure-mode report dialog. The report has a
 * title box showing the manager's selected interval, chart images taken from the dialog's chart
 * panels, tables built from the dialog's table models, Ishikawa diagrams painted into off-screen
 * images, and the free-text observations. makePdf first picks fonts and colours for the active
 * flavor, then writes every section in a fixed order. createTable and its cell helpers read those
 * colour fields and the columnCount/rowCount fields, so they only work inside makePdf after the
 * colours are chosen.
 */
package cl.cgs.critialfailuremode.main.export;

import cl.cgs.critialfailuremode.gui.AcrContext.AcrGuiContext;
import cl.cgs.critialfailuremode.gui.CfmMainReportDialog;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.manager.AcrRiskManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.table.models.CfmApRowModel;
import cl.cgs.rmes.exported.pdf.PdfExporter;
import cl.cgs.rmes.exported.pdf.PdfExporterLayoutEvent;
import cl.cgs.rmes.exported.pdf.PdfExporterTitleElement;
import cl.cgs.rmes.exported.pdf.PdfExporterTitleInput;
import cl.cgs.rmes.exported.pdf.PdfExporterUtils;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.IDataCellManager;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.tools.ComponentTools;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.sytenix.ishikawa.diagrama.DiagramaIshikawa;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chapter;
import com.itextpdf.text.ChapterAutoNumber;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.jfree.chart.ChartPanel;

public class CfmPdfMainReport extends PdfExporter {

    /**
     * Source of everything rendered: chart panels, table models, title, the Ishikawa container and
     * the observations text.
     */
    private final CfmMainReportDialog dialog;

    /**
     * Starting values only; makePdf overwrites both colours on every call.
     */
    private BaseColor boxColor = BaseColor.WHITE;
    private BaseColor titleColor = new BaseColor(232, 80, 0);
    /**
     * Width and height handed to createPdfImage for each chart image.
     */
    private final float[] dimAvail = new float[]{552, 300};
    private final float[] dimGLD = new float[]{552, 300};
    private final float[] dimJackKnife = new float[]{552, 300};
    /**
     * Smaller than the 800x400 raster the diagrams are drawn into, so those images are scaled down
     * in the PDF.
     */
    private final float[] dimIshikawa = new float[]{400, 200};
    
    /**
     * Read once from the context in the constructor; it supplies selectedInterval for the header.
     */
    private CriticalFailureManager manager;
    
    private Font chapterFont;
    private Font parragraphFont;
    private BaseColor subtitleColor;
    private BaseColor descriptionColor;
    private BaseColor intervalColor;
    
    /**
     * Set by each createTable call and read by createBodyCell, which passes both to
     * bordertBodyCell; building one table at a time keeps them consistent.
     */
    private int columnCount;
    private int rowCount;

    private BaseColor tableBorderColor;
    private BaseColor tableHeaderColor;
    private AcrGuiContext context;

    public CfmPdfMainReport(CfmMainReportDialog dialog, AcrGuiContext context) {
        this.dialog = dialog;
        this.context = context;
        this.manager = context.getCfmManager();
    }

    @Override
    public void makePdf(PdfWriter writer, Document document) throws ExporterException, DocumentException {
        
        // Escondida uses its own title font and colour set and reuses one colour for table border
        // and header, while every other flavor uses black borders and headers.
        if ( MainConfig.getInstance().getActualFlavor() == Flavor.Escondida) {
            chapterFont = PdfExporterUtils.FONT_CHAPTER;
            parragraphFont = PdfExporterUtils.FONT_TITLESCONDIDA;
            titleColor = PdfExporterUtils.COLOR_TITLE_ESCONDIDA;
            subtitleColor = PdfExporterUtils.COLOR_SUBTITLE_ESCONDIDA;
            descriptionColor = PdfExporterUtils.COLOR_DESCRIPTION_ESCONDIDA;
            intervalColor = PdfExporterUtils.COLOR_INTERVAL_ESCONDIDA;
            boxColor = BaseColor.WHITE;
            tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;
            tableHeaderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;
        } else {
            chapterFont = PdfExporterUtils.FONT_CHAPTER;
            parragraphFont = PdfExporterUtils.FONT_TEXT;
            titleColor = PdfExporterUtils.COLOR_TITLE_MAIN;
            subtitleColor = BaseColor.BLACK;
            descriptionColor = BaseColor.BLACK;
            intervalColor = BaseColor.GRAY;
            boxColor = BaseColor.WHITE;
            tableHeaderColor = BaseColor.BLACK;
            tableBorderColor = BaseColor.BLACK;
        }
        
        DateFormatRmes dfr = DateFormatRmes.getInstance();
        // selectedInterval must be set before export; both ends are printed with the date-only
        // format B.
        IInterval interval = manager.selectedInterval;
        String intervalo = Keys.Desde + ": " + dfr.formatOnlyDateFormatB(interval.getFromAsDate()) + " - "
                + Keys.Hasta + ": " + dfr.formatOnlyDateFormatB(interval.getToAsDate());
        
        PdfExporterTitleInput inputHeader = new PdfExporterTitleInput();
        String title = dialog.getReportTitle();
        inputHeader.setTitle(title);
        inputHeader.setTitleColor(titleColor);
        inputHeader.setSubtitle(Utilities.getString("pdfSubtitle"));
        inputHeader.setSubtitleColor(subtitleColor);
        inputHeader.setDescription(Utilities.getString("pdfDescription"));
        inputHeader.setDescriptionColor(descriptionColor);
        inputHeader.setInterval(intervalo);
        inputHeader.setIntervalColor(intervalColor);
        inputHeader.setBoxColor(boxColor);
        // Fixed height of the title box in points.
        inputHeader.setHeight(54f);
        document.add(new PdfExporterTitleElement(inputHeader));
        document.add(new Paragraph(Chunk.NEWLINE));
        // One separator shared by every chapter heading: 1pt thick, full width, black, alignment 1
        // and offset -2 as iText LineSeparator arguments.
        LineSeparator line = new LineSeparator(1, 100, BaseColor.BLACK, 1, -2);
        
        Paragraph paragraph = new Paragraph(Utilities.getString("Indisponibilidad_vs_Consecuencia_vs_Incidencia"), chapterFont);
        // ChapterAutoNumber gets its number when added to the document, so chapters are numbered
        // in the order they are added.
        Chapter chapter = new ChapterAutoNumber(paragraph);
        // Chapters do not break the page themselves; page breaks come only from the explicit
        // NEXTPAGE phrases.
        chapter.setTriggerNewPage(false);
        document.add(chapter);
        document.add(line);
        document.add(new Paragraph(Chunk.NEWLINE));

        BufferedImage image = dialog.mesChartPanelAvail.getChartImage(true);
        document.add(PdfExporterUtils.createPdfImage(image, dimAvail));
        document.add(new Paragraph(Chunk.NEWLINE));
        
        // The GLD chapter appears only when risk mode is off and the dialog built the GLD panel;
        // when it is skipped, every later chapter is numbered one lower.
        if ( !AcrRiskManager.instance.useRisk() && dialog.chartPanelGLD != null) {
            Paragraph paragraph2 = new Paragraph(Utilities.getString("GLD"), chapterFont);
            Chapter chapter2 = new ChapterAutoNumber(paragraph2);
            chapter2.setTriggerNewPage(false);
            document.add(chapter2);
            document.add(line);
            document.add(new Paragraph(Chunk.NEWLINE));

            image = dialog.chartPanelGLD.getChartImage(true);
            document.add(PdfExporterUtils.createPdfImage(image, dimGLD));
        }
        document.add(new Phrase(Chunk.NEXTPAGE));
  
        Paragraph paragraph3 = new Paragraph(Utilities.getString("Jack_Knife"), chapterFont);
        Chapter chapter3 = new ChapterAutoNumber(paragraph3);
        chapter3.setTriggerNewPage(false);
        document.add(chapter3);
        document.add(line);
        document.add(new Paragraph(Chunk.NEWLINE));

        List<ChartPanel> listaMesChartPanel = ComponentTools.getChartPanelList(dialog.getJackKnifePlotPanel());
        // Only the first chart panel found under the jack-knife plot panel is exported; an empty
        // list makes get(0) throw.
        ChartPanel chartPanel = listaMesChartPanel.get(0);
        image = ComponentTools.createImgChartPanel(chartPanel);
        document.add(PdfExporterUtils.createPdfImage(image, dimJackKnife));
        document.add(new Paragraph(Chunk.NEWLINE));

        Paragraph paragraph4 = new Paragraph(Utilities.getString("Listado_Modos_de_Falla"), chapterFont);
        Chapter chapter4 = new ChapterAutoNumber(paragraph4);
        chapter4.setTriggerNewPage(false);
        document.add(chapter4);
        document.add(line);
        document.add(new Paragraph(Chunk.NEWLINE));
        
        // Cell managers are indexed by column, so this array must line up with the jack-knife
        // model's columns.
        ICellManager[] cellManagerJackKnife = CfmExportUtilities.getCellManagerForJackKnife();
        PdfPTable tablaMF = createTable(dialog.modelJackKnife, cellManagerJackKnife);
        document.add(tablaMF);
        document.add(new Phrase(Chunk.NEWLINE));
        
        document.add(new Phrase(Chunk.NEXTPAGE));
        
        Paragraph paragraph5 = new Paragraph(Utilities.getString("Ultimo_Plan_de_Accion"), chapterFont);
        Chapter chapter5 = new ChapterAutoNumber(paragraph5);
        chapter5.setTriggerNewPage(false);
        document.add(chapter5);
        document.add(line);
        // The heading line shows the plan through its toString.
        CriticalFailureActionPlan lastActionPlan = dialog.modelLastActionPlan.getActionPlan();
        String title2 = Utilities.getString("Ultimo_Plan_de_Accion") + ": " + lastActionPlan.toString() ;
        document.add(new Phrase(title2,parragraphFont));
        
        // The same managers are reused for every historic plan table below, so those models must
        // share this column layout.
        ICellManager[] cellManagerLastActionPlan = CfmExportUtilities.getCellManagerForActionPlans(ExportableReport.dateFormatter);
        document.add(createTable(dialog.modelLastActionPlan, cellManagerLastActionPlan));
        document.add(new Phrase(Chunk.NEWLINE));
 
        Paragraph paragraph6 = new Paragraph(Utilities.getString("Listado_Historico_de_Planes_de_Accion_Abiertos"), chapterFont);
        Chapter chapter6 = new ChapterAutoNumber(paragraph6);
        chapter6.setTriggerNewPage(false);
        document.add(chapter6);
        document.add(line);
        
        // Each table's model is cast to CfmApRowModel; every plan gets a blank line, its name and
        // its own table.
        for (JTable table : dialog.listTablesActionPlan) {
            CfmApRowModel model = (CfmApRowModel) table.getModel();
            document.add(new Phrase(Chunk.NEWLINE));
            document.add(new Phrase(model.getActionPlan().toString(),parragraphFont));
            document.add(createTable(model, cellManagerLastActionPlan));
        }
        document.add(new Phrase(Chunk.NEXTPAGE));
        Paragraph paragraph7 = new Paragraph(Utilities.getString("Diagramas_de_Ishikawa"), chapterFont);
        Chapter chapter7 = new ChapterAutoNumber(paragraph7);
        chapter7.setTriggerNewPage(false);
        document.add(chapter7);
        document.add(line);
        document.add(new Phrase(Chunk.NEWLINE));

        // Only direct JPanel children whose first component is a DiagramaIshikawa are exported; a
        // JPanel with no children makes getComponent(0) throw.
        for (Component component : dialog.getPanelIshiwaka().getComponents()) {
            if (!(component instanceof JPanel)) {
                continue;
            }
            JPanel panel = (JPanel) component;
            if (!(panel.getComponent(0) instanceof DiagramaIshikawa)) {
                continue;
            }
            DiagramaIshikawa ishi = (DiagramaIshikawa) panel.getComponent(0);
            int w = 800;
            int h = 400;
            // TYPE_INT_RGB has no alpha, so any area left unpainted stays black.
            BufferedImage image2 = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            // The diagram is laid out at 500x300 and painted first, then the whole panel is
            // resized, restyled and painted over the same image. These calls change the live Swing
            // components, and their old size, border and background are not restored.
            ishi.setSize(500, 300);
            ishi.doLayout();
            ishi.printAll(image2.createGraphics());
            panel.setSize(800, 400);
            panel.doLayout();
            panel.setBorder(BorderFactory.createEmptyBorder());
            panel.setBackground(Color.WHITE);
            // Painting the panel also repaints its children, so the diagram appears inside the
            // panel's 800x400 area on the white background.
            panel.printAll(image2.createGraphics());
            document.add(new Phrase(Chunk.NEWLINE));
            document.add(PdfExporterUtils.createPdfImage(image2, dimIshikawa));
        }
        document.add(new Phrase(Chunk.NEWLINE));
        
        Paragraph paragraph8 = new Paragraph(Utilities.getString("Observaciones"), chapterFont);
        Chapter chapter8 = new ChapterAutoNumber(paragraph8);
        chapter8.setTriggerNewPage(false);
        document.add(chapter8);
        document.add(line);
        document.add(new Phrase(Chunk.NEWLINE));
        // Observations use a fixed 9pt black Helvetica regardless of flavor.
        document.add(new Phrase(dialog.getObservaciones(),FontFactory.getFont(FontFactory.HELVETICA,9,Font.NORMAL,BaseColor.BLACK)));
    }
    
    /**
     * Copies a Swing table model into a PdfPTable whose first row is a repeating header and whose
     * body cells are formatted per column. The model needs at least one column, because cws[0] is
     * always written. cellManagers needs an IDataCellManager for every column, or the index or the
     * cast fails.
     */
    private PdfPTable createTable(AbstractTableModel model, ICellManager[] cellManagers) throws DocumentException {
        columnCount = model.getColumnCount();
        PdfPTable table = new PdfPTable(columnCount);
        table.setWidthPercentage(100);
        float[] cws = new float[columnCount];
        // Widths are relative: the first column gets 20 and each other gets 80/(n+1). For 5
        // columns that is 20 plus four widths of 13.33, a total of 73.33, so the first column
        // takes about 27% and each other about 18%.
        cws[0] = 20f;
        for (int j = 1; j < columnCount; j++) {
            cws[j] = 80f / (columnCount+1);
        }
        table.setWidths(cws);
        // column header names
        for (int j = 0; j < columnCount; j++) {
            // The header is added before any body cell, which makes it the first row that
            // setHeaderRows(1) marks.
            table.addCell(createHeaderCell(model.getColumnName(j)));
        }
        // table model data
        rowCount = model.getRowCount();
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {
                Object value = model.getValueAt(row, col);
                ICellManager cellManager = cellManagers[col];
                // Each value is turned into text by its column's formatter; the formatter receives
                // the raw value, including null.
                IDataCellFormatter formatter = ((IDataCellManager) cellManager).getFormatter();
                PdfPCell pdfcell = createBodyCell(formatter.format(value), row, col);
                table.addCell(pdfcell);
            }
        }
        // Repeats the header row at the top of each page the table spans.
        table.setHeaderRows(1);
        // The layout event draws the table outline in the current flavor's border colour.
        table.setTableEvent(new PdfExporterLayoutEvent(tableBorderColor));
        return table;
    }

    /**
     * Header cell in the header font, with background and border both in tableHeaderColor;
     * borderHeaderCell then applies the header border styling.
     */
    private PdfPCell createHeaderCell(final String text) {
        PdfPCell cell = new PdfPCell(new Phrase(text, PdfExporterUtils.FONT_TABLE_HEADER));
        cell.setBackgroundColor(tableHeaderColor);
        cell.setBorderColor(tableHeaderColor);
        PdfExporterUtils.borderHeaderCell(cell, tableHeaderColor);
        return cell;
    }

    /**
     * Body cell with the shared body background and border colours; row and column go to
     * bordertBodyCell along with the current table's size.
     */
    private PdfPCell createBodyCell(final String text, int row, int col) {
        PdfPCell cell = new PdfPCell(new Phrase(text, PdfExporterUtils.FONT_TABLE_BODY));
        cell.setBackgroundColor(PdfExporterUtils.COLOR_TABLE_BODY_BG);
        cell.setBorderColor(PdfExporterUtils.COLOR_TABLE_BODY_BORDER);
        PdfExporterUtils.bordertBodyCell(cell, row, col, tableBorderColor, rowCount,columnCount);
        return cell;
    }
}
