package cl.cgs.rmes.ide.cell.excel;

import cl.cgs.rmes.exported.reportsexporter.ExportableReport;

import java.awt.Color;

import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Escribe el valor de una celda en una hoja excel, en la columna y fila indicadas.
 */
public interface IExcelCellExporter {

	/**
	 * @param sheet hoja donde se escribe
	 * @param value valor de la celda
	 * @param colPos columna
	 * @param rowPos fila
	 * @param eReport reporte exportado (su estilo da el tamaño de letra y los colores de cabecera)
	 * @param color color de fondo de la celda, o null
	 * @param workbook libro al que pertenece la hoja
	 * @throws ExcelCellExporterException si la celda no se puede escribir
	 */
	public void export(WritableSheet sheet, Object value, int colPos, int rowPos,
			ExportableReport eReport, Color color, WritableWorkbook workbook)
			throws ExcelCellExporterException;
}
