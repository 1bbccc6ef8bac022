/*
 * Non-percentual indicator returning metric.getCount(FailureType.MCV) through one lazily built
 * shared instance; only name is set, so full name and symbol keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class McvCount extends AIndicator {

	private static McvCount instance = null;

	public static McvCount getInstance() {
		if (instance == null) {
			instance = new McvCount();
		}
		return instance;
	}

	public McvCount() {
		name = "McvCount";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getCount(FailureType.MCV);
	}

	public int getIndex() {
		return 40;
	}

	/**
	 * Zero decimals for this count, unlike McvTime, which keeps the inherited setting.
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
