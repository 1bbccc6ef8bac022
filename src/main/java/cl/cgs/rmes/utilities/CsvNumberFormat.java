package cl.cgs.rmes.utilities;

import cl.cgs.rmes.properties.Configuration;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

/**
 * Formatea numeros para que queden bien para ser parseados usado en el formato de archivo csv,
 * El formato tiene al menos un digito entero y entre 2 y 4 decimales
 */
public final class CsvNumberFormat {

	/**
	 * One shared, mutable DecimalFormat; DecimalFormat is not thread-safe, so concurrent parse and
	 * format calls can interfere.
	 */
	private static final DecimalFormat DECIMAL_FORMAT = (DecimalFormat) DecimalFormat.getInstance();
	static {
		// Pattern keeps at least one integer digit and 2 to 4 decimals, e.g. 3.5 formats as "3.50"
		// and 1.23456 as "1.2346".
		DECIMAL_FORMAT.applyPattern("#0.00##");
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		// Separators come from Configuration at class load; later changes to the configuration are
		// not picked up.
		dfs.setDecimalSeparator(Configuration.getInstance().getDecimalSeparator());
		dfs.setGroupingSeparator(Configuration.getInstance().getGroupingSeparator());
		DECIMAL_FORMAT.setDecimalFormatSymbols(dfs);
	}

	/**
	 * Parsea un numero segun el formato
	 *
	 * @param valueStr
	 *            cadena con el numero
	 * @return el valor
	 * @throws ParseException
	 *             si hay un error de parseo
	 */
	public static double parse(final String valueStr) throws ParseException {
		// Parsing stops at the first unparseable character, so trailing text after a valid number
		// is silently ignored.
		return DECIMAL_FORMAT.parse(valueStr).doubleValue();
	}

	/**
	 * Devuelve un numero formateado
	 *
	 * @param value
	 *            valor a formatear
	 * @return la cadena asociada
	 */
	public static String format(final double value) {
		return DECIMAL_FORMAT.format(value);
	}
}
