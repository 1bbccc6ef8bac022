/*
 * Non-percentual indicator returning metric.getCount(FailureType.MCCTRL) through one lazily built
 * shared instance; only name is set, so full name and symbol keep AIndicator's values.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class McctrlCount extends AIndicator {

	private static McctrlCount instance = null;

	public static McctrlCount getInstance() {
		if (instance == null) {
			instance = new McctrlCount();
		}
		return instance;
	}

	public McctrlCount() {
		name = "McctrlCount";
		percentual = false;
	}

	public double getValue(IMetric metric) {
		return metric.getCount(FailureType.MCCTRL);
	}

	public int getIndex() {
		return 34;
	}

	/**
	 * Zero decimals for this count, unlike McctrlTime, which keeps the inherited setting.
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
