/*
 * Two read modes named by their constants; getName and toString both return name(), so saved text
 * parses back.
 */
package cl.cgs.rmes.properties;

import java.text.ParseException;

/**
 * Allowed persistence read modes
 * 
 * 
 */
public enum PersistenceReadModeValue {
	DOM, SAX;

	private PersistenceReadModeValue() {
	}

	public String getName() {
		return this.name();
	}

	@Override
	public String toString() {
		return this.name();
	}

	public static PersistenceReadModeValue parse(String ptStr) throws ParseException {
		// Null or empty text throws ParseException before any matching; otherwise only DOM or SAX
		// in uppercase is accepted.
		if (ptStr != null && !ptStr.isEmpty()) {
			if (ptStr.compareTo("DOM") == 0)
				return DOM;
			else if (ptStr.compareTo("SAX") == 0)
				return SAX;
			else
				throw new ParseException("No se encuentra tipo de propagacion: " + ptStr, 0);
		} else
			throw new ParseException("Valor nulo o vacio", 0);
	}

}
