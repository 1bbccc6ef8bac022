/*
 * Writes the failure-mode Pareto report into an iText PDF from the live Swing panel. makePdf picks
 * the page orientation, registers a flavor-specific page event for landscape reports, sets fonts
 * and colors for the flavor, writes the header and then hands off to createDataVert or
 * createDataHor. Both layout methods take three Pareto report panels from the panel and handle
 * failure modes, symptoms and causes in turn: they render the hours and count charts to images and
 * copy the matching JTable through createTable. A section is written only when its hours chart
 * dataset has rows, and the color fields set in makePdf must be filled before createTable reads
 * them.
 */
package cl.cgs.rmes.calculators.failuremodes;

import cl.cgs.rmes.calculators.pareto.ParetoFmChartPanel;
import cl.cgs.rmes.calculators.pareto.ParetoFmReportPanel;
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

import com.itextpdf.text.BaseColor;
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
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * One instance serves one export: makePdf stores the writer and the interval text in fields that
 * the layout methods read afterwards.
 */
public class FailureModePdfExporter extends PdfExporter {

    /**
     * Kept so createDataHor can pass it to addCollahuasiTitles, which takes the writer rather than
     * the document.
     */
    private PdfWriter writer;

    private final FailureModePanel panel;
    private final FailureModeContext context;
    /**
     * Overwritten by every createTable call: columnCount is set to 4 and rowCount to the model's
     * row count, and both are passed to bordertBodyCell.
     */
    int columnCount, rowCount;

    /**
     * Target size handed to createPdfImage for each chart; portrait uses 450 by 330, while
     * createDataHor replaces it with 600 by 400, and that value stays on this instance.
     */
    private float[] dimPlot = {450, 330};
    private Font chapterFont;
    private BaseColor titleColor;
    private BaseColor subtitleColor;
    private BaseColor descriptionColor;
    private BaseColor intervalColor;
    private BaseColor boxColor;
    private BaseColor tableBorderColor;

    /**
     * Interval text from PdfExporterUtils.setDefaultInterval, set in makePdf and reused by the
     * normal header, the Andina date paragraph and the Collahuasi titles.
     */
    private String intervalo;
    /**
     * Read once when the exporter is built, so a later flavor change does not affect this
     * instance.
     */
    private Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();
    private Rectangle pageSizeHor = PageSize.LETTER.rotate();// Tamaño horizontal de la página
    private Rectangle pageSizeVert = PageSize.LETTER;// Tamaño vertical de la página

    private Boolean isVertical;
    /**
     * Passed as-is to createHeaderNormal but inverted when passed to the landscape page events.
     */
    private boolean hasLogo, hasTemplate;

    public FailureModePdfExporter(FailureModePanel panel, FailureModeContext context, boolean isVertical, boolean hasLogo, boolean hasTemplate) {
        this.panel = panel;
        this.context = context;
        this.isVertical = isVertical;
        this.hasLogo = hasLogo;
        this.hasTemplate = hasTemplate;
    }

