/*
 * Reports the metric's getUtilizacionOperativa() value as a percentage at index 76, shared through
 * one lazily created instance, with labels from the "Utilizacion_Operativa" key and the symbol
 * "UO".
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public final class UtilizacionOperativa extends AIndicator {

    private static UtilizacionOperativa instance;

    public static UtilizacionOperativa getInstance() {
        if (instance == null) {
            instance = new UtilizacionOperativa();
        }
        return instance;
    }

    public UtilizacionOperativa() {
        this.name = Keys.get("Utilizacion_Operativa");
        this.fullname = Keys.get("Utilizacion_Operativa");
        this.symbol = "UO";
        // Marked as a percentage, like Usage, unlike the time indicators in this package.
        this.percentual = true;
    }

    /**
     * Matches the fixed symbol set in the constructor.
     */
    @Override
    public String getKey() {
        return "UO";
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getUtilizacionOperativa();
    }

    @Override
    public int getIndex() {
        return 76;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }
}
