/*
 * Builds the PDF report for the criticality view from the view's chart image and its subsystem
 * table. makePdf sets page size, page event and margins before opening the document, then picks
 * fonts and colors for the active flavor. It then writes a header, a title, the chart image and a
 * data title, and finally the table that createTable builds. createTable reads cell text through
 * format and color swatches through the context's color manager. createTable relies on makePdf
 * having set tableBorderColor first.
 */
package cl.cgs.rmes.calculators.criticalanalysis.views;

import cl.cgs.rmes.calculators.criticalanalysis.context.CAPContextCritical;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.pdf.PdfExporter;
import cl.cgs.rmes.exported.pdf.PdfExporterLayoutEvent;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventCollahuasi;
import cl.cgs.rmes.exported.pdf.PdfExporterUtils;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableModelColumn;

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

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class CAPViewCriticalPdfExporter extends PdfExporter {

    /**
     * Supplies the selected subsystem for page titles and the color manager used for the swatch
     * column.
     */
    private final CAPContextCritical context;
    /**
     * Supplies the interval, the chart to render and the Swing table whose rows are copied.
     */
    private final CAPViewCritical view;

    private Font chapterFont;
    private Font subtitleFont;
    private Font parragraphFont;
    private BaseColor  intervalColor;
    private BaseColor descriptionColor;
    private BaseColor subtitleColor;
    private BaseColor titleColor;
	private BaseColor boxColor;
    private String intervalo;
    private String subText="";
    private String descriptionText="";
    /**
     * Read once when the exporter is built; the font branch in makePdf reads the flavor from
     * MainConfig again instead.
     */
    private Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();
    /**
     * Static, so all instances share it. makePdf assigns it in both flavor branches before
     * createTable uses it for header fill, borders and the table layout event.
     */
    private static BaseColor tableBorderColor;
    
    
    private Document document;
	private float[] imagesDimension;
	
    
    /**
     * Model column indexes. Column 0 is exported as a colored cell, columns 1 and 2 are skipped by
     * both table loops, so the hide count must match the number of skipped indexes.
     */
    private final int COLUMN_COLOR=0;
    private final int COLUMN_VISIBLE=1;
    private final int COLUMN_LABEL=2;
    private final int COLUMNS_TO_HIDE_NUMBER=2; //Todas las columnas que no quiero mostrar al final
    
    /**
     * Horizontal output is a letter page rotated to landscape; vertical output is portrait letter.
     */
    private Rectangle pageSizeHor = PageSize.LETTER.rotate();
	private Rectangle pageSizeVert = PageSize.LETTER;
    
	private final boolean isVertical;
	private final boolean hasLogo  ;            
	private final boolean hasTemplate  ;            
    
    
    
    
    
    /**
     * hasLogo and hasTemplate are passed negated to the page events in makePdf; isVertical picks
     * page size, layout and image sizes.
     */
    public CAPViewCriticalPdfExporter(CAPContextCritical context, CAPViewCritical view,boolean isVertical,boolean hasLogo,boolean hasTemplate ) { 
        this.context = context;
        this.view = view;
        this.isVertical = isVertical;
        this.hasLogo = hasLogo;
        this.hasTemplate = hasTemplate;

        
    }
    @Override
    public void makePdf(PdfWriter pdfWriter, Document document) throws ExporterException, DocumentException {

        // Formats the interval to text once; the same string goes into the header, the cover page
        // and the titles.
        IInterval interval = view.getContext().getInterval();
        intervalo=PdfExporterUtils.setDefaultInterval(interval);
        
        this.document=document;
        // Page size, page event and horizontal margins are all set before document.open(), so they
        // already apply to the first page.
        document.setPageSize((isVertical?pageSizeVert:pageSizeHor));
		if(!isVertical){
			// Only horizontal layouts install a page event. The first branch puts the subsystem
			// object into the title, the second puts its name and also passes the interval.
			// Vertical layouts and other flavors get no page event.
			if (currentFlavor.isAndina()) {
				PdfExporterTemplatePageEventAndina pageEvent=new PdfExporterTemplatePageEventAndina(Keys.get("Consecuencia_Probabilistica") + ":" + context.getSelectedSubsystem(),!hasLogo,!hasTemplate);
				pdfWriter.setPageEvent(pageEvent);
			}else if(currentFlavor.isCollahuasi()){
				PdfExporterTemplatePageEventCollahuasi pageEvent=new PdfExporterTemplatePageEventCollahuasi(Keys.get("Consecuencia_Probabilistica") + ":" + context.getSelectedSubsystem().getName(),!hasLogo,!hasTemplate);
				pageEvent.setInterval(interval);
				pdfWriter.setPageEvent(pageEvent);
			}
			PdfExporterUtils.setHorizontalMargin(document);
		}

		document.newPage();
		
        document.open();
        
        
        
        // Fonts and colors are chosen after opening the document but before any content is added.
        if(MainConfig.getInstance().getActualFlavor().isEscondida()){
        	chapterFont=PdfExporterUtils.FONT_CHAPTER;
    		subtitleFont=PdfExporterUtils.FONT_TEXTESCONDIDA;
    		parragraphFont=PdfExporterUtils.FONT_TITLESCONDIDA;
    		titleColor=PdfExporterUtils.COLOR_TITLE_ESCONDIDA;
    		subtitleColor=PdfExporterUtils.COLOR_SUBTITLE_ESCONDIDA;
    		descriptionColor=PdfExporterUtils.COLOR_DESCRIPTION_ESCONDIDA;
    		intervalColor=PdfExporterUtils.COLOR_INTERVAL_ESCONDIDA;
    		boxColor=BaseColor.WHITE;
    		tableBorderColor=PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;
    		subText="Superintendence Analysis & Improvement CH";
    		descriptionText="Manager Maintenance Concentrate Handling";
    		
	    }else{
	    	chapterFont=PdfExporterUtils.FONT_CHAPTER;
	    	subtitleFont=PdfExporterUtils.FONT_TEXT;
	    	parragraphFont=PdfExporterUtils.FONT_TEXT;
	    	titleColor = PdfExporterUtils.COLOR_TITLE_MAIN;
	    	subtitleColor = BaseColor.BLACK;
	    	descriptionColor = BaseColor.BLACK;
	    	intervalColor = BaseColor.GRAY ;
	    	boxColor = BaseColor.WHITE;
	    	tableBorderColor=PdfExporterUtils.COLOR_TABLE_HEADER_BG;
	    	
	    }
        
        
        //Imprimir el header y el interval
        boolean noCollaAndina=!currentFlavor.isCollahuasi()&&!currentFlavor.isAndina();
    	// The normal header is written for vertical output, and for horizontal output only when
    	// neither flavor with a page event is active.
    	if(isVertical||(!isVertical&&noCollaAndina)){
    		PdfExporterUtils.createHeaderNormal(document, Keys.get("Reporte_de_Criticidad"), intervalo, hasLogo);
        }
    	
    	// Builds a cover page: a blank line, then the interval centered with 420 points of space
    	// above it. A new page follows, so the chart starts on page two.
    	if(!isVertical&&currentFlavor.isAndina()){
    		Paragraph fecha=new Paragraph(intervalo, FontFactory.getFont("Helvetica", 13, Font.NORMAL,intervalColor));
    		fecha.setAlignment(Element.ALIGN_CENTER);
			document.add(Chunk.NEWLINE);
			fecha.setSpacingBefore(420);
			document.add(fecha); 
    		document.newPage();
    	}else if(!isVertical&&currentFlavor.isCollahuasi()){
    		document.add(Chunk.NEWLINE);
    		document.newPage();
    		PdfExporterUtils.addCollahuasiTitles(pdfWriter, Keys.get("Grafico_de_Consecuencia_Probabilistica"), intervalo);
    	}else{
    		PdfExporterUtils.addDefaultTitle(document, Keys.get("Grafico"),isVertical);
    	}
        
        
        // Image sizes: vertical renders the chart at 1000x384 pixels and places it at 500x210;
        // horizontal renders at 800x600 and places it at 650x400.
        imagesDimension = new float[]{(isVertical?500:650),(isVertical?210:400)};
        BufferedImage imgMean = view.getPanelPlot().getPanelChart().getChart().createBufferedImage((isVertical?1000:800),(isVertical?384:600));
        document.add(PdfExporterUtils.createPdfImage(imgMean,imagesDimension));
        
        // In vertical output the table follows the chart on the same page; in horizontal output it
        // starts on a new page.
        if(isVertical){
        	document.add(new Paragraph(Chunk.NEWLINE));
        }else{
        	document.newPage();
    	}
        
        
        
        if(!isVertical&&currentFlavor.isCollahuasi()){
        	PdfExporterUtils.addCollahuasiTitles(pdfWriter, Keys.get("Datos"), intervalo);
    	}else{
    		PdfExporterUtils.addDefaultTitle(document, Keys.get("Datos"),isVertical);	
    	}
      
        
        //Tabla
        
        PdfPTable oeeTable = createTable();
        oeeTable.setSpacingBefore(5f);
        document.add(oeeTable);
    }

    /**
     * Copies the Swing table into a PDF table: a header row, then one row per table row, skipping
     * columns 1 and 2. Example: a seven-column model gives a five-column PDF table, and widths
     * 1:5:2:2:2 give the color column 1/12 of the page width. setWidths needs exactly five values,
     * so another column count raises the exception, which is printed while building continues.
     */
    private PdfPTable createTable() {
        JTable table = view.getPanelTable().getTable();
        RmesTableModelColumn<Subsystem> tableModel = view.getPanelTable().getTableModel();
        int columnCount = tableModel.getColumnCount();
        PdfPTable pdfTable = new PdfPTable(columnCount-COLUMNS_TO_HIDE_NUMBER);  //Este número -2 es la cantidad de columnas que no quiero mostrar en la tabla del .Pdf
        pdfTable.setWidthPercentage(100);
        
        //Anchos personalizados
		try {
			pdfTable.setWidths(new float[]{1f,5f,2f,2f,2f});
		} catch (DocumentException ex) {
			ex.printStackTrace();
		}
        
        
        //Header de la tabla
        for (int col = 0; col < columnCount; col++) {
        	// Uses the same skip rule as the body loop, so header and body cells line up.
        	if(col==COLUMN_VISIBLE||col==COLUMN_LABEL) continue;
            String columnName = col==COLUMN_COLOR? Keys.get("Color") : tableModel.getColumnName(col);
            Phrase phrase = new Phrase( columnName, PdfExporterUtils.FONT_TABLE_HEADER );
            PdfPCell cell = new PdfPCell( phrase );
            cell.setBackgroundColor( tableBorderColor);
            cell.setBorderColor(tableBorderColor);
            PdfExporterUtils.borderHeaderCell(cell,tableBorderColor);
            pdfTable.addCell(cell);
        }
        
        int rowCount = tableModel.getRowCount();
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {
            	if(col==COLUMN_VISIBLE||col==COLUMN_LABEL) continue;
                // The row is a view index and the column a model index; format turns the value
                // into the text that the table would display.
                Object obj= table.getValueAt(row, col);
                String objStr = format(obj, table, row, col);
                PdfPCell cell = new PdfPCell();
                if(col==COLUMN_COLOR){
                    // Converts the view row to a model row, so the swatch belongs to the subsystem
                    // shown in that row even when the table is sorted.
                    int index  = table.convertRowIndexToModel(row);
                    Subsystem ss = tableModel.getRows().get(index);
                    Color color  = context.getColorManager().getColor(ss);
                	// The color cell carries no text, only the fill color of that subsystem.
                	cell.setBackgroundColor(new BaseColor(color.getRGB()));
                }else{    
                	cell.setPhrase(new Phrase(objStr, PdfExporterUtils.FONT_TABLE_BODY));
                	cell.setBackgroundColor(PdfExporterUtils.COLOR_TABLE_BODY_BG);
                	cell.setBorderColor(PdfExporterUtils.COLOR_TABLE_BODY_BORDER);
                	// Passes the model column index and the full column count, including the
                	// hidden columns.
                	PdfExporterUtils.bordertBodyCell(cell, row, col, tableBorderColor, rowCount, columnCount);
                }
                pdfTable.addCell(cell);
            }
        }
        // Marks the first row as the header, which iText repeats when the table runs onto another
        // page.
        pdfTable.setHeaderRows(1);
        pdfTable.setTableEvent(new PdfExporterLayoutEvent(tableBorderColor));
        return pdfTable;
    }
    
    /**
     * Returns what the table would show: the text of the renderer's label, otherwise toString, and
     * an empty string for null.
     */
    private static String format(Object obj, JTable table, int row, int column) {
        if(obj!=null){
            TableCellRenderer tcr  = table.getDefaultRenderer(obj.getClass());
            // A class renderer that is a DefaultTableCellRenderer is swapped for the one
            // registered for Object.class; any other renderer is kept.
            if(tcr instanceof DefaultTableCellRenderer){
                tcr = table.getDefaultRenderer(Object.class);
            }
            Component c = tcr.getTableCellRendererComponent(table, obj, false, false, row, column);
            if(c instanceof JLabel){
                JLabel label = (JLabel) c;
                return label.getText();
            }else{
                return obj.toString();
            }
        }else{
            return "";
        }
    }
}
