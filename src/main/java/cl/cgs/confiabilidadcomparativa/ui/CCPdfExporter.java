/*
 * Builds a PDF report of a comparative reliability analysis from a CCMainPanel. The report holds
 * two charts (availability with effective utilization, and mean times), an accumulated KPI table,
 * a last-period KPI table and the user's observation text. The constructors copy the list name,
 * interval cutter, interval labels, both table models and the comment area out of the panel.
 * makePdf then picks page size, page event, margins, fonts and colors from the orientation and the
 * active Flavor, and hands off to createDataVert or createDataHor, which both render the charts as
 * images and build tables through createTable using the colors makePdf set just before.
 * createLegend stands apart and builds a legend table from a category chart.
 */
package cl.cgs.confiabilidadcomparativa.ui;

import cl.cgs.confiabilidadcomparativa.gui.table.TableModelAcumKpi;
import cl.cgs.confiabilidadcomparativa.gui.table.TableModelLastKpi;
import cl.cgs.rmes.exported.pdf.PdfExporter;
import cl.cgs.rmes.exported.pdf.PdfExporterLayoutEvent;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventCentinela;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventCollahuasi;
import cl.cgs.rmes.exported.pdf.PdfExporterUtils;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.table.ARmesTableModel;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;
import cl.cgs.rmes.ide.cell.manager.IDataCellManager;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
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
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.DrawInterface;

import java.awt.Color;
import java.awt.Paint;
import java.awt.image.BufferedImage;

import javax.swing.JTextArea;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;

/**
 * Subclase para exportar a PDF el análisis de Confiabilidad Comparativa
 */
public class CCPdfExporter extends PdfExporter{
    
    /** Objeto PdfWriter **/
    private PdfWriter writer;
    /** Panel principal CCMainPanel **/
    private CCMainPanel panel;
    /** Color de las cajas del documento**/
     private BaseColor boxColor = BaseColor.WHITE;
     /** Color del texto título**/
     private BaseColor titleColor = new BaseColor(232, 80, 0);
    /** Dimensión de los gráficos **/
    private float[] dimAue = {490, 300};
    /** String para la fecha del análisis **/
    private String intervalo;
    /** Nombre de la lista **/
    private String listName;
    /** Color de fecha */
    private BaseColor intervalColor;
    /** Color de descriptionText */
    private BaseColor descriptionColor;
    /** Color de subtitle */
    private BaseColor subtitleColor;
    /** Fuente del capítulo  **/
    private Font chapterFont;
    /** Fuente del subtítulo  **/
    private Font subtitleFont;
    /** Fuente del párrafo comentarios  **/
    private Font parragraphFont;
    /** Objeto IIntervalCutter **/
    private final IIntervalCutter cutter;
    /** Color del borde de la tabla**/
     private BaseColor tableBorderColor;
    /** Cantidad de columnas de la tabla **/
    private int columnCount;
    /** Cantidad de filas de la tabla **/
    private int rowCount;
    /** Color de las celdas de la tabla header**/
     private BaseColor tableHeaderColor;
     /** Subtitulo Escondida */
     private String subtitle = "";
     /** Description Escondida */
     private String description = "";
    
    /** Orientacion vertical u horizontal **/
    private boolean isVertical;
    /** Logo: verdadero o falso **/
    private boolean hasLogo;
    /** Template: verdadero o falso **/
    private boolean hasTemplate;
    /** Tamaño de pagina Horizontal */
    private Rectangle pageSizeHor = PageSize.LETTER.rotate();
    /** Tamaño de pagina Vertical */
    private Rectangle pageSizeVert = PageSize.LETTER;
    /** Actual Flavor*/
    private Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();
    /** Intervalo acumulado **/
    private String acumIntervalStr;
    /** Intervalo ultimo mes **/
    private String lastIntervalStr;
    /* Modelo tabla acumulada */
    private TableModelAcumKpi modelAcumKpi;
    /** Modelo tabla último mes */
    private TableModelLastKpi modelLastKpi;
    /** Texto comentario **/
    private JTextArea textComentarios;
    
