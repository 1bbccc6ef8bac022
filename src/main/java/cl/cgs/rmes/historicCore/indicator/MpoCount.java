/*
 * Supplies the indicator whose value is an IMetric's count for FailureType.MPO, marked not
 * percentual and with zero decimals. getInstance lazily creates one shared object on first call
 * and returns it afterwards.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class MpoCount extends AIndicator {

    private static MpoCount instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static MpoCount getInstance() {
        if (instance == null) {
            instance = new MpoCount();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public MpoCount() {
        name = "MpoCount";
        percentual = false;
    }

    @Override
    public double getValue(IMetric data) {
        return data.getCount(FailureType.MPO);
    }

    @Override
    public int getIndex() {
        return 51;
    }

    @Override
    public int getDecimals() {
        return 0;
    }

    /**
     * Because getClass is resolved at run time, this yields
     * cl.cgs.rmes.historicCore.indicator.MpoCount.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
