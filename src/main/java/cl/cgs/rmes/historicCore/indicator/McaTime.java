/*
 * Non-percentual indicator returning metric.getTime(FailureType.MCA) through one lazily built
 * shared instance; only name is set, other labels keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class McaTime extends AIndicator {

	private static McaTime instance = null;

	public static McaTime getInstance() {
		if (instance == null) {
			instance = new McaTime();
		}
		return instance;
	}

	public McaTime() {
		name = "McaTime";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getTime(FailureType.MCA);
	}

	/**
	 * Index 87 directly follows McaCount's 86, keeping the Count/Time pair adjacent.
	 */
	public int getIndex() {
		return 87;
	}

	@Override
	public String getDescriptorName() {
		return this.getClass().getName();
	}
}
