package cl.cgs.rmes.ide.cell.formatter;

import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.text.ParseException;

import javax.swing.SwingConstants;

/**
 * Formateador de números enteros. Acepta cualquier {@link Number} y lo muestra
 * como entero; para null u otro tipo de dato devuelve "-".
 */
public class IntegerCellFormatter extends ADataCellFormatter {

	public IntegerCellFormatter() {
		this.alignment = SwingConstants.RIGHT;
	}

	public IntegerCellFormatter(int alignment) {
		this.alignment = alignment;
	}

	@Override
	public String format(Object value) {
		if (value != null) {
			try {
				// Any Number is truncated to int, so 3.9 shows as 3 and longs past the int range
				// wrap.
				Number n = (Number) value;
				return RmesNumberFormat.formatInteger(n.intValue());
			} catch (ClassCastException e) {
				return "-";
			}
		} else {
			return "-";
		}
	}

	@Override
	public Object parse(String text) throws ParseException {
		// Parsing goes through RmesNumberFormat, which determines how invalid text is reported.
		return RmesNumberFormat.parseInteger(text);
	}

}
