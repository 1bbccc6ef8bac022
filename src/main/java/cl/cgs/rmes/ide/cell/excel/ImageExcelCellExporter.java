/*
 * Writes an image cell into a jxl sheet: the formatter given at construction is passed to
 * ExcelCellExporterUtilities.createImage with the value and cell position, and the resulting image
 * is added to the sheet.
 */
package cl.cgs.rmes.ide.cell.excel;

import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.ide.cell.formatter.IImageCellFormatter;

import java.awt.Color;

import jxl.write.WritableImage;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ImageExcelCellExporter implements IExcelCellExporter {
	private IImageCellFormatter formatter;

	public ImageExcelCellExporter(IImageCellFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void export(WritableSheet sheet, Object value, int colPos,
			int rowPos, ExportableReport eReport, Color color,
			WritableWorkbook workbook) throws ExcelCellExporterException {

		// Placement comes only from colPos and rowPos; the report, color and workbook arguments
		// are not read.
		WritableImage image = ExcelCellExporterUtilities.createImage(formatter,
				value, colPos, rowPos);
		sheet.addImage(image);
	}

}
