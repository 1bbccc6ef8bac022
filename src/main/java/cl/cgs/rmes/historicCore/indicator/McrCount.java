/*
 * Non-percentual indicator returning metric.getCount(FailureType.MCR) through one lazily built
 * shared instance; only name is set, so full name and symbol keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class McrCount extends AIndicator {

	private static McrCount instance = null;

	public static McrCount getInstance() {
		if (instance == null) {
			instance = new McrCount();
		}
		return instance;
	}

	public McrCount() {
		name = "McrCount";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getCount(FailureType.MCR);
	}

	public int getIndex() {
		return 42;
	}

	/**
	 * Zero decimals for this count, unlike McrTime, which keeps the inherited setting.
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
