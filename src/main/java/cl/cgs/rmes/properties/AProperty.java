package cl.cgs.rmes.properties;

import java.util.Properties;

/**
 * Base for properties whose text is turned into a value by parse; load sets both the actual and
 * the configured value from the same parsed result.
 */
abstract class AProperty<A> implements IProperty<A> {

	
	/**
	 * Receives the raw text for the key; load does not call it when the key is absent.
	 */
	abstract A parse(String strValue);
	
	protected String key;
	protected A defaultValue;
	protected A actualValue;
	protected A confValue;
	
	AProperty(String key, A defValue) {
		this.key = key;
		this.defaultValue = defValue;
	}
	
	public String getKey() {
		return key;
	}

	public A getDefaultValue() {
		return defaultValue;
	}

	public A getConfValue() {
		return confValue;
	}

	public A getActualValue() {
		return actualValue;
	}

	public void setConfValue(A value) {
		this.confValue = value;
	}
	
	public void load(Properties properties) {
		String strValue = properties.getProperty(key);
		// A missing key keeps the default instead of passing null to parse.
		this.actualValue = (strValue != null) ? parse(strValue) : defaultValue;
		this.confValue = this.actualValue;
	}

	public String format() {
		// Throws if the configured value is still null, as before any load.
		return this.confValue.toString();
	}

	public void reload() {
		// Resets both values to the default, unlike the boolean, decimal-format and folder
		// properties, which reset only the configured value.
		this.actualValue = this.defaultValue;
		this.confValue = this.defaultValue;
	}
	
	public String toString() {
		return defaultValue +" "+ actualValue +" "+ confValue;
	}
	
}
