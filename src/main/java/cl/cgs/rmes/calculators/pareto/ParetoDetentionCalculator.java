/*
 * Walks the subsystem tree of a chain from its root. For each visited subsystem it calculates a
 * metric over the given interval with the propagator and stores a ParetoData built from that
 * metric, filtered to the selected failure types. The result maps each visited subsystem to its
 * figures.
 */
package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ParetoDetentionCalculator {

    public static Map<Subsystem, ParetoData> calculate(final ISsPropagator propagator, Chain chain,
            final IInterval interval, final Set<FailureType> selectedTts) throws VisitException {
        final Map<Subsystem, ParetoData> ssToPareto = new HashMap<Subsystem, ParetoData>();
        Subsystem ssRoot = chain.getRootSubsystem();
        // A VisitException thrown during the walk leaves calculate, so no partial map is returned.
        ssRoot.postOrdenSafe(new IMesNodeSafeVisitor<Subsystem>() {
            public void visit(Subsystem ss) throws VisitException {
                ISsMetric metric = MetricFactory.getMetric();
                metric.calculate(propagator, ss, interval);
                ssToPareto.put(ss, new ParetoData(ss, metric, selectedTts));
            }
        });
        return ssToPareto;

    }
}
