/*
 * Non-percentual indicator returning metric.getCount(FailureType.MCG) through one lazily built
 * shared instance; only name is set, so full name and symbol keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class McgCount extends AIndicator {

	private static McgCount instance = null;

	public static McgCount getInstance() {
		if (instance == null) {
			instance = new McgCount();
		}
		return instance;
	}

	public McgCount() {
		name = "McgCount";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getCount(FailureType.MCG);
	}

	public int getIndex() {
		return 46;
	}

	/**
	 * Zero decimals for this count, unlike McgTime, which keeps the inherited setting.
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
