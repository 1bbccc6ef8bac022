/*
 * Renders the historical costs panel as a PDF with iText. The constructor takes four reports from
 * the panel (header, cost tables, Pareto analysis and JK analysis) and picks colors by flavor.
 * makePdf receives a writer and an unopened document; it sets the page size, page events and
 * margins, opens the document, and then writes the body sections in that order. Each report object
 * goes through exportElement, which dispatches to table, image or text output. The Pareto and JK
 * reports are read as pairs, an element followed by a table drawn with fixed column layouts. The
 * document and writer fields are shared by every export method and are set only inside makePdf.
 */
package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.exported.pdf.PdfExporter;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventCollahuasi;
import cl.cgs.rmes.exported.pdf.PdfExporterUtils;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.PDFExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableText;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableCell;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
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
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.logging.Logger;

/**
 * Clase exportadora de PDF para Costos Históricos
 */
public class CostPdfExporter extends PdfExporter {

    private static transient Logger logger = Logger.getLogger(PDFExporter.class.getName());
    private PdfWriter writer;
    private CostsPanel panel;
    /**
     * Taken from panel indices 0 to 3 in this order. The header report supplies only the title of
     * the vertical header, while the other three lists drive the body sections.
     */
    private ExportableReport headerReport;
    private ExportableReport tablesReport;
    private ExportableReport paretoReport;
    private ExportableReport jkReport;
    private final Rectangle PAGEZISE = PageSize.LETTER;
    //Constants
    private final float CELL_WIDTH = 50f;
    /**
     * A table whose first row has more columns than this is split into chunks by splitTable. Split
     * chunks narrower than this are sized at CELL_WIDTH per column.
     */
    private final int TABLE_MAX_COLUMN = 12;
    private Document document;
    /**
     * Relative widths that sum to 600, so the first column gets about 4 percent of the width.
     * Cells fill rows of six in order, so each JK row needs exactly six cells to stay aligned.
     */
    private final float[] jkColWidths = {25f, 300f, 50f, 75f, 75f, 75f};
    /**
     * Layout for Pareto type 1: three columns summing to 500, with the middle one taking 60
     * percent.
     */
    private final float[] paretoColWidths1 = {75f, 300f, 125f};
    /**
     * Layout for Pareto type 2: two columns taking 75 and 125 parts of 200.
     */
    private final float[] paretoColWidths2 = {75f, 125f};

    private String intervalStr = "";
    private BaseColor titleColor;
    private BaseColor subtitleColor;
    private BaseColor descriptionColor;
    private BaseColor intervalColor;
    private BaseColor boxColor;
    /**
     * Read once from the global config when the exporter is built; every flavor check in this
     * class uses this copy.
     */
    private Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();
    private Font defaultFont = FontFactory.getFont("Helvetica");
    private Font nameFont = new Font(defaultFont.getFamily(), 8, Font.NORMAL);
    private Font commentFont = new Font(defaultFont.getFamily(), 6, Font.NORMAL);
    private Font chapterFont = PdfExporterUtils.FONT_CHAPTER;
    /**
     * The border color starts with the same value as the header background and is overridden per
     * flavor in the constructor.
     */
    private BaseColor tableHeaderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG;
    private BaseColor tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG;

    /**
     * Header cells use white bold 6-point text on tableHeaderColor, and body cells use black
     * 6-point text.
     */
    public static final Font FONT_TABLE_HEADER =
            FontFactory.getFont("Helvetica", 6, Font.BOLD, BaseColor.WHITE);
    public static final Font FONT_TABLE_BODY =
            FontFactory.getFont("Helvetica", 6, Font.NORMAL, BaseColor.BLACK);

    private final boolean isVertical;
    private final boolean hasLogo;
    private final boolean hasTemplate;

