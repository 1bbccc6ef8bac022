/*
 * Two propagation options with the lowercase names stored in the configuration; toString returns
 * that name, so saved values parse back.
 */
package cl.cgs.rmes.properties;

import java.text.ParseException;

/**
 * Allowed options of propagation type
 * 
 * 
 */
public enum PropagationTypeValue {
	COMPLETE("completo"), PARCIAL("parcial");

	private String name;

	private PropagationTypeValue(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}

	public static PropagationTypeValue parse(String ptStr) throws ParseException {
		// Null or empty text throws ParseException; otherwise only completo or parcial match,
		// exactly and in lowercase.
		if (ptStr != null && !ptStr.isEmpty()) {
			if (ptStr.compareTo("completo") == 0)
				return PropagationTypeValue.COMPLETE;
			else if (ptStr.compareTo("parcial") == 0)
				return PropagationTypeValue.PARCIAL;
			else
				throw new ParseException("No se encuentra tipo de propagacion: " + ptStr, 0);
		} else
			throw new ParseException("Valor nulo o vacio", 0);
	}

  
}
