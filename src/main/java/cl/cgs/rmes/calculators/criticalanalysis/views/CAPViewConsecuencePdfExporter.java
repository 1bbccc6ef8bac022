/*
 * Writes the consequence analysis to an iText PDF: a header or flavor-specific title layout, the
 * view's chart rendered as an image, and the subsystem table rebuilt as a PdfPTable. makePdf
 * drives everything. It sets the page size and, in landscape, a flavor page event and margins
 * before opening the document. It then picks fonts and colors per flavor and adds titles, the
 * chart and the table. createTable copies the Swing table shown in the view, drops the visibility
 * and label columns, and paints the color column from the context's color manager. format turns
 * each cell value into the text its renderer would display.
 */
package cl.cgs.rmes.calculators.criticalanalysis.views;

import cl.cgs.rmes.calculators.criticalanalysis.context.CAPContextConsecuence;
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

public class CAPViewConsecuencePdfExporter extends PdfExporter {

    /**
     * Source of the interval, the selected subsystem and the color manager; the view supplies the
     * live chart and table that are copied.
     */
    private final CAPContextConsecuence context;
    private final CAPViewConsecuence view;

    private Font subtitleFont;
    private Font parragraphFont;

    private BaseColor intervalColor;
    private BaseColor descriptionColor;
    private BaseColor subtitleColor;
    private BaseColor titleColor;

    /**
     * Interval text built on each makePdf call and reused by the header, the Andina cover line and
     * the Collahuasi titles.
     */
    private String intervalo;
    
    private String subText = "";
    private String descriptionText = "";

    /**
     * Flavor read once at construction; the page event, title layout and cover choices branch on
     * it.
     */
    private Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();

    /**
     * Static, so one value is shared by every instance; makePdf assigns it in both flavor branches
     * before createTable reads it for header and body borders.
     */
    private static BaseColor tableBorderColor;
    private Document document;
    
    /**
     * Target box for the chart image, replaced in makePdf: 500 by 210 in portrait, 650 by 400 in
     * landscape.
     */
    private float[] imagesDimension = { 500,210 };

    /**
     * Model column indices. Columns 1 and 2 are skipped in header and body, and
     * COLUMNS_TO_HIDE_NUMBER must equal that count so the PdfPTable width matches the cells added
     * per row; column 0 becomes a color swatch.
     */
    private final int COLUMN_COLOR = 0;
    private final int COLUMN_VISIBLE = 1;
    private final int COLUMN_LABEL = 2;
    private final int COLUMNS_TO_HIDE_NUMBER = 2;
    
    /**
     * Landscape is LETTER rotated; makePdf picks one of the two sizes before the document is
     * opened.
     */
    private Rectangle pageSizeHor = PageSize.LETTER.rotate();
    private Rectangle pageSizeVert = PageSize.LETTER;
    
    private final boolean isVertical;
    private final boolean hasLogo;
    private final boolean hasTemplate;
    
    /**
     * The three flags come from the export options; hasLogo and hasTemplate are handed negated to
     * the landscape page events.
     */
    public CAPViewConsecuencePdfExporter(CAPContextConsecuence context, CAPViewConsecuence view, boolean isVertical, boolean hasLogo, boolean hasTemplate) {
        this.context = context;
        this.view = view;
        this.isVertical = isVertical;
        this.hasLogo = hasLogo;
        this.hasTemplate = hasTemplate;
    }

