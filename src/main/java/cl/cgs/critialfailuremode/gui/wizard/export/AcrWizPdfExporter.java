/*
 * Renders a root cause analysis wizard into an iText PDF. makePdf chooses the page orientation,
 * the per-flavor page events, the fonts and the colors, draws a header and then calls createData.
 * createData walks the wizard context's map of template panels and turns each exported panel into
 * a two-column table: a rotated section label on the left and the panel's tables, text or images
 * on the right. makePdf stores the fonts, colors, formatted interval and writer in fields, so
 * createData and createData4 must run after it. The static createTable and format helpers convert
 * a Swing JTable into a PdfPTable and read the static tableBorderColor, which makePdf also sets.
 */
package cl.cgs.critialfailuremode.gui.wizard.export;

import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.gui.wizard.pages.AcrWizardPanelPage2;
import cl.cgs.critialfailuremode.gui.wizard.pages.AcrWizardTemplatePanel1;
import cl.cgs.critialfailuremode.gui.wizard.pages.AcrWizardTemplatePanel2;
import cl.cgs.critialfailuremode.gui.wizard.pages.AcrWizardTemplatePanel3;
import cl.cgs.critialfailuremode.gui.wizard.pages.AcrWizardTemplatePanel4;
import cl.cgs.critialfailuremode.gui.wizard.pages.AcrWizardTemplatePanel5Rf;
import cl.cgs.critialfailuremode.gui.wizard.pages.AcrWizardTemplatePanel6;
import cl.cgs.critialfailuremode.gui.wizard.pages.AcrWizardTemplatePanel7;
import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardTemplatePanelAbstract;
import cl.cgs.rmes.exported.pdf.PdfExporter;
import cl.cgs.rmes.exported.pdf.PdfExporterLayoutEvent;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventCollahuasi;
import cl.cgs.rmes.exported.pdf.PdfExporterUtils;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import com.itextpdf.text.BaseColor;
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
import com.itextpdf.text.pdf.PdfPHeaderCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Extends PdfExporter, which hands a writer and a document to makePdf. Each makePdf call
 * overwrites the instance fields set by the previous one, and also the static table color and
 * counters.
 */
public class AcrWizPdfExporter extends PdfExporter {

    /**
     * Kept from makePdf so that createData can pass it to PdfExporterUtils.addCollahuasiTitles for
     * landscape Collahuasi exports.
     */
    private PdfWriter writer;
    /**
     * Static, so it holds the value set by whichever instance last ran makePdf; the static
     * createTable reads it for header backgrounds, borders and the table event.
     */
    private static BaseColor tableBorderColor;
    /**
     * Static counters written by createTable for each table it builds and passed to the body
     * border helper; the next table overwrites them.
     */
    private static int columnCount;
    private static int rowCount;
    /**
     * Size passed with the Ishikawa diagram image to createPdfImage; createData then scales the
     * resulting image to 60 percent.
     */
    private float[] ishikawaDimension = new float[]{800f, 340f};
    /**
     * Size passed to createPdfImage for the template 1 images, which createData also reuses under
     * template 7.
     */
    private float imagesDimension[] = {(float) 100, (float) 100};
    /**
     * Supplies the interval and the title that makePdf turns into header text.
     */
    private AcrWizExporterHeaderInfo headerInfo;
    private Font chapterFont;
    private Font subtitleFont;
    private Font parragraphFont;
    /**
     * These colors are chosen per flavor in makePdf; createData builds its table fonts from
     * descriptionColor and boxColor and uses subtitleColor as the header-band background.
     */
    private BaseColor intervalColor;
    private BaseColor descriptionColor;
    private BaseColor subtitleColor;
    private BaseColor titleColor;
    private BaseColor boxColor;
    private final JDialog dialog;
    /**
     * Header subtitle: makePdf sets it from headerInfo's title and, for the Escondida flavor,
     * replaces it with a fixed text before the header is drawn.
     */
    private String subText = "";
    private String descriptionText = "";
    private AcrWizardContext contextWizard;
    /**
     * True selects portrait letter pages with a numbered chapter heading; false selects landscape
     * letter pages, with flavor-specific page events for Andina and Collahuasi.
     */
    private boolean isVertical;
    /**
     * Passed negated to the Andina and Collahuasi page events, and unchanged to the header.
     */
    private final boolean hasLogo;
    private final boolean hasTemplate;
    /**
     * Landscape is the letter size rotated, so its width is 792 points and its height 612.
     */
    private Rectangle pageSizeHor = PageSize.LETTER.rotate();
    private Rectangle pageSizeVert = PageSize.LETTER;
    /**
     * Read once, when the exporter is created; the flavor checks in makePdf and createData pick
     * page events, header, fonts and page breaks.
     */
    private Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();
    /**
     * Interval text from PdfExporterUtils.setDefaultInterval; it goes into the header and, for
     * landscape Andina, onto the opening page.
     */
    private String intervalo;

    /**
     * Only stores the settings; nothing is read from the wizard and nothing is written until
     * makePdf runs.
     */
    public AcrWizPdfExporter(JDialog dialog, AcrWizExporterHeaderInfo headerInfo, AcrWizardContext contextWizard,
            boolean isVertical, boolean hasLogo, boolean hasTemplate) {
        this.dialog = dialog;
        this.headerInfo = headerInfo;
        this.contextWizard = contextWizard;
        this.isVertical = isVertical;
        this.hasLogo = hasLogo;
        this.hasTemplate = hasTemplate;
    }

