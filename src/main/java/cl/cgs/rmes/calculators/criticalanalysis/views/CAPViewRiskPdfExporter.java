/*
 * Writes the risk view to a PDF. makePdf sets the page orientation, page event, fonts and colors
 * from the current flavor and the exporter flags. It then adds a header or cover, an image of the
 * view's chart, and a table built from the view's subsystem table. createTable copies the table
 * row by row in view order and leaves out the two plot-control columns. It turns the color column
 * into filled cells taken from the context's color manager. Cell values become text through
 * format, which uses the table's default renderers.
 */
package cl.cgs.rmes.calculators.criticalanalysis.views;

import cl.cgs.rmes.calculators.criticalanalysis.context.CAPContextRisk;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.pdf.PdfExporter;
import cl.cgs.rmes.exported.pdf.PdfExporterLayoutEvent;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventAndina;
import cl.cgs.rmes.exported.pdf.PdfExporterTemplatePageEventCollahuasi;
import cl.cgs.rmes.exported.pdf.PdfExporterUtils;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableModelColumn;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Implementa Criticidad para Exportador PDF.
 */
public class CAPViewRiskPdfExporter extends PdfExporter {
	private final CAPContextRisk context;
	private final CAPViewRisk view;
	private Font chapterFont;
	private Font subtitleFont;
	private Font parragraphFont;
	private BaseColor intervalColor;
	private BaseColor descriptionColor;
	private BaseColor subtitleColor;
	private BaseColor titleColor;
	private BaseColor boxColor;
	private String intervalo;
	private String subText = "";
	private String descriptionText = "";
	private Flavor currentFlavor = MainConfig.getInstance().getActualFlavor();

	private static BaseColor tableBorderColor;

	private Document document;
	private float[] imagesDimension;

	/**
	 * Model column indexes of the first three risk-table columns; the visibility and label columns
	 * are left out of the PDF, which is why COLUMNS_TO_HIDE_NUMBER is 2.
	 */
	private final int COLUMN_COLOR = 0;
	private final int COLUMN_VISIBLE = 1;
	private final int COLUMN_LABEL = 2;
	private final int COLUMNS_TO_HIDE_NUMBER = 2;

	/**
	 * Landscape letter is used for horizontal exports and portrait letter for vertical ones.
	 */
	private Rectangle pageSizeHor = PageSize.LETTER.rotate();
	private Rectangle pageSizeVert = PageSize.LETTER;

	private final boolean isVertical;
	private final boolean hasLogo;
	private final boolean hasTemplate;

	public CAPViewRiskPdfExporter(CAPContextRisk context, CAPViewRisk view, boolean isVertical, boolean hasLogo, boolean hasTemplate) {
		this.context = context;
		this.view = view;
		this.isVertical = isVertical;
		this.hasLogo = hasLogo;
		this.hasTemplate = hasTemplate;
	}

