/*
 * Writes one or more exportable reports into an Excel workbook file through the jxl library. In
 * single mode the report fills one sheet named from its header. In distinct-sheets mode each
 * report in the list gets its own sheet, named from its sheet name and made unique. For every
 * sheet, initSheet first writes the header block and sets the row cursor below it. Each table,
 * image and text object is then written in list order, starting at the shared rowPos cursor and
 * moving it down.
 */
package cl.cgs.rmes.exported.reportsexporter.exporters;

import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.extras.CommonReportImages;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableText;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableCell;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.ide.cell.excel.ExcelCellExporterException;
import cl.cgs.rmes.ide.cell.excel.IExcelCellExporter;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableImage;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.log4j.Logger;

public class ExcelExporter implements IExporter {

    /**
     * Format name given to ImageIO.write: every image is re-encoded to PNG bytes before it is
     * handed to a jxl WritableImage.
     */
    public static final String PNG = "PNG";
    private static transient Logger logger = Logger.getLogger(ExcelExporter.class.getName());
    /**
     * Set by export and read by the table writer, because each cell exporter receives the
     * workbook.
     */
    private WritableWorkbook workbook;
    /**
     * The sheet being written; every writer method adds its cells and images to it.
     */
    private WritableSheet sheet;
    private Label label;
    private ExportableReport report;
    /**
     * Column width passed to setColumnView for every column that a table row touches.
     */
    private final static int CELL_WIDTH_CUSTOM = 15;
    /**
     * True makes export read reportsList and write one sheet per report; false makes it read the
     * single report field.
     */
    private boolean distictSheets;
    /**
     * Row where the next object starts; each writer advances it past what it wrote plus its
     * spacing rows.
     */
    private int rowPos = 0;
    private int colPos = 0;
    /**
     * Cursor for the header block written by initSheet; colTemp is the column of the title lines,
     * just right of the logo.
     */
    private int rowTemp = 0;
    private int colTemp = 0;
    private List<ExportableReport> reportsList;
    /**
     * Sheet names longer than 31 characters are cut to this many characters.
     */
    private static final int maxSheetNameLength = 28;
    /**
     * Whether initSheet adds the second, scaled image to the right of the title block.
     */
    private boolean useBgLogo;

    /**
     * Single-report mode, where the second header image follows the report's own hasLogo flag.
     */
    public ExcelExporter(ExportableReport report, String extension) {
        this.report = report;
        this.distictSheets = false;
        this.useBgLogo = report.hasLogo();
    }

    /**
     * Distinct-sheets mode without the second header image.
     */
    public ExcelExporter(List<ExportableReport> reports, String extension) {
        this.reportsList = reports;
        this.distictSheets = true;
        this.useBgLogo = false;
    }


    public ExcelExporter(List<ExportableReport> reports, boolean useBgLogo, String extension) {
        this.reportsList = reports;
        this.distictSheets = true;
        this.useBgLogo = useBgLogo;
    }

    public void setReportsList(List<ExportableReport> reportsList) {
        this.reportsList = reportsList;
    }

    /**
     * The flag must match the data that was set: true reads reportsList, and false uses the report
     * field, which only the single-report constructor fills.
     */
    public void setDistinctSheets(boolean distictSheets) {
        this.distictSheets = distictSheets;
    }

