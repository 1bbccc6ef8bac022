/*
 * Builds a historic-reliability PDF report. exportUi asks for a target file and calls the
 * inherited export; makePdf then sets the page size, per-flavor page events, margins and colours,
 * and hands off to createDataVert. For each subsystem in the context it writes a reliability
 * section and a failure-rate section. Each section renders the chart of an off-screen panel,
 * places it beside the panel's distribution formula, and follows it with the panel's table.
 * makePdf sets intervalo, writer and the colour fields, which createHeaderNormal and
 * createDataVert read, so those two must only run after it.
 */
package cl.cgs.histreliability.ui;

import cl.cgs.histreliability.context.HRContext;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.pdf.PdfExporter;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventCollahuasi;
import cl.cgs.rmes.exported.pdf.PdfExporterTitleElement;
import cl.cgs.rmes.exported.pdf.PdfExporterTitleElementAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTitleInput;
import cl.cgs.rmes.exported.pdf.PdfExporterUtils;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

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
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

/**
 * A Swing-facing PDF exporter whose layout depends on two things: the portrait/landscape choice
 * made at construction and the flavor read from MainConfig.
 */
public class HRPdfExporter extends PdfExporter {

    int columnCount;
    int rowCount;
    private HRContext context;
    /**
     * Target width and height for the chart images, set in createDataVert before any chart is
     * placed.
     */
    private float[] dimPlot;
    private Font chapterFont;
    private BaseColor titleColor;
    private BaseColor subtitleColor;
    private BaseColor descriptionColor;
    private BaseColor intervalColor;
    private BaseColor boxColor;
    private BaseColor tableBorderColor;
    PdfWriter writer;
    /**
     * Interval caption, built in makePdf. It is used by the portrait header and by the Andina
     * landscape cover page.
     */
    private String intervalo;
    /**
     * Read once when the exporter is created, so a flavor change afterwards does not affect this
     * instance.
     */
    private Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();
    private Rectangle pageSizeHor = PageSize.LETTER.rotate();
    private Rectangle pageSizeVert = PageSize.LETTER;
    private int tablefontSize = 6;
    private Font subChapter;
    
    private final HRMainPanel panel;
    /**
     * True selects portrait letter with a title header. False selects landscape letter, where
     * Andina and Collahuasi get template page events instead.
     */
    private final boolean isVertical;
    /**
     * Passed negated to the page-event constructors, together with hasTemplate.
     */
    private final boolean hasLogo;
    private final boolean hasTemplate;
    
