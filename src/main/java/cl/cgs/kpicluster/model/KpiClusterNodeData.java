package cl.cgs.kpicluster.model;

import cl.cgs.kpicluster.indicator.KpiClusterKpis;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.imported.fitter.TbfData;

import java.util.List;

/**
 * Contiene los valores de indicadores por cada intervalo y para el intervalo acumulado. El cálculo esta indexado DIRECTAMENTE al conjunto de indicadores en
 * KpiClusterKpis.
 */
public class KpiClusterNodeData {

    /** Índice acumulado. */
    public static final int ACUM_INTV_INDEX = -1;

    /**
     * Valores por cada uno de los intervalos del análisis del cluster, indexados por indicador y luego por intervalo.
     */
    private final double[][] values;

    /** Valores para el cálculo en todo el intervalo. */
    private final double[] acumValues;

    /**
     * Lista de TBF calculados para el activo.
     */
    private List<TbfData> tbfList;

    /** Crea los arreglos de valores según la cantidad de indicadores en KpiClusterKpis y la cantidad de intervalos. */
    public KpiClusterNodeData(final int intvCount) {
        // The arrays follow the current size of KpiClusterKpis.getAllKpis(); if that list changes
        // afterwards, indexes no longer match.
        final int kpiCount = KpiClusterKpis.getInstance().getAllKpis().size();
        values = new double[kpiCount][intvCount];
        acumValues = new double[kpiCount];
    }

    /**
     * Actualiza los valores de todos los indicadores a partir de la métrica, para el intervalo indicado.
     */
    public void update(final IMetric metric, final int intvIndex) {
        // Indicator position in the list is the first array index, so order must match getValue's
        // kpiIndex.
        final List<IIndicator> indicators = KpiClusterKpis.getInstance().getAllKpis();
        for (int kpiIndex = 0; kpiIndex < indicators.size(); kpiIndex++) {
            final IIndicator kpi = indicators.get(kpiIndex);
            final double kpiValue = kpi.getValue(metric);
            setValue(kpiValue, kpiIndex, intvIndex);
        }
    }

    /**
     * Retorna el dato referenciado; el índice de intervalo ACUM_INTV_INDEX corresponde al acumulado.
     */
    public double getValue(final int kpiIndex, final int intvIndex) {
        // Any other negative index throws ArrayIndexOutOfBoundsException.
        if (intvIndex == ACUM_INTV_INDEX) {
            return acumValues[kpiIndex];
        }
        return values[kpiIndex][intvIndex];
    }

    public double getValue(final IIndicator kpi, final int intvIndex) {
        // The indicator must be in KpiClusterKpis; the index found there addresses the arrays.
        final int kpiIndex = KpiClusterKpis.getInstance().getIndex(kpi);
        return getValue(kpiIndex, intvIndex);
    }

    /**
     * Asigna directamente el valor; el índice de intervalo ACUM_INTV_INDEX corresponde al acumulado.
     */
    public void setValue(final double value, final int kpiIndex, final int intvIndex) {
        if (intvIndex == ACUM_INTV_INDEX) {
            acumValues[kpiIndex] = value;
        } else {
            values[kpiIndex][intvIndex] = value;
        }
    }

    /**
     * Metodo get de <code> tbfList </code>
     *
     * @return List<TbfData> tbfList
     */
    public List<TbfData> getTbfList() {
        // Null until calculateTbfLists runs for the unit.
        return tbfList;
    }

    /**
     * Metodo set de <code> tbfList </code>
     */
    public void setTbfList(final List<TbfData> tbfList) {
        this.tbfList = tbfList;
    }
}
