/*
 * Stores fractions but shows percentages: format multiplies by 100 before the parent's plain
 * formatting, so 0.125 is handed on as 12.5, and parse divides by 100.
 */
package cl.cgs.rmes.utilities.converter;

import java.text.ParseException;

public class DoubleRmesConverterPercentual extends DoubleRmesConverter {

	
	public DoubleRmesConverterPercentual(int decs) {
		super(decs);
	}

	@Override
	public String format(Double value) {
		if (value == null) {
			return getNullString();
		}

		return super.format(value * 100);
	}

	@Override
	public Double parse(String str) throws ParseException {
		// Text equal to the null string parses back to null.
		if (str.equals(getNullString())) {
			return null;
		} else {
			return super.parse(str) / 100;
		}

	}

}
