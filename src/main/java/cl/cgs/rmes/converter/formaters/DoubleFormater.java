/*
 * Converts text with Double.parseDouble, so malformed text throws NumberFormatException.
 */
package cl.cgs.rmes.converter.formaters;

public class DoubleFormater implements Parser<Double> {

	@Override
	public Double parse(String value) {
		return Double.parseDouble(value);
	}


}