    /**
     * getReports is called with indices 0 to 3, so the panel must supply all four. hasLogo and
     * hastemplate reach the landscape page events inverted, and hasLogo reaches the vertical
     * header unchanged.
     */
    public CostPdfExporter(CostsPanel panel, boolean isVertical, boolean hasLogo, boolean hastemplate) {
        this.panel = panel;
        this.headerReport = panel.getReports(0);
        this.tablesReport = panel.getReports(1);
        this.paretoReport = panel.getReports(2);
        this.jkReport = panel.getReports(3);
        this.isVertical = isVertical;
        this.hasLogo = hasLogo;
        this.hasTemplate = hastemplate;

        //Seteando los colores respectivos
        if (currentFlavor.isEscondida()) {
            this.chapterFont = PdfExporterUtils.FONT_CHAPTER;
            this.titleColor = PdfExporterUtils.COLOR_TITLE_ESCONDIDA;
            this.subtitleColor = PdfExporterUtils.COLOR_SUBTITLE_ESCONDIDA;
            this.descriptionColor = PdfExporterUtils.COLOR_DESCRIPTION_ESCONDIDA;
            this.intervalColor = PdfExporterUtils.COLOR_INTERVAL_ESCONDIDA;
            this.boxColor = BaseColor.WHITE;
            tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;
        } else {
            this.chapterFont = PdfExporterUtils.FONT_CHAPTER;
            this.titleColor = PdfExporterUtils.COLOR_TITLE_MAIN;
            this.subtitleColor = BaseColor.BLACK;
            this.descriptionColor = BaseColor.BLACK;
            this.intervalColor = BaseColor.GRAY;
            this.boxColor = BaseColor.WHITE;
            tableBorderColor = BaseColor.BLACK;
        }
    }

    /**
     * Page size, page event and margins are all set before document.open so that they already hold
     * on the first page.
     */
    @Override
    public void makePdf(PdfWriter pdfWriter, Document document) throws ExporterException, DocumentException {
        writer = pdfWriter;
        this.document = document;

        //Se formatea el intervalo sacando el rango
        intervalStr = PdfExporterUtils.setDefaultInterval(panel.getInterval());

        /*Se define si el documento estará en forma vertical o no*/
        document.setPageSize(isVertical ? PageSize.LETTER : PageSize.LETTER.rotate());
        // Only landscape output gets a template page event, titled with the localized section
        // name, a colon and the panel title. A flavor other than Andina or Collahuasi gets no page
        // event but still gets the horizontal margins.
        if (!isVertical) {
            if (currentFlavor.isAndina()) {
                PdfExporterTemplatePageEventAndina pageEvent =
                        new PdfExporterTemplatePageEventAndina(Keys
                                .get("Costos_Historicos") + ":" + panel.getTitle(), !hasLogo, !hasTemplate);
                pageEvent.setAdjustRight(true);
                pdfWriter.setPageEvent(pageEvent);
            } else if (currentFlavor.isCollahuasi()) {
                PdfExporterTemplatePageEventCollahuasi pageEvent =
                        new PdfExporterTemplatePageEventCollahuasi(Keys
                                .get("Costos_Historicos") + ":" + panel.getTitle(), !hasLogo, !hasTemplate);
                // The Collahuasi template also receives the raw interval, while the Andina
                // template is adjusted to the right instead.
                pageEvent.setInterval(panel.getInterval());
                pdfWriter.setPageEvent(pageEvent);
            }

            //no olvidar settear el alineamiento con las plantillas
            PdfExporterUtils.setHorizontalMargin(document);
        }


        document.newPage();
        document.open();

        //crea el encabezado
        if (isVertical) {
            // Only portrait output writes this header. In landscape, the page event (when one was
            // set) carries the title instead.
            PdfExporterUtils.createHeaderNormal(document, headerReport.getTitle(), intervalStr, hasLogo);
        }

        //Se crean los datos de la tabla
        createData();
    }

