/*
 * Non-percentual indicator returning metric.getCount(FailureType.MCI) through one lazily built
 * shared instance; only name is set, so full name and symbol keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class MciCount extends AIndicator {

	private static MciCount instance = null;

	public static MciCount getInstance() {
		if (instance == null) {
			instance = new MciCount();
		}
		return instance;
	}

	public MciCount() {
		name = "MciCount";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getCount(FailureType.MCI);
	}

	public int getIndex() {
		return 17;
	}

	/**
	 * Zero decimals for this count, unlike MciTime, which keeps the inherited setting.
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
