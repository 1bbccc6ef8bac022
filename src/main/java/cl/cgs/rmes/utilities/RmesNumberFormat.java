package cl.cgs.rmes.utilities;

import cl.cgs.rmes.properties.Configuration;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;

/**
 * Formatea y parsea los numeros que se muestran al usuario, con los separadores de decimales y de
 * miles seleccionados en las configuraciones del sistema. Cada llamada lee los separadores en uso,
 * asi un cambio en las configuraciones se ve en el siguiente numero.
 */
public final class RmesNumberFormat {

	/** Cantidad de decimales que se usa cuando no se indica una */
	public static final int DEFAULT_DECIMALS = 2;

	private RmesNumberFormat() {
	}

	/**
	 * Los simbolos de las configuraciones del sistema
	 */
	private static DecimalFormatSymbols getSymbols() {
		// Only the two separators come from the configuration. The minus and percent signs and the
		// other symbols come from the default locale.
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator(Configuration.getInstance().getDecimalSeparator());
		dfs.setGroupingSeparator(Configuration.getInstance().getGroupingSeparator());
		return dfs;
	}

	private static String getPattern(int decimals) {
		// Digits are grouped by three and there is always at least one integer digit. With 3
		// decimals the pattern is "#,##0.000".
		StringBuilder sb = new StringBuilder("#,##0");
		if (decimals > 0) {
			sb.append('.');
			for (int i = 0; i < decimals; i++) {
				sb.append('0');
			}
		}
		return sb.toString();
	}

	/**
	 * Formato decimal con la cantidad de decimales indicada
	 *
	 * @param decimals
	 *            cantidad de decimales
	 * @return el formato
	 */
	public static DecimalFormat getDecimalFormat(int decimals) {
		// Negative decimals are treated as 0.
		return new DecimalFormat(getPattern(Math.max(0, decimals)), getSymbols());
	}

	/**
	 * Formato porcentual (0.25 se muestra como 25%) con la cantidad de decimales indicada
	 *
	 * @param decimals
	 *            cantidad de decimales
	 * @return el formato
	 */
	public static DecimalFormat getPercentualDecimalFormat(int decimals) {
		// The "%" suffix makes DecimalFormat multiply by 100 on format and divide by 100 on parse.
		return new DecimalFormat(getPattern(Math.max(0, decimals)) + "%", getSymbols());
	}

	/**
	 * Devuelve el numero formateado con los decimales indicados
	 */
	public static String format(int decimals, double value) {
		// DecimalFormat rounds HALF_EVEN, not HALF_UP as in round(), so 0.125 with 2 decimals
		// shows as 0.12.
		return getDecimalFormat(decimals).format(value);
	}

	/**
	 * Devuelve el numero formateado con los decimales por defecto
	 */
	public static String format(double value) {
		return format(DEFAULT_DECIMALS, value);
	}

	/**
	 * Devuelve el numero formateado como entero
	 */
	public static String formatInteger(long value) {
		return getDecimalFormat(0).format(value);
	}

	/**
	 * Devuelve el numero redondeado y formateado como entero
	 */
	public static String formatInteger(double value) {
		return getDecimalFormat(0).format(value);
	}

	/**
	 * Devuelve el numero formateado como porcentaje (0.25 es "25,00%")
	 */
	public static String porcentualFormat(int decimals, double value) {
		return getPercentualDecimalFormat(decimals).format(value);
	}

	/**
	 * Devuelve el numero formateado como porcentaje con los decimales por defecto
	 */
	public static String porcentualFormat(double value) {
		return porcentualFormat(DEFAULT_DECIMALS, value);
	}

	/**
	 * Parsea el texto completo con el formato dado
	 *
	 * @throws ParseException
	 *             si el texto no es un numero en el formato
	 */
	private static double parseWith(DecimalFormat df, String text) throws ParseException {
		if (text == null) {
			throw new ParseException("null", 0);
		}
		String str = text.trim();
		ParsePosition pos = new ParsePosition(0);
		Number number = df.parse(str, pos);
		// When parsing fails at the start or the text is blank, the error index falls back to 0.
		if (number == null || str.isEmpty()) {
			throw new ParseException(text, pos.getErrorIndex() < 0 ? 0 : pos.getErrorIndex());
		}
		// Rejects trailing text, so "12abc" fails at index 2 instead of giving 12. The index
		// counts from the trimmed text.
		if (pos.getIndex() != str.length()) {
			throw new ParseException(text, pos.getIndex());
		}
		return number.doubleValue();
	}

	private static double round(int decimals, double value) {
		// Negative decimals mean no rounding. NaN and infinities cannot go into a BigDecimal.
		if (decimals < 0 || Double.isNaN(value) || Double.isInfinite(value)) {
			return value;
		}
		// Going through Double.toString keeps 1.005 as "1.005", which rounds to 1.01. new
		// BigDecimal(1.005) would hold 1.00499... and give 1.0.
		return new BigDecimal(Double.toString(value)).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * Parsea un numero
	 *
	 * @param valueStr
	 *            cadena con el numero
	 * @return el valor
	 * @throws ParseException
	 *             si hay un error de parseo
	 */
	public static double parse(String valueStr) throws ParseException {
		// The 2-decimal pattern does not limit parsing. Input with more decimals is accepted in
		// full.
		return parseWith(getDecimalFormat(DEFAULT_DECIMALS), valueStr);
	}

	/**
	 * Parsea un numero y lo redondea a los decimales indicados
	 *
	 * @throws ParseException
	 *             si hay un error de parseo
	 */
	public static double parse(int decimals, String valueStr) throws ParseException {
		return round(decimals, parse(valueStr));
	}

	/**
	 * Parsea un numero entero
	 *
	 * @throws ParseException
	 *             si el texto no es un entero
	 */
	public static int parseInteger(String valueStr) throws ParseException {
		DecimalFormat df = getDecimalFormat(0);
		// Parsing stops at the decimal separator, so "3,5" leaves text unread and is rejected
		// instead of truncated.
		df.setParseIntegerOnly(true);
		double value = parseWith(df, valueStr);
		// Checked before the cast, since the cast would silently clamp out-of-range values.
		if (value > Integer.MAX_VALUE || value < Integer.MIN_VALUE) {
			throw new ParseException(valueStr, 0);
		}
		return (int) value;
	}

	/**
	 * Parsea un porcentaje ("25%" o "25" es 0.25)
	 *
	 * @throws ParseException
	 *             si hay un error de parseo
	 */
	public static double porcentualParse(String valueStr) throws ParseException {
		if (valueStr == null) {
			throw new ParseException("null", 0);
		}
		String str = valueStr.trim();
		// The percent format needs the suffix to parse, so "25" becomes "25%" and gives 0.25.
		if (!str.endsWith("%")) {
			str = str + "%";
		}
		return parseWith(getPercentualDecimalFormat(DEFAULT_DECIMALS), str);
	}

	/**
	 * Parsea un porcentaje y lo redondea a los decimales del porcentaje ("25,456%" con 2 decimales
	 * es 0.2546)
	 *
	 * @throws ParseException
	 *             si hay un error de parseo
	 */
	public static double porcentualParse(int decimals, String valueStr) throws ParseException {
		// Two more decimals because the value is a fraction: 2 decimals of percent are 4 of the
		// fraction, so 0.25456 rounds to 0.2546.
		return round(decimals < 0 ? decimals : decimals + 2, porcentualParse(valueStr));
	}
}
