/*
 * Mean-time-to counterpart of MtbIndicator: labels come from the category's Mtt name and symbol,
 * and getValue delegates to the metric's getMtt.
 */
package cl.cgs.rmes.historicCore.indicator.manager;

import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public class MttIndicator extends AIndicator {

	private MeanTimesCategory category;

	public MttIndicator(final MeanTimesCategory category) {
		this(category, true);
	}

	public MttIndicator(final MeanTimesCategory category, final boolean name) {
		super();
		this.name = name ? category.getMttName() : category.getMttSymbol();
		this.fullname = category.getMttName();
		this.symbol = category.getMttSymbol();
		this.percentual = false;
		this.category = category;
	}

	@Override
	public double getValue(final IMetric metric) {
		return metric.getMtt(category);
	}

	/**
	 * -1 lies outside IndicatorsManager's 0 to 94 code table, so this indicator has no fixed code,
	 * and getIndicator(-1) would return null.
	 */
	@Override
	public int getIndex() {
		return -1;
	}

	@Override
	public String getDescriptorName() {
		return this.getClass().getName();
	}

}
