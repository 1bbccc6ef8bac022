/*
 * Keeps the decimal-format choice under a fixed key, with LATIN as the default. load parses the
 * text through DFSValue.parse; format writes the enum's name, such as Latino, which that parse
 * accepts back. reload resets only the editable value.
 */
package cl.cgs.rmes.properties;

import java.text.ParseException;
import java.util.Properties;

import org.apache.log4j.Logger;

public class DFSProperty implements IProperty<DFSValue> {

	private Logger logger = Logger.getLogger(LanguageProperty.class);

	private String key = "main.decimal.format.symbols";
	private DFSValue defaultValue = DFSValue.LATIN;
	private DFSValue actualValue;
	private DFSValue confValue;

	public DFSProperty() {
	}

	public String getKey() {
		return key;
	}

	public DFSValue getDefaultValue() {
		return defaultValue;
	}

	public DFSValue getConfValue() {
		return confValue;
	}

	public DFSValue getActualValue() {
		return actualValue;
	}

	public void setConfValue(DFSValue value) {
		this.confValue = value;
	}

	public void load(Properties properties) {
		String strValue = properties.getProperty(key);
		// Set first so that both a missing key and a ParseException leave LATIN in place.
		this.actualValue = defaultValue;
		try {
			// A missing key is not passed to parse, so the default is kept.
			if (strValue != null) {
				this.actualValue = DFSValue.parse(strValue);
			}
		} catch (ParseException ex) {
			logger.debug("Error al parsear '" + key + "'. Usando valor por defecto"); // No es
																						// necesario
																						// ponerlo
																						// visible
		}
		// The editable value starts from whatever load settled on.
		this.confValue = actualValue;
	}

	public String format() {
		return confValue.toString();
	}

	public void reload() {
		confValue = defaultValue;
	}
}
