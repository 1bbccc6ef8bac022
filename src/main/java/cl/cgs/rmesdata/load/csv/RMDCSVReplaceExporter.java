/*
 * Writes a list of replacement records to a CSV file. export checks the path, opens the file,
 * writes the header row from getCsvHeader and then one line per record from format. The header
 * names come from ReplaceModeManager by index, so their order must match the order of the fields
 * appended in format. A null list produces a file holding only the header line.
 */
package cl.cgs.rmesdata.load.csv;

import cl.cgs.rmes.imported.tupleIO.CsvExporterException;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmesdata.transform.core.data.replace.IRMDReplace;
import cl.cgs.rmesdata.transform.core.manager.ReplaceModeManager;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.logging.Logger;

/**
 * Exportador Generico de Reemplazos a CSV 
 */
public class RMDCSVReplaceExporter 
{
	/**
	 *  Log
	 */
	protected static final Logger logger = Logger.getLogger(RMDCSVReplaceExporter.class.getName());
	
	/**
	 * Separador de campos usado para crear el archivo
	 */
	protected String fieldSeparator;
	
	/**
	 *  Ruta del archivo CSV
	 */
	protected String filename;
	
	/**
	 *  Reemplazos a exportar
	 */
	private List<IRMDReplace> replaceList;
	
	
	
	
	/**
	 * The list is stored as given. The separator is read here once, but getCsvHeader and format
	 * each read it again from Configuration on every call.
	 */
	public RMDCSVReplaceExporter(String filename,List<IRMDReplace> replaceList)
	{
		fieldSeparator = Configuration.getInstance().getFieldSeparator();
		this.filename = filename;
		this.replaceList = replaceList;
	}
	
	
	/**
	 * Exporta los reemplazos en formato CSV
	 * 
	 * @throws CsvExporterException Si no hay ruta de archivo o si ocurre un 
	 * error al generar el archivo
	 */
	public void export() throws CsvExporterException
	{
		// An absent or empty path stops the export before any file is created.
		if(filename == null || filename.isEmpty())
			throw new CsvExporterException(Keys.get("Sin_detenciones_para_exportar"));
		
		PrintWriter out;
		
		try
		{
			// FileWriter creates the file or truncates an existing one. Only failures while
			// opening reach the catch below, because PrintWriter does not throw on write errors.
			FileWriter fw = new FileWriter(filename); 
			BufferedWriter bw = new BufferedWriter(fw);
			out = new PrintWriter(bw);
			
			// Header
			printHeader(out);
			
			// Reemplazos
			printReplace(out);
			
			// Closing flushes the buffered text to disk, so the file is complete only after this
			// call.
			out.close();
		}
		catch(IOException e)
		{
			throw new CsvExporterException(Keys.get("Error_al_exportar_archivo") + e.getMessage());
		}
	}
	
	
	protected void printHeader(PrintWriter out)
	{
		String toPrint = getCsvHeader();
		
		out.println(toPrint);
	}
	
	
	/**
	 * @param out Archivo de salida
	 */
	protected void printReplace(PrintWriter out)
	{
		// With a null list no rows are written, and the file keeps just the header line.
		if(replaceList != null)
		{
			for(IRMDReplace replace:replaceList)
			{
				String toPrint = format(replace);
				out.println(toPrint);
			}
		}
	}
	
	
	protected boolean isDataNull()
	{
		return replaceList == null;
	}
	
	
	protected boolean isEmpty()
	{
		// Expects a non-null list; isDataNull reports the null case.
		return replaceList.isEmpty();
	}

	
	/**
	 * @return El header del archivo
	 */
	protected String getCsvHeader()
	{
		String fs = Configuration.getInstance().getFieldSeparator();
				
		StringBuilder sb = new StringBuilder();
		
		// Every field name, including the last one, is followed by the separator.
		for(int i=0;i<ReplaceModeManager.NUMBER_OF_FIELDS ; i++)
		{
			String fieldName = ReplaceModeManager.getKeyFromIndex(i);
			sb.append(fieldName);
			sb.append(fs);
		}
		
		return sb.toString();
	}
	
	/**
	 * @param replace Reemplazo a escribir
	 * @return La linea del archivo
	 */
	protected String format(IRMDReplace replace)
	{
		String fs = Configuration.getInstance().getFieldSeparator();       		    		
		DateFormatRmes df = DateFormatRmes.getInstance();              
		
		StringBuilder sb = new StringBuilder();
		
		sb.append(replace.getCodigoEquipo());
		sb.append(fs);
		sb.append(replace.getSubcomponente());
		sb.append(fs);
		
		// Missing dates and hour-meter readings are written as empty columns instead of failing. A
		// record without a removal date still produces all eight columns.
		String fechaInstalacion = replace.getFechaInstalacion()!=null?df.formatA(replace.getFechaInstalacion()):"";
		
		sb.append(fechaInstalacion);
		sb.append(fs);
		
		String fechaDesmontaje = replace.getFechaDesmontaje()!=null?df.formatA(replace.getFechaDesmontaje()):"";
		
		sb.append(fechaDesmontaje);
		sb.append(fs);
		
		String horometroInstalacion = replace.getHorometroInstalacion()!=null?df.formatA(replace.getHorometroInstalacion()):"";
		
		sb.append(horometroInstalacion);
		sb.append(fs);
		
		String horometroDesmontaje = replace.getHorometroDesmontaje()!=null?df.formatA(replace.getHorometroDesmontaje()):"";
		
		sb.append(horometroDesmontaje);
		sb.append(fs);
		
		sb.append(replace.getNroSerieComponente());
		sb.append(fs);
		
		
		// The cost is the last column and gets no trailing separator.
		sb.append(replace.getCostoSubcomponente());
		
		return sb.toString();
	}
	
	
	
	

}
