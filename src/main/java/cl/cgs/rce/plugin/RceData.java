package cl.cgs.rce.plugin;

import cl.cgs.rce.gui.RceDataManager;
import cl.cgs.rce.gui.db.PersistentMap;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginData;
import cl.cgs.rmes.plugins.PluginXmlSerializer;
import cl.garvonix.odb.core.ODBException;

/**
 * Datos del reporte de confiabilidad extendido guardados en la planta: la OT y el plan de acción
 * escritos para cada detención.
 */
public class RceData implements PluginData {

	private PersistentMap data;

	public PersistentMap getData() {
		return data;
	}

	public void setData(PersistentMap data) {
		this.data = data;
	}

	/**
	 * Clona data de subsistema: los datos son de la planta, no de un subsistema.
	 */
	@Override
	public PluginData clone(Subsystem subsystem) {
		return null;
	}

	/**
	 * Serialización XML.
	 */
	@Override
	public String serialize() {
		if (data == null) {
			// A null map cannot be written. loadDefault gives an empty map instead.
			throw new RuntimeException("PersistentMap es nulo");
		}
		try {
			// The class loader comes from RceDataManager, so it must be set before saving or
			// loading.
			return PluginXmlSerializer.serialize(data, RceDataManager.getInstance().getClassLoader());
		} catch (ODBException ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public void deserialize(String xml) {
		try {
			// The XML must hold a PersistentMap. Anything else fails the cast.
			data = (PersistentMap) PluginXmlSerializer.deserialize(xml, RceDataManager.getInstance().getClassLoader());
		} catch (ODBException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Datos vacíos, para una planta que aún no los tiene.
	 */
	public static RceData loadDefault() {
		RceData rceData = new RceData();
		rceData.setData(new PersistentMap());
		return rceData;
	}
}
