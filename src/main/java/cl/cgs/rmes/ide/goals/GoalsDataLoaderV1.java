/*
 * Reads goal rows from a semicolon-separated text file into Goal objects, one per distinct name,
 * giving every row the single goal type set on the loader. importGoals checks the header line and
 * splits each later line. It hands each line to parseGoalRow, which validates it and turns it into
 * a GoalRow. The row is then appended to the Goal for its name, and that Goal is created the first
 * time the name appears. The first invalid row aborts the whole import with a
 * GoalsDataLoaderException carrying its line number, so no partial list is returned.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoalsDataLoaderV1 implements GoalsDataLoader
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
	/**
	 * Expected header and field order; the index constants below address the fields of a split
	 * line.
	 */
	public static final	String[] CSV_FORMAT = new String[]{"Nombre", "Fecha_inicio", "Fecha_fin", "Valor"};
	public static final int NOMBRE = 0;
	public static final int FECHA_INICIO = 1;
	public static final int FECHA_FIN = 2;
	public static final int VALUE = 3;
	/**
	 * Passed to String.split, so it is read as a regular expression; a semicolon has no special
	 * meaning there.
	 */
	private String separator = ";";
	private String newLine = "\n";

	/**
	 * Applied to every imported row; it is percentual when the no-argument constructor is used.
	 */
	private GoalType goalType = GoalType.Percentual;

	public GoalsDataLoaderV1()
	{
	}

	public GoalsDataLoaderV1(GoalType goalType)
	{
		this.goalType = goalType;
	}

	public void setGoalType(GoalType goalType)
	{
		this.goalType = goalType;
	}

	public List<Goal> importGoals(File file) throws GoalsDataLoaderException
	{
		// Uses the platform default charset, so the same file may decode differently on another
		// machine.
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
					// Only a four-field header is compared with CSV_FORMAT; a first line with any
					// other field count is skipped without being checked.
					if(dataline.length == CSV_FORMAT.length && !Arrays.equals(dataline, CSV_FORMAT) )
						throw new GoalsDataLoaderException(WRONG_CSV_HEADER);
					continue;
				}
				
				// String.split drops trailing empty fields, so a line ending in a separator loses
				// its last field and fails the field-count check; an empty line splits into one
				// empty field and fails it too.
				String[] dataline = line.split(separator);
				++lineNumber;
				
				GoalRow goalRow = parseGoalRow(lineNumber, goalType, dataline);
				
				String gname = dataline[NOMBRE];
				// Rows sharing a name are appended to the same Goal in file order.
				Goal goal = map.get(gname);
				if(goal == null)
				{
					goal = new Goal(gname, goalType);
					map.put(gname, goal);
				}
				if(goal.getGoalType() != goalType)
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
		return new ArrayList<Goal>(map.values());
	}

	private GoalRow parseGoalRow(int lineNumber, GoalType goalType, String[] dataline) throws GoalsDataLoaderException
	{
		double dblValuePer;
		
		if(dataline == null || dataline.length == 0)
		{
			throw new GoalsDataLoaderException(String.format(NULL_LINE, lineNumber));
		}
		
		// The count is checked before any field is indexed, so the name lookup in importGoals
		// after this call stays in range.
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
		
		// Equal start and end dates are rejected as well, so every row spans a positive interval.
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

		// percentual goals are read as 0..100 and stored as a fraction
		if(goalType == GoalType.Percentual)
		{
			// For example a value of 85 becomes 0.85, while 150 becomes 1.5 and is rejected;
			// negative values are rejected too.
			dblValuePer = dblValue / 100.0;
			if(dblValuePer < 0.0 || dblValuePer > 1.0)
				throw new GoalsDataLoaderException(String.format(WRONG_LINE_VALUE_PERCENTUAL, lineNumber));
			dblValue = dblValuePer;
		}

		// Both dates are kept as epoch milliseconds.
		GoalRow goalRow = new GoalRow(from.getTime(), to.getTime(), dblValue);
		
		return goalRow;
	}

}
