/*
 * Builds a PDF report of fleet charts and tables from Swing chart panels and JTables, on top of
 * the PdfExporter base class. exportUi asks the user for a target file and hands it to the
 * inherited export method, while makePdf, the base class hook, receives the writer and document.
 * makePdf picks the page size, flavor-specific page events, margins, fonts and colors, then
 * delegates to createDataVert (portrait) or createDataHor (landscape). Both write the same
 * sections in a fixed order: availability, MTTR/MTBF, then Jack Knife, Pareto and EPM, each gated
 * by a flag on frid. Every JTable goes through createTable, which turns cell values into text with
 * format, and that step depends on the static tableBorderColor set earlier by makePdf.
 */
package cl.cgs.prf.ui.export;

import cl.cgs.prf.ui.util.FleetReportInputData;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.pdf.PdfExporter;
import cl.cgs.rmes.exported.pdf.PdfExporterLayoutEvent;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventCollahuasi;
import cl.cgs.rmes.exported.pdf.PdfExporterUtils;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.cell.manager.BooleanCellManager;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.ChapterAutoNumber;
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
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class FleetPdfExporter extends PdfExporter {

    /**
     * Static, so it is shared by every instance; makePdf assigns it and createTable reads it, so
     * the last makePdf call decides the color all tables use.
     */
    private static BaseColor tableBorderColor;
    /**
     * Static and overwritten by each createTable call; it holds the full model column count of the
     * table most recently converted.
     */
    private static int columnCount;
    /**
     * Static and overwritten by each createTable call, like columnCount.
     */
    private static int rowCount;
    /**
     * Width and height passed to createPdfImage for every chart; createDataHor replaces it with
     * flavor-specific values, so only the portrait layout uses these.
     */
    private float[] imagesDimension = {500, 210};
    private FleetInputExporterHeaderInfo headerInfo;
    /**
     * Assigned in makePdf; createDataVert uses it for chapter headings.
     */
    private Font chapterFont;
    private Font subtitleFont;
    private Font parragraphFont;
    /**
     * Assigned in makePdf for the interval text drawn by createDataHor.
     */
    private BaseColor intervalColor;
    private BaseColor descriptionColor;
    private BaseColor subtitleColor;
    private BaseColor titleColor;
    private BaseColor boxColor;
    private Window window;
    private final FleetExportableItems ei;
    /**
     * Interval text built by PdfExporterUtils.setDefaultInterval in makePdf and passed to the
     * header and to the Collahuasi section titles.
     */
    private String intervalo;
    private String subText="";
    private String descriptionText="";
    private BaseColor tableHeaderColor;
    private final FleetReportInputData frid;
    /**
     * Set at the start of makePdf; createDataHor passes it to addCollahuasiTitles, so makePdf must
     * run before it.
     */
    PdfWriter writer;
    /**
     * Captured when the object is built; makePdf re-reads MainConfig when it checks for the
     * Escondida flavor.
     */
    private Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();
    /**
     * True selects portrait LETTER and createDataVert; false selects rotated LETTER, the flavor
     * page events and createDataHor.
     */
    private boolean isVertical;
    /**
     * Passed negated to the page event constructors and unchanged to createHeaderNormal.
     */
    private final boolean hasLogos;
    private final boolean hasTemplate;
    private Rectangle pageSizeHor=PageSize.LETTER.rotate();
    private Rectangle pageSizeVert=PageSize.LETTER;

    /**
     * Orientacion is stored as isVertical, so true means a portrait report.
     */
    public FleetPdfExporter(Window dialog,FleetExportableItems exportableItems, FleetInputExporterHeaderInfo headerInfo, FleetReportInputData frid,boolean Orientacion, boolean hasLogos, boolean hasTemplate) {
    	super();
    	this.window = dialog;
        this.ei = exportableItems;
        this.headerInfo = headerInfo;
        this.frid = frid;
        this.isVertical=Orientacion;
        this.hasLogos = hasLogos;
        this.hasTemplate = hasTemplate;
    }

    /**
     * Opens a save dialog in the last used folder with a PDF filter; if the user cancels, nothing
     * happens.
     */
    public void exportUi() {
    	JFileChooser fc=new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setFileFilter(new PdfFileFilter());
        int response=fc.showSaveDialog(window);
        if(response==JFileChooser.APPROVE_OPTION) {
                // A wait cursor is shown while export runs on the calling thread.
                window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                try {
                    // The chosen file is passed to Utilities.getExportableFile with the "pdf"
                    // extension before export.
                    final File selectedFile=Utilities.getExportableFile(fc.getSelectedFile(),"pdf");
                    export(selectedFile);
                    Utilities.showInfo(window,Utilities.getString("Archivo_exportado_exitosamente"));
                } catch(Exception ex) {
                    // Any failure during export is reported in an error dialog instead of being
                    // rethrown.
                    Utilities.showError(window,ex);
                } finally {
                      // In the finally block so the cursor is restored after both success and
                      // failure.
                      window.setCursor(Cursor.getPredefinedCursor(
                    		  Cursor.DEFAULT_CURSOR));
              }               
           }
	}

    /**
     * Fills the already created document; the page size and page events are set here, before
     * document.open, so the first page already uses them.
     */
    @Override
    public void makePdf(PdfWriter writer, Document document)
            throws ExporterException, DocumentException {
        // Kept in a field because createDataHor draws Collahuasi titles through the writer, not
        // the document.
        this.writer = writer;

        IInterval it = headerInfo.getInterval();
        // Used as header and title text; in makePdf, the Collahuasi page event is given the raw
        // interval object instead.
        intervalo = PdfExporterUtils.setDefaultInterval(it);

        // Portrait uses LETTER and landscape uses LETTER rotated.
        document.setPageSize(isVertical?pageSizeVert: pageSizeHor);
        // Page events and margins are set only for landscape Andina or Collahuasi; portrait and
        // other flavors keep the document defaults.
        if(!isVertical){
        	if (currentFlavor.isAndina()){
                // The page title joins the header title and the root subsystem name with a colon,
                // so title T and subsystem S give "T:S".
                PdfExporterTemplatePageEventAndina event = new PdfExporterTemplatePageEventAndina(headerInfo.getTitle()+":"+frid.getChain().getRootSubsystem().getName(), !hasLogos, !hasTemplate);
                event.setAdjustRight(true);
                writer.setPageEvent(event);
                PdfExporterUtils.setAndinaMargin(document);
        	}
        	else if (currentFlavor.isCollahuasi()){
        		PdfExporterTemplatePageEventCollahuasi event = new PdfExporterTemplatePageEventCollahuasi(headerInfo.getTitle()+":"+frid.getChain().getRootSubsystem().getName(), !hasLogos, !hasTemplate);
        		event.setInterval(it);
        		writer.setPageEvent(event);
        		PdfExporterUtils.setCollahuasiMargin(document);
        	}
        }
        document.newPage();
        document.open();

        // Escondida gets its own fonts and colors; every other flavor uses the default text font
        // and black or gray colors.
        if (MainConfig.getInstance().getActualFlavor().isEscondida()) {
            chapterFont = PdfExporterUtils.FONT_CHAPTER;
            subtitleFont = PdfExporterUtils.FONT_TEXTESCONDIDA;
            parragraphFont = PdfExporterUtils.FONT_TITLESCONDIDA;
            titleColor = PdfExporterUtils.COLOR_TITLE_ESCONDIDA;
            subtitleColor = PdfExporterUtils.COLOR_SUBTITLE_ESCONDIDA;
            descriptionColor = PdfExporterUtils.COLOR_DESCRIPTION_ESCONDIDA;
            intervalColor = PdfExporterUtils.COLOR_INTERVAL_ESCONDIDA;
            boxColor = BaseColor.WHITE;
            // The same color is used for the header background and the borders, so header cells
            // appear as filled blocks.
            tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;
            tableHeaderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;
        } else {
            chapterFont = PdfExporterUtils.FONT_CHAPTER;
            subtitleFont = PdfExporterUtils.FONT_TEXT;
            parragraphFont = PdfExporterUtils.FONT_TEXT;
            titleColor = PdfExporterUtils.COLOR_TITLE_MAIN;
            subtitleColor = BaseColor.BLACK;
            descriptionColor = BaseColor.BLACK;
            intervalColor = BaseColor.GRAY;
            boxColor = BaseColor.WHITE;
            tableHeaderColor = BaseColor.BLACK;
            tableBorderColor = BaseColor.BLACK;

        }

        document.add(new Paragraph(Chunk.NEWLINE));

        // Portrait adds no header here; in landscape, only the Andina, Centinela, Centinela Muelle
        // and Collahuasi flavors get createHeaderNormal before the data.
        if (isVertical) {
            createDataVert(document);
        } else {
            if(currentFlavor.isAndina() || currentFlavor.isCentinela() || currentFlavor.isCentinelaMuelle() || currentFlavor.isCollahuasi()) {
                PdfExporterUtils.createHeaderNormal(document, headerInfo.getTitle(),intervalo,hasLogos);
            }
            createDataHor(document);
        }
    }

    /**
     * Each section starts with a ChapterAutoNumber, so chapters are numbered in the order they are
     * added and a skipped optional section shifts the numbers after it. setTriggerNewPage(false)
     * keeps a chapter on the current page, and the explicit newPage calls separate the sections
     * instead.
     */
    private void createDataVert(Document document) throws DocumentException, ExporterException{
        // One separator instance is reused under every chapter heading: 1 point thick, 100 percent
        // width, centered, 2 units below the baseline.
        LineSeparator line = new LineSeparator(1f, 100, BaseColor.BLACK, Element.ALIGN_CENTER, -2);
        ////////////////////////////////////DISPONIBILIDAD/UTILIZACIÓN///////////////////////////////////
        Paragraph p = new Paragraph(Utilities.getString("Disponibilidad/Utilizacion"), chapterFont);
        ChapterAutoNumber chapter = new ChapterAutoNumber(p);
        chapter.setTriggerNewPage(false);
        document.add(chapter);
        document.add(line);
        
        document.add(new Paragraph(Chunk.NEWLINE));
        // Each chart is rendered at 800x600 pixels and then scaled to imagesDimension by
        // createPdfImage.
        BufferedImage imgAvail = ei.getAvailChartPanel().getChart().createBufferedImage(800, 600);
        document.add(PdfExporterUtils.createPdfImage(imgAvail, imagesDimension));
        
        document.add(new Paragraph(Chunk.NEWLINE));
        PdfPTable availTable = createTable(ei.getAvailTable());
        document.add(availTable);
        document.add(Chunk.NEWLINE);

        // The availability goal chart is added only when frid requests it, and it has no table.
        if (frid.isGenerateAvailGoal()) {
        	BufferedImage imgAvailGoal = ei.getAvailgoalChartPanel().getChart().createBufferedImage(800, 600);
            document.add(PdfExporterUtils.createPdfImage(imgAvailGoal, imagesDimension));
        }
        //fin de pagina
        document.newPage();

        ////////////////////////////////////MTTR/MTBF///////////////////////////////////
        p = new Paragraph(Utilities.getString("MTTR_&_MTBF"), chapterFont);
        // The MTTR/MTBF section is always written, with the MTBF chart before the MTTR chart.
        chapter = new ChapterAutoNumber(p);
        chapter.setTriggerNewPage(false);
        document.add(chapter);
        document.add(line);

        BufferedImage imgMtbf = ei.getMtbfChartPanel().getChart().createBufferedImage(800, 600);
        document.add(PdfExporterUtils.createPdfImage(imgMtbf, imagesDimension));
        document.add(new Paragraph(Chunk.NEWLINE));

        BufferedImage imgMttr = ei.getMttrChartPanel().getChart().createBufferedImage(800, 600);
        document.add(PdfExporterUtils.createPdfImage(imgMttr, imagesDimension));
        document.add(new Paragraph(Chunk.NEWLINE));

        //fin de pagina
        document.newPage();
        ///////////////////////////////////////JACK KNIFE////////////////////////////////////
        if (frid.isGenerateJK()) {
            p = new Paragraph(Utilities.getString("Jack_Knife"), chapterFont);
            chapter = new ChapterAutoNumber(p);
            chapter.setTriggerNewPage(false);
            document.add(chapter);
            document.add(line);

            BufferedImage imgJK = ei.getJkChartPanel().getChart().createBufferedImage(800, 600);
            document.add(PdfExporterUtils.createPdfImage(imgJK, imagesDimension));
            document.add(new Paragraph(Chunk.NEWLINE));

            // Starts at column 3, so the first three model columns of the Jack Knife table are
            // left out here; the landscape layout passes every column.
            PdfPTable jkTable = createTable(ei.getJkTable(), 3);
            document.add(jkTable);
            document.add(Chunk.NEWLINE);

            //fin de pagina
            document.newPage();
        }
        ///////////////////////////////////////Pareto////////////////////////////////////
        if (frid.isGeneratePareto()) {
            p = new Paragraph(Utilities.getString("Pareto"), chapterFont);
            chapter = new ChapterAutoNumber(p);
            chapter.setTriggerNewPage(false);
            document.add(chapter);
            document.add(line);

            // Both Pareto panels must exist; if either is missing, the heading and line stay
            // without charts or a page break, and the EPM section follows on the same page.
            if (ei.getParetoCountChartPanel() != null && ei.getParetoHoursChartPanel() != null) {
                BufferedImage imgParetoCount = ei.getParetoCountChartPanel().getChartImage();
                document.add(PdfExporterUtils.createPdfImage(imgParetoCount, imagesDimension));
                document.add(new Paragraph(Chunk.NEWLINE));

                BufferedImage imgParetoHours = ei.getParetoHoursChartPanel().getChartImage();
                document.add(PdfExporterUtils.createPdfImage(imgParetoHours, imagesDimension));
                document.add(new Paragraph(Chunk.NEWLINE));

                //fin de pagina
                document.newPage();
            }
        }

        /////////////////////////////////////EPM//////////////////////////////////////
        if (frid.isGenerateEpm()) {
            p = new Paragraph(Utilities.getString("EPM"), chapterFont);
            chapter = new ChapterAutoNumber(p);
            chapter.setTriggerNewPage(false);
            document.add(chapter);
            document.add(line);

            // The EPM chart and table come from the same report panel.
            BufferedImage imgEpm = ei.getEpmReportPanel().getChart().createBufferedImage(800, 600);
            document.add(PdfExporterUtils.createPdfImage(imgEpm, imagesDimension));
            document.add(new Paragraph(Chunk.NEWLINE));

            PdfPTable epmTable = createTable(ei.getEpmReportPanel().getTable());
            document.add(epmTable);
            document.add(Chunk.NEWLINE);
        }
    }
    
    /**
     * Landscape charts use 540x220 on Collahuasi and 580x245 on other flavors. Unlike the portrait
     * layout, the section titles are not numbered chapters.
     */
    private void createDataHor(Document document) throws DocumentException, ExporterException{
    	imagesDimension = new float[]{currentFlavor.isCollahuasi()? 540:580, currentFlavor.isCollahuasi()? 220:245};
        if (isVertical && currentFlavor.isAndina()) {
        	Paragraph fecha = new Paragraph(intervalo, FontFactory.getFont("Helvetica", 13f, Font.NORMAL, intervalColor));
        	fecha.setAlignment(Element.ALIGN_CENTER);
        	document.add(Chunk.NEWLINE);
        	fecha.setSpacingBefore(420);
        	document.add(fecha);

		    document.newPage();
	   } else if (currentFlavor.isCollahuasi()) {
        	// On Collahuasi, the first page keeps only the header from makePdf, and the data
        	// starts on the next page.
        	document.add(Chunk.NEWLINE);
        	document.newPage();
        }
        ////////////////////////////////////DISPONIBILIDAD///////////////////////////////////
        if (currentFlavor.isCollahuasi()) {
            PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Disponibilidad"), intervalo);
        }else{
        	PdfExporterUtils.addDefaultTitle(document, Keys.get("Disponibilidad"));
        }

        BufferedImage imgAvail = ei.getAvailChartPanel().getChart().createBufferedImage(800, 600);
        document.add(PdfExporterUtils.createPdfImage(imgAvail, imagesDimension));
        document.add(new Paragraph(Chunk.NEWLINE));
        document.add(new Paragraph(Chunk.NEWLINE));
        PdfPTable availTable = createTable(ei.getAvailTable());
        document.add(availTable);

        //Nueva pag
        document.newPage();
        ////////////////////////////////////MTTR/MTBF///////////////////////////////////
        if (currentFlavor.isCollahuasi()) {
        	PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("MTTR_&_MTBF"), intervalo);
        } else {
        	PdfExporterUtils.addDefaultTitle(document, Keys.get("MTTR_&_MTBF"));
        }
        BufferedImage imgMtbf = ei.getMtbfChartPanel().getChart().createBufferedImage(800, 600);
        document.add(PdfExporterUtils.createPdfImage(imgMtbf, imagesDimension));

        BufferedImage imgMttr = ei.getMttrChartPanel().getChart().createBufferedImage(800, 600);
        document.add(PdfExporterUtils.createPdfImage(imgMttr, imagesDimension));

        // Each section ends with a page break, so every section after it starts on a fresh page.
        document.newPage();
        ///////////////////////////////////////JACK KNIFE////////////////////////////////////
        if (frid.isGenerateJK()) {
        	if (currentFlavor.isCollahuasi()) {
        		PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Jack_Knife"), intervalo);
        	} else {
        		PdfExporterUtils.addDefaultTitle(document, Keys.get("Jack_Knife"));
        	}
            document.add(new Paragraph(Chunk.NEWLINE));

            BufferedImage imgJK = ei.getJkChartPanel().getChart().createBufferedImage(800, 600);
            document.add(PdfExporterUtils.createPdfImage(imgJK, imagesDimension));
            document.add(new Paragraph(Chunk.NEWLINE));

            // Here the whole Jack Knife table is exported, starting from column 0.
            PdfPTable jkTable = createTable(ei.getJkTable());
            document.add(jkTable);

            document.newPage();
        }
        ///////////////////////////////////////Pareto////////////////////////////////////
        if (frid.isGeneratePareto()) {
        	if (currentFlavor.isCollahuasi()) {
        		PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Pareto"), intervalo);
        	} else {
        		PdfExporterUtils.addDefaultTitle(document, Keys.get("Pareto"));
        	}

            // Same guard as in the portrait layout: if either Pareto panel is null, only the title
            // is written.
            if (ei.getParetoCountChartPanel() != null && ei.getParetoHoursChartPanel() != null) {
                BufferedImage imgParetoCount = ei.getParetoCountChartPanel().getChartImage();
                document.add(PdfExporterUtils.createPdfImage(imgParetoCount, imagesDimension));

                BufferedImage imgParetoHours = ei.getParetoHoursChartPanel().getChartImage();
                document.add(PdfExporterUtils.createPdfImage(imgParetoHours, imagesDimension));
                document.add(new Paragraph(Chunk.NEWLINE));

                //fin de pagina
                document.newPage();
            }
        }

        /////////////////////////////////////EPM//////////////////////////////////////
        if (frid.isGenerateEpm()) {
        	if (currentFlavor.isCollahuasi()) {
        		PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("EPM"), intervalo);
        	} else {
        		PdfExporterUtils.addDefaultTitle(document, Keys.get("EPM"));
        	}
            document.add(new Paragraph(Chunk.NEWLINE));

            BufferedImage imgEpm = ei.getEpmReportPanel().getChart().createBufferedImage(800, 600);
            document.add(PdfExporterUtils.createPdfImage(imgEpm, imagesDimension));
            document.add(new Paragraph(Chunk.NEWLINE));

            PdfPTable epmTable = createTable(ei.getEpmReportPanel().getTable());
            document.add(epmTable);
        }
    }
    	
    /**
     * Exports every model column.
     */
    private PdfPTable createTable(JTable table) {
    	return createTable(table, 0);
    }

    /**
     * The PDF table has columnCount minus beginCol columns; for example, a 5-column model with
     * beginCol 3 gives a 2-column table holding model columns 3 and 4. Values are read from the
     * TableModel, so view-only column moves or hiding in the JTable do not affect the output. The
     * header cells are filled first because PdfPTable places cells row by row.
     */
    private PdfPTable createTable(JTable table, int beginCol) {
    	TableModel tableModel=table.getModel();
        columnCount = tableModel.getColumnCount();
        PdfPTable pdfTable = new PdfPTable(columnCount - beginCol);
        pdfTable.setWidthPercentage(100);

        // Header with column names 
        for (int col = beginCol; col < columnCount; col++) {
            String columnName = tableModel.getColumnName(col);
            Phrase phrase = new Phrase(columnName, PdfExporterUtils.FONT_TABLE_HEADER);
            PdfPCell cell = new PdfPCell(phrase);
            cell.setBackgroundColor(tableBorderColor);
            cell.setBorderColor(tableBorderColor);
            PdfExporterUtils.borderHeaderCell(cell,tableBorderColor);
            pdfTable.addCell(cell);
        }
        rowCount = tableModel.getRowCount();
        // Data rows
        for (int row = 0; row < rowCount; row++) {
            for (int col = beginCol; col < columnCount; col++) {
                Object obj = tableModel.getValueAt(row, col);
                String objStr = format(obj, table, row, col);
                PdfPCell cell = new PdfPCell();
                cell.setPhrase(new Phrase(objStr, PdfExporterUtils.FONT_TABLE_BODY));
                cell.setBackgroundColor(PdfExporterUtils.COLOR_TABLE_BODY_BG);
                cell.setBorderColor(PdfExporterUtils.COLOR_TABLE_BODY_BORDER);
                // The model column index (starting at beginCol) and the full model column count
                // are passed to the border helper along with the row position.
                PdfExporterUtils.bordertBodyCell(cell, row, col,tableBorderColor,rowCount,columnCount);
                pdfTable.addCell(cell);
            }
        }
        // Marks the first row as a header so iText repeats it when the table is split across
        // pages.
        pdfTable.setHeaderRows(1);
        // The table event receives the same border color as the header cells.
        pdfTable.setTableEvent(new PdfExporterLayoutEvent(tableBorderColor));
        return pdfTable;
    }

    /**
     * Turns a cell value into text, mimicking what the JTable would show. A null value gives an
     * empty string. A Double uses a DoubleCellManager renderer configured with 2 and false, a
     * Boolean uses a BooleanCellManager renderer with Keys.Si and Keys.No, and any other value
     * uses the table's renderer for its class.
     */
    private static String format(Object obj, JTable table, int row, int column) {
        if (obj != null) {
            TableCellRenderer tcr = table.getDefaultRenderer(obj.getClass());
            // A plain DefaultTableCellRenderer registered for the value's class is swapped for the
            // table's Object renderer.
            if (tcr instanceof DefaultTableCellRenderer) {  
                tcr = table.getDefaultRenderer(Object.class);
            }
            if (obj instanceof Double) {
            	DoubleCellManager doubleManager = new DoubleCellManager(2, false);
                tcr = doubleManager.getTableCellRenderer();
            }
            if (obj instanceof Boolean) {
            	 BooleanCellManager booleanCellManager = new BooleanCellManager(Keys.Si,Keys.No);
                 tcr = booleanCellManager.getTableCellRenderer();
            }
            // The renderer is asked for an unselected, unfocused component, so selection styling
            // does not affect the text.
            Component c = tcr.getTableCellRendererComponent(table, obj, false, false, row, column);
            // Only a JLabel component yields its displayed text; any other component falls back to
            // the value's toString.
            if (c instanceof JLabel) {
                JLabel label = (JLabel) c;
                return label.getText();
            }
            return obj.toString();
        }
        return "";
    }
}
