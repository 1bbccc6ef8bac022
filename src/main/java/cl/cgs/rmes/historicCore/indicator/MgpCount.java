/*
 * Non-percentual indicator returning metric.getCount(FailureType.MGP) through one lazily built
 * shared instance; only name is set, so full name and symbol keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class MgpCount extends AIndicator {

	private static MgpCount instance = null;

	public static MgpCount getInstance() {
		if (instance == null) {
			instance = new MgpCount();
		}
		return instance;
	}

	public MgpCount() {
		name = "MgpCount";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getCount(FailureType.MGP);
	}

	public int getIndex() {
		return 84;
	}

	/**
	 * Zero decimals for this count, unlike MgpTime, which keeps the inherited setting.
	 */
	@Override
	public int getDecimals() {
		return 0;
	}

	@Override
	public String getDescriptorName() {
		return this.getClass().getName();
	}
}
