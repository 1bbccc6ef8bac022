/*
 * Abstract base for subsystem metrics that joins the inherited metric calculation to ISsMetric and
 * passes the subsystem calculation straight to the parent class.
 */
package cl.cgs.rmes.historicCoreImpl.metric;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.AAsarcoMetric;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

public abstract class AAsarcoSsMetric extends AAsarcoMetric implements ISsMetric {

    @Override
    public void calculate(ISsPropagator hm, Subsystem ss, IInterval interval) {
        super.calculate(hm, ss, interval);
    }

}
