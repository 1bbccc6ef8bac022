/*
 * Remembers one folder path in a single field that serves as default, loaded and editable value at
 * once.
 */
package cl.cgs.rmes.properties;

import java.util.Properties;

public class FolderProperty implements IProperty<String> {

	private String key;
	private String lastFolder = "";
	
	public FolderProperty(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

	public String getDefaultValue() {
		return lastFolder;
	}

	public String getConfValue() {
		return lastFolder;
	}

	public String getActualValue() {
		return lastFolder;
	}

	public void setConfValue(String value) {
		this.lastFolder = value;
	}

	/**
	 * A missing key stores null here, so format and the getters return null until setConfValue or
	 * reload runs.
	 */
	public void load(Properties properties) {
		String strValue = properties.getProperty(key);
		this.lastFolder = strValue;
	}

	public String format() {
		return lastFolder;
	}

	public void reload() {
		lastFolder = "";
	}

}