    /**
     * List name and cutter come from the panel, and hasTemplate is kept as given. The interval
     * strings are captured here, while the models and the text area are references whose contents
     * are read only when makePdf runs.
     */
    public CCPdfExporter(CCMainPanel panel, boolean isVertical, boolean hasLogo,boolean hasTemplate){
        this.panel = panel;
        this.listName = panel.getListName();
        this.cutter = panel.getCutter();
        this.isVertical = isVertical;
        this.hasLogo = hasLogo;
        this.hasTemplate = hasTemplate;
        this.acumIntervalStr = panel.getAcumIntervalStr();
        this.lastIntervalStr = panel.getLastIntervalStr();
        this.modelAcumKpi = panel.getModelAkumKpi();
        this.modelLastKpi = panel.getModelLastKpi();
        this.textComentarios = panel.getTextComentarios();
    }
    /**
     * Leaves hasTemplate at its default false, so the flavor page events receive true for their
     * negated template flag. List name and cutter come from the caller, and the models are read
     * straight from the panel's fields.
     */
    public CCPdfExporter(CCMainPanel panel, String listName, IIntervalCutter cutter, boolean Orientacion, boolean hasLogo){
        this.panel = panel;
        this.listName = listName;
        this.cutter = cutter;
        this.isVertical = Orientacion;
        this.hasLogo = hasLogo;
        this.acumIntervalStr = panel.getAcumIntervalStr();
        this.lastIntervalStr = panel.getLastIntervalStr();
        this.modelAcumKpi = panel.modelAkumKpi;
        this.modelLastKpi = panel.modelLastKpi;
        this.textComentarios = panel.getTextComentarios();
        
    }
    
    /**
     * Implementado por PdfExporter.java
     * @param pdfWriter Objeto PdfWriter
     * @param document Objeto doc **/
    @Override
    @SuppressWarnings("empty-statement")
    public void makePdf(PdfWriter pdfWriter, Document document) throws ExporterException, DocumentException{
        // Kept in a field because createDataHor draws Collahuasi titles directly through the
        // writer.
        writer = pdfWriter;
        // The cutter's full interval gives the date label used in the header and on the cover
        // page, and is also handed to the Collahuasi page event.
        IInterval interval = this.cutter.getFullInterval();
        intervalo = PdfExporterUtils.setDefaultInterval(interval);
        
        // Page size is chosen before document.open so it already applies to the first page; only
        // the horizontal layout gets a flavor page event.
        if(isVertical){
            document.setPageSize(pageSizeVert);
        } else {
            document.setPageSize(pageSizeHor);
            if (currentFlavor.isCentinela() || currentFlavor.isCentinelaMuelle()) {
                // The page event receives the negated logo and template flags, so hasLogo true is
                // passed as false; Centinela and Centinela Muelle also get fixed margins of 15,
                // 15, 10 and 20.
                pdfWriter.setPageEvent(new PdfExporterTemplatePageEventCentinela(Keys.get("Reporte_de_Confiabilidad_Comparativa") + ":" + listName, !hasLogo, !hasTemplate));
                document.setMargins(15, 15, 10, 20);
            } else if (currentFlavor.isAndina()) {
                pdfWriter.setPageEvent(new PdfExporterTemplatePageEventAndina(Keys.get("Reporte_de_Confiabilidad_Comparativa") + ":" + listName, !hasLogo, !hasTemplate));
                PdfExporterUtils.setAndinaMargin(document);
            } else if(!isVertical && currentFlavor.isCollahuasi()){
                PdfExporterTemplatePageEventCollahuasi pageEvent = new PdfExporterTemplatePageEventCollahuasi(Keys.get("Reporte_de_Confiabilidad_Comparativa") + ":" + listName, !hasLogo, !hasTemplate);
                // The Collahuasi event gets the interval object itself, not the formatted string.
                pageEvent.setInterval(interval);
                this.writer.setPageEvent(pageEvent);
                PdfExporterUtils.setCollahuasiMargin(document);
            }
        }
        document.newPage();
        // Page events registered above are already in place when the document opens, so they also
        // fire for the first page.
        document.open(); 
        
        // Fonts and colors are assigned before any content is built, because createTable and its
        // cells read tableBorderColor and tableHeaderColor, and the observation paragraphs use
        // parragraphFont.
        if(currentFlavor.isEscondida()){
                chapterFont = PdfExporterUtils.MinFONT_CHAPTERESCONDIDA;
                subtitleFont = PdfExporterUtils.MinFONT_TEXTESCONDIDA;
                parragraphFont = PdfExporterUtils.MinFONT_TEXTESCONDIDA;
                titleColor = PdfExporterUtils.COLOR_TITLE_ESCONDIDA;
                subtitleColor = PdfExporterUtils.COLOR_SUBTITLE_ESCONDIDA;
                descriptionColor = PdfExporterUtils.COLOR_DESCRIPTION_ESCONDIDA;
                intervalColor = PdfExporterUtils.COLOR_INTERVAL_ESCONDIDA;
                boxColor = PdfExporterUtils.COLOR_BOX_ESCONDIDA;
                tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;
                tableHeaderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;
                // Only the Escondida branch fills subtitle and description; every other flavor
                // leaves them as empty strings.
                subtitle = "Superintendence Analysis & Improvement CH";
                description = "Manager Maintenance Concentrate Handling";
            } else {
                chapterFont = PdfExporterUtils.FONT_CHAPTER;
                subtitleFont = PdfExporterUtils.FONT_TEXT;
                parragraphFont = PdfExporterUtils.FONT_TEXT;
                titleColor = PdfExporterUtils.COLOR_TITLE_MAIN;
                subtitleColor = BaseColor.BLACK;
                descriptionColor = BaseColor.BLACK;
                intervalColor = BaseColor.GRAY;
                boxColor = BaseColor.WHITE;
                tableHeaderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG;
                tableBorderColor = BaseColor.BLACK;
            }
        
       // Vertical reports always start with the standard header. Horizontal reports skip it for
       // Andina, Centinela, Centinela Muelle and Collahuasi, whose first page is built in
       // createDataHor instead.
       if(isVertical){
           PdfExporterUtils.createHeaderNormal(document, 
                    Keys.get("Reporte_de_Confiabilidad") + " - " + listName,
                    intervalo, hasLogo);
            createDataVert(document);
       } else if(!isVertical){
           if (currentFlavor.isAndina() || currentFlavor.isCentinela() || currentFlavor.isCentinelaMuelle() || currentFlavor.isCollahuasi()){
               createDataHor(document);
           } else {
               PdfExporterUtils.createHeaderNormal(document, 
                        Keys.get("Reporte_de_Confiabilidad") + " - " + listName, 
                        intervalo, hasLogo);
                createDataHor(document);
           }
          
       }
    }
    
