/*
 * Non-percentual indicator returning metric.getCount(FailureType.MCE) through one lazily built
 * shared instance; only name is set, so full name and symbol keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class MceCount extends AIndicator {

	private static MceCount instance = null;

	public static MceCount getInstance() {
		if (instance == null) {
			instance = new MceCount();
		}
		return instance;
	}

	public MceCount() {
		name = "MceCount";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getCount(FailureType.MCE);
	}

	public int getIndex() {
		return 15;
	}

	/**
	 * Zero decimals for this count, unlike MceTime, which keeps the inherited setting.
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
