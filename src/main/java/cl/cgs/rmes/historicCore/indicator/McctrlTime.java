/*
 * Non-percentual indicator returning metric.getTime(FailureType.MCCTRL) through one lazily built
 * shared instance; only name is set, other labels keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class McctrlTime extends AIndicator {

	private static McctrlTime instance = null;

	public static McctrlTime getInstance() {
		if (instance == null) {
			instance = new McctrlTime();
		}
		return instance;
	}

	public McctrlTime() {
		name = "McctrlTime";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getTime(FailureType.MCCTRL);
	}

	/**
	 * Index 35 directly follows McctrlCount's 34, keeping the pair adjacent.
	 */
	public int getIndex() {
		return 35;
	}

	@Override
	public String getDescriptorName() {
		return this.getClass().getName();
	}
}
