/*
 * Indicator that, like CoeficienteMarcha, returns the metric's getCoeficienteDeMarcha value with
 * symbol CM and percentual set, but takes its name from Keys.get and reports index 56 instead of
 * 12.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public class CoefienteDeMarcha extends AIndicator {

    private static CoefienteDeMarcha instance;

    /**
     *
     * @return instancia del Singleton
     */
    public static CoefienteDeMarcha getInstance() {
        if (instance == null) {
            instance = new CoefienteDeMarcha();
        }
        return instance;
    }

    public CoefienteDeMarcha() {
        this.name = Keys.get("Coefiente_de_Marcha");
        this.symbol = "CM";
        this.percentual = true;
    }

    /**
     * Reads the coefficient by the metric's flavor equation, as CoeficienteMarcha does.
     */
    @Override
    public double getValue(IMetric metric) {
        return metric.getCoeficienteDeMarcha();
    }

    @Override
    public int getIndex() {
        return 56;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }
}
