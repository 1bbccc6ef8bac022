/*
 * Writes a complex cell into an XML element as attributes: dataL and dataR from the left and right
 * formatters, and data from the image formatter. isHead is overwritten by each part in turn, so a
 * present image formatter always leaves it at 0. For HTML output the image is copied into the
 * folder and data names it under the file's name plus _Files; other extensions store the
 * formatter's string value. Any failure is wrapped in XmlCellExporterException.
 */
package cl.cgs.rmes.ide.cell.xml;

import cl.cgs.rmes.ide.cell.formatter.IComplexCellFormatter;
import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;
import cl.cgs.rmes.ide.cell.formatter.IImageCellFormatter;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.w3c.dom.Element;

public class ComplexXmlCellExporter implements IXmlCellExporter
{
	private IComplexCellFormatter formatter;
	
	public ComplexXmlCellExporter(IComplexCellFormatter formatter)
	{
		this.formatter = formatter;
	}

	public void export(Element cellData,Object value, String extension, File file, File folder) throws XmlCellExporterException
	{
		try
		{
			// complex starts at 1 and becomes 2 when there is no image formatter.
			cellData.setAttribute("tipo","0");
                        cellData.setAttribute("complex","1");
			//Left-Exporting
			IDataCellFormatter f = this.formatter.getLeftFormatter();
			// A header formatter sets only isHead and writes no dataL; the right side follows the
			// same rule for dataR.
			if(f!=null)
				if(f.isHeader())
					cellData.setAttribute("isHead","1");
				else
				{
					cellData.setAttribute("dataL",f.format(value));
					cellData.setAttribute("isHead","0");
				}
			//Right-Exporting
			f = this.formatter.getRightFormatter();
			if(f!=null)
				if(f.isHeader())
					cellData.setAttribute("isHead","1");
				else
				{
					cellData.setAttribute("dataR",f.format(value));
					cellData.setAttribute("isHead","0");
				}
		        //Image-Exporting
                        IImageCellFormatter ifmt = this.formatter.getImageFormatter();
                        if(ifmt != null)
                        {
                            cellData.setAttribute("isHead","0");
				ifmt.init(value);
				if(extension.equalsIgnoreCase("html"))
				{
					File image = new File(ifmt.getPath());
					FileUtils.copyFileToDirectory(image, folder);
                                        cellData.setAttribute("data",file.getName() + "_Files/" + ifmt.getFileName());
				}
				else
					cellData.setAttribute("data",ifmt.getStrValue());
			}
                        else
                            cellData.setAttribute("complex","2");
		}
		catch(Exception ex)
		{
			throw new XmlCellExporterException(ex);
		}
	}

}
