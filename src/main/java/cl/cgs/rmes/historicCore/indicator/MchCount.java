/*
 * Non-percentual indicator returning metric.getCount(FailureType.MCH) through one lazily built
 * shared instance; only name is set, so full name and symbol keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class MchCount extends AIndicator {

	private static MchCount instance = null;

	public static MchCount getInstance() {
		if (instance == null) {
			instance = new MchCount();
		}
		return instance;
	}

	public MchCount() {
		name = "MchCount";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getCount(FailureType.MCH);
	}

	public int getIndex() {
		return 38;
	}

	/**
	 * Zero decimals for this count, unlike MchTime, which keeps the inherited setting.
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
