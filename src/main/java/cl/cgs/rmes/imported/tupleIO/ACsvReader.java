/*
 * Reads a delimited text file line by line and hands each data row to a subclass through readLine.
 * The file is opened as UTF-8 and split on the single-character separator from Configuration. The
 * first line's field count picks the CsvType, and every later line must match it. A first line
 * whose first two fields are "Fecha" and "Hora" is skipped as a header, and any row whose fourth
 * field is "#costo" is counted but not passed on. Read errors, unknown layouts, wrong field counts
 * and close failures all surface as TupleReaderException.
 */
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.schemas.xml.Tiposconf;
import cl.cgs.rmes.utilities.Keys;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

public abstract class ACsvReader implements ITupleProcessor {

	/**
	 * Compared exactly, and case-sensitively, against the field at index 3 of each row; matching
	 * rows are tallied in costLinesCount instead of being read.
	 */
	private static final String COST_TYPE = "#costo";
	protected File file;
	protected Tiposconf tc;
	/**
	 * Counts every physical line read, including the header and "#costo" rows, and getLinesCount
	 * returns it. It is never reset, so a second call to read keeps adding to it.
	 */
	protected int lineNumber = 0;
	protected int costLinesCount = 0;
	private boolean first = true;
	private CsvType csvType = null;

	/* ctrs */
	public ACsvReader() {
		this(null, CsvReaderUtilities.reloadTupleTypeMaps());
	}

	public ACsvReader(File file) {
		this(file, CsvReaderUtilities.reloadTupleTypeMaps());
	}

	public ACsvReader(File file, Tiposconf tc) {
		this.file = file;
		// A null Tiposconf is replaced by a freshly unmarshalled one, so tc is not null after
		// construction.
		this.tc = tc != null ? tc : CsvReaderUtilities.reloadTupleTypeMaps();
	}

	/* ITupleProcessor members */

	@Override
	public void read() throws TupleReaderException {
		// A reader built without a file can only be used through read(Reader).
		if (file == null) {
			throw new TupleReaderException(Keys.get("Archivo_nulo"));
		}

		try {
			read(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		} catch (FileNotFoundException ex) {
			throw new TupleReaderException(Keys.Archivo_no_encontrado, file, ex);
		} catch (UnsupportedEncodingException ex) {
			throw new TupleReaderException(Keys.Error_de_lectura, file, ex);
		}
	}

	public void read(Reader reader) throws TupleReaderException {
		char charSeparator = getCharSeparator();

		BufferedReader br = null;
		String line = "";

		try {
			br = new BufferedReader(reader);
			boolean first = true;
			String[] values = null;
			CsvType csvType = null;

			while ((line = br.readLine()) != null) {
				// Incremented before parsing, so the number passed to readLine and used in error
				// messages is 1-based.
				lineNumber++;
				values = Utilities.getFieldValues(line, charSeparator);

				if (first) {
					// getType runs before the header test, so even a header row must have a field
					// count known to CsvType, or the read stops with UnknowCsvTypeException.
					csvType = CsvReaderUtilities.getType(values);
					// A first line that is not a header is a data row, and it goes through the
					// same cost-marker test as later rows.
					if (!CsvReaderUtilities.isHeader(values)) {
						if (values[3].compareTo(COST_TYPE) != 0) {
							readLine(lineNumber, values, csvType, tc);
						} else {
							costLinesCount++;
						}
					}
					first = false;
				} else {
					int n = values.length;
					// Every later line must have exactly the first line's field count. For
					// example, a 13-field row in a 14-field CODELCO file stops the whole read with
					// an exception, and the rows before it have already gone to readLine.
					if (csvType.check(n)) {
						if (values[3].compareTo(COST_TYPE) != 0) {
							readLine(lineNumber, values, csvType, tc);
						} else {
							costLinesCount++;
						}
					} else {
						throw new TupleReaderException(
								Keys.Cantidad_de_campos_no_valida + ": " + n + ".\nLinea + " + lineNumber, file);
					}
				}
			}
		} catch (IOException ex) {
			throw new TupleReaderException(Keys.Error_de_lectura, file, ex);
		} catch (UnknowCsvTypeException ex) {
			throw new TupleReaderException(ex.getMessage(), file, ex);
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException ex) {
				throw new TupleReaderException(Keys.Error_al_cerrar_el_fichero, file, ex);
			}
		}
	}

	private char getCharSeparator() {
		// The splitter here takes a char, so the configured separator must be exactly one
		// character. For example, ";" works, while an empty or two-character setting raises a
		// RuntimeException before any line is read.
		if (Configuration.getInstance().getFieldSeparator().length() == 1) {
			return Configuration.getInstance().getFieldSeparator().charAt(0);
		} else {
			throw new RuntimeException(
					"El separador de campos debe ser un solo caracter. Actualmente es : '" + Configuration.getInstance().getFieldSeparator() + "'");
		}
	}

	protected abstract void readLine(int lineNum, String[] values, CsvType csvType, Tiposconf tc) throws TupleReaderException;

	@Override
	public int getLinesCount() {
		return lineNumber;
	}

	public int getCostLinesCount() {
		return costLinesCount;
	}

	@Override
	public File getFile() {
		return file;
	}

}
