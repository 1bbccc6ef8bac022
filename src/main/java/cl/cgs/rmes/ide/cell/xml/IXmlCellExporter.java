/*
 * Writes one cell value as attributes of an XML element for an output format.
 */
package cl.cgs.rmes.ide.cell.xml;

import java.io.File;

import org.w3c.dom.Element;

public interface IXmlCellExporter 
{
	public void export(Element cellData,Object value, String extension, File file, File folder) throws XmlCellExporterException;
}
