/*
 * Non-percentual indicator returning metric.getTime(FailureType.MCG) through one lazily built
 * shared instance; only name is set, other labels keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class McgTime extends AIndicator {

	private static McgTime instance = null;

	public static McgTime getInstance() {
		if (instance == null) {
			instance = new McgTime();
		}
		return instance;
	}

	public McgTime() {
		name = "McgTime";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getTime(FailureType.MCG);
	}

	/**
	 * Index 47 directly follows McgCount's 46, keeping the pair adjacent.
	 */
	public int getIndex() {
		return 47;
	}

	@Override
	public String getDescriptorName() {
		return this.getClass().getName();
	}
}
