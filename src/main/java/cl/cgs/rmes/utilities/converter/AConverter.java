/*
 * Base for converters that holds the text format writes for null, initially DEFAULT_NULL_STRING.
 */
package cl.cgs.rmes.utilities.converter;

public abstract class AConverter<A> implements IConverter<A> {
	private String nullString = DEFAULT_NULL_STRING;
	
	public String getNullString() {
		return nullString;
	}

	public void setNullString(String nullString) {
		this.nullString = nullString;
	}
}