    @Override
    public void export(File file) throws ExporterException {

        try {
            // The file is only written when workbook.write runs after all sheets are filled.
            workbook = Workbook.createWorkbook(file);

            if (distictSheets) {
                List<String> listNames = new ArrayList<String>();
                ExportableReport eReport;
                for (int sheetIndex = 0; sheetIndex < reportsList.size(); sheetIndex++) {
                    eReport = reportsList.get(sheetIndex);

                    // Each sheet starts from the top-left corner, since initSheet anchors the logo
                    // at colPos and rowPos.
                    rowPos = 0;
                    colPos = 0;
                    rowTemp = 0;
                    colTemp = 0;

                    // Slashes are not allowed in Excel sheet names. Names of 29 to 31 characters
                    // are kept whole, and longer ones are cut to 28.
                    String sheetName = eReport.getSheetName().replace("/", "_");
                    if (sheetName.length() > 31) {
                        sheetName = sheetName.substring(0, maxSheetNameLength);
                    }

                    // The counter is appended to the current name rather than the base name, so
                    // suffixes pile up: if "Sales" is taken it becomes "Sales1", and if that is
                    // also taken it becomes "Sales12". List.contains compares names
                    // case-sensitively.
                    int counter = 0;
                    while (listNames.contains(sheetName)) {
                        counter++;
                        sheetName = sheetName + counter;
                    }
                    listNames.add(sheetName);

                    sheet = workbook.createSheet(sheetName, sheetIndex);

                    initSheet(sheet, eReport);

                    List<IExportableObject> expObjectList = eReport.getObjectsList();

                    // Objects go out in list order, and objects that are not a table, image or
                    // text are skipped.
                    for (int i = 0; i < expObjectList.size(); i++) {
                        IExportableObject expObject = expObjectList.get(i);

                        if (expObject instanceof ExportableTable) {
                            ExportableTable table = (ExportableTable) expObject;
                            exportTable(table, eReport);

                        } else if (expObject instanceof ExportableImage) {

                            ExportableImage graph = (ExportableImage) expObject;
                            exportImage(graph);
                        } else if (expObject instanceof ExportableText) {
                            ExportableText etext = (ExportableText) expObject;
                            exportText(etext, eReport);
                        }
                    }
                }
            } else {
                // One sheet only, so the name gets the same slash and length rules but no
                // uniqueness check.
                String sheetName = report.getHeader().replace("/", "_");
                if (sheetName.length() > 31) {
                    sheetName = sheetName.substring(0, maxSheetNameLength);
                }
                sheet = workbook.createSheet(sheetName, 0);
                initSheet(sheet);

                List<IExportableObject> expObjectList = report.getObjectsList();

                for (int i = 0; i < expObjectList.size(); i++) {
                    IExportableObject expObject = expObjectList.get(i);


                    if (expObject instanceof ExportableTable) {
                        ExportableTable table = (ExportableTable) expObject;
                        exportTable(table);

                    } else if (expObject instanceof ExportableImage) {

                        ExportableImage graph = (ExportableImage) expObject;
                        exportImage(graph);
                    } else if (expObject instanceof ExportableText) {
                        ExportableText etext = (ExportableText) expObject;
                        exportText(etext);
                    }
                }
            }

            // Any failure, checked or not, reaches the caller as an ExporterException wrapping the
            // cause.
            workbook.write();
            workbook.close();
        } catch (Exception ex) {
            throw new ExporterException(ex);
        }
    }

    /**
     * Single-mode shortcut that uses the report field.
     */
    private void initSheet(WritableSheet sheet) throws IOException, WriteException {
        initSheet(sheet, report);
    }

