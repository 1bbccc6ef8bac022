/*
 * Holds the chain, interval, time metric, indicator container and per-period metric count for a
 * mean-times calculation, each filled by its setter and read back by its getter; any field left
 * unset stays null or zero. The visitor that takes this holder reads only the interval and the
 * indicator container.
 */
package cl.cgs.rmes.calculators.statisticshist.notused;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;

class MeanTimesCalculatorData {
	
	private Chain chain;
	private IInterval interval;
	private TimeMetric tm;
	private IContainerIndicators indicators;
	private int metricByPeriod;
	
	public Chain getChain() {
		return chain;
	}
	
	public IInterval getInterval() {
		return interval;
	}
	
	public TimeMetric getTimeMetric() {
		return tm;
	}
	/**
	 * Returns the field stored by setIndicators, whose name differs from this getter's.
	 */
	public IContainerIndicators getContainerIndicators() {
		return indicators;
	}
	
	public void setChain(Chain chain) {
		this.chain = chain;
	}
	
	public void setInterval(IInterval interval) {
		this.interval = interval;
	}
	
	public void setTimeMetric(TimeMetric tm) {
		this.tm = tm;
	}
	
	public void setIndicators(IContainerIndicators indicators) {
		this.indicators = indicators;
	}
	
	public int getMetricByPeriod() {
		return metricByPeriod;
	}
	
	public void setMetricByPeriod(int metricByPeriod) {
		this.metricByPeriod = metricByPeriod;
	}
}
