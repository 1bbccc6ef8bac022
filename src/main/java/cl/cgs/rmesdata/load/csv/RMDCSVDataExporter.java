package cl.cgs.rmesdata.load.csv;

import cl.cgs.rmes.imported.tupleIO.CsvExporterException;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.novelty.RMDNovelty;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.performance.RMDPerformance;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.RMDStop;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

/**
 * Exporta a un CSV las detenciones, los rendimientos y las novedades de la tabla: una seccion
 * por tipo de dato, cada una con su titulo, su header (los campos visibles) y una linea por dato.
 */
public class RMDCSVDataExporter 
{
	/**
	 * Read once from Configuration at construction; the headers and lines of all three sections
	 * use this same separator.
	 */
	protected String fieldSeparator;
	
	protected String filename;
	
	private List<IRMDStop> stopList;
	
	private List<IRMDPerformance> perfList;
	
	private List<IRMDNovelty> noveltyList;
	
	public RMDCSVDataExporter(String filename, List<IRMDStop> stopList, List<IRMDPerformance> perfList, List<IRMDNovelty> noveltyList)
	{
		fieldSeparator = Configuration.getInstance().getFieldSeparator();
		this.filename = filename;
		this.stopList = stopList;
		this.perfList = perfList;
		this.noveltyList = noveltyList;
	}
	
	/**
	 * Exporta los datos en formato CSV; una lista nula deja su seccion sin lineas.
	 * 
	 * @throws CsvExporterException Si no hay ruta de archivo o si ocurre un 
	 * error al generar el archivo
	 */
	public void export() throws CsvExporterException
	{
		// The path check runs before the file is opened, so a null or empty path never creates a
		// file.
		if(filename == null || filename.isEmpty())
			throw new CsvExporterException(Keys.get("Sin_detenciones_para_exportar"));
		try
		{
			// FileWriter overwrites any existing file. PrintWriter swallows write errors, so only
			// a failure to open reaches the catch.
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(filename)));
			
			out.println(Keys.Detenciones);
			// The header and the lines of a section must use the same NUMBER_OF_FIELDS_VISIBLE, so
			// every line has as many columns as its header.
			printHeader(out, RMDStop.NUMBER_OF_FIELDS_VISIBLE, 0);
			if(stopList != null)
				for(IRMDStop stop:stopList)
					printLine(out, stop, null, null, RMDStop.NUMBER_OF_FIELDS_VISIBLE);
			
			out.println(Keys.Rendimiento);
			printHeader(out, RMDPerformance.NUMBER_OF_FIELDS_VISIBLE, 1);
			if(perfList != null)
				for(IRMDPerformance perf:perfList)
					printLine(out, null, perf, null, RMDPerformance.NUMBER_OF_FIELDS_VISIBLE);
			
			out.println(Keys.get("Novedades"));
			printHeader(out, RMDNovelty.NUMBER_OF_FIELDS_VISIBLE, 2);
			if(noveltyList != null)
				for(IRMDNovelty novelty:noveltyList)
					printLine(out, null, null, novelty, RMDNovelty.NUMBER_OF_FIELDS_VISIBLE);
			
			out.close();
		}
		catch(IOException e)
		{
			throw new CsvExporterException(Keys.get("Error_al_exportar_archivo") + e.getMessage());
		}
	}
	
	/**
	 * @param kind 0 detenciones, 1 rendimientos, 2 novedades
	 */
	private void printHeader(PrintWriter out, int fields, int kind)
	{
		StringBuilder sb = new StringBuilder();
		// The separator goes only between fields, never at the end, so three keys with separator
		// ";" give "a;b;c".
		for(int i=0;i<fields;i++){
			if(i>0) sb.append(fieldSeparator);
			// Any kind other than 0 or 1 takes the novelty keys.
			if(kind==0) sb.append(RMDStop.getKeyFromIndex(i));
			else if(kind==1) sb.append(RMDPerformance.getKeyFromIndex(i));
			else sb.append(RMDNovelty.getKeyFromIndex(i));
		}
		out.println(sb.toString());
	}
	
	private void printLine(PrintWriter out, IRMDStop stop, IRMDPerformance perf, IRMDNovelty novelty, int fields)
	{
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<fields;i++){
			if(i>0) sb.append(fieldSeparator);
			Object value;
			// Exactly one of stop, perf and novelty is expected to be non-null, and they are
			// checked in that order. With all three null, novelty throws NullPointerException.
			if(stop!=null) value = stop.getColumnValueAt(i);
			else if(perf!=null) value = perf.getColumnValueAt(i);
			else value = novelty.getColumnValueAt(i);
			// A null value becomes an empty field, so the column count is kept. For example, "A",
			// null and "C" with ";" give "A;;C".
			sb.append(value==null ? "" : value.toString());
		}
		out.println(sb.toString());
	}
}
