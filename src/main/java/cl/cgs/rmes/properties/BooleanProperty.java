/*
 * Holds one boolean setting as three values: a fixed default, the value read from a Properties
 * object, and an editable value that starts as the read value and is written back as text by
 * format. It stores primitives, so the getters box their results and setConfValue must not receive
 * null, since unboxing null throws NullPointerException.
 */
package cl.cgs.rmes.properties;

import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Class to handle a boolean property of the configuration
 * 
 *
 */
public class BooleanProperty implements IProperty<Boolean> {

	private Logger logger = Logger.getLogger(BooleanProperty.class);
	private static final String TRUE = "true";
	private static final String FALSE = "false";
	
	private String key;
	private boolean defaultValue;
	private boolean actualValue;
	private boolean configurableValue;
	
	public BooleanProperty(String key, boolean defValue) {
		this.key = key;
		this.defaultValue = defValue;
	}

	public String getKey() {
		return key;
	}

	public Boolean getDefaultValue() {
		return defaultValue;
	}

	public Boolean getConfValue() {
		return configurableValue;
	}

	public Boolean getActualValue() {
		return actualValue;
	}

	public void setConfValue(Boolean value) {
		configurableValue = value;
	}

	public void load(Properties properties){
		String strValue = properties.getProperty(key);
		// Only the exact lowercase texts true and false are accepted; TRUE, or true followed by a
		// space, is logged at debug level and keeps the default.
		this.actualValue = defaultValue;
		// A missing key gives null here, which matches neither and so falls back to the
		// default.
		if (TRUE.equals(strValue))
			this.actualValue = true;
		else if (FALSE.equals(strValue)) 
			this.actualValue = false;
		else
			logger.debug("Error al parsear '" + key + "'. Usando valor por defecto"); 
		this.configurableValue = this.actualValue;
	}

	public String format() {
		return this.configurableValue ? TRUE : FALSE; 
	}

	/**
	 * Only the editable value returns to the default; the value read by load stays as it was.
	 */
	public void reload() {
		this.configurableValue = this.defaultValue;
	}

	public void setActualValue(boolean value) {
		this.actualValue = value;
	}
	
}
