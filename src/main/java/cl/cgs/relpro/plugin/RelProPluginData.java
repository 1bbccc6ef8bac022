package cl.cgs.relpro.plugin;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginData;

/**
 * Datos del plugin del reporte de confiabilidad y producción: no tiene; el reporte se configura en
 * cada uso.
 */
public class RelProPluginData implements PluginData {

	@Override
	public PluginData clone(Subsystem s) {
		// There is no data to copy, so cloning yields null for any subsystem.
		return null;
	}

	@Override
	public String serialize() {
		return "";
	}

	/**
	 * Nothing is stored; the input is ignored.
	 */
	@Override
	public void deserialize(String base64Serialization) {
	}
}
