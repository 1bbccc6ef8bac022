/*
 * Non-percentual indicator returning metric.getMcCount() through one lazily built shared instance;
 * its full name prefixes the Keys entry "Cantidad".
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public class McCount extends AIndicator {

	private static McCount instance = null;

	public static McCount getInstance() {
		if (instance == null) {
			instance = new McCount();
		}
		return instance;
	}

	public McCount() {
		name = "# MC";
		fullname = Keys.get("Cantidad") + " MC";
		symbol = "# MC";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getMcCount();
	}

	public int getIndex() {
		return 13;
	}

	/**
	 * Zero decimals for this count, while McTime keeps the inherited setting.
	 */
	@Override
	public int getDecimals() {
		return 0;
	}

	@Override
	public String getDescriptorName() {
		return this.getClass().getName();
	}
}
