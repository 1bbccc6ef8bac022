/*
 * Non-percentual indicator returning metric.getTime(FailureType.MCH) through one lazily built
 * shared instance; only name is set, other labels keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class MchTime extends AIndicator {

	private static MchTime instance = null;

	public static MchTime getInstance() {
		if (instance == null) {
			instance = new MchTime();
		}
		return instance;
	}

	public MchTime() {
		name = "MchTime";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getTime(FailureType.MCH);
	}

	/**
	 * Index 39 directly follows MchCount's 38, keeping the pair adjacent.
	 */
	public int getIndex() {
		return 39;
	}

	@Override
	public String getDescriptorName() {
		return this.getClass().getName();
	}
}
