/*
 * Supplies the indicator whose value is an IMetric's count for FailureType.MP, marked not
 * percentual and with zero decimals. getInstance lazily creates a single shared object on first
 * call and returns it thereafter.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.metricRf.IMetric;

public class MpCount extends AIndicator {

    private static MpCount instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static MpCount getInstance() {
        if (instance == null) {
            instance = new MpCount();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public MpCount() {
        name = "MpCount";
        percentual = false;
    }

    @Override
    public double getValue(IMetric data) {
        return data.getCount(FailureType.MP);
    }

    @Override
    public int getIndex() {
        return 21;
    }

    @Override
    public int getDecimals() {
        return 0;
    }

    /**
     * Because getClass is resolved at run time, this yields
     * cl.cgs.rmes.historicCore.indicator.MpCount.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
