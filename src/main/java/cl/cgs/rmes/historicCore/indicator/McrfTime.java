/*
 * Non-percentual indicator returning metric.getTime(FailureType.MCRF) through one lazily built
 * shared instance; only name is set, other labels keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class McrfTime extends AIndicator {

	private static McrfTime instance = null;

	public static McrfTime getInstance() {
		if (instance == null) {
			instance = new McrfTime();
		}
		return instance;
	}

	public McrfTime() {
		name = "McrfTime";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getTime(FailureType.MCRF);
	}

	/**
	 * Index 45 directly follows McrfCount's 44, keeping the pair adjacent.
	 */
	public int getIndex() {
		return 45;
	}

	@Override
	public String getDescriptorName() {
		return this.getClass().getName();
	}
}
