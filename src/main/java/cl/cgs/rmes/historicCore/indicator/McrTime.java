/*
 * Non-percentual indicator returning metric.getTime(FailureType.MCR) through one lazily built
 * shared instance; only name is set, other labels keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class McrTime extends AIndicator {

	private static McrTime instance = null;

	public static McrTime getInstance() {
		if (instance == null) {
			instance = new McrTime();
		}
		return instance;
	}

	public McrTime() {
		name = "McrTime";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getTime(FailureType.MCR);
	}

	/**
	 * Index 43 directly follows McrCount's 42, keeping the pair adjacent.
	 */
	public int getIndex() {
		return 43;
	}

	@Override
	public String getDescriptorName() {
		return this.getClass().getName();
	}
}
