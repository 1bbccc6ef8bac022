/*
 * Writes an image cell into an XML element with tipo 1 and fixed dataL, dataR, complex and isHead
 * values. The formatter is initialised with the value first; data then holds the folder name
 * joined to the image file name for HTML output, or the formatter's string value otherwise.
 */
package cl.cgs.rmes.ide.cell.xml;

import cl.cgs.rmes.ide.cell.formatter.IImageCellFormatter;

import java.io.File;

import org.w3c.dom.Element;

public class ImageXmlCellExporter implements IXmlCellExporter 
{
    private IImageCellFormatter formatter;

    public ImageXmlCellExporter(IImageCellFormatter formatter) 
    {
	this.formatter = formatter;
    }

    public void export(Element cellData,Object value, String extension, File file, File folder) 
    {
	cellData.setAttribute("tipo","1");
	cellData.setAttribute("dataL","x");
	cellData.setAttribute("dataR","x");
        cellData.setAttribute("complex","0");
	cellData.setAttribute("isHead","0");
	formatter.init(value);
	if(extension.equalsIgnoreCase("html"))
		cellData.setAttribute("data",folder.getName() + File.separator + formatter.getFileName());
	else
		cellData.setAttribute("data",formatter.getStrValue());
    }



}
