/*
 * Supplies the indicator whose value is an IMetric's time for FailureType.MP, marked not
 * percentual, with decimals taken from the inherited AIndicator getDecimals. getInstance lazily
 * creates one shared object and reuses it.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class MpTime extends AIndicator {

    private static MpTime instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static MpTime getInstance() {
        if (instance == null) {
            instance = new MpTime();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public MpTime() {
        name = "MpTime";
        percentual = false;
    }

    /**
     * A null data argument throws NullPointerException at getTime.
     */
    @Override
    public double getValue(IMetric data) {
        return data.getTime(FailureType.MP);
    }

    @Override
    public int getIndex() {
        return 22;
    }

    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