     public HRPdfExporter(HRMainPanel panel, HRContext context, boolean isVertical,
             boolean hasLogo, boolean hasTemplate) {
         
        this.panel = panel;
        this.context = context;
        this.isVertical = isVertical;
        this.hasLogo = hasLogo;
        this.hasTemplate = hasTemplate;
    }
     
     
    /**
     * Opens a save dialog in the last used folder. Nothing happens unless the user approves. Any
     * exception from export, including the IllegalStateException thrown by createDataVert, is
     * shown as an error dialog. The wait cursor is reset in finally, so it is restored on failure
     * too.
     */
    public void exportUi() {
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setFileFilter(new PdfFileFilter());

        int response = fc.showSaveDialog(panel);
        if (response == JFileChooser.APPROVE_OPTION) {
            panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                File selectedFile = Utilities.getExportableFile(fc.getSelectedFile(), "pdf");
                export(selectedFile);
                Utilities.showInfo(panel, Utilities.getString("Archivo_exportado_exitosamente"));
            } catch (Exception ex) {
                Utilities.showError(panel, ex);
            } finally {
                panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }
    
    
    @Override
    public void makePdf(PdfWriter pdfWriter, Document document) throws ExporterException, DocumentException {

        DateFormatRmes dfr = DateFormatRmes.getInstance();
        IInterval interval = context.getInterval();
        intervalo = "Desde: " + dfr.formatOnlyDateFormatB(interval.getFromAsDate()) + " - Hasta: " + dfr.formatOnlyDateFormatB(interval.getToAsDate());
        writer = pdfWriter;
        if (isVertical) {
            document.setPageSize(pageSizeVert);
        } else {
            document.setPageSize(pageSizeHor);
            if (currentFlavor.isAndina()) {
                // Andina landscape: the page event carries the report title joined to the root
                // subsystem name with a colon, and Andina margins are applied.
                PdfExporterTemplatePageEventAndina pageEvent = new PdfExporterTemplatePageEventAndina(
                        Keys.get("Reporte_Confiabilidad_Historica") + ":" + context.getChain().getRootSubsystem().getName(),
                        !hasLogo,
                        !hasTemplate
                );
                writer.setPageEvent(pageEvent);
                PdfExporterUtils.setAndinaMargin(document);                
            } else if (!isVertical && currentFlavor.isCollahuasi()) {
                // Collahuasi landscape works like Andina, but its page event also receives the
                // interval. Other flavors in landscape get no page event and no header.
                PdfExporterTemplatePageEventCollahuasi pageEvent = new PdfExporterTemplatePageEventCollahuasi(
                        Keys.get("Reporte_Confiabilidad_Historica") + ":" + context.getChain().getRootSubsystem().getName(),
                        !hasLogo,
                        !hasTemplate
                );
                pageEvent.setInterval(interval);
                writer.setPageEvent(pageEvent);
                PdfExporterUtils.setCollahuasiMargin(document);
            }
        }
        document.newPage();
        document.open();
        //Pintando color según flavor
        if (currentFlavor.isEscondida()) {
            chapterFont = PdfExporterUtils.FONT_CHAPTER;
            titleColor = PdfExporterUtils.COLOR_TITLE_ESCONDIDA;
            subtitleColor = PdfExporterUtils.COLOR_SUBTITLE_ESCONDIDA;
            descriptionColor = PdfExporterUtils.COLOR_DESCRIPTION_ESCONDIDA;
            intervalColor = PdfExporterUtils.COLOR_INTERVAL_ESCONDIDA;
            boxColor = BaseColor.WHITE;
            tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;
        } else {
            chapterFont = PdfExporterUtils.FONT_CHAPTER;
            titleColor = PdfExporterUtils.COLOR_TITLE_MAIN;
            subtitleColor = BaseColor.BLACK;
            descriptionColor = BaseColor.BLACK;
            intervalColor = BaseColor.GRAY;
            boxColor = BaseColor.WHITE;
            tableBorderColor = BaseColor.BLACK;
        }
        // Only portrait pages get the title element; landscape pages rely on the page events and
        // the cover page.
        if (isVertical) {
            createHeaderNormal(document);
        }
        createDataVert(document);
    }

    private void createHeaderNormal(Document document) throws DocumentException {
        {
            PdfExporterTitleInput inputHeader = new PdfExporterTitleInput();
            String title = Keys.get("Reporte_Confiabilidad_Historica");
            inputHeader.setTitle(title);
            inputHeader.setTitleColor(titleColor);

            inputHeader.setSubtitle(Utilities.getString("pdfSubtitle"));
            inputHeader.setSubtitleColor(subtitleColor);

            inputHeader.setDescription(Utilities.getString("pdfDescription"));
            inputHeader.setDescriptionColor(descriptionColor);

            inputHeader.setInterval(intervalo);
            inputHeader.setIntervalColor(intervalColor);

            inputHeader.setBoxColor(boxColor);

            // Fixed header height of 54 points. Andina uses its own title element, which also
            // takes the document.
            inputHeader.setHeight(54);
            document.add(currentFlavor.isAndina() ? new PdfExporterTitleElementAndina(inputHeader, document) : new PdfExporterTitleElement(inputHeader));

            document.add(new Paragraph(Chunk.NEWLINE));
        }
    }

    /**
     * Exceptions from iText are logged and rethrown as unchecked exceptions, so a failure partway
     * through is reported to the caller and exportUi shows an error.
     */
    private void createDataVert(Document document) {
        // Portrait targets 374 by 242 points; landscape targets 500 by 350.
        dimPlot = new float[]{isVertical ? 374 : 500, isVertical ?  242 : 350};
        try {
            if (currentFlavor.isAndina() && !isVertical) {
                // Andina landscape cover: the interval is centred and pushed down by 420 points of
                // spacing, and the subsystem sections start on the next page.
                Paragraph fecha = new Paragraph(intervalo, FontFactory.getFont(FontFactory.HELVETICA, 13, Font.NORMAL, intervalColor));
                fecha.setAlignment(Element.ALIGN_CENTER);
                // A newline is added first because iText ignores newPage on a page with no
                // content. Without it the page break would be lost.
                document.add(Chunk.NEWLINE);
                fecha.setSpacingBefore(420);
                document.add(fecha);
                document.newPage();
            } else if (currentFlavor.isCollahuasi() && !isVertical) {  
                // Collahuasi gets an empty first page the same way, forced by a newline before
                // newPage.
                document.add(Chunk.NEWLINE);
                document.newPage();
            }
            // Both panels are created once and reused. They get the data once, and per subsystem
            // setSubsystem then updateForm must run before their chart, formula label or table is
            // read.
            HRReliabilityPanel panelRel = new HRReliabilityPanel(context);
            panelRel.setData(context.getData());
            HRFailRatePanel panelFr = new HRFailRatePanel(context);
            panelFr.setData(context.getData());
            List<Subsystem> ssList = context.getSsList();

            int i = 0;
            // With an empty subsystem list the document contains only the header or cover page.
            for (Subsystem ss : ssList) {

                panelRel.setSubsystem(ss);
                panelRel.updateForm();
                panelFr.setSubsystem(ss);
                panelFr.updateForm();
                // Collahuasi landscape titles are drawn through the writer rather than added to
                // the document flow. Everywhere else a single "Title: subsystem" line is added.
                if (!isVertical && currentFlavor.isCollahuasi()) {
                   PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Confiabilidad"), ss.getName());
                } else {
                    PdfExporterUtils.addDefaultTitle(document, Keys.get("Confiabilidad") + ": " + ss.getName());
                } 
                
                // The chart is rendered at 600 by 400 pixels and then passed to createPdfImage
                // with dimPlot.
                BufferedImage relChart = panelRel.getChart().createBufferedImage(600, 400);
                Image relImg = PdfExporterUtils.createPdfImage(relChart, dimPlot);
                relImg.setSpacingAfter(10);
                relImg.setSpacingBefore(10);
                // Two borderless columns with relative widths 75 to 25: the chart takes three
                // quarters of the row and the formula image one quarter.
                PdfPTable tableRelPlot = new PdfPTable(2);
                tableRelPlot.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                tableRelPlot.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);                
                tableRelPlot.setTotalWidth(100);
                tableRelPlot.setSpacingBefore(isVertical ? 30 : 10);
                tableRelPlot.setSpacingAfter(10);
                tableRelPlot.setWidths(new float[]{75, 25});
                tableRelPlot.addCell(relImg);
                tableRelPlot.addCell(createfomulaImage(panelRel.getLabelDistFormula().getIcon()));
                // Closes the row so both cells are kept even if one is incomplete.
                tableRelPlot.completeRow();
                PdfPTable tableRel = PdfExporterUtils.createTable(panelRel.getTable());
                tableRel.setSpacingAfter(10);
                document.add(tableRelPlot);
                document.add(tableRel);

                document.add(new Paragraph(Chunk.NEWLINE));
                // In landscape the failure-rate section gets its own page; in portrait it follows
                // on the same page. The paragraph added just before ensures the page is not empty,
                // so the break takes effect.
                if (!isVertical) {
                    document.newPage();
                }
                if (!isVertical && currentFlavor.isCollahuasi()) {
                    PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Tasa_de_Falla"), ss.getName());
                } else {
                    PdfExporterUtils.addDefaultTitle(document, Keys.get("Tasa_de_Falla") + ": " + ss.getName());
                }
     
                BufferedImage failChart = panelFr.getChart().createBufferedImage(600, 400);

                Image failImg = PdfExporterUtils.createPdfImage(failChart, dimPlot);
                failImg.setSpacingAfter(10);
                failImg.setSpacingBefore(10);
                PdfPTable tableFail = PdfExporterUtils.createTable(panelFr.getTable());
                tableFail.setSpacingAfter(10);
                PdfPTable tableFailPlot = new PdfPTable(2);
                tableFailPlot.getDefaultCell().setBorder(Rectangle.NO_BORDER);                
                tableFailPlot.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
                tableFailPlot.setTotalWidth(100);
                tableFailPlot.setSpacingBefore(isVertical ? 30 : 10);
                tableFailPlot.setSpacingAfter(10);
                tableFailPlot.setWidths(new float[]{75, 25});
                tableFailPlot.addCell(failImg);
                tableFailPlot.addCell(createfomulaImage(panelFr.getLabelDistFormula().getIcon()));                

                tableFailPlot.completeRow();
                document.add(tableFailPlot);
                document.add(tableFail);
                // Breaks the page between subsystems but not after the last one. For example, with
                // 3 subsystems, breaks follow i = 0 and i = 1 only.
                if (i < ssList.size() - 1) {
                    document.newPage();
                }
                i++;                
            } 
        } catch (ExporterException ex) {
            Logger.getLogger(HRPdfExporter.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException(ex);
        } catch (DocumentException ex) {
            Logger.getLogger(HRPdfExporter.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Rasterizes a Swing icon, such as the formula label's icon, into a white RGB image of the
     * icon's own size and converts it at 200 by 90. On ExporterException it logs and returns null.
     * A zero-sized icon makes the BufferedImage constructor throw IllegalArgumentException, which
     * is not caught here or in createDataVert.
     */
    private Image createfomulaImage(Icon icon) {
        Image labimgRel = null;
        try {
            BufferedImage biRel = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics gRel = biRel.createGraphics();
            gRel.setColor(Color.white);
            gRel.fillRect(0, 0, icon.getIconWidth(), icon.getIconHeight());
            // paintIcon needs a component; this unattached label, with a black foreground, serves
            // as it.
            JLabel jl = new JLabel();
            jl.setForeground(new Color(0, 0, 0));
            icon.paintIcon(jl, gRel, 0, 0);
            labimgRel = PdfExporterUtils.createPdfImage(biRel, new float[]{200,90});
            gRel.dispose();
        } catch (ExporterException ex) {
            Logger.getLogger(HRPdfExporter.class.getName()).log(Level.SEVERE, null, ex);            
        }
        return labimgRel;
    }
}
