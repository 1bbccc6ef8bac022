/*
 * Non-percentual indicator returning metric.getTime(FailureType.MCV) through one lazily built
 * shared instance; only name is set, other labels keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class McvTime extends AIndicator {

	private static McvTime instance = null;

	public static McvTime getInstance() {
		if (instance == null) {
			instance = new McvTime();
		}
		return instance;
	}

	public McvTime() {
		name = "McvTime";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getTime(FailureType.MCV);
	}

	/**
	 * Index 41 directly follows McvCount's 40, keeping the pair adjacent.
	 */
	public int getIndex() {
		return 41;
	}

	@Override
	public String getDescriptorName() {
		return this.getClass().getName();
	}
}