    /**
     * Crea los datos del reporte en modo vertical
     * @param document Objeto document **/
    private void createDataVert(Document document) throws DocumentException, ExporterException {
        // Agrega el plot y grafico del indicador disponibilidad
        PdfExporterUtils.addDefaultTitle(document,
                Keys.Disponibilidad + " " + Keys.get("y") + " " + Keys.get("Utilizacion_Efectiva") + " " + Keys.get("Sistemicas"));
        // Each chart is rendered at 720 by 480 pixels and placed with the size in dimAue. That is
        // 490 by 300 unless a horizontal export on this same instance has already replaced it.
        BufferedImage imgAvail = panel.chartPanelAeu.getChart().createBufferedImage(720, 480);
        document.add(PdfExporterUtils.createPdfImage(imgAvail, dimAue));
        
        // Agrega el plot y grafico de tiempos medios
        PdfExporterUtils.addDefaultTitle(document,
                Keys.get("Tiempos_Medios"));
        document.add(Chunk.NEWLINE);
        BufferedImage imgMean = panel.chartPanelMtb.getChart().createBufferedImage(720, 480);
        document.add(PdfExporterUtils.createPdfImage(imgMean, dimAue));
        // The two tables start on a fresh page after the charts.
        document.newPage();
        
        // Agrega la tabla de datos acumulados
        PdfExporterUtils.addDefaultTitle(document,
                Keys.get("Tabla_de_valores_acumulados_"));
        document.add(Chunk.NEWLINE);
        // The accumulated title here carries no interval string, unlike the horizontal layout,
        // which appends acumIntervalStr.
        document.add(createTable(this.modelAcumKpi));
        
        // Agrega la tabla de datos de último período
        document.add(Chunk.NEWLINE);
        // The last-period title has lastIntervalStr appended directly to the translated text.
        PdfExporterUtils.addDefaultTitle(document,
                Keys.get("Tabla_de_valores_de_ultimo_periodo_")+ this.lastIntervalStr);
        document.add(createTable(this.modelLastKpi));
        
        // Agrega el párrafo del usuario
        document.add(Chunk.NEWLINE);
        // In vertical mode the observations section is always written, even when the text area is
        // empty, whereas createDataHor skips it for empty text.
        PdfExporterUtils.addDefaultTitle(document, Keys.get("Observaciones") + this.lastIntervalStr);
        document.add(Chunk.NEWLINE);
        // The comment text is read at export time, so edits made in the panel after construction
        // are included.
        Paragraph parametro3 = new Paragraph(this.textComentarios.getText(), 
                parragraphFont);
        parametro3.setIndentationLeft(30);
        document.add(parametro3);
        document.add(Chunk.NEWLINE);
    }
    
