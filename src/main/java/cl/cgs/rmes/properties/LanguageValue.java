/*
 * Supported interface languages, each with the name used in the configuration and a Locale built
 * from its language code; toString gives that name, so saved values parse back.
 */
package cl.cgs.rmes.properties;

import java.text.ParseException;
import java.util.Locale;

/**
 * Allowed languages
 * 
 * 
 */
public enum LanguageValue {

	ESPANHOL("espanol", new Locale("es")), ITALIANO("italiano", new Locale("it")), ENGLISH("english", new Locale("en"));

	private String name;
	private Locale loc;

	private LanguageValue(String name, Locale loc) {
		this.name = name;
		this.loc = loc;
	}

	public String getName() {
		return name;
	}

	Locale getLocale() {
		return loc;
	}

	@Override
	public String toString() {
		return name;
	}

	public static LanguageValue parse(String langStr) throws ParseException {
		// Only the exact lowercase names match, such as english, and null throws
		// NullPointerException.
		if (langStr.compareTo("espanol") == 0)
			return LanguageValue.ESPANHOL;
		else if (langStr.compareTo("italiano") == 0)
			return LanguageValue.ITALIANO;
		else if (langStr.compareTo("english") == 0)
			return LanguageValue.ENGLISH;
		else
			throw new ParseException("No se encuentra lenguage: " + langStr, 0);
	}

}
