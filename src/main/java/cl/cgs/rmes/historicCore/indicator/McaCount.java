/*
 * Non-percentual indicator returning metric.getCount(FailureType.MCA) through one lazily built
 * shared instance; only name is set, so full name and symbol keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class McaCount extends AIndicator {

	private static McaCount instance = null;

	public static McaCount getInstance() {
		if (instance == null) {
			instance = new McaCount();
		}
		return instance;
	}

	public McaCount() {
		name = "McaCount";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getCount(FailureType.MCA);
	}

	public int getIndex() {
		return 86;
	}

	/**
	 * Zero decimals for this count, unlike McaTime, which keeps the inherited setting.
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
