package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.utilities.components.jfree.utils.RmesChartUtils;

/**
 * Contiene los datos necesarios para generar el gráfico de barras de los Pareto
 * de modo de fallas
 *
 */
public class ParetoFmChartData implements Comparable<ParetoFmChartData> {

    /**
     * Only the label, the code, the name and the comparison order come from fmpd; sumTotal and the
     * percentages are set from outside.
     */
    private FmParetoData fmpd;
    private String label;
    private double sumTotal;
    private double perIndividual;
    private double perAccum;

    public ParetoFmChartData(FmParetoData paretoChartData) {
        fmpd = paretoChartData;
        label = paretoChartData.getName();
    }

    /**
     * Devuelve el valor de fmpd
     *
     * @return FmParetoData
     */
    public FmParetoData getFmpd() {
        return fmpd;
    }

    /**
     * Devuelve el valor de sumTotal
     *
     * @return double
     */
    public double getSumTotal() {
        return sumTotal;
    }

    /**
     * Actualiza el valor de sumTotal
     *
     * @param sumTotal
     */
    public void setSumTotal(double sumTotal) {
        this.sumTotal = sumTotal;
    }

    /**
     * Devuelve el valor de perIndividual
     *
     * @return double
     */
    public double getPerIndividual() {
        return perIndividual;
    }

    /**
     * Actualiza el valor de perIndividual
     *
     * @param perIndividual
     */
    public void setPerIndividual(double perIndividual) {
        this.perIndividual = perIndividual;
    }

    /**
     * Devuelve el valor de perAccum
     *
     * @return double
     */
    public double getPerAccum() {
        return perAccum;
    }

    /**
     * Actualiza el valor de perAccum
     *
     * @param perAccum
     */
    public void setPerAccum(double perAccum) {
        this.perAccum = perAccum;
    }

    /**
     * Key 0 labels by name; any other value labels by id, the same rule as the table model.
     */
    public void setElementKey(int elementKey) {
        this.label = (elementKey == 0) ? fmpd.getName() : fmpd.getId();
    }

    public String getName() {
        return fmpd.getName();
    }

    public String getCode() {
        return fmpd.getId();
    }

    /**
     * Wraps the current label into the given number of lines; calling it again after setElementKey
     * works on the new label.
     */
    public void divide(int lines) {
        label = RmesChartUtils.divide(label, lines);
    }

    @Override
    public int compareTo(ParetoFmChartData o) {
        // Orders by id, not by value, so a sort with this comparison does not give Pareto order.
        return this.fmpd.getId().compareTo(o.fmpd.getId());
    }

    @Override
    public String toString() {
        return label;
    }
}
