/*
 * Export-result options, each pairing the text stored in the configuration with a name that
 * getPrintable passes through Utilities.getString.
 */
package cl.cgs.rmes.properties;

import cl.cgs.rmes.resources.Utilities;

import java.text.ParseException;

import org.apache.log4j.Logger;

/**
 * Valid options of export behavior
 * 
 * 
 */
public enum ExportAskValue {

	NEVER_SHOW_RESULT("never", "Nunca"), ALLWAYS_SHOW_RESULT("allways", "Siempre"),
	ASK_SHOW_RESULT("ask", "Preguntar");

	private static Logger logger = Logger.getLogger(ExportAskValue.class.getName());

	private String value, name;

	private ExportAskValue(String value, String name) {
		this.value = value;
		this.name = name;
	}

	public String getPrintable() {
		return Utilities.getString(name);
	}

	@Override
	public String toString() {
		// Returning the stored text lets AProperty.format write a value that parse reads back,
		// such as ask.
		return value;
	}

	static ExportAskValue parse(String expAskStr) throws ParseException {
		// Matching is exact and case-sensitive; anything else, empty text included, throws
		// ParseException, and null throws NullPointerException.
		if (expAskStr.compareTo("never") == 0)
			return ExportAskValue.NEVER_SHOW_RESULT;
		else if (expAskStr.compareTo("allways") == 0)
			return ExportAskValue.ALLWAYS_SHOW_RESULT;
		else if (expAskStr.compareTo("ask") == 0)
			return ExportAskValue.ASK_SHOW_RESULT;
		else
			throw new ParseException("No se encuentra opcion: " + expAskStr, 0);
	}

}
