/*
 * Indicator that exposes a metric's failure cost performance, computed either by the metric alone
 * or against a supplied IBasicIndicators. It takes its name from TitleGetter and is marked
 * percentual.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IBasicIndicators;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.title.TitleGetter;

public class KPIFailureCostPerformance extends AIndicator {

	private static KPIFailureCostPerformance instance;

	/**
	 * Created lazily on the first call and then reused; the public constructor still allows
	 * separate instances.
	 */
	public static KPIFailureCostPerformance getInstance() {
		if(instance == null)
			instance = new KPIFailureCostPerformance();

		return instance;
	}

	public KPIFailureCostPerformance() {
		this.name = TitleGetter.getRendimientoTitle();
		this.percentual = true;
	}

	@Override
	public double getValue(final IMetric metric) {
		return metric.getFailureCostPerformance();
	}

	@Override
	public double getValue(final IMetric metric, final IBasicIndicators bi) {
		return metric.getFailureCostPerformance(bi);
	}

	@Override
	public int getIndex() {
		// Constant index 12; Mtbt uses 29.
		return 12;
	}

}
