/*
 * Builds the extended reliability PDF from the report panel and its input data. makePdf first
 * fixes the page size by orientation and, only for landscape pages, installs the page event and
 * margins of the current flavor; then it opens the document, writes the header and adds each
 * section whose flag is set, in a fixed order. The chapter, text and chart helpers each start a
 * section on a new page. The indicators table is built from the panel's table model, with cells
 * colored against the column goals when requested. dimChart is set in makePdf before any chart is
 * added, so chart must not run before makePdf.
 */
package cl.cgs.rce.gui.export;

import cl.cgs.rce.gui.RceInputData;
import cl.cgs.rce.gui.models.RceIndicatorsMainTableModel;
import cl.cgs.rce.ui.RceMainReportPanel;
import cl.cgs.rmes.exported.pdf.PdfExporter;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventCollahuasi;
import cl.cgs.rmes.exported.pdf.PdfExporterUtils;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import org.jfree.chart.JFreeChart;

/**
 * PdfExporter del reporte de confiabilidad extendido: las secciones marcadas en el reporte
 * (resumen, disponibilidad, tiempos medios, pareto sistémico, OEE, jack knife de modos de falla y
 * de equipos, y la tabla de indicadores), en el orden de sus pestañas.
 */
public class RcePdfExporterMain extends PdfExporter {

    /**
     * Source of every exported text, chart and table model; the PDF shows whatever the panel holds
     * when makePdf runs.
     */
    private final RceMainReportPanel panel;
    private final RceInputData rid;
    /** Si la tabla de indicadores se exporta con los colores de las metas. */
    private final boolean paintGoals;
    /**
     * These two backgrounds are used only when paintGoals is true; otherwise every body cell keeps
     * the default table background.
     */
    private static final BaseColor COLOR_OK = new BaseColor(198, 239, 206);
    private static final BaseColor COLOR_FAIL = new BaseColor(255, 199, 206);
    private final boolean isVertical;
    private final boolean hasLogos;
    private final boolean hasTemplate;
    /**
     * The flavor is read once, when the exporter is created, and picks the landscape page event
     * and margins.
     */
    private final Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();
    private final Rectangle pageSizeVert = PageSize.LETTER;
    private final Rectangle pageSizeHor = PageSize.LETTER.rotate();
    /**
     * Target size of each chart image; null until makePdf assigns it.
     */
    private float[] dimChart;

    public RcePdfExporterMain(RceMainReportPanel panel, RceInputData rid, boolean paintGoals) {
        this.panel = panel;
        this.rid = rid;
        this.paintGoals = paintGoals;
        // These flags are copied at construction, so later changes to rid do not affect this
        // exporter.
        this.isVertical = rid.isVertical();
        this.hasLogos = rid.hasLogos();
        this.hasTemplate = rid.hasTemplate();
    }

    @Override
    public void makePdf(PdfWriter writer, Document document) throws ExporterException, DocumentException {
        IInterval interval = rid.getRceUiData().getIntervalCutter().getFullInterval();
        String intervalo = PdfExporterUtils.setDefaultInterval(interval);
        String title = Keys.get("Reporte_de_confiabilidad_extendido") + ": " + rid.getRceUiData().getListName();
        // Width then height: 500 by 350 on a portrait page and 650 by 420 on a landscape page.
        dimChart = new float[]{isVertical ? 500 : 650, isVertical ? 350 : 420};
        if (isVertical) {
            document.setPageSize(pageSizeVert);
        } else {
            document.setPageSize(pageSizeHor);
            // Los eventos de página y los márgenes de plantilla sólo aplican al formato horizontal.
            if (currentFlavor.isAndina()) {
                // The logo and template flags are passed negated to the page event.
                writer.setPageEvent(new PdfExporterTemplatePageEventAndina(title, !hasLogos, !hasTemplate));
                PdfExporterUtils.setAndinaMargin(document);
            } else if (currentFlavor.isCollahuasi()) {
                PdfExporterTemplatePageEventCollahuasi pageEvent = new PdfExporterTemplatePageEventCollahuasi(title,
                        !hasLogos, !hasTemplate);
                // Only the Collahuasi page event receives the full interval as well as the title.
                pageEvent.setInterval(interval);
                writer.setPageEvent(pageEvent);
                PdfExporterUtils.setCollahuasiMargin(document);
            }
        }
        // The page size and page event must be set before open, so that the first page already
        // uses them.
        document.newPage();
        document.open();
        PdfExporterUtils.createHeaderNormal(document, title, intervalo, hasLogos);

        // The flags follow the tab order, indexes 0 to 7; the array needs at least eight entries
        // or an index past its end throws.
        boolean[] includes = rid.getRceUiData().getIncludes();
        if (includes[0]) {
            chapter(document, Keys.get("Resumen_Ejecutivo"));
            // Each of these blocks prints a bold title followed by the panel text, or "-" when
            // that text is empty.
            text(document, Utilities.getString("resumen_analisis"), panel.getTxtResumen().getText());
            text(document, Utilities.getString("planes_de_accion"), panel.getTxtAccion().getText());
            text(document, Keys.Observaciones, panel.getTxtObs().getText());
        }
        if (includes[1]) {
            chart(document, Keys.get("Disponibilidad/Utilizacion_Efectiva"), panel.getChartPanelAvail().getChart());
        }
        if (includes[2]) {
            chart(document, Keys.get("MTTR/MTBF"), panel.getChartPanelMeanTimes().getChart());
        }
        // The systemic pareto section adds two charts, hours first and then counts, each on its
        // own page.
        if (includes[3]) {
            chart(document, Keys.get2("Horas_Mantenciones/Detenciones"), panel.getparetoSistChartHours());
            chart(document, Keys.get2("Cantidad_Mantenciones/Detenciones"), panel.getparetoSistChartCount());
        }
        if (includes[4]) {
            chart(document, Keys.get("OEE"), panel.getChartOee());
        }
        if (includes[5]) {
            chart(document, Keys.get("Jack_Knife_MF"), panel.getJkFMChart());
        }
        if (includes[6]) {
            chart(document, Keys.get("Jack_Knife_Equipos"), panel.getChartPanelJackKnife().getChart());
        }
        if (includes[7]) {
            chapter(document, Utilities.getString("Indicadores_de_Confiabilidad"));
            // The table follows the chapter title on the same page.
            document.add(createIndicatorsTable());
        }
    }

