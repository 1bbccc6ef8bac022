/*
 * Converts Booleans to and from one of three word pairs, chosen by the option given at
 * construction and looked up through Keys.
 */
package cl.cgs.rmes.utilities.converter;

import cl.cgs.rmes.utilities.Keys;

import java.text.ParseException;

public class BooleanConverter extends AConverter<Boolean> {

	public static final int SI_NO = 0;
	public static final int TRUE_FALSE = 1;
	public static final int VERDADERO_FALSO = 2;

	private int option = SI_NO;

	public BooleanConverter() {
		this(SI_NO);
	}

	public BooleanConverter(int option) {
		this.option = option;
	}

	@Override
	public String format(Boolean value) {
		if (value != null) {
			switch (option) {
			case SI_NO:
				return value ? Keys.get("Si") : Keys.get("No");
			case TRUE_FALSE:
				return value ? Keys.get("true") : Keys.get("false");
			case VERDADERO_FALSO:
				return value ? Keys.get("Verdadero") : Keys.get("Falso");
			// Any unknown option formats with the Verdadero and Falso words.
			default:
				return value ? Keys.get("Verdadero") : Keys.get("Falso");
			}
		} else {
			return getNullString();
		}
	}

	@Override
	public Boolean parse(String str) throws ParseException {
		// Parsing never throws: null, or any text not equal to the chosen true word, gives false;
		// for example, with SI_NO only the text Keys returns for Si gives true.
		if (str != null) {
			switch (option) {
			case SI_NO:
				return str.equals(Keys.get("Si"));

			case TRUE_FALSE:
				return str.equals("true");

			case VERDADERO_FALSO:
				return str.equals(Keys.get("Verdadero"));

			default:
				return str.equals("true");
			}
		} else {
			return false;
		}
	}

}
