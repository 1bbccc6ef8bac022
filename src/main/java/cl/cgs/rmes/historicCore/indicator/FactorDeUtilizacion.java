/*
 * Percentual indicator for a metric's utilization factor, served through one lazily built shared
 * instance. Its name, full name and symbol all come from TitleGetter under the key "FU".
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.TitleGetter;

public final class FactorDeUtilizacion extends AIndicator {
	private static FactorDeUtilizacion instance = null;

	public static FactorDeUtilizacion getInstance() {
		if (instance == null) {
			instance = new FactorDeUtilizacion();
		}
		return instance;
	}

	public FactorDeUtilizacion() {
		name = TitleGetter.getTitle("FU");
		fullname = TitleGetter.getTitle("FU");
		symbol = TitleGetter.getSymbol("FU");
		percentual = true;
	}

	/**
	 * Same key that the constructor passes to TitleGetter.
	 */
	public String getKey() {
		return "FU";
	}

	/**
	 * Passes the metric's value through unscaled.
	 */
	public double getValue(IMetric metric) {
		return metric.getFactorUtilizacion();
	}

	public int getIndex() {
		return 77;
	}

	@Override
	public String getDescriptorName() {
		return this.getClass().getName();
	}
}