    /**
     * Metodo para generar los datos de las tablas.
     *
     * @throws ExporterException
     */
    private void createData() throws ExporterException {
        // Writes the three body sections in order: cost tables, Pareto, then JK. Each section
        // opens with an auto-numbered chapter heading and a rule unless the flavor is Collahuasi.
        // Any exception is wrapped in ExporterException, including a ClassCastException from the
        // pair casts below.
        try {
            /*separador de título y tabla*/
            LineSeparator line = new LineSeparator(1.0f, 100f, BaseColor.BLACK, Element.ALIGN_CENTER, -2);

            /*se agrega título de la tabla y se agrega separador*/
            if (!isVertical && currentFlavor.isAndina()) {
                Paragraph fecha = new Paragraph(intervalStr, FontFactory.getFont("Helvetica", 13, Font.NORMAL, intervalColor));
                fecha.setAlignment(1);
                document.add(Chunk.NEWLINE);
                fecha.setSpacingBefore(420);

                document.add(fecha);
                document.newPage();
            } else {
                // Vertical output and non-Andina landscape output get the chapter heading here,
                // except Collahuasi, which never gets one.
                if (!currentFlavor.isCollahuasi()) {
                    Paragraph tableheaderPara = new Paragraph(tablesReport.getTitle(), chapterFont);
                    tableheaderPara.setSpacingAfter(5);
                    Chapter tableheaderChapter = new ChapterAutoNumber(tableheaderPara);
                    // Keeps the chapter heading on the current page instead of letting it start a
                    // new one.
                    tableheaderChapter.setTriggerNewPage(false);
                    document.add(tableheaderChapter);
                    document.add(line);
                    document.add(Chunk.NEWLINE);
                }
            }
            // Landscape Collahuasi output starts the tables on a fresh page.
            if (!isVertical && currentFlavor.isCollahuasi()) {
                document.add(Chunk.NEWLINE);
                document.newPage();
            }
            for (IExportableObject eObj : tablesReport.getObjectsList()) {
                //TITLE
                if (!isVertical && currentFlavor.isCollahuasi()) {
                    PdfExporterUtils.addCollahuasiTitles(writer, eObj.getName(), PdfExporterUtils.getWrittenMonth(panel.getInterval()));
                } else {
                    Paragraph tablePara = new Paragraph(eObj.getName(), nameFont);
                    tablePara.setSpacingBefore(10);
                    tablePara.setSpacingAfter(5);
                    document.add(tablePara);
                }
                exportElement(eObj);
            }

            /*se agrega título de análisis de pareto y se agrega separador*/
            if (!currentFlavor.isCollahuasi()) {
                Paragraph paretoheaderPara = new Paragraph(paretoReport.getTitle(), chapterFont);
                Chapter paretoheaderChapter = new ChapterAutoNumber(paretoheaderPara);
                paretoheaderChapter.setTriggerNewPage(false);
                document.add(paretoheaderChapter);
                document.add(line);
                document.add(Chunk.NEWLINE);
            }

            // The counter cycles 0, 1, 2, 0 over the pairs. The first Pareto table can be split
            // and uses 50-unit columns, the second uses paretoColWidths1, the third uses
            // paretoColWidths2, and a fourth pair starts the cycle again.
            int paretoType = 0;
            // The list holds pairs: element i is exported generically, and element i+1, reached by
            // the extra increment, must be an ExportableTable. With an odd count, the last get
            // runs past the end, and the exception is wrapped by the catch below.
            for (int i = 0; i < paretoReport.getObjectsList().size(); i++) {
                //TITLE
                if (!isVertical && currentFlavor.isCollahuasi()) {
                    PdfExporterUtils.addCollahuasiTitles(writer, paretoReport.getObjectsList().get(i)
                            .getName(), PdfExporterUtils.getWrittenMonth(panel.getInterval()));
                } else {
                    Paragraph paretoPara = new Paragraph(paretoReport.getObjectsList().get(i).getName(), nameFont);
                    paretoPara.setSpacingAfter(5);
                    document.add(paretoPara);
                }

                exportElement(paretoReport.getObjectsList().get(i));
                i++;
                exportParetoTable((ExportableTable) paretoReport.getObjectsList().get(i), paretoType);
                paretoType++;
                if (paretoType > 2) {
                    paretoType = 0;
                }
                // Every Pareto pair ends with a page break, including the last one.
                document.newPage();
            }

            /*se agrega título de análisis jk y se agrega separador*/
            if (!currentFlavor.isCollahuasi()) {
                Paragraph jkheaderPara = new Paragraph(jkReport.getTitle(), chapterFont);
                jkheaderPara.setSpacingAfter(5);
                Chapter jkheaderChapter = new ChapterAutoNumber(jkheaderPara);
                jkheaderChapter.setTriggerNewPage(false);
                document.add(jkheaderChapter);
                document.add(line);
                document.add(Chunk.NEWLINE);
            }

            // Reads pairs the same way as the Pareto loop, but every table here uses jkColWidths.
            for (int i = 0; i < jkReport.getObjectsList().size(); i++) {
                //TITLE
                if (!isVertical && currentFlavor.isCollahuasi()) {
                    PdfExporterUtils.addCollahuasiTitles(writer, jkReport.getObjectsList().get(i)
                            .getName(), PdfExporterUtils.getWrittenMonth(panel.getInterval()));
                } else {
                    Paragraph jkPara = new Paragraph(jkReport.getObjectsList().get(i).getName(), nameFont);
                    jkPara.setSpacingAfter(5);
                    document.add(jkPara);
                }

                exportElement(jkReport.getObjectsList().get(i));
                i++;
                exportJKTable((ExportableTable) jkReport.getObjectsList().get(i));
                // After the increment, i is the table's index, so the break is skipped only after
                // the last pair. For four objects, i is 1 and then 3, so only the first pair is
                // followed by a break.
                if (i < jkReport.getObjectsList().size() - 1) {
                    document.newPage();
                }
            }


        } catch (Exception ex) {
            throw new ExporterException(ex);
        }
    }

