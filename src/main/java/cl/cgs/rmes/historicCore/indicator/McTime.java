/*
 * Non-percentual indicator returning metric.getMcTime() through one lazily built shared instance;
 * its full name prefixes the Keys entry "Tiempo".
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public class McTime extends AIndicator {

	private static McTime instance = null;

	public static McTime getInstance() {
		if (instance == null) {
			instance = new McTime();
		}
		return instance;
	}

	public McTime() {
		name = "T MC";
		fullname = Keys.get("Tiempo") + " MC";
		symbol = "T MC";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getMcTime();
	}

	/**
	 * Index 14 directly follows McCount's 13.
	 */
	public int getIndex() {
		return 14;
	}

	@Override
	public String getDescriptorName() {
		return this.getClass().getName();
	}
}
