/*
 * Keeps four remembered source and path strings, all empty by default, and saves them as
 * attributes of one ODB element named Support. persist and restore must use the same four
 * attribute keys. duplicate and update copy every field between instances, and toString lists the
 * fields by reflection.
 */
package cl.cgs.rmes.properties;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.lang.reflect.Field;

public class ConfigurationSupport implements ODBPersistent, ConfigurationConstants {
	private String fmLastSource;
	private String fmElementLastSource;
	private String lastFolder;
	private String lastOpenPathRMES;

	public ConfigurationSupport() {
		reloadDefaults();
	}

	public String getFailureModeLastSource() {
		return fmLastSource;
	}

	public void setFailureModeLastSource(String failureModeLastSource) {
		this.fmLastSource = failureModeLastSource;
	}

	public String getFailureModeElementLastSource() {
		return fmElementLastSource;
	}

	public void setFailureModeElementLastSource(String failureModeElementLastSource) {
		this.fmElementLastSource = failureModeElementLastSource;
	}

	public String getLastFolder() {
		return lastFolder;
	}

	public void setLastFolder(String lastFolder) {
		this.lastFolder = lastFolder;
	}

	public String getLastOpenPathRMES() {
		return lastOpenPathRMES;
	}

	public void setLastOpenPathRMES(String lastOpenFile) {
		this.lastOpenPathRMES = lastOpenFile;
	}

	/**
	 * Final, so the constructor's call always runs this body; the fields start as empty strings
	 * rather than null.
	 */
	final void reloadDefaults() {
		fmLastSource = "";
		fmElementLastSource = "";
		lastFolder = "";
		lastOpenPathRMES = "";
	}

	@Override
	public String getDescriptorName() {
		return "Support";
	}

	public ODBElement persist(ODBContext ctx) throws ODBException {
		ODBElement e = ctx.createElement(getDescriptorName());
		// These attribute keys must match the ones read in restore, or a saved value comes back as
		// the empty default.
		e.setAttribute("support.fm.lastsource", fmLastSource);
		e.setAttribute("support.fm.element.lastsource", fmElementLastSource);
		e.setAttribute("support.lastfolder", lastFolder);
		e.setAttribute("support.lastOpenPathRMES", lastOpenPathRMES);
		return e;
	}

	@Override
	public void restore(ODBElement e, ODBContext ctx) {
		// A missing attribute restores as the empty string, which is the same value reloadDefaults
		// sets.
		fmLastSource = e.getAttribute("support.fm.lastsource", "");
		fmElementLastSource = e.getAttribute("support.fm.element.lastsource", "");
		lastFolder = e.getAttribute("support.lastfolder", "");
		lastOpenPathRMES = e.getAttribute("support.lastOpenPathRMES", "");
	}

	/**
	 * Copying the string references is enough, because String is immutable.
	 */
	ConfigurationSupport duplicate() {
		ConfigurationSupport duplicate = new ConfigurationSupport();
		duplicate.fmLastSource = fmLastSource;
		duplicate.fmElementLastSource = fmElementLastSource;
		duplicate.lastFolder = lastFolder;
		duplicate.lastOpenPathRMES = lastOpenPathRMES;
		return duplicate;
	}

	/**
	 * Overwrites all four fields with the values from buffer; buffer itself is not changed.
	 */
	void update(ConfigurationSupport buffer) {
		fmLastSource = buffer.fmLastSource;
		fmElementLastSource = buffer.fmElementLastSource;
		lastFolder = buffer.lastFolder;
		lastOpenPathRMES = buffer.lastOpenPathRMES;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("---------------------------------------").append("\n");
		sb.append("SUPPORT").append("\n");
		sb.append("---------------------------------------").append("\n");
		// getDeclaredFields returns fields in no guaranteed order, and only those declared by the
		// runtime class, so a subclass would list its own fields instead of these four. A field
		// that cannot be read is skipped after its stack trace is printed.
		Field[] declaredFields = getClass().getDeclaredFields();
		for (Field field : declaredFields) {
			try {
				Object value = field.get(this);
				sb.append(field.getName()).append(": ").append(value).append("\n");
			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
			} catch (IllegalAccessException ex) {
				ex.printStackTrace();
			}
		}
		return sb.toString();
	}
}
