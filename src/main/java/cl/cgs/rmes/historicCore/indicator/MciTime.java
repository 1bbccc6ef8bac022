/*
 * Non-percentual indicator returning metric.getTime(FailureType.MCI) through one lazily built
 * shared instance; only name is set, other labels keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class MciTime extends AIndicator {

	private static MciTime instance = null;

	public static MciTime getInstance() {
		if (instance == null) {
			instance = new MciTime();
		}
		return instance;
	}

	public MciTime() {
		name = "MciTime";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getTime(FailureType.MCI);
	}

	/**
	 * Index 18 directly follows MciCount's 17, keeping the pair adjacent.
	 */
	public int getIndex() {
		return 18;
	}

	@Override
	public String getDescriptorName() {
		return this.getClass().getName();
	}
}
