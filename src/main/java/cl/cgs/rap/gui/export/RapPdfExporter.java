/*
 * Turns a RapReportPanel's charts and Swing tables into an iText PDF report. makePdf sets the page
 * size, page event and margins from the orientation and flavor, fills the font and color fields
 * the builders read, then calls createHeaderNormal and createDataVert or createDataHor. Both data
 * methods walk the includes flags in one order, rendering each chart to an image and converting
 * tables through createTableBlack, createColorTable or createCKPITable. Cell text comes from each
 * table's renderer, so the PDF matches the screen, and KPI cells take font colors from getColor's
 * 20-step spectrum. The builders rely on fields set in makePdf, so they only work after it has
 * run.
 */
package cl.cgs.rap.gui.export;

import cl.cgs.rap.ui.RapReportPanel;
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
import cl.cgs.rmes.ide.chartThemes.color.ColorSpectrumFactory;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.DefaultTableCellRenderer;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class RapPdfExporter extends PdfExporter {

	/**
	 * Kept from makePdf so createDataHor can hand it to addCollahuasiTitles, which takes the
	 * writer rather than the document.
	 */
	private PdfWriter writer;
	private RapReportPanel panel;
	/**
	 * Width and height pairs for the production, OEE and pareto chart images, chosen in makePdf by
	 * orientation; createDataHor replaces dimOee for Collahuasi.
	 */
	private float[] dimProduction;
	private float[] dimOee;
	private float[] dimPareto;
	/**
	 * Last renderer label read by formatCell or formatCell2; it is overwritten on every cell, so
	 * it carries nothing between calls.
	 */
	private JLabel label;
	/**
	 * Passed to createColorTable to turn on red text for column 4 values below 1.0.
	 */
	boolean paintCompliance = true;
	/**
	 * Passed as the ckpiColors argument of createColorTable; while false, the renderer's
	 * foreground color is not read there.
	 */
	boolean noCKpiColors = false;
	boolean cKpiColors = true;

	/**
	 * These fonts and the colors below are assigned in makePdf from the flavor and read by the
	 * header and table builders.
	 */
	private Font chapterFont;
	private Font subtitleFont;
	private Font parragraphFont;
	private BaseColor titleColor;
	private BaseColor subtitleColor;
	private BaseColor descriptionColor;
	private BaseColor intervalColor;
	private BaseColor boxColor;
	private BaseColor tableHeaderColor;
	private BaseColor tableBorderColor;
	private Font tableTitleFont;
	/**
	 * Twenty-color spectrum from a fixed base color, rebuilt on every formatCell and formatCell2
	 * call; getColor indexes 0 to 19 into it and so needs one of those calls to have run first.
	 */
	private Color[] colors;
	private static double[] numbers = new double[20];
	/**
	 * Per-column switches for font coloring in formatCell2: paintAvail for column 1, paintUsage
	 * for 2, paintMTBF for 3 and paintMTTR for 4. All four stay true in this class.
	 */
	private boolean paintAvail = true;
	private boolean paintUsage = true;
	private boolean paintMTBF = true;
	private boolean paintMTTR = true;
	private boolean vertical = true;// orientacion del imprimible
	private boolean hasLogos;
	private boolean hasBottomImg;

	/**
	 * Landscape uses the letter size rotated; portrait uses plain letter.
	 */
	private Rectangle pageSizeHor = PageSize.LETTER.rotate();
	private Rectangle pageSizeVert = PageSize.LETTER;
	/**
	 * Text of the panel's full interval, set at the start of makePdf and used in the header, the
	 * landscape date line and the Collahuasi subtitles.
	 */
	private String intervalo;
	/**
	 * Read once when the exporter is created, so every branch of one export sees the same flavor.
	 */
	private Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();
	/**
	 * Section flags from the panel, read by index: 0 is the production chart, the accumulated
	 * table and the interval table; 1 is OEE; 2, 3 and 4 are the Pareto_Tipo_Detencion,
	 * Pareto_Modo_Detencion and Pareto_Modo_Falla charts; 5 is WTD/MTD/YTD; 6 is the summary; 7 is
	 * the comment. Indexes up to 7 are read, so the array needs at least eight entries.
	 */
	private boolean[] includes;

	/**
	 * Overwritten by every createTableBlack call with the size of the table being converted.
	 */
	int columnCount;
	int rowCount;

	/**
	 * The Boolean arguments are unboxed into primitive fields, so a null for any of them throws
	 * NullPointerException here.
	 */
	public RapPdfExporter(RapReportPanel dialog, Boolean Orientacion, Boolean hasLogo, Boolean hasVertImg) {

		panel = dialog;
		includes = dialog.getIncludes();
		vertical = Orientacion;
		hasLogos = hasLogo;
		hasBottomImg = hasVertImg;
	}

	@Override
	public void makePdf(PdfWriter writer, Document document) throws DocumentException, ExporterException {
		this.writer = writer;
		// The cutter's full interval feeds the header text and, for Collahuasi, the page event.
		IInterval interval = panel.getUiData().getCutter().getFullInterval();
		intervalo = PdfExporterUtils.setDefaultInterval(interval);
		// Tamaño, características y eventos de la página.
		if (vertical) {
			document.setPageSize(pageSizeVert);

		} else {

			document.setPageSize(pageSizeHor);
			// Centinela and Centinela muelle share one page event class; its title joins the
			// localized report name and the panel title with a colon.
			if (currentFlavor.isCentinela() || currentFlavor.isCentinelaMuelle()) {
				writer.setPageEvent(new PdfExporterTemplatePageEventCentinela(
						Utilities.getString("Reporte_Automatico_de_Produccion") + ":" + panel.getTitle()
						, !hasLogos, !hasBottomImg));
				// más espacio abajo cuando se incluye la imagen inferior
				document.setMargins(15, 15, 15, hasBottomImg?80:15);
			} else if (currentFlavor.isAndina()) {
				writer.setPageEvent(new PdfExporterTemplatePageEventAndina(
						Utilities.getString("Reporte_Automatico_de_Produccion") + ":" + panel.getTitle()
						, !hasLogos, !hasBottomImg));
				PdfExporterUtils.setAndinaMargin(document);
			} else if (!vertical && (currentFlavor.isCollahuasi())) {
				// The Collahuasi event is the only one given the interval object itself, and it
				// receives it before being registered with the writer.
				PdfExporterTemplatePageEventCollahuasi pageEvent = new PdfExporterTemplatePageEventCollahuasi(
						Keys.get("Reporte_Automatico_de_Produccion") + ":" + panel.getTitle()
						, !hasLogos, !hasBottomImg);
				pageEvent.setInterval(interval);
				writer.setPageEvent(pageEvent);
				PdfExporterUtils.setCollahuasiMargin(document);
			}
		}

		document.newPage();
		document.open();

		// fuentes y colores
		if (currentFlavor.isEscondida()) {
			// Escondida gets its own fonts and colors; every other flavor uses the default text
			// fonts with black table headers and borders. The box color is white in both cases.
			chapterFont = PdfExporterUtils.FONT_CHAPTER;
			subtitleFont = PdfExporterUtils.FONT_TEXTESCONDIDA;
			parragraphFont = PdfExporterUtils.FONT_TITLESCONDIDA;
			tableTitleFont = PdfExporterUtils.FONT_TITLESCONDIDA;
			titleColor = PdfExporterUtils.COLOR_TITLE_ESCONDIDA;
			subtitleColor = PdfExporterUtils.COLOR_SUBTITLE_ESCONDIDA;
			descriptionColor = PdfExporterUtils.COLOR_DESCRIPTION_ESCONDIDA;
			intervalColor = PdfExporterUtils.COLOR_INTERVAL_ESCONDIDA;
			boxColor = BaseColor.WHITE;
			tableHeaderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;
			tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;
		} else {
			chapterFont = PdfExporterUtils.FONT_CHAPTER;
			subtitleFont = PdfExporterUtils.FONT_TEXT;
			parragraphFont = PdfExporterUtils.FONT_TEXT;
			tableTitleFont = PdfExporterUtils.FONT_TITLE;
			titleColor = PdfExporterUtils.COLOR_TITLE_MAIN;
			subtitleColor = BaseColor.BLACK;
			descriptionColor = BaseColor.BLACK;
			intervalColor = BaseColor.GRAY;
			boxColor = BaseColor.WHITE;
			tableHeaderColor = BaseColor.BLACK;
			tableBorderColor = BaseColor.BLACK;
		}

		// Imagenes
		dimProduction = vertical ? new float[] { 490, 210 } : new float[] { 705, 316 };
		// Each pair is width then height, for example 490 by 210 for a portrait production chart
		// and 705 by 316 for a landscape one.
		dimOee = vertical ? new float[] { 510, 270 } : new float[] { 642, 306 };
		dimPareto = vertical ? new float[] { 510, 270 } : new float[] { 765, 405 };

		if (vertical) {

			createHeaderNormal(document);
			createDataVert(document);

		} else if (!vertical) {

			// Landscape Andina, Centinela and Centinela muelle get no header element, since their
			// report title was already handed to the page event; other landscape flavors and all
			// portrait reports get the standard header first.
			if (currentFlavor == Flavor.Andina || currentFlavor == Flavor.Centinela
					|| currentFlavor == Flavor.Centinela_muelle) {
				createDataHor(document);
			} else {
				createHeaderNormal(document);
				createDataHor(document);
			}
		}

	}

	/**
	 * Portrait body. Each included section starts with an auto-numbered chapter heading and a rule
	 * line. Chapters left at the iText default trigger a new page when added, while those set to
	 * false continue on the current page. Production is split: the chart and accumulated table
	 * come early, and the interval table comes last.
	 */
	private void createDataVert(Document document) throws DocumentException, ExporterException {
		BufferedImage image = null;
		JTable table = null;

		LineSeparator line = new LineSeparator(1f, 100, BaseColor.BLACK, Element.ALIGN_CENTER, -2);
		// espacio para comentario
		if (includes[7]) {
			// The section is added only when the text area holds text; an empty comment adds
			// nothing, not even its heading.
			if (panel.getTxtCommentArea().getText().length() > 0) {
				document.add(Chunk.NEWLINE);
				Paragraph paragraph = new Paragraph(
						Keys.get("Resumen_Ejecutivo_KPI's") + " - " + Keys.get("Perdidas_de_Produccion"),
						chapterFont);
				Chapter chapter = new ChapterAutoNumber(paragraph);
				chapter.setTriggerNewPage(false);
				document.add(chapter);
				document.add(line);

				// The comment body uses the default text font even for Escondida, not the flavor's
				// paragraph font.
				Font paragrap = PdfExporterUtils.FONT_TEXT;

				Paragraph parametro3 = new Paragraph(panel.getTxtCommentArea().getText(), paragrap);
				parametro3.setIndentationLeft(30);
				parametro3.setSpacingBefore(10);
				parametro3.setSpacingAfter(10);
				document.add(parametro3);

			}
		}

		// Producción
		if (includes[0]) {

			Paragraph paragraph = new Paragraph(Keys.Produccion, chapterFont);
			Chapter chapter = new ChapterAutoNumber(paragraph);
			chapter.setTriggerNewPage(false);
			document.add(chapter);
			document.add(line);

			// The chart is rendered at 980 by 500 pixels and then placed by createPdfImage at
			// dimProduction.
			BufferedImage imgProduccion = panel.getProductionChart().getChart().createBufferedImage(980, 500);

			Image imaProd = PdfExporterUtils.createPdfImage(imgProduccion, dimProduction);
			imaProd.setSpacingBefore(10);
			imaProd.setSpacingAfter(10);
			document.add(imaProd);

			paragraph = new Paragraph(Utilities.getString("Tabla_Produccion_Acumulada"), chapterFont);
			chapter = new ChapterAutoNumber(paragraph);
			chapter.setTriggerNewPage(false);
			document.add(chapter);
			document.add(line);

			table = panel.getProductionTable();

			if (table != null) {
				// The accumulated table is row 0, columns 1 to 6, of the production table.
				// Registering the layer renderer for Object.class matters because formatBlack
				// replaces Swing's standard number renderer with the Object.class one, so the
				// Double cells come out through this layer.
				JTable acumTable = getAcumTable(table);
				AcumTableLayer acumLayer = new AcumTableLayer();
				acumTable.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(acumLayer));
				PdfPTable tableBlack = createTableBlack(acumTable);

				tableBlack.setSpacingBefore(10);
				tableBlack.setSpacingAfter(10);

				document.add(tableBlack);

				Paragraph Phint = new Paragraph(
						"* " + Utilities.getString("Para_detalles_ver_Tabla_de_Produccion"),
						FontFactory.getFont("Helvetica", 7f, Font.NORMAL));
				document.add(Phint);

				// Puts the OEE section on a fresh page; this break only happens when a production
				// table exists.
				document.newPage();

			}

		}

		// OEE
		if (includes[1]) {

			Paragraph paragraph = new Paragraph(Keys.get("Analisis_OEE/FPN"), chapterFont);
			Chapter chapter = new ChapterAutoNumber(paragraph);
			// No setTriggerNewPage(false) here, so this chapter asks for a new page when added.
			document.add(chapter);
			document.add(line);

			BufferedImage imageOee = panel.getOeeChart().getChart().createBufferedImage(800, 600);
			document.add(PdfExporterUtils.createPdfImage(imageOee, dimOee));
			table = panel.getOeeTable();
			PdfPTable tablePdfBlack = createTableBlack(table);
			tablePdfBlack.setSpacingBefore(15);
			tablePdfBlack.setSpacingAfter(20);
			document.add(tablePdfBlack);

			document.newPage();
		}

		// pareto de tipo de detencion
		if (includes[2]) {

			Paragraph paragraph = new Paragraph(Utilities.getString("Pareto_Tipo_Detencion"), chapterFont);
			Chapter chapter = new ChapterAutoNumber(paragraph);
			chapter.setTriggerNewPage(false);
			document.add(chapter);
			document.add(line);

			// Pareto charts render at 800 by 550 here and are placed with dimPareto.
			image = panel.getParetoDetentionChart().getChart().createBufferedImage(800, 550);
			document.add(PdfExporterUtils.createPdfImage(image, dimPareto));
			document.newPage();
		}

		// pareto de modo de detencion

		if (includes[3]) {

			Paragraph paragraph = new Paragraph(Utilities.getString("Pareto_Modo_Detencion"), chapterFont);
			Chapter chapter = new ChapterAutoNumber(paragraph);
			document.add(chapter);
			document.add(line);

			// Takes the first chart panel of the list; an empty list throws
			// IndexOutOfBoundsException.
			image = panel.getParetoFmDoChart().getMesChartPanelList().get(0).getChartPanel().getChart()
					.createBufferedImage(800, 550);
			Image imaParetoDO = PdfExporterUtils.createPdfImage(image, dimPareto);
			imaParetoDO.setSpacingBefore(15);
			imaParetoDO.setSpacingAfter(15);
			document.add(imaParetoDO);

		}

		// pareto modo de falla
		if (includes[4]) {

			Paragraph paragraph = new Paragraph(Utilities.getString("Pareto_Modo_Falla"), chapterFont);
			Chapter chapter = new ChapterAutoNumber(paragraph);
			chapter.setTriggerNewPage(false);
			document.add(chapter);
			document.add(line);

			image = panel.getParetoFmMcChart().getMesChartPanelList().get(0).getChartPanel().getChart()
					.createBufferedImage(800, 550);
			Image imaParetoMC = PdfExporterUtils.createPdfImage(image, dimPareto);
			imaParetoMC.setSpacingBefore(15);
            imaParetoMC.setSpacingAfter(15);
            document.add(imaParetoMC);
            document.newPage();

		}

		// WTD / MTD / YTD
		if (includes[5]) {
			// The whole section depends on the weekly table; the monthly and annual tables and all
			// three titles are then read without null checks.
			if (panel.getReportWeeklyTable() != null) {
				Paragraph paragraph = new Paragraph(Utilities.getString("WTD_MTD_YTD"), chapterFont);
				Chapter chapter = new ChapterAutoNumber(paragraph);
				document.add(chapter);
				document.add(line);

				// Each CKPI table follows its title phrase, and createCKPITable keeps each table
				// together on one page when it fits.
				document.add(new Phrase(panel.getReportWeeklyTitle().getTitle(), tableTitleFont));
				document.add(createCKPITable(panel.getReportWeeklyTable()));
				document.add(new Phrase(panel.getReportMonthlyTitle().getTitle(), tableTitleFont));
				document.add(createCKPITable(panel.getReportMonthlyTable()));
				document.add(new Phrase(panel.getReportAnnualTitle().getTitle(), tableTitleFont));
				document.add(createCKPITable(panel.getReportAnnualTable()));

			}
		}

		// Resumen
		if (includes[6]) {

			Paragraph paragraph = new Paragraph(Utilities.getString("Resumen"), chapterFont);
			Chapter chapter = new ChapterAutoNumber(paragraph);
			document.add(chapter);
			document.add(line);

			// Titles and tables are read at the same index, so the titles array must be at least
			// as long as the tables array; a null table slot is skipped together with its title.
			for (int i = 0; i < panel.getSummaryTables().length; i++) {

				String stitle = panel.getSummaryEquipTitles()[i];
				JTable sTable = panel.getSummaryTables()[i];

				if (sTable != null) {
					document.add(Chunk.NEWLINE);
					document.add(new Phrase(stitle, tableTitleFont));
					document.add(createTableBlack(sTable));
				}

			}

		}

		// Tabla de producción por intervalo
		if (includes[0]) {

			// Second use of includes[0]: the per-interval production table closes the report.
			Paragraph paragraph = new Paragraph(Utilities.getString("Tabla_Produccion"), chapterFont);
			Chapter chapter = new ChapterAutoNumber(paragraph);
			document.add(chapter);
			document.add(line);

			table = panel.getProductionTable();

			if (table != null) {

				document.add(Chunk.NEWLINE);

				// getIntervalProductionTable drops row 0 and returns null when the model has more
				// than nine columns.
				JTable productionTable = getIntervalProductionTable(table);

				ProductionTableLayer prodLayer = new ProductionTableLayer();
				productionTable.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(prodLayer));

				// The colored table is built from the panel's production table, with compliance
				// painting on and renderer foreground colors off.
				document.add(createColorTable(table, paintCompliance, noCKpiColors));
				document.add(Chunk.NEWLINE);

			}

		}

	}

	/**
	 * Landscape body, in the same section order as createDataVert. For Collahuasi,
	 * addCollahuasiTitles with intervalo as subtitle takes the place of chapter headings, and
	 * explicit page breaks precede most sections; other flavors use numbered chapters and rule
	 * lines.
	 */
	private void createDataHor(Document document) throws DocumentException, ExporterException {

		// Reassigns the field, so the taller Collahuasi OEE size also holds for any later use of
		// dimOee on this instance.
		dimOee = currentFlavor.isCollahuasi() ? new float[] { 642, 340 }: dimOee;
		BufferedImage image = null;
		JTable table = null;

		LineSeparator line = new LineSeparator(1f, 100, BaseColor.BLACK, Element.ALIGN_CENTER, -2);

		// para fecha en RAP
		Font kpiResumen = FontFactory.getFont("Helvetica", 16, Font.NORMAL);
		Font fontDate = FontFactory.getFont("Helvetica", 13, Font.NORMAL, intervalColor);
		Paragraph fecha;
		// The first landscape page shows only the interval: right aligned for Centinela, centered
		// and pushed 420 points down for Andina, each followed by a page break.
		if (currentFlavor.isCentinela() || currentFlavor.isCentinelaMuelle()) {
			fecha = new Paragraph(intervalo, fontDate);
			fecha.setAlignment(Element.ALIGN_RIGHT);
			document.add(fecha);
			document.newPage();
		} else if (currentFlavor.isAndina()) {
			fecha = new Paragraph(intervalo, fontDate);
			fecha.setAlignment(Element.ALIGN_CENTER);
			fecha.setSpacingBefore(420);
			document.add(fecha);
			document.newPage();
		} else if (currentFlavor.isCollahuasi()) {
			// iText ignores newPage on a page with no content, so the blank line is what makes the
			// break take effect for Collahuasi.
			document.add(Chunk.NEWLINE);
			document.newPage();
		}

		if (includes[7]) {

			if (panel.getTxtCommentArea().getText().length() > 0) {
				if (currentFlavor.isCollahuasi()) {
					PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Resumen_Ejecutivo_KPI's"),
							Keys.get("Perdidas_de_Produccion"));
				} else {
					Paragraph paragraph = new Paragraph(
							Keys.get("Resumen_Ejecutivo_KPI's") + " - " + Keys.get("Perdidas_de_Produccion"),
							chapterFont);
					Chapter chapter = new ChapterAutoNumber(paragraph);
					chapter.setTriggerNewPage(false);
					document.add(chapter);
					document.add(line);
					document.add(Chunk.NEWLINE);
				}

				// The comment text is set in 16-point Helvetica, indented 30 points, and followed
				// by a page break.
				Paragraph parametro3 = new Paragraph(panel.getTxtCommentArea().getText(), kpiResumen);
				parametro3.setIndentationLeft(30);
				document.add(parametro3);

				document.newPage();
			}
		}

		// Producción
		if (includes[0]) {
			
			if (currentFlavor.isCollahuasi()) {
				PdfExporterUtils.addCollahuasiTitles(writer, Keys.Produccion, intervalo);
			} else {
				Paragraph paragraph = new Paragraph(Keys.Produccion, chapterFont);
				Chapter chapter = new ChapterAutoNumber(paragraph);
				chapter.setTriggerNewPage(false);
				document.add(chapter);
				document.add(line);

			}
			BufferedImage imgProduccion = panel.getProductionChart().getChart().createBufferedImage(980, 500);
			Image imaProd = PdfExporterUtils.createPdfImage(imgProduccion, dimProduction);
			imaProd.setSpacingBefore(10);
			imaProd.setSpacingAfter(10);
			document.add(imaProd);
			
			// Collahuasi gets no heading above the accumulated table.
			if (!currentFlavor.isCollahuasi()) {
				PdfExporterUtils.addDefaultTitle(document, Utilities.getString("Tabla_Produccion_Acumulada")); 
			} 

			table = panel.getProductionTable();
			
			if (table != null) {
				JTable acumTable = getAcumTable(table);
				AcumTableLayer acumLayer = new AcumTableLayer();
				acumTable.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(acumLayer));
				PdfPTable tableBlack = createTableBlack(acumTable);
				tableBlack.setSpacingBefore(10);
				document.add(tableBlack);

				Paragraph Phint = new Paragraph(
						"* " + Utilities.getString("Para_detalles_ver_Tabla_de_Produccion"),
						FontFactory.getFont("Helvetica", 7f, Font.NORMAL));
				document.add(Phint);

				document.newPage();
			}
		} 

		// OEE
		if (includes[1]) {
			if (currentFlavor.isCollahuasi()) {
				PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Analisis_OEE/FPN"), intervalo);
			} else {
				PdfExporterUtils.addDefaultTitle(document, Keys.get("Analisis_OEE/FPN")); 
			}

			// The OEE chart renders smaller here than in portrait, 635 by 450 instead of 800 by
			// 600.
			BufferedImage imageOee = panel.getOeeChart().getChart().createBufferedImage(635, 450);
			document.add(PdfExporterUtils.createPdfImage(imageOee, dimOee));

			// Runs between the OEE chart and its table for every flavor, not only Collahuasi.
			PdfExporterUtils.checkCollahuasiPage(document); 
			
			table = panel.getOeeTable();
			document.add(createTableBlack(table));
		}

		// pareto de tipo de detencion
		if (includes[2]) {
			// The Pareto_Tipo_Detencion section always starts on a new page here; the
			// Pareto_Modo_Detencion section that follows gets an explicit break only for
			// Collahuasi and otherwise relies on its chapter's default new-page trigger.
			document.newPage();
			if (currentFlavor.isCollahuasi()) {
				PdfExporterUtils.addCollahuasiTitles(writer, Keys.get("Pareto_Tipo_Detencion"), intervalo);
			} else {
				Paragraph paragraph = new Paragraph(Utilities.getString("Pareto_Tipo_Detencion"), chapterFont);
				Chapter chapter = new ChapterAutoNumber(paragraph);
				chapter.setTriggerNewPage(false);
				document.add(chapter);
				document.add(line);
			}
			image = panel.getParetoDetentionChart().getChart().createBufferedImage(800, 600);
			Image imaParetoDet = PdfExporterUtils.createPdfImage(image, dimPareto);
			imaParetoDet.setSpacingBefore(20);
			document.add(imaParetoDet);
		}

		// pareto de modo de detencion

		if (includes[3]) {
			if (currentFlavor.isCollahuasi()) {
				document.newPage();
				PdfExporterUtils.addCollahuasiTitles(writer, Utilities.getString("Pareto_Modo_Detencion"), intervalo);
			} else {
				Paragraph paragraph = new Paragraph(Utilities.getString("Pareto_Modo_Detencion"), chapterFont);
				Chapter chapter = new ChapterAutoNumber(paragraph);
				document.add(chapter);
				document.add(line);
			}
			image = panel.getParetoFmDoChart().getMesChartPanelList().get(0).getChartPanel().getChart()
					.createBufferedImage(800, 600);
			Image imaParetoDO = PdfExporterUtils.createPdfImage(image, dimPareto);
			imaParetoDO.setSpacingBefore(20);
			document.add(imaParetoDO);
		}

		// pareto modo de falla
		if (includes[4]) {
			document.newPage();
			
			if (currentFlavor.isCollahuasi()) {
				PdfExporterUtils.addCollahuasiTitles(writer, Utilities.getString("Pareto_Modo_Falla"), intervalo);
			} else {
				Paragraph paragraph = new Paragraph(Utilities.getString("Pareto_Modo_Falla"), chapterFont);
				Chapter chapter = new ChapterAutoNumber(paragraph);
				chapter.setTriggerNewPage(false);
				document.add(chapter);
				document.add(line);
				
				// Two blank lines push the Pareto_Modo_Falla chart further below its heading for
				// flavors other than Collahuasi.
				document.add(Chunk.NEWLINE);
				document.add(Chunk.NEWLINE);
			}
			image = panel.getParetoFmMcChart().getMesChartPanelList().get(0).getChartPanel().getChart()
					.createBufferedImage(800, 600);
			document.add(PdfExporterUtils.createPdfImage(image, dimPareto));

		}

		// WTD / MTD / YTD
		if (includes[5] && (panel.getReportWeeklyTable() != null)) {
			if (currentFlavor.isCollahuasi()) {
				document.newPage();
				PdfExporterUtils.addCollahuasiTitles(writer, Utilities.getString("WTD_MTD_YTD"), intervalo);
			} else {
				Paragraph paragraph = new Paragraph(Utilities.getString("WTD_MTD_YTD"), chapterFont);
				Chapter chapter = new ChapterAutoNumber(paragraph);
				document.add(chapter);
				document.add(line);
			} 

			//tabla sem
			document.add(new Phrase(panel.getReportWeeklyTitle().getTitle(), tableTitleFont));
			// The spacing set on each CKPI table here replaces the 10 before and 15 after that
			// createCKPITable applies.
			PdfPTable tableKPIweek = createCKPITable(panel.getReportWeeklyTable());
			tableKPIweek.setSpacingBefore(10);
			tableKPIweek.setSpacingAfter(10);
			document.add(tableKPIweek);
			
			// tabla mes
			document.add(new Phrase(panel.getReportMonthlyTitle().getTitle(), tableTitleFont));
			PdfPTable tableKPIMonth = createCKPITable(panel.getReportMonthlyTable());
			tableKPIMonth.setSpacingBefore(10);
			tableKPIMonth.setSpacingAfter(10);
			document.add(tableKPIMonth);
			
			// tabla year
			document.add(new Phrase(panel.getReportAnnualTitle().getTitle(), tableTitleFont));
			PdfPTable tableKPIYear = createCKPITable(panel.getReportAnnualTable());
			tableKPIYear.setSpacingBefore(10);
			tableKPIYear.setSpacingAfter(10);
			document.add(tableKPIYear);
			
		} 
		
		// Resumen
		if (includes[6]) {
			
			if (currentFlavor.isCollahuasi()) {
				document.newPage();
				PdfExporterUtils.addCollahuasiTitles(writer, Utilities.getString("Resumen"), intervalo);
			} else {
				Paragraph paragraph = new Paragraph(Utilities.getString("Resumen"), chapterFont);
				Chapter chapter = new ChapterAutoNumber(paragraph);
				document.add(chapter);
				document.add(line);
			}

			for (int i = 0; i < panel.getSummaryTables().length; i++) {

				String stitle = panel.getSummaryEquipTitles()[i];
				JTable sTable = panel.getSummaryTables()[i];

				if (sTable != null) {
					Paragraph tableTitle = new Paragraph(stitle, tableTitleFont);
					tableTitle.setSpacingBefore(20);
					tableTitle.setSpacingAfter(15);
					document.add(tableTitle);
					PdfPTable sPDFTable = createTableBlack(sTable);
					sPDFTable.setSpacingBefore(10);
					// Keeps each summary table on one page when it fits, moving it whole to the
					// next page otherwise.
					sPDFTable.setKeepTogether(true);
					document.add(sPDFTable);
				}

			}
		}

		// Tabla de producción por intervalo
		if (includes[0]) {
			if (currentFlavor.isCollahuasi()) {
				document.newPage();
				PdfExporterUtils.addCollahuasiTitles(writer, Utilities.getString("Tabla_Produccion"), intervalo);
			} else {
				Paragraph paragraph = new Paragraph(Utilities.getString("Tabla_Produccion"), chapterFont);
				Chapter chapter = new ChapterAutoNumber(paragraph);
				document.add(chapter);
				document.add(line);
			} 

			table = panel.getProductionTable();

			if (table != null) {

				document.add(Chunk.NEWLINE);

				JTable productionTable = getIntervalProductionTable(table);

				ProductionTableLayer prodLayer = new ProductionTableLayer();
				productionTable.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(prodLayer));

				document.add(createColorTable(table, paintCompliance, noCKpiColors));
				document.add(Chunk.NEWLINE);

			}

		} 

	}

	/**
	 * Header element: the localized report title, the panel title as subtitle, the localized
	 * description and the interval, each with the colors chosen in makePdf, in a 54-point box with
	 * or without logos. The Andina header element is also given the document.
	 */
	private void createHeaderNormal(Document document) throws DocumentException {

		// Encabezado del reporte.
		PdfExporterTitleInput inputHeader = new PdfExporterTitleInput();
		String title = Keys.get("Reporte_de_Produccion");
		inputHeader.setTitle(title);
		inputHeader.setTitleColor(titleColor);
		inputHeader.setSubtitle(panel.getTitle());
		inputHeader.setSubtitleColor(subtitleColor);
		inputHeader.setDescription(Utilities.getString("pdfDescription"));
		inputHeader.setDescriptionColor(descriptionColor);
		inputHeader.setInterval(intervalo);
		inputHeader.setIntervalColor(intervalColor);
		inputHeader.setBoxColor(boxColor);
		inputHeader.setHeight(54f);
		inputHeader.setHasLogos(hasLogos);

		document.add(currentFlavor.isAndina()
				? new PdfExporterTitleElementAndina(inputHeader, document)
				: new PdfExporterTitleElement(inputHeader)); // Agrega el encabezado con el título y subtítulo

	}

	/**
	 * Builds a full-width PdfPTable with one column per model column: a header row in the flavor's
	 * header color, then every model cell formatted by formatCell and bordered by bordertBodyCell,
	 * which receives the cell's position and the table's size. The first row is marked as the
	 * header row.
	 */
	private PdfPTable createColorTable(JTable table, boolean paintCompliance, boolean ckpiColors) {

		TableModel tableModel = table.getModel();

		int columnCountColors = tableModel.getColumnCount();

		PdfPTable pdfTable = new PdfPTable(columnCountColors);
		pdfTable.setWidthPercentage(100);

		for (int j = 0; j < columnCountColors; j++) {
			String columnName = tableModel.getColumnName(j);
			Phrase phrase = new Phrase(columnName, PdfExporterUtils.FONT_TABLE_HEADER);
			PdfPCell cell = new PdfPCell(phrase);
			cell.setBackgroundColor(tableHeaderColor);
			cell.setBorderColor(tableBorderColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			pdfTable.addCell(cell);
		}

		int rowCountColors = tableModel.getRowCount();

		for (int i = 0; i < rowCountColors; i++) {
			for (int j = 0; j < columnCountColors; j++) {

				PdfPCell cell = new PdfPCell();
				Object obj = tableModel.getValueAt(i, j);
				formatCell(cell, obj, table, i, j, PdfExporterUtils.FONT_TABLE_BODY, paintCompliance, ckpiColors);
				PdfExporterUtils.bordertBodyCell(cell, i, j, tableBorderColor, rowCountColors, columnCountColors);
				pdfTable.addCell(cell);
			}
		}
		pdfTable.setHeaderRows(1);
		return pdfTable;
	}

	/**
	 * Text and background come from the table's Object.class renderer, so they match the screen.
	 * With paintCompliance, a column 4 value below 1.0 is written in red 7-point Helvetica: 0.97
	 * turns red, 1.0 keeps the body font. A null value gives an empty, uncolored cell, and a
	 * renderer that is not a JLabel falls back to toString with no background.
	 */
	private void formatCell(PdfPCell cell, Object obj, JTable table, int i, int j, Font bodyFont, boolean paintCompliance,
			boolean ckpiColors) {
		String str = "";
		Color bgColor = null;
		boolean compliance = false;
		boolean ckpi = false;
		int col = 4;
		Color baseColor = new Color(209, 181, 0);
		colors = ColorSpectrumFactory.createColors(baseColor, 20);

		Color colorToFont = new Color(0, 0, 0);

		if (obj != null) {
			TableCellRenderer tcr = table.getDefaultRenderer(Object.class);
			Component c = tcr.getTableCellRendererComponent(table, obj, false, false, i, j);

			if (c instanceof JLabel) {
				label = (JLabel) c;
				str = label.getText();
				bgColor = label.getBackground();

				if (paintCompliance) {
					// Short-circuit evaluation means the Double cast runs only for column 4, so
					// only that column must hold Double values when compliance painting is on.
					compliance = (j == col) && (((Double) obj).doubleValue() < 1.0);
				}

				if (ckpiColors) {
					colorToFont = label.getForeground();
				}

			} else {

				str = obj.toString();
			}

		}

		if (compliance) {
			Font newFont = FontFactory.getFont("Helvetica", 7f, Font.NORMAL, BaseColor.RED);
			cell.setPhrase(new Phrase(str, newFont));
		} else if (ckpi) {
			Font newFont = FontFactory.getFont("Helvetica", 7f, Font.NORMAL,
					new BaseColor(colorToFont.getRed(), colorToFont.getGreen(), colorToFont.getBlue()));
			cell.setPhrase(new Phrase(str, newFont));
		} else {
			cell.setPhrase(new Phrase(str, bodyFont));
		}

		if (bgColor != null) {
			cell.setBackgroundColor(new BaseColor(bgColor.getRed(), bgColor.getGreen(), bgColor.getBlue()));
		}

		cell.setHorizontalAlignment(Element.ALIGN_CENTER);

	}

	/**
	 * Builds a one-row table from columns 1 to 6 of row 0 of the production model. The model must
	 * be an AbstractTableModel and those cells Double or null, or the casts throw
	 * ClassCastException.
	 */
	private JTable getAcumTable(JTable table) {
		JTable outTable = new JTable();

		List<Double> valueList = new ArrayList<>();

		AbstractTableModel modelAbs = (AbstractTableModel) table.getModel();
		for (int row = 0; row < 1; row++) { // una sola fila
			for (int col = 1; col < 7; col++) {
				Double val = (Double) modelAbs.getValueAt(row, col);
				valueList.add(val);
			}
		}

		AcumModel acumModel = new AcumModel(valueList);
		outTable.setModel(acumModel);

		return outTable;
	}

	/**
	 * Copies rows 1 onward of the production model, skipping the row 0 that getAcumTable uses,
	 * into per-column lists: column 0 as text, columns 1 to 6 as Double, and columns 7 and 8 as
	 * text with "0.0" for nulls. A model with a tenth column makes the method return null while
	 * reading the first copied row.
	 */
	private JTable getIntervalProductionTable(JTable table) {

		JTable outTable = new JTable();

		List<String> col0 = new ArrayList<>();

		List<Double> col1 = new ArrayList<>();
		List<Double> col2 = new ArrayList<>();
		List<Double> col3 = new ArrayList<>();
		List<Double> col4 = new ArrayList<>();
		List<Double> col5 = new ArrayList<>();
		List<Double> col6 = new ArrayList<>();

		List<String> col7 = new ArrayList<>();
		List<String> col8 = new ArrayList<>();

		AbstractTableModel modelInterval = (AbstractTableModel) table.getModel();

		for (int row = 1; row < modelInterval.getRowCount(); row++) {// desde fila 1
			for (int col = 0; col < modelInterval.getColumnCount(); col++) {

				Object value = modelInterval.getValueAt(row, col);

				switch (col) {

				case 0:
					// Column 0 is converted with toString, so a null there throws
					// NullPointerException.
					col0.add(value.toString());
					break;

				case 1:
					col1.add((Double) value);
					break;
				case 2:
					col2.add((Double) value);
					break;
				case 3:
					col3.add((Double) value);
					break;
				case 4:
					col4.add((Double) value);
					break;
				case 5:
					col5.add((Double) value);
					break;
				case 6:
					col6.add((Double) value);
					break;
				case 7:
					if (value != null) {
						col7.add(value.toString());
					} else {
						col7.add("0.0");
					}
					break;
				case 8:
					if (value != null) {
						col8.add(value.toString());
					} else {
						col8.add("0.0");
					}
					break;

				default:
					return null;
				}

			}
		}

		TableProductionData tpd = new TableProductionData(col0, col1, col2, col3, col4, col5, col6, col7, col8,
				modelInterval.getColumnCount());

		ProductionModel acumModel = new ProductionModel(tpd);
		outTable.setModel(acumModel);

		return outTable;

	}

	/**
	 * Converts a Swing table into a full-width PdfPTable: a header row filled and bordered with
	 * tableBorderColor, then body cells in the utility body colors with text from formatBlack and
	 * borders from bordertBodyCell. A PdfExporterLayoutEvent with the same border color is
	 * attached, and the columnCount and rowCount fields are updated.
	 */
	private PdfPTable createTableBlack(JTable table) {
		TableModel tableModel = table.getModel();

		columnCount = tableModel.getColumnCount();

		PdfPTable pdfTable = new PdfPTable(columnCount);
		pdfTable.setWidthPercentage(100);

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
				String objStr = formatBlack(obj, table, row, col);
				PdfPCell cell = new PdfPCell();
				cell.setPhrase(new Phrase(objStr, PdfExporterUtils.FONT_TABLE_BODY));
				cell.setBackgroundColor(PdfExporterUtils.COLOR_TABLE_BODY_BG);
				cell.setBorderColor(PdfExporterUtils.COLOR_TABLE_BODY_BORDER);
				PdfExporterUtils.bordertBodyCell(cell, row, col, tableBorderColor, rowCount, columnCount);
				pdfTable.addCell(cell);

			}
		}
		pdfTable.setHeaderRows(1);// si la tabla se corta, repite el encabezado columna al inicio de otra página.
		pdfTable.setTableEvent(new PdfExporterLayoutEvent(tableBorderColor));
		return pdfTable;
	}

	private String formatBlack(Object obj, JTable table, int row, int column) {

		if (obj != null) {
			// Looks up the renderer by the value's class first, so a class-specific custom
			// renderer is used as is; Swing's standard renderers, such as the number renderer for
			// Double, are swapped for the table's Object.class renderer.
			TableCellRenderer tcr = table.getDefaultRenderer(obj.getClass());
			// el renderer estándar de Swing se reemplaza por el renderer general de la tabla
			if (tcr instanceof javax.swing.table.DefaultTableCellRenderer) {
				tcr = table.getDefaultRenderer(Object.class);
			}

			Component c = tcr.getTableCellRendererComponent(table, obj, false, false, row, column);

			if (c instanceof JLabel) {
				JLabel labelBlack = (JLabel) c;
				return labelBlack.getText();
			} else {
				return obj.toString();
			}

		} else {
			return "";
		}
	}

	/**
	 * Same shape as createColorTable, but body cells get formatCell2's KPI coloring, and the table
	 * is kept together with 10 points of spacing before and 15 after.
	 */
	private PdfPTable createCKPITable(JTable table) {

		TableModel tableModel = table.getModel();

		int columnCountColors = tableModel.getColumnCount();

		PdfPTable pdfTable = new PdfPTable(columnCountColors);
		pdfTable.setWidthPercentage(100);

		for (int j = 0; j < columnCountColors; j++) {
			String columnName = tableModel.getColumnName(j);
			Phrase phrase = new Phrase(columnName, PdfExporterUtils.FONT_TABLE_HEADER);
			PdfPCell cell = new PdfPCell(phrase);
			cell.setBackgroundColor(tableHeaderColor);
			cell.setBorderColor(tableBorderColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			pdfTable.addCell(cell);

		}

		int rowCountColors = tableModel.getRowCount();

		for (int i = 0; i < rowCountColors; i++) {
			for (int j = 0; j < columnCountColors; j++) {

				PdfPCell cell = new PdfPCell();
				Object obj = tableModel.getValueAt(i, j);
				formatCell2(cell, obj, table, i, j, PdfExporterUtils.FONT_TABLE_BODY);

				PdfExporterUtils.bordertBodyCell(cell, i, j, tableBorderColor, rowCountColors, columnCountColors);
				pdfTable.addCell(cell);
			}

		}
		pdfTable.setHeaderRows(1);

		pdfTable.setSpacingBefore(10);
		pdfTable.setSpacingAfter(15);
		pdfTable.setKeepTogether(true);
		return pdfTable;
	}

	/**
	 * Background comes from the renderer label for every labeled cell. Columns 1 and 2 are colored
	 * by their raw value, columns 3 and 4 by their value divided by the column maximum, and column
	 * 4 uses the reversed spectrum. Other columns get plain body text. A null value, a renderer
	 * that is not a JLabel, or a non-Double value in columns 1 to 4 leaves the cell without a
	 * phrase.
	 */
	private void formatCell2(PdfPCell cell, Object obj, JTable table, int i, int column, Font bodyFont) {
		int colAvail = 1;
		int colUsage = 2;
		int colMTBF = 3;
		int colMTTR = 4;

		TableModel model = table.getModel();

		String str = "";
		Color bgColor = null;
		Color baseColor = new Color(209, 181, 0);
		// Rebuilt here because getColor, called below, reads this array.
		colors = ColorSpectrumFactory.createColors(baseColor, 20);
		Color colorToFont = new Color(0, 0, 0);
		Color color2 = new Color(0, 0, 0);

		if (obj != null) {
			TableCellRenderer tcr = table.getDefaultRenderer(Object.class);
			Component c = tcr.getTableCellRendererComponent(table, obj, false, false, i, column);

			if (c instanceof JLabel) {
				label = (JLabel) c;
				str = label.getText();
				bgColor = label.getBackground();

				switch (column) {
				case 1:

					if (paintAvail && (column == colAvail) && obj instanceof Double) {

						double dValue = (double) obj;
						colorToFont = getColor(paintAvail, dValue, true);
						Font newFont = FontFactory.getFont("Helvetica", 7f, Font.NORMAL,
								new BaseColor(colorToFont.getRed(), colorToFont.getGreen(), colorToFont.getBlue()));
						cell.setPhrase(new Phrase(str, newFont));
					}
					break;

				case 2:
					if (paintUsage && (column == colUsage) && obj instanceof Double) {
						double dValue = (double) obj;
						colorToFont = getColor(paintUsage, dValue, true);
						Font newFont = FontFactory.getFont("Helvetica", 7f, Font.NORMAL,
								new BaseColor(colorToFont.getRed(), colorToFont.getGreen(), colorToFont.getBlue()));
						cell.setPhrase(new Phrase(str, newFont));

					}
					break;
				case 3:
					// different algorithm
					if (paintMTBF && (column == colMTBF) && obj instanceof Double) {
						double dValue = (double) obj;
						// Example: 40 with a column maximum of 120 gives 0.333, which falls in the
						// 0.3 to 0.35 band and, with invertColors true, picks colors[6].
						colorToFont = getColor(paintMTBF, dValue / (getMaxForCol(model, colMTBF)), true);
						Font newFont = FontFactory.getFont("Helvetica", 7f, Font.NORMAL,
								new BaseColor(colorToFont.getRed(), colorToFont.getGreen(), colorToFont.getBlue()));
						cell.setPhrase(new Phrase(str, newFont));
					}
					break;
				case 4:
					// different algorithm
					if (paintMTTR && (column == colMTTR) && obj instanceof Double) {
						double dValue = (double) obj;
						// With invertColors false, the same 0.333 ratio picks colors[13] instead
						// of colors[6].
						colorToFont = getColor(paintMTTR, dValue / (getMaxForCol(model, colMTTR)), false);
						Font newFont = FontFactory.getFont("Helvetica", 7f, Font.NORMAL,
								new BaseColor(colorToFont.getRed(), colorToFont.getGreen(), colorToFont.getBlue()));
						cell.setPhrase(new Phrase(str, newFont));
					}
					break;
				default:
					cell.setPhrase(new Phrase(str, bodyFont));
					break;
				}

			} else {
				str = obj.toString();
			}
		}

		if (bgColor != null) {
			cell.setBackgroundColor(new BaseColor(bgColor.getRed(), bgColor.getGreen(), bgColor.getBlue()));
		}

		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	}

	/**
	 * Maps a ratio to one of 20 bands of width 0.05; with invertColors the band number is the
	 * index, otherwise 19 minus it. NaN counts as 0, so 0 up to just below 0.05 is band 0. Values
	 * exactly on a boundary such as 0.25, values of 0.95 or more, and negatives all reach the last
	 * branch, giving colors[19] inverted or colors[0] otherwise. Example: 0.72 gives colors[14] or
	 * colors[5]. Returns null when paint is false.
	 */
	public Color getColor(boolean paint, double dValue, boolean invertColors) {
		if (Double.isNaN(dValue)) {
			dValue = 0;
		}

		Color localColor = null;

		if (paint) {
			if ((dValue >= 0.0D) && (dValue < 0.05D)) {
				localColor = invertColors ? colors[0] : colors[19];
			} else if ((dValue > 0.05D) && (dValue < 0.1D)) {
				localColor = invertColors ? colors[1] : colors[18];
			} else if ((dValue > 0.1D) && (dValue < 0.15D)) {
				localColor = invertColors ? colors[2] : colors[17];
			} else if ((dValue > 0.15D) && (dValue < 0.2D)) {
				localColor = invertColors ? colors[3] : colors[16];
			} else if ((dValue > 0.2D) && (dValue < 0.25D)) {
				localColor = invertColors ? colors[4] : colors[15];
			} else if ((dValue > 0.25D) && (dValue < 0.3D)) {
				localColor = invertColors ? colors[5] : colors[14];
			} else if ((dValue > 0.3D) && (dValue < 0.35D)) {
				localColor = invertColors ? colors[6] : colors[13];
			} else if ((dValue > 0.35D) && (dValue < 0.4D)) {
				localColor = invertColors ? colors[7] : colors[12];
			} else if ((dValue > 0.4D) && (dValue < 0.45D)) {
				localColor = invertColors ? colors[8] : colors[11];
			} else if ((dValue > 0.45D) && (dValue < 0.5D)) {
				localColor = invertColors ? colors[9] : colors[10];
			} else if ((dValue > 0.5D) && (dValue < 0.55D)) {
				localColor = invertColors ? colors[10] : colors[9];
			} else if ((dValue > 0.55D) && (dValue < 0.6D)) {
				localColor = invertColors ? colors[11] : colors[8];
			} else if ((dValue > 0.6D) && (dValue < 0.65D)) {
				localColor = invertColors ? colors[12] : colors[7];
			} else if ((dValue > 0.65D) && (dValue < 0.7D)) {
				localColor = invertColors ? colors[13] : colors[6];
			} else if ((dValue > 0.7D) && (dValue < 0.75D)) {
				localColor = invertColors ? colors[14] : colors[5];
			} else if ((dValue > 0.75D) && (dValue < 0.8D)) {
				localColor = invertColors ? colors[15] : colors[4];
			} else if ((dValue > 0.8D) && (dValue < 0.85D)) {
				localColor = invertColors ? colors[16] : colors[3];
			} else if ((dValue > 0.85D) && (dValue < 0.9D)) {
				localColor = invertColors ? colors[17] : colors[2];
			} else if ((dValue > 0.9D) && (dValue < 0.95D)) {
				localColor = invertColors ? colors[18] : colors[1];
			} else {

				localColor = invertColors ? colors[19] : colors[0];
			}

		}

		return localColor;
	}

	// Se necesita el máximo para formar la escala de degradación
	private Double getMaxForCol(TableModel tableModel, int column) {
		// Collects every Double in the column and returns the largest. Collections.max throws
		// NoSuchElementException on an empty list, but formatCell2 only calls this for a Double
		// cell of that column, so at least one value is found. With a maximum of 0, a 0 value
		// gives 0/0, which is NaN and which getColor treats as 0.
		List<Double> outList = new ArrayList<>();

		int columsCount = tableModel.getColumnCount();
		int rowsCount = tableModel.getRowCount();

		for (int row = 0; row < rowsCount; row++) {
			for (int col = 0; col < columsCount; col++) {
				if (col == column) {
					Object value = tableModel.getValueAt(row, col);
					if (value instanceof Double) {
						outList.add((Double) value);
					}
				}
			}
		}

		return Collections.max(outList);
	}

}
