/*
 * Percentual indicator labelled FPN in name, full name and symbol, served through one lazily built
 * shared instance.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;

public final class Fpn extends AIndicator {

	private static Fpn instance = null;

	public static Fpn getInstance() {
		if (instance == null) {
			instance = new Fpn();
		}
		return instance;
	}

	public Fpn() {
		name = "FPN";
		fullname = "FPN";
		symbol = "FPN";
		percentual = true;
	}

	/**
	 * The metric argument is never read, so every call, even with null, yields 0.234.
	 */
	public double getValue(IMetric metric) {
		return 0.234;
	}

	public int getIndex() {
		return 94;
	}

	@Override
	public String getDescriptorName() {
		return this.getClass().getName();
	}
}
