/*
 * Wraps one mean-times category as a mean-time-between indicator whose labels come from the
 * category and whose value is the metric's getMtb for that category.
 */
package cl.cgs.rmes.historicCore.indicator.manager;

import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

public class MtbIndicator extends AIndicator {
	
	private MeanTimesCategory category;
	
	public MtbIndicator(final MeanTimesCategory category) {
		this(category,true);
	}
	
	/**
	 * The flag only picks the short name: true uses the category's Mtb name and false its Mtb
	 * symbol. The full name and symbol are set the same way in both cases.
	 */
	public MtbIndicator(final MeanTimesCategory category, final boolean name) {
		super();
		this.name = name ?category.getMtbName():category.getMtbSymbol();
		this.fullname = category.getMtbName();
		this.symbol= category.getMtbSymbol();
		this.percentual = false;
		this.category = category;
	}

	public MeanTimesCategory getCategory() {
		return category;
	}
	
	@Override
	public double getValue(final IMetric metric) {
		return metric.getMtb(category);
	}

	@Override
	public int getIndex() {
		return -1;
	}

	@Override
	public String getDescriptorName() {
		return this.getClass().getName();
	}	

}
