/*
 * Metric contract that adds a calculation over one subsystem, a propagator and a time interval to
 * the inherited metric operations.
 */
package cl.cgs.rmes.historicCoreImpl.metric;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

public interface ISsMetric  extends IMetric {
	
	void calculate(ISsPropagator hm, Subsystem ss, IInterval interval );

}
