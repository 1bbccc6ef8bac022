package cl.cgs.kpicluster.plugin;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginData;

/**
 * Datos del plugin KPI Cluster por subsistema: no tiene; el cluster se arma en cada sesión.
 */
public class KpiClusterPluginData implements PluginData {

	@Override
	public PluginData clone(Subsystem s) {
		return null;
	}

	/**
	 * Nothing is stored: serialize writes no content and deserialize ignores its input, so nothing
	 * survives a save.
	 */
	@Override
	public String serialize() {
		return "";
	}

	@Override
	public void deserialize(String base64Serialization) {
	}
}