	@Override
	public void makePdf(PdfWriter pdfWriter, Document document) throws ExporterException, DocumentException {

		this.document = document;

		IInterval interval = view.getContext().getInterval();
		intervalo = PdfExporterUtils.setDefaultInterval(interval);
		// Page size and page event are set before document.open() so they take effect from the
		// first page.
		document.setPageSize(isVertical ? pageSizeVert : pageSizeHor);

		// Only horizontal exports register a flavor-specific page event; the second branch also
		// passes the interval and sets horizontal margins, while vertical exports and other
		// flavors register none here.
		if (!isVertical) {
			if (currentFlavor.isAndina()) {
				PdfExporterTemplatePageEventAndina pageEvent = new PdfExporterTemplatePageEventAndina(Keys.get("Reporte_de_Riesgo") + ":" + context.getSelectedSubsystem(),
						!hasLogo, !hasTemplate);
				pdfWriter.setPageEvent(pageEvent);
			} else if (currentFlavor.isCollahuasi()) {
				PdfExporterTemplatePageEventCollahuasi pageEvent = new PdfExporterTemplatePageEventCollahuasi(Keys.get("Reporte_de_Riesgo") + ":" + context.getSelectedSubsystem().getName(),
						!hasLogo, !hasTemplate);
				pageEvent.setInterval(interval);
				pdfWriter.setPageEvent(pageEvent);
				PdfExporterUtils.setHorizontalMargin(document);
			}
		}
		// HEADER
		document.newPage();
		document.open();

		if (MainConfig.getInstance().getActualFlavor().isEscondida()) {
			this.chapterFont = PdfExporterUtils.FONT_CHAPTER;
			this.subtitleFont = PdfExporterUtils.FONT_TEXTESCONDIDA;
			this.parragraphFont = PdfExporterUtils.FONT_TITLESCONDIDA;
			this.titleColor = PdfExporterUtils.COLOR_TITLE_ESCONDIDA;
			this.subtitleColor = PdfExporterUtils.COLOR_SUBTITLE_ESCONDIDA;
			this.descriptionColor = PdfExporterUtils.COLOR_DESCRIPTION_ESCONDIDA;
			this.intervalColor = PdfExporterUtils.COLOR_INTERVAL_ESCONDIDA;
			this.boxColor = BaseColor.WHITE;
			this.tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG_ESCONDIDA;
			this.subText = "Superintendence Analysis & Improvement CH";
			this.descriptionText = "Manager Maintenance Concentrate Handling";
		} else {
			this.chapterFont = PdfExporterUtils.FONT_CHAPTER;
			this.subtitleFont = PdfExporterUtils.FONT_TEXT;
			this.parragraphFont = PdfExporterUtils.FONT_TEXT;
			this.titleColor = PdfExporterUtils.COLOR_TITLE_MAIN;
			this.subtitleColor = BaseColor.BLACK;
			this.descriptionColor = BaseColor.BLACK;
			this.intervalColor = BaseColor.GRAY;
			this.boxColor = BaseColor.WHITE;
			this.tableBorderColor = PdfExporterUtils.COLOR_TABLE_HEADER_BG;
		}

		boolean noCollaAndina = (!currentFlavor.isCollahuasi() && !currentFlavor.isAndina());
		// Amounts to isVertical || noCollaAndina: vertical reports always get the normal header,
		// horizontal ones only when neither flavor-specific template is active.
		if (isVertical || (!isVertical && noCollaAndina)) {
			PdfExporterUtils.createHeaderNormal(document, Keys.get("Reporte_de_Riesgo"), intervalo, hasLogo);
		}

		// In this flavor the horizontal report opens with a cover: the interval is centered with
		// 420 points of spacing above it, then a new page starts the chart section.
		if (!isVertical && currentFlavor.isAndina()) {
			// Agrega ajustes manuales para el intervalo.
			Paragraph fecha = new Paragraph(intervalo, FontFactory.getFont(FontFactory.HELVETICA, 13, Font.NORMAL, intervalColor));
			fecha.setAlignment(Element.ALIGN_CENTER);
			document.add(Chunk.NEWLINE);
			fecha.setSpacingBefore(420);
			document.add(fecha);

			document.newPage();
		} else if (!isVertical && currentFlavor.isCollahuasi()) {
			// Titulo con lineas
			document.add(Chunk.NEWLINE);
			document.newPage();
			PdfExporterUtils.addCollahuasiTitles(pdfWriter, Keys.get("Grafico_de_Incidencia_Tasa_de_falla"), intervalo);

		} else {
			PdfExporterUtils.addDefaultTitle(document, Keys.get("Grafico"), isVertical);
		}
		// rescale imagen
		imagesDimension = new float[] { isVertical ? 500 : 650, isVertical ? 210 : 400 };
		BufferedImage imgMean = view.getPanelPlot().getPanelChart().getChart().createBufferedImage(isVertical ? 1000 : 800, isVertical ? 384 : 600);
		document.add(PdfExporterUtils.createPdfImage(imgMean, imagesDimension));

		// titulo para tabla
		if (isVertical) {
			// Vertical reports keep the table on the chart's page after a blank line; horizontal
			// ones move it to a new page.
			document.add(new Paragraph(Chunk.NEWLINE));
		} else {
			document.newPage();
		}

		if (!isVertical && currentFlavor.isCollahuasi()) {
			PdfExporterUtils.addCollahuasiTitles(pdfWriter, Keys.get("Datos"), intervalo);

		} else {
			PdfExporterUtils.addDefaultTitle(document, Keys.get("Datos"), isVertical);
		}

		// Agrega Tabla de la ventana de Criticalidad
		PdfPTable oeeTable = createTable();
		oeeTable.setSpacingBefore(5f);
		document.add(oeeTable);

	}

