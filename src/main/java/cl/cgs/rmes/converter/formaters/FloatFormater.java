/*
 * Converts text with Float.parseFloat, so malformed text throws NumberFormatException.
 */
package cl.cgs.rmes.converter.formaters;

public class FloatFormater implements Parser<Float> {

	@Override
	public Float parse(String value) {
		return Float.parseFloat(value);
	}


}