    /**
     * Crea los datos del reporte en modo horizontal
     * @param document Objeto document **/
    private void createDataHor(Document document) throws DocumentException, ExporterException {
        // Overwrites the shared field rather than a local copy, so this larger size stays for any
        // later export from the same instance.
        dimAue = new float[]{700, 400};
        Font fontDate;
        // The cover date uses 13-point Helvetica in the flavor's interval color chosen by makePdf.
        fontDate = FontFactory.getFont(FontFactory.HELVETICA, 13, Font.NORMAL, intervalColor);
        // For Centinela, Centinela Muelle, Andina and Collahuasi, the first page holds only the
        // date (or a blank line for Collahuasi), and the charts begin on the next page.
        if (currentFlavor.isCentinela() || currentFlavor.isCentinelaMuelle()) {
            Paragraph fecha = new Paragraph(intervalo, fontDate);
            fecha.setAlignment(Element.ALIGN_RIGHT);
            document.add(fecha);
            document.newPage();
        } else if (currentFlavor.isAndina()) {
            Paragraph fecha = new Paragraph(intervalo, fontDate);
            fecha.setAlignment(Element.ALIGN_CENTER);
            // The centered date is pushed 420 points down from the top margin.
            fecha.setSpacingBefore(420);
            document.add(fecha);
            document.newPage();
        } else if(currentFlavor.isCollahuasi()){
            document.add(Chunk.NEWLINE);
            document.newPage();
        }
        // Agrega el plot y grafico del Disponibilidad
        if(currentFlavor.isCollahuasi()){
            // Collahuasi titles are drawn through the writer together with an interval string,
            // rather than being added to the document flow like the default titles.
            PdfExporterUtils.addCollahuasiTitles(writer, 
                Keys.Disponibilidad + " " + Keys.get("y") + " " + Keys.get("Utilizacion_Efectiva") + " " + Keys.get("Sistemicas"), intervalo);
        } else {
            PdfExporterUtils.addDefaultTitle(document, 
                Keys.Disponibilidad + " " + Keys.get("y") + " " + Keys.get("Utilizacion_Efectiva") + " " + Keys.get("Sistemicas"));
        }
        document.add(Chunk.NEWLINE);
        BufferedImage imgAvail = panel.chartPanelAeu.getChart().createBufferedImage(720, 480);
        document.add(PdfExporterUtils.createPdfImage(imgAvail, dimAue));
        // In horizontal mode each chart gets a page of its own.
        document.newPage();
        // Agrega el plot y grafico de tiempos medios
        if(currentFlavor.isCollahuasi()){
            PdfExporterUtils.addCollahuasiTitles(this.writer, Keys.get("Tiempos_Medios"), intervalo);
        } else {
            PdfExporterUtils.addDefaultTitle(document, Keys.get("Tiempos_Medios"));
        }
        document.add(Chunk.NEWLINE);
        BufferedImage imgMean = panel.chartPanelMtb.getChart().createBufferedImage(720, 480);
        document.add(PdfExporterUtils.createPdfImage(imgMean, dimAue));
        document.newPage();
        //Tabla de Valores
        if(currentFlavor.isCollahuasi()){
            // For Collahuasi the accumulated interval goes to the title helper as a separate
            // argument; for other flavors it is appended to the title text.
            PdfExporterUtils.addCollahuasiTitles(this.writer, Keys.get("Tabla_de_valores_acumulados_"), this.acumIntervalStr);
        } else {
            PdfExporterUtils.addDefaultTitle(document, Keys.get("Tabla_de_valores_acumulados_") + this.acumIntervalStr);
        }
        document.add(Chunk.NEWLINE);
        document.add(createTable(this.modelAcumKpi));
        document.add(Chunk.NEWLINE);
        
        // Called for every flavor between the two tables, not only for Collahuasi.
        PdfExporterUtils.checkCollahuasiPage(document);
        //Tabla de Valores
        if(currentFlavor.isCollahuasi()){
             PdfExporterUtils.addCollahuasiTitles(this.writer, Keys.get("Tabla_de_valores_de_ultimo_periodo_"),
                    this.lastIntervalStr);
        } else {
            PdfExporterUtils.addDefaultTitle(document,
                    Keys.get("Tabla_de_valores_de_ultimo_periodo_") + this.lastIntervalStr);
        }
        document.add(Chunk.NEWLINE);
        document.add(createTable(this.modelLastKpi));
        
        // Agrega el párrafo del usuario
        if(!this.textComentarios.getText().isEmpty()){
            document.newPage();
            if(currentFlavor.isCollahuasi()){
                 PdfExporterUtils.addCollahuasiTitles(this.writer, Keys.get("Observaciones"), intervalo);
            } else {
                PdfExporterUtils.addDefaultTitle(document, Keys.get("Observaciones"));
            }
            document.add(Chunk.NEWLINE);
            Paragraph parametro3 = new Paragraph(this.textComentarios.getText(), 
                    parragraphFont);
            parametro3.setIndentationLeft(30);
            document.add(parametro3);
        }
    }
    