    /**
     * Exporta un {@link IExportableObject} a PDF, segun sea una tabla, un
     * gráfico o un texto.
     *
     * @param object un objeto exportable
     * @throws ExporterException
     */
    private void exportElement(IExportableObject object) throws ExporterException {
        // An object that is none of the three types produces no output, but landscape Collahuasi
        // output still breaks the page after it.
        try {
            if (object instanceof ExportableTable) {
                ExportableTable table = (ExportableTable) object;
                exportTable(table);
            } else if (object instanceof ExportableImage) {
                ExportableImage graph = (ExportableImage) object;
                exportImage(graph);
            } else if (object instanceof ExportableText) {
                ExportableText etext = (ExportableText) object;
                exportText(etext);
            }

            /*agregando salto de página en formato horizontal*/
            if (!isVertical && currentFlavor.isCollahuasi()) {
                document.newPage();
            }

        } catch (DocumentException ex) {
            throw new ExporterException(ex);
        } catch (ExporterException ex) {
            throw new ExporterException(ex);
        }
    }

    /**
     * Exporta una imagen del {@link IExportableObject} a PDF.
     *
     * @param img un objeto exportable como imagen
     *
     * @throws ExporterException
     */
    private void exportImage(ExportableImage img) throws ExporterException, DocumentException {
        BufferedImage bs = img.getImage();
        // Converts the AWT image with a 600 by 350 size argument and adds 10 units of space before
        // it.
        Image imag = PdfExporterUtils.createPdfImage(bs, new float[]{600f, 350f});
        imag.setSpacingBefore(10);
        document.add(imag);
    }

    /**
     * Exporta un ExportableText a PDF.
     *
     * @param etext un objeto exportable como texto
     *
     * @throws ExporterException
     */
    private void exportText(ExportableText etext) throws DocumentException {
        // The name becomes an auto-numbered chapter heading that, unlike the section headings,
        // does not set triggerNewPage. The text follows in the default Helvetica font.
        Paragraph tablepara = new Paragraph(etext.getName(), nameFont);
        tablepara.setSpacingAfter(5);
        Chapter chapter = new ChapterAutoNumber(tablepara);
        document.add(chapter);

        Paragraph textPara = new Paragraph(etext.getText(), defaultFont);
        document.add(textPara);
    }

    /**
     * Exporta una tabla del {@link IExportableObject} a PDF.
     *
     * @param table un objeto exportable como tabla
     * @throws ExporterException
     */
    private void exportTable(ExportableTable table) throws DocumentException {
        // Only the first row's column count is read, so the row list must not be empty. Tables
        // wider than 12 columns go to splitTable, and all others go to exportSingleTable.
        if (table.getRowList().get(0).getColumns().size() > TABLE_MAX_COLUMN) {
            List<PdfPTable> tables = PdfExporterUtils.splitTable(table, TABLE_MAX_COLUMN);
                for (PdfPTable ptable : tables) {
                    // A chunk of 12 or more columns spans the full width. A narrower chunk is
                    // locked at 50 per column, so a 5-column chunk is 250 wide, left aligned, with
                    // 10 units of space before it.
                    if (ptable.getNumberOfColumns() >= TABLE_MAX_COLUMN) {
                        ptable.setWidthPercentage(100);
                        ptable.setKeepTogether(true);
                    } else {
                        float totalwidth = CELL_WIDTH * ptable.getNumberOfColumns();
                        ptable.setTotalWidth(totalwidth);
                        ptable.setLockedWidth(true);
                        ptable.setKeepTogether(true);
                        ptable.setHorizontalAlignment(Element.ALIGN_LEFT);
                        ptable.setSpacingBefore(10);
                    }
                    document.add(ptable);
                    document.add(Chunk.NEWLINE);
                }
        } else {
            exportSingleTable(table);
        }


    }

