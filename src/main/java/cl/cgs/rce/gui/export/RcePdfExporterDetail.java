/*
 * Builds a PDF report of reliability detail panels with iText, either as a portrait flow or as
 * landscape pages. exportUi asks for a target file in a Swing save dialog and calls the inherited
 * export. makePdf, which overrides the PdfExporter hook, receives the writer and document, sets
 * the page size and any per-flavor template page event, opens the document, and picks fonts and
 * colors for the flavor. It then hands off to createDataVert or createDataHor. Both walk the
 * panels and add the charts and tables chosen by each panel's include flags, turning Swing tables
 * into PDF tables through createTable and format. Static border color and row and column counts
 * are shared between makePdf and createTable.
 */
package cl.cgs.rce.gui.export;

import cl.cgs.rce.gui.RceInputData;
import cl.cgs.rce.ui.RceDetailPanel;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.pdf.PdfExporter;
import cl.cgs.rmes.exported.pdf.PdfExporterLayoutEvent;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventCollahuasi;
import cl.cgs.rmes.exported.pdf.PdfExporterUtils;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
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

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class RcePdfExporterDetail extends PdfExporter {

    /**
     * Stored by makePdf so the landscape layout can pass it to addCollahuasiTitles; it is null
     * until makePdf runs.
     */
    private PdfWriter writer;
    /**
     * Static, so it is shared by every instance: makePdf assigns it for the current flavor and
     * createTable reads it for header fills, borders and the table event.
     */
    private static BaseColor tableBorderColor;
    /**
     * Static scratch values that every createTable call overwrites with the model's column count
     * and row count.
     */
    private static int columnCount;
    private static int rowCount;
    private Window dialog;
    /**
     * Target width and height handed to createPdfImage with every chart; createDataHor replaces it
     * with 600 by 420 on this instance.
     */
    private float[] dimChartImages = new float[]{470, 270};
    private float[] dimParetoImages = new float[]{600, 250};
    private final RceInputData rid;
    /**
     * The constructor replaces this empty default list with the caller's list.
     */
    private List<RceDetailPanel> listaPaneles = new ArrayList<RceDetailPanel>();
    /**
     * Reassigned at the top of each panel iteration, so it always refers to the panel being
     * written.
     */
    private InputExporterDetail IED;
    /**
     * The fonts and colors below stay null until makePdf fills them for the active flavor.
     */
    private Font chapterFont;
    private Font subtitleFont;
    private Font parragraphFont;
    private BaseColor titleColor;
    private BaseColor subtitleColor;
    private BaseColor descriptionColor;
    private BaseColor intervalColor;
    private BaseColor boxColor;
    /**
     * Text form of the full interval, built in makePdf and used in the portrait header and the
     * Andina landscape cover page.
     */
    private String intervalo;
    private String subtitle = "";
    private String description = "";
    /**
     * Read once when the instance is created; later flavor changes are not seen through this
     * field.
     */
    private Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();
    private boolean hasLogos;
    private boolean isVertical;
    private boolean hasTemplate;
    /**
     * Landscape letter is the portrait letter rectangle rotated; it is used whenever isVertical is
     * false.
     */
    private Rectangle pageSizeHor = PageSize.LETTER.rotate();
    private Rectangle pageSizeVert = PageSize.LETTER;

    /**
     * The logo, orientation and template flags are copied out of rid here as primitives, so
     * changing rid afterwards does not affect this exporter.
     */
    public RcePdfExporterDetail(Window dialog, RceInputData rid, List<RceDetailPanel> listaPaneles) {
        this.dialog = dialog;
        this.rid = rid;
        this.listaPaneles = listaPaneles;
        this.hasLogos = rid.hasLogosSub();
        this.isVertical = rid.isVerticalSub();
        this.hasTemplate = rid.hasTemplateSub();
    }

    /**
     * Does nothing if the user cancels the dialog. On approval the wait cursor is shown while
     * exporting, and any exception, from file handling or from PDF building, is reported in a
     * dialog instead of being propagated.
     */
    public void exportUi() {
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setFileFilter(new PdfFileFilter());

        int response = fc.showSaveDialog(dialog);
        if (response == JFileChooser.APPROVE_OPTION) {
            dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                // The chosen file goes through getExportableFile with the "pdf" extension before
                // export receives it.
                File selectedFile = Utilities.getExportableFile(fc.getSelectedFile(), "pdf");
                this.export(selectedFile);
                Utilities.showInfo(dialog, Utilities.getString("Archivo_exportado_exitosamente"));
            } catch (Exception ex) {
                Utilities.showError(dialog, ex);
            } finally {
                // Runs on success and on failure, so the dialog never keeps the wait cursor.
                dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    /**
     * Order matters: the page size and the page event are set before document.open, so they
     * already apply to the first page. Fonts and colors are assigned after opening but before
     * either layout method, which read them.
     */
    @Override
    public void makePdf(PdfWriter writer, Document document) throws ExporterException, DocumentException {

        this.writer = writer;

        // The interval covers the whole range of the interval cutter; its text becomes the header
        // or cover date.
        IInterval interval = rid.getRceUiData().getIntervalCutter().getFullInterval();
        intervalo = PdfExporterUtils.setDefaultInterval(interval);

        //orientation
        if (isVertical) {
            document.setPageSize(pageSizeVert);
        } else {
            document.setPageSize(pageSizeHor);
            if (currentFlavor.isAndina()) {
                // The title passed to the event joins the report title, a colon and the list name;
                // the logo and template flags are negated before being passed.
                PdfExporterTemplatePageEventAndina pageEvent = new PdfExporterTemplatePageEventAndina(
                        Keys.get("Reporte_de_confiabilidad_extendido") + ":"
                        + rid.getRceUiData().getListName(), !hasLogos, !hasTemplate);
                writer.setPageEvent(pageEvent);
                PdfExporterUtils.setAndinaMargin(document);
            } else if (!isVertical && currentFlavor.isCollahuasi()) {
                PdfExporterTemplatePageEventCollahuasi pageEvent = new PdfExporterTemplatePageEventCollahuasi(
                        Keys.get("Reporte_de_confiabilidad_extendido") + ":"
                        + rid.getRceUiData().getListName(), !hasLogos, !hasTemplate);
                // Only the Collahuasi event also receives the raw interval object.
                pageEvent.setInterval(interval);
                writer.setPageEvent(pageEvent);
                PdfExporterUtils.setCollahuasiMargin(document);
            }
        }
        document.newPage();
        document.open();

        // The flavor is looked up again here rather than taken from currentFlavor. Escondida gets
        // its own fonts, colors, subtitle and description, and every other flavor gets the main
        // palette with black text and a gray interval.
        if (MainConfig.getInstance().getActualFlavor().isEscondida()) {
            chapterFont = PdfExporterUtils.FONT_CHAPTER;
            subtitleFont = PdfExporterUtils.FONT_TEXTESCONDIDA;
            subtitleFont.setStyle(Font.BOLD);
            parragraphFont = PdfExporterUtils.FONT_TITLESCONDIDA;
            titleColor = PdfExporterUtils.COLOR_TITLE_ESCONDIDA;
            subtitleColor = PdfExporterUtils.COLOR_SUBTITLE_ESCONDIDA;
            descriptionColor = PdfExporterUtils.COLOR_DESCRIPTION_ESCONDIDA;
            intervalColor = PdfExporterUtils.COLOR_INTERVAL_ESCONDIDA;
            boxColor = BaseColor.WHITE;
            tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;
            subtitle = Utilities.getString("pdfSubtitle");
            description = Utilities.getString("pdfDescription");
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

        // Only the portrait layout writes a header block with the title, interval and logos; the
        // landscape layout relies on the cover page, page events and section titles.
        if (isVertical) {
            // header of document
            PdfExporterUtils.createHeaderNormal(document, Utilities.getString("Reporte_de_confiabilidad_extendido"), intervalo, hasLogos);
            createDataVert(document);
        } else {
            createDataHor(document);
        }
    }

    /**
     * Writes each panel in one continuous flow: a system chapter, then the included sections in
     * the order 0, 1, 3, 2, 4, 5 of the include flags (availability chart, hours Pareto,
     * jack-knife chart and table, failure modes, detentions, indicators). The includes array must
     * have at least six entries, or indexing throws.
     */
    private void createDataVert(Document document) throws DocumentException, ExporterException {
        try {
            //Blank line between the header and the content
            document.add(new Paragraph(Chunk.NEWLINE));

            for (int i = 0; i < listaPaneles.size(); i++) {

                IED = listaPaneles.get(i).getInputExporterDetail();
                boolean[] includes = listaPaneles.get(i).getIncludes();
                // iText LineSeparator arguments: 1-point thickness, 100 percent width, black,
                // centered, offset -2. The same separator is reused under every heading of this
                // panel.
                LineSeparator line = new LineSeparator(1f, 100, BaseColor.BLACK, Element.ALIGN_CENTER, -2);

                Paragraph paragraphSystem = new Paragraph(listaPaneles.get(i).getSelectedSs().getName(), chapterFont);
                Chapter chapterSystem = new ChapterAutoNumber(paragraphSystem);
                // Turning off the new-page trigger lets the system chapter continue on the current
                // page instead of starting a fresh one.
                chapterSystem.setTriggerNewPage(false);
                document.add(chapterSystem);

                if (includes[0] == true) {
                    Paragraph paragraph = new Paragraph(Keys.get("Disponibilidad_y_utilizacion_efectiva"), chapterFont);
                    Chapter chapter = new ChapterAutoNumber(paragraph);
                    chapter.setTriggerNewPage(false);
                    document.add(paragraph);
                    document.add(line);
                    // The chart is rasterized at 570 by 352 pixels, then handed to createPdfImage
                    // with dimChartImages (470 by 270 in portrait).
                    BufferedImage imgAvail = IED.getChartPanelAvail().getChart().createBufferedImage(570, 352);
                    document.add(Chunk.NEWLINE);
                    document.add(PdfExporterUtils.createPdfImage(imgAvail, dimChartImages));
                }

                if (includes[1] == true) {
                    Paragraph paragraph = new Paragraph(Keys.get("Pareto_Horas"), chapterFont);
                    Chapter chapter = new ChapterAutoNumber(paragraph);
                    chapter.setTriggerNewPage(false);
                    document.add(paragraph);
                    document.add(line);
                    BufferedImage imgParetos = IED.getUiChartPanelHours().getChart().createBufferedImage(570, 352);
                    document.add(PdfExporterUtils.createPdfImage(imgParetos, dimChartImages));
                }


                if (includes[3] == true) {

                    document.add(new Paragraph(Chunk.NEWLINE));
                    Paragraph paragraph = new Paragraph(Keys.get("Jack_Knife_Modos_de_Falla"), chapterFont);
                    // Adds 40 points above the jack-knife heading, on top of the blank paragraph
                    // just before it.
                    paragraph.setSpacingBefore(40f);
                    Chapter chapter = new ChapterAutoNumber(paragraph);
                    chapter.setTriggerNewPage(false);
                    document.add(paragraph);
                    document.add(line);

                    BufferedImage imgJKFM = IED.getMesChartPanelJKFM().getChart().createBufferedImage(750, 500);
                    document.add(PdfExporterUtils.createPdfImage(imgJKFM, dimChartImages));

                    document.add(new Paragraph(Chunk.NEWLINE));
                    paragraph = new Paragraph(Keys.get("Modos_de_Falla_Jack_Knife"), chapterFont);
                    chapter = new ChapterAutoNumber(paragraph);
                    chapter.setTriggerNewPage(false);
                    document.add(paragraph);
                    document.add(line);

                    document.add(Chunk.NEWLINE);
                    // A beginCol of 3 drops the first three model columns; for example, a 7-column
                    // jack-knife model gives a 4-column PDF table built from columns 3 to 6.
                    PdfPTable tablejk = createTable(IED.getTableJackKnife(), 3);
                    document.add(tablejk);
                    document.add(Chunk.NEWLINE);
                }


                if (includes[2] == true) {
                    Paragraph paragraph = new Paragraph(Keys.get("Modos_de_Falla"), chapterFont);
                    Chapter chapter = new ChapterAutoNumber(paragraph);
                    chapter.setTriggerNewPage(false);
                    document.add(paragraph);
                    document.add(line);
                    document.add(Chunk.NEWLINE);
                    PdfPTable table = createTable(IED.getTableFM());
                    document.add(table);
                    document.add(Chunk.NEWLINE);
                }

                if (includes[4] == true) {

                    Paragraph paragraph = new Paragraph(Keys.get("Tabla_Detenciones"), chapterFont);
                    paragraph.setSpacingBefore(30f);
                    Chapter chapter = new ChapterAutoNumber(paragraph);
                    chapter.setTriggerNewPage(false);
                    document.add(paragraph);
                    document.add(line);
                    document.add(Chunk.NEWLINE);
                    PdfPTable tableDetentions = createTable(IED.getTableDetentions());
                    document.add(tableDetentions);
                    document.add(Chunk.NEWLINE);
                }
                if (includes[5] == true) {
                    Paragraph paragraph = new Paragraph(Keys.get("Tabla_Indicadores"), chapterFont);
                    Chapter chapter = new ChapterAutoNumber(paragraph);
                    chapter.setTriggerNewPage(false);
                    document.add(paragraph);
                    document.add(line);
                    document.add(Chunk.NEWLINE);
                    PdfPTable tableIndicators = createTable(IED.getTableDetailsIndicators());
                    tableIndicators.setSpacingAfter(30f);
                    document.add(tableIndicators);
                    // A page break follows only the indicators section. If a panel leaves it out,
                    // the next panel's chapter continues on the same page.
                    document.newPage();
                }
            }
        } catch (DocumentException ex) {
            Logger.getLogger(RcePdfExporterDetail.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } catch (ExporterException ex) {
            Logger.getLogger(RcePdfExporterDetail.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }

    /**
     * Landscape layout: each included section gets its own page, headed either by Collahuasi
     * titles drawn through the writer or by a default title, in the same section order as the
     * portrait layout.
     */
    private void createDataHor(Document document) throws DocumentException, ExporterException {

        // This overwrites the field for this instance, so landscape charts use 600 by 420.
        dimChartImages = new float[]{600, 420};
        LineSeparator line = new LineSeparator(1f, 100, BaseColor.BLACK, Element.ALIGN_CENTER, -2);

        try {
            // Andina opens with a cover page holding only the centered interval, pushed down by
            // 420 points of spacing. Collahuasi opens with a near-empty first page, and other
            // flavors start directly with content.
            if (currentFlavor.isAndina()) {
                Paragraph fecha = new Paragraph(this.intervalo, FontFactory.getFont(FontFactory.HELVETICA, 13, Font.NORMAL, this.intervalColor));
                fecha.setAlignment(Element.ALIGN_CENTER);
                fecha.setSpacingBefore(420);
                document.add(fecha);
                document.newPage();
            } else if (currentFlavor.isCollahuasi()) {
                document.add(Chunk.NEWLINE);
                document.newPage();
            }
            for (int i = 0; i < listaPaneles.size(); i++) {

                IED = listaPaneles.get(i).getInputExporterDetail();
                boolean[] includes = listaPaneles.get(i).getIncludes();
                String selectedSys = listaPaneles.get(i).getSelectedSs().getName();


                // Collahuasi does not add the system chapter; the system name is instead passed
                // with every section title to addCollahuasiTitles.
                if (!currentFlavor.isCollahuasi()) {
                    Paragraph paraSystem = new Paragraph(selectedSys, chapterFont);
                    Chapter chapterSystem = new ChapterAutoNumber(paraSystem);
                    chapterSystem.setTriggerNewPage(false);
                    document.add(chapterSystem);
                }

                if (includes[0] == true) {

                    if (currentFlavor.isCollahuasi()) {
                        PdfExporterUtils.addCollahuasiTitles(
                                writer,
                                Keys.get("Disponibilidad_y_utilizacion_efectiva"),
                                selectedSys);
                    } else {
                        PdfExporterUtils.addDefaultTitle(document, Keys.get("Disponibilidad_y_utilizacion_efectiva"));
                    }

                    // The availability chart uses the same 570 by 352 raster as in portrait, but
                    // with the larger landscape target size.
                    BufferedImage imgAvail = IED.getChartPanelAvail().getChart().createBufferedImage(570, 352);
                    Image imgpdfAvail = PdfExporterUtils.createPdfImage(imgAvail, dimChartImages);
                    imgpdfAvail.setSpacingBefore(10f);
                    document.add(imgpdfAvail);
                    document.newPage();

                }

                if (includes[1] == true) {

                    if (currentFlavor.isCollahuasi()) {
                        PdfExporterUtils.addCollahuasiTitles(
                                writer,
                                Keys.get("Pareto_Horas"),
                                selectedSys);
                    } else {
                        PdfExporterUtils.addDefaultTitle(document, Keys.get("Pareto_Horas"));
                    }

                    // The Pareto chart is rasterized at 670 by 422 here, larger than in portrait,
                    // and gets 25 points of spacing above and below.
                    BufferedImage imgParetos = IED.getUiChartPanelHours().getChart().createBufferedImage(670, 422);
                    Image imgPdfParetoHour = PdfExporterUtils.createPdfImage(imgParetos, dimChartImages);
                    imgPdfParetoHour.setSpacingBefore(25f);
                    imgPdfParetoHour.setSpacingAfter(25f);
                    document.add(imgPdfParetoHour);
                    document.newPage();
                }

                if (includes[3] == true) {

                    if (currentFlavor.isCollahuasi()) {
                        PdfExporterUtils.addCollahuasiTitles(
                                writer,
                                Keys.get("Jack_Knife_Modos_de_Falla"),
                                selectedSys);
                    } else {
                        PdfExporterUtils.addDefaultTitle(document, Keys.get("Jack_Knife_Modos_de_Falla"));
                    }

                    BufferedImage imgJKFM = IED.getMesChartPanelJKFM().getChart().createBufferedImage(800, 600);
                    Image pdfImgJKFM = PdfExporterUtils.createPdfImage(imgJKFM, dimChartImages);
                    pdfImgJKFM.setSpacingAfter(10f);
                    pdfImgJKFM.setSpacingBefore(10f);
                    document.add(pdfImgJKFM);

                    // Collahuasi moves the jack-knife table to a new page with its own titles,
                    // while other flavors put the table title right after the chart in the same
                    // flow.
                    if (currentFlavor.isCollahuasi()) {
                        document.newPage();
                        PdfExporterUtils.addCollahuasiTitles(
                                writer,
                                Keys.get("Modos_de_Falla_Jack_Knife"),
                                selectedSys);
                    } else {
                        PdfExporterUtils.addDefaultTitle(document, Keys.get("Modos_de_Falla_Jack_Knife"));
                    }

                    PdfPTable tablejk = createTable(IED.getTableJackKnife(), 3);
                    tablejk.setSpacingBefore(10f);
                    document.add(tablejk);

                    document.newPage();
                }

                if (includes[2] == true) {

                    if (currentFlavor.isCollahuasi()) {
                        PdfExporterUtils.addCollahuasiTitles(
                                writer,
                                Keys.get("Modos_de_Falla"),
                                selectedSys);
                    } else {
                        PdfExporterUtils.addDefaultTitle(document, Keys.get("Modos_de_Falla"));
                    }

                    PdfPTable table = createTable(IED.getTableFM());
                    table.setSpacingBefore(10f);
                    document.add(table);
                    document.newPage();
                }

                if (includes[4] == true) {

                    if (currentFlavor.isCollahuasi()) {
                        PdfExporterUtils.addCollahuasiTitles(
                                writer,
                                Keys.get("Tabla_Detenciones"),
                                selectedSys);
                    } else {
                        PdfExporterUtils.addDefaultTitle(document, Keys.get("Tabla_Detenciones"));
                    }

                    PdfPTable tableDetentions = createTable(IED.getTableDetentions());
                    tableDetentions.setSpacingBefore(10f);
                    document.add(tableDetentions);
                    document.newPage();
                }

                // This last section ends without its own page break; the check below adds one only
                // between panels.
                if (includes[5] == true) {

                    if (currentFlavor.isCollahuasi()) {
                        PdfExporterUtils.addCollahuasiTitles(
                                writer,
                                Keys.get("Tabla_Indicadores"),
                                selectedSys);
                    } else {
                        PdfExporterUtils.addDefaultTitle(document, Keys.get("Tabla_Indicadores"));
                    }

                    PdfPTable tableIndicators = createTable(IED.getTableDetailsIndicators());
                    tableIndicators.setSpacingBefore(10f);
                    document.add(tableIndicators);
                }

                // Skips the break after the last panel, so no page break follows the final
                // content.
                if (i < listaPaneles.size() - 1) {
                    document.newPage();
                }
            }
        } catch (DocumentException ex) {
            Logger.getLogger(RcePdfExporterDetail.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } catch (ExporterException ex) {
            Logger.getLogger(RcePdfExporterDetail.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }

    /**
     * Shorthand that copies every model column, starting at index 0.
     */
    private PdfPTable createTable(JTable table) {
        return createTable(table, 0);
    }

    /**
     * Reads from the TableModel, not the view, so column reordering or row sorting in the JTable
     * is not reflected. The first row repeats the column names with the flavor's border color, and
     * each body cell holds the text from format. beginCol must be below the model's column count,
     * so that the PDF table gets at least one column.
     */
    private PdfPTable createTable(JTable table, int beginCol) {
        TableModel tableModel;
        tableModel = table.getModel();



        columnCount = tableModel.getColumnCount();
        PdfPTable pdfTable = new PdfPTable(columnCount - beginCol);
        pdfTable.setWidthPercentage(100);

        for (int col = beginCol; col < columnCount; col++) {
            String columnName = tableModel.getColumnName(col);

            Phrase phrase = new Phrase(columnName, PdfExporterUtils.FONT_TABLE_HEADER);
            PdfPCell cell = new PdfPCell(phrase);

            cell.setBackgroundColor(tableBorderColor);
            cell.setBorderColor(tableBorderColor);
            // The header cell's fill and border both use tableBorderColor, so the header appears
            // as one solid band.
            PdfExporterUtils.borderHeaderCell(cell, tableBorderColor);

            pdfTable.addCell(cell);
        }

        rowCount = tableModel.getRowCount();
        for (int row = 0; row < rowCount; row++) {
            for (int col = beginCol; col < columnCount; col++) {
                Object obj = tableModel.getValueAt(row, col);
                String objStr = format(obj, table, row, col);

                PdfPCell cell = new PdfPCell();
                cell.setPhrase(new Phrase(objStr, PdfExporterUtils.FONT_TABLE_BODY));
                cell.setBackgroundColor(PdfExporterUtils.COLOR_TABLE_BODY_BG);
                cell.setBorderColor(PdfExporterUtils.COLOR_TABLE_BODY_BORDER);
                // Receives the model row and column indices together with the full row and column
                // counts, so the border helper can tell edge cells apart.
                PdfExporterUtils.bordertBodyCell(cell, row, col, tableBorderColor, rowCount, columnCount);

                pdfTable.addCell(cell);
            }
        }
        // Marks the first row as a header, so iText repeats it on every page when a long table
        // splits.
        pdfTable.setHeaderRows(1);
        // The layout event gets the same border color used for the header cells.
        pdfTable.setTableEvent(new PdfExporterLayoutEvent(tableBorderColor));

        return pdfTable;
    }

    /**
     * Turns one cell value into the text a Swing renderer would show, so the PDF matches the
     * on-screen formatting. Null gives an empty string. The renderer is chosen by the value's
     * class through getDefaultRenderer, so renderers set on individual columns are ignored.
     */
    private static String format(Object obj, final JTable table, final int row, final int column) {
        if (obj != null) {
            TableCellRenderer tcr = table.getDefaultRenderer(obj.getClass());
            // Any class renderer that is a DefaultTableCellRenderer is replaced by the table's
            // renderer for Object.
            if (tcr instanceof DefaultTableCellRenderer) {
                tcr = table.getDefaultRenderer(Object.class);
            }

            // Any Double ignores the table's renderers and uses the renderer of a
            // DoubleCellManager built with 2 and false.
            if (obj instanceof Double) {
                DoubleCellManager doubleManager = new DoubleCellManager(2, false);
                tcr = doubleManager.getTableCellRenderer();
            }

            // Rendered as neither selected nor focused, so selection state does not leak into the
            // text.
            Component c = tcr.getTableCellRendererComponent(table, obj, false, false, row, column);

            // Label renderers give their displayed text. Any other component falls back to
            // toString, so a Double from a non-label renderer would print raw, such as "3.14159".
            if (c instanceof JLabel) {
                JLabel label = (JLabel) c;
                return label.getText();
            }

            return obj.toString();
        }
        return "";
    }
}
