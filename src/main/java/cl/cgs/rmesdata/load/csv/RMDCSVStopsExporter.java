/*
 * Writes stop records to a CSV file, with a fixed seventeen-column header followed by one line per
 * stop. export validates the path and opens the file, then printHeader writes the header and
 * printTuples writes each line built by format. getCsvHeader and format are built independently,
 * so any column added or moved in one must be matched in the other. Both read the separator from
 * Configuration. Unconfigured equipment, symptom, mode and cause values are replaced before
 * writing.
 */
package cl.cgs.rmesdata.load.csv;

import cl.cgs.rmes.imported.tupleIO.CsvExporterException;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.historic.TupleTypeUtilities;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.logging.Logger;

/**
 * Exportador Generico de Detenciones a CSV 
 */
public class RMDCSVStopsExporter 
{
	/**
	 *  Log
	 */
	protected static final Logger logger = Logger.getLogger(RMDCSVStopsExporter.class.getName());
	
	/**
	 * Separador de campos usado para crear el archivo
	 */
	protected String fieldSeparator;
	
	/**
	 *  Ruta del archivo CSV
	 */
	protected String filename;
	
	/**
	 *  Detenciones a exportar
	 */
	private List<IRMDStop> stopList;
	
	/**
	 * These are the titles of the last three columns. format fills those columns from entries 0, 1
	 * and 2 of getTiemposMantenimiento, in this order.
	 */
	private final String tiempo1 = "Tiempo Administrativo";
	
	private final String tiempo2 = "Tiempo de Apoyo Logistico";
	
	private final String tiempo3 = "Tiempo de Ejecucion";

	
	
