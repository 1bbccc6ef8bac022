/*
 * Non-percentual indicator returning metric.getTime(FailureType.MGP) through one lazily built
 * shared instance; only name is set, other labels keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class MgpTime extends AIndicator {

	private static MgpTime instance = null;

	public static MgpTime getInstance() {
		if (instance == null) {
			instance = new MgpTime();
		}
		return instance;
	}

	public MgpTime() {
		name = "MgpTime";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getTime(FailureType.MGP);
	}

	/**
	 * Index 85 directly follows MgpCount's 84, keeping the pair adjacent.
	 */
	public int getIndex() {
		return 85;
	}

	@Override
	public String getDescriptorName() {
		return this.getClass().getName();
	}
}
