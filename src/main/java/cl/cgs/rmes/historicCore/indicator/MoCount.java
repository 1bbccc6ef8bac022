/*
 * Supplies the indicator whose value is an IMetric's count for FailureType.MO, marked not
 * percentual and shown with zero decimals. getInstance creates one shared object the first time it
 * is called and keeps returning it.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class MoCount extends AIndicator {

    private static MoCount instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static MoCount getInstance() {
        if (instance == null) {
            instance = new MoCount();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public MoCount() {
        name = "MoCount";
        percentual = false;
    }

    /**
     * A null data argument throws NullPointerException at the getCount call.
     */
    @Override
    public double getValue(final IMetric data) {
        return data.getCount(FailureType.MO);
    }

    @Override
    public int getIndex() {
        return 82;
    }

    @Override
    public int getDecimals() {
        return 0;
    }

    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
