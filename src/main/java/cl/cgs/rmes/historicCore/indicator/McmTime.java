/*
 * Non-percentual indicator returning metric.getTime(FailureType.MCM) through one lazily built
 * shared instance; only name is set, other labels keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class McmTime extends AIndicator {

	private static McmTime instance = null;

	public static McmTime getInstance() {
		if (instance == null) {
			instance = new McmTime();
		}
		return instance;
	}

	public McmTime() {
		name = "McmTime";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getTime(FailureType.MCM);
	}

	/**
	 * Index 20 directly follows McmCount's 19, keeping the pair adjacent.
	 */
	public int getIndex() {
		return 20;
	}

	@Override
	public String getDescriptorName() {
		return this.getClass().getName();
	}
}