    /**
     * Exporta la tabla JK.
     *
     * @param table
     */
    private void exportJKTable(ExportableTable table) throws DocumentException {
        // The first row becomes header cells and every later row becomes body cells; an empty list
        // adds nothing.
        List<ExportableRow> rows = table.getRowList();
        if (rows.size() > 0) {
            PdfPTable pdfTable = new PdfPTable(jkColWidths);
            // This only affects cells added by value, and every cell here is added as its own
            // PdfPCell.
            pdfTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            boolean isHeader = true;
            for (ExportableRow row : rows) {

                if (isHeader) {
                    List<IExportableCell> columns = row.getColumns();
                    for (IExportableCell cell : columns) {
                        String text = cellFormat(cell.getValue());
                        addTableHeaderCell(pdfTable, text);
                    }
                    isHeader = false;
                } else {
                    List<IExportableCell> columns = row.getColumns();
                    for (IExportableCell cell : columns) {
                        if (cell instanceof ExportableDataCell) {
                            addTableColorCell(pdfTable, (ExportableDataCell) cell);
                        } else {
                            String text = cellFormat(cell.getValue());
                            addTableTextCell(pdfTable, text);
                        }
                    }
                }
            }
            // Moves the whole table to the next page when it does not fit on the current one,
            // provided it fits on a single page.
            pdfTable.setKeepTogether(true);
            document.add(pdfTable);
        }
    }

    /**
     * Exporta una tabla del {@link IExportableObject} a PDF.
     *
     * @param table un objeto exportable como tabla
     * @throws ExporterException
     */
    private void exportParetoTable(ExportableTable table, int type) throws DocumentException {
        // A type 0 table with more than 12 columns is split as in exportTable, but without spacing
        // before narrow chunks. All other cases build one table. The first row is read only for
        // type 0, because the && stops the check for other types, so an empty list is tolerated
        // only for types 1 and 2.
        if (type == 0 && table.getRowList().get(0).getColumns().size() > TABLE_MAX_COLUMN) {
            List<PdfPTable> tables = PdfExporterUtils.splitTable(table, TABLE_MAX_COLUMN);
                for (PdfPTable ptable : tables) {
                    if (ptable.getNumberOfColumns() >= TABLE_MAX_COLUMN) {
                        ptable.setWidthPercentage(100);
                        ptable.setKeepTogether(true);
                    } else {
                        float totalwidth = CELL_WIDTH * ptable.getNumberOfColumns();
                        ptable.setTotalWidth(totalwidth);
                        ptable.setLockedWidth(true);
                        ptable.setKeepTogether(true);
                        ptable.setHorizontalAlignment(Element.ALIGN_LEFT);
                    }
                    document.add(ptable);
                    document.add(Chunk.NEWLINE);
                }
        } else {
            List<ExportableRow> rows = table.getRowList();
            if (rows.size() > 0) {

                float[] colWidths;
                // Type 1 needs three cells per row and type 2 needs two. The default gives each
                // column of the first row 50 units.
                switch (type) {
                    case 1:
                        colWidths = paretoColWidths1;
                        break;
                    case 2:
                        colWidths = paretoColWidths2;
                        break;
                    default: {
                        int colCount = rows.get(0).getColumns().size();
                        colWidths = new float[colCount];
                        for (int i = 0; i < colCount; i++) {
                            colWidths[i] = CELL_WIDTH;
                        }
                    }
                }
                PdfPTable pdfTable = new PdfPTable(colWidths);
                pdfTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                boolean isHeader = true;
                for (ExportableRow row : rows) {

                    if (isHeader) {
                        List<IExportableCell> columns = row.getColumns();
                        for (IExportableCell cell : columns) {
                            String text = cellFormat(cell.getValue());
                            addTableHeaderCell(pdfTable, text);
                        }
                        isHeader = false;
                    } else {
                        List<IExportableCell> columns = row.getColumns();
                        for (IExportableCell cell : columns) {
                            if (cell instanceof ExportableDataCell) {
                                addTableColorCell(pdfTable, (ExportableDataCell) cell);
                            } else {
                                String text = cellFormat(cell.getValue());
                                addTableTextCell(pdfTable, text);
                            }
                        }
                    }
                }
                pdfTable.setKeepTogether(true);
                document.add(pdfTable);
            }
        }
    }

