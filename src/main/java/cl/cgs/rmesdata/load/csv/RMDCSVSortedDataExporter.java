/*
 * Writes an already ordered list of cases to a CSV file, one line per case in list order. Each
 * case builds its own line through toCsvLine, given the configured field separator. FileWriter
 * creates or overwrites the file.
 */
package cl.cgs.rmesdata.load.csv;

import cl.cgs.rmes.imported.tupleIO.CsvExporterException;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.data.ISortingCase;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

/**
 * Exporta a un CSV una lista de casos ya ordenada, una linea por caso en el mismo orden.
 */
public class RMDCSVSortedDataExporter 
{
	protected String filename;
	
	private List<ISortingCase> sortedCases;
	
	public RMDCSVSortedDataExporter(String filename, List<ISortingCase> sortedCases)
	{
		this.filename = filename;
		this.sortedCases = sortedCases;
	}
	
	public void export() throws CsvExporterException
	{
		if(filename == null || filename.isEmpty())
			throw new CsvExporterException(Keys.get("Sin_detenciones_para_exportar"));
		// The separator is read when export runs, not when the exporter is built.
		String fs = Configuration.getInstance().getFieldSeparator();
		try
		{
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(filename)));
			// A null list still creates the file, which is then left empty.
			if(sortedCases != null)
				for(ISortingCase sortingCase:sortedCases)
					out.println(sortingCase.toCsvLine(fs));
			out.close();
		}
		catch(IOException e)
		{
			throw new CsvExporterException(Keys.get("Error_al_exportar_archivo") + e.getMessage());
		}
	}
}
