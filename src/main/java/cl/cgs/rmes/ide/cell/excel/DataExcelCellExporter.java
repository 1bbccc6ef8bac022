/*
 * Writes one table cell to a jxl sheet as a text Label styled like the on-screen cell. The font,
 * header colours and background are resolved from the formatter and the report style. The colours
 * go through ExcelCellExporterUtilities, which maps them to the nearest Excel palette entry.
 */
package cl.cgs.rmes.ide.cell.excel;

import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.extras.IExportableReportStyle;
import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;

import java.awt.Color;

import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Exporta una celda de datos como texto, con el mismo formato con que se muestra en la tabla
 * (negrita, cursiva, cabecera, alineacion y color de fondo).
 */
public class DataExcelCellExporter implements IExcelCellExporter {

	private IDataCellFormatter formatter;

	public DataExcelCellExporter(IDataCellFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void export(WritableSheet sheet, Object value, int colPos, int rowPos,
			ExportableReport eReport, Color color, WritableWorkbook workbook)
			throws ExcelCellExporterException {
		try {
			IExportableReportStyle style = eReport.getReportStyle();
			// With no report style, the font size falls back to 10.
			int size = (style != null) ? style.getFontSizeInt() : 10;
			WritableFont font = new WritableFont(WritableFont.ARIAL, size);
			// Header cells are bold even when the formatter is not.
			if (formatter.isBold() || formatter.isHeader()) {
				font.setBoldStyle(WritableFont.BOLD);
			}
			if (formatter.isItalic()) {
				font.setItalic(true);
			}
			Colour background = null;
			// toColour(String) returns null for an empty or unparseable hex, in which case the
			// font colour stays default and no header background is set.
			if (formatter.isHeader() && style != null) {
				background = ExcelCellExporterUtilities.toColour(style.getTableHeaderBackgroundColor());
				Colour fontColour = ExcelCellExporterUtilities.toColour(style.getTableHeaderFontColor());
				if (fontColour != null) {
					font.setColour(fontColour);
				}
			}
			// Background precedence: the explicit color argument wins, then the header background,
			// then the formatter's own colour. For example, a header cell with a styled background
			// and a null color keeps the header background, and the formatter colour is ignored.
			if (color != null) {
				background = ExcelCellExporterUtilities.toColour(color);
			} else if (background == null && formatter.getBackgroundColor() != null) {
				background = ExcelCellExporterUtilities.toColour(formatter.getBackgroundColor());
			}
			WritableCellFormat cellFormat = new WritableCellFormat(font);
			cellFormat.setAlignment(ExcelCellExporterUtilities.toAlignment(formatter.getHorizontalAlignment()));
			cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
			if (background != null) {
				cellFormat.setBackground(background);
			}
			// The formatted string is written as a Label, so numbers and dates land in Excel as
			// text.
			sheet.addCell(new Label(colPos, rowPos, formatter.format(value), cellFormat));
		} catch (WriteException ex) {
			throw new ExcelCellExporterException(ex);
		}
	}
}