    @Override
    public void makePdf(PdfWriter pdfWriter, Document document) throws ExporterException, DocumentException {
        // Page size and page event are set before open so the first page already uses them; in
        // iText a new page size takes effect on the next page created.
        IInterval interval = context.getInterval();
        intervalo = PdfExporterUtils.setDefaultInterval(interval);

        this.document = document;
        document.setPageSize(isVertical ? pageSizeVert : pageSizeHor);
        // Only landscape gets a flavor page event and the horizontal margins; flavors other than
        // Andina and Collahuasi get no page event here.
        if(!isVertical) {
            if(currentFlavor.isAndina()) {
                PdfExporterTemplatePageEventAndina pageEvent = new PdfExporterTemplatePageEventAndina(Keys.get("Reporte_de_Consecuencia") + ":" + context.getSelectedSubsystem(), !hasLogo, !hasTemplate);
                pdfWriter.setPageEvent(pageEvent);
            }

            else if (currentFlavor.isCollahuasi()) {
                PdfExporterTemplatePageEventCollahuasi pageEvent = new PdfExporterTemplatePageEventCollahuasi(Keys.get("Reporte_de_Consecuencia") + ":" + context.getSelectedSubsystem().getName(), !hasLogo, !hasTemplate);
                // Only the Collahuasi page event receives the raw interval as well as the title
                // text.
                pageEvent.setInterval(interval);
                pdfWriter.setPageEvent(pageEvent);
            }

            PdfExporterUtils.setHorizontalMargin(document);
        }

        document.newPage();
        document.open();

        // Escondida gets its own fonts and palette; every other flavor shares the plain text font,
        // black text and a gray interval.
        if(MainConfig.getInstance().getActualFlavor().isEscondida()) {
            subtitleFont = PdfExporterUtils.FONT_TEXTESCONDIDA;
            parragraphFont = PdfExporterUtils.FONT_TITLESCONDIDA;
            titleColor = PdfExporterUtils.COLOR_TITLE_ESCONDIDA;
            subtitleColor = PdfExporterUtils.COLOR_SUBTITLE_ESCONDIDA;
            descriptionColor = PdfExporterUtils.COLOR_DESCRIPTION_ESCONDIDA;
            intervalColor = PdfExporterUtils.COLOR_INTERVAL_ESCONDIDA;

            tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;
            subText = "Superintendence Analysis & Improvement CH";
            descriptionText = "Manager Maintenance Concentrate Handling";
        } else {
            subtitleFont = PdfExporterUtils.FONT_TEXT;
            parragraphFont = PdfExporterUtils.FONT_TEXT;
            titleColor = PdfExporterUtils.COLOR_TITLE_MAIN;
            subtitleColor = BaseColor.BLACK;
            descriptionColor = BaseColor.BLACK;
            intervalColor = BaseColor.GRAY;
            tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG;
        }

        //Default titles for andina and collahuasi flavors is established in a fixed position on the page, the default for other cases is usually at the top of the page
        boolean noCollaAndina = (!currentFlavor.isCollahuasi() && !currentFlavor.isAndina());
        // Example: a portrait Andina export takes this header, while a landscape Andina export
        // skips it and gets the cover line below.
        if(isVertical || (!isVertical && noCollaAndina))
            PdfExporterUtils.createHeaderNormal(document, Keys.get("Reporte_de_Consecuencia"), intervalo, hasLogo);

        // Landscape Andina: the interval is pushed about 420 points down the first page and that
        // page is closed, so the chart starts on the next one.
        if(!isVertical && currentFlavor.isAndina()) {
            Paragraph fecha = new Paragraph(intervalo,
                    FontFactory.getFont(FontFactory.HELVETICA, 13, Font.NORMAL, intervalColor));
            fecha.setAlignment(Element.ALIGN_CENTER);

            document.add(Chunk.NEWLINE);
            fecha.setSpacingBefore(420);
            document.add(fecha);
            document.newPage();
        } else if(!isVertical && currentFlavor.isCollahuasi()) {

            // Landscape Collahuasi: a newline goes in before newPage because iText ignores newPage
            // on an empty page; the chart titles are then drawn through the writer instead of the
            // document flow.
            document.add(Chunk.NEWLINE);
            document.newPage();
            PdfExporterUtils.addCollahuasiTitles(pdfWriter, Keys.get("Grafico_de_Consecuencia"), intervalo);
        } else {
            PdfExporterUtils.addDefaultTitle(document, Keys.get("Grafico"), isVertical);
        }

        // The chart is rendered at a larger pixel size than its box: in portrait 1000 by 384
        // pixels go into 500 by 210, in landscape 800 by 600 into 650 by 400.
        imagesDimension = new float[]{ isVertical ? 500 : 650, isVertical ? 210 : 400 };
        BufferedImage imgMean = view.getPanelPlot().getPanelChart().getChart().createBufferedImage(isVertical ? 1000 : 800,isVertical ? 384 : 600 );
        document.add(PdfExporterUtils.createPdfImage(imgMean, imagesDimension));
        // Portrait keeps the table on the same page after a blank line; landscape gives the table
        // its own page.
        if(isVertical) {
            document.add(new Paragraph(Chunk.NEWLINE));
        } else {
            document.newPage();
        }

        if(!isVertical && currentFlavor.isCollahuasi()) {
            PdfExporterUtils.addCollahuasiTitles(pdfWriter, Keys.get("Datos"), intervalo);
        } else {
            PdfExporterUtils.addDefaultTitle(document, Keys.get("Datos"), isVertical);
        }

        // createTable relies on tableBorderColor, which was set above for the current flavor.
        PdfPTable oeeTable = createTable();
        oeeTable.setSpacingBefore(5);
        document.add(oeeTable);
    }