    /**
     * A body cell is left aligned, vertically centered and at least 15 units high.
     */
    private void addTableTextCell(PdfPTable table, String text) {
        Phrase p1 = new Phrase(text, FONT_TABLE_BODY);
        PdfPCell c1 = new PdfPCell(p1);
        c1.setMinimumHeight(15f);
        c1.setHorizontalAlignment(Element.ALIGN_LEFT);
        c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table.addCell(c1);
    }

    /**
     * A header cell has white bold text on the header background, with the flavor's border color.
     */
    private void addTableHeaderCell(PdfPTable table, String text) {
        Phrase p1 = new Phrase(text, FONT_TABLE_HEADER);
        PdfPCell c1 = new PdfPCell(p1);
        c1.setBackgroundColor(tableHeaderColor);
        c1.setBorderColor(tableBorderColor);
        c1.setHorizontalAlignment(Element.ALIGN_LEFT);
        c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table.addCell(c1);
    }

    /**
     * Doubles print with at most four decimals and no trailing zeros, so 2.0 gives "2" and 1.23456
     * gives "1.2346". Double.equals treats NaN as equal to NaN, so NaN gives "-". Strings pass
     * through unchanged, and null or any other type, Integer included, also gives "-".
     */
    private String cellFormat(Object value) {
        if (value instanceof Double) {
            Double val = (Double) value;
            if (!val.equals(Double.NaN)) {
                NumberFormat nf = new DecimalFormat("#.####");
                return nf.format(val);
            }
        } else if (value instanceof String) {
            return (String) value;
        }
        return "-";
    }

    /**
     * Handles header and body cells like the JK and Pareto tables, with one 50-unit column per
     * cell of the first row; an empty list adds nothing.
     */
    private void exportSingleTable(ExportableTable table) throws DocumentException {
        List<ExportableRow> rows = table.getRowList();
        if (rows.size() > 0) {

            int colCount = rows.get(0).getColumns().size();
            float[] colWidths = new float[colCount];
            for (int i = 0; i < colCount; i++) {
                colWidths[i] = CELL_WIDTH;
            }
            PdfPTable pdfTable = new PdfPTable(colWidths);
            pdfTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            boolean isHeader = true;
            for (ExportableRow row : rows) {

                if (isHeader) {
                    List<IExportableCell> columns = row.getColumns();
                    for (IExportableCell cell : columns) {
                        String text = cellFormat(cell.getValue());
                        addTableHeaderCell(pdfTable, text);
                    }
                    isHeader = false;
                } else {
                    List<IExportableCell> columns = row.getColumns();
                    for (IExportableCell cell : columns) {
                        if (cell instanceof ExportableDataCell) {
                            addTableColorCell(pdfTable, (ExportableDataCell) cell);
                        } else {
                            String text = cellFormat(cell.getValue());
                            addTableTextCell(pdfTable, text);
                        }
                    }
                }
            }
            pdfTable.setKeepTogether(true);
            document.add(pdfTable);
        }
    }

    /**
     * A data cell with a color is drawn as an empty cell filled with that color's red, green and
     * blue, so its value and alpha are dropped. Without a color, the formatted value is added as a
     * normal body cell.
     */
    private void addTableColorCell(PdfPTable table, ExportableDataCell cell) {
        Color color = cell.getCellColor();
        if (color != null) {
            Phrase p1 = new Phrase("", FONT_TABLE_HEADER);
            PdfPCell c1 = new PdfPCell(p1);
            BaseColor cellColor = new BaseColor(color.getRed(), color.getGreen(), color.getBlue());
            c1.setBackgroundColor(cellColor);
            table.addCell(c1);
        } else {
            String text = cellFormat(cell.getValue());
            addTableTextCell(table, text);
        }
    }
}
