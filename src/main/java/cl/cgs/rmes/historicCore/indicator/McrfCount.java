/*
 * Non-percentual indicator returning metric.getCount(FailureType.MCRF) through one lazily built
 * shared instance; only name is set, so full name and symbol keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class McrfCount extends AIndicator {

	private static McrfCount instance = null;

	public static McrfCount getInstance() {
		if (instance == null) {
			instance = new McrfCount();
		}
		return instance;
	}

	public McrfCount() {
		name = "McrfCount";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getCount(FailureType.MCRF);
	}

	public int getIndex() {
		return 44;
	}

	/**
	 * Zero decimals for this count, unlike McrfTime, which keeps the inherited setting.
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