    /**
     * Sets the page size and the page events before document.open, so they apply from the first
     * page on. It then chooses fonts and colors, draws the header and hands the body to
     * createData. DocumentException and ExporterException raised inside createData are logged
     * there and never reach this method's caller.
     */
    @Override
    public void makePdf(PdfWriter writer, Document document) throws ExporterException, DocumentException {
        this.writer = writer;
        IInterval interval = headerInfo.getInterval();
        // Formatted once here and kept in intervalo so the header and createData use the same
        // text.
        intervalo = PdfExporterUtils.setDefaultInterval(interval);
        this.subText = headerInfo.getTitle();

        // Portrait exports get no page event and keep the document's margins. Andina is tested
        // before Collahuasi, so a flavor that answers true to both gets the Andina event.
        if (isVertical) {
            document.setPageSize(pageSizeVert);
        } else {
            document.setPageSize(pageSizeHor);
            if (currentFlavor.isAndina()) {
                // The event receives the analysis title joined to subText by a colon, plus the
                // negated logo and template flags.
                PdfExporterTemplatePageEventAndina RaePageEvent = new PdfExporterTemplatePageEventAndina(Keys.get("Analisis_Causa_Raiz") + ":" + subText, !hasLogo, !hasTemplate);
                writer.setPageEvent(RaePageEvent);
            } else if (!isVertical && currentFlavor.isCollahuasi()) {
                PdfExporterTemplatePageEventCollahuasi pageEvent = new PdfExporterTemplatePageEventCollahuasi(Keys.get("Analisis_Causa_Raiz") + ":" + subText, !hasLogo, !hasTemplate);
                // Only the Collahuasi event receives the interval; the Andina event gets just the
                // title text.
                pageEvent.setInterval(interval);
                writer.setPageEvent(pageEvent);
            }
            // Horizontal margins are applied for every landscape export, whichever flavor it is.
            PdfExporterUtils.setHorizontalMargin(document);

        }

        document.newPage();
        document.open();
        // Escondida gets its own fonts and colors and a fixed subtitle. Every other flavor gets
        // the default text fonts, black subtitle and description colors and a gray interval color.
        // boxColor is white in both cases; tableFontHeader uses it so that header text stands out
        // on the subtitleColor background.
        if (currentFlavor.isEscondida()) {
            chapterFont = PdfExporterUtils.FONT_CHAPTER;
            subtitleFont = PdfExporterUtils.FONT_TEXTESCONDIDA;
            parragraphFont = PdfExporterUtils.FONT_TITLESCONDIDA;
            titleColor = PdfExporterUtils.COLOR_TITLE_ESCONDIDA;
            subtitleColor = PdfExporterUtils.COLOR_SUBTITLE_ESCONDIDA;
            descriptionColor = PdfExporterUtils.COLOR_DESCRIPTION_ESCONDIDA;
            intervalColor = PdfExporterUtils.COLOR_INTERVAL_ESCONDIDA;
            boxColor = BaseColor.WHITE;
            // tableBorderColor is assigned in both branches because the static createTable cannot
            // read instance colors.
            tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;
            // Replaces the title copied from headerInfo above, so an Escondida header never shows
            // that title.
            subText = "Template";
            descriptionText = "Acr Wizard";
        } else {
            this.chapterFont = PdfExporterUtils.FONT_CHAPTER;
            this.subtitleFont = PdfExporterUtils.FONT_TEXT;
            this.parragraphFont = PdfExporterUtils.FONT_TEXT;
            this.titleColor = PdfExporterUtils.COLOR_TITLE_MAIN;
            this.subtitleColor = BaseColor.BLACK;
            this.descriptionColor = BaseColor.BLACK;
            this.intervalColor = BaseColor.GRAY;
            this.boxColor = BaseColor.WHITE;
            tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG;

        }

        // The header is drawn for every portrait export, but in landscape only for Andina and
        // Collahuasi; other landscape flavors go straight to createData.
        if (isVertical) {
            PdfExporterUtils.createHeaderNormal(document, Keys.get("Analisis_Causa_Raiz"), subText, intervalo, hasLogo);
        } else if (currentFlavor.isAndina() || currentFlavor.isCollahuasi()) {
            PdfExporterUtils.createHeaderNormal(document, Keys.get("Analisis_Causa_Raiz"), subText, intervalo, hasLogo);
        }
        createData(document);
    }