    @Override
    public void makePdf(PdfWriter pdfWriter, Document document) throws ExporterException, DocumentException {
        // Stored before any layout method runs, because createDataHor reads it for Collahuasi
        // titles.
        writer = pdfWriter;

        IInterval interval = context.getInterval();

        intervalo = PdfExporterUtils.setDefaultInterval(interval);

        //TAMAÑO DEL DOCUMENTO (VERT O HORI)
        document.setPageSize(isVertical ? pageSizeVert : pageSizeHor);

        //HEADER
        if (!isVertical) {
            // Page events are registered only for landscape: Andina and Collahuasi get template
            // events titled with the report name and the root subsystem of the chain, and other
            // flavors get none.
            if(currentFlavor.isAndina()){
                pdfWriter.setPageEvent(new PdfExporterTemplatePageEventAndina(Utilities.getString("Reporte_Historico_de_Modos_de_Falla") + ":" + context.getChain().getRootSubsystem().getName(), !hasLogo, !hasTemplate));
            }else if (currentFlavor.isCollahuasi()) {
                PdfExporterTemplatePageEventCollahuasi pageEvent = new PdfExporterTemplatePageEventCollahuasi(Keys.get("Reporte_Historico_de_Modos_de_Falla") + ":" + context.getChain().getRootSubsystem().getName(), !hasLogo, !hasTemplate);
                // Only the Collahuasi event receives the raw interval object.
                pageEvent.setInterval(interval);
                writer.setPageEvent(pageEvent);
            }
            // Landscape margins are set before open so the first page already uses them.
            PdfExporterUtils.setHorizontalMargin(document);
        }

        //AGREGAR NUEVA PÁGINA
        document.newPage();
        // Opened only after page size, margins and page event are set.
        document.open();

        // ESTILO DE FUENTES PARA EL REPORTE:
        if (currentFlavor.isEscondida()) {
            // Escondida gets its own palette; both branches use the same chapter font and a white
            // box color, and differ only in the other colors.
            chapterFont = PdfExporterUtils.FONT_CHAPTER;
            titleColor = PdfExporterUtils.COLOR_TITLE_ESCONDIDA;
            subtitleColor = PdfExporterUtils.COLOR_SUBTITLE_ESCONDIDA;
            descriptionColor = PdfExporterUtils.COLOR_DESCRIPTION_ESCONDIDA;
            intervalColor = PdfExporterUtils.COLOR_INTERVAL_ESCONDIDA;
            boxColor = BaseColor.WHITE;
            // tableBorderColor also serves as the table header background in createTable, so
            // header fill and borders share one color.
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

        //CREAR LOGO REPORTE
        if (isVertical) {
            // Portrait always gets the normal header; charts and tables then follow on the same
            // page.
            PdfExporterUtils.createHeaderNormal(document, Keys.get("Reporte_Historico_de_Modos_de_Falla"), intervalo, hasLogo);
            //PLOTEO DE LOS DATOS
            createDataVert(document);
        } else {
            //HEADER PARA TEMPLATE LANDSCAPE
            if (!currentFlavor.isAndina()) {
                // Landscape Andina skips this header because createDataHor writes the interval on
                // a page of its own instead.
                PdfExporterUtils.createHeaderNormal(document, Keys.get("Reporte_Historico_de_Modos_de_Falla"), intervalo, hasLogo);
            }

            //PLOTEO DE LOS DATOS
            createDataHor(document);
        }
    }

    /**
     * Portrait layout. Chart indexes 0, 1 and 2 are taken as failure modes, symptoms and causes.
     * Document or exporter errors are printed and rethrown, so the export fails.
     */
    private void createDataVert(Document document) throws DocumentException, ExporterException {

        try {

            // The title is added even when the failure-mode section below is skipped for lack of
            // data.
            PdfExporterUtils.addDefaultTitle(document, Keys.get("Pareto_Modos_de_Falla"), isVertical);
            // Expects getCharts to return at least three panels; fewer would throw
            // ArrayIndexOutOfBoundsException.
            ParetoFmReportPanel paretoFmChart = panel.getCharts()[0];
            ParetoFmReportPanel paretoSymChart = panel.getCharts()[1];
            ParetoFmReportPanel paretoCausaChart = panel.getCharts()[2];
            ParetoFmChartPanel chartFmHour = paretoFmChart.getParetoChartHours();
            ParetoFmChartPanel chartFmCount = paretoFmChart.getParetoChartCount();
            // Only the hours chart's row count decides whether a section is written; the count
            // chart is exported with it without its own check.
            if (chartFmHour.getDatasetBars().getRowCount() > 0) {
                // Each chart is drawn to an 800 by 600 bitmap and then passed with dimPlot to
                // createPdfImage.
                BufferedImage imgFmHour = chartFmHour.getChart().createBufferedImage(800, 600);
                Image imafmHour = PdfExporterUtils.createPdfImage(imgFmHour, dimPlot);
                imafmHour.setSpacingBefore(10);
                imafmHour.setSpacingAfter(15);
                document.add(imafmHour);

                BufferedImage imgFmCount = chartFmCount.getChart().createBufferedImage(800, 600);
                Image imafmCount = PdfExporterUtils.createPdfImage(imgFmCount, dimPlot);
                imafmCount.setSpacingBefore(10);
                imafmCount.setSpacingAfter(15);
                document.add(imafmCount);

                PdfPTable tablFm = createTable(panel.getTableFM());
                tablFm.setWidthPercentage((float) 100.0);
                // Relative widths: the second column gets 40 of 100 parts, twice each other
                // column; the symptom and cause tables keep iText's equal default widths.
                tablFm.setWidths(new float[]{20, 40, 20, 20});
                tablFm.setSpacingBefore(10);
                tablFm.setSpacingAfter(10);
                document.add(tablFm);

                // Starts a page so the symptom section opens on a fresh page; the symptom section
                // does not end with a page break, so the cause title follows directly.
                document.newPage();
            }

            ParetoFmChartPanel chartSymHour = paretoSymChart.getParetoChartHours();
            ParetoFmChartPanel chartsymCount = paretoSymChart.getParetoChartCount();
            if (chartSymHour.getDatasetBars().getRowCount() > 0) {
                PdfExporterUtils.addDefaultTitle(document, Keys.get("Pareto_Sintomas"), isVertical);
                BufferedImage imgSymHour = chartSymHour.getChart().createBufferedImage(800, 600);
                Image imaSymHour = PdfExporterUtils.createPdfImage(imgSymHour, dimPlot);
                imaSymHour.setSpacingBefore(10);
                imaSymHour.setSpacingAfter(15);
                document.add(imaSymHour);

                BufferedImage imgSymCount = chartsymCount.getChart().createBufferedImage(800, 600);
                Image imaSymCount = PdfExporterUtils.createPdfImage(imgSymCount, dimPlot);
                imaSymCount.setSpacingBefore(10);
                imaSymCount.setSpacingAfter(15);

                // Here the symptom table is added before the symptom count chart, an order the
                // other two sections do not follow.
                PdfPTable tablSym = createTable(panel.getTableSymptom());
                tablSym.setSpacingBefore(10);
                tablSym.setSpacingAfter(10);
                document.add(tablSym);

                document.add(imaSymCount);

            }

            ParetoFmChartPanel chartCauHour = paretoCausaChart.getParetoChartHours();
            ParetoFmChartPanel chartCauCount = paretoCausaChart.getParetoChartCount();
            if (chartCauHour.getDatasetBars().getRowCount() > 0) {
                PdfExporterUtils.addDefaultTitle(document, Keys.get("Pareto_Causas"), isVertical);
                BufferedImage imgCauHour = chartCauHour.getChart().createBufferedImage(800, 600);
                Image imaCauHour = PdfExporterUtils.createPdfImage(imgCauHour, dimPlot);
                imaCauHour.setSpacingBefore(10);
                imaCauHour.setSpacingAfter(15);
                document.add(imaCauHour);

                BufferedImage imgCauCount = chartCauCount.getChart().createBufferedImage(800, 600);

                Image imaCauCount = PdfExporterUtils.createPdfImage(imgCauCount, dimPlot);
                imaCauCount.setSpacingBefore(10);
                imaCauCount.setSpacingAfter(15);
                document.add(imaCauCount);

                PdfPTable tablCau = createTable(panel.getTableCause());
                tablCau.setSpacingBefore(10);
                tablCau.setSpacingAfter(10);
                document.add(tablCau);

                document.newPage();
            }

        } catch (DocumentException ex) {
            ex.printStackTrace();
            throw ex;
        } catch (ExporterException ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Landscape layout: each chart and each table gets its own page, and Collahuasi sections open
     * on a new page with titles placed through the writer.
     */
    private void createDataHor(Document document) throws DocumentException, ExporterException {

        // Overwrites the shared plot size before any image is made, giving the wider page larger
        // charts.
        dimPlot = new float[]{600, 400};
        LineSeparator line = new LineSeparator(1, 100, BaseColor.BLACK, Element.ALIGN_CENTER, -2);

        try {
            // Andina has no header from makePdf, so its first page holds only the interval,
            // centered and pushed down 420 points, followed by a page break.
            if (currentFlavor.isAndina()) {
                Font fontDate = FontFactory.getFont(FontFactory.HELVETICA, 13, Font.NORMAL, intervalColor);
                Paragraph fecha = new Paragraph(intervalo, fontDate);
                fecha.setAlignment(Paragraph.ALIGN_CENTER);
                fecha.setSpacingBefore(420);
                document.add(fecha);
                document.newPage();
            }

            ParetoFmReportPanel paretoFmChart = panel.getCharts()[0];
            ParetoFmReportPanel paretoSymChart = panel.getCharts()[1];
            ParetoFmReportPanel paretoCausaChart = panel.getCharts()[2];

            ParetoFmChartPanel chartFmHour = paretoFmChart.getParetoChartHours();
            ParetoFmChartPanel chartFmCount = paretoFmChart.getParetoChartCount();
            if (chartFmHour.getDatasetBars().getRowCount() > 0) {

                // createDataHor runs only for landscape, so isVertical is false here and the
                // flavor alone decides the branch.
                if (!isVertical && currentFlavor.isCollahuasi()) {
                    // A new page is forced first so the Collahuasi titles land on the section's
                    // own first page.
                    document.newPage();
                    PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Pareto_Modos_de_Falla"), intervalo);
                } else {
                    PdfExporterUtils.addDefaultTitle(document, Keys.get("Pareto_Modos_de_Falla"), isVertical);
                }

                BufferedImage imgFmHour = chartFmHour.getChart().createBufferedImage(800, 600);

                Image imafmHour = PdfExporterUtils.createPdfImage(imgFmHour, dimPlot);
                imafmHour.setSpacingBefore(10);
                imafmHour.setSpacingAfter(15);
                document.add(imafmHour);

                document.newPage();

                BufferedImage imgFmCount = chartFmCount.getChart().createBufferedImage(800, 600);

                Image imafmCount = PdfExporterUtils.createPdfImage(imgFmCount, dimPlot);
                imafmCount.setSpacingBefore(30);
                document.add(imafmCount);

                document.newPage();

                PdfPTable tablFm = createTable(panel.getTableFM());
                tablFm.setWidthPercentage((float) 100.0);
                tablFm.setWidths(new float[]{20, 40, 20, 20});
                tablFm.setSpacingBefore(10);
                tablFm.setSpacingAfter(10);
                document.add(tablFm);

                document.newPage();
            }

            ParetoFmChartPanel chartSymHour = paretoSymChart.getParetoChartHours();
            ParetoFmChartPanel chartsymCount = paretoSymChart.getParetoChartCount();

            if (chartSymHour.getDatasetBars().getRowCount() > 0) {
                if (!isVertical && currentFlavor.isCollahuasi()) {
                    document.newPage();
                    PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Pareto_Sintomas"), intervalo);
                } else {
                    PdfExporterUtils.addDefaultTitle(document, Keys.get("Pareto_Sintomas"), isVertical);
                }

                BufferedImage imgSymHour = chartSymHour.getChart().createBufferedImage(800, 600);

                Image imaSymHour = PdfExporterUtils.createPdfImage(imgSymHour, dimPlot);
                imaSymHour.setSpacingBefore(10);
                imaSymHour.setSpacingAfter(15);
                document.add(imaSymHour);

                document.newPage();

                BufferedImage imgSymCount = chartsymCount.getChart().createBufferedImage(800, 600);

                Image imaSymCount = PdfExporterUtils.createPdfImage(imgSymCount, dimPlot);
                imaSymCount.setSpacingBefore(10);
                imaSymCount.setSpacingAfter(15);
                document.add(imaSymCount);

                document.newPage();

                PdfPTable tablSym = createTable(panel.getTableSymptom());
                tablSym.setSpacingBefore(10);
                tablSym.setSpacingAfter(10);
                // No page break follows the symptom table, so outside Collahuasi the cause title
                // continues on the same page.
                document.add(tablSym);
            }

            ParetoFmChartPanel chartCauHour = paretoCausaChart.getParetoChartHours();
            ParetoFmChartPanel chartCauCount = paretoCausaChart.getParetoChartCount();

            if (chartCauHour.getDatasetBars().getRowCount() > 0) {
                if (!isVertical && currentFlavor.isCollahuasi()) {
                    document.newPage();
                    PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Pareto_Causas"), intervalo);
                } else {
                    PdfExporterUtils.addDefaultTitle(document, Keys.get("Pareto_Causas"), isVertical);
                }

                BufferedImage imgCauHour = chartCauHour.getChart().createBufferedImage(800, 600);

                Image imaCauHour = PdfExporterUtils.createPdfImage(imgCauHour, dimPlot);
                imaCauHour.setSpacingBefore(10);
                imaCauHour.setSpacingAfter(15);
                document.add(imaCauHour);

                document.newPage();

                BufferedImage imgCauCount = chartCauCount.getChart().createBufferedImage(800, 600);

                Image imaCauCount = PdfExporterUtils.createPdfImage(imgCauCount, dimPlot);
                imaCauCount.setSpacingBefore(10);
                imaCauCount.setSpacingAfter(15);
                document.add(imaCauCount);

                document.newPage();

                PdfPTable tablCau = createTable(panel.getTableCause());
                tablCau.setSpacingBefore(10);
                tablCau.setSpacingAfter(10);
                document.add(tablCau);

                document.newPage();
            }

        } catch (DocumentException ex) {
            ex.printStackTrace();
            throw ex;
        } catch (ExporterException ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Método para la creación de una tabla a partir de los datos que se cargan
     * en la tabla de la interfaz gráfica
     *
     * @param table tabla de la interfaz
     * @return tabla cargada con datos
     */
    private PdfPTable createTable(JTable table) {
        // beginCol 0 exports model columns 0 to 3.
        return createTable(table, 0);
    }

    /**
     * Método para la creación de una tabla a partir de los datos que se cargan
     * en la tabla de la interfaz gráfica
     *
     * @param table tabla de la interfaz
     * @param beginCol primera columna a exportar
     * @return tabla cargada con datos
     */
    private PdfPTable createTable(JTable table, int beginCol) {
        TableModel tableModel = table.getModel();
        // Fixed at four, so only model columns 0 to 3 are exported whatever the model holds; with
        // beginCol 1 the PDF table gets 3 columns, taken from model columns 1, 2 and 3.
        columnCount = 4;

        PdfPTable pdfTable = new PdfPTable(columnCount - beginCol);
        pdfTable.setWidthPercentage((float) 100.0);
        for (int col = beginCol; col < columnCount; col++) {
            //Agrega los nombres de las cabeceras de las columnas
            String columnName = tableModel.getColumnName(col);
            Phrase phrase = new Phrase(columnName, PdfExporterUtils.FONT_TABLE_HEADER);
            PdfPCell cell = new PdfPCell(phrase);
            cell.setBackgroundColor(tableBorderColor);
            cell.setBorderColor(tableBorderColor);
            PdfExporterUtils.borderHeaderCell(cell, tableBorderColor);
            pdfTable.addCell(cell);
        }
        // An empty model yields a table with only the header row.
        rowCount = tableModel.getRowCount();
        for (int row = 0; row < rowCount; row++) {
            for (int col = beginCol; col < columnCount; col++) {
                //Agrega los datos
                Object obj = tableModel.getValueAt(row, col);
                // Text comes from format, so the PDF shows what the Swing renderer would show
                // instead of the raw value.
                String objStr = format(obj, table, row, col);
                PdfPCell cell = new PdfPCell();
                cell.setPhrase(new Phrase(objStr, PdfExporterUtils.FONT_TABLE_BODY));
                // Body fill and cell border colors are the same for every flavor; flavor-dependent
                // borders come only through bordertBodyCell.
                cell.setBackgroundColor(PdfExporterUtils.COLOR_TABLE_BODY_BG);
                cell.setBorderColor(PdfExporterUtils.COLOR_TABLE_BODY_BORDER);
                // col is the model index, not the PDF column index, whenever beginCol is above 0.
                PdfExporterUtils.bordertBodyCell(cell, row, col, tableBorderColor, rowCount, columnCount);
                pdfTable.addCell(cell);
            }
        }
        // Marks the first row as the header so iText repeats it when the table breaks across
        // pages.
        pdfTable.setHeaderRows(1);
        // Attaches a layout event built with the same border color as the cells.
        pdfTable.setTableEvent(new PdfExporterLayoutEvent(tableBorderColor));
        return pdfTable;
    }

    /**
     * Formatea el valor de una celda usando el renderer de la tabla.
     *
     * @param obj Objeto sin formato
     * @return Texto mostrado por el renderer si es un label, el texto del
     * objeto en otro caso, o vacío si el objeto es nulo
     */
    private String format(Object obj, JTable table, int row, int column) {
        //Formatea las celdas de la tablas si tienen un renderer y son labels
        if (obj != null) {
            // The renderer is looked up by the value's runtime class; if it is a
            // DefaultTableCellRenderer it is swapped for the table's Object renderer, while any
            // other renderer for that class is kept.
            TableCellRenderer tcr = table.getDefaultRenderer(obj.getClass());
            if (tcr instanceof DefaultTableCellRenderer) {
                tcr = table.getDefaultRenderer(Object.class);
            }

            // Called as not selected and not focused, so the component is configured as for a
            // plain cell.
            Component c = tcr.getTableCellRendererComponent(table, obj, false, false, row, column);
            if (c instanceof JLabel) {
                JLabel label = (JLabel) c;
                return label.getText();
            } else {
                // Components that are not labels, such as a check box, fall back to the value's
                // toString.
                return obj.toString();
            }
        } else {
            return "";
        }
    }

}