    /** Crea una tabla de PDF desde un ARmesTableModel
     * @param model Objeto ARmesTableModel 
     * @return Un objeto PdfPTable con los datos.
     * @throws com.itextpdf.text.DocumentException **/
    private PdfPTable createTable(ARmesTableModel model) throws DocumentException{
        // Stored in a field so createBodyCell can pass the total to bordertBodyCell. The model
        // needs at least one column, because cws[0] is written without a check.
        this.columnCount = model.getColumnCount();
        PdfPTable table = new PdfPTable(this.columnCount); 
        table.setWidthPercentage(100f);
        float[] cws = new float[this.columnCount];
        // Widths are relative: the first column gets 20 and each other column 80/(n+1). With 5
        // columns that is 20 plus four times about 13.33, about 73.33 in total, so the first
        // column takes about 27% of the table width and each other column about 18%.
        cws[0] = 20f;
        for(int j=1; j<this.columnCount; j++){
            cws[j] = 80f / (this.columnCount + 1);
        }         
        table.setWidths(cws);
        
        //TITULOS DE COLUMNAS
        int rowHeader = 0;
        for(int j=0; j<this.columnCount; j++){            
            // Header cells are built before rowCount is refreshed; createHeaderCell does not read
            // it.
            table.addCell(createHeaderCell(model.getColumnName(j), rowHeader, j));
        }
        
        //TABLA
        this.rowCount = model.getRowCount();
        // rowCount was updated just before this loop, ahead of any body cell, because
        // createBodyCell passes it to the border helper together with the cell's indexes.
        for(int i=0; i < this.rowCount; i++){
            for(int j=0; j < this.columnCount; j++){                
                Object value = model.getValueAt(i, j);
                // Each cell manager must be an IDataCellManager, or the cast throws
                // ClassCastException. The raw value is then turned into text by that cell's own
                // formatter.
                IDataCellManager manager = (IDataCellManager) model.getCellManagerAt(i, j);
                IDataCellFormatter formatter = manager.getFormatter();
                table.addCell(createBodyCell(formatter.format(value), i, j));
            }
        }
        // The first row is marked as header, so iText repeats it at the top of each page when the
        // table breaks across pages.
        table.setHeaderRows(1);
        // The table event draws the outline in tableBorderColor, which makePdf assigned per flavor
        // before calling this method.
        table.setTableEvent(new PdfExporterLayoutEvent(tableBorderColor));

        return table;
    }
    
    /** Crea una celda para la fila de headers de la tabla.
     * @param text texto de la celda
     * @param row fila
     * @param col columna
     * @return Objeto PdfPCell
     *  **/
    private PdfPCell createHeaderCell(String text, int row, int col){
        // Background and border both take tableHeaderColor, so the border blends with the fill
        // before borderHeaderCell adjusts the edges.
        PdfPCell cell = new PdfPCell(new Phrase(text, PdfExporterUtils.MinFONT_TABLE_HEADER));
        cell.setBackgroundColor(tableHeaderColor);
        cell.setBorderColor(tableHeaderColor);
        PdfExporterUtils.borderHeaderCell(cell, tableHeaderColor);
        return cell;
    }
    
