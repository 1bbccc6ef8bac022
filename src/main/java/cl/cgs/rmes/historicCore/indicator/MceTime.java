/*
 * Non-percentual indicator returning metric.getTime(FailureType.MCE) through one lazily built
 * shared instance; only name is set, other labels keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class MceTime extends AIndicator {

	private static MceTime instance = null;

	public static MceTime getInstance() {
		if (instance == null) {
			instance = new MceTime();
		}
		return instance;
	}

	public MceTime() {
		name = "MceTime";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getTime(FailureType.MCE);
	}

	/**
	 * Index 16 directly follows MceCount's 15, keeping the pair adjacent.
	 */
	public int getIndex() {
		return 16;
	}

	@Override
	public String getDescriptorName() {
		return this.getClass().getName();
	}
}