    /**
     * Writes the body: an opening block that depends on orientation and flavor, then one
     * two-column table per exported template panel, in whatever order the map's key set returns.
     * Keys 1 to 7 each have their own block and cast, so the panel stored under a key must be of
     * that key's class; other keys produce nothing. A DocumentException or ExporterException ends
     * the loop at the catch, and templates added before it stay in the document.
     */
    private void createData(Document document) {
        try {
            Image img;

            // Landscape Andina: the interval is centered 420 points below the top margin on an
            // otherwise empty page, then a page break starts the templates on the next page.
            if (!isVertical && currentFlavor.isAndina()) {
                Paragraph fecha = new Paragraph(intervalo, FontFactory.getFont(FontFactory.HELVETICA, 13, Font.NORMAL, intervalColor));
                fecha.setAlignment(Paragraph.ALIGN_CENTER);
                fecha.setSpacingBefore(420);
                document.add(fecha);
                document.newPage();
            } else if (isVertical) {
                document.add(new Paragraph(Chunk.NEWLINE));
                LineSeparator line = new LineSeparator(1, 100, BaseColor.BLACK, Element.ALIGN_CENTER, -2);
                Paragraph paragraph2 = new Paragraph(Keys.get("ACR"), chapterFont);
                ChapterAutoNumber chapter = new ChapterAutoNumber(paragraph2);
                chapter.setTriggerNewPage(false);
                document.add(chapter);
                document.add(line);
            } else if (!isVertical && currentFlavor.isCollahuasi()) {
                document.add(Chunk.NEWLINE);
                document.newPage();
                PdfExporterUtils.addCollahuasiTitles(writer,Keys.get("ACR"), subText);
            }
            
            // One 6-point label paragraph is shared by every template block; each block clears it
            // and adds its own text before wrapping it in the rotated left cell.
            Paragraph textVert = new Paragraph("",new Font(Font.FontFamily.HELVETICA, 6, Font.NORMAL));
            boolean template1Written=false;
            // Body text uses descriptionColor, headers use bold boxColor, first-column values use
            // bold descriptionColor, and causeFont marks one cell of template 5.
            Font tableFont= new Font(Font.FontFamily.HELVETICA, 7, Font.NORMAL, descriptionColor);
            Font tableFontHeader= new Font(Font.FontFamily.HELVETICA, 7, Font.BOLD,boxColor);
            Font colBold = new Font(Font.FontFamily.HELVETICA, 7, Font.BOLD,  descriptionColor);
            Font causeFont = new Font(Font.FontFamily.HELVETICA, 7, Font.BOLD, new BaseColor(255,0,51));
            // Relative widths of each panel's label column and content column. With the portrait
            // total width of 560 points they come to 28 and 532 points.
            float [] columnWidths={5f,95f};
            Map <Integer,AcrWizardTemplatePanelAbstract> mapPanelsTemplate= contextWizard.getMapPanelsTemplate();
            textVert.setAlignment(Element.ALIGN_CENTER);
            document.add(Chunk.NEWLINE);
            // Each pass builds a fresh panelFull; continue on a panel that is not exported moves
            // to the next key without adding anything.
            for (int numberTemplate : mapPanelsTemplate.keySet()) {
                AcrWizardTemplatePanelAbstract panelAbstract = mapPanelsTemplate.get(numberTemplate);
                List<Object> listExportableItems = panelAbstract.getListExportableItems();
                System.out.println("Template Panel nº:  " + numberTemplate);

                PdfPTable panelFull = new PdfPTable(2);
                // The width is locked: 560 points in portrait, and in landscape 30 points less
                // than the document's right edge. For example, a 792-point page with right margin
                // m gives 762 minus m.
                panelFull.setTotalWidth((isVertical)?560:(document.right() -30));
                panelFull.setLockedWidth(true);
                // Template 1 is guarded by the flag, so at most one template 1 table is written
                // per createData call.
                if (numberTemplate == 1) {
                    if(!template1Written){
                        if(!panelAbstract.isExport()){
                            // When template 1 is skipped, template1Written stays false. Template 7 still
                            // reads panel 1's images directly, whatever panel 1's export setting is.
                            continue;
                        }
                        // title1 holds the two header cells; template1 holds the text cell under
                        // the first header and the image cell under the second.
                        PdfPTable title1 = new PdfPTable(2);
                        PdfPTable template1 = new PdfPTable(2);
                        PdfPCell col1 = new PdfPCell(new Phrase("Descripción del problema", tableFontHeader));
                        PdfPCell col2 = new PdfPCell(new Phrase("Estándares disponibles", tableFontHeader));
                        col1.setBorder(Rectangle.NO_BORDER);
                        col2.setBorder(Rectangle.NO_BORDER);
                        col1.setBackgroundColor(subtitleColor);
                        col2.setBackgroundColor(subtitleColor);
                        title1.setExtendLastRow(false);
                        title1.addCell(col1);
                        title1.addCell(col2);
                        PdfPCell cel1 = new PdfPCell();
                        PdfPCell cel2 = new PdfPCell();
                        cel1.setBorder(Rectangle.NO_BORDER);
                        cel2.setBorder(Rectangle.NO_BORDER);
                        
                        textVert.clear();
                        textVert.add("Definición del problema");
                        textVert.setAlignment(Element.ALIGN_CENTER);
                        PdfPCell cel = new PdfPCell(textVert);
                        // A rotation of 90 degrees makes the label run vertically in the narrow
                        // left column, centered both ways.
                        cel.setRotation(90);
                        cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                        panelFull.addCell(cel);
                        
                        
                        // Template 1 items may mix Strings and BufferedImages. Strings become
                        // paragraphs in the left cell, images gather in one centered paragraph for
                        // the right cell, and other types are ignored.
                        AcrWizardTemplatePanel1 templatePanel1 = (AcrWizardTemplatePanel1) panelAbstract;
                        listExportableItems = templatePanel1.getListExportableItems();
                        Paragraph p = new Paragraph();
                        p.setAlignment(Element.ALIGN_CENTER);
                        for (Object item1 : listExportableItems) {
                            Image ima;
                            if (item1 instanceof String) {
                                String resume = (String) item1;
                                cel1.addElement(new Paragraph(resume, tableFont));
                                cel1.setVerticalAlignment(Element.ALIGN_CENTER);
                            }
                            if (item1 instanceof BufferedImage) {
                                BufferedImage image = (BufferedImage) item1;
                                ima = PdfExporterUtils.createPdfImage(image, imagesDimension);
                                // The image is scaled to 60 percent of the size createPdfImage
                                // returns. It is wrapped in a chunk at offset 0,0 with leading
                                // change on, so several images flow in a line and the line grows
                                // to the image height.
                                ima.scalePercent(60);
                                p.add(new Chunk(ima, 0, 0, true));
                            }
                        }

                        cel2.addElement(p);
                        template1.addCell(cel1);
                        template1.addCell(cel2);
                        // A one-column wrapper stacks the header table above the content table;
                        // zero default border width keeps the wrapper's own cells borderless.
                        PdfPTable template1full = new PdfPTable(1);
                        template1full.getDefaultCell().setBorderWidth(0f);
                        template1full.addCell(title1);
                        template1full.completeRow();
                        template1full.addCell(template1);
                        panelFull.addCell(template1full);
                        // The 5:95 split is set before document.add lays the table out on the
                        // page.
                        panelFull.setWidths(columnWidths);
                        document.add(panelFull);
                        // Set only after the table has been added, so a skipped template 1 leaves
                        // it false.
                        template1Written=true;
                    }
                }
                // Template 2: the label comes from the page's getTitulo, and the content is the
                // JTable that must be the first exportable item.
                if(numberTemplate==2){
                    if(!panelAbstract.isExport()){
                        continue;
                    }
                    AcrWizardTemplatePanel2 templatePanel2 = (AcrWizardTemplatePanel2) panelAbstract;
                    AcrWizardPanelPage2 page= (AcrWizardPanelPage2) templatePanel2.getPage();
                    textVert.clear();
                    textVert.add(page.getTitulo());
                    textVert.setAlignment(Element.ALIGN_CENTER);
                    PdfPCell cel = new PdfPCell(textVert);
                    cel.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cel.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cel.setRotation(90);
                    panelFull.addCell(cel);
                   
                    JTable table2 = (JTable) templatePanel2.getListExportableItems().get(0);
                    // One PDF column per JTable column; the header cells carry the column names on
                    // the subtitleColor band.
                    PdfPTable pdfTable2 = new PdfPTable(table2.getColumnCount());
                    for (int i = 0; i < table2.getColumnCount(); i++) {
                        Paragraph p2H= new Paragraph(table2.getColumnName(i), tableFontHeader);
                        p2H.setAlignment(Element.ALIGN_LEFT);
                        PdfPCell cel2H= new PdfPCell(p2H);
                        cel2H.setBackgroundColor(subtitleColor);
                        pdfTable2.addCell(cel2H);
                       
                    }
                    // Each model value must be non-null, because toString is called on it; values
                    // in column 0 are bold.
                    for (int i = 0; i < table2.getRowCount(); i++) {
                        for (int j = 0; j < table2.getColumnCount(); j++) {
                            Paragraph p2;
                            if (j == 0) {
                                p2 = new Paragraph(table2.getModel().getValueAt(i, j).toString(),colBold);
                            } else {
                                p2 = new Paragraph(table2.getModel().getValueAt(i, j).toString(),tableFont);
                            }
                            p2.setAlignment(Element.ALIGN_LEFT);
                            PdfPCell cel2 = new PdfPCell(p2);
                            cel2.setBorder(Rectangle.NO_BORDER);
                            pdfTable2.addCell(cel2);
                        }
                    }
                    // Two widths, so the JTable must have exactly two columns. Any other count
                    // makes setWidths throw DocumentException, which ends createData at its catch.
                    float [] table2Widths={15,85};
                    pdfTable2.setWidths(table2Widths);
                    panelFull.setWidths(columnWidths);
                    panelFull.addCell(pdfTable2);
                    document.add(panelFull);
                }
                // Template 3: only rows 0 and 1 of the JTable are exported, so the model needs at
                // least two rows with non-null values.
                if (numberTemplate == 3) {
                    if(!panelAbstract.isExport()){
                        continue;
                    }
                    textVert.clear();
                    AcrWizardTemplatePanel3 templatePanel3 = (AcrWizardTemplatePanel3) panelAbstract;
                    textVert.add("Objetivo\n(SMART)");
                    textVert.setAlignment(Element.ALIGN_CENTER);
                    PdfPCell cel3 = new PdfPCell(textVert);
                    cel3.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cel3.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cel3.setRotation(90);
                    panelFull.addCell(cel3);
                    
                    JTable table3 = (JTable) templatePanel3.getListExportableItems().get(0);
                    // Values after the first column use a bold font in a fixed RGB color of their
                    // own, unlike the tableFont of the other templates.
                    Font table3ColFont=new Font(Font.FontFamily.HELVETICA, 7, Font.BOLD, new BaseColor(3,104,180));
                    PdfPTable pdfTable3= new PdfPTable(table3.getColumnCount());
                    // The header text goes in the first cell and an empty cell with the same
                    // background fills the second, so the header reads as one band. completeRow
                    // pads the row if the table has more columns than these two cells.
                    Paragraph header2 = new Paragraph("Modo de falla y Función del equipo", tableFontHeader);
                    header2.setAlignment(Element.ALIGN_LEFT);
                    PdfPCell cel2H= new PdfPCell(header2);
                    cel2H.setBackgroundColor(subtitleColor);
                    PdfPCell headerFill= new PdfPCell();
                    headerFill.setBackgroundColor(subtitleColor);
                    pdfTable3.addCell(cel2H);
                    pdfTable3.addCell(headerFill);
                    pdfTable3.completeRow();
                    for (int i = 0; i < 2; i++) {
                        for (int j = 0; j < table3.getColumnCount(); j++) {
                            Paragraph p3;
                            if (j == 0) {
                                p3 = new Paragraph(table3.getModel().getValueAt(i, j).toString(),colBold);
                            } else {
                                p3 = new Paragraph(table3.getModel().getValueAt(i, j).toString(),table3ColFont);
                            }
                            p3.setAlignment(Element.ALIGN_LEFT);
                            PdfPCell cel3I = new PdfPCell(p3);
                            cel3I.setVerticalAlignment(Element.ALIGN_TOP);
                            cel3I.setBorder(Rectangle.NO_BORDER);
                            pdfTable3.addCell(cel3I);
                        }
                    }
                    // Two widths here too, so the template 3 JTable must have exactly two columns.
                    float [] table3Widths={25f,75f};
                    pdfTable3.setWidths(table3Widths);
                    panelFull.addCell(pdfTable3);
                    panelFull.setWidths(columnWidths);
                    document.add(panelFull);
                    // Landscape Collahuasi breaks the page after template 3.
                    if (!isVertical && currentFlavor.isCollahuasi()) {
                        document.newPage();
                    }
                }
                // Template 4: the first exportable item must be a BufferedImage; it is shown under
                // a header band in a one-column table.
                if (numberTemplate == 4 ) {
                    if(!panelAbstract.isExport()){
                        continue;
                    }
                    AcrWizardTemplatePanel4 templatePanel4= (AcrWizardTemplatePanel4) panelAbstract;
                       textVert.clear();
                    textVert.add("Identificación de causas directas\n(Identificar todas las potenciales causas\ndirectas del problema)");
                    textVert.setAlignment(Element.ALIGN_CENTER);
                    PdfPCell cel4 = new PdfPCell(textVert);
                    cel4.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cel4.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cel4.setRotation(90);
                    panelFull.addCell(cel4);
                    PdfPTable pdfTable4= new PdfPTable(1);
                    Paragraph p2H = new Paragraph("d iagrama Ishikawa", tableFontHeader);
                    p2H.setAlignment(Element.ALIGN_LEFT);
                    PdfPCell cel2H= new PdfPCell(p2H);
                    cel2H.setBorder(Rectangle.NO_BORDER);
                    cel2H.setBackgroundColor(subtitleColor);
                    pdfTable4.addCell(cel2H);
                    BufferedImage image= (BufferedImage)templatePanel4.getListExportableItems().get(0);
                    // Built at the Ishikawa size and then scaled to 60 percent, so it stays
                    // smaller than the built size.
                    img=PdfExporterUtils.createPdfImage(image, ishikawaDimension);
                    img.scalePercent(60);
                    PdfPCell celImage= new PdfPCell(img);
                    celImage.setBorder(Rectangle.NO_BORDER);
                    pdfTable4.addCell(celImage);
                    panelFull.setWidths(columnWidths);
                    panelFull.addCell(pdfTable4);
                    document.add(panelFull);
                    // A page break follows template 4 for every flavor except Collahuasi, in
                    // either orientation.
                    if (!currentFlavor.isCollahuasi()) {
                        document.newPage();
                    }
                }
                // Template 5: every exportable item must be a JTable. Each one becomes a row of
                // the single-column full5, so several tables stack under one label.
                if (numberTemplate == 5) {
                    if(!panelAbstract.isExport()){
                        continue;
                    }
                    PdfPTable full5 = new PdfPTable(1);
                    textVert.clear();
                    textVert.add("Identificaciones de causas raíces\n(5 por qués, mostrando hipótesis y análisis\nrealizados para validarlas o rechazarlas)");
                    textVert.setAlignment(Element.ALIGN_CENTER);
                    PdfPCell cel5 = new PdfPCell(textVert);
                    cel5.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cel5.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cel5.setRotation(90);
                    panelFull.addCell(cel5);
                    AcrWizardTemplatePanel5Rf templatePanel5 = (AcrWizardTemplatePanel5Rf) panelAbstract;
                    // With an empty list, panelFull is never added to the document, so template 5
                    // is missing from the output even when it is marked for export.
                    if(!templatePanel5.getListExportableItems().isEmpty()){
                        for (int i = 0; i < templatePanel5.getListExportableItems().size(); i++) {
                        JTable table5 = (JTable) templatePanel5.getListExportableItems().get(i);
                        PdfPTable pdfTable5 = new PdfPTable(table5.getColumnCount());
                        for (int j = 0; j < table5.getColumnCount(); j++) {
                            Paragraph p5H = new Paragraph(table5.getColumnName(j), tableFontHeader);
                            p5H.setAlignment(Element.ALIGN_LEFT);
                            PdfPCell cel2H= new PdfPCell(p5H);
                            cel2H.setBorder(Rectangle.NO_BORDER);
                            cel2H.setBackgroundColor(subtitleColor);
                            pdfTable5.addCell(cel2H);
                        }
                        for (int j = 0; j < table5.getRowCount(); j++) {
                            for (int k = 0; k < table5.getColumnCount(); k++) {
                                Paragraph p5;
                                // Column 0 is bold, the cell at row 4, column 1 (the fifth row's
                                // second column) uses causeFont, and all other cells use
                                // tableFont.
                                if (k == 0) {
                                    p5 = new Paragraph(table5.getModel().getValueAt(j, k).toString(),colBold);
                                } else if (j==4 && k==1){
                                    p5 = new Paragraph(table5.getModel().getValueAt(j, k).toString(),causeFont);
                                } else {
                                    p5 = new Paragraph(table5.getModel().getValueAt(j, k).toString(),tableFont);
                                }
                                p5.setAlignment(Element.ALIGN_LEFT);
                                PdfPCell cel2 = new PdfPCell(p5);
                                cel2.setBorder(Rectangle.NO_BORDER);
                                pdfTable5.addCell(cel2);
                            }
                        }
                        // Three widths, so each JTable must have exactly three columns. A
                        // 500-point table, for instance, splits into 50, 325 and 125 points.
                        float [] table5Widths={10f,65f,25f};
                        pdfTable5.setWidths(table5Widths);
                        panelFull.setWidths(columnWidths);
                        full5.addCell(pdfTable5);
                    }
                    panelFull.addCell(full5);
                    document.add(panelFull);
                    }
                }
                // Template 6: only the first exportable item is used, and an empty list leaves the
                // section out of the document.
                if (numberTemplate == 6) {
                    if(!panelAbstract.isExport()){
                        continue;
                    }
                    textVert.clear();
                    AcrWizardTemplatePanel6 templatePanel6 = (AcrWizardTemplatePanel6) panelAbstract;
                    textVert.add("Desarrollo del plan de acción");
                    textVert.setAlignment(Element.ALIGN_CENTER);
                    PdfPCell cel6 = new PdfPCell(textVert);
                    cel6.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cel6.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cel6.setRotation(90);
                    panelFull.addCell(cel6);
                    
                    if(!templatePanel6.getListExportableItems().isEmpty()){
                        JTable table6 = (JTable) templatePanel6.getListExportableItems().get(0);
                        PdfPTable pdfTable6 = new PdfPTable(table6.getColumnCount());
                        
                        for (int i = 0; i < table6.getColumnCount(); i++) {
                            Paragraph p2H = new Paragraph(table6.getColumnName(i),tableFontHeader);
                            p2H.setAlignment(Element.ALIGN_LEFT);
                            PdfPCell cel2H= new PdfPCell(p2H);
                            cel2H.setBorder(Rectangle.NO_BORDER);
                            cel2H.setBackgroundColor(subtitleColor);
                            pdfTable6.addCell(cel2H);
                        }
                        
                        for (int i = 0; i < table6.getRowCount(); i++) {
                            for (int j = 0; j < table6.getColumnCount(); j++) {
                                Paragraph p6;
                                // A null model value prints as "-1" instead of failing on
                                // toString.
                                if (table6.getModel().getValueAt(i, j) == null) {
                                    p6 = new Paragraph("-1", tableFont);
                                } else {
                                    p6 = new Paragraph(table6.getModel().getValueAt(i, j).toString(), tableFont);
                                }
                                p6.setAlignment(Element.ALIGN_LEFT);
                                PdfPCell cel2 = new PdfPCell(p6);
                                cel2.setBorder(Rectangle.NO_BORDER);
                                pdfTable6.addCell(cel2);
                            }
                        }
                        // Eight widths, so this JTable must have exactly eight columns.
                        float [] table6Widths={13f,21f,8f,8f,15f,17f,10f,8f};
                        pdfTable6.setWidths(table6Widths);
                        panelFull.setWidths(columnWidths);
                        panelFull.addCell(pdfTable6);
                        document.add(panelFull);
                    }
                }
                // Template 7: its table and the template 1 images are written only when the JTable
                // has at least one row; otherwise the panel is never added.
                if (numberTemplate == 7) {
                    if(!panelAbstract.isExport()){
                        continue;
                    }
                    AcrWizardTemplatePanel7 templatePanel7 = (AcrWizardTemplatePanel7)panelAbstract;
                    textVert.clear();
                    textVert.add("Estandarizar y compartir");
                    textVert.setAlignment(Element.ALIGN_CENTER);
                    PdfPCell cel7 = new PdfPCell(textVert);
                    cel7.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cel7.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cel7.setRotation(90);
                    panelFull.addCell(cel7);
                    JTable table7 = (JTable) templatePanel7.getListExportableItems().get(0);
                    if (table7.getRowCount() > 0) {
                        PdfPTable pdfTable7= new PdfPTable(table7.getColumnCount());
                        for (int i = 0; i < table7.getColumnCount(); i++) {
                            Paragraph p2H= new Paragraph(table7.getColumnName(i), tableFontHeader);
                            p2H.setAlignment(Element.ALIGN_LEFT);
                            PdfPCell cel2H= new PdfPCell(p2H);
                            cel2H.setBorder(Rectangle.NO_BORDER);
                            cel2H.setBackgroundColor(subtitleColor);
                            pdfTable7.addCell(cel2H);
                        }
                        
                         for (int i = 0; i < table7.getRowCount(); i++) {
                            for (int j = 0; j < table7.getColumnCount(); j++) {
                                Object obj= table7.getModel().getValueAt(i,j);
                                Paragraph p7;
                                
                                // Date values are detected on the model value and formatted as a
                                // date only by DateFormatRmes. Other values are read through the
                                // JTable's own getValueAt, which uses view indexes, and must be
                                // non-null.
                                if(obj instanceof Date){
                                    String formatedDate= DateFormatRmes.getInstance().formatOnlyDateFormatB((Date)obj);
                                     p7 = new Paragraph(formatedDate, tableFont);
                                }else{
                                     p7 = new Paragraph(table7.getValueAt(i, j).toString(), tableFont);   
                                }
                                
                                
                                p7.setAlignment(Element.ALIGN_LEFT);
                                PdfPCell cel2 = new PdfPCell(p7);
                                cel2.setBorder(Rectangle.NO_BORDER);
                                pdfTable7.addCell(cel2);
                            }
                        }
                        // Two widths, so the template 7 JTable must have exactly two columns.
                        float [] table2Widths={85f,15f};
                        pdfTable7.setWidths(table2Widths);
                        panelFull.setWidths(columnWidths);
                        panelFull.addCell(pdfTable7);
                        // Map key 1 must hold an AcrWizardTemplatePanel1. Otherwise the cast
                        // throws ClassCastException, which neither catch below handles. Only the
                        // BufferedImage items are used; Strings are skipped.
                        AcrWizardTemplatePanel1 panelTemplate1 = (AcrWizardTemplatePanel1)mapPanelsTemplate.get(1);
                        List<Object> listExportableImages = panelTemplate1.getListExportableItems();
                        PdfPTable pdfTableImages=new PdfPTable(1);
                        PdfPCell cellImages = new PdfPCell();
                        cellImages.setBorder(Rectangle.NO_BORDER);
                        // The image table fills the full width of the cell it sits in.
                        pdfTableImages.setWidthPercentage(100f);
                        for (int i = 0; i < listExportableImages.size(); i++) {
                            if (listExportableImages.get(i) instanceof BufferedImage) {
                                Image ima;
                                BufferedImage item1 = (BufferedImage) listExportableImages.get(i);
                                BufferedImage image = item1;
                                ima = PdfExporterUtils.createPdfImage(image, imagesDimension);
                                // Scaled to 60 percent as in template 1, but here the images stack
                                // vertically in one cell instead of flowing along a line.
                                ima.scalePercent(60);
                                cellImages.addElement(ima);
                                // All images go into the one cell, which is added after the
                                // loop, so completeRow has no effect here.
                                pdfTableImages.completeRow();
                            }
                        }
                        // addCell copies the cell, so it is added once it holds the images.
                        pdfTableImages.addCell(cellImages);
                        // panelFull has two columns, so an empty cell fills the title column of
                        // the second row and the image table completes that row.
                        panelFull.addCell(new PdfPCell());
                        panelFull.addCell(pdfTableImages);
                        document.add(panelFull);
                    }
                }
            }
        } catch (DocumentException ex) {
            // The error is logged and createData returns, so makePdf finishes normally with the
            // templates added so far.
            Logger.getLogger(AcrWizPdfExporter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ExporterException ex) {
            // An ExporterException, such as one from createPdfImage, is handled the same way and
            // also stops the remaining templates.
            Logger.getLogger(AcrWizPdfExporter.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    
    
    /**
     * This code is where the diferents elements from the panel are exported to pdf document and the layout is created.
     * @param document
     * @throws ExporterException 
     */
    private void createData4(Document document) throws ExporterException {
        // Alternative layout that walks every exportable item of every panel rather than every
        // panel. Each item gets its own two-column panelFull with a rotated label, and JTables go
        // through createTable. Template 1 shares title1 and template1 across all of its items.
        Paragraph textVert = new Paragraph("");
        PdfPTable title1 = new PdfPTable(2);
        PdfPTable template1 = new PdfPTable(2);
        // Courier 12 in boxColor on subtitleColor, so makePdf must already have set both colors.
        PdfPCell col1 = new PdfPCell(new Phrase("Descripción del problema", FontFactory.getFont(FontFactory.COURIER, 12, boxColor)));
        PdfPCell col2 = new PdfPCell(new Phrase("Estándares disponibles", FontFactory.getFont(FontFactory.COURIER, 12, boxColor)));
        col1.setBackgroundColor(subtitleColor);
        col2.setBackgroundColor(subtitleColor);
        title1.addCell(col1);
        title1.addCell(col2);
        PdfPCell cel1 = new PdfPCell();
        PdfPCell cel2 = new PdfPCell();
        
        // Both cells are added while empty. addCell stores a copy, so later additions to cel1
        // reach template1 only through the addCell inside case 1.
        template1.addCell(cel1);
        template1.addCell(cel2);
        Map <Integer,AcrWizardTemplatePanelAbstract> mapPanelsTemplate= contextWizard.getMapPanelsTemplate();        
        // A failure on this newline is logged and the loop still runs.
        try {
            document.add(Chunk.NEWLINE);
        } catch (DocumentException ex) {
            Logger.getLogger(AcrWizPdfExporter.class.getName()).log(Level.SEVERE, null, ex);
        }
        for (int numberTemplate : mapPanelsTemplate.keySet()) {
            AcrWizardTemplatePanelAbstract panelAbstract=mapPanelsTemplate.get(numberTemplate);
            List<Object> listExportableItems = panelAbstract.getListExportableItems();
            System.out.println("Template Panel nº:  " + numberTemplate);
            // One pass per item, so a panel with three items produces three panelFull tables, each
            // with its own label.
            for (Object item : listExportableItems) {
                // The label font and alignment are reset on every item before its text is
                // replaced.
                textVert.setFont(new Font(Font.FontFamily.HELVETICA, 9, Font.BOLD));
                textVert.setAlignment(Element.ALIGN_CENTER);
                // Sets the label text by template number. The default case adds an empty string
                // without clearing, so an unknown key keeps the previous label.
                switch (numberTemplate) {
                    case 1:
                        textVert.clear();
                        textVert.add("Definición del problema");
                        // In case 1 a JTable item is converted and added to template1 again, and a
                        // BufferedImage goes into cel2 as an inline chunk.
                        if(item instanceof JTable){
                            PdfPTable table1= createTable((JTable)item);
                            cel1.addElement(table1);
                            template1.addCell(cel1);
                        }
                        if(item instanceof BufferedImage){
                            BufferedImage ima= (BufferedImage)item;
                            cel2.addElement(new Chunk(PdfExporterUtils.createPdfImage(ima, imagesDimension), 0, 0, true));
                        }
                        
                        break;
                        
                    case 2:
                        textVert.clear();
                        textVert.add("Cronología");                       
                        break;
                    case 3:
                        textVert.clear();
                        String st31="Objetivo\n";
                        String st32="(SMART)";
                        textVert.add(st31);
                        textVert.add(st32);
                        break;
                    case 4:
                        textVert.clear();
                        String st41="Identificación de causas directas\n";
                        String st42="(Identificar todas las potenciales causas\n";
                        String st43="directas del problema)";
                        textVert.add(st41);
                        textVert.add(st42);
                        textVert.add(st43);
                        break;
                    case 5:
                        textVert.clear();
                        String st51="Identificaciones de causas raíces\n";
                        String st52="(5 por qués, mostrando hipótesis y análisis\n";
                        String st53="realizados para validarlas o rechazarlas)";
                        textVert.add(st51);
                        textVert.add(st52);
                        textVert.add(st53);
                        break;
                    case 6:
                        textVert.clear();
                        textVert.add("Desarrollo del plan de acción");
                        break;
                    case 7:
                        textVert.clear();
                        textVert.add("Estandarizar y compartir");
                        break;
                    default:
                        textVert.add("");
                        break;
                }
                // A fresh two-column table per item; its widths are set only on the JTable path.
                PdfPTable panelFull = new PdfPTable(2);
                PdfPCell cel = new PdfPCell(textVert);
                cel.setRotation(90);
                
                panelFull.addCell(cel);
                // For template 1, title1 and template1 as they stand now are wrapped in a header
                // cell, and the panel is added to the document for each item of that template.
                if (numberTemplate == 1) {
                    try {
                        PdfPCell fullTable1 = new PdfPHeaderCell();
                        
                        fullTable1.addElement(title1);
                        fullTable1.addElement(template1);
                        panelFull.addCell(fullTable1);
                        document.add(panelFull);
                    } catch (DocumentException ex) {
                        Logger.getLogger(AcrWizPdfExporter.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                // A JTable becomes createTable output, placed next to the label with a 10:90
                // split.
                if (item instanceof JTable) {
                    try {
                        PdfPTable pdfTable = createTable((JTable) item);
                        panelFull.addCell(pdfTable);
                        float [] columnWidths={10f,90f};
                        try {
                            panelFull.setWidths(columnWidths);
                        } catch (DocumentException ex) {
                            Logger.getLogger(AcrWizPdfExporter.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        document.add(panelFull);
                    } catch (DocumentException ex) {
                        Logger.getLogger(AcrWizPdfExporter.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else if (item instanceof BufferedImage) {
                    try {
                        BufferedImage image = (BufferedImage) item;
                        if (numberTemplate == 1) {
                            document.add(new Chunk(PdfExporterUtils.createPdfImage(image, imagesDimension), 0, 0, true));
                        } else if(numberTemplate==4)  {
                            document.add(PdfExporterUtils.createPdfImage(image, ishikawaDimension));
                            document.add(new Paragraph(Chunk.NEWLINE));
                        }
                    } catch (DocumentException | ExporterException ex) {
                        Logger.getLogger(AcrWizPdfExporter.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    // Any other item type shows an error dialog with no parent component, and the
                    // loop continues with the next item.
                    Utilities.showError(null,"Error, item a exportar no es JTable. Es del tipo: "+item.getClass());
                }
            }
        }
    }

    /**
     * Converts a JTable through its model. The header row holds the column names; the body cells
     * are formatted by format and get colors and borders from PdfExporterUtils and the static
     * tableBorderColor. It overwrites the static columnCount and rowCount.
     */
    private static PdfPTable createTable(JTable table) {
        TableModel tableModel = table.getModel();
        System.out.println("Modelo: "+tableModel.getClass());
        columnCount = tableModel.getColumnCount();
        PdfPTable pdfTable = new PdfPTable(columnCount);
        // The table fills 100 percent of the width of its container.
        pdfTable.setWidthPercentage(100f);
        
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
                // The JTable is passed along with the value so format can use the table's
                // renderer.
                String objStr = format(obj, table, row, col);
                PdfPCell cell = new PdfPCell();
                cell.setPhrase(new Phrase(objStr, PdfExporterUtils.FONT_TABLE_BODY));
                cell.setBackgroundColor(PdfExporterUtils.COLOR_TABLE_BODY_BG);
                cell.setBorderColor(PdfExporterUtils.COLOR_TABLE_BODY_BORDER);
                PdfExporterUtils.bordertBodyCell(cell, row, col,tableBorderColor,rowCount,columnCount);
                pdfTable.addCell(cell);
            }
        }
        // The first row, the column names, repeats at the top of every page the table spans.
        pdfTable.setHeaderRows(1);
        // The layout event receives the same border color, so the drawn table frame matches the
        // header cells.
        pdfTable.setTableEvent(new PdfExporterLayoutEvent(tableBorderColor));

        return pdfTable;
    }

    /**
     * Turns a cell value into text. Null gives an empty string. Under a JLabel renderer, a Date
     * gets DateFormatRmes's date-only format and any other value gets the label's text as the
     * renderer set it. Under any other renderer the value's toString is used.
     */
    private static String format(Object obj, JTable table, int row, int column) {
        if (obj != null) {
            // Always uses the table's default renderer for Object.class, whatever the column's
            // class, and renders the value as unselected and unfocused.
            TableCellRenderer tcr = table.getDefaultRenderer(Object.class);
            Component c = tcr.getTableCellRendererComponent(table, obj, false, false, row, column);
            if (c instanceof JLabel) {
                JLabel label = (JLabel) c;
                if (obj instanceof Date) {
                    return DateFormatRmes.getInstance().formatOnlyDateFormatB((Date) obj);
                } else {
                    return label.getText();
                }
            } else {
                return obj.toString();
            }
        }
        return "";
    }
}
