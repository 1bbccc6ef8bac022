/*
 * Running-coefficient indicator whose value is the metric's CoeficienteDeMarcha, shown as a
 * percentage. Its name and symbol come from TitleGetter under key "CM", and it sits at index 12.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.TitleGetter;

/**
 * 
 * Indicador Coeficiente de marcha
 * 
 * 
 */
public class CoeficienteDeMarcha extends AIndicator {

    private static CoeficienteDeMarcha instance;

    /**
     * The instance is created on the first call and reused afterwards. The class is not final and
     * its constructor is public, so other instances are possible.
     */
    public static CoeficienteDeMarcha getInstance() {
        if (instance == null) {
            instance = new CoeficienteDeMarcha();
        }
        return instance;
    }

    public CoeficienteDeMarcha() {
        name = TitleGetter.getTitle("CM");
        fullname = TitleGetter.getTitle("CM");
        symbol = TitleGetter.getSymbol("CM");
        percentual = true;
    }

    @Override
    public String getKey() {
        // This key drives the MetricEquation lookup in getEquation.
        return "CM";
    }

    @Override
    public double getValue(IMetric metric) {
        return metric.getCoeficienteDeMarcha();
    }

    @Override
    public int getIndex() {
        return 12;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }

}