	public RMDCSVStopsExporter(String filename, List<IRMDStop> stopList)
	{
		fieldSeparator = Configuration.getInstance().getFieldSeparator();
		this.filename = filename;
		this.stopList = stopList;
	}
	
	
	/**
	 * Exporta las detenciones en formato CSV
	 * 
	 * @throws CsvExporterException Si no hay ruta de archivo o si ocurre un 
	 * error al generar el archivo
	 */
	public void export() throws CsvExporterException
	{
		// Without a path the method throws before touching the file system.
		if(filename == null || filename.isEmpty())
			throw new CsvExporterException(Keys.get("Sin_detenciones_para_exportar"));
		
		PrintWriter out;
		
		try
		{
			// Opening overwrites any existing file. Write errors after this point are not reported
			// as IOException, because PrintWriter does not throw them.
			FileWriter fw = new FileWriter(filename); 
			BufferedWriter bw = new BufferedWriter(fw);
			out = new PrintWriter(bw);
			
			// Header
			printHeader(out);
			
			// Tuplas
			printTuples(out);
			
			// Closing flushes the buffered lines, so nothing is guaranteed on disk before this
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
	protected void printTuples(PrintWriter out)
	{
		// With a null list only the header is written.
		if(stopList != null)
		{
			for(IRMDStop stop:stopList)
			{
				String toPrint = format(stop);
				out.println(toPrint);
			}
		}
	}
	
	
	protected boolean isDataNull()
	{
		return stopList == null;
	}
	
	
	protected boolean isEmpty()
	{
		// Assumes a non-null list; callers can check isDataNull first.
		return stopList.isEmpty();
	}

	
	/**
	 * @return El header del archivo
	 */
	protected String getCsvHeader()
	{
		String fs = Configuration.getInstance().getFieldSeparator();
				
		StringBuilder sb = new StringBuilder();
		
		sb.append("Fecha");
		sb.append(fs);
		sb.append("Hora");
		sb.append(fs);
		sb.append("Duracion");
		sb.append(fs);
		sb.append("Tipo");
		sb.append(fs);
		sb.append("GPlan");
		sb.append(fs);
		sb.append("Costo");
		sb.append(fs);
		sb.append("Equipo");
		sb.append(fs);
		sb.append("Sintoma");
		sb.append(fs);
		sb.append("Modo de Falla");
		sb.append(fs);
		sb.append("Causa");
		sb.append(fs);
		sb.append("Orden");
		sb.append(fs);
		sb.append("Impacto");
		sb.append(fs);
		sb.append("Det. Sistema");
		sb.append(fs);
		sb.append("Comentario");
		sb.append(fs);
		sb.append(tiempo1);
		sb.append(fs);
		sb.append(tiempo2);
		sb.append(fs);
		sb.append(tiempo3);
		
		return sb.toString();
	}
	
	
	/**
	 * @param stop Detencion a escribir
	 * @return La linea del archivo
	 */
	protected String format(IRMDStop stop)
	{
		String fs = Configuration.getInstance().getFieldSeparator();       		    		
		DateFormatRmes df = DateFormatRmes.getInstance();              
		
		StringBuilder sb = new StringBuilder();
		// The start date and the start time come from the same value and are written as two
		// separate columns.
		sb.append(df.formatOnlyDateFormatA(stop.getFechaInicioDetencion()));
		sb.append(fs);
		sb.append(df.formatOnlyTime(stop.getFechaInicioDetencion()));
		sb.append(fs);
		sb.append(RmesNumberFormat.format(4,DurationUtil.getMillsToHours(stop.getDuracionDetencion())));
		sb.append(fs);
		// The type is stored by its TupleType name.
		TupleType tipo = TupleType.parse(stop.getTipoDetencion());
		// The one parsed type fills both the notice column and the GPlan column.
		String notice = TupleTypeUtilities.formatNotice(tipo);
		sb.append(notice);
		sb.append(fs);
		String gplan = TupleTypeUtilities.formatGplan(tipo);
		sb.append(gplan);
		sb.append(fs);
		sb.append(RmesNumberFormat.format(2,stop.getCostoDetencion()));
		sb.append(fs);
		String equipo = stop.getCodigoEquipo();
		String destinoFinal = stop.getDestinoFinal();
		// The final destination replaces the equipment code unless it equals NO_CONFIGURADO. For
		// example, a destination of "X" writes X, while NO_CONFIGURADO writes getCodigoEquipo.
		// getDestinoFinal must not return null, since equals is called on it.
		equipo = destinoFinal.equals(Keys.NO_CONFIGURADO)?equipo:destinoFinal;
		sb.append(equipo);
		sb.append(fs);
		String sintoma = stop.getSintomaFalla();
		// Symptom, failure mode and cause each write "-1" when they equal NO_CONFIGURADO. Each
		// must be non-null, because equals is called on it.
		sintoma = sintoma.equals(Keys.NO_CONFIGURADO)?"-1":sintoma;
		sb.append(sintoma);
		sb.append(fs);
		String modo = stop.getModoFalla();
		modo = modo.equals(Keys.NO_CONFIGURADO)?"-1":modo;
		sb.append(modo);
		sb.append(fs);
		String causa = stop.getCausaFalla();
		causa = causa.equals(Keys.NO_CONFIGURADO)?"-1":causa;
		sb.append(causa);
		sb.append(fs);
		sb.append(stop.getOrden());
		sb.append(fs);
		// Impacto fijo
		sb.append(RmesNumberFormat.format(4,1.0));
		sb.append(fs);
		// Writes 1 when getDetieneSistema returns false and 0 when it returns true.
		String isDetSistema = (!stop.getDetieneSistema())?Integer.toString(1):Integer.toString(0);
		sb.append(isDetSistema);
		sb.append(fs);
		sb.append(stop.getComentario());
		sb.append(fs);
		// getTiemposMantenimiento must hold at least three entries. Each entry goes through
		// DurationUtil.getMillsToHours and is formatted with the same call as the duration column.
		sb.append(RmesNumberFormat.format(4,DurationUtil.getMillsToHours(stop.getTiemposMantenimiento()[0])));
		sb.append(fs);
		sb.append(RmesNumberFormat.format(4,DurationUtil.getMillsToHours(stop.getTiemposMantenimiento()[1])));
		sb.append(fs);
		// This last column ends the line with no trailing separator, matching the header, which
		// also ends without one.
		sb.append(RmesNumberFormat.format(4,DurationUtil.getMillsToHours(stop.getTiemposMantenimiento()[2])));
		
		return sb.toString();
	}
	

}
