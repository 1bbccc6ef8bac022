package cl.cgs.kpicluster.uicore.report.fm;

import cl.cgs.rmes.calculators.pareto.FmParetoData;

/**
 * Un punto del pareto de modos de falla: su valor (horas o cantidad), su participación y la
 * participación acumulada. Se ordena de mayor a menor valor.
 */
public class KpiClusterSimocaParetoData implements Comparable<KpiClusterSimocaParetoData> {

    private final FmParetoData fmParetoData;
    /**
     * value, per and perAcum all start at 0 and are filled in by the caller after construction.
     */
    private double value;
    private double per;
    private double perAcum;

    public KpiClusterSimocaParetoData(FmParetoData fmParetoData) {
        this.fmParetoData = fmParetoData;
    }

    public FmParetoData getFmParetoData() {
        return fmParetoData;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getPer() {
        return per;
    }

    public void setPer(double per) {
        this.per = per;
    }

    public double getPerAcum() {
        return perAcum;
    }

    public void setPerAcum(double perAcum) {
        this.perAcum = perAcum;
    }

    @Override
    public int compareTo(KpiClusterSimocaParetoData o) {
        // The arguments are swapped to sort from largest to smallest value. A NaN value sorts
        // first, and equal values compare as 0. A sorted set would therefore keep only one point
        // per value.
        return Double.compare(o.value, value);
    }
}
