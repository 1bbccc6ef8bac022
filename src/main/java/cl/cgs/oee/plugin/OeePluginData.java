package cl.cgs.oee.plugin;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginData;

/**
 * Datos del plugin OEE por subsistema: no tiene; los reportes OEE se guardan con
 * EffectivenessContext.
 */
public class OeePluginData implements PluginData {

	@Override
	public PluginData clone(Subsystem s) {
		// Nothing to copy, so null is returned.
		return null;
	}

	@Override
	public String serialize() {
		// Always serializes to an empty string.
		return "";
	}

	/**
	 * deserialize ignores its input, since there is no state to restore.
	 */
	@Override
	public void deserialize(String base64Serialization) {
	}
}
