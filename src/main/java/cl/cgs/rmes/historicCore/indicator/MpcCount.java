/*
 * Supplies the indicator whose value is an IMetric's count for FailureType.MPC, marked not
 * percentual and with zero decimals. getInstance lazily creates one shared object on first call
 * and returns it on every later call.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class MpcCount extends AIndicator {

    private static MpcCount instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static MpcCount getInstance() {
        if (instance == null) {
            instance = new MpcCount();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public MpcCount() {
        name = "MpcCount";
        percentual = false;
    }

    @Override
    public double getValue(IMetric data) {
        return data.getCount(FailureType.MPC);
    }

    @Override
    public int getIndex() {
        return 80;
    }

    @Override
    public int getDecimals() {
        return 0;
    }

    /**
     * Because getClass is resolved at run time, this yields
     * cl.cgs.rmes.historicCore.indicator.MpcCount.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
