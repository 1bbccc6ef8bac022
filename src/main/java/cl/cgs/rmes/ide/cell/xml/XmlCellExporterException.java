/*
 * Checked exception that carries the cause of a failed cell export.
 */
package cl.cgs.rmes.ide.cell.xml;

public class XmlCellExporterException extends Exception 
{

	public XmlCellExporterException(Throwable t)
	{
		super(t);
	}
}
