/*
 * Non-percentual indicator returning metric.getCount(FailureType.MCM) through one lazily built
 * shared instance; only name is set, so full name and symbol keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class McmCount extends AIndicator {

	private static McmCount instance = null;

	public static McmCount getInstance() {
		if (instance == null) {
			instance = new McmCount();
		}
		return instance;
	}

	public McmCount() {
		name = "McmCount";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getCount(FailureType.MCM);
	}

	public int getIndex() {
		return 19;
	}

	/**
	 * Zero decimals for this count, unlike McmTime, which keeps the inherited setting.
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
