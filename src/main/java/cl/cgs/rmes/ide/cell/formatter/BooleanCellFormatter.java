package cl.cgs.rmes.ide.cell.formatter;

import cl.cgs.rmes.utilities.Keys;

import java.text.ParseException;

import javax.swing.SwingConstants;

/**
 * Formateador de celdas específicamente para celdas que esperan Boolean. El
 * método {@link IDataCellFormatter#format(Object)} asume que el parámetro es
 * Boolean, y en caso de ser otra cosa o null devuelve "-". Realizar
 * previamente cualquier conversión que pueda causarle problemas a este método.
 *
 */
public class BooleanCellFormatter extends ADataCellFormatter {

	/**
	 * Defaults are overwritten by every constructor, so they only document the expected texts.
	 */
	private String text_true = Keys.Verdadero;
	private String text_False = Keys.Falso;

	public BooleanCellFormatter() {
		this(Keys.Verdadero, Keys.Falso, SwingConstants.LEFT);
	}

	public BooleanCellFormatter(String text_true, String text_false) {
		this(text_true, text_false, SwingConstants.LEFT);
	}

	public BooleanCellFormatter(String text_true, String text_false, int alignment) {
		this.text_true = text_true;
		this.text_False = text_false;
		this.alignment = alignment;
	}

	@Override
	public String format(Object value) {
		String strValue = "-";
		if (value != null) {
			try {
				// Unboxing cast: a non-Boolean value throws, is logged, and leaves the default
				// "-".
				boolean boolValue = (Boolean) value;
				strValue = boolValue ? text_true : text_False;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return strValue;
	}

	@Override
	public Object parse(String text) throws ParseException {
		// Empty or null text maps to null, not false; any other text that is not "true"
		// (case-insensitive) parses as false.
		if((text == null) || (text.isEmpty())) {
			return null;
		} else {
			return Boolean.parseBoolean(text);
		}
	}
}
