package cl.cgs.rmes.historicCoreImpl.metric;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.historicCoreImpl.metric.ex.AllMetricCalculateException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

import java.util.HashMap;
import java.util.Map;

/**
 * Computes one metric for each subsystem of a tree over one interval. The root's postOrdenSafe
 * traversal visits the nodes. For each visited node, the propagator's rate data and mean-time data
 * feed a new default metric, which is stored in a map keyed by subsystem. The first exception from
 * a visit stops the traversal and surfaces as AllMetricCalculateException.
 */
public class SsMetricCalculator {

    private static SsMetricCalculator instance;

    private SsMetricCalculator() {
        super();
    }
    ;

    public static SsMetricCalculator getInstance() {
        if (instance == null) {
            instance = new SsMetricCalculator();
        }
        return instance;
    }

    public Map<Subsystem, ISsMetric> getAllMetrics(final ISsPropagator propagator, final Subsystem ssRoot, final IInterval intv) throws AllMetricCalculateException {
        return getAllMetrics(propagator, ssRoot, intv, 0);
    }

    public Map<Subsystem, ISsMetric> getAllMetrics(final ISsPropagator propagator, final Subsystem ssRoot, final IInterval intv, final double bt) throws AllMetricCalculateException {

        try {

            // Declared final so the anonymous visitor can fill it. Keys follow Subsystem equality,
            // so equal nodes share one entry and the later visit wins.
            final Map<Subsystem, ISsMetric> ssToMetric = new HashMap<Subsystem, ISsMetric>();
            ssRoot.postOrdenSafe(new IMesNodeSafeVisitor<Subsystem>() {

                @Override
                public void visit(Subsystem node) throws VisitException {
                    ISsMetric metric = MetricFactory.getMetric();
                    PropagationData pDataRate = propagator.getPropagationDataRate(node);
                    PropagationData pDataMt = propagator.getPropagationDataMt(node);
                    // This uses the overload that takes two propagation data sets, not the
                    // propagator overload declared in ISsMetric.
                    metric.calculate(pDataRate, pDataMt, intv);
                    ssToMetric.put(node, metric);
                }
            });
            return ssToMetric;
        } catch (VisitException ex) {
            throw new AllMetricCalculateException(ex);
        }
    }

}
