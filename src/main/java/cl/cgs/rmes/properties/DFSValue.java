/*
 * Lists the two supported number styles, each with a display name, a sample and the grouping and
 * decimal separators. Text from the configuration is matched against the names by parse, and
 * toString returns the same name so stored values read back.
 */
package cl.cgs.rmes.properties;

import cl.cgs.rmes.resources.Utilities;

import java.text.ParseException;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Allowed decimal format separators
 * 
 * 
 */
public enum DFSValue {
	/**
	 * The constructor takes the grouping separator first, then the decimal one: AMERICAN groups
	 * with a comma and uses a dot for decimals, LATIN the reverse.
	 */
	AMERICAN("Americano", "1,000.00", ',', '.'), LATIN("Latino", "1.000,00", '.', ',');

	private static Logger logger = Logger.getLogger(DFSValue.class.getName());

	char getDecimalSeparator() {
		return decimalSeparator;
	}

	char getGroupingSeparator() {
		return groupingSeparator;
	}

	private String name, sample;
	private char groupingSeparator, decimalSeparator;

	private DFSValue(String name, String sample, char groupingSeparator, char decimalSeparator) {
		this.name = name;
		this.sample = sample;
		this.groupingSeparator = groupingSeparator;
		this.decimalSeparator = decimalSeparator;
	}

	public String getName() {
		return name;
	}

	public String getSample() {
		return sample;
	}

	public String getPrintable() {
		// For example AMERICAN yields the Utilities.getString result for Americano followed by
		// (1,000.00).
		return Utilities.getString(name) + " (" + sample + ")";
	}

	@Override
	public String toString() {
		return name;
	}

	static DFSValue parse(String dfsStr) throws ParseException {
		// Matching is exact and case-sensitive, and a null argument throws NullPointerException
		// because compareTo is called on it.
		if (dfsStr.compareTo("Americano") == 0)
			return DFSValue.AMERICAN;
		else if (dfsStr.compareTo("Latino") == 0)
			return DFSValue.LATIN;
		else
			throw new ParseException("No se encuentra Formateador de Decimales: " + dfsStr, 0);
	}

	/**
	 * Gives defValue for unknown text or a missing key.
	 */
	static DFSValue load(Properties properties, String key, DFSValue defValue) {
		// The empty default turns a missing key into a ParseException, which sends it to the same
		// fallback as unknown text.
		String strValue = properties.getProperty(key, "");
		DFSValue lang;
		try {
			lang = parse(strValue);
		} catch (ParseException ex) {
			logger.debug("Error al parsear '" + key + "'. Usando valor por defecto"); // No
																						// es
																						// necesario
																						// ponerlo
																						// visible
			return defValue;
		}
		return lang;
	}

}