    /** Crea una celda para el cuerpo de la tabla.
     * @param text texto de la celda 
     * @param row fila
     * @param col columna
     * @return Objeto PdfPCell
     * **/
    private PdfPCell createBodyCell(String text, int row, int col){
        PdfPCell cell = new PdfPCell(new Phrase(text, PdfExporterUtils.MinFONT_TABLE_BODY));
        // The body background uses the Escondida body color for every flavor; the flavor only
        // changes the border color passed to bordertBodyCell.
        cell.setBackgroundColor(PdfExporterUtils.COLOR_TABLE_BODY_BG_ESCONDIDA);
        cell.setBorderColor(PdfExporterUtils.COLOR_TABLE_BODY_BORDER);
        // The borders depend on the cell's position relative to the table size, which is why
        // rowCount and columnCount are kept in fields set by createTable.
        PdfExporterUtils.bordertBodyCell(cell, row, col, tableBorderColor, this.rowCount, this.columnCount);
        return cell;
    }

    /** Crea una tabla de leyenda con las series del gráfico de categorías.
     * @param chartPanel panel del gráfico
     * @return Objeto PdfPTable con la leyenda
     * **/
    public PdfPTable createLegend(MesChartPanel chartPanel) throws DocumentException {
        
        // 4-point text keeps each entry within the 8-point fixed cell height set below.
        Font body = FontFactory.getFont(FontFactory.HELVETICA, 4, Font.NORMAL, BaseColor.BLACK);
        
        // Entries flow left to right, five per row.
        int legendColumns = 5;
        final JFreeChart chart = chartPanel.getChartPanel().getChart();
        PdfPTable pdfTable  = new PdfPTable(legendColumns);

        // The chart must use a category plot; JFreeChart's getCategoryPlot casts the plot and
        // fails for other plot types.
        CategoryPlot plot = chart.getCategoryPlot();

        int datasetCount = plot.getDatasetCount();
        for (int i = 0; i < datasetCount; i++) {
            CategoryDataset dataset = plot.getDataset(i);

            // Each dataset may have its own renderer, which decides both the type label and the
            // series colors for that dataset.
            CategoryItemRenderer renderer = plot.getRendererForDataset(dataset);

            int series = dataset.getRowCount();
            for (int j = 0; j < series; j++) {
                String rowKey = dataset.getRowKey(j).toString();
                // A series is labelled "barra" for a bar renderer, "linea" for a line-and-shape
                // renderer, and "otro" otherwise; the bar check is made first.
                String type = (renderer instanceof BarRenderer) ? "barra": (renderer instanceof LineAndShapeRenderer)? "linea":"otro" ;        

                // create the baseColor necessary to use the color in the legend ...
                Paint paint = renderer.getSeriesPaint(j);
                // The series paint must be a java.awt.Color: a gradient or other Paint fails this
                // cast, and a null paint fails at getRed.
                Color color = (Color) paint;
                final BaseColor baseColor = new BaseColor(color.getRed(), color.getGreen(), color.getBlue());

                // create the draw interface required
                Chunk chunk = new Chunk(new DrawInterface() {

                    // Draws a 4 by 4 point square filled with the series color at the chunk's
                    // lower-left corner; saveState and restoreState keep that fill color from
                    // leaking into later drawing.
                    @Override
                    public void draw(PdfContentByte canvas, float llx, float lly, float urx, float ury, float y) {

                        canvas.saveState();
                        canvas.setColorFill(baseColor);
                        canvas.rectangle(llx, lly, 4, 4);
                        canvas.fill();
                        canvas.restoreState();
                    }
                });

                // create the rest of the cell phrase from whatever data you want to access ...
                Phrase phrase = new Phrase(rowKey+ " (" + type + ") ", body);
                phrase.add(chunk);
                PdfPCell cell = new PdfPCell(phrase);
                cell.setBorderColor(PdfExporterUtils.COLOR_TABLE_BODY_BORDER);
                cell.setFixedHeight(8);
                pdfTable.addCell(cell);
            }
        }
       
        // Pads the last row with empty cells, without which an incomplete row is not rendered. For
        // example, 7 series give two rows, and the second holds 2 entries plus 3 fillers.
        pdfTable.completeRow();
        // The legend grid is nested in one boxed cell of a single-column table at 80% width, so a
        // single border surrounds all entries.
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(80f);
        
        PdfPCell cell = new PdfPCell(pdfTable);
        cell.setBorder(Rectangle.BOX);
        table.addCell(cell);
        
        return table;

    }
}
