package cl.cgs.production.ui;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
Clase que lee un CSV con formato de fecha dd-MM-yyyy y 
genera un Map<Date, Double> exportable a tabla y grafico

@hidden
*/
public class RealProductionReader {

	private transient PluginLogger logger = PluginServices.getLogger(RealProductionReader.class.getName());
	private Map<Date, Double> realProduction2;
	private Window parent;
	private List<Boolean> formatList = new ArrayList<Boolean>();
	private List<Boolean> listLetters = new ArrayList<Boolean>();
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy"); 

	public RealProductionReader(Window parent) {
		this.parent = parent;
	}

	public SimpleDateFormat getDateFormat() {
		return dateFormat;
	}

	/**
	 * Returns null if any line held letters other than an exponent, or if a line could not be
	 * parsed. On a read error the map holds the lines read before it. Errors are shown to the user.
	 */
	public Map<Date, Double> getRealProductionFromCSV(String filename) {
		realProduction2 = new HashMap<Date, Double>();
		listLetters.clear();
		String line = "";
		try (BufferedReader br = new BufferedReader(new FileReader(filename))) {
			// Reading stops at the first empty line, so data after a blank line is never read.
			while ((line = br.readLine()) != null && ! line.isEmpty()) {
				line = preprocessLine(line);
				// listLetters is cleared at the start of each call, so only lines of this file count.
				if (listLetters.size() < 1) {
					parseLine(line);
				} else {
					// The whole result is discarded, not just the bad line. Later lines keep
					// overwriting it with null.
					realProduction2 = null;
				}
			}

		} catch (ParseException ex) {
			logger.error("Error de parseo: " + line, ex);
			realProduction2 = null;
			String message = Utilities.getString("Archivo_con_formato_invalido");
			Utilities.showError(parent, message);
		} catch (FileNotFoundException ex) {
			logger.error("Archivo no encontrado: " + filename, ex);
			String message = Utilities.getString("Archivo_no_encontrado");
			Utilities.showError(parent, message);
		} catch (IOException ex) {
			logger.error("Error de lectura: " + filename, ex);
			String message = Utilities.getString("Error_de_lectura");
			Utilities.showError(parent, message);
		} catch (NullPointerException ex) {
			logger.error("NullPointerException " + filename, ex);
			String message = Utilities.getString("Error_de_lectura");
			Utilities.showError(parent, message);
		}
		// formatList also persists across calls, so the warning repeats for later files once one
		// line had an exponent.
		if (formatList.contains(true)) {
			Utilities.showWarn(parent, Utilities.getString("El_archivo_seleccionado_posee_un_formato_exponencial"));
		}
		return realProduction2;
	}

	/**
	 * Strict variant: a blank line or a line without exactly two ';' fields fails the whole text.
	 * Numbers go through RmesNumberFormat with 2 as its first argument, not Double.
	 */
	public Map<Date, Double> getRealProductionFromText(String text) throws ParseException {
		realProduction2 = new HashMap<Date, Double>();
		String[] lines = text.split("\n");
		for (String line : lines) {
			if (line == null || line.isEmpty()) {
				throw new ParseException(Keys.Error_de_parseo, 0);
			}
			String[] split = line.split(";");
			if (split.length != 2) {
				throw new ParseException(Keys.Error_de_parseo, 0);
			}
			Date date = dateFormat.parse(split[0]);
			double production = RmesNumberFormat.parse(2, split[1]);
			realProduction2.put(date, Double.valueOf(production));
		}
		return realProduction2;
	}

	private void parseLine(String line) throws ParseException {
		StringTokenizer stk = new StringTokenizer(line, ";");
		try {
			Date date = dateFormat.parse(stk.nextToken());
			// Decimal commas were already turned into points, so "1,5" arrives as "1.5". A line with
			// one field is reported as a ParseException.
			Double production = new Double(stk.nextToken());
			realProduction2.put(date, production);
		} catch (NoSuchElementException | NumberFormatException ex) {
			throw new ParseException(line, 0);
		}
	}

	public boolean checkExponentialNotation(String s) {
		return s.contains("e") || s.contains("E");
	}

	/**
	 * Quotes become spaces and are trimmed away, and '/' becomes '-', so "01/02/2020" parses with
	 * dd-MM-yyyy.
	 */
	private String preprocessLine(String line) {
		line = line.replace('"', ' ');
		line = line.replace(',', '.');
		line = line.replace('/', '-');
		line = line.trim();
		formatList.add(Boolean.valueOf(checkExponentialNotation(line)));
		// Any 'e' or 'E' counts as exponential and passes, so such a line is still parsed rather
		// than rejected.
		if (!checkExponentialNotation(line) && line.matches(".*[A-Za-z].*")) {
			listLetters.add(Boolean.valueOf(true));
			// The emptied line is never parsed, because listLetters is now non-empty.
			line = "";
		}
		return line;
	}
}
