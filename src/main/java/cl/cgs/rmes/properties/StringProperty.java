/*
 * Text setting whose parse returns the value unchanged, empty text included.
 */
package cl.cgs.rmes.properties;

public class StringProperty extends AProperty<String> {

	public StringProperty(String key, String defValue) {
		super(key, defValue);
	}

	String parse(String strValue) {
		return strValue;
	}
}