	private PdfPTable createTable() {
		JTable table = view.getPanelTable().getTable();
		RmesTableModelColumn<Subsystem> tableModel = view.getPanelTable().getTableModel();
		// The PDF table has one column per model column minus the two hidden ones; with the
		// seven-column risk table that is five, which matches the five entries of the widths array
		// below.
		int columnCount = tableModel.getColumnCount();
		// Debido a que +-2 columnas son de representacion grafica
		PdfPTable pdfTable = new PdfPTable(columnCount - COLUMNS_TO_HIDE_NUMBER);
		pdfTable.setWidthPercentage(100);
		try {
			float DEFAULT_COL_WIDTH = 2;
			float SUBS_COL_WIDTH = 5;
			float COL_TO_DELETE_WIDTH = 1;

			// Relative widths are 1 for the color column, 5 for the subsystem and 2 for each value
			// column, so on a full-width table the subsystem gets 5/12 of the width.
			pdfTable.setWidths(new float[] { COL_TO_DELETE_WIDTH, SUBS_COL_WIDTH, DEFAULT_COL_WIDTH, DEFAULT_COL_WIDTH, DEFAULT_COL_WIDTH });
		} catch (DocumentException ex) {
			ex.printStackTrace();
		}

		// Agrega Headers
		for (int col = 0; col < columnCount; col++) {

			// Header row: the color column gets the fixed "Color" key text instead of its model
			// name, and every other kept column uses the model's column name.
			if (col != COLUMN_VISIBLE && col != COLUMN_LABEL) {
				String columnName = col == COLUMN_COLOR ? Keys.get("Color") : tableModel.getColumnName(col);
				Phrase phrase = new Phrase(columnName, PdfExporterUtils.FONT_TABLE_HEADER);

				PdfPCell cell = new PdfPCell(phrase);
				cell.setBackgroundColor(tableBorderColor);
				cell.setBorderColor(tableBorderColor);

				PdfExporterUtils.borderHeaderCell(cell, tableBorderColor);
				pdfTable.addCell(cell);
			}
		}

		// Agrega filas
		int rowCount = tableModel.getRowCount();
		// Rows are read through the JTable in view order, so the PDF follows the on-screen sort;
		// for the color cell the view row is converted to a model index to find the subsystem in
		// the model's row list.
		for (int row = 0; row < rowCount; row++) {
			for (int col = 0; col < columnCount; col++) {
				if (col != COLUMN_VISIBLE && col != COLUMN_LABEL) {
					Object obj = table.getValueAt(row, col);
					String objStr = format(obj, table, row, col);

					PdfPCell cell = new PdfPCell();
					if (col == COLUMN_COLOR) {
						int index = table.convertRowIndexToModel(row);
						Subsystem ss = tableModel.getRows().get(index);
						Color color = context.getColorManager().getColor(ss);
						// The color cell gets only a background in the subsystem's assigned color
						// and no text.
						cell.setBackgroundColor(new BaseColor(color.getRGB()));
					} else {
						cell.setPhrase(new Phrase(objStr, PdfExporterUtils.FONT_TABLE_BODY));
						cell.setBackgroundColor(PdfExporterUtils.COLOR_TABLE_BODY_BG);
						cell.setBorderColor(PdfExporterUtils.COLOR_TABLE_BODY_BORDER);

						PdfExporterUtils.bordertBodyCell(cell, row, col, tableBorderColor, rowCount, columnCount);
					}

					pdfTable.addCell(cell);
				}
			}
		}

		// Marking the first row as a header makes iText repeat it on each page the table spans.
		pdfTable.setHeaderRows(1);
		pdfTable.setTableEvent(new PdfExporterLayoutEvent(tableBorderColor));

		return pdfTable;
	}

	/**
	 * Null gives an empty string. Otherwise the table's default renderer for the value's class is
	 * used, or the Object renderer when that one is a DefaultTableCellRenderer. The rendered
	 * JLabel's text is returned, or the value's toString when the component is not a JLabel.
	 */
	private static String format(Object obj, JTable table, int row, int column) {
		if (obj != null) {
			TableCellRenderer tcr = table.getDefaultRenderer(obj.getClass());
			if (tcr instanceof DefaultTableCellRenderer) {
				tcr = table.getDefaultRenderer(Object.class);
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
