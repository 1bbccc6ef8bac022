/*
 * Numeric setting built on AProperty that parses and writes through one shared static
 * DecimalFormat fixed to dot decimals and comma grouping, so the separators do not follow the
 * default locale.
 */
package cl.cgs.rmes.properties;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

import org.apache.log4j.Logger;

public class DoubleProperty extends AProperty<Double> {

	private Logger logger = Logger.getLogger(LanguageProperty.class);
	private static final DecimalFormat df;
	static {
		df = (DecimalFormat) DecimalFormat.getInstance();
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator('.');
		dfs.setGroupingSeparator(',');
		df.setDecimalFormatSymbols(dfs);
		// The pattern has no grouping and up to five fraction digits; main prints
		// 83434760.11113545 as 83434760.11114.
		df.applyPattern("#.#####");
	}

	/**
	 * just to test
	 * @param args
	 */
	public static void main(String[] args) {
		String format = df.format(83434760.11113545);
		System.out.println(format);
	}

	DoubleProperty(String key, double defValue) {
		super(key, defValue);
	}

	Double parse(String strValue) {
		try {
			// DecimalFormat.parse reads from the start of the text, so 2.5x gives 2.5; only text
			// with no leading number falls back to the default.
			return df.parse(strValue).doubleValue();
		} catch (ParseException ex) {
			logger.debug("Error al parsear '" + key + "'. Usando valor por defecto"); // No
																						// es
																						// necesario
																						// ponerlo
																						// visible
			return defaultValue;
		}
	}

	public String format() {
		return df.format(confValue);
	}

	/**
	 * Changes only the loaded value; the editable value and the text written by format keep what
	 * load set.
	 */
	void setActualValue(double value) {
		this.actualValue = value;
	}

}
