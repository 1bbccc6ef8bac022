package cl.cgs.rmes.ide.cell.excel;

/**
 * Checked wrapper that carries the underlying cause of an excel cell export failure.
 */
public class ExcelCellExporterException extends Exception {

	/**
	 * The message is taken from the cause's toString.
	 */
	public ExcelCellExporterException(Throwable t) {
		super(t);
	}
}
