package cl.cgs.kpicluster.model;

import cl.cgs.kpicluster.indicator.KpiClusterKpis;
import cl.cgs.rmes.historicCore.indicator.IIndicator;

import java.util.List;

/**
 * Estrategia de flota: se suman los valores de los indicadores de los activos y luego se recalcula.
 */
public class KpiClusterMetricFleet extends KpiClusterMetric {

    @Override
    public void calculate(final List<KpiClusterUnitNode> unitNodeList, final int intvIndex) {
        // Unlike the average strategy, sums are passed on unchanged and the indicators are derived
        // again from the totals. Example: usage times 10 and 30 over possible times 20 and 40 give
        // 40 over 60, not the mean of the two ratios.
        final int unitCount = unitNodeList.size();
        final List<IIndicator> kpis = KpiClusterKpis.getInstance().getAllKpis();
        final int n = kpis.size();
        // A fresh local array each call, so the instance keeps no per-interval state of its own.
        final double[] accumulate = new double[n];

        for (int ssIndex = 0; ssIndex < unitCount; ssIndex++) {
            final KpiClusterUnitNode unitNode = unitNodeList.get(ssIndex);
            final KpiClusterNodeData data = unitNode.getData();
            for (int kpiIndex = 0; kpiIndex < n; kpiIndex++) {
                // With no units all sums stay 0.0.
                accumulate[kpiIndex] += data.getValue(kpiIndex, intvIndex);
            }
        }

        final KpiClusterMetricSupport ms = new KpiClusterMetricSupport();
        ms.setValues(accumulate);
        ms.calculate();

        /* El mismo soporte se usa para productiva y operativa. */
        setMetricSupportProductive(ms);
        setMetricSupportOperative(ms);
    }
}