    /**
     * One PDF column per model column except the two skipped ones. With eight model columns the
     * PDF table has six, matching the six relative widths below, so the second exported column
     * gets five times the width of the color column.
     */
    private PdfPTable createTable() {
        JTable table = view.getPanelTable().getTable();
        RmesTableModelColumn<Subsystem> tableModel = view.getPanelTable().getTableModel();
        int columnCount = tableModel.getColumnCount();
        PdfPTable pdfTable = new PdfPTable(columnCount - COLUMNS_TO_HIDE_NUMBER);
        pdfTable.setWidthPercentage(100);

        try {
            // iText rejects a widths array whose length differs from the column count with
            // DocumentException; the trace is printed and the table keeps its default equal
            // widths.
            pdfTable.setWidths(new float[]{1, 5, 2, 2, 2, 2});
        } catch (DocumentException ex) {
            ex.printStackTrace();
        }


        // TABLE HEADER

        //Varying columns cycling to remove the columns specified in the variables regardless of flavor
        // We are removing the selection and seriesName columns that do not need to be shown in the exported table
        for(int col = 0; col < columnCount; col++){
            if(col == COLUMN_VISIBLE || col == COLUMN_LABEL)
                continue;

            // Column 0 gets a translated Color heading; the others use the model's column name.
            String columnName =  col == COLUMN_COLOR? Keys.get("Color") : tableModel.getColumnName(col);
            Phrase phrase = new Phrase(columnName, PdfExporterUtils.FONT_TABLE_HEADER);
            PdfPCell cell = new PdfPCell(phrase);
            cell.setBackgroundColor(tableBorderColor);
            cell.setBorderColor(tableBorderColor);

            // Header cells use the flavor's border color as both fill and border, then the shared
            // helper styles their edges.
            PdfExporterUtils.borderHeaderCell(cell, tableBorderColor);

            pdfTable.addCell(cell);
        }

        // BODY TABLE

        //Since also in the body of the table we remove the columns on the x axis during header assignment, we iterate only over the columns that are not the selection and name columns respectively
        int rowCount = tableModel.getRowCount();
        // The row count comes from the model, while the values are read through the JTable with
        // view indices.
        for (int row = 0; row < rowCount; row++) {

            for (int col = 0; col < columnCount; col++) {
                if(col == COLUMN_VISIBLE || col == COLUMN_LABEL)
                    continue;

                // Reading through the JTable keeps the on-screen row order, so the PDF rows follow
                // any sorting in the view.
                Object obj = table.getValueAt(row, col);
                String objStr = format(obj, table, row, col);

                PdfPCell cell = new PdfPCell();
                if (col == COLUMN_COLOR) {
                    // The view row is converted to a model row so the Subsystem matches the
                    // visible row; for example, view row 0 may be model row 3 when the table is
                    // sorted.
                    int index = table.convertRowIndexToModel(row);
                    Subsystem ss = tableModel.getRows().get(index);
                    Color color = context.getColorManager().getColor(ss);

                    // The color cell carries no text; only its background shows the subsystem's
                    // color, built from the AWT RGB value.
                    cell.setBackgroundColor(new BaseColor(color.getRGB()));
                } else {
                    cell.setPhrase(new Phrase(objStr, PdfExporterUtils.FONT_TABLE_BODY));
                    cell.setBackgroundColor(PdfExporterUtils.COLOR_TABLE_BODY_BG);
                    cell.setBorderColor(PdfExporterUtils.COLOR_TABLE_BODY_BORDER);
                    // The cell's position and the table totals go to the shared helper that draws
                    // body borders.
                    PdfExporterUtils.bordertBodyCell(cell, row, col, tableBorderColor, rowCount, columnCount);
                }
                pdfTable.addCell(cell);
            }
        }

        // One header row, which iText repeats at the top of each page the table spans.
        pdfTable.setHeaderRows(1);
        pdfTable.setTableEvent(new PdfExporterLayoutEvent(tableBorderColor));

        return pdfTable;
    }

    /**
     * Null becomes an empty string. Other values go to the table's renderer for their class, or to
     * the Object renderer when that one is a DefaultTableCellRenderer. A JLabel result gives its
     * text, so the export shows what that renderer would display; any other component gives
     * toString.
     */
    private static String format(Object obj, JTable table, int row, int column) {
        if (obj != null) {
            TableCellRenderer tcr = table.getDefaultRenderer(obj.getClass());
            if (tcr instanceof DefaultTableCellRenderer) {
                tcr = table.getDefaultRenderer(Object.class);
            }
            // Passed as unselected and unfocused, so selection state does not change the text; the
            // text is read at once because a renderer reuses one component for many cells.
            Component c = tcr.getTableCellRendererComponent(table, obj,
                    false, false, row, column);
            if (c instanceof JLabel) {
                JLabel label = (JLabel) c;
                return label.getText();
            }
            return obj.toString();
        }
        return "";
    }
}