    private void initSheet(WritableSheet sheet, ExportableReport eReport) throws IOException, WriteException {

        // These configured values act as pixels per cell: image pixel sizes are divided by them to
        // get cell spans. Each must be nonzero, or the integer division throws and export wraps
        // the error.
        final int CELL_DEFAULT_WIDTH = Configuration.getInstance().getConfigurationGeneral().getExcelCellWidth();
        final int CELL_DEFAULT_HEIGHT = Configuration.getInstance().getConfigurationGeneral().getExcelCellHeight();


        BufferedImage inputLogo = null;

        // When the report has no logo, these 20 by 20 sizes still set where the title goes.
        int logoWid = 20;
        int logoHei = 20;

        if (eReport.hasLogo()) {
            File logo = new File(CommonReportImages.logo);
            inputLogo = ImageIO.read(logo);
            logoWid = inputLogo.getWidth();
            logoHei = inputLogo.getHeight();
            ByteArrayOutputStream baosLogo = new ByteArrayOutputStream();
            ImageIO.write(inputLogo, PNG, baosLogo);

            // Integer division truncates the spans: a 200 by 100 logo with 64 by 20 cells covers 3
            // by 5 cells.
            sheet.addImage(new WritableImage( colPos, rowPos, inputLogo.getWidth() / CELL_DEFAULT_WIDTH, inputLogo.getHeight() / CELL_DEFAULT_HEIGHT, baosLogo.toByteArray()));


        }


        WritableFont wfont;
        WritableCellFormat cellFormat;


        wfont = new WritableFont(WritableFont.ARIAL, eReport.getReportStyle().getTitleFontSizeInt());
        cellFormat = new WritableCellFormat(wfont);


        // The title goes one column past the logo, starting halfway down it. With a 200 by 100
        // logo and 64 by 20 cells, colTemp = 3 + 1 = 4 and rowTemp = 5 / 2 + 1 = 3. With no logo
        // and cells wider and taller than 20, both are 1.
        colTemp = (logoWid / CELL_DEFAULT_WIDTH) + 1;
        rowTemp = ((logoHei / CELL_DEFAULT_HEIGHT) / 2) + 1;

        label = new Label(colTemp, rowTemp, eReport.getTitle(), cellFormat);
        sheet.addCell(label);
        rowTemp++;

        wfont = new WritableFont(WritableFont.ARIAL, eReport.getReportStyle().getSubtitleFontSizeInt());
        cellFormat = new WritableCellFormat(wfont);

        label = new Label(colTemp, rowTemp, eReport.getSubtitle(), cellFormat);
        sheet.addCell(label);
        rowTemp++;

        // Only an exactly empty second subtitle is skipped, and its row is then taken by the date
        // line.
        if (!"".equals(eReport.getSubtitle2())) {
            wfont = new WritableFont(WritableFont.ARIAL, eReport.getReportStyle().getSubtitleFontSizeInt());
            cellFormat = new WritableCellFormat(wfont);

            label = new Label(colTemp, rowTemp, eReport.getSubtitle2(), cellFormat);
            sheet.addCell(label);
            rowTemp++;
        }

        // Both from and to must be non-null, because isEmpty is called on them. The date label is
        // written even when dateText stays empty, so it always takes one row.
        String from = eReport.getFrom();
        String to = eReport.getTo();
        String dateText = "";
        wfont = new WritableFont(WritableFont.ARIAL, eReport.getReportStyle().getDateFontSizeInt());
        cellFormat = new WritableCellFormat(wfont);

        if (!from.isEmpty() && !to.isEmpty()) {
            dateText = (Utilities.getString("Desde") + ": " + from + " " + Utilities.getString("Hasta") + ": " + to);

        } else if (!from.isEmpty()) {
            dateText = (Utilities.getString("Desde") + ": " + from);

        } else if (!to.isEmpty()) {
            dateText = (Utilities.getString("Hasta") + ": " + to);
        }

        label = new Label(colTemp, rowTemp, dateText, cellFormat);
        sheet.addCell(label);

        rowTemp++;

        if (useBgLogo) {

            File logoMes = new File(CommonReportImages.mes);
            BufferedImage input = ImageIO.read(logoMes);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ImageIO.write(input, PNG, baos);

            // Placed five columns right of the title column on row 1, at 0.49 of its cell span.
            // The span is truncated before scaling: 300 px / 64 = 4, and 4 * 0.49 gives 1.96
            // cells.
            sheet.addImage(new WritableImage( colTemp + 5, 1, input.getWidth() / CELL_DEFAULT_WIDTH * 0.49, input.getHeight() / CELL_DEFAULT_HEIGHT * 0.49, baos.toByteArray()));

        }

        // rowTemp is already one past the date row, so three empty rows follow the header. In the
        // logo example, the date on row 6 gives rowPos 10.
        rowPos = rowTemp + 3;

    }

    /**
     * Single-mode shortcut that uses the report field.
     */
    private void exportTable(ExportableTable table) throws WriteException, ExcelCellExporterException {
        exportTable(table, report);
    }

