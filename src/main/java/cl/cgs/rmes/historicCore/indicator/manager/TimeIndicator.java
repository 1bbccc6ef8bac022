/*
 * Reports the time recorded for one failure type by reading it from the metric.
 * IndicatorsManager.getIndicator(FailureType, true) creates a new one per call.
 */
package cl.cgs.rmes.historicCore.indicator.manager;

import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public class TimeIndicator extends AIndicator {
	
	
	private FailureType ft;
	
	public TimeIndicator(final FailureType ft) {
		// ft.name() runs here, so a null failure type throws NullPointerException. A type named X
		// gets name "T X" and symbol "TX".
		super();
		this.name = "T " + ft.name();
		this.fullname = Keys.get("Tiempo") + " " + ft.name();
		this.symbol= "T" + ft.name();
		this.percentual = false;
		this.ft = ft;
	}

	@Override
	public double getValue(final IMetric metric) {
		return metric.getTime(ft);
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
