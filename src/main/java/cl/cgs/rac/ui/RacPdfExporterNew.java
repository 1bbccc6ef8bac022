/*
 * Builds the reliability report PDF from an already populated report panel, the export input data
 * and the context, writing charts and tables into an iText Document. makePdf is the entry point.
 * It reads the orientation, logo and flavor settings captured at construction, and sets page size,
 * margins and any flavor page-event template. It then opens the document, picks fonts, colors and
 * chart size arrays, and hands off to createDataVert for portrait or createDataHor for landscape.
 * Both layout methods walk the include flags at indexes 0 to 11, writing one section per enabled
 * flag by rendering JFreeChart panels to images and Swing tables to PdfPTables. createTableColor
 * and format turn the jackknife table into a colored PDF table using the table's own cell
 * renderers.
 */
package cl.cgs.rac.ui;

import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanel;
import cl.cgs.rmes.exported.pdf.PdfExporter;
import cl.cgs.rmes.exported.pdf.PdfExporterLayoutEvent;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventCentinela;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventCollahuasi;
import cl.cgs.rmes.exported.pdf.PdfExporterTitleElement;
import cl.cgs.rmes.exported.pdf.PdfExporterTitleElementAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTitleInput;
import cl.cgs.rmes.exported.pdf.PdfExporterUtils;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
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

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

/**
 * Holds per-export state. The style fields and size arrays are filled in makePdf, so the create
 * methods rely on makePdf having run first.
 */
public class RacPdfExporterNew extends PdfExporter {
    /**
     * Column and row counts of the last table passed to createTableColor; set there and then
     * handed to the body-border helper for each cell.
     */
    int columnCount;
    int rowCount;
    private final RacPanelCardReport panelReport;
    /**
     * Two-number size arrays given to PdfExporterUtils.createPdfImage for each chart kind; makePdf
     * chooses them by orientation, and createDataHor replaces dimSysAvail again for some flavors.
     */
    private float[] dimSysAvail;
    private float[] dimCriticidad;
    private float[] dimJk;
    private float[] imgDimentions;
    private float[] dimJkFm;
    private float[] dimAvail;
    private float[] dimTimes;
    private float[] dimMission;
    /**
     * Source of the maintenance-mix charts and tables and of the table-hidden checkbox read in the
     * mix sections.
     */
    private final RacInputDataExport ride;
    /**
     * Style fields set in makePdf according to flavor; createHeaderNormal and createTableColor
     * read them, so they are null until makePdf runs.
     */
    private Font chapterFont;
    private BaseColor titleColor;
    private BaseColor subtitleColor;
    private BaseColor descriptionColor;
    private BaseColor intervalColor;
    private BaseColor boxColor;
    private BaseColor tableBorderColor;
    private RacContext context;
    /**
     * Kept so createDataHor can pass the writer to the addCollahuasiTitles helper, which takes a
     * writer rather than the document.
     */
    private PdfWriter writer;
    /**
     * Text of the full interval, built in makePdf and reused in the header, the landscape
     * first-page date and several section titles.
     */
    private String intervalo;

    /**
     * Flavor read once when the exporter is created; every flavor branch in this class tests this
     * value.
     */
    private Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();
    private Rectangle pageSizeHor = PageSize.LETTER.rotate();
    private Rectangle pageSizeVert = PageSize.LETTER;
    /**
     * Overwritten in the constructor from context.isVertical(); it selects the portrait or
     * landscape page size, the size arrays and which layout method runs.
     */
    private Boolean vertical = true;
    private boolean hasLogo;
    private boolean hasImg;

    /**
     * Per-section switches read by index: 0 system availability, 1 criticality, 2 top-3 jackknife,
     * 3 to 5 top-3 Paretos, 6 top-3 availability, 7 mean times, 8 mission time, 9 maintenance mix,
     * 10 summary, 11 executive summary.
     */
    private boolean[] includes;

    /**
     * Only copies references and flags from the panel and context; nothing is rendered until
     * makePdf is called.
     */
    public RacPdfExporterNew(RacPanelCardReport panelReport, RacInputDataExport ride, RacContext context) {
        this.panelReport = panelReport;
        this.ride = ride;
        this.includes = panelReport.getIncludes();
        this.context = context;
        this.vertical = context.isVertical();
        this.hasLogo = context.hasLogos();
        this.hasImg = context.hasVertImage();

    }

