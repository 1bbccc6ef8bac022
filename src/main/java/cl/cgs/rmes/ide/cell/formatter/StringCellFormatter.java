package cl.cgs.rmes.ide.cell.formatter;

import java.text.ParseException;

import javax.swing.SwingConstants;

/**
 * La clase {@link IDataCellFormatter} define la forma como se muestra la
 * información en una celda de {@link GlazedTableModel}
 *
 */
public class StringCellFormatter extends ADataCellFormatter {

	public StringCellFormatter() {
		this.alignment = SwingConstants.LEFT;
	}

	public StringCellFormatter(int alignment) {
		this.alignment = alignment;
	}

	@Override
	public String format(Object value) {
		if (value != null) {
			return value.toString();
		} else {
			// Null shows as an empty string, not "-" as in the numeric formatters.
			return "";
		}
	}

	@Override
	public Object parse(String text) throws ParseException {
		// Text is returned as typed; null stays null.
		return text;
	}

}
