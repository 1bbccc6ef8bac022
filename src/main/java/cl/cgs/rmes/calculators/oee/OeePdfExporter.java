/*
 * Writes the OEE report shown in an OeePanel into an iText PDF document, as a PdfExporter subclass
 * driven through makePdf. makePdf picks portrait or landscape letter size, registers a
 * flavor-specific header and footer page event for landscape Andina or Collahuasi builds, opens
 * the document, chooses the font and colors by flavor and then calls createData. createData
 * renders the OEE chart and its two tables from the panel's main report, and a production chart
 * with its tables only when that chart has data. The writer and interval text are kept in fields
 * during makePdf because createData reads them.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.oee.ui.OeePanel;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContext;
import cl.cgs.rmes.exported.pdf.PdfExporter;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventCollahuasi;
import cl.cgs.rmes.exported.pdf.PdfExporterUtils;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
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
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OeePdfExporter extends PdfExporter {

    /**
     * Assigned on each makePdf call and null before it; createData uses it to draw the Collahuasi
     * titles.
     */
    private PdfWriter writer;
    private final OeePanel panel;
    private final EffectivenessContext context;
    private final boolean isVertical;
    private final boolean hasLogo;
    private final boolean hasTemplate;
    //titulos y colores
    private Font chapterFont;
    private BaseColor titleColor;
    private BaseColor subtitleColor;
    private BaseColor descriptionColor;
    private BaseColor intervalColor;
    private BaseColor boxColor;
    private BaseColor tableBorderColor;
    //tamano y formato del documento
    private Rectangle pageSizeHor = PageSize.LETTER.rotate();
    private Rectangle pageSizeVert = PageSize.LETTER;
    /**
     * Read from the global MainConfig when the exporter is created; every flavor branch below
     * tests this value.
     */
    private Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();
    //tamano de imagenes y elementos graficos
    private float[] dimChart;
    //intervalo actual
    private String intervalo;

    public OeePdfExporter(OeePanel panel, EffectivenessContext context, boolean isVertical, boolean hasLogo, boolean hasTemplate) {
        this.panel = panel;
        this.context = context;
        this.isVertical = isVertical;
        this.hasLogo = hasLogo;
        this.hasTemplate = hasTemplate;
    }

    @Override
    public void makePdf(PdfWriter pdfWriter, Document document) throws ExporterException, DocumentException {

        this.writer = pdfWriter;
        IInterval interval = context.getSelectedInterval();
        intervalo = PdfExporterUtils.setDefaultInterval(interval);
        // Must be set before document.open, because iText uses the current page size for the first
        // page.
        document.setPageSize(isVertical ? pageSizeVert : pageSizeHor);
        //configurar headers y footers de la pagina

        if (!isVertical) {
            // Only landscape exports get a template page event; its title joins the localized
            // report label and the selected subsystem name, and the logo and template flags are
            // passed inverted.
            if (currentFlavor.isAndina()) {
                PdfExporterTemplatePageEventAndina pageEvent = new PdfExporterTemplatePageEventAndina(Keys.get("Reporte_OEE") + ":" + context.getSelectedSubsystem().getName(), !hasLogo, !hasTemplate);
                pdfWriter.setPageEvent(pageEvent);

            } else if (!isVertical && currentFlavor.isCollahuasi()) {
                PdfExporterTemplatePageEventCollahuasi pageEvent = new PdfExporterTemplatePageEventCollahuasi(Keys.get("Reporte_OEE") + ":" + context.getSelectedSubsystem().getName(), !hasLogo, !hasTemplate);
                pageEvent.setInterval(interval);
                writer.setPageEvent(pageEvent);
            }

            // Horizontal margins apply to every landscape export, whether or not a page event was
            // registered.
            PdfExporterUtils.setHorizontalMargin(document);

        }
        document.newPage();
        // Page events and page size are set before open so that they are already in effect for the
        // first page.
        document.open();
        //definir en atributo la configuracion de letra, colores y otros
        if (currentFlavor.isEscondida()) {
            // Escondida builds get their own title, subtitle, description, interval and table
            // colors; the font and the white box color are the same in both branches.
            this.chapterFont = PdfExporterUtils.FONT_CHAPTER;
            this.titleColor = PdfExporterUtils.COLOR_TITLE_ESCONDIDA;
            this.subtitleColor = PdfExporterUtils.COLOR_SUBTITLE_ESCONDIDA;
            this.descriptionColor = PdfExporterUtils.COLOR_DESCRIPTION_ESCONDIDA;
            this.intervalColor = PdfExporterUtils.COLOR_INTERVAL_ESCONDIDA;
            this.boxColor = BaseColor.WHITE;
            this.tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;
        } else {
            this.chapterFont = PdfExporterUtils.FONT_CHAPTER;
            this.titleColor = PdfExporterUtils.COLOR_TITLE_MAIN;
            this.subtitleColor = BaseColor.BLACK;
            this.descriptionColor = BaseColor.BLACK;
            this.intervalColor = BaseColor.GRAY;
            this.boxColor = BaseColor.WHITE;
            this.tableBorderColor = BaseColor.BLACK;
        }
        //titulo para estandar vertical
        if (isVertical) {
            // Portrait exports get the standard header here instead of a page event, and hasLogo
            // is passed unchanged.
            PdfExporterUtils.createHeaderNormal(document, Keys.get("Reporte_OEE"), intervalo, hasLogo);
        }

        //insercion de datos
        createData(document);

    }

    private void createData(Document document) {
        try {

            this.dimChart = new float[]{isVertical ? 500 : 600, isVertical ? 350 : 400};

            if (currentFlavor.isAndina() && !isVertical) {

                // Andina landscape opens with a page holding only the interval text, pushed down
                // 420 points, then breaks so the chart starts on a fresh page.
                Paragraph fecha = new Paragraph(intervalo, FontFactory.getFont(FontFactory.HELVETICA, 13, Font.NORMAL, this.intervalColor));
                fecha.setAlignment(Element.ALIGN_CENTER);
                document.add(Chunk.NEWLINE);
                fecha.setSpacingBefore(420f);
                document.add(fecha);
                document.newPage();

            } else if (currentFlavor.isCollahuasi() && !isVertical) {

                // Collahuasi landscape breaks to a new page, then draws the report name and
                // interval titles through the writer rather than as document elements.
                document.add(Chunk.NEWLINE);
                document.newPage();
                PdfExporterUtils.addCollahuasiTitles(writer, context.getSelectedReport().getName(), intervalo);

            }

            //imagen oee
            BufferedImage chartOee = panel.getPanelReportMain(false).getChartPanelOee().getChart().createBufferedImage(800, 600);
            // The chart is rendered at 800 by 600 pixels and then handed to createPdfImage with
            // dimChart as the target size.
            Image imgOee = PdfExporterUtils.createPdfImage(chartOee, dimChart);
            imgOee.setSpacingBefore(10f);
            imgOee.setSpacingAfter(10f);
            document.add(imgOee);

            if ((currentFlavor.isAndina() || currentFlavor.isCollahuasi()) && !isVertical) {
                // Andina and Collahuasi landscape exports put the OEE tables on the page after the
                // chart.
                document.newPage();
            }

            //tabla de detalle oee
            PdfPTable tableOeeDetail = PdfExporterUtils.createTable(panel.getPanelReportMain(false).getTable(true));
            // getTable(true) gives the detail table and getTable(false) the KPI results table;
            // both span the full page width.
            tableOeeDetail.setSpacingBefore(10f);
            tableOeeDetail.setSpacingAfter(10f);
            tableOeeDetail.setWidthPercentage(100f);
            document.add(tableOeeDetail);

            //tabla de resultados kpi
            PdfPTable tableOeeKpi = PdfExporterUtils.createTable(panel.getPanelReportMain(false).getTable(false));
            tableOeeKpi.setSpacingBefore(10f);
            tableOeeKpi.setSpacingAfter(10f);
            tableOeeKpi.setWidthPercentage(100f);
            document.add(tableOeeKpi);

            //imagen produccion, solo si el grafico tiene datos
            if (panel.getPanelReportProduction().getChart().getChart().getCategoryPlot().getDataset().getColumnCount() > 0) {
                // The whole production section is skipped when the production chart's category
                // dataset has zero columns; otherwise it begins on a new page.
                document.newPage();
                BufferedImage chartProd = panel.getPanelReportProduction().getChart().getChart().createBufferedImage(800, 600);
                Image imgProd = PdfExporterUtils.createPdfImage(chartProd, dimChart);
                imgProd.setSpacingBefore(10f);
                imgProd.setSpacingAfter(10f);
                document.add(imgProd);

                if (currentFlavor.isAndina() && !isVertical) {
                    // Only Andina landscape breaks between the production chart and its tables;
                    // Collahuasi keeps them together.
                    document.newPage();
                }

                //tabla de detalle prod
                PdfPTable tableProdDetail = PdfExporterUtils.createTable(panel.getPanelReportProduction().getTable(true));
                tableProdDetail.setSpacingBefore(10f);
                tableProdDetail.setSpacingAfter(10f);
                tableProdDetail.setWidthPercentage(100f);
                document.add(tableProdDetail);

                //tabla de resultados prod
                PdfPTable tableProdKpi = PdfExporterUtils.createTable(panel.getPanelReportProduction().getTable(false));
                tableProdKpi.setSpacingBefore(10f);
                tableProdKpi.setSpacingAfter(10f);
                tableProdKpi.setWidthPercentage(100f);
                document.add(tableProdKpi);
            }

        } catch (ExporterException ex) {
            // Exporter and document errors are logged at SEVERE and not rethrown, so makePdf then
            // returns normally with whatever content was added before the failure.
            Logger.getLogger(OeePdfExporter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (DocumentException ex) {
            Logger.getLogger(OeePdfExporter.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
