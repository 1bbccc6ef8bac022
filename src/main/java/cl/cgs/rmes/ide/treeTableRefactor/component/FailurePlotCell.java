/*
 * Holds a name, propagation data and an interval for one failure-plot cell. Its text is the name
 * followed by the formatted interval.
 */
package cl.cgs.rmes.ide.treeTableRefactor.component;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.utilities.IntervalUtilities;

/**
 * celda utilizada por la tabla de graficado
 * de gantts de fallas.
 * 
 *
 */
public class FailurePlotCell {

	private String name;

	private PropagationData pd;
	
	private IInterval interval;
	
	public FailurePlotCell(String name, PropagationData pd, IInterval interval) {
		this.name = name;
		this.pd = pd;
		this.interval = interval;
	}

	public PropagationData getPropagationData() {
		return pd;
	}
	
	public IInterval getInterval() {
		return interval;
	}
	
	@Override
	public String toString() {
		String ssName = name;
		// Three spaces separate the parts, so a name "S1" gives "S1   " followed by the interval
		// text.
		String intvName = IntervalUtilities.toString(interval);
		return ssName + "   " + intvName;
	}

}
