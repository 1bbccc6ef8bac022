/*
 * Fills the cluster tree with indicator values. For each LOS node under the root, each unit node
 * first gets its own values from a per-subsystem metric. The LOS node then gets values combined
 * from its units by the fleet or average strategy, and each unit receives a TBF list. Every node's
 * data holds one slot per interval plus the accumulated slot -1, so units must be filled before
 * their LOS is combined.
 */
package cl.cgs.kpicluster.model;

import cl.cgs.rmes.calculators.reliability.SubsystemTbfListProcessor;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.imported.fitter.TbfData;

import java.util.List;

/**
 * Calculador de cluster de datos. Calcula indicadores para el modelo de las pestañas correspondientes a este cálculo.
 */
public final class KpiClusterCalculator {

    /**
     * Calcula los indicadores de cada LOS y de sus unidades, y asigna las listas de TBF a las unidades.
     */
    public static void calculate(final KpiClusterCalculatorData input) throws CalculateException {
        final KpiClusterRootNode rootNode = input.getRootNode();
        final List<KpiClusterLosNode> losNodeList = rootNode.getChilds();
        for (int losIndex = 0; losIndex < losNodeList.size(); losIndex++) {
            final KpiClusterLosNode losNode = losNodeList.get(losIndex);
            // Units go first because processLos reads the values they store; swapping these calls
            // would combine unit data not yet set for this run.
            processUnits(losNode, input);
            processLos(losNode, input);
        }
    }

    private static void processUnits(final KpiClusterLosNode losNode, final KpiClusterCalculatorData input) {
        final ISsPropagator propagator = input.getPropagator();
        final IInterval acumInterval = input.getAcumInterval();
        final List<IInterval> intervalList = input.getIntervalList();

        final List<KpiClusterUnitNode> unitNodeList = losNode.getChilds();
        for (int ssIndex = 0; ssIndex < unitNodeList.size(); ssIndex++) {
            final KpiClusterUnitNode unitNode = unitNodeList.get(ssIndex);
            // Fresh data on each run, sized to the interval count, so values from an earlier
            // calculation never remain; slots not filled below stay 0.
            unitNode.setData(new KpiClusterNodeData(intervalList.size()));

            // Index -1 is ACUM_INTV_INDEX, so this fills the accumulated slot over the whole
            // analysis interval.
            calculateUnit(propagator, unitNode, acumInterval, -1);
            for (int intvIndex = 0; intvIndex < intervalList.size(); intvIndex++) {
                final PropagationData pdata = propagator.getPropagationDataRate(unitNode.getSubsystem());
                // Interval slots are computed only when the propagator returns rate data for the
                // unit's subsystem; otherwise they keep 0.
                if (pdata != null) {
                    final IInterval interval = intervalList.get(intvIndex);
                    calculateUnit(propagator, unitNode, interval, intvIndex);
                }
            }
        }
    }

    private static void calculateUnit(final ISsPropagator propagator, final KpiClusterUnitNode unitNode, final IInterval interval, final int intvIndex) {
        // The metric computed here is read back through every indicator in KpiClusterKpis by
        // update, which writes the results into slot intvIndex.
        final ISsMetric metric = MetricFactory.getMetric();
        metric.calculate(propagator, unitNode.getSubsystem(), interval);

        unitNode.getData().update(metric, intvIndex);
    }

    private static void processLos(final KpiClusterLosNode losNode, final KpiClusterCalculatorData input) {
        final List<IInterval> intervalList = input.getIntervalList();
        final KpiClusterMetricType type = input.getType();
        losNode.setData(new KpiClusterNodeData(intervalList.size()));

        // Accumulated slot first, then one slot per interval, each combining the units' values at
        // the same index.
        calculateLos(losNode, type, -1);
        for (int j = 0; j < intervalList.size(); j++) {
            calculateLos(losNode, type, j);
        }

        final ISsPropagator propagator = input.getPropagator();
        // TBF lists always use the accumulated interval, giving one list per unit, not one per
        // interval.
        calculateTbfLists(losNode, propagator, input.getAcumInterval());
    }

    private static void calculateLos(final KpiClusterLosNode losNode, final KpiClusterMetricType type, final int intvIndex) {
        final List<KpiClusterUnitNode> unitNodeList = losNode.getChilds();
        // FLEET builds a summing metric and MEAN an averaging one; the factory returns a new
        // instance per slot, which keeps each slot's results separate.
        final KpiClusterMetric clusterMetric = KpiClusterMetricFactory.create(type);
        clusterMetric.calculate(unitNodeList, intvIndex);

        losNode.getData().update(clusterMetric, intvIndex);
    }

    private static void calculateTbfLists(final KpiClusterLosNode losNode, final ISsPropagator propagator, final IInterval interval) {
        final SubsystemTbfListProcessor processor = new SubsystemTbfListProcessor();

        final List<KpiClusterUnitNode> units = losNode.getChilds();
        for (final KpiClusterUnitNode unit : units) {
            final List<TbfData> tbfList = processor.getTbfList(propagator, unit.getSubsystem(), interval);
            unit.getData().setTbfList(tbfList);
        }
    }
}
