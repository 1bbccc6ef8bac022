/*
 * Non-percentual indicator returning metric.getCount(FailureType.MCL) through one lazily built
 * shared instance; only name is set, so full name and symbol keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class MclCount extends AIndicator {

	private static MclCount instance = null;

	public static MclCount getInstance() {
		if (instance == null) {
			instance = new MclCount();
		}
		return instance;
	}

	public MclCount() {
		name = "MclCount";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getCount(FailureType.MCL);
	}

	public int getIndex() {
		return 36;
	}

	/**
	 * Zero decimals for this count, unlike MclTime, which keeps the inherited setting.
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
