/*
 * Keeps every chart's ChartData under its ChartEnum key string and persists the whole map as one
 * ODB element, each value stored as a reference; UtilitiesChart loads, edits and saves it whole.
 */
package cl.cgs.rmes.utilities.chart.settings;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.HashMap;
import java.util.Map;

public class ChartSettings implements ODBPersistent {

	/**
	 * Starts empty, so a store that has never been restored or filled returns no entry for any
	 * chart key.
	 */
	private Map<String, ChartData> map = new HashMap<>();

	public Map<String, ChartData> getMap() {
		return map;
	}

	public void setMap(Map<String, ChartData> map) {
		this.map = map;
	}

	public ODBElement persist(ODBContext ctx) throws ODBException {
		ODBElement e = ctx.createElement(getDescriptorName());

		e.addRefValueMap("map", this.map, ctx);

		return e;
	}

	@Override
	public String getDescriptorName() {
		return "ChartSettings";
	}

	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		// The map is replaced before filling, so entries held before restore do not survive it;
		// keys are read back as String.
		this.map = new HashMap<>();
		e.getRefValueMap("map", this.map, String.class, ctx);
	}

}
