/*
 * Combines a LOS node's unit values into a plain average per indicator for one interval slot. It
 * then feeds the averages into a KpiClusterMetricSupport, so indicators derived from the support
 * see averaged times and counts. The getters read the stored averages directly by their
 * KpiClusterKpis index, so they only work after calculate has run.
 */
package cl.cgs.kpicluster.model;

import cl.cgs.kpicluster.indicator.KpiClusterKpis;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.FailureEventRanged;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

import java.util.List;

/**
 * Estrategia para calcular datos de un cluster de datos como promedio de los indicadores de sus activos.
 */
public class KpiClusterMetricAverage extends KpiClusterMetric {

    /**
     * Per-indicator averages from the last calculate call, indexed like
     * KpiClusterKpis.getAllKpis(); null before the first call.
     */
    private double[] average;

    @Override
    public void calculate(final List<KpiClusterUnitNode> unitNodeList, final int intvIndex) {
        final int unitCount = unitNodeList.size();
        final List<IIndicator> kpis = KpiClusterKpis.getInstance().getAllKpis();
        final int n = kpis.size();
        // A new array per call, so sums never carry over from an earlier slot.
        average = new double[n];

        for (int ssIndex = 0; ssIndex < unitCount; ssIndex++) {
            final KpiClusterUnitNode unitNode = unitNodeList.get(ssIndex);
            final KpiClusterNodeData data = unitNode.getData();
            for (int kpiIndex = 0; kpiIndex < n; kpiIndex++) {
                // Units whose slot was never computed add 0 here and still count in the divisor
                // below.
                average[kpiIndex] += data.getValue(kpiIndex, intvIndex);
            }
        }

        for (int kpiIndex = 0; kpiIndex < n; kpiIndex++) {
            // Example: three units with availability 0.9, 0.8 and 0.7 sum to 2.4 and give 0.8;
            // with no units each entry becomes 0.0/0, which is NaN.
            average[kpiIndex] = average[kpiIndex] / unitCount;
        }

        final KpiClusterMetricSupport ms = new KpiClusterMetricSupport();
        // Counts pass through an int cast in setValues, so an averaged count of 1.5 reaches the
        // support as 1 while getCount still returns 1.5.
        ms.setValues(average);
        ms.calculate();

        /* El mismo soporte se usa para productiva y operativa. */
        setMetricSupportProductive(ms);
        setMetricSupportOperative(ms);
    }

    public double getAvailability() {
        final int index = KpiClusterKpis.getInstance().getAvailIndex();
        return average[index];
    }

    public double getUsage() {
        final int index = KpiClusterKpis.getInstance().getUsageIndex();
        return average[index];
    }

    public double getEffectiveUsage() {
        final int index = KpiClusterKpis.getInstance().getEffUsageIndex();
        return average[index];
    }

    public double getCoeficienteDeMarcha() {
        final int index = KpiClusterKpis.getInstance().getFailCostPerfIndex();
        return average[index];
    }

    public double getMtt(final MeanTimesCategory category) {
        final int index = KpiClusterKpis.getInstance().getCategoryMttIndex(category);
        return average[index];
    }

    public double getMtb(final MeanTimesCategory category) {
        final int index = KpiClusterKpis.getInstance().getCategoryMtbIndex(category);
        return average[index];
    }

    public double getTime(final MeanTimesCategory category) {
        final int index = KpiClusterKpis.getInstance().getCategoryTimeIndex(category);
        return average[index];
    }

    public double getCount(final MeanTimesCategory category) {
        final int index = KpiClusterKpis.getInstance().getCategoryCountIndex(category);
        return average[index];
    }

    public double getMcCount() {
        final int index = KpiClusterKpis.getInstance().getFtCountMcIndex();
        return average[index];
    }

    public double getMcTime() {
        final int index = KpiClusterKpis.getInstance().getFtTimeMcIndex();
        return average[index];
    }

    public double getCount(final FailureType ft) {
        final int index = KpiClusterKpis.getInstance().getFtCountIndex(ft);
        return average[index];
    }

    public double getTime(final FailureType ft) {
        final int index = KpiClusterKpis.getInstance().getFtTimeIndex(ft);
        return average[index];
    }

    public FailureEventRanged getRange(final FailureType ft) {
        // No ranged failure event is kept for averaged data, so callers get null.
        return null;
    }
}
