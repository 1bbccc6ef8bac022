/*
 * Builds a PDF with the panel's hours charts, count charts and data table. exportUi asks the user
 * for a target file and calls export with it, while makePdf lays out the document: it picks the
 * page size, the page events for some flavors and the colours from the current flavor, then hands
 * off to the portrait or the landscape layout. The colour fields set in makePdf are state shared
 * with createTable, so makePdf must set them before any table is built. createTable and format
 * turn the Swing table model into an iText table with formatted numbers.
 */
package cl.cgs.rmes.calculators.mixmaint.ui;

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
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.table.classes.Double00;
import cl.cgs.rmes.utilities.table.classes.DoublePer02;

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

import java.awt.Cursor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class MixMaintPdfExporter extends PdfExporter
{    
    /**
     * Source of every chart image and of the data table, and parent of the dialogs shown by
     * exportUi.
     */
    private MixMaintMainPanel panel;
    private final MixMaintContext context;    
    private final boolean isVertical;
    private final boolean hasLogo;
    private final boolean hasTemplate;
    
    /**
     * Width and height passed to createPdfImage for each chart. The portrait layout uses 450 by
     * 315, and createDataHor replaces the field with 660 by 440 before drawing landscape charts.
     */
    private float[] dimChart = new float[]{450f, 315f};
    private Font chapterFont;
    private BaseColor titleColor;
    private BaseColor subtitleColor;
    private BaseColor descriptionColor;
    private BaseColor intervalColor;
    private BaseColor boxColor;
    private BaseColor tableBorderColor;
    /**
     * Kept from makePdf so that createDataHor can pass it to addCollahuasiTitles, which takes the
     * writer rather than the document.
     */
    PdfWriter writer;
    /**
     * Interval text built once in makePdf and reused by the header, the Andina date line and the
     * Collahuasi titles.
     */
    private String intervalo;
    /**
     * Read once when the exporter is created, so a later flavor change does not affect this
     * instance.
     */
    private Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();
    /**
     * Landscape is LETTER rotated; makePdf chooses between the two sizes by isVertical.
     */
    private Rectangle pageSizeHor = PageSize.LETTER.rotate();
    private Rectangle pageSizeVert = PageSize.LETTER;

    
    
    public MixMaintPdfExporter(MixMaintMainPanel panel, MixMaintContext context, boolean isVertical, boolean hasLogo,
            boolean hasTemplate)
    {
        this.panel = panel;
        this.context = context;
        this.isVertical = isVertical;
        this.hasLogo = hasLogo;
        this.hasTemplate = hasTemplate;
    }
    
    
    public void exportUi()
    {
        // Starts in the last folder stored in Configuration, and the filter limits the listing to
        // PDF files.
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setFileFilter(new PdfFileFilter());
        // Any answer other than approval, such as cancel or closing the dialog, ends the method
        // without exporting.
        int response = fc.showSaveDialog(panel);
        if (response == JFileChooser.APPROVE_OPTION)
        {
            panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try
            {
                // The chosen file goes through getExportableFile with the pdf extension before
                // export writes to it.
                File selectedFile = Utilities.getExportableFile(fc.getSelectedFile(), "pdf");
                export(selectedFile);
                Utilities.showInfo(panel, Utilities.getString("Archivo_exportado_exitosamente"));
            }
            catch (Exception ex)
            {
                // Every exception raised during export is shown in a dialog here instead of
                // reaching the caller.
                Utilities.showError(panel, ex);
            }
            finally
            {
                // Done in finally so that the wait cursor is cleared after both success and
                // failure.
                panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    @Override
    public void makePdf(PdfWriter writer, Document document) throws ExporterException, DocumentException
    {
        IInterval interval = context.getInterval();
        // The context interval is formatted once, and both layouts and their titles reuse the
        // text.
        intervalo = PdfExporterUtils.setDefaultInterval(interval);

        this.writer = writer;
        // The page size and the landscape margins are set before document.open. In iText a size
        // set after opening only applies to later pages, so this order makes them hold on the
        // first page too.
        document.setPageSize(isVertical ? pageSizeVert : pageSizeHor);
        if (!isVertical)
        {
            // Page events are registered only in landscape and only for Andina and Collahuasi.
            // Their title is the translated report name plus a colon and the root subsystem name,
            // and both flags are passed negated.
            if(currentFlavor.isAndina()){
                writer.setPageEvent(new PdfExporterTemplatePageEventAndina(Utilities.getString("Mix_de_Mantencion") + ":" + context.getChain().getRootSubsystem().getName(),
                    !hasLogo, !hasTemplate));
            }
            else if(currentFlavor.isCollahuasi())
            {
                PdfExporterTemplatePageEventCollahuasi pageEvent = new PdfExporterTemplatePageEventCollahuasi(Keys.get("Mix_de_Mantencion") + ":" + context.getChain().getRootSubsystem().getName(), !hasLogo, !hasTemplate);
                // Only the Collahuasi event also receives the raw interval object.
                pageEvent.setInterval(interval);
                this.writer.setPageEvent(pageEvent);
            }
            PdfExporterUtils.setHorizontalMargin(document);
        }            
        document.newPage();
        document.open();
        
        // These colours must be set before createDataVert or createDataHor runs, because
        // createTable reads tableBorderColor for header backgrounds, borders and the table event.
        // For example, outside Escondida the header cells are black on black borders.
        if(currentFlavor.isEscondida())
            {        
                chapterFont = PdfExporterUtils.FONT_CHAPTER;
                titleColor = PdfExporterUtils.COLOR_TITLE_ESCONDIDA;
                subtitleColor = PdfExporterUtils.COLOR_SUBTITLE_ESCONDIDA;
                descriptionColor = PdfExporterUtils.COLOR_DESCRIPTION_ESCONDIDA;
                intervalColor = PdfExporterUtils.COLOR_INTERVAL_ESCONDIDA;
                boxColor = BaseColor.WHITE;
                tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;
            }
            else
            {
                chapterFont = PdfExporterUtils.FONT_CHAPTER;
                titleColor = PdfExporterUtils.COLOR_TITLE_MAIN;
                subtitleColor = BaseColor.BLACK;
                descriptionColor = BaseColor.BLACK;
                intervalColor = BaseColor.GRAY;
                boxColor = BaseColor.WHITE;
                tableBorderColor = BaseColor.BLACK;
            }
        
        if (isVertical)
        {
           PdfExporterUtils.createHeaderNormal(document, Keys.get("Mix_de_Mantencion"), intervalo, hasLogo);
           createDataVert(document);
        }
        else if (!isVertical)
        {
            // Andina landscape gets no header here. createDataHor instead puts the interval text
            // on a page of its own.
            if(!currentFlavor.isAndina()){
                PdfExporterUtils.createHeaderNormal(document, Keys.get("Mix_de_Mantencion"), intervalo, hasLogo);
            }
            createDataHor(document);
        }
        
    }
    
    /**
     * Portrait layout: each section begins on a new page, and every chart in a section shares that
     * page flow. Document or exporter errors are logged and rethrown, so the export
     * fails.
     */
    private void createDataVert(Document document) throws DocumentException, ExporterException
    {
        try
        {
            PdfExporterUtils.addDefaultTitle(document, Keys.get("Mix_Mantencion_Horas"), isVertical);
            // getCharts(true) supplies the hours charts and getCharts(false) the count charts, all
            // sized by the portrait dimChart of 450 by 315.
            for (BufferedImage img : panel.getCharts(true))
            {
                Image jkPdfImage = PdfExporterUtils.createPdfImage(img, dimChart);
                jkPdfImage.setSpacingBefore(10f);
                jkPdfImage.setSpacingAfter(10f);
                document.add(jkPdfImage);
            }
            document.newPage();
            PdfExporterUtils.addDefaultTitle(document, Keys.get("Mix_Mantencion_Cantidad"), isVertical);
            for (BufferedImage img : panel.getCharts(false))
            {
                Image MixCountPdfImage = PdfExporterUtils.createPdfImage(img, dimChart);
                MixCountPdfImage.setSpacingBefore(10f);
                MixCountPdfImage.setSpacingAfter(10f);
                document.add(MixCountPdfImage);
            }        
            document.newPage();
            PdfExporterUtils.addDefaultTitle(document, Keys.get("Datos"), isVertical);        
            // The table comes from the panel's Pareto core panel, and format requires its model to
            // be a MixMaintHoursTableModel.
            PdfPTable table = createTable(panel.getParetoCorePanel().getTable());
            table.setSpacingBefore(20f);
            table.setWidthPercentage(100);
            document.add(table);
            document.newPage();
        }
        catch (DocumentException ex)
        {
            Logger.getLogger(MixMaintPdfExporter.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        catch (ExporterException ex)
        {
            Logger.getLogger(MixMaintPdfExporter.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }
    
    /**
     * Landscape layout: every chart gets its own page. Errors are logged and rethrown, as
     * in createDataVert.
     */
    private void createDataHor(Document document) throws DocumentException, ExporterException
    {
        // Set before any chart is drawn so that landscape charts use 660 by 440. The field keeps
        // this value afterwards.
        dimChart = new float[]{660f, 440f};
        try
        {
            //Agrega la fecha en andina
            if(currentFlavor.isAndina()){
                Font fontDate = FontFactory.getFont("Helvetica", 13F, Font.NORMAL, intervalColor);
                Paragraph fecha = new Paragraph(intervalo, fontDate);
                fecha.setAlignment(Element.ALIGN_CENTER);
                // The large spacing pushes the interval text far down the page, and the newPage
                // after it keeps that page for the date alone.
                fecha.setSpacingBefore(420f);
                document.add(fecha);
                document.newPage();
            }
            
            if(!isVertical && currentFlavor.isCollahuasi())
            {
                // The blank line gives the current page some content, because iText ignores
                // newPage on an empty page. With it, the first title and chart start on a fresh
                // page.
                document.add(new Paragraph(Chunk.NEWLINE));
                document.newPage();
                
                // The Collahuasi titles are drawn through the writer with the interval text, while
                // other flavors add a default title to the document.
                PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Mix_Mantencion_Horas"), intervalo);
            }
            else
            {
                PdfExporterUtils.addDefaultTitle(document, Keys.get("Mix_Mantencion_Horas"), isVertical);
            }
            
            for (BufferedImage img : panel.getCharts(true))
            {
                Image jkPdfImage = PdfExporterUtils.createPdfImage(img, dimChart);
                jkPdfImage.setSpacingBefore(10f);
                jkPdfImage.setSpacingAfter(10f);
                document.add(jkPdfImage);
                // A page break follows each chart, so the next title always starts on a new page.
                document.newPage();
            }
            
            if(!isVertical && currentFlavor.isCollahuasi())
            {
                PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Mix_Mantencion_Cantidad"), intervalo);
            }
            else
            {
                PdfExporterUtils.addDefaultTitle(document, Keys.get("Mix_Mantencion_Cantidad"), isVertical);
            }
            
            for (BufferedImage img : panel.getCharts(false))
            {
                Image MixCountPdfImage = PdfExporterUtils.createPdfImage(img, dimChart);
                MixCountPdfImage.setSpacingBefore(10f);
                MixCountPdfImage.setSpacingAfter(10f);
                document.add(MixCountPdfImage);
                document.newPage();
            }    

            if(!isVertical && currentFlavor.isCollahuasi())
            {
                PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Datos"), intervalo);
            }
            else
            {
                PdfExporterUtils.addDefaultTitle(document, Keys.get("Datos"), isVertical);
            }
            
            PdfPTable table = createTable(panel.getParetoCorePanel().getTable());
            table.setSpacingBefore(20f);
            table.setWidthPercentage(100);
            // Unlike the portrait layout, no page break follows the table.
            document.add(table);
        }
        catch (DocumentException ex)
        {
            Logger.getLogger(MixMaintPdfExporter.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        catch (ExporterException ex)
        {
            Logger.getLogger(MixMaintPdfExporter.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
       
    }
    
    
    /**
     * Copies all columns, starting from the first.
     */
    private PdfPTable createTable(JTable table)
    {
        return createTable(table, 0);
    }
    
    
    @SuppressWarnings({ "deprecation", "rawtypes" })
    private PdfPTable createTable(JTable table, int beginCol)
    {
        TableModel tableModel = table.getModel();
        int columnCount = tableModel.getColumnCount();
        // The PDF table has columnCount - beginCol columns. For example, a 6-column model gives 6
        // columns with beginCol 0 and 4 with beginCol 2.
        PdfPTable pdfTable = new PdfPTable(columnCount - beginCol);
        pdfTable.setWidthPercentage(100);

        // Header cells come first, one per copied column, and each is filled with tableBorderColor
        // so that it blends into its border.
        for (int col = beginCol; col < columnCount; col++)
        {
            String columnName = tableModel.getColumnName(col);
            Phrase phrase = new Phrase(columnName, PdfExporterUtils.FONT_TABLE_HEADER);
            PdfPCell cell = new PdfPCell(phrase);
            cell.setBackgroundColor(tableBorderColor);        
            cell.setBorderColor(tableBorderColor);
            PdfExporterUtils.borderHeaderCell(cell, tableBorderColor);
            pdfTable.addCell(cell);
        }

        int rowCount = tableModel.getRowCount();
        for (int row = 0; row < rowCount; row++)
        {
            for (int col = beginCol; col < columnCount; col++)
            {
                Object obj = tableModel.getValueAt(row, col);
                // Each value is turned into text by format, which goes by the column's class in
                // the model.
                String objStr = format(obj, table, row, col);
                
                PdfPCell cell = new PdfPCell();
                cell.setPhrase(new Phrase(objStr, PdfExporterUtils.FONT_TABLE_BODY));
                cell.setBackgroundColor(PdfExporterUtils.COLOR_TABLE_BODY_BG);        
                cell.setBorderColor(PdfExporterUtils.COLOR_TABLE_BODY_BORDER);
                // The helper receives the cell's position together with the model's total row and
                // column counts.
                PdfExporterUtils.bordertBodyCell(cell, row, col, tableBorderColor, rowCount, columnCount);
                pdfTable.addCell(cell);
            }        
        }
        // The first row is marked as the header, so iText repeats it at the top of each page the
        // table spans.
        pdfTable.setHeaderRows(1);
        pdfTable.setTableEvent(new PdfExporterLayoutEvent(tableBorderColor));
        return pdfTable;
    }
            
    @SuppressWarnings("rawtypes")
    private String format(Object obj, JTable table, int row, int column)
    {
        // The cast requires the table's model to be a MixMaintHoursTableModel, otherwise it throws
        // ClassCastException.
        MixMaintHoursTableModel model = (MixMaintHoursTableModel) table.getModel();
        Class colClass = model.getColumnClass(column);
        if (colClass.equals(Double.class))
        {
            return RmesNumberFormat.format(3, (Double) obj);
        }
        else if (colClass.equals(Double00.class))
        {
            return RmesNumberFormat.format(0, (Double) obj);
        }
        else if (colClass.equals(DoublePer02.class))
        {
            return RmesNumberFormat.porcentualFormat(2, (Double) obj);
        }
        else    
        {
            return obj.toString();
        }
    }
    
}