    /**
     * Tabla resumen de indicadores; con las metas pintadas, cada valor va en verde si alcanza la
     * meta de su columna y en rojo si no.
     */
    private PdfPTable createIndicatorsTable() {
        // The cast throws ClassCastException if the panel's table model is not an
        // RceIndicatorsMainTableModel.
        RceIndicatorsMainTableModel model = (RceIndicatorsMainTableModel) panel.getIndicatorsTable().getModel();
        int columnCount = model.getColumnCount();
        PdfPTable table = new PdfPTable(columnCount);
        table.setWidthPercentage(100f);
        for (int col = 0; col < columnCount; col++) {
            PdfPCell cell = new PdfPCell(new Phrase(model.getColumnName(col), PdfExporterUtils.FONT_TABLE_HEADER));
            cell.setBackgroundColor(PdfExporterUtils.COLOR_TABLE_HEADER_BG);
            table.addCell(cell);
        }
        for (int row = 0; row < model.getRowCount(); row++) {
            for (int col = 0; col < columnCount; col++) {
                Object value = model.getValueAt(row, col);
                String text;
                BaseColor color = PdfExporterUtils.COLOR_TABLE_BODY_BG;
                if (value instanceof Double) {
                    double dbl = (Double) value;
                    // A NaN value prints as "-"; any other double prints with two decimals.
                    text = Double.isNaN(dbl) ? "-" : RmesNumberFormat.format(2, dbl);
                    double goal = model.getGoal(col);
                    // Example: with a goal of 95, a value of 96.3 turns green and 90 turns red; if
                    // either the value or the goal is NaN, the cell keeps the default background.
                    if (paintGoals && !Double.isNaN(goal) && !Double.isNaN(dbl)) {
                        color = dbl >= goal ? COLOR_OK : COLOR_FAIL;
                    }
                } else {
                    // Values that are not Double are printed as text, so a null value appears as
                    // "null".
                    text = String.valueOf(value);
                }
                PdfPCell cell = new PdfPCell(new Phrase(text, PdfExporterUtils.FONT_TABLE_BODY));
                cell.setBackgroundColor(color);
                // Numbers are right-aligned and text is left-aligned, so a NaN shown as "-" stays
                // right-aligned.
                cell.setHorizontalAlignment(value instanceof Double ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT);
                table.addCell(cell);
            }
        }
        // Marks the first row, the column names, as the header row, which iText repeats when the
        // table breaks across pages.
        table.setHeaderRows(1);
        return table;
    }

    private void chapter(Document document, String title) throws DocumentException {
        // Each section starts a new page and has a full-width black rule under its title.
        document.newPage();
        document.add(new Paragraph(title, PdfExporterUtils.FONT_CHAPTER));
        document.add(new LineSeparator(1f, 100, BaseColor.BLACK, Element.ALIGN_CENTER, -2));
        document.add(Chunk.NEWLINE);
    }

    private void text(Document document, String title, String text) throws DocumentException {
        Paragraph p = new Paragraph(title, new Font(PdfExporterUtils.FONT_TEXT.getFamily(), 10, Font.BOLD));
        document.add(p);
        document.add(new Paragraph(text.isEmpty() ? "-" : text, PdfExporterUtils.FONT_TEXT));
        document.add(Chunk.NEWLINE);
    }

    /**
     * Un gráfico que no se pudo construir (nulo) se omite.
     */
    private void chart(Document document, String title, JFreeChart chart) throws DocumentException, ExporterException {
        // Returns before calling chapter, so a missing chart leaves neither a title nor an empty
        // page.
        if (chart == null) {
            return;
        }
        chapter(document, title);
        // The chart is drawn at 800 by 560 pixels and passed with dimChart, the size chosen for
        // the page orientation.
        document.add(PdfExporterUtils.createPdfImage(chart.createBufferedImage(800, 560), dimChart));
    }
}
