/*
 * Turns one failure type into an indicator for its microevent count. The constructor builds labels
 * from the type's name, and getValue reads the count for that type from the metric.
 */
package cl.cgs.rmes.historicCore.indicator.manager;

import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public class MicroEventCountIndicator extends AIndicator {
	
	
	private FailureType ft;
	
	public MicroEventCountIndicator(final FailureType ft) {
		super();
		this.name = "# " + ft.name();
		// No separator precedes the type name, so a type named X ends the full name with ")X".
		this.fullname = Keys.Cantidad + " (" + Keys.get("Microevento") + ")"  + ft.name();
		this.symbol= "#" + ft.name();
		this.percentual = false;
		this.ft = ft;
	}

	@Override
	public double getValue(final IMetric metric) {
		return metric.getMicroEventCount(ft);
	}

	@Override
	public int getDecimals() {
		// Zero decimals, since the value is a whole count.
		return 0;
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