    /**
     * Order matters here. Page size, page event and margins are set before document.open so that
     * they apply from the first page. The style fields and size arrays are assigned before either
     * layout method reads them.
     */
    public void makePdf(PdfWriter writer,Document document) throws ExporterException, DocumentException {
        // The interval text comes from the full interval of the context's interval cutter and is
        // stored for titles written later.
        IInterval interval = context.getIntervalCutter().getFullInterval();
        this.intervalo = PdfExporterUtils.setDefaultInterval(interval);
        this.writer = writer;

        if (vertical) {
            document.setPageSize(pageSizeVert);
        } else {
            document.setPageSize(pageSizeHor);

        }

        // Only landscape exports get a flavor page-event template. Each template receives the
        // report title plus the single selected configuration's name, or the main subsystem name
        // when none is selected, along with the negated logo and image flags.
        if (!vertical) {
            if (currentFlavor.isCentinela() || currentFlavor.isCentinelaMuelle()) {
                writer.setPageEvent(new PdfExporterTemplatePageEventCentinela
                        (Utilities.getString("Reporte_Automatico_de_Confiabilidad")+":" + (context.getOneConfigSelected() == null ? context.getSelectedSubsystemConsecuence().getName() : context.getOneConfigSelected().getName()), (!hasLogo), (!hasImg)));
                document.setMargins(15, 15, 10, 20);

            } else if (currentFlavor.isAndina()) {

                writer.setPageEvent(new PdfExporterTemplatePageEventAndina(Utilities.getString("Reporte_Automatico_de_Confiabilidad") + ":" + (context.getOneConfigSelected() == null ? context.getSelectedSubsystemConsecuence().getName() : context.getOneConfigSelected().getName()), (!hasLogo), (!hasImg)));
                PdfExporterUtils.setAndinaMargin(document);
            } else if (!vertical && currentFlavor.isCollahuasi()) {
                // This template also receives the interval object itself, not only the formatted
                // text.
                PdfExporterTemplatePageEventCollahuasi pageEvent = new PdfExporterTemplatePageEventCollahuasi(Keys.get("Reporte_Automatico_de_Confiabilidad") + ":" + (context.getOneConfigSelected() == null ? context.getSelectedSubsystemConsecuence().getName() : context.getOneConfigSelected().getName()), (!hasLogo), (!hasImg));
                pageEvent.setInterval(interval);
                writer.setPageEvent(pageEvent);
                PdfExporterUtils.setCollahuasiMargin(document);
            }

        }
        document.newPage();
        document.open();

        // When isEscondida() holds, titles, descriptions, intervals and table headers take that
        // flavor's palette constants. Otherwise black, gray and the main title color are used. The
        // chapter font and the white box color are the same in both cases.
        if (currentFlavor.isEscondida()) {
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



        // Size arrays depend on orientation, while imgDimentions is the same for both. In
        // landscape, the criticality height drops from 400 to 310 when the ISO table is exported,
        // because createDataHor places that table below the chart on the same page.
        this.dimSysAvail = vertical ? new float[]{500, 350} : new float[]{600, 420};
        this.dimCriticidad = vertical ? new float[]{470, 300} : new float[]{705, panelReport.exportTableIso() ? 310 : 400};
        this.dimJk = vertical ? new float[]{470, 300} : new float[]{705, 365 };
        this.imgDimentions = new float[]{378, 225};
        this.dimJkFm = vertical ? new float[]{378, 225} : new float[]{688, 396};
        this.dimAvail = vertical ? new float[]{320, 220} : new float[]{672, 462};
        this.dimTimes = vertical ? new float[]{310, 230} : new float[]{650, 460};
        this.dimMission = vertical?new float[]{384,276}:new float[]{650,460};
        // Portrait always begins with the title header. Landscape skips it for the flavors checked
        // by isAndina, isCentinela and isCentinelaMuelle; they have page-event templates installed
        // above, and createDataHor writes a date-only first page for them instead.
        if (vertical) {
            createHeaderNormal(document);
            createDataVert(document);
        } else if (!vertical) {

            if (!currentFlavor.isAndina() && !currentFlavor.isCentinela() && !currentFlavor.isCentinelaMuelle()) {
                createHeaderNormal(document);
                createDataHor(document);
            } else {
                createDataHor(document);
            }


        }

    }

    /**
     * Writes the portrait sections in a fixed order, and sections flow onto the current page
     * unless newPage is called or the chapter forces a break. Headings are ChapterAutoNumber
     * chapters, so their numbers follow only the sections actually included.
     */
    private void createDataVert(Document document) throws DocumentException, ExporterException {
        BufferedImage image = null;
        LineSeparator line = new LineSeparator(1, 100, BaseColor.BLACK, Element.ALIGN_CENTER, -2);
        Paragraph paragraph;
        Chapter chapter;

        //Resumen ejecutivo
        if (includes[11] && panelReport.getTxtCommentArea().getText().length() > 0) {
            // The executive summary is written only when its flag is set and the comment area
            // holds at least one character; an empty comment produces no heading at all.
            paragraph = new Paragraph(Keys.get("Resumen_Ejecutivo_KPI's"), chapterFont);

            chapter = new ChapterAutoNumber(paragraph);
            // setTriggerNewPage(false) keeps the chapter on the current page instead of forcing a
            // page break before it.
            chapter.setTriggerNewPage(false);
            document.add(chapter);
            document.add(line);
            document.add(Chunk.NEWLINE);
            Font paragrap = PdfExporterUtils.FONT_TEXT;
            Paragraph parametro3 = new Paragraph(panelReport.getTxtCommentArea().getText(), paragrap);
            parametro3.setIndentationLeft(30);
            document.add(parametro3);

        }

        //Disponibilidad Sistemica

        if (includes[0]) {
            paragraph = new Paragraph(Utilities.getString("Disponibilidad_Sistemica"), chapterFont);

            chapter = new ChapterAutoNumber(paragraph);
            chapter.setTriggerNewPage(false);
            document.add(chapter);
            document.add(line);
            document.add(Chunk.NEWLINE);
            // The chart is rendered at 680 by 500 pixels and then placed at dimSysAvail; the page
            // break that follows makes criticality start on a fresh page.
            image = panelReport.cpAvail.getChart().createBufferedImage(680, 500);
            document.add(PdfExporterUtils.createPdfImage(image, this.dimSysAvail));
            document.newPage();

        }
        if (includes[1]) {
            // With the ISO table exported, criticality spans two pages and the title carries a "1
            // of 2" marker; otherwise the suffix is empty.
            String extraTitle = panelReport.exportTableIso() ? " ( 1 " + Keys.get("de") + " 2 )" : "";
            paragraph = new Paragraph(Utilities.getString("Criticidad") + extraTitle, chapterFont);
            chapter = new ChapterAutoNumber(paragraph);
            chapter.setTriggerNewPage(false);
            document.add(chapter);
            document.add(line);
            Font fontSubTitle = FontFactory.getFont("Helvetica", chapterFont.getSize() - 1, Font.BOLD);
            fontSubTitle.setColor(intervalColor);
            Paragraph paragraphSub = new Paragraph(Keys.get("Subsistema_principal") + ": " + context.getSelectedSubsystemConsecuence().getName(), fontSubTitle);
            document.add(paragraphSub);
            JFreeChart chartIso = panelReport.getChartIso();
            // The legend is made visible only while the ISO chart image is rendered, and is set
            // invisible again on the same chart object afterwards.
            chartIso.getLegend().setVisible(true);
            image = panelReport.getChartIso().createBufferedImage(800, 600);
            document.add(PdfExporterUtils.createPdfImage(image, this.dimCriticidad));

            //Si se exporta la tabla, el resto de la criticidad pasa a otra página
            if (panelReport.exportTableIso()) {
                // The table goes below the ISO chart with 20 points of spacing on each side. The
                // rest of criticality then moves to a new page under a plain paragraph title
                // rather than a chapter, so the chapter numbering does not advance.
                PdfPTable tableIsoCrit = PdfExporterUtils.createTable(panelReport.getTableIso(), 3);
                tableIsoCrit.setSpacingBefore(20);
                tableIsoCrit.setSpacingAfter(20);
                document.add(tableIsoCrit);
                document.newPage();
                extraTitle = panelReport.exportTableIso() ? " ( 2 " + Keys.get("de") + " 2 )" : "";
                paragraph = new Paragraph(Utilities.getString("Criticidad") + extraTitle, chapterFont);
                document.add(paragraph);
                document.add(line);
            }
            
            chartIso.getLegend().setVisible(false);

            // The jackknife chart follows either directly below the ISO chart or, when the table
            // was exported, on the second criticality page.
            image = panelReport.getOutJackKnife().getChart().createBufferedImage(800, 600);
            Image imajk = PdfExporterUtils.createPdfImage(image, this.dimJk);
            imajk.setSpacingAfter(12f);
            document.add(imajk);

            if (panelReport.exportTableJk()) {
                // createTableColor drops two model columns, so six relative widths are given here;
                // the narrow 4-unit first column is the one whose header is left blank.
                PdfPTable tableJKeq = createTableColor(panelReport.getOutJackKnife().getTable());
                tableJKeq.setWidths(new float[]{4, 32, 16, 16, 16, 16});
                tableJKeq.setSpacingBefore(20);
                document.add(tableJKeq);
                document.add(new Paragraph(Chunk.NEWLINE));
            }


        }

        if (includes[2]) {

            // This chapter does not call setTriggerNewPage, so it keeps the library default for
            // chapters.
            paragraph = new Paragraph(Utilities.getString("TOP3_JackKnife_MdF"),chapterFont);
            chapter = new ChapterAutoNumber(paragraph);
            document.add(chapter);
            document.add(line);
            JackKnifeChartPanel[] jkarray = panelReport.outJackKnifeFmTop3Array;
            // Exactly three jackknife panels are read, so the array must hold at least three
            // entries or an ArrayIndexOutOfBoundsException ends the export.
            for (int i=0; i<3; i++) {
                image = jkarray[i].getChart().createBufferedImage(800, 600);
                document.add(PdfExporterUtils.createPdfImage(image, this.dimJkFm));
                document.add(new Paragraph(Chunk.NEWLINE));
            }
        }

        if (includes[3]) {
            paragraph=new Paragraph(Utilities.getString("TOP3_Pareto_MdF"), chapterFont);
            chapter = new ChapterAutoNumber(paragraph);
            chapter.setTriggerNewPage(false);
            document.add(chapter);
            document.add(line);
            MesChartPanel[] array = panelReport.cpParetoFmTop3Array;
            // Unlike the fixed three-step loops, the Pareto sections iterate over whatever the
            // array holds. Each image comes from getChartImage and is sized to imgDimentions with
            // 10 points of space above.
            for (MesChartPanel msc : array) {
                image = msc.getChartImage();
                final Image imgPareto = PdfExporterUtils.createPdfImage(image, imgDimentions);
                imgPareto.setSpacingBefore(10f);
                document.add(imgPareto);
            }
        }

        // The symptom and cause Paretos also need the context to enable them; the include flag
        // alone is not enough.
        if (includes[4] && context.useParetoSymptoms()){
            paragraph=new Paragraph(Utilities.getString("TOP3_Pareto_Sintomas"), chapterFont);
            chapter = new ChapterAutoNumber(paragraph);
            document.add(chapter);
            document.add(line);
            MesChartPanel[] array = panelReport.cpParetoSintomasTop3Array;
            for (MesChartPanel msc : array) {
                image = msc.getChartImage();
                final Image imgPareto = PdfExporterUtils.createPdfImage(image, imgDimentions);
                imgPareto.setSpacingBefore(10f);
                document.add(imgPareto);
            }
        }
        if (includes[5] && context.useParetoCauses()) {
            paragraph = new Paragraph(Utilities.getString("TOP3_Pareto_Causas"), chapterFont);
            chapter = new ChapterAutoNumber(paragraph);
            chapter.setTriggerNewPage(false);
            document.add(chapter);
            document.add(line);
            MesChartPanel[] array = panelReport.cpParetoCausasTop3Array;
            for (MesChartPanel msc : array) {
                image = msc.getChartImage();
                final Image imgpareto = PdfExporterUtils.createPdfImage(image, imgDimentions);
                imgpareto.setSpacingBefore(10f);
                document.add(imgpareto);
            }

        }
        if (includes[6]) {
            paragraph=new Paragraph(Utilities.getString("TOP3_Disponibilidad"), chapterFont);
            chapter = new ChapterAutoNumber(paragraph);
            // This chapter forces a new page and the section ends with another break, so
            // availability occupies its own pages.
            chapter.setTriggerNewPage(true);
            document.add(chapter);
            document.add(line);
            ChartPanel[] arrayNoMes = panelReport.cpAvailTop3Array;
            for (ChartPanel msc : arrayNoMes) {
                image = msc.getChart().createBufferedImage(800, 600);
                Image imgavail = PdfExporterUtils.createPdfImage(image, this.dimAvail);
                imgavail.setSpacingBefore(10f);
                document.add(imgavail);

            }
            document.newPage();
        }
        if(includes[7]){
            paragraph=new Paragraph(Utilities.getString("TOP3_Tiempos_Medios"), chapterFont);
            chapter = new ChapterAutoNumber(paragraph);
            // Mean times also start a new page, but no break follows, so the next section's own
            // settings decide where it begins.
            chapter.setTriggerNewPage(true);
            document.add(chapter);
            document.add(line);
            ChartPanel[] arrayNoMes = panelReport.cpMeanTimesTop3Array;
            for (ChartPanel msc : arrayNoMes) {
                image=msc.getChart().createBufferedImage(800,600);
                Image imgMTT= PdfExporterUtils.createPdfImage(image, this.dimTimes);
                imgMTT.setSpacingBefore(10);
                document.add(imgMTT);

            }
        }

        if (includes[8]) { //charts misiontime

            paragraph=new Paragraph(Utilities.getString("TOP3_MissionTime")+" ( 1 "+Keys.get("de")+" 2 )",chapterFont);
            chapter =new ChapterAutoNumber(paragraph);
            chapter.setTriggerNewPage(true);
            document.add(chapter);
            document.add(line);

            // Three mission charts are spread over two pages. At i = 0 and 1 they share the first
            // page under the "1 of 2" title; at i = 2 a page break and a "2 of 2" title are
            // inserted. Each chart is converted with toBufferedImage and followed by its table,
            // with 10 points of spacing.
            for( int i = 0 ; i < 3 ; i++) {
                if(i > 1){

                    document.newPage();
                    paragraph = new Paragraph(Utilities.getString("TOP3_MissionTime") + " ( 2 " + Keys.get("de") + " 2 )", chapterFont);
                    document.add(paragraph);
                    document.add(line);
                }

                image = PdfExporterUtils.toBufferedImage(panelReport.missioncharts[i]);
                PdfPTable missionTable = PdfExporterUtils.createTable(panelReport.missionTables[i]);
                missionTable.setSpacingAfter(10);
                missionTable.setSpacingBefore(10);

                document.add(PdfExporterUtils.createPdfImage(image, this.dimMission));
                document.add(missionTable);

            }
            document.newPage();
        }
        if (includes[9]) {
            paragraph = new Paragraph(Utilities.getString("Mix_MC/MP"), chapterFont);
            chapter = new ChapterAutoNumber(paragraph);
            chapter.setTriggerNewPage(false);
            document.add(chapter);
            document.add(line);

            // All four charts and tables are fetched. The nick variants are the default, and the
            // name variants replace them when isNameIsSelected() is true.
            final ChartPanel chartNameHours = ride.getChartNameHours();
            final ChartPanel chartNameCount = ride.getChartNameCount();
            final ChartPanel chartNickHours = ride.getChartNickHours();
            final ChartPanel chartNickCount = ride.getChartNickCount();
            final JTable tableNameCount = ride.getTableNameCount();
            final JTable tableNameHours = ride.getTableNameHours();
            final JTable tableNickCount = ride.getTableNickCount();
            final JTable tableNickHours = ride.getTableNickHours();

            ChartPanel chartHoursExport = chartNickHours;
            ChartPanel chartCountExport = chartNickCount;
            JTable tableHoursExport = tableNickHours;
            JTable tableCountExport = tableNickCount;

            if (ride.isNameIsSelected()) { //Si se utiliza el Nombre
                chartHoursExport = chartNameHours;
                chartCountExport = chartNameCount;
                tableHoursExport = tableNameHours;
                tableCountExport = tableNameCount;
            }

            image = chartHoursExport.getChart().createBufferedImage(800, 600);
            document.add(PdfExporterUtils.createPdfImage(image, this.imgDimentions));
            document.add(new Paragraph(Chunk.NEWLINE));
            // The table-hidden checkbox suppresses the mix tables but never the charts.
            if (!ride.getCheckTableHidden().isSelected()) { //Si las tablas no estan ocultas se agrega la tabla

                PdfPTable tableMixHours = PdfExporterUtils.createTable(tableHoursExport);
                document.add(tableMixHours);
                document.add(new Paragraph(Chunk.NEWLINE));
            }

            image = chartCountExport.getChart().createBufferedImage(800, 600);
            document.add(PdfExporterUtils.createPdfImage(image, this.imgDimentions));
            document.add(new Paragraph(Chunk.NEWLINE));
            if (!ride.getCheckTableHidden().isSelected()) { //Si las tablas no estan ocultas se agrega la tabla
                PdfPTable tableMixCount = PdfExporterUtils.createTable(tableCountExport);
                document.add(tableMixCount);
                document.add(new Paragraph(Chunk.NEWLINE));
            }
        }

        if (includes[10]) { //Resumen avail, mtbf, mttr

            // This heading is a literal string, not a looked-up key.
            paragraph = new Paragraph("Resumen", chapterFont);
            chapter = new ChapterAutoNumber(paragraph);
            chapter.setTriggerNewPage(false);
            document.add(chapter);
            document.add(line);
            document.add(Chunk.NEWLINE);

            PdfPTable tableSummary = PdfExporterUtils.createTable(panelReport.tableSummary);
            document.add(tableSummary);
        }
    }

    /**
     * Landscape layout, where each section starts on a new page and most charts get a page of
     * their own. When isCollahuasi() holds, titles go through addCollahuasiTitles with the writer;
     * otherwise they go through addDefaultTitle, or a chapter-font paragraph with a rule line.
     * Within a section, i counts the charts already drawn and chap is the part number shown in the
     * title.
     */
    private void createDataHor(Document document) throws DocumentException, ExporterException {

        // Shared target size for the two mix charts placed side by side.
        float[] dimMixMant = new float[]{408, 184};
        int j,i=0,chap=1;
        BufferedImage image=null;
        LineSeparator line = new LineSeparator(1, 100, BaseColor.BLACK, Element.ALIGN_CENTER, -2);
        Font kpiResumen = FontFactory.getFont("Helvetica", 16, Font.NORMAL);
        Font fontDate = FontFactory.getFont("Helvetica", 13, Font.NORMAL, this.intervalColor);
        // For the flavors checked by isCentinela, isCentinelaMuelle and isAndina, the first page
        // holds only the interval date, right-aligned or centered 420 points down, followed by a
        // break. Both also enlarge dimSysAvail to 650 by 455. When isCollahuasi() holds, a blank
        // line and a break produce the first page instead.
        if (currentFlavor.isCentinela() || currentFlavor.isCentinelaMuelle()) {
            Paragraph fecha = new Paragraph(this.intervalo, fontDate);
            fecha.setAlignment(Element.ALIGN_RIGHT);
            document.add(fecha);
            this.dimSysAvail = new float[]{650, 455};
            document.newPage();
        } else if (currentFlavor.isAndina()) {
            //Centra la fecha
            Paragraph fecha = new Paragraph(this.intervalo, fontDate);
            fecha.setAlignment(Element.ALIGN_CENTER);
            fecha.setSpacingBefore(420);
            document.add(fecha);
            this.dimSysAvail = new float[]{650, 455};
            document.newPage();
        } else if(currentFlavor.isCollahuasi()) {
            document.add(Chunk.NEWLINE);
            document.newPage();
        }

        // Same non-empty condition as in portrait, but the text is set in 16-point Helvetica and
        // is always followed by a page break.
        if (includes[11] && panelReport.getTxtCommentArea().getText().length() > 0) {
            if (currentFlavor.isCollahuasi()) {
                PdfExporterUtils.addCollahuasiTitles(this.writer,Keys.get("Resumen_Ejecutivo_KPI's"), this.intervalo);
            }else {
                PdfExporterUtils.addDefaultTitle(document,Keys.get("Resumen_Ejecutivo_KPI's"));
            }

            document.add(Chunk.NEWLINE);

            Paragraph parametro3 = new Paragraph(panelReport.getTxtCommentArea().getText(), kpiResumen);
            parametro3.setIndentationLeft(30);
            document.add(parametro3);
            document.newPage();

        }

        if (includes[0]) {

            // With isCollahuasi() the main subsystem name is the second title argument. Elsewhere
            // it is written as a bold subtitle one point smaller than the chapter font, in the
            // interval color.
            if (currentFlavor.isCollahuasi()) {
                PdfExporterUtils.addCollahuasiTitles(this.writer,Keys.get("Disponibilidad_Sistemica"), Keys.get("Subsistema_principal") + ": " + context.getSelectedSubsystemConsecuence().getName());
            }else {
                PdfExporterUtils.addDefaultTitle(document,Keys.get("Disponibilidad_Sistemica"));
                document.add(Chunk.NEWLINE);
                Font fontSubTitle = FontFactory.getFont("Helvetica", chapterFont.getSize()-1, Font.BOLD);
                fontSubTitle.setColor(intervalColor);
                Paragraph paragraphSub = new Paragraph(Keys.get("Subsistema_principal") + ": " + context.getSelectedSubsystemConsecuence().getName(), fontSubTitle);
                document.add(paragraphSub);
            }
            // Rendered at 600 by 480 here, smaller than the 680 by 500 used in the portrait
            // layout.
            image = panelReport.cpAvail.getChart().createBufferedImage(600, 480);
            document.add(PdfExporterUtils.createPdfImage(image, this.dimSysAvail));
            document.newPage();

        }

        if (includes[1]) { //Criticidad

            if (currentFlavor.isCollahuasi()) {
                // Landscape criticality always shows the "1 of 2" and "2 of 2" markers, whether or
                // not the ISO table is exported.
                PdfExporterUtils.addCollahuasiTitles(this.writer,Utilities.getString("Criticidad") ," ( 1 "+Keys.get("de")+" 2 )");
            }else {
                PdfExporterUtils.addDefaultTitle(document,Utilities.getString("Criticidad")+" ( 1 "+Keys.get("de")+" 2 )");
            }

            image = panelReport.getChartIso().createBufferedImage(600, 480);
            document.add(PdfExporterUtils.createPdfImage(image, this.dimCriticidad));
            // The table shares the chart page, which the smaller landscape dimCriticidad height
            // chosen in makePdf leaves room for; checkCollahuasiPage is called before the table is
            // added.
            if (panelReport.exportTableIso()) {
                final PdfPTable tableIsoCrit = PdfExporterUtils.createTable(panelReport.getTableIso(),3);
                document.add(Chunk.NEWLINE);
                PdfExporterUtils.checkCollahuasiPage(document);
                document.add(tableIsoCrit);
            }

            document.newPage();
            // If building the jackknife image throws IllegalArgumentException, the exception is
            // swallowed. The part-2 title may already be written but the chart is left out, and
            // the jackknife table below is still attempted.
            try{
                if (currentFlavor.isCollahuasi()) {   //Criticidad 2
                    PdfExporterUtils.addCollahuasiTitles(this.writer,Utilities.getString("Criticidad"), " ( 2 " + Keys.get("de") + " 2 )");
                } else {
                    document.add(new Paragraph(Utilities.getString("Criticidad")+" ( 2 "+ Keys.get("de") +" 2 )", chapterFont));
                    document.add(line);
                }
                image = panelReport.getOutJackKnife().getChart().createBufferedImage(800, 600);
                document.add(Chunk.NEWLINE);
                document.add(PdfExporterUtils.createPdfImage(image, this.dimJk));
            }catch(IllegalArgumentException ex){
            }

            // Same six widths as in portrait, because createTableColor removes model columns 1 and
            // 2.
            if ( panelReport.exportTableJk() ) {
                PdfExporterUtils.checkCollahuasiPage(document);
                final PdfPTable tableJKeq = createTableColor(panelReport.getOutJackKnife().getTable());
                tableJKeq.setWidths(new float[]{4, 32, 16, 16, 16, 16});

                document.add(Chunk.NEWLINE);
                document.add(tableJKeq);
            }
            document.newPage();

        }

        if (includes[2]) {
            // Worked case: the title written before the loop shows part 1. At j = 0, i is 0, so no
            // extra title is added and i and chap become 1 and 2. j = 1 then adds "2 of 3" and j =
            // 2 adds "3 of 3", and every chart ends with newPage. i still holds its initial 0 here
            // because no earlier section changes it.
            chap = 1;
            if (currentFlavor.isCollahuasi()) {
                PdfExporterUtils.addCollahuasiTitles(this.writer,Utilities.getString("TOP3_JackKnife_MdF") , " ( " + chap + " " + Keys.get("de") + " 3 )");
            }else {
                PdfExporterUtils.addDefaultTitle(document,Utilities.getString("TOP3_JackKnife_MdF") + " ( " + chap + " " + Keys.get("de") + " 3 )");
            }

            JackKnifeChartPanel[] jkarray = panelReport.outJackKnifeFmTop3Array;
            for(j=0;j<3;j++) {
                if (i > 0 ) {
                    if (currentFlavor.isCollahuasi()) {
                        PdfExporterUtils.addCollahuasiTitles(this.writer,Utilities.getString("TOP3_JackKnife_MdF"), " ( " + chap + " " + Keys.get("de") + " 3 )");
                    }else{
                        document.add(new Paragraph(Utilities.getString("TOP3_JackKnife_MdF") + " ( " + chap + " " + Keys.get("de") + " 3 )", chapterFont));
                        document.add(line);
                    }

                }
                // Three fixed entries are read, as in the portrait layout.
                image = jkarray[j].getChart().createBufferedImage(800, 600);
                document.add(PdfExporterUtils.createPdfImage(image,this.dimJkFm));
                document.newPage();
                i++;
                chap++;
            }
        }

        if (includes[3]) {
            chap = 1;
            if (currentFlavor.isCollahuasi()) {
                PdfExporterUtils.addCollahuasiTitles(this.writer,Utilities.getString("TOP3_Pareto_MdF"), " ( " + chap + " " + Keys.get("de") + " 3 )");
            }else {
                PdfExporterUtils.addDefaultTitle(document,Utilities.getString("TOP3_Pareto_MdF")+" ( " + chap + " " + Keys.get("de") + " 3 )");
            }

            MesChartPanel[] array=panelReport.cpParetoFmTop3Array;
            // i is reset so that the first chart of this section skips the repeated title
            // regardless of earlier sections.
            i=0;
            for (MesChartPanel msc:array) {
                if (i > 0) {
                    if (currentFlavor.isCollahuasi()) {
                        PdfExporterUtils.addCollahuasiTitles(this.writer,Utilities.getString("TOP3_Pareto_MdF"), " ( " + chap + " " + Keys.get("de") + " 3 )");
                    }else{
                        document.add(new Paragraph(Utilities.getString("TOP3_Pareto_MdF") + " ( " + chap + " " + Keys.get("de") + " 3 )", chapterFont));
                        document.add(line);
                    }

                }

                // Pareto charts are drawn from the wrapped chart panel at 800 by 600 and sized
                // with dimTimes, unlike portrait, which uses getChartImage and imgDimentions.
                image=msc.getChartPanel().getChart().createBufferedImage(800,600);
                document.add(new Paragraph(Chunk.NEWLINE));
                document.add(PdfExporterUtils.createPdfImage(image,this.dimTimes));
                document.newPage();
                i++;
                chap++;
            }
        }
        // As in portrait, this section also requires the context to enable symptom Paretos.
        if (includes[4] && context.useParetoSymptoms()) {
            chap = 1;
            if (currentFlavor.isCollahuasi()) {
                PdfExporterUtils.addCollahuasiTitles(this.writer,Utilities.getString("TOP3_Pareto_Sintomas"), " ( " + chap + " " + Keys.get("de") + " 3 )");
            }else {
                PdfExporterUtils.addDefaultTitle(document,Utilities.getString("TOP3_Pareto_Sintomas")+" ( " + chap + " " + Keys.get("de") + " 3 )");
            }

            MesChartPanel[] array=panelReport.cpParetoSintomasTop3Array;
            i=0;
            for (MesChartPanel msc:array) {
                if (i > 0) {
                    if(currentFlavor.isCollahuasi()){
                        PdfExporterUtils.addCollahuasiTitles(this.writer,Utilities.getString("TOP3_Pareto_Sintomas"), " ( " + chap + " " + Keys.get("de") + " 3 )");
                    }else{
                        document.add(new Paragraph(Utilities.getString("TOP3_Pareto_Sintomas")+" ( " + chap + " " + Keys.get("de") + " 3 )", chapterFont));
                        document.add(line);
                    }

                }

                image=msc.getChartPanel().getChart().createBufferedImage(800,600);
                document.add(new Paragraph(Chunk.NEWLINE));
                document.add(PdfExporterUtils.createPdfImage(image,this.dimTimes));
                document.newPage();
                i++;
                chap++;
            }
        }

        // As in portrait, cause Paretos need both the flag and the context setting.
        if (includes[5] && context.useParetoCauses()) {
            chap = 1;
            if (currentFlavor.isCollahuasi()) {
                PdfExporterUtils.addCollahuasiTitles(this.writer,Utilities.getString("TOP3_Pareto_Causas"), " ( " + chap + " " + Keys.get("de") + " 3 )");
            }else {
                PdfExporterUtils.addDefaultTitle(document,Utilities.getString("TOP3_Pareto_Causas") + " ( " + chap + " " + Keys.get("de") + " 3 )");
            }

            MesChartPanel[] array=panelReport.cpParetoCausasTop3Array;
            i=0;
            for (MesChartPanel msc : array) {
                if (i > 0) {
                    if (currentFlavor.isCollahuasi()) {
                        PdfExporterUtils.addCollahuasiTitles(this.writer,Utilities.getString("TOP3_Pareto_Causas"), " ( " + chap + " " + Keys.get("de") + " 3 )");
                    } else {
                        document.add(new Paragraph(Utilities.getString("TOP3_Pareto_Causas") + " ( " + chap + " " + Keys.get("de") + " 3 )", chapterFont));
                        document.add(line);
                    }
                }
                image=msc.getChartPanel().getChart().createBufferedImage(800,600);
                document.add(new Paragraph(Chunk.NEWLINE));
                document.add(PdfExporterUtils.createPdfImage(image,this.dimTimes));
                document.newPage();
                i++;
                chap++;
            }
        }
        // Availability charts use dimAvail but otherwise follow the same part-numbered,
        // one-chart-per-page pattern.
        if (includes[6]) {
            chap = 1;
            if (currentFlavor.isCollahuasi()) {
                PdfExporterUtils.addCollahuasiTitles(this.writer,Utilities.getString("TOP3_Disponibilidad"), " ( " + chap + " " + Keys.get("de") + " 3 )");
            }else {
                PdfExporterUtils.addDefaultTitle(document,Utilities.getString("TOP3_Disponibilidad")+" ( " + chap + " " + Keys.get("de") + " 3 )");
            }

            ChartPanel[] arrayNoMes=panelReport.cpAvailTop3Array;
            i=0;
            for (ChartPanel msc:arrayNoMes) {
                if (i > 0) {
                    if (currentFlavor.isCollahuasi()) {
                        PdfExporterUtils.addCollahuasiTitles(this.writer,Utilities.getString("TOP3_Disponibilidad"), " ( " + chap + " " + Keys.get("de") + " 3 )");
                    } else {
                        document.add(new Paragraph(Utilities.getString("TOP3_Disponibilidad") + " ( " + chap + " " + Keys.get("de") + " 3 )", chapterFont));
                        document.add(line);
                    }
                }
                image=msc.getChart().createBufferedImage(800,600);
                document.add(new Paragraph(Chunk.NEWLINE));
                document.add(PdfExporterUtils.createPdfImage(image,this.dimAvail));
                document.newPage();
                i++;
                chap++;
            }
        }
        if (includes[7]) {
            chap = 1;
            if (currentFlavor.isCollahuasi()) {
                PdfExporterUtils.addCollahuasiTitles(this.writer,Utilities.getString("TOP3_Tiempos_Medios"), " ( " + chap + " " + Keys.get("de") + " 3 )");
            }else {
                PdfExporterUtils.addDefaultTitle(document,Utilities.getString("TOP3_Tiempos_Medios")+" ( " + chap + " " + Keys.get("de") + " 3 )");
            }
            ChartPanel[] arrayNoMes=panelReport.cpMeanTimesTop3Array;
            i=0;
            for (ChartPanel msc:arrayNoMes) {
                if (i > 0) {
                    if (currentFlavor.isCollahuasi()) {
                        PdfExporterUtils.addCollahuasiTitles(this.writer,Utilities.getString("TOP3_Tiempos_Medios"), " ( " + chap + " " + Keys.get("de") + " 3 )");
                    } else {
                        document.add(new Paragraph(Utilities.getString("TOP3_Tiempos_Medios") + " ( " + chap + " " + Keys.get("de") + " 3 )", chapterFont));
                        document.add(line);
                    }
                }
                image=msc.getChart().createBufferedImage(800,600);
                document.add(new Paragraph(Chunk.NEWLINE));
                document.add(PdfExporterUtils.createPdfImage(image,this.dimTimes));
                document.newPage();
                i++;
                chap++;
            }
        }
        // Mission time titles count three parts because each chart and its table take a page of
        // their own, unlike the two-page portrait layout. The default-title branch also adds a
        // rule line under the first title.
        if(includes[8]){ //MissionTime
            chap = 1;
            if (currentFlavor.isCollahuasi()) {
                PdfExporterUtils.addCollahuasiTitles(this.writer,Utilities.getString("TOP3_MissionTime"), " ( " + chap + " " + Keys.get("de") + " 3 )");
            }else {
                PdfExporterUtils.addDefaultTitle(document,Utilities.getString("TOP3_MissionTime")+" ( " + chap + " " + Keys.get("de") + " 3 )");
                document.add(line);
            }

            i=0;
            for(j = 0 ; j < 3 ; j++) {
                if (i > 0) {
                    if (currentFlavor.isCollahuasi()) {
                        PdfExporterUtils.addCollahuasiTitles(this.writer,Utilities.getString("TOP3_MissionTime"), " ( " + chap + " " + Keys.get("de") + " 3 )");
                    } else {
                        document.add(new Paragraph(Utilities.getString("TOP3_MissionTime") + " ( " + chap + " " + Keys.get("de") + " 3 )", chapterFont));
                        document.add(line);
                    }
                }

                image = PdfExporterUtils.toBufferedImage(panelReport.missioncharts[j]);
                PdfPTable missionTable = PdfExporterUtils.createTable(panelReport.missionTables[j]);

                document.add(PdfExporterUtils.createPdfImage(image, this.dimMission));

                // checkCollahuasiPage runs between each mission chart image and its table.
                PdfExporterUtils.checkCollahuasiPage(document);
                document.add(missionTable);

                if (j < 3) {
                    document.newPage();
                }
                i++;
                chap++;
            }
        }
        // When isCollahuasi() holds, the interval text is the second title argument here.
        if (includes[9]) { //charts MixT
            if (currentFlavor.isCollahuasi()) {
                PdfExporterUtils.addCollahuasiTitles(this.writer, Utilities.getString("Mix_MC/MP"), this.intervalo);
            }
            else {
                PdfExporterUtils.addDefaultTitle(document,Utilities.getString("Mix_MC/MP"));
            }

            final ChartPanel chartNameHours = ride.getChartNameHours();
            final ChartPanel chartNameCount = ride.getChartNameCount();
            final ChartPanel chartNickHours = ride.getChartNickHours();
            final ChartPanel chartNickCount = ride.getChartNickCount();
            final JTable tableNameCount = ride.getTableNameCount();
            final JTable tableNameHours = ride.getTableNameHours();
            final JTable tableNickCount = ride.getTableNickCount();
            final JTable tableNickHours = ride.getTableNickHours();

            ChartPanel chartHoursExport = chartNickHours;
            ChartPanel chartCountExport = chartNickCount;
            JTable tableHoursExport = tableNickHours;
            JTable tableCountExport = tableNickCount;

            if(ride.isNameIsSelected()){ //si se utiliza nombre o apodo
                chartHoursExport = chartNameHours;
                chartCountExport = chartNameCount;
                tableHoursExport = tableNameHours;
                tableCountExport = tableNameCount;
            }

            image=chartHoursExport.getChart().createBufferedImage(400,250);
            final Image img = PdfExporterUtils.createPdfImage(image, dimMixMant);
            final BufferedImage image2=chartCountExport.getChart().createBufferedImage(400,250);
            final Image img2 = PdfExporterUtils.createPdfImage(image2, dimMixMant);

            // A full-width, borderless two-column table puts the hours and count charts side by
            // side; PdfPCell(img, true) scales each image to fit its cell.
            final PdfPTable tableImages = new PdfPTable(2);
            tableImages.setWidthPercentage(100);
            final PdfPCell cell1 = new PdfPCell(img,true);
            final PdfPCell cell2 = new PdfPCell(img2,true);
            cell1.setBorder(PdfPCell.NO_BORDER);
            cell2.setBorder(PdfPCell.NO_BORDER);
            tableImages.addCell(cell1);
            tableImages.addCell(cell2);
            document.add(new Paragraph(Chunk.NEWLINE));
            document.add(tableImages);
            document.add(new Paragraph(Chunk.NEWLINE));

            // The hours table comes before the count table, and each appears only when the hide
            // checkbox is clear.
            if (!ride.getCheckTableHidden().isSelected()) { //Si las tablas no estan ocultas se agrega la tabla

                final PdfPTable tableMixHours = PdfExporterUtils.createTable(tableHoursExport);
                document.add(tableMixHours);
                document.add(new Paragraph(Chunk.NEWLINE));
            }

            if (!ride.getCheckTableHidden().isSelected()) { //Si las tablas no estan ocultas se agrega la tabla

                final PdfPTable tableMixCount = PdfExporterUtils.createTable(tableCountExport);
                document.add(tableMixCount);
                document.add(new Paragraph(Chunk.NEWLINE));
            }
        }

        // When isCollahuasi() holds, an explicit page break comes before the title. Other flavors
        // add the default title on the current page, after the mix section's content.
        if (includes[10]) {  // avail,mtbf,mttr summary
            if (currentFlavor.isCollahuasi()) {
                document.newPage();
                PdfExporterUtils.addCollahuasiTitles(this.writer, Keys.get("Resumen_Indicadores"), this.intervalo);
            }else {
                PdfExporterUtils.addDefaultTitle(document, Keys.get("Resumen_Indicadores"));
            }
            document.add(new Paragraph(Chunk.NEWLINE));
            PdfPTable tableSummary = PdfExporterUtils.createTable(panelReport.tableSummary);
            document.add(tableSummary);
        }


    }

    /**
     * Builds the title block from the style fields set in makePdf, so it must run after them. The
     * subtitle uses the single selected configuration's name, or the main subsystem name when none
     * is selected, the same choice makePdf makes for page-event titles. Under isAndina() a
     * different title element is used, and it also receives the document.
     */
    private void createHeaderNormal(Document document) throws DocumentException {
        PdfExporterTitleInput inputHeader = new PdfExporterTitleInput();
        String title = Utilities.getString("Reporte_Automatico_de_Confiabilidad");
        inputHeader.setTitle(title);
        inputHeader.setTitleColor(titleColor);
        String name = context.getOneConfigSelected() == null ? context.getSelectedSubsystemConsecuence().getName() : context.getOneConfigSelected().getName();
        inputHeader.setSubtitle(name);
        inputHeader.setSubtitleColor(subtitleColor);
        inputHeader.setDescription(Utilities.getString("pdfDescription"));
        inputHeader.setDescriptionColor(descriptionColor);
        inputHeader.setInterval(intervalo);
        inputHeader.setIntervalColor(intervalColor);
        inputHeader.setHasLogos(hasLogo);
        inputHeader.setBoxColor(boxColor);
        inputHeader.setHeight(54);

        document.add(currentFlavor.isAndina() ? new PdfExporterTitleElementAndina(inputHeader, document) : new PdfExporterTitleElement(inputHeader));
        document.add(new Paragraph(Chunk.NEWLINE));
    }

    /**
     * Poblar la tabla con los datos obtenidos
     */
    private PdfPTable createTableColor(final JTable table) {
        // Copies a Swing table into a PdfPTable while leaving out model columns 1 and 2. With 8
        // model columns the loops emit columns 0, 3, 4, 5, 6 and 7, so the PDF table has 8 - 2 = 6
        // columns, matching the six widths the callers set. The column 0 header is blank, and
        // every header cell uses the border color as its background.
        final TableModel tableModel = table.getModel();
        columnCount = tableModel.getColumnCount();
        // This count must equal the number of cells added per row, which is why the two skipped
        // columns are subtracted.
        PdfPTable pdfTable = new PdfPTable(columnCount-2);
        pdfTable.setWidthPercentage(100);

        for (int col = 0; col < columnCount; col++) {
            if (col == 1 || col == 2) {
                continue;
            }
            String columnName = (col == 0) ? "" : tableModel.getColumnName(col);
            Phrase phrase = new Phrase(columnName, PdfExporterUtils.FONT_TABLE_HEADER);
            PdfPCell cell = new PdfPCell(phrase);
            cell.setBackgroundColor(tableBorderColor);
            cell.setBorderColor(tableBorderColor);
            PdfExporterUtils.borderHeaderCell(cell, tableBorderColor);
            pdfTable.addCell(cell);
        }

        Object obj;
        rowCount = tableModel.getRowCount();
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {
                if (col == 1 || col == 2) {
                    continue;
                }
                PdfPCell cell = new PdfPCell();
                obj = tableModel.getValueAt(row, col);

                // A Color value becomes the cell background, taken from column 0 of the same row,
                // and the cell gets no text. Any other value is turned into text by format and
                // drawn over the body background color.
                if(obj instanceof Color){
                    Color colorCol = (Color) table.getModel().getValueAt(row,0);
                    BaseColor baseColorCol = new BaseColor(colorCol.getRGB());
                    cell.setBackgroundColor(baseColorCol);

                } else {
                    String objStr = this.format(obj, table, row, col);
                    cell.setPhrase(new Phrase(objStr, PdfExporterUtils.FONT_TABLE_BODY));
                    cell.setBackgroundColor(PdfExporterUtils.COLOR_TABLE_BODY_BG);
                }

                cell.setBorderColor(PdfExporterUtils.COLOR_TABLE_BODY_BORDER);
                // The border helper receives the row index, the model column index and the stored
                // totals, so it can style each cell by its position in the grid.
                PdfExporterUtils.bordertBodyCell(cell, row, col, tableBorderColor, this.rowCount, this.columnCount);
                pdfTable.addCell(cell);
            }
        }
        // setHeaderRows(1) marks the first row as a header that iText repeats when the table
        // breaks across pages; the table event is built with the border color.
        pdfTable.setHeaderRows(1);
        pdfTable.setTableEvent(new PdfExporterLayoutEvent(tableBorderColor));

        return pdfTable;
    }

    /**
     * Returns the text the table itself would show. It asks for the renderer registered for the
     * value's class, falls back to the Object renderer when that renderer is a
     * DefaultTableCellRenderer, and reads the text of the rendered JLabel. Components that are not
     * labels fall back to toString, and a null value yields an empty string.
     */
    private String format(Object obj, JTable table, int row, int column) {
        if (obj != null) {
            TableCellRenderer tcr = table.getDefaultRenderer(obj.getClass());
            if (tcr instanceof DefaultTableCellRenderer) {
                tcr = table.getDefaultRenderer(java.lang.Object.class);
            }
            Component c = tcr.getTableCellRendererComponent(table, obj, false, false, row, column);
            if (c instanceof JLabel) {
                JLabel label = (JLabel) c;
                return label.getText();
            }

            return obj.toString();
        }
        return "";
    }

}
