/*
 * Writes a plain data cell into an XML element: tipo 0, dataL and dataR of x, header and bold
 * flags from the formatter, and the formatted value as data.
 */
package cl.cgs.rmes.ide.cell.xml;

import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;

import java.io.File;

import org.w3c.dom.Element;

public class DataXmlCellExporter implements IXmlCellExporter 
{
	private IDataCellFormatter formatter;

	public DataXmlCellExporter(IDataCellFormatter formatter)
	{
		this.formatter =formatter;
	}

	public void export(Element cellData,Object value, String extension,File file,File folder)
	{
		cellData.setAttribute("tipo","0");
		cellData.setAttribute("dataL","x");
		cellData.setAttribute("dataR","x");
                cellData.setAttribute("complex","0");
                cellData.setAttribute("isHead",this.formatter.isHeader()?"1":"0");
                cellData.setAttribute("isBold",this.formatter.isBold()?"1":"0");
		String strValue = formatter.format(value);
		// For CSV output semicolons in the value become hyphens, so "a;b" is written as "a-b".
		cellData.setAttribute("data",extension.equalsIgnoreCase("csv")?strValue.replace(';','-'):strValue);
	}
}
