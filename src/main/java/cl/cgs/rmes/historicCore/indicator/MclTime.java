/*
 * Non-percentual indicator returning metric.getTime(FailureType.MCL) through one lazily built
 * shared instance; only name is set, other labels keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class MclTime extends AIndicator {

	private static MclTime instance = null;

	public static MclTime getInstance() {
		if (instance == null) {
			instance = new MclTime();
		}
		return instance;
	}

	public MclTime() {
		name = "MclTime";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getTime(FailureType.MCL);
	}

	/**
	 * Index 37 directly follows MclCount's 36, keeping the pair adjacent.
	 */
	public int getIndex() {
		return 37;
	}

	@Override
	public String getDescriptorName() {
		return this.getClass().getName();
	}
}
