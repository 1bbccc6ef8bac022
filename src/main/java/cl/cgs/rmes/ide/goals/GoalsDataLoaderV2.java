/*
 * Writes goals to a semicolon-separated text file and reads them back; a fifth field holds each
 * row's goal type as an enum ordinal, so goals of different types can share one file. exportGoals
 * writes the header and then, through formatGoalRow, one line per GoalRow of every Goal the
 * manager holds. importGoals reads that layout back and resolves each row's type before
 * parseGoalRow validates and converts the row. Because the type is stored as an ordinal,
 * reordering the GoalType constants changes the meaning of files already written. Percentual
 * values are written and read as fractions, with no rescaling in either direction.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoalsDataLoaderV2 implements GoalsDataLoader
{
	private static final String WRONG_CSV_HEADER = Keys.get("Formato_csv_de_la_cabecera_erroneo");
	private static final String GOAL_TYPE_PARSE_ERROR = Keys.get("Linea_%s_con_error_de_parseo_sobre_el_tipo_de_meta");
	private static final String VERSION_ERROR = Keys.get("Version_de_la_linea_%s_no_soportada");
	private static final String CONSISTENCY_ERROR = Keys.get("Error_de_consistencia_de_la_linea_%s_sobre_el_tipo_de_meta");
	private static final String NULL_LINE = Keys.get("Linea_%s_nula_o_vacia");
	private static final String WRONG_LINE = Keys.get("Linea_%s_no_sigue_los_formatos_csv_soportados._El_numero_de_campos_es_%s");
	private static final String WRONG_LINE_NAME = Keys.get("Nombre_de_linea_%s_no_debe_ser_vacio");
	private static final String WRONG_LINE_FROM = Keys.get("Linea_%s_con_formato_erroneo_en_fecha_inicio");
	private static final String WRONG_LINE_TO = Keys.get("Linea_%s_con_formato_erroneo_en_fecha_fin");
	private static final String WRONG_LINE_INTERVAL = Keys.get("Linea_%s_con_intervalo_incorrecto");
	private static final String WRONG_LINE_VALUE = Keys.get("Valor_de_la_linea_%s_con_formato_incorrecto");
	private static final String WRONG_LINE_VALUE_PERCENTUAL = Keys.get("Meta_porcentual_de_la_linea_%s_fuera_de_rango_[0,1]");
	public static final	String[] CSV_FORMAT = new String[]{"Nombre", "Fecha_inicio", "Fecha_fin", "Valor", "Tipo"};
	public static final int NOMBRE = 0;
	public static final int FECHA_INICIO = 1;
	public static final int FECHA_FIN = 2;
	public static final int VALUE = 3;
	/**
	 * Index of the goal-type ordinal column.
	 */
	public static final int TYPE = 4;
	private String separator = ";";
	private String newLine = "\n";

	public void exportGoals(File file, RmesGoalManager manager) throws GoalsDataLoaderException
	{
		Writer fw = null;
		try
		{
			System.out.println("charset: " + Charset.defaultCharset());
			// FileWriter encodes with the platform default charset, the same one importGoals(File)
			// decodes with.
			fw = new FileWriter(file);

			int n = CSV_FORMAT.length;
			// Joins the header names with the separator and ends the last one with the newline, so
			// the header matches CSV_FORMAT and passes the import header check.
			for(int i = 0; i < n; ++i)
			{
				if(i == n - 1)
					fw.write(CSV_FORMAT[i] + newLine);
				else
					fw.write(CSV_FORMAT[i] + separator);
			}

			// Each goal contributes one line per row; a goal with no rows writes nothing, so it is
			// absent after a re-import.
			for(Goal goal : manager.getGoals())
			{
				for(GoalRow row : goal.getGoalRowList())
				{
					fw.write(formatGoalRow(goal, row));
				}
			}
		}
		catch(IOException ex)
		{
			throw new GoalsDataLoaderException(Keys.Error_al_exportar_archivo, ex);
		}
		finally
		{
			Utilities.close(fw);
		}
	}

	/**
	 * Builds one data line in CSV_FORMAT order: name, start date, end date, value and type
	 * ordinal, ending in the newline. Each timestamp is converted to RmesDateManager's int form
	 * and back before formatting with the shared date format. The value uses Java's
	 * double-to-string form: 0.85 is written as 0.85 and ten million as 1.0E7, and
	 * Double.parseDouble reads both back.
	 */
	public String formatGoalRow(Goal goal, GoalRow row)
	{
		String dataline = goal.getName() + separator;
		int fechaInicioInt = RmesDateManager.toDateInt(row.getFechaInicio());
		Date fechaInicio = RmesDateManager.toDate(fechaInicioInt);
		dataline += RmesGoalManagerUtils.DATE_FORMAT.format(fechaInicio) + separator;
		int fechaFinInt = RmesDateManager.toDateInt(row.getFechaTermino());
		Date fechaFin = RmesDateManager.toDate(fechaFinInt);
		dataline += RmesGoalManagerUtils.DATE_FORMAT.format(fechaFin) + separator;
		double meta = row.getMeta();
		dataline += meta + separator;
		dataline += goal.getGoalType().ordinal() + newLine;
		return dataline;
	}

	public List<Goal> importGoals(File file) throws GoalsDataLoaderException
	{
		// Uses the platform default charset.
		return importGoals(file, Charset.defaultCharset().name());
	}
	
	public List<Goal> importGoals(File file, String charset) throws GoalsDataLoaderException
	{
		Map<String, Goal> map = new HashMap<String, Goal>();
		
		int lineNumber = 1;
		BufferedReader br = null;
		try
		{
			br = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
			
			String line = "";
			boolean isFirsLine = true;
			while((line = br.readLine()) != null)
			{
				if(isFirsLine)
				{
					isFirsLine = false;
					String[] dataline = line.split(separator);
					// Only a five-field header is compared with CSV_FORMAT; a first line with
					// another field count is skipped without being checked.
					if(dataline.length == CSV_FORMAT.length && !Arrays.equals(dataline, CSV_FORMAT) )
						throw new GoalsDataLoaderException(WRONG_CSV_HEADER);
					continue;
				}
				
				String[] dataline = line.split(separator);
				++lineNumber;

				GoalType goalTypeFromRow = null;
				try
				{
					// Reading TYPE before parseGoalRow means a row with fewer than five fields
					// is reported as a goal-type parse error rather than the field-count error,
					// as is an out-of-range ordinal.
					int ordinal = Integer.parseInt(dataline[TYPE]);
					goalTypeFromRow = GoalType.values()[ordinal];
				}
				catch(NumberFormatException e)
				{
					throw new GoalsDataLoaderException(String.format(GOAL_TYPE_PARSE_ERROR, lineNumber));
				}
				catch(ArrayIndexOutOfBoundsException e)
				{
					throw new GoalsDataLoaderException(String.format(GOAL_TYPE_PARSE_ERROR, lineNumber));
				}
				
				GoalRow goalRow = parseGoalRow(lineNumber, goalTypeFromRow, dataline);
				
				// parseGoalRow has already required five fields, so this index is in range.
				String gname = dataline[NOMBRE];
				Goal goal = map.get(gname);
				if(goal == null)
				{
					// A Goal takes the type of its first row. Any later row with the same name but
					// another ordinal fails the check below; for example, rows typed 0 and then 1
					// under one name abort the import.
					goal = new Goal(gname, goalTypeFromRow);
					map.put(gname, goal);
				}
				if(goal.getGoalType() != goalTypeFromRow)
				{
					throw new GoalsDataLoaderException(String.format(CONSISTENCY_ERROR, lineNumber));
				}
				goal.getGoalRowList().add(goalRow);
			}
		}
		catch(IOException e)
		{
			throw new GoalsDataLoaderException(Keys.Error_de_lectura, e);
		}
		finally
		{
			Utilities.close(br);
		}
		// The order of the returned goals follows HashMap iteration and is unspecified.
		return new ArrayList<Goal>(map.values());
	}

	private GoalRow parseGoalRow(int lineNumber, GoalType goalType, String[] dataline) throws GoalsDataLoaderException
	{
		if(dataline == null || dataline.length == 0)
		{
			throw new GoalsDataLoaderException(String.format(NULL_LINE, lineNumber));
		}
		
		if(dataline.length != CSV_FORMAT.length)
		{
			throw new GoalsDataLoaderException(String.format(WRONG_LINE, lineNumber, dataline.length));
		}
		
		if(dataline[NOMBRE].equals(""))
			throw new GoalsDataLoaderException(String.format(WRONG_LINE_NAME, lineNumber));

		Date from = null;
		Date to;
		try
		{
			from = RmesGoalManagerUtils.DATE_FORMAT.parse(dataline[FECHA_INICIO]);
		}
		catch(ParseException e)
		{
			throw new GoalsDataLoaderException(String.format(WRONG_LINE_FROM, lineNumber), e);
		}
		
		try
		{
			to = RmesGoalManagerUtils.DATE_FORMAT.parse(dataline[FECHA_FIN]);
		}
		catch(ParseException e)
		{
			throw new GoalsDataLoaderException(String.format(WRONG_LINE_TO, lineNumber), e);
		}
		
		// Equal start and end dates are rejected, so every row spans a positive interval.
		if(to.getTime() <= from.getTime())
			throw new GoalsDataLoaderException(String.format(WRONG_LINE_INTERVAL, lineNumber));
	
		double dblValue = 0.0;
		try
		{
			dblValue = Double.parseDouble(dataline[VALUE]);
		}
		catch(NumberFormatException e)
		{
			throw new GoalsDataLoaderException(String.format(WRONG_LINE_VALUE, lineNumber), e);
		}

		// percentual goals are already stored as a fraction in this format
		if(goalType == GoalType.Percentual)
		{
			// No scaling here: 0.85 passes as 85 percent, while 85 is rejected as out of range.
			if(dblValue < 0.0 || dblValue > 1.0)
				throw new GoalsDataLoaderException(String.format(WRONG_LINE_VALUE_PERCENTUAL, lineNumber));
		}

		// Dates are kept as epoch milliseconds.
		GoalRow goalRow = new GoalRow(from.getTime(), to.getTime(), dblValue);
		
		return goalRow;
	}

}