    /**
     * A bold name line comes first, then one sheet row per table row, with cells in columns 0 to
     * n-1, and finally one empty row. Starting at rowPos 10 with two rows: the name is on 10, the
     * rows on 11 and 12, and rowPos ends at 14.
     */
    private void exportTable(ExportableTable table, ExportableReport eReport) throws WriteException, ExcelCellExporterException {
        colPos = 0;
        WritableFont wfont;
        WritableCellFormat cellFormat;

        wfont = new WritableFont(WritableFont.ARIAL, eReport.getReportStyle().getFontSizeInt());
        wfont.setBoldStyle(WritableFont.BOLD);

        cellFormat = new WritableCellFormat(wfont);

        String tableName = "";
        // An empty name still writes an empty label and takes a row; a non-empty name gets a colon
        // added.
        if (!table.getName().isEmpty()) {
            tableName = table.getName() + ":";
        }

        label = new Label(colPos, rowPos, tableName, cellFormat);
        sheet.addCell(label);

        rowPos++;

        List<ExportableRow> rows = table.getRowList();
        for (ExportableRow row : rows) {
            List<IExportableCell> columns = row.getColumns();
            colPos = 0;
            for (IExportableCell cell : columns) {
                // Each cell's own manager supplies the exporter that writes the value, so this
                // method applies no value formatting itself.
                ICellManager manager = cell.getManager();
                IExcelCellExporter exporter = manager.getExcelCellExporter();

                Object value = cell.getValue();
                Color cellColor = cell.getCellColor();
                try {
                    // The width is set again for each row; every call uses the same value.
                    sheet.setColumnView(colPos, CELL_WIDTH_CUSTOM);
                } catch (NumberFormatException ex) {
                }

                exporter.export(sheet, value, colPos, rowPos, eReport, cellColor, workbook);
                colPos++;
            }
            rowPos++;
        }
        rowPos++;
    }

    private void exportImage(ExportableImage graph) throws IOException {
        final int CELL_DEFAULT_WIDTH = Configuration.getInstance().getConfigurationGeneral().getExcelCellWidth();
        final int CELL_DEFAULT_HEIGHT = Configuration.getInstance().getConfigurationGeneral().getExcelCellHeight();
        
        // Images are always anchored at column 0.
        colPos = 0;
        BufferedImage imageGraph = graph.getImage();





        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        ImageIO.write(imageGraph, PNG, baos);



        Double cellWidth = graph.getCellWidth();
        Double cellHeight = graph.getCellHeight();


        // A width or height set on the image overrides the configured cell size for that image
        // only; a null falls back to the configuration.
        double cw = cellWidth == null ? CELL_DEFAULT_WIDTH : (double) cellWidth;
        double ch = cellHeight == null ? CELL_DEFAULT_HEIGHT : (double) cellHeight;

        // A 640 by 300 image with 64 by 20 cells spans 10.0 by 15.0 cells, and rowPos then moves
        // down by 17.
        double wInCells = imageGraph.getWidth() / cw;
        double hInCells = imageGraph.getHeight() / ch;

        sheet.addImage(new WritableImage( colPos, rowPos, wInCells, hInCells, baos.toByteArray()));
        // The cursor moves by the image height in the cell height used for the image. Two rows of
        // spacing follow.
        rowPos += (int) hInCells + 1;
        rowPos++;
    }

    private void exportText(ExportableText etext) throws WriteException, IOException {

        exportText(etext, report);
    }

    /**
     * Text is framed by two empty rows before and after it, in the same bold font as table names.
     * From rowPos 14, the text lands on 16 and the next object starts on 18.
     */
    private void exportText(ExportableText etext, ExportableReport eReport) throws IOException, WriteException {
        colPos = 0;
        rowPos++;
        rowPos++;

        WritableFont wfont;
        WritableCellFormat cellFormat;

        wfont = new WritableFont(WritableFont.ARIAL, eReport.getReportStyle().getFontSizeInt());
        wfont.setBoldStyle(WritableFont.BOLD);

        cellFormat = new WritableCellFormat(wfont);

        label = new Label(colPos, rowPos, etext.getText(), cellFormat);

        sheet.addCell(label);

        rowPos++;

        rowPos++;

    }
}
